/*
 * Holds the six settings of a run exactly as passed, with no range checks, and hands them out
 * through getters; the fields are protected, so subclasses can reach them directly.
 */
package ga.core;

/**
 * The settings of one evolution run, given by the caller when it is made.
 */
public class GAParams {

	protected int populationSize;
	protected int generations;
	protected int eliteCount;
	protected int tournamentSize;
	protected double crossoverProbability;
	protected double mutationProbability;

	/**
	 * All six are positional: (50, 30, 2, 3, 0.5, 0.3) means 50 individuals, 30 generations, 2
	 * elites, tournaments of 3, crossover 0.5 and mutation 0.3.
	 */
	public GAParams(int populationSize, int generations, int eliteCount, int tournamentSize, double crossoverProbability, double mutationProbability) {
		this.populationSize = populationSize;
		this.generations = generations;
		this.eliteCount = eliteCount;
		this.tournamentSize = tournamentSize;
		this.crossoverProbability = crossoverProbability;
		this.mutationProbability = mutationProbability;
	}

	public int getPopulationSize() {
		return populationSize;
	}

	public int getGenerations() {
		return generations;
	}

	public int getEliteCount() {
		return eliteCount;
	}

	public int getTournamentSize() {
		return tournamentSize;
	}

	public double getCrossoverProbability() {
		return crossoverProbability;
	}

	public double getMutationProbability() {
		return mutationProbability;
	}
}
