/*
 * Reports evolution progress on standard output: each generation number, then the best individual
 * as Java code with its fitness. All output goes through one helper, which prints nothing when
 * silent is set.
 */
package ga.listeners;

import ga.core.GAIndividual;
import ga.core.GAProblem;

public class GAConsoleListener extends GAListener {

	protected boolean silent;
	
	public GAConsoleListener(boolean silent) {
		this.silent = silent;
	}
	
	public void initialise(GAProblem problem) {
		println("sxGA Version 1.0");
	}
	
	public void onGenerationStart(int gi) {
		println("Generation "+gi+":");
	}

	public void onGenerationEnd(int gi, GAIndividual ind) {
		println("Best individual: " + ind.toJava() + "; Fitness: " + ind.getKozaFitness());
	}

	public void onEvolutionEnd(int gi, GAIndividual ind) {
		// Zero fitness means the run stopped early on an ideal individual, which matches the
		// stopping check in Evolve.
		if (ind.getKozaFitness() == 0)
			println("(Found Ideal Individual)");
		else
			println("(Evolution stopped)");
			
		println("Best individual: " + ind.toString() + "; Fitness: " + ind.getKozaFitness());
	}
	
	private void println(String txt) {
		if (!silent)
			System.out.println(txt);
	}

}
