/*
 * Holds the one window shared by all tests and the helpers that drive it. run is the core: the
 * action goes to the event thread, while a separate answerer thread handles any modal dialog the
 * action opens, since such a dialog keeps the action from returning until it closes. The answerer
 * polls for each new modal dialog, records its message and clicks through it. open, envelope and
 * clickChart are built on run, and spectrum writes synthetic input files. Because the window is
 * static, every test in a JVM sees the state earlier tests left behind.
 */
package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;

/**
 * Test helper: one window per test JVM, actions run on the event thread while a second thread
 * answers the modal dialogs they open, and spectra written to temporary folders.
 */
class Ui {
	static MainWindow window;

	static MainWindow window() throws Exception {
		// invokeAndWait builds the window on the event thread and blocks until the constructor
		// ends, so the field is set when it returns.
		if (window == null) SwingUtilities.invokeAndWait(() -> window = new MainWindow());
		return window;
	}

	/**
	 * Runs the action on the event thread. Each answer meets the next modal dialog: a File is
	 * chosen in a file chooser, "=text" is typed into the dialog's field before OK, any other
	 * text is the button to press. Returns the message (or first label) of each dialog answered.
	 */
	static List<String> run(Runnable action, Object... answers) throws Exception {
		// Synchronized because the answerer thread adds messages while the test thread later
		// copies them.
		List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		// A FutureTask lets the test thread wait for the action and get its exception back,
		// wrapped, from get.
		FutureTask<Void> task = new FutureTask<Void>(action, null);
		Thread answerer = new Thread(() -> {
			List<Window> seen = new ArrayList<Window>();
			try {
				for (Object answer : answers) {
					Window dialog = null;
					// Polling stops once the action has finished, so any surplus answers are
					// dropped instead of being waited for forever.
					while (dialog == null && !task.isDone()) {
						Thread.sleep(50);
						for (Window w : Window.getWindows())
							if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && !seen.contains(w)) dialog = w;
					}
					// Fewer dialogs than answers is not an error here; it only shows as a shorter
					// message list.
					if (dialog == null) return;
					seen.add(dialog);
					Thread.sleep(300); // a user's pause
					Window d = dialog;
					// Answering happens on the event thread; this works while a modal dialog is up
					// because such a dialog keeps processing events.
					SwingUtilities.invokeAndWait(() -> answer(d, answer, messages));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		answerer.start();
		SwingUtilities.invokeLater(task);
		// A dialog left without an answer makes this time out after 30 seconds and fail the test.
		task.get(30, TimeUnit.SECONDS);
		answerer.join(10000);
		return new ArrayList<String>(messages);
	}

	private static void answer(Window dialog, Object answer, List<String> messages) {
		JFileChooser chooser = find(dialog, JFileChooser.class, null);
		if (chooser != null && answer instanceof File) {
			chooser.setSelectedFile((File) answer);
			chooser.approveSelection();
			return;
		}
		JOptionPane pane = find(dialog, JOptionPane.class, null);
		// Inside a file chooser nothing is recorded, so "Cancel" there just presses the chooser's
		// Cancel button.
		if (chooser == null) messages.add(pane != null ? String.valueOf(pane.getMessage()) : find(dialog, JLabel.class, null).getText());
		String text = (String) answer;
		// For example "=400,0" types 400,0 into the field and then presses OK; a bare "=" submits
		// an empty field.
		if (text.startsWith("=")) {
			find(dialog, JTextField.class, null).setText(text.substring(1));
			text = "OK";
		}
		find(dialog, AbstractButton.class, text).doClick();
	}

	/** The first component of the type inside the container, with the given text if one is given. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// When text is given the child is cast to AbstractButton, so text is only meant for
			// button types; the search is depth-first and returns the first match.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 200 × 50 ms = 10 s without failing, leaving the check to the caller's
		// assertion.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
	}

	/** Opens the file the way the command-line argument does. */
	static List<String> open(File file, Object... answers) throws Exception {
		window();
		// Sets the static path and calls the same method that opening from a command-line argument
		// uses.
		MainWindow.inFilePath = file.getPath();
		return run(window::openFileFromShortcurt, answers);
	}

	/** Three marks in the unit shown, then "Find spectral envelope". */
	static void envelope(double x1, double x2, double x3) throws Exception {
		run(() -> {
			MainWindow.selectPointsForCalcRadioBurron.doClick();
			// Places the three marks directly by value instead of by clicking.
			MainWindow.setRangeValues(x1, x2, x3);
			window.calculationButton.doClick();
		});
	}

	/** Clicks the chart at these domain values through the Graph mouse handler. */
	static List<String> clickChart(Object answer, double... xs) throws Exception {
		return run(() -> {
			Graph g = window.graph;
			ChartPanel p = g.chartPanel;
			// Painting first makes the screen data area match the current layout before domain
			// values are turned into pixels.
			p.paintImmediately(0, 0, p.getWidth(), p.getHeight());
			XYPlot plot = g.chart.getXYPlot();
			for (double x : xs) {
				double px = plot.getDomainAxis().valueToJava2D(x, p.getScreenDataArea(), plot.getDomainAxisEdge());
				// A single click at a fixed height of 100 px; only the horizontal position carries
				// the domain value.
				MouseEvent m = new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, (int) Math.round(px), 100, 1, false);
				g.chartMouseClicked(new ChartMouseEvent(g.chart, m, null));
			}
		}, answer);
	}

	/** The envelope's intensity at this frequency. */
	static double at(double hz) {
		// Exact comparison works because every synthetic frequency is a whole multiple of 10 Hz.
		for (Dot d : MainWindow.maximemsList) if (d.getHz() == hz) return d.getIntencity();
		throw new AssertionError("no envelope point at " + hz);
	}

	static final double[][] PEAKS = {{3000, 1007}, {2600, 1005}, {2200, 1010}, {1800, 1012}, {1400, 1006}, {1000, 1009}};

	/**
	 * A 400-point spectrum at 400 MHz from 4000 Hz down to 10 Hz: six peaks over a level of 100.
	 * Each row is formatted from (Hz, ppm, intensity, index).
	 */
	static File spectrum(String name, String head, String row) throws IOException {
		StringBuilder s = new StringBuilder(head).append('\n');
		for (int i = 0; i < 400; i++) {
			double hz = 4000 - 10 * i, y = 100;
			// Each peak adds height × exp(-((hz - centre)/30)²); at 3000 Hz this gives 100 + 1007
			// = 1107, while peaks 400 Hz or more away add practically nothing.
			for (double[] peak : PEAKS) y += peak[1] * Math.exp(-Math.pow((hz - peak[0]) / 30, 2));
			// Locale.ROOT keeps a dot as the decimal separator; row formats pick from (Hz, ppm,
			// intensity, index) by position.
			s.append(String.format(Locale.ROOT, row, hz, hz / 400, y, i)).append('\n');
		}
		File f = new File(Files.createTempDirectory("nmr").toFile(), name);
		Files.write(f.toPath(), s.toString().getBytes());
		return f;
	}

	static File xxy() throws IOException {
		// An "XXY#" header followed by space-separated Hz, ppm and intensity.
		return spectrum("spec.txt", "XXY#", "%s %s %s");
	}
}
