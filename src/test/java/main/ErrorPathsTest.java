/*
 * Drives the shared window through a chain of steps in which each action finds its precondition
 * unmet, and checks the single message each one shows before answering OK. It starts with no
 * spectrum open. It then tries an unrecognised text file, a lone 1r file and a valid XXY spectrum
 * with no marks or envelope, and ends with an envelope but no background region. Each step relies
 * on the state the one before it left.
 */
package main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ErrorPathsTest {

	@Test
	public void eachMissingStepShowsItsMessage() throws Exception {
		MainWindow w = Ui.window();
		// Clicking the chart before any file is opened is what produces the no-spectrum message.
		assertEquals(asList("There is no spectrum opened!"), Ui.clickChart("OK", 1000));

		File unknown = new File(Files.createTempDirectory("nmr").toFile(), "notes.txt");
		Files.write(unknown.toPath(), "a\nb\nc\n".getBytes());
		assertEquals(asList("Error while recognizing input file type!"), Ui.open(unknown, "OK"));
		Ui.run(MainWindow.selectPointsForCalcRadioBurron::doClick);
		assertEquals(asList("Please, enter the basic transmitter frequency!"), Ui.run(w.calculationButton::doClick, "OK"));

		File lone1r = new File(Files.createTempDirectory("nmr").toFile(), "1r");
		// An 8-byte 1r with no procs or acquisition file beside it, unlike the folders ReaderTest
		// builds.
		Files.write(lone1r.toPath(), new byte[8]);
		assertEquals(asList("Some of required files is not found (see manual)!"), Ui.open(lone1r, "OK"));

		Ui.open(Ui.xxy());
		Ui.run(MainWindow.selectPointsForCalcRadioBurron::doClick);
		assertEquals(asList("There are no defined points!"), Ui.run(w.calculationButton::doClick, "OK"));
		Ui.run(MainWindow.smoothRadioButton::doClick);
		assertEquals(asList("Spectrum shape has to be found first!"), Ui.run(w.smooth::doClick, "OK"));
		assertEquals(asList("It's necessary to find spectrum shape first!"), Ui.run(w.saveButton::doClick, "OK"));

		Ui.envelope(3200, 2800, 2400);
		Ui.run(MainWindow.backgroundCorrectionRadioButton::doClick);
		// A single mark at 900 Hz is not enough for the background fix that follows, as its
		// message shows.
		Ui.clickChart(null, 900);
		assertEquals(asList("There is no defined region for background correction!"), Ui.run(w.backgroundFixButton::doClick, "OK"));
	}
}
