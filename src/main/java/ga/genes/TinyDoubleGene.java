/*
 * Gene between -1 and 1, initialised uniformly across that range.
 */
package ga.genes;

import ga.core.GAGene;

public class TinyDoubleGene extends GAGene {

	public TinyDoubleGene() {
		super(-1, 1);
	}

	public double getInitialValue() {
		return 1-(2*Math.random());
	}
}
