package ga.core;

/**
 * The child gets fresh genes from the problem; only their values are set from the parents.
 */
public class GABreeder {
	
	/**
	 * Create a child individual from the given parents.
	 * 
	 * Breeding is done per-gene: crossover, mutation or averaging.
	 */
	public static GAIndividual produceOffspring(GAProblem problem, GAIndividual father, GAIndividual mother, GAParams params) {
		GAIndividual child = problem.createIndividual();
		
		// Parents are read gene by gene at index i, so both must have at least as many genes as
		// the child.
		for (int i=0; i<child.genes.length; i++) {
			
			GAGene gene = child.genes[i];

			// A crossover
			if (Math.random() < params.getCrossoverProbability()) {
				// Copy either the father's value, or the mother's value
				if (Math.random() > 0.5)
					gene.copyValue(father.genes[i]);
				else
					gene.copyValue(mother.genes[i]);								
			}

			// A mutation?
			else if (Math.random() < params.getMutationProbability()) {

				// Create totally new random
				if (Math.random() < 0.1)
					gene.setValue(gene.getInitialValue());
				// Mutate
				else
					gene.mutate();
			}
			
			// Just average value
			else {
				// Averaging is not clamped or rounded; two BooleanGene parents with 0 and 1 give
				// 0.5.
				gene.setValue((father.genes[i].value + mother.genes[i].value)/2);
			}
		}
		
		return child;
	}
}
