/*
 * Checks automatic Haar feature selection on tiny synthetic image sets that differ only in which
 * half is bright, so a perfectly separating feature exists. Images are drawn into a temporary
 * folder, and the chooser is run once for the class with its window shrunk to 4 by 3 blocks and
 * its printout captured. The tests then inspect its chosen features, printout and CSV export.
 */
package problems.face;

import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import problems.face.util.FaceSample;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntBinaryOperator;

import static org.junit.Assert.*;

public class AutomaticHaarFeatureChooserTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File bright, dark;
	static AutomaticHaarFeatureChooser learn;
	static String printed;

	private static File image(File folder, String name, int width, int height, IntBinaryOperator grey) throws Exception {
		BufferedImage im = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				im.setRGB(x, y, grey.applyAsInt(x, y) * 0x010101);
		File file = new File(folder, name);
		ImageIO.write(im, "png", file);
		return file;
	}

	private static String capture(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(b, true));
			r.run();
		} finally {
			System.setOut(out);
		}
		return b.toString();
	}

	// Bright left half against bright right half, on a 4 by 3 grid as main sets its own
	@BeforeClass
	public static void chooseFeatures() throws Exception {
		// These are static, so the change holds for every user of the class until restoreWindow
		// sets 19 by 19 again.
		AutomaticHaarFeatureChooser.WIDTH = 4;
		AutomaticHaarFeatureChooser.HEIGHT = 3;
		bright = tmp.newFolder("bright");
		dark = tmp.newFolder("dark");
		for (int i=0; i<3; i++) {
			// 8 by 6 pixel images on the 4 by 3 grid make each block 2 by 2 pixels, so block
			// column 2 starts the other half.
			image(bright, i + ".png", 8, 6, (x, y) -> x < 4 ? 250 : 10);
			image(dark, i + ".png", 8, 6, (x, y) -> x < 4 ? 10 : 250);
		}
		learn = new AutomaticHaarFeatureChooser();
		printed = capture(() -> learn.getClassifiers(20, bright, dark));
	}

	@AfterClass
	public static void restoreWindow() {
		AutomaticHaarFeatureChooser.WIDTH = 19;
		AutomaticHaarFeatureChooser.HEIGHT = 19;
	}

	@Test
	public void findsAFeatureThatSeparatesTheSetsAndListsTheWinnerAtEachX() {
		assertEquals(1000, learn.features.elementAt(0).getHits());
		assertTrue(printed.contains("---\n1000\nimage."));
		assertFalse(learn.featuresAtX.isEmpty());
		assertEquals(learn.features.size(), learn.featuresAtX.size());
		assertTrue(printed.contains("----\n0, 1000, image."));
	}

	@Test
	public void writesEveryFeatureValueAndTheTargetOfEachImage() throws Exception {
		File desktop = new File("/home/demo/Desktop");
		desktop.mkdirs();
		// The time-based name keeps runs apart; only the name is passed, and the file is then read
		// from this folder.
		File csv = new File(desktop, "haar-test-" + System.nanoTime() + ".csv");
		try {
			learn.toCSV(csv.getName(), bright, dark);
			List<String> rows = Files.readAllLines(csv.toPath());
			assertEquals(6, rows.size());
			for (int i=0; i<6; i++) {
				String[] cells = rows.get(i).split(",");
				assertEquals(learn.features.size() + 1, cells.length);
				assertEquals(i < 3 ? "1" : "0", cells[cells.length-1]);
				// The best feature gives one value for each set, and they differ
				assertEquals(rows.get(i < 3 ? 0 : 3).split(",")[0], cells[0]);
			}
			assertNotEquals(rows.get(0).split(",")[0], rows.get(3).split(",")[0]);
		} finally {
			csv.delete();
		}
	}

	@Test
	public void scoresAGivenFeature() {
		// Two 2 by 3 block rectangles side by side give the left half of the grid less the right
		// half, which splits the sets perfectly.
		String out = capture(() -> learn.getHits(AutomaticHaarFeatureChooser.TWO_RECT, 0, 0, 2, 3, 1, 1));
		assertEquals("hits: 1000.0(1.0)\nimage.getTwoRectangleFeature(0,0, 2, 3, 1, 1)\n", out);
	}

	@Test
	public void faceSampleReadsItsWindow() throws Exception {
		// Grey rises by 6 a pixel column
		HaarRegions image = new HaarRegions(new PixelLoader(image(tmp.getRoot(), "ramp.png", 38, 38, (x, y) -> 6 * x)));

		// Here the window covers the whole 38 pixel image in 19 blocks of 2: block 18 averages
		// columns 36 and 37, giving 6*36.5, and block 0 gives 6*0.5, a difference of 6*36.
		FaceSample face = new FaceSample(image, 1);
		face.initHaar();
		// The whole image: blocks of 2 pixels, so the last column of blocks is 36 pixels on
		assertEquals(6 * 36, image.getOneRectangleFeature(18, 0, 1, 19) - image.getOneRectangleFeature(0, 0, 1, 19), 1e-9);

		for (int i=0; i<20; i++) {
			// Here the window is 19 pixels wide, so blocks are single columns 18 apart; first
			// equals 6 times the window's left edge, which must lie from 0 to 19 to fit in 38
			// pixels.
			FaceSample other = new FaceSample(image, 0);
			other.initHaar();
			// A 19 pixel window inside the image, wherever it lies
			double first = image.getOneRectangleFeature(0, 0, 1, 19);
			assertEquals(6 * 18, image.getOneRectangleFeature(18, 0, 1, 19) - first, 1e-9);
			assertTrue(first >= 0 && first <= 6 * 19);
		}
	}
}
