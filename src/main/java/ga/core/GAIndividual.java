/*
 * Base for candidate solutions. It holds a gene array, a Koza fitness where lower is better, a hit
 * count, and an optional classifier that maps the output of execute to a class. Ordering is by
 * ascending fitness, so sorting puts the fittest individual first.
 */
package ga.core;

import ga.classification.Classifier;

import java.io.Serializable;

public abstract class GAIndividual implements Comparable, Serializable {

	public GAGene[] genes;	
	protected double kozaFitness;
	protected int hits;
	
	protected Classifier classifier;
	
	public GAIndividual(int numberOfGenes) {
		genes = new GAGene[numberOfGenes];
	}
	
	public Classifier getClassifier() {
		return classifier;
	}

	public void setClassifier(Classifier classifier) {
		this.classifier = classifier;
	}

	public double getKozaFitness() {
		return kozaFitness;
	}

	public void setKozaFitness(double kozaFitness) {
		this.kozaFitness = kozaFitness;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
	
	public int getHits() {
		return hits;
	}
	
	/**
	 * Double.MAX_VALUE ranks this individual after any finite fitness when sorted.
	 */
	public void setWorstFitness() {
		kozaFitness = Double.MAX_VALUE;
	}
	
	/**
	 * Implementation of Koza style (anti-)fitness. 0 = high fitness
	 */
	public int compareTo(Object o) {

		GAIndividual i = (GAIndividual)o;
		
		if (i.kozaFitness == kozaFitness)
			return 0;
		
		// A larger own fitness returns 1 and places this individual after i; for example, 3.0
		// against 1.5 puts the 1.5 first.
		if (i.kozaFitness < getKozaFitness())
			return 1;
		else
			return -1;
	}
	
	public abstract double execute(Object o);

	public abstract String toJava();
	
	public int classify(Object o) {
		if (classifier != null)
			return classifier.classify(execute(o));

		else
			throw new RuntimeException("No classifier assigned to individual.");
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		for (int i=0; i<genes.length; i++) {
			sb.append(genes[i]);
			sb.append("|");
		}
		// Removes the final "|"; with an empty gene array the length would become -1 and this call
		// throws.
		sb.setLength(sb.length()-1);
		
		return sb.toString();
	}
}
