/*
 * Searches every Haar-like rectangle feature for those that best separate a set of positive images
 * from a set of negative ones, then writes the values of the chosen features to CSV.
 * getClassifiers loads up to MAX_FILES randomly drawn windows per set, scaled to WIDTH by HEIGHT.
 * findFeatures then scores each candidate position, size, mode and adjacency by how many samples
 * fall on the correct side of the midpoint between the two class means, keeping the best one for
 * each x column. The kept features are shared through the features field and sorted by hits, and
 * toCSV reads them, so getClassifiers must run first.
 */
package problems.face;

import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Vector;

public class AutomaticHaarFeatureChooser {
	
	public static final int ONE_RECT = 1;
	public static final int TWO_RECT = 2;
	public static final int THREE_RECT = 3;
	public static final int FOUR_RECT = 4;
	
	/**
	 * This static window size is shared by every instance; main changes it before any image is
	 * loaded, so it must be set before getClassifiers.
	 */
	public static int WIDTH = 19;
	public static int HEIGHT = 19;

	private static final int MAX_FILES = 500;
	
	Vector<HaarRegions> trueFiles;
	Vector<HaarRegions> falseFiles;
	Vector<HaarFeature> features;
	
	/**
	 * Holds the best feature for each x column in column order; features holds the same entries,
	 * but getClassifiers later sorts that list.
	 */
	Vector<HaarFeature> featuresAtX;
	/**
	 * Candidate widths stop at 9, because the width loop runs only while w < MAX_WIDTH.
	 */
	int MAX_WIDTH = 10;

	int numberOfFeaturesRequired;
		
	/**
	 * Switches to 50 by 5 windows, asks for 20 features from the two folders and writes their
	 * values to a CSV file.
	 */
	public static void main(String[] args) throws Exception {		
	
		WIDTH = 50;
		HEIGHT = 5;
	
		File trueFolder = new File("/home/demo/Desktop/pipes/Foreground");
		File falseFolder = new File("/home/demo/Desktop/pipes/Background");

		AutomaticHaarFeatureChooser learn = new AutomaticHaarFeatureChooser();
		learn.getClassifiers(20, trueFolder, falseFolder);
		learn.toCSV("pipe-features.csv", trueFolder, falseFolder);
	}
	
	
	public AutomaticHaarFeatureChooser() {
		features = new Vector<HaarFeature>(10);
	}

	public void toCSV(String fileName, File trueFolder, File falseFolder) throws Exception {
		File file  = new File("/home/demo/Desktop/" + fileName);
		BufferedWriter w = new BufferedWriter(new FileWriter(file));
		
		try {
			// Positive rows are written before negative rows, and each row ends with its target
			// label, 1 or 0.
			toCSV(w, features, trueFolder, 1);
			toCSV(w, features, falseFolder, 0);
		} finally {
			w.close();
		}
	}
	
	/**
	 * Each file that is not a directory becomes one row: the feature values in list order, comma
	 * separated, then the label. Unlike load, this reads every file in the folder.
	 */
	private void toCSV(BufferedWriter w, Vector<HaarFeature> features, File folder, int target) throws Exception {
		File[] files = folder.listFiles();
		
		for (int i=0; i<files.length; i++) {				
			File file = files[i];
			
			if (file.isDirectory()) continue;
			
			PixelLoader loader = new PixelLoader(file);

			HaarRegions region = new HaarRegions(loader);
			region.makeWindowFillImage(WIDTH, HEIGHT);
						
			for (int fi=0; fi<features.size(); fi++) {
				w.write(String.valueOf(features.elementAt(fi).execute(region)));
				w.write(",");
			}
			
			w.write(target+"\n");
		}
	}
	
	public void getClassifiers(int numberOfFeaturesRequired, File trueFolder, File falseFolder) {
		this.numberOfFeaturesRequired = numberOfFeaturesRequired;
		
		for (int i=0; i<1; i++) {
			initVectors();
			load(trueFiles, trueFolder);
			load(falseFiles, falseFolder);
			findFeatures();
		}

		// HaarFeature.compareTo orders by descending hits, so the top numberOfFeaturesRequired
		// entries print first.
		Collections.sort(features);
		
		System.out.println("---");
		for (int i=0; i<features.size() && i<numberOfFeaturesRequired; i++) {
			HaarFeature f = features.elementAt(i);
			System.out.println(f.getHits());
			System.out.println(f.toJava());
		}

		System.out.println("----");
		// Index i counts kept columns, not x, because columns with no surviving candidate add no
		// entry.
		for (int i=0; i<featuresAtX.size(); i++) {
			HaarFeature f = featuresAtX.elementAt(i);
			System.out.println(i+", "+f.getHits()+", "+f.toJava());
		}
	}
	
	private void initVectors() {
		trueFiles = new Vector<HaarRegions>();
		falseFiles = new Vector<HaarRegions>();
	}

	private void load(Vector<HaarRegions> array, File folder) {
		File[] files = folder.listFiles();
		
		// Files are drawn at random with replacement, so one image can be loaded more than once;
		// loading stops at MAX_FILES samples or at the first exception.
		while (array.size() < MAX_FILES) {
			File window = files[(int)(files.length*Math.random())];

			try {
				PixelLoader loader = new PixelLoader(window);

				HaarRegions region = new HaarRegions(loader);
				region.makeWindowFillImage(WIDTH, HEIGHT);
				array.add(region);
				
			} catch (Exception e){
				System.err.println(e.getMessage());
				return;
			}
		}
		
		System.out.println("Loaded " + array.size() + " files.");
	}

	public void findFeatures() {
		
		featuresAtX = new Vector<HaarFeature>(10);
		
		DecimalFormat df = new DecimalFormat("0.00");
		
		double mostHits = 0;
		
		for (int x=0; x<WIDTH; x++) {
			
			HaarFeature x_best = null;
			
			for (int y=0; y<HEIGHT; y++) {
				// Heights stay below HEIGHT-y; for example, with HEIGHT 5 and y 3, only h = 1 is
				// tried.
				for (int h=1; h<HEIGHT-y; h++) {
					// Width is bounded by both the right edge and MAX_WIDTH; for example, with
					// WIDTH 50 and x 45, w runs from 1 to 4.
					for (int w=1; w<(WIDTH-x) && w < MAX_WIDTH; w++) {
						
						// Skip pixels (would correspond to one_rect at same
						// location)
						if (w == 1 && h == 1) continue;
						
						// TWO_RECT through FOUR_RECT are each tried with adjacency 1 and 2, while
						// shape stays fixed at 1.
						for (int mode = TWO_RECT; mode <= FOUR_RECT; mode++) {
							for (int adjacency = 1; adjacency <= 2; adjacency++) {							
								int shape = 1;
								try {
									HaarFeature f = new HaarFeature(mode, x, y, w, h, adjacency, shape);
									
									// execute stores the mean of the set in f.mean, so tm must be
									// read before the second call overwrites it.
									double[] tv = f.execute(trueFiles);
									double tm = f.mean;
									double[] fv = f.execute(falseFiles);
									double fm = f.mean;
									
									// Equal means leave no threshold between the classes, so this
									// candidate is dropped.
									if (tm == fm) continue;
									
									// The threshold is the midpoint of the two class means; for
									// example, means of 10 and 30 give 20.
									f.setHits(calculateHits(tv, fv, (tm+fm)/2));

									// The strict comparison keeps the earliest candidate among
									// equal hit counts.
									if (x_best == null || x_best.getHits() < f.getHits()) {
										x_best = f;		
									}										
									
								} catch (Exception e) { }
							}
						}
					}						
				}				
			}

			System.out.println("X: " + x);
			System.out.println(x_best);

			if (x_best != null) {
				features.add(x_best);
				featuresAtX.add(x_best);
			}
		}
	}
	
	private void addFeature(HaarFeature f) {
		
		if (features.size() < (numberOfFeaturesRequired * 2)) {
			features.add(f);
			return;
		}

		// Find the existing feature most similar to f
		HaarFeature mostSimilar = null;
		double mostSimilarVal = Double.MAX_VALUE;
		for (int i=0; i<features.size(); i++) {
			HaarFeature s = features.elementAt(i);
			double sim = f.estimateSimilarity(s);
			
			if (mostSimilar == null || sim < mostSimilarVal) {
				mostSimilar = s;
				mostSimilarVal = sim;
			}
		}
		
		// f beats most similar
		if (f.getHits() > mostSimilar.getHits()) {
			features.remove(mostSimilar);
			features.add(f);		
		}
	}
	
	/**
	 * Builds a feature from the given parameters and scores it with the overload below.
	 */
	public void getHits(int mode, int x, int y, int w, int h, int adjacency, int shape) {
		HaarFeature f = new HaarFeature(mode, x, y, w, h, adjacency, shape);
		getHits(f);
	}
	
	/**
	 * Scores one feature on the loaded sets and prints its hit count, its share of all samples and
	 * its Java expression; trueFiles and falseFiles must already be loaded.
	 */
	public void getHits(HaarFeature f) {
		double[] tv = f.execute(trueFiles);
		double tm = f.mean;
		double[] fv = f.execute(falseFiles);
		
		// tm holds the positive mean, and f.mean now holds the negative mean, so the threshold is
		// again their midpoint.
		double hits = calculateHits(tv, fv, (tm+f.mean)/2);
		
		// For example, 900 hits over 500 positive and 500 negative samples gives 0.9.
		double percent = hits/(tv.length+fv.length);

		System.out.println("hits: " + hits + "(" + percent + ")");
		System.out.println(f.toJava());
	}
	
	// Counts samples on each side of the threshold and returns the larger count,
	// so the result does not depend on which class lies above the threshold
	private int calculateHits(double[] tv, double[] fv, double threshold) {
		int ha=0;
		int hb=0;
		
		// ha counts positives above the threshold and negatives below it, and hb counts the rest,
		// including values equal to the threshold. For example, positives {25, 30} and negatives
		// {10, 22} at threshold 20 give ha 3 and hb 1, so the result is 3.
		for (int i=0; i<tv.length; i++) {
			if (tv[i] > threshold)
				ha++;
			else
				hb++;
		}

		for (int i=0; i<fv.length; i++) {
			if (fv[i] < threshold)
				ha++;
			else
				hb++;
		}

		return Math.max(ha, hb);
	}
	
	/**
	 * One candidate rectangle feature, defined by mode, position, size, adjacency and shape. It
	 * evaluates itself on HaarRegions windows and carries its score and the mean from its last
	 * batch evaluation.
	 */
	class HaarFeature implements Comparable {
		
		private int mode;
		private int x;
		private int y;
		private int width;
		private int height;
		private int adjacency;
		private int shape;
		private int hits;
		/**
		 * Set as a side effect of execute on a Vector and overwritten by each such call.
		 */
		private double mean;
		
		public HaarFeature(int mode, int x, int y, int width, int height, int adjacency, int shape) {
			this.mode = mode;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.adjacency = adjacency;
			this.shape = shape;
		}

		public int getHits() {
			return hits;
		}

		public void setHits(int hits) {
			this.hits = hits;
		}

		
		public String toJava() {
			// Any mode outside ONE_RECT to THREE_RECT falls through to the four-rectangle form,
			// and shape is passed only for two-rectangle features.
			switch (mode) {
			case ONE_RECT:
				return "image.getOneRectangleFeature("+x+","+y+", "+width+", "+height+")";
			case TWO_RECT:
				return "image.getTwoRectangleFeature("+x+","+y+", "+width+", "+height+", "+adjacency+", "+shape+")";
			case THREE_RECT:
				return "image.getThreeRectangleFeature("+x+","+y+", "+width+", "+height+", "+adjacency+")";
			}
			
			return "image.getFourRectangleFeature("+x+","+y+", "+width+", "+height+", "+adjacency+")";			
		}
	
		/**
		 * Follows toJava case for case, so the printed expression calls the same HaarRegions
		 * method with the same arguments.
		 */
		public double execute(HaarRegions region) {
			switch (mode) {
			case ONE_RECT:
				return region.getOneRectangleFeature(x,y, width, height);
			case TWO_RECT:
				return region.getTwoRectangleFeature(x,y, width, height, adjacency, shape);
			case THREE_RECT:
				return region.getThreeRectangleFeature(x,y, width, height, adjacency);
			}
			
			return region.getFourRectangleFeature(x,y, width, height, adjacency);
		}
		
		public double[] execute(Vector<HaarRegions> regions) {
			double[] vals = new double[regions.size()];
			
			mean=0;
			
			for (int i=0; i<regions.size(); i++) {
				double v = execute(regions.elementAt(i));
				mean+=v;
				vals[i] = v;
			}
			
			// An empty vector divides 0 by 0 and leaves mean as NaN.
			mean /= regions.size();
			
			return vals;
		}

		/**
		 * Estimate similarity - how similar is this feature to f?
		 * 
		 * The closer the x,y,w,h is to f's, the more similar it is.
		 */
		public double estimateSimilarity(HaarFeature f) {
			// A smaller result means more similar. A different mode, or a different adjacency for
			// multi-rectangle features, returns Double.MAX_VALUE. Otherwise the result is the
			// Euclidean distance over x, y, width and height; for example, offsets of 3 in x and 4
			// in width give 5.
			if (f.mode != mode)
				return Double.MAX_VALUE;
			if (mode > ONE_RECT && f.adjacency != adjacency)
				return Double.MAX_VALUE;
			
			double dist = 0;
			dist += euclid(x, f.x);
			dist += euclid(y, f.y);
			dist += euclid(width, f.width);
			dist += euclid(height, f.height);
			
			return Math.sqrt(dist);
		}
		
		/**
		 * Returns the squared difference; the square root is taken once, over the sum.
		 */
		private double euclid(double a, double b) {
			double x = a-b;
			return x*x;
		}
		
		public int compareTo(Object o) {
			HaarFeature f = (HaarFeature)o;
			
			if (f.hits==hits) return 0;
			// Higher hits sort first, which reverses the natural order.
			if (f.hits > hits) return 1;
			return -1;
		}

		public String toString() {
			return "HF, Hits="+hits+", Java=" + toJava();
		}
	}
}
