package problems.face.util;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.HaarRegions;

/**
 * Face Sample.
 * Standard AdaBoost Sample class, but samples not of class 1 use a randomly
 * positioned 19x19 window instead of the whole image.
 */
public class FaceSample extends AdaBoostSample
{

    public HaarRegions image;
    public int classID;
    private int x, y;
    
    public FaceSample(HaarRegions image, int classID) {
    	super(image, classID);
    	
    	this.image = image;
    	this.classID = classID;
    	
    	if (classID == 1) {
    		x = 0;
    		y = 0;
    		
    	} else {
    		// Keeps the 19x19 window inside the image: width 100 gives x 0 to 80.
    		x = (int)(Math.random() * (image.getWidth() - 19));
    		y = (int)(Math.random() * (image.getHeight() - 19));
    	}
    }
    
    /**
     * Other classes reuse the offset fixed at construction, so each sample keeps one window.
     */
    public void initHaar() {
    	if (classID == 1) {
    		image.makeWindowFillImage(19, 19);
    	} else {
    		image.setWindowPosition(x, y, 19,19,19,19);
    	}
    }
}
