/*
 * Exercises the shared window end to end. It covers opening each input format through the menu,
 * drag and drop and the shortcut path, then building the envelope from three marks and switching
 * units. It also covers smoothing, background correction, undo, delete, clean, zoom, the save
 * actions, and the close, manual and contact actions. Each test inherits the state the previous
 * one left, so most of them first reopen Ui's synthetic spectrum. Assertions read MainWindow's
 * static lists and fields and the chart datasets, where series 0 holds the envelope and series 1
 * the input points.
 */
package main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.TransferHandler;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.Range;
import org.junit.Before;
import org.junit.Test;

public class WindowTest {
	MainWindow w;

	@Before
	public void window() throws Exception {
		w = Ui.window();
	}

	private ValueAxis xAxis() {
		return w.graph.chart.getXYPlot().getDomainAxis();
	}

	/**
	 * The first synthetic dot is 4000 Hz, 4000/400 = 10 ppm and intensity 100, because the nearest
	 * peak is 1000 Hz away; the frequency text depends on the source format.
	 */
	private void assertDots(String frequency) {
		assertEquals(400, MainWindow.inputDotsList.size());
		Dot first = MainWindow.inputDotsList.get(0);
		assertEquals(4000, first.getHz(), 1e-9);
		assertEquals(10, first.getPpm(), 1e-9);
		assertEquals(100, first.getIntencity(), 1e-9);
		assertEquals(frequency, MainWindow.basicFrequencyText.getText());
		assertEquals(400, w.graph.chart.getXYPlot().getDataset().getItemCount(1));
	}

	@Test
	public void openMenuReadsTopSpinAsciiAndXy() throws Exception {
		// The ASCII columns are reordered as index, intensity, Hz, ppm, and the format string
		// picks them by position.
		Ui.run(w.open::doClick, Ui.spectrum("ascii.txt", "index,intensity,Hz,ppm", "%4$d,%3$s,%1$s,%2$s"));
		assertDots("400.0000");
		String ask = "Please input basic transmitter frequency (MHz): ";
		// An XY file carries no frequency, so the program asks for one. An empty entry gives the
		// error message, OK closes it, and the second prompt accepts "400,0", which shows as
		// "400.0".
		List<String> messages = Ui.run(w.open::doClick, Ui.spectrum("xy.txt", "XY%", "%1$s\t%3$s"), "=", "OK", "=400,0");
		assertEquals(asList(ask, "Something wrong with entered value!", ask), messages);
		assertDots("400.0");
		// Cancelling the frequency prompt leaves no input points loaded.
		assertEquals(asList(ask), Ui.run(w.open::doClick, Ui.spectrum("xy.txt", "XY%", "%1$s\t%3$s"), "Cancel"));
		assertTrue(MainWindow.inputDotsList.isEmpty());
	}

	@Test
	public void dragAndDropOpensDmfit() throws Exception {
		File dmfit = Ui.spectrum("dmfit.txt", "ti:\t\n##freq 400.0", "%1$s\t%3$s");
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return asList(dmfit);
			}
		};
		// The assertion runs inside the action, so if importData returns false the error reaches
		// the test through the task's get.
		Ui.run(() -> assertTrue(w.getTransferHandler().importData(new TransferHandler.TransferSupport(w, files))));
		assertDots("400.0");
	}

	@Test
	public void envelopeFromThreeMarksInHz() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		// Windows of 400 Hz around 3000 and 2600 stepped over the whole spectrum; on the flat
		// level the first dot of each window wins.
		double[] hz = {3990, 3590, 3000, 2600, 2200, 1800, 1400, 1000, 790, 390};
		// Peak levels are the base of 100 plus each peak's height, e.g. 100 + 1007 = 1107 at 3000
		// Hz.
		double[] level = {100, 100, 1107, 1105, 1110, 1112, 1106, 1109, 100, 100};
		for (int i = 0; i < hz.length; i++) assertEquals(level[i], Ui.at(hz[i]), 1e-9);
		assertEquals(hz.length, MainWindow.maximemsList.size());
		assertEquals(hz.length, w.graph.chart.getXYPlot().getDataset().getItemCount(0));
	}

	@Test
	public void envelopeFromMarksInPpmEqualsTheOneInHz() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		String inHz = MainWindow.maximemsList.toString();
		// The ppm switch is enabled only some time after loading, and doClick on a disabled button
		// does nothing.
		Ui.waitFor(MainWindow.ppmRadioButton::isEnabled);
		Ui.run(MainWindow.ppmRadioButton::doClick);
		// 8, 7 and 6 ppm × 400 MHz are the same 3200, 2800 and 2400 Hz marks.
		Ui.envelope(8, 7, 6);
		assertEquals(inHz, MainWindow.maximemsList.toString());
	}

	@Test
	public void unitSwitchKeepsTheRegionAndWorksAfterANewFile() throws Exception {
		File spectrum = Ui.xxy();
		Ui.open(spectrum);
		Ui.waitFor(MainWindow.ppmRadioButton::isEnabled);
		xAxis().setRange(2000, 3000);
		Ui.run(MainWindow.ppmRadioButton::doClick);
		assertEquals("Chemical shift, ppm", xAxis().getLabel());
		// 2000 to 3000 Hz divided by 400 MHz gives 5 to 7.5 ppm.
		assertEquals(new Range(5, 7.5), xAxis().getRange());
		Ui.run(MainWindow.hzRadioButton::doClick);
		assertEquals("Resonance frequency, Hz", xAxis().getLabel());
		assertEquals(new Range(2000, 3000), xAxis().getRange());

		Ui.run(MainWindow.ppmRadioButton::doClick);
		// Opening a file again brings the axis back to Hz even though ppm was chosen before.
		Ui.open(spectrum);
		assertEquals("Resonance frequency, Hz", xAxis().getLabel());
		Ui.waitFor(MainWindow.ppmRadioButton::isEnabled);
		Ui.run(MainWindow.ppmRadioButton::doClick);
		assertEquals("Chemical shift, ppm", xAxis().getLabel());
	}

	@Test
	public void wholeSmoothingRaisesDipsAndUndoRestoresThem() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		// The "OK" answers the dialog that smoothing shows.
		Ui.run(() -> {
			MainWindow.smoothRadioButton.doClick();
			w.smooth.doClick();
		}, "OK");
		// Expected values equal the mean of the neighbouring peaks: (1107 + 1110) / 2 = 1108.5 at
		// 2600 Hz and (1112 + 1109) / 2 = 1110.5 at 1400 Hz; at 2200 Hz the neighbours' mean (1105
		// + 1112) / 2 = 1108.5 is below 1110, so it stays.
		assertEquals(1108.5, Ui.at(2600), 1e-9);
		assertEquals(1110.5, Ui.at(1400), 1e-9);
		assertEquals(1110, Ui.at(2200), 1e-9);
		Ui.run(w.undo::doClick);
		assertEquals(1105, Ui.at(2600), 1e-9);
		assertEquals(1106, Ui.at(1400), 1e-9);
	}

	@Test
	public void regionSmoothingRaisesOnlyTheDipsInside() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		Ui.run(() -> {
			MainWindow.smoothRadioButton.doClick();
			w.smoothOptionButton.doClick();
		});
		// The options window is still open after run returns, so it is found among all windows and
		// its buttons are clicked directly.
		for (Window o : Window.getWindows()) {
			if (o instanceof SmoothOptionsWindow && o.isShowing()) {
				Ui.run(() -> {
					Ui.find((SmoothOptionsWindow) o, AbstractButton.class, "Smooth in specific region").doClick();
					Ui.find((SmoothOptionsWindow) o, AbstractButton.class, "OK").doClick();
				});
			}
		}
		assertEquals(smoothOptions.SpecificRegion, MainWindow.currentSmoothOption);
		// The region from 2700 to 2100 Hz contains the 2600 and 2200 points but not 1400, which
		// keeps 1106.
		Ui.clickChart(null, 2700, 2100);
		Ui.run(w.smooth::doClick, "OK");
		assertEquals(1108.5, Ui.at(2600), 1e-9);
		assertEquals(1106, Ui.at(1400), 1e-9);
	}

	@Test
	public void backgroundCorrectionLevelsTheRegionOnly() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		// The first eight envelope points run from 3990 to 1000 Hz, all outside the 900 to 100 Hz
		// region.
		String before = MainWindow.maximemsList.subList(0, 8).toString();
		Ui.run(MainWindow.backgroundCorrectionRadioButton::doClick);
		Ui.clickChart(null, 900, 100);
		List<String> messages = Ui.run(w.backgroundFixButton::doClick, "OK");
		assertEquals(asList("The intensity of the experimental points (noise region) will be changed!"), messages);
		assertEquals(before, MainWindow.maximemsList.subList(0, 8).toString());
		for (double hz : new double[] {790, 390}) {
			// Only the two points inside the region, 790 and 390 Hz, may change, and they must
			// stay within 50 to 150.
			assertTrue(Ui.at(hz) >= 50 && Ui.at(hz) < 150);
		}
		String corrected = MainWindow.maximemsList.toString();
		// No envelope point lies between 2900 and 2700 Hz, so a second correction there must leave
		// everything as it was.
		Ui.clickChart(null, 2900, 2700);
		Ui.run(w.backgroundFixButton::doClick, "OK");
		assertEquals(corrected, MainWindow.maximemsList.toString());
	}

	@Test
	public void undoWithoutEnvelopeRemovesMarks() throws Exception {
		Ui.open(Ui.xxy());
		Ui.run(MainWindow.selectPointsForCalcRadioBurron::doClick);
		// The two marks are followed by an undo that leaves one crosshair and a click count of 1.
		Ui.clickChart(null, 3200, 2800);
		Ui.run(w.undo::doClick);
		assertEquals(1, w.graph.getCrosshairArray().size());
		assertEquals(1, w.graph.getClickCount());
		Ui.clickChart(null, 2800, 2400);
		Ui.run(w.undo::doClick);
		// After two more clicks and another undo no crosshair is left, so calculation has no
		// points to work with.
		assertEquals(0, w.graph.getCrosshairArray().size());
		assertEquals(asList("There are no defined points!"), Ui.run(w.calculationButton::doClick, "OK"));
	}

	@Test
	public void deleteEnvelopeThenUndoBringsItBack() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		String envelope = MainWindow.maximemsList.toString();
		Ui.run(w.deleteSpectrumShapeB::doClick);
		assertTrue(MainWindow.maximemsList.isEmpty());
		// Deleting empties the list and series 0 and deselects the mark mode; undo then brings
		// back the same 10 points.
		assertEquals(0, w.graph.chart.getXYPlot().getDataset().getItemCount(0));
		assertFalse(MainWindow.selectPointsForCalcRadioBurron.isSelected());
		Ui.run(w.undo::doClick);
		assertEquals(envelope, MainWindow.maximemsList.toString());
		assertEquals(10, w.graph.chart.getXYPlot().getDataset().getItemCount(0));
	}

	@Test
	public void cleanAllConfirmedEmptiesEverything() throws Exception {
		Ui.open(Ui.xxy());
		Ui.envelope(3200, 2800, 2400);
		// "Yes" confirms the clean prompt; the frequency, nucleus, input series and ppm switch are
		// all reset.
		Ui.run(w.cleanButton::doClick, "Yes");
		assertTrue(MainWindow.maximemsList.isEmpty());
		assertEquals("", MainWindow.basicFrequencyText.getText());
		assertEquals("-", MainWindow.nuclei.getText());
		assertEquals(0, w.graph.chart.getXYPlot().getDataset().getItemCount(1));
		assertFalse(MainWindow.ppmRadioButton.isEnabled());
	}

	@Test
	public void mouseWheelZoomsAndZoomOutRestores() throws Exception {
		Ui.open(Ui.xxy());
		Range whole = xAxis().getRange();
		Ui.run(() -> {
			// Painting first gives the panel a real data area, whose centre is where the wheel
			// event lands.
			w.graph.chartPanel.paintImmediately(w.graph.chartPanel.getBounds());
			int x = (int) w.graph.chartPanel.getScreenDataArea().getCenterX();
			int y = (int) w.graph.chartPanel.getScreenDataArea().getCenterY();
			// A wheel rotation of -1 must shorten the domain range, and the zoom button must
			// restore the full one.
			w.graph.chartPanel.dispatchEvent(new MouseWheelEvent(w.graph.chartPanel, MouseWheelEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		});
		assertTrue(xAxis().getRange().getLength() < whole.getLength());
		Ui.run(w.zoom::doClick);
		assertEquals(whole, xAxis().getRange());
	}

	private static List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void saveTwiceWritesTheSameFiles() throws Exception {
		File ascii = Ui.spectrum("ascii.txt", "index,intensity,Hz,ppm", "%4$d,%3$s,%1$s,%2$s");
		File dir = ascii.getParentFile();
		Ui.open(ascii);
		Ui.envelope(3200, 2800, 2400);
		List<List<String>> saved = new ArrayList<List<String>>();
		byte[] r1 = null;
		for (int i = 0; i < 2; i++) {
			// Each save answers its confirmation with Yes; saving twice checks that the output
			// does not change between runs.
			Ui.run(w.saveButton::doClick, "Yes");
			saved.add(lines(new File(dir, "outputASCII.txt")));
			saved.add(lines(new File(dir, "Output.csv")));
			if (r1 != null) assertArrayEquals(r1, Files.readAllBytes(new File(dir, "1r").toPath()));
			r1 = Files.readAllBytes(new File(dir, "1r").toPath());
		}
		assertEquals(saved.get(0), saved.get(2));
		assertEquals(saved.get(1), saved.get(3));
		// 402 lines are two lines before the data plus 400 rows, and the third line is the 4000 Hz
		// row.
		assertEquals(402, saved.get(0).size());
		assertEquals("4000.000\t100.0000\t", saved.get(0).get(2));
		// The CSV has one header and 400 rows; 1600 bytes of 1r are 400 values of 4 bytes each.
		assertEquals(401, saved.get(1).size());
		assertEquals("Hz;ppm;Intensity", saved.get(1).get(0));
		assertEquals(1600, r1.length);
		Ui.run(() -> {
			// Called on the event thread, the conversion yields one point per input point.
			w.convertStectra();
			assertEquals(400, w.maximemsListMultiplied.size());
		});
	}

	@Test
	public void saveAsWritesBesideTheChosenFileAndNothingOnCancel() throws Exception {
		File ascii = Ui.spectrum("ascii.txt", "index,intensity,Hz,ppm", "%4$d,%3$s,%1$s,%2$s");
		Ui.open(ascii);
		Ui.envelope(3200, 2800, 2400);
		// The chooser is cancelled, so the source folder keeps only ascii.txt and no Output.csv
		// appears in the working directory.
		Ui.run(w.saveAsButton::doClick, "Cancel");
		assertEquals(asList("ascii.txt"), asList(ascii.getParentFile().list()));
		assertFalse(new File("Output.csv").exists());

		File dir = Files.createTempDirectory("nmr").toFile();
		// Choosing spec.txt writes it together with Output.csv and 1r in the same folder.
		Ui.run(w.saveAsButton::doClick, new File(dir, "spec.txt"));
		assertEquals(402, lines(new File(dir, "spec.txt")).size());
		assertEquals(401, lines(new File(dir, "Output.csv")).size());
		assertEquals(1600, new File(dir, "1r").length());
	}

	@Test
	public void closingPromptCancelKeepsTheProgram() throws Exception {
		// Cancelling the close prompt must leave no dialog showing and the window still open.
		List<String> messages = Ui.run(w.exit::doClick, "Cancel");
		assertEquals(asList("Are you sure you want to close the program?"), messages);
		for (Window o : Window.getWindows()) assertFalse(o instanceof JDialog && o.isShowing());
		assertTrue(w.isShowing());
	}

	@Test
	public void manualIsHandedToTheDesktop() throws Exception {
		// No PDF viewer here: the handler's own message, or nothing where one opens it.
		List<String> messages = Ui.run(w.manual::doClick, "OK");
		assertTrue(messages.isEmpty() || messages.equals(asList("Can not find program to open the manual (pdf)")));
	}

	@Test
	public void contactOpensTheBrowserOrTellsTheAddress() throws Exception {
		List<String> messages = Ui.run(w.contact::doClick, "OK");
		// Either the browser opens with no dialog, or the message gives the address to visit.
		assertTrue(messages.isEmpty() || messages.get(0).startsWith("Internet connection error. Please visit"));
	}
}
