package ga.classification;

/**
 * Turns an individual's numeric output into a class.
 */
public interface Classifier {

	/**
	 * Returns a class code for one output value of an individual.
	 */
	public int classify(double value);
}
