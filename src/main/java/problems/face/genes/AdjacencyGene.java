/*
 * Gene whose random initial value is 1 or 2, with roughly even odds.
 */
package problems.face.genes;

import ga.core.GAGene;

public class AdjacencyGene extends GAGene {

	public AdjacencyGene() {
		super(0,0);
	}
	
	public double getInitialValue() {
		if (Math.random() > 0.5) return 1;
		else return 2;
	}
	
}
