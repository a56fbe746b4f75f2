/*
 * Gene starting at a random whole number from 0 to 15 inclusive.
 */
package problems.face.genes;

import ga.core.GAGene;

public class YGene extends GAGene {

	public YGene() {
		super(0, 16);
	}

	public double getInitialValue() {
	
		int y = (int)(Math.random()*16);
		if (y < 0) y = 0;
		
		return y;
	}
	
}
