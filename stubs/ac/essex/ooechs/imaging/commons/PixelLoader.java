// Stand-in for outside code: the imaging package's PixelLoader, written here from its callers.
package ac.essex.ooechs.imaging.commons;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Reads an image file and keeps its grey values, indexed [y][x].
 */
public class PixelLoader {

	protected int[][] grey;

	public PixelLoader(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		if (image == null)
			throw new IOException("Not an image: " + file);

		grey = new int[image.getHeight()][image.getWidth()];
		for (int y=0; y<grey.length; y++) {
			for (int x=0; x<grey[y].length; x++) {
				int rgb = image.getRGB(x, y);
				grey[y][x] = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
			}
		}
	}

	public int[][] getGrey() {
		return grey;
	}
}
