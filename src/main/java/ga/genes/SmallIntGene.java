package ga.genes;

import ga.core.GAGene;

/**
 * Gene representing a small value between 0 and 10, initialised
 * to a whole number from 0 to 9.
 */
public class SmallIntGene extends GAGene {

	public SmallIntGene() {		
		super(0.0, 10.0);
	}

	public double getInitialValue() {
		// Casting truncates, so the result is a whole number from 0 to 9 and never 10.
		return (int)(Math.random() * 10);
	}
}
