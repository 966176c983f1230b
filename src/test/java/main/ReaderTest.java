/*
 * Checks that myReader turns an XXY text file and a TopSpin-style binary 1r into Dot lists, and
 * that it fills MainWindow's frequency and nucleus fields. The TopSpin cases first build a
 * processed folder in a temporary directory with topSpin, then read and verify it with check8Dots.
 * One case puts acqu two folders above pdata/1; the other puts acqus in the same folder as 1r.
 */
package main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReaderTest {

	@Test
	public void xxyFileGivesDotsAndFrequency() {
		ArrayList<Dot> dots = new myReader().readInputFile(2, 3, 1, new File("src/test/resources/small.xxy"));
		assertEquals("[[ 4000.0, 10.0, 5.0 ], [ 3990.0, 9.975, 7.0 ], [ 3980.0, 9.95, 12.0 ], [ 3970.0, 9.925, 9.0 ]]", dots.toString());
		assertEquals("400.0000", MainWindow.basicFrequencyText.getText());
	}

	@Test
	public void topSpin1rFindsAcquTwoFoldersUp() throws Exception {
		File exp = new File(Files.createTempDirectory("nmr").toFile(), "exp/1");
		check8Dots(topSpin(exp, "acqu", new File(exp, "pdata/1")));
	}

	@Test
	public void topSpin1rFallsBackToAcqusBesideIt() throws Exception {
		File dir = new File(Files.createTempDirectory("nmr").toFile(), "a/b/sample1r");
		check8Dots(topSpin(dir, "acqus", dir));
	}

	/** Writes procs and an 8-point 1r into pdata, and the acquisition file into acquDir. */
	static File topSpin(File acquDir, String acquName, File pdata) throws Exception {
		pdata.mkdirs();
		Files.write(new File(pdata, "procs").toPath(), "##$SI= 8\n##$OFFSET= 10\n##$SF= 400\n##$AXNUC= <13C>\n".getBytes());
		Files.write(new File(acquDir, acquName).toPath(), "##$SW_h= 800\n##$BF1= 400.0\n".getBytes());
		ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
		// Eight little-endian 32-bit integers 1 to 8, which the reader must return as the
		// intensities.
		for (int i = 1; i <= 8; i++) b.putInt(i);
		File r = new File(pdata, "1r");
		Files.write(r.toPath(), b.array());
		return r;
	}

	private static void check8Dots(File r) throws Exception {
		List<ArrayList<Dot>> read = new ArrayList<ArrayList<Dot>>();
		// Reading runs through Ui.run in case it raises a dialog; the empty list expected means no
		// dialog appeared at all.
		assertEquals(asList(), Ui.run(() -> read.add(new myReader().readInputFile(2, 3, 1, r)), "OK"));
		ArrayList<Dot> dots = read.get(0);
		assertEquals(8, dots.size());
		for (int i = 0; i < 8; i++) {
			// Expected axis: SW_h 800 Hz over SI 8 points gives 100 Hz steps from 3950 Hz, which
			// is 50 Hz below OFFSET 10 ppm × SF 400 = 4000 Hz.
			assertEquals(3950 - 100 * i, dots.get(i).getHz(), 1e-9);
			assertEquals(i + 1, dots.get(i).getIntencity(), 0);
		}
		// 3950 Hz / 400 MHz = 9.875 ppm.
		assertEquals(9.875, dots.get(0).getPpm(), 1e-9);
		assertEquals("400.0", MainWindow.basicFrequencyText.getText());
		assertEquals("<13C>", MainWindow.nuclei.getText());
	}
}
