package ga.core;

/**
 * The caller's problem: it gives the settings, creates individuals with its gene layout, sets
 * their fitness and receives the best one at the end.
 */
public interface GAProblem {

	public GAParams getParams();

	public GAIndividual createIndividual();

	/**
	 * Must set the Koza fitness; lower wins, and 0 stops the run.
	 */
	public void evaluate(GAIndividual individual);

	public void onFinish(GAIndividual best);
}
