/*
 * Fits a two-gene line to the target 0.5*x - 0.2 with the genetic algorithm, scoring each line by
 * its summed absolute error over x from -1 to 1, so lower fitness is better. main runs the
 * evolution to the end, then gives the best line a classifier and prints its class at five inputs.
 */
import ga.Evolve;
import ga.classification.BinaryClassifier;
import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.core.GAProblem;
import ga.genes.TinyDoubleGene;
import ga.listeners.GAConsoleListener;

/**
 * Evolves a line a*x + b close to 0.5*x - 0.2, then classifies a few inputs by whether the best
 * line is over 0 there.
 */
public class EvolveExample implements GAProblem {

	public static void main(String[] args) throws Exception {
		Evolve evolve = new Evolve(new EvolveExample(), new GAConsoleListener(false));
		evolve.start();
		// join blocks until the run's thread ends, so getBestIndividual below sees the final
		// result.
		evolve.join();

		GAIndividual best = evolve.getBestIndividual();
		// Output above 0 gives TRUE: for the exact target, x=0.5 gives 0.05 and TRUE, while x=0
		// gives -0.2 and FALSE.
		best.setClassifier(new BinaryClassifier(0, BinaryClassifier.OVER));
		for (double x = -1; x <= 1; x += 0.5)
			System.out.println("x=" + x + " class=" + best.classify(x));
	}

	public GAParams getParams() {
		return new GAParams(50, 30, 2, 3, 0.5, 0.3);
	}

	public GAIndividual createIndividual() {
		return new Line();
	}

	public void evaluate(GAIndividual individual) {
		double error = 0;
		for (double x = -1; x <= 1; x += 0.1)
			error += Math.abs(individual.execute(x) - (0.5 * x - 0.2));
		individual.setKozaFitness(error);
	}

	public void onFinish(GAIndividual best) {
		System.out.println("Finished: " + best.toJava());
	}
}

class Line extends GAIndividual {

	public Line() {
		super(2);
		genes[0] = new TinyDoubleGene();
		genes[1] = new TinyDoubleGene();
	}

	public double execute(Object o) {
		return genes[0].value * (Double) o + genes[1].value;
	}

	public String toJava() {
		return genes[0].value + " * x + " + genes[1].value;
	}
}
