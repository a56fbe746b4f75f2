// Stand-in for outside code: the imaging package's HaarRegions, written here from its callers.
package ac.essex.ooechs.imaging.commons;

/**
 * Rectangle (Haar-like) features of an image. A window is laid on the image and divided into a
 * grid of blocksX by blocksY blocks; feature coordinates and sizes are counted in blocks. Each
 * rectangle gives the mean grey value of its pixels, read from an integral image.
 */
public class HaarRegions {

	protected int imageWidth;
	protected int imageHeight;
	// sum[y][x] is the total of the pixels above and left of (x, y)
	protected long[][] sum;

	protected int left, top, width, height, blocksX, blocksY;

	public HaarRegions(PixelLoader image) {
		int[][] grey = image.getGrey();
		imageHeight = grey.length;
		imageWidth = grey[0].length;

		sum = new long[imageHeight+1][imageWidth+1];
		for (int y=0; y<imageHeight; y++)
			for (int x=0; x<imageWidth; x++)
				sum[y+1][x+1] = grey[y][x] + sum[y][x+1] + sum[y+1][x] - sum[y][x];
	}

	public void makeWindowFillImage(int blocksX, int blocksY) {
		setWindowPosition(0, 0, imageWidth, imageHeight, blocksX, blocksY);
	}

	public void setWindowPosition(int x, int y, int width, int height, int blocksX, int blocksY) {
		this.left = x;
		this.top = y;
		this.width = width;
		this.height = height;
		this.blocksX = blocksX;
		this.blocksY = blocksY;
	}

	public int getWidth() {
		return imageWidth;
	}

	public int getHeight() {
		return imageHeight;
	}

	/**
	 * Mean grey value of the w by h blocks at (x, y).
	 */
	public double getOneRectangleFeature(int x, int y, int w, int h) {
		int x0 = left + x * width / blocksX;
		int x1 = left + (x + w) * width / blocksX;
		int y0 = top + y * height / blocksY;
		int y1 = top + (y + h) * height / blocksY;

		if (x < 0 || y < 0 || x + w > blocksX || y + h > blocksY || x1 <= x0 || y1 <= y0)
			throw new IllegalArgumentException("Feature does not fit inside the window");

		return (sum[y1][x1] - sum[y0][x1] - sum[y1][x0] + sum[y0][x0]) / (double)((x1 - x0) * (y1 - y0));
	}

	/**
	 * First rectangle less the second; shape 1 puts them side by side, shape 2 leaves a gap of
	 * one rectangle between them.
	 */
	public double getTwoRectangleFeature(int x, int y, int w, int h, int adjacency, int shape) {
		return rectangle(x, y, w, h, adjacency, 0) - rectangle(x, y, w, h, adjacency, shape);
	}

	/**
	 * The outer two rectangles less twice the middle one.
	 */
	public double getThreeRectangleFeature(int x, int y, int w, int h, int adjacency) {
		return rectangle(x, y, w, h, adjacency, 0) - 2 * rectangle(x, y, w, h, adjacency, 1)
			+ rectangle(x, y, w, h, adjacency, 2);
	}

	/**
	 * Four rectangles in a row with alternating signs.
	 */
	public double getFourRectangleFeature(int x, int y, int w, int h, int adjacency) {
		return rectangle(x, y, w, h, adjacency, 0) - rectangle(x, y, w, h, adjacency, 1)
			+ rectangle(x, y, w, h, adjacency, 2) - rectangle(x, y, w, h, adjacency, 3);
	}

	/**
	 * The w by h rectangle i steps on from (x, y): to the right for adjacency 1, below for 2.
	 */
	private double rectangle(int x, int y, int w, int h, int adjacency, int i) {
		if (adjacency == 1)
			return getOneRectangleFeature(x + i * w, y, w, h);
		return getOneRectangleFeature(x, y + i * h, w, h);
	}
}
