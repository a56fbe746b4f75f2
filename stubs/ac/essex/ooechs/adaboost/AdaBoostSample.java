// Stand-in for outside code: the boosting package's AdaBoostSample, written here from its callers.
package ac.essex.ooechs.adaboost;

/**
 * One sample for boosting: its data and the class it belongs to.
 */
public class AdaBoostSample {

	protected Object data;
	protected int classID;

	public AdaBoostSample(Object data, int classID) {
		this.data = data;
		this.classID = classID;
	}
}
