/*
 * Turns a numeric output into TRUE or FALSE by a strict comparison with a threshold, and can also
 * write the same test as a Java expression string.
 */
package ga.classification;

public class BinaryClassifier implements Classifier {

	public static final int FALSE = 0;
	public static final int TRUE = 1;
	
	public static final int OVER = 1;
	public static final int UNDER = 2;
	
	protected double threshold;
	protected int polarity;
	
	public BinaryClassifier(double threshold, int polarity) {
		this.threshold = threshold;
		this.polarity = polarity;
	}
	
	public int classify(double value) {
		// Any polarity other than OVER acts as UNDER, and a value equal to the threshold is FALSE
		// either way.
		if (polarity == OVER)
			return value > threshold ? TRUE : FALSE;
		else
			return value < threshold ? TRUE : FALSE;
	}

	public String toJava(String var) {
		if (polarity == OVER)
			return "("+var+") > " + threshold
				+"? BinaryClassifier.TRUE : BinaryClassifier.FALSE";
		else
			return "("+var+") < " + threshold
			+"? BinaryClassifier.TRUE : BinaryClassifier.FALSE";		
	}
}
