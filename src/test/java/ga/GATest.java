/*
 * Tests the genetic algorithm end to end and piece by piece with a toy problem whose fitness is
 * the plain sum of its gene values, so zero is ideal. A Recorder listener logs each callback as
 * one letter, so whole event sequences can be compared. Other tests drive sorting, tournament
 * selection, breeding and classification directly on hand-built individuals with chosen fitness
 * values.
 */
package ga;

import ga.classification.BinaryClassifier;
import ga.core.GABreeder;
import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.core.GAProblem;
import ga.core.GATournamentSelection;
import ga.genes.BooleanGene;
import ga.genes.PercentageGene;
import ga.listeners.GAConsoleListener;
import ga.listeners.GAListener;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Vector;

import static org.junit.Assert.*;

public class GATest {

	/** Individual whose output and fitness is the sum of its gene values. */
	static class Sum extends GAIndividual {
		/**
		 * booleans puts a BooleanGene in every slot, otherwise a PercentageGene; the tests rely on
		 * the first for quick zero fitness and on the second for values between 0 and 1.
		 */
		Sum(int n, boolean booleans) {
			super(n);
			for (int i=0; i<n; i++)
				genes[i] = booleans ? new BooleanGene() : new PercentageGene();
		}
		public double execute(Object o) {
			double s = 0;
			for (int i=0; i<genes.length; i++)
				s += genes[i].value;
			return s;
		}
		public String toJava() {
			return "sum";
		}
	}

	static class SumProblem implements GAProblem {
		GAParams params;
		int genes;
		boolean booleans;
		GAIndividual finished;
		SumProblem(GAParams params, int genes, boolean booleans) {
			this.params = params;
			this.genes = genes;
			this.booleans = booleans;
		}
		public GAParams getParams() {
			return params;
		}
		public GAIndividual createIndividual() {
			return new Sum(genes, booleans);
		}
		public void evaluate(GAIndividual individual) {
			// Fitness is the gene sum itself, so execute ignores its argument and null is passed;
			// smaller sums rank better.
			individual.setKozaFitness(individual.execute(null));
		}
		public void onFinish(GAIndividual best) {
			finished = best;
		}
	}

	/** Records the run's events. */
	static class Recorder extends GAListener {
		/**
		 * Letters: i initialise, s evolution start, g generation start, e generation end, f
		 * evolution end.
		 */
		StringBuffer events = new StringBuffer();
		Vector<Double> bestFitness = new Vector<Double>();
		int endGeneration = -1;
		public void initialise(GAProblem problem) {
			events.append("i");
		}
		public void onEvolutionStart() {
			events.append("s");
		}
		public void onGenerationStart(int gi) {
			events.append("g");
		}
		public void onGenerationEnd(int gi, GAIndividual ind) {
			events.append("e");
			// Kept per generation so a test can check that the elite never lets the best fitness
			// rise.
			bestFitness.add(ind.getKozaFitness());
		}
		public void onEvolutionEnd(int gi, GAIndividual ind) {
			events.append("f");
			endGeneration = gi;
		}
	}

	/**
	 * Fitness is set directly and need not match the gene's value; sorting and selection only read
	 * the fitness.
	 */
	private static Sum individual(double fitness) {
		Sum s = new Sum(1, false);
		s.setKozaFitness(fitness);
		return s;
	}

	/** Runs the problem as a caller does; the best individual is handed to the problem. */
	private static Recorder evolve(SumProblem problem) throws Exception {
		Recorder recorder = new Recorder();
		Evolve evolve = new Evolve(problem, recorder);
		evolve.start();
		evolve.join();
		// Checks that onFinish received the very object getBestIndividual returns.
		assertSame(evolve.getBestIndividual(), problem.finished);
		return recorder;
	}

	@Test
	public void evolvesWithElitesAndHandsTheBestToTheProblem() throws Exception {
		SumProblem problem = new SumProblem(new GAParams(20, 15, 1, 3, 0.5, 0.3), 3, false);
		Recorder recorder = evolve(problem);

		assertEquals(3, problem.finished.genes.length);
		// One g and e pair per generation sits between the leading i and s and the final f.
		assertEquals("isgegegegegegegegegegegegegegegef", recorder.events.toString());
		assertEquals(15, recorder.endGeneration);
		// The elite is kept, so the best fitness never gets worse
		for (int i=1; i<recorder.bestFitness.size(); i++)
			assertTrue(recorder.bestFitness.get(i) <= recorder.bestFitness.get(i-1));
	}

	@Test
	public void stopsEarlyAtFitnessZero() throws Exception {
		// One boolean gene: half of every random population is already ideal
		SumProblem problem = new SumProblem(new GAParams(40, 10, 1, 2, 0.5, 0.3), 1, true);
		Recorder recorder = evolve(problem);

		assertEquals(0, problem.finished.getKozaFitness(), 0);
		// An ideal individual in generation 0 ends the run at once, and the event string has no e,
		// so onGenerationEnd is not called for that generation.
		assertEquals(0, recorder.endGeneration);
		assertEquals("isgf", recorder.events.toString());
	}

	@Test
	public void consoleListenerPrintsProgressUnlessSilent() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream loud = new ByteArrayOutputStream(), quiet = new ByteArrayOutputStream();
		Evolve evolve = new Evolve(new SumProblem(new GAParams(5, 2, 1, 2, 0.5, 0.3), 2, false), new GAConsoleListener(false));
		try {
			System.setOut(new PrintStream(loud, true));
			// run on this thread rather than start, so the printing lands in the stream installed
			// just above.
			evolve.run();
			System.setOut(new PrintStream(quiet, true));
			new Evolve(new SumProblem(new GAParams(5, 2, 1, 2, 0.5, 0.3), 2, false), new GAConsoleListener(true)).run();
		} finally {
			System.setOut(out);
		}
		String text = loud.toString();
		assertTrue(text.startsWith("sxGA Version 1.0"));
		assertTrue(text.contains("Generation 0:"));
		assertTrue(text.contains("Generation 1:"));
		assertTrue(text.contains("Best individual: sum; Fitness: "));
		assertTrue(text.contains("(Evolution stopped)"));
		assertTrue(text.contains("Best individual: " + evolve.getBestIndividual() + "; Fitness: "));
		// The listener given true prints nothing at all.
		assertEquals("", quiet.toString());
	}

	@Test
	public void sortPutsTheLowestFitnessFirst() {
		Vector<Sum> v = new Vector<Sum>();
		v.add(individual(3));
		v.add(individual(Double.MAX_VALUE));
		v.add(individual(0.5));
		v.add(individual(2));
		// Sorted ascending by Koza fitness, with Double.MAX_VALUE last.
		Collections.sort(v);
		for (int i=0; i<v.size(); i++)
			assertEquals(new double[]{0.5, 2, 3, Double.MAX_VALUE}[i], v.get(i).getKozaFitness(), 0);
	}

	@Test
	public void tournamentPicksTheFittestItDrew() {
		final Vector<GAIndividual> drawn = new Vector<GAIndividual>();
		// Overriding get records every individual the tournament reads; the test counts on select
		// drawing through get.
		Vector<GAIndividual> population = new Vector<GAIndividual>() {
			public synchronized GAIndividual get(int i) {
				GAIndividual ind = super.get(i);
				drawn.add(ind);
				return ind;
			}
		};
		// Two individuals share fitness 1, so ties occur; the strict comparison below keeps the
		// earlier draw.
		for (double f : new double[]{4, 1, 3, 1, 2})
			population.add(individual(f));
		GATournamentSelection ts = new GATournamentSelection(new GAParams(5, 1, 0, 3, 0, 0), population);

		// Repeated because draws are random; each round must read exactly the tournament size, 3.
		for (int t=0; t<50; t++) {
			drawn.clear();
			GAIndividual picked = ts.select();
			assertEquals(3, drawn.size());
			// The first of the fittest drawn wins
			GAIndividual expected = drawn.get(0);
			for (GAIndividual ind : drawn)
				if (ind.getKozaFitness() < expected.getKozaFitness())
					expected = ind;
			assertSame(expected, picked);
		}
	}

	@Test
	public void childTakesGenesFromTheProblemAndValuesFromTheParents() {
		// params can be null here because produceOffspring takes its settings as its last
		// argument.
		SumProblem problem = new SumProblem(null, 4, false);
		GAIndividual father = problem.createIndividual(), mother = problem.createIndividual();

		// Crossover 1 takes each value from one parent into a new gene object; crossover and
		// mutation 0 average the two values; mutation 1 must keep percentage genes within 0 to 1.
		GAIndividual crossed = GABreeder.produceOffspring(problem, father, mother, new GAParams(2, 1, 0, 2, 1, 0));
		GAIndividual averaged = GABreeder.produceOffspring(problem, father, mother, new GAParams(2, 1, 0, 2, 0, 0));
		GAIndividual mutated = GABreeder.produceOffspring(problem, father, mother, new GAParams(2, 1, 0, 2, 0, 1));
		for (int i=0; i<4; i++) {
			double f = father.genes[i].value, m = mother.genes[i].value;
			assertNotSame(father.genes[i], crossed.genes[i]);
			assertNotSame(mother.genes[i], crossed.genes[i]);
			assertTrue(crossed.genes[i].value == f || crossed.genes[i].value == m);
			assertEquals((f + m) / 2, averaged.genes[i].value, 0);
			assertTrue(mutated.genes[i].value >= 0 && mutated.genes[i].value <= 1);
		}
	}

	@Test
	public void classifiesTheIndividualsOutputAndEmitsTheSameComparison() {
		Sum s = new Sum(1, false);
		// With output 0.5: OVER 0.4 gives TRUE, OVER 0.5 gives FALSE since the test is strict,
		// UNDER 0.6 gives TRUE and UNDER 0.5 gives FALSE.
		s.genes[0].setValue(0.5);
		int[] polarity = {BinaryClassifier.OVER, BinaryClassifier.OVER, BinaryClassifier.UNDER, BinaryClassifier.UNDER};
		double[] threshold = {0.4, 0.5, 0.6, 0.5};
		int[] expected = {BinaryClassifier.TRUE, BinaryClassifier.FALSE, BinaryClassifier.TRUE, BinaryClassifier.FALSE};
		for (int i=0; i<4; i++) {
			s.setClassifier(new BinaryClassifier(threshold[i], polarity[i]));
			assertEquals(expected[i], s.classify(null));
		}
		assertEquals("(x) > 0.4? BinaryClassifier.TRUE : BinaryClassifier.FALSE", new BinaryClassifier(0.4, BinaryClassifier.OVER).toJava("x"));
		assertEquals("(x) < 0.6? BinaryClassifier.TRUE : BinaryClassifier.FALSE", new BinaryClassifier(0.6, BinaryClassifier.UNDER).toJava("x"));
	}

	@Test
	public void classifyWithoutClassifierFails() {
		try {
			new Sum(1, false).classify(null);
			fail();
		} catch (RuntimeException e) {
			assertEquals("No classifier assigned to individual.", e.getMessage());
		}
	}
}
