/*
 * Gene starting at a random whole number from 2 to 7.
 */
package problems.face.genes;

import ga.core.GAGene;

public class HeightGene extends GAGene {

	public HeightGene() {
		super(2, 6);
	}

	public double getInitialValue() {
		return 2+(int)(Math.random()*6);
	}
	
}
