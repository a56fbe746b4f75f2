/*
 * Runs a generational genetic algorithm on its own thread. A random population from the problem is
 * evaluated and sorted so the lowest Koza fitness comes first, then replaced by the elites plus
 * tournament-selected offspring. This repeats until the generation limit is reached or an
 * individual with zero fitness appears. The listener is told when evolution starts and ends and
 * when each generation starts and ends, and the best individual is kept for getBestIndividual.
 */
package ga;

import ga.core.GABreeder;
import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.core.GAProblem;
import ga.core.GATournamentSelection;
import ga.listeners.GAListener;

import java.util.Collections;
import java.util.Vector;

public class Evolve extends Thread {
	
	protected GAProblem problem;
	protected GAParams params;
	protected GAListener listener;
	private GAIndividual bestIndividual;
	
	public Evolve(GAProblem problem, GAListener listener) {
		this.problem = problem;		
		params = problem.getParams();
		this.listener = listener;
	}
	
	public void run() {
	
		listener.initialise(problem);
		listener.onEvolutionStart();
		
		// Create initial, seed population
		Vector v = new Vector(params.getPopulationSize()); 
		for (int pi=0; pi<params.getPopulationSize(); pi++)
			v.add(problem.createIndividual());

		// Generations
		int gi=0;
		for (gi=0; gi<params.getGenerations(); gi++) {
						
			listener.onGenerationStart(gi);

			// Evaluate all
			for (int i=0; i<v.size(); i++) {
				GAIndividual individual = (GAIndividual)v.elementAt(i);
				problem.evaluate(individual);
			}

			// Sort
			Collections.sort(v);
			
			// Collections.sort uses GAIndividual.compareTo, which orders by ascending Koza
			// fitness, so element 0 is the fittest.
			bestIndividual = (GAIndividual)v.elementAt(0);
						
			// Check for ideal individual
			if (bestIndividual.getKozaFitness() == 0) {
				// Breaking here skips onGenerationEnd for this generation, and gi keeps the index
				// of the generation that found the ideal individual.
				break;
			}			
			
			Vector breederPopulation = new Vector(params.getPopulationSize());
			
			// Copy elite
			for (int ei=0; ei<params.getEliteCount(); ei++)
				breederPopulation.add(v.elementAt(ei));
			
			// Selection
			GATournamentSelection ts = new GATournamentSelection(params, v);

			// Elites fill the first slots, so the loop adds only enough children to bring the
			// population back to its size.
			while (breederPopulation.size() < params.getPopulationSize()) {
				
				GAIndividual father = ts.select();
				GAIndividual mother = ts.select();
				
				// Breed
				GAIndividual child = GABreeder.produceOffspring(problem, father, mother, params);
				
				breederPopulation.add(child);
			}
			
			// Build next generation
			v=breederPopulation;			
						
			listener.onGenerationEnd(gi, bestIndividual);
		}
		
		problem.onFinish(bestIndividual);
	
		listener.onEvolutionEnd(gi, bestIndividual);	
	}	
	
	public GAIndividual getBestIndividual() {
		return bestIndividual;
	}

	public GAParams getParams() {
		return params;
	}
}
