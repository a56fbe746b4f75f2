/*
 * Gene limited to 0 or 1, where mutation just redraws either value with equal odds.
 */
package ga.genes;

import ga.core.GAGene;

public class BooleanGene extends GAGene {

	public BooleanGene() {
		super(0.0, 1.0);
	}
	
	public void mutate() {
		value = getInitialValue();
	}

	public double getInitialValue() {
		if (Math.random() > 0.5)
			return 1;
		else
			return 0;
	}
}
