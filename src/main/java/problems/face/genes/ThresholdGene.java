/*
 * Gene starting at a random whole number from 0 to 254.
 */
package problems.face.genes;

import ga.core.GAGene;

public class ThresholdGene extends GAGene {

	public ThresholdGene() {
		super(0, 255);
	}

	public double getInitialValue() {
		return (int)(Math.random()*255.0);
	}
	
}
