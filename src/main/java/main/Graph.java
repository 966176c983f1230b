/*
 * Shows a JFreeChart line chart of an input spectrum and a shape curve, plotted against Hz or ppm
 * depending on the axis label passed in. Moving the mouse moves a gray tracking crosshair. Clicks
 * act according to which MainWindow radio button is selected. They drop vertical marker lines and
 * record x values: background points kept here, smoothing bounds written to MainWindow, or a set
 * of three points handed to MainWindow.setRangeValues. Every marker overlay is collected in
 * crosshairArray, which is exposed through its getter and setter.
 */
package main;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Graph implements ChartMouseListener {
	final ChartPanel chartPanel;
	final JFreeChart chart;
	private Crosshair xCrosshair;
	private Crosshair yCrosshair;
	/**
	 * Marker overlays in the order crossHairMaker and makeCrosschairForSmoothRegions added them.
	 * The mouse-tracking overlay from the constructor is not in this list.
	 */
	private ArrayList<CrosshairOverlay> crosshairArray = new ArrayList<CrosshairOverlay>();
	/**
	 * Colour of the next point-selection marker. Each click branch sets it to green, so those
	 * markers are always green.
	 */
	Color currentColor = Color.GREEN;
	/**
	 * Data x values of the three picked points, held here until the third click sends them.
	 */
	double x1=0, x2 = 0, x3 = 0;
	/**
	 * Position 0, 1 or 2 in the three-click point-selection cycle.
	 */
	private int clickCount = 0;
	/**
	 * Either 0 or 1, meaning which smoothing bound the next click sets.
	 */
	private int cliclCountForSmooth = 0;
	private String XDomainName; //chart domain name, ppm or Hz

	private ArrayList<Dot> inputDotsList;
	private ArrayList<Dot> shapeDotsList;
	private ArrayList<Double> deletePointsArray;
	/**
	 * Data x of each click made in background-correction mode. The list only grows here until a
	 * caller replaces it through the setter.
	 */
	private ArrayList<Double> backgroundPoints;

	public ArrayList<CrosshairOverlay> getCrosshairArray() {
		return crosshairArray;
	}

	public void setCrosshairArray(ArrayList<CrosshairOverlay> crosshairArray) {
		this.crosshairArray = crosshairArray;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	/**
	 * Adds a permanent vertical line at a data x value (Hz or ppm, matching the axis). Each line
	 * gets its own overlay, so lines can be removed one at a time.
	 */
	public void crossHairMaker(double coordinate, Color color) {
		Crosshair crosshair = new Crosshair(Double.NaN, color, new BasicStroke(2.f));
		crosshair.setVisible(true);
		CrosshairOverlay somecrosshairOverlay = new CrosshairOverlay();
		somecrosshairOverlay.addDomainCrosshair(crosshair);
		crosshair.setValue(coordinate);
		crosshairArray.add(somecrosshairOverlay);
		chartPanel.addOverlay(somecrosshairOverlay);
	}
	

	public void makeCrosschairForSmoothRegions(double coordinate1, double coordinate2) {
		
		// If either bound is exactly 0, neither line is drawn, so a region that ends at 0 shows no
		// markers.
		if (coordinate1 !=0 && coordinate2 != 0) {
			Crosshair crosshair1 = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(1.f));
			crosshair1.setVisible(true);
			CrosshairOverlay somecrosshairOverlay = new CrosshairOverlay();
			somecrosshairOverlay.addDomainCrosshair(crosshair1);
			crosshair1.setValue(coordinate1);
			crosshairArray.add(somecrosshairOverlay);
			chartPanel.addOverlay(somecrosshairOverlay);
			
			Crosshair crosshair2 = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(1.f));
			crosshair2.setVisible(true);
			CrosshairOverlay somecrosshairOverlay1 = new CrosshairOverlay();
			somecrosshairOverlay1.addDomainCrosshair(crosshair2);
			crosshair2.setValue(coordinate2);
			crosshairArray.add(somecrosshairOverlay1);
			chartPanel.addOverlay(somecrosshairOverlay1);
		}
		
	}

	public Graph(ArrayList<Dot> inputDotsList, ArrayList<Dot> shapeDotsList, String XDomainName) {

		this.inputDotsList = inputDotsList;
		this.shapeDotsList = shapeDotsList;
		this.XDomainName = XDomainName;
		this.deletePointsArray = new ArrayList<Double>();
		this.backgroundPoints = new ArrayList<Double>();

		// createDataset and createChart read inputDotsList, shapeDotsList and XDomainName, so
		// those must be assigned before these calls.
		XYDataset dataset = createDataset();

		chart = createChart(dataset);

		chart.getXYPlot().setDomainPannable(true);
		chart.getXYPlot().setRangePannable(true);

		chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(900, 540));
		chartPanel.addChartMouseListener(this);

		final CrosshairOverlay crosshairOverlay = new CrosshairOverlay();

		// The zero-width gray crosshairs follow the cursor. Only the vertical one shows a label,
		// anchored at the top.
		xCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
		xCrosshair.setLabelAnchor(RectangleAnchor.TOP);
		xCrosshair.setLabelVisible(true);
		yCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
		yCrosshair.setLabelVisible(false);
		crosshairOverlay.addDomainCrosshair(xCrosshair);
		crosshairOverlay.addRangeCrosshair(yCrosshair);
		chartPanel.addOverlay(crosshairOverlay);
		chartPanel.setMouseWheelEnabled(true);

	}

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		
		// This checks MainWindow's static list, not the list this graph was built from.
		if(MainWindow.inputDotsList == null) {
			JOptionPane.showMessageDialog(null, "There is no spectrum opened!");
			return;
		}

		// The modes are tested in this order, and only the first selected one acts. A click with
		// no mode selected just logs.
		if (MainWindow.backgroundCorrectionRadioButton.isSelected()) {

			if (MainWindow.maximemsList.size() != 0) {

				// Converts the click's pixel x into a data value on the domain axis within the
				// current plot area. java2DToValue already accounts for the inverted axis.
				final Rectangle2D plotArea = chartPanel.getScreenDataArea();
				final XYPlot plot = (XYPlot) chart.getPlot();
				final double chartX = plot.getDomainAxis().java2DToValue(event.getTrigger().getX(), plotArea,
						plot.getDomainAxisEdge());

				crossHairMaker(chartX,Color.GRAY);
				backgroundPoints.add(chartX);
				System.out.println("Chart x " + chartX);
			} else {
				JOptionPane.showMessageDialog(null, "Spectrum shape has to be found first!");
				System.out.println("***Blank click (background corr)");
			}
			
		} else if (MainWindow.smoothRadioButton.isSelected()) {
			
			if(MainWindow.maximemsList.size()==0) {
				JOptionPane.showMessageDialog(null, "Spectrum shape has to be found first!");
				return;
			}
			
			// With the WholeSpectrum option selected, clicks in smoothing mode do nothing.
			if (MainWindow.currentSmoothOption.equals(smoothOptions.SpecificRegion)) {
				
				final Rectangle2D plotArea = chartPanel.getScreenDataArea();
				final XYPlot plot = (XYPlot) chart.getPlot();
				final double chartX = plot.getDomainAxis().java2DToValue(event.getTrigger().getX(), plotArea,
						plot.getDomainAxisEdge());
				
				crossHairMaker(chartX,Color.MAGENTA);
				
				// Clicks alternate between setting x1ForSmoothing and x2ForSmoothing, so a third
				// click overwrites x1. The two bounds are not sorted, so x1 may be larger than x2.
				if (cliclCountForSmooth == 0) {
					MainWindow.x1ForSmoothing = chartX;
					cliclCountForSmooth++;
				}else {
					MainWindow.x2ForSmoothing = chartX;
					cliclCountForSmooth = 0;
				}
				
				System.out.println("Chart x " + chartX);

			}
			
		}else if (MainWindow.selectPointsForCalcRadioBurron.isSelected()) {

			final Rectangle2D plotArea = chartPanel.getScreenDataArea();
			final XYPlot plot = (XYPlot) chart.getPlot();
			final double chartX = plot.getDomainAxis().java2DToValue(event.getTrigger().getX(), plotArea,
					plot.getDomainAxisEdge());

			crossHairMaker(chartX,currentColor);
			
			System.out.println();
			

			// Three clicks complete one cycle. For example, clicks at 10, 8 and 6 ppm call
			// setRangeValues(10, 8, 6) and reset the count, so the fourth click starts a new x1.
			if (clickCount == 0) {
				currentColor = Color.GREEN;
				System.out.println("**** 1");
				x1 = chartX;
				System.out.println("x1 from graph mouseListener " + x1);
				clickCount++;
			} else if (clickCount == 1) {
				currentColor = Color.GREEN;
				System.out.println("**** 2");
				x2 = chartX;
				System.out.println("x2 from graph mouseListener " + x2);
				clickCount++;
			} else if (clickCount == 2) {
				System.out.println("**** 3");
				currentColor = Color.GREEN;
				x3 = chartX;
				System.out.println("x3 from graph mouseListener " + x3);
				MainWindow.setRangeValues(x1, x2, x3);
				clickCount = 0;
			}
		} else {
			System.out.println("*** blank click!");

		}

	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
		// Converts both pixel coordinates to data values, so the tracking crosshairs sit exactly
		// under the cursor.
		final Rectangle2D plotArea = chartPanel.getScreenDataArea();
		final XYPlot plot = (XYPlot) chart.getPlot();
		final double chartX = plot.getDomainAxis().java2DToValue(event.getTrigger().getX(), plotArea,
				plot.getDomainAxisEdge());
		final double chartY = plot.getRangeAxis().java2DToValue(event.getTrigger().getY(), plotArea,
				plot.getRangeAxisEdge());
		
		xCrosshair.setValue(chartX);
		yCrosshair.setValue(chartY);
		
		
	}

	/**
	 * Creates the dataset with the shape series and the input spectrum series.
	 *
	 * @return The dataset.
	 */
	private XYDataset createDataset() {

		System.out.println("Create data set ....");

		final XYSeriesCollection dataset = new XYSeriesCollection();

		// The shape series is added first, so it is series index 0, which createChart paints red
		// with circles. The spectrum becomes index 1, drawn as black lines only.
		final XYSeries shapeSeries = new XYSeries("2");
		if (shapeDotsList != null) {
			// Only this exact label, ignoring case, selects Hz. Any other label, including a ppm
			// one, plots ppm.
			if (XDomainName.equalsIgnoreCase("Resonance frequency, Hz")) {

				for (int i = 0; i < shapeDotsList.size(); i++) {
					// An XYSeries made with this constructor keeps its points sorted by x and
					// allows duplicate x values, so the input order doesn't matter.
					shapeSeries.add(shapeDotsList.get(i).getHz(), shapeDotsList.get(i).getIntencity());
				}

			} else {

				for (int i = 0; i < shapeDotsList.size(); i++) {
					shapeSeries.add(shapeDotsList.get(i).getPpm(), shapeDotsList.get(i).getIntencity());
				}
			}

		} else {
			System.out.println("shapeDotsList is null!");
		}

		// The series is added even when empty, so the spectrum always ends up at index 1.
		dataset.addSeries(shapeSeries);

		final XYSeries spectrumSeries = new XYSeries("1");
		if (inputDotsList != null) {
			if (XDomainName.equalsIgnoreCase("Resonance frequency, Hz")) {

				for (int i = 0; i < inputDotsList.size(); i++) {
					spectrumSeries.add(inputDotsList.get(i).getHz(), inputDotsList.get(i).getIntencity());
				}

			} else {

				for (int i = 0; i < inputDotsList.size(); i++) {
					spectrumSeries.add(inputDotsList.get(i).getPpm(), inputDotsList.get(i).getIntencity());
				}
			}

		} else {
			System.out.println("inputDotsList is null!");
		}

		dataset.addSeries(spectrumSeries);

		return dataset;
	}

	/**
	 * Creates the spectrum chart.
	 * 
	 * @param dataset
	 *            the dataset.
	 * 
	 * @return The chart.
	 */
	private JFreeChart createChart(final XYDataset dataset) {

		System.out.println("Create chart ....");

		JFreeChart chart = ChartFactory.createXYLineChart("", // chart title
				"" + XDomainName, // x axis label
				"Relative intensity", // y axis label
				dataset, // data
				PlotOrientation.VERTICAL, false, // include legend
				true, // tooltips
				false // urls
		);

		chart.setBackgroundPaint(Color.white);

		final XYPlot plot = chart.getXYPlot();

		plot.setBackgroundPaint(Color.WHITE);

		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);

		// The inverted domain axis makes x values decrease from left to right.
		plot.getDomainAxis().setInverted(true);
		// Intensities are relative, so the range tick labels are hidden.
		plot.getRangeAxis().setTickLabelsVisible(false);

		final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		renderer.setSeriesPaint(0, Color.RED);
		renderer.setSeriesLinesVisible(0, true);
		renderer.setSeriesPaint(1, Color.BLACK);
		renderer.setSeriesLinesVisible(1, true);
		// Shape visibility is left at the renderer default for series 0, so every shape point gets
		// the 4-pixel circle defined below.
		renderer.setSeriesShapesVisible(1, false);

		final Shape shape = new Ellipse2D.Double(-2.0, -2.0, 4.0, 4.0);
		renderer.setSeriesShape(0, shape);
		plot.setRenderer(renderer);

		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return chart;

	}

	public ArrayList<Double> getDeletePointsArray() {
		return deletePointsArray;
	}

	/**
	 * This returns the live list, so a caller's changes and later background clicks affect the
	 * same list.
	 */
	public ArrayList<Double> getBackgroundPoints() {
		return backgroundPoints;
	}

	public void setBackgroundPoints(ArrayList<Double> backgroundPoints) {
		this.backgroundPoints = backgroundPoints;
	}

	public String getXDomainName() {
		return XDomainName;
	}
	
	

}
