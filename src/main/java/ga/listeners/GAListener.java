package ga.listeners;

import ga.core.GAIndividual;
import ga.core.GAProblem;

/**
 * Told of each step of an evolution run.
 */
public abstract class GAListener {

	public abstract void initialise(GAProblem problem);

	public void onEvolutionStart() {
	}

	public abstract void onGenerationStart(int gi);

	public abstract void onGenerationEnd(int gi, GAIndividual ind);

	/**
	 * gi is the generation count, or the index of an early stopping generation.
	 */
	public abstract void onEvolutionEnd(int gi, GAIndividual ind);
}
