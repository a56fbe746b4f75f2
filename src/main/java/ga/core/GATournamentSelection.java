package ga.core;

import java.util.Vector;

public class GATournamentSelection {

	protected int tournamentSize;
			
	protected Vector<GAIndividual> population;
	
	/**
	 * Tournament selection.
	 * 
	 * Select x random individuals and return the fittest one. This is
	 * used to drive parent selection during breeding.
	 */
	public GATournamentSelection(GAParams params, Vector<GAIndividual> population) {
		tournamentSize = params.getTournamentSize();
		this.population = population;
	}
	
	public GAIndividual select() {
		GAIndividual best = null;
		
		// Candidates are drawn with replacement, so one individual may fill the whole tournament.
		// A size of 0 returns null.
		for (int i=0; i<tournamentSize; i++) {
			
			GAIndividual candidate = getRandomIndividual();
			// A strict greater-than means the first candidate found wins any tie.
			if (best == null || best.getKozaFitness() > candidate.getKozaFitness()) {
				best = candidate;
			}
		}
		
		return best;
	}
	
	private GAIndividual getRandomIndividual() {
		return population.get((int)(Math.random()*population.size()));
	}
}
