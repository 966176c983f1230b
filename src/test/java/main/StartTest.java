/*
 * Starts the program through main with a file argument, as a launcher would, then picks the
 * MainWindow out of all open frames. It checks that the file's four points are plotted and the
 * frequency field is filled. It then waits for the ppm switch to become enabled and confirms the
 * link picture sits on the main panel.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JLabel;

import org.junit.Test;

public class StartTest {

	@Test
	public void startWithFileArgumentDrawsIt() throws Exception {
		MainWindow.main(new String[] {"src/test/resources/small.xxy"});
		MainWindow w = null;
		for (Frame f : Frame.getFrames()) if (f instanceof MainWindow) w = (MainWindow) f;
		assertTrue(w.isShowing());
		assertEquals(4, w.graph.chart.getXYPlot().getDataset().getItemCount(1));
		assertEquals("400.0000", MainWindow.basicFrequencyText.getText());
		Ui.waitFor(MainWindow.ppmRadioButton::isEnabled);
		assertTrue(MainWindow.ppmRadioButton.isEnabled());
		// The picture at the bottom left carries the web-site link.
		Component picture = null;
		for (Component c : w.mainPanel.getComponents())
			if (c instanceof JLabel && "Double click for visiting our web site".equals(((JLabel) c).getToolTipText())) picture = c;
		assertNotNull(picture);
	}
}
