/*
 * Gene in the range 0 to 1, initialised uniformly at random.
 */
package ga.genes;

import ga.core.GAGene;

public class PercentageGene extends GAGene {

	public PercentageGene() {
		super(0.0, 1.0);
	}

	public double getInitialValue() {
		return Math.random();
	}
}
