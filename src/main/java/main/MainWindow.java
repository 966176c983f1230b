/*
 * Runs the Swing window of a spectrum-envelope tool. It loads a spectrum into inputDotsList, takes
 * region marks through setRangeValues, and builds the envelope maximemsList from the intensity
 * maxima of evenly spaced windows. The constructor lays out the controls and attaches the
 * listeners. Those listeners share the static calculation bounds, the smoothing bounds and the
 * envelope list, and most edits redraw through buildNewGraph while keeping the user's axis bounds.
 * Smoothing, background correction and deletion push the envelope to UndoRedoHandler so Undo can
 * restore it. Each save first calls convertStectra to resample the envelope onto the spectrum
 * points in maximemsListMultiplied, and the save methods then write that list as text, CSV or a
 * little-endian 1r file.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.panel.Overlay;

/**
 * Almost all state is held in fields that the anonymous listeners built in the constructor read
 * and write, so what a button does depends on which actions ran before it; cleanFields and the
 * Clean all handler put these fields back to their starting values.
 */
public class MainWindow extends JFrame {

	JPanel mainPanel = new JPanel();
	JPanel graphPAnel = new JPanel();
	
	public static JTextField basicFrequencyText = new JTextField(14);
	
	/**
	 * Holds saved copies of the envelope: handlers push maximemsList before changing it, and Undo
	 * reads an element back with getUndoElement and then calls removeLastState.
	 */
	UndoRedoHandler undoHendler = new UndoRedoHandler();
	
	/**
	 * Hz positions of the two marked peaks, filled by setRangeValues and reset to 0 by delete,
	 * clean, cleanFields and Undo; the calculation handler treats 0 in either as no marks.
	 */
	private static double finalCalculateX1;
	private static double finalCalculateX2;
	/**
	 * Distance in Hz between the two marked peaks; it is both the step and the window width of the
	 * envelope search, and Undo reads 0 as no calculation bounds set.
	 */
	private static double delta;
	
	/**
	 * Smoothing region bounds, compared with Hz or ppm depending on the axis shown; both 0 means
	 * no region, and the smoothing handler swaps them so x1ForSmoothing is the larger before
	 * testing.
	 */
	public static double x1ForSmoothing;
	public static double x2ForSmoothing;
	
	/**
	 * The loaded spectrum; it is static because the static setValuesForCalc reads it. It is null
	 * before any file is read and after a read that returns null.
	 */
	static ArrayList<Dot> inputDotsList;
	/**
	 * One list of spectrum dots per search window, filled by the calculation handler; the envelope
	 * takes the highest dot of each list.
	 */
	ArrayList<ArrayList<Dot>> peaksDotList = new ArrayList<ArrayList<Dot>>();
	   /**
	    * The envelope, one peak dot per window, kept in sortList order; smoothing and background
	    * correction change these dots' intensities in place.
	    */
	   static ArrayList<Dot> maximemsList = new ArrayList<Dot>();
	/**
	 * Envelope resampled onto every spectrum point by convertStectra; all the save methods write
	 * from this list.
	 */
	ArrayList<Dot> maximemsListMultiplied = new ArrayList<Dot>();
	
	myReader reader = new myReader();
	
JButton calculationButton = new JButton("Find spectral envelope");
JButton deleteSpectrumShapeB = new JButton("Delete spectral envelope");
JButton smooth = new JButton("Smooth envelope");
JButton undo = new JButton("Undo");
JButton zoom = new JButton("Zoom out");
JButton saveButton = new JButton("Save");
JButton saveAsButton = new JButton("Save as ...");
JButton cleanButton = new JButton("Clean all");
JButton smoothOptionButton = new JButton("Smooth options");
JButton backgroundFixButton = new JButton("Make background correction");

/**
 * The four mode buttons that buttonEnabler and unselectAdnDisable disable together.
 */
JButton [] buttonarrat; 
/**
 * Set true on switching to ppm and false on switching to Hz; the constructor reads it to choose
 * the first axis label.
 */
boolean forChabgeButton = false;
/**
 * Set by Delete spectral envelope so the next Undo restores the deleted envelope; cleared by that
 * Undo, by Clean all and by cleanFields.
 */
boolean deleteSpectrumShapeCicked = false;
JLabel basicFrequancy  = new JLabel("Basic transmitter frequency (MHz)");
JLabel units = new JLabel("X axis  (units)");
static JLabel nuclei = new JLabel("-");
static JRadioButton hzRadioButton = new JRadioButton("Hz", true);
static JRadioButton ppmRadioButton = new JRadioButton("ppm");
static JRadioButton selectPointsForCalcRadioBurron = new JRadioButton("Mark sub-regions for finding spectral shape");
static JRadioButton smoothRadioButton = new JRadioButton("Smoothing mode");
static JRadioButton backgroundCorrectionRadioButton = new JRadioButton("Mark region for background correction  ");
/**
 * The three editing-mode radio buttons; changeRadioButtons and the reset code recolour each of
 * them.
 */
static JRadioButton[] radioButtonArray;
ButtonGroup editingRadioButtonGroup;

//for hz ppm 

double hzRadioButtonCounter = 1;
/**
 * Together with hzRadioButtonCounter, records the unit shown: the counter for the current unit is
 * non-zero and the other is zero, so each unit handler converts only when switching from the other
 * unit, and a repeated click on the selected unit changes nothing.
 */
double ppmRadioButtonCounter = 0;

//for hiperlink
int webButtonClick = 0;

/**
 * Picks between smoothing every envelope dip and only the dips inside the
 * x1ForSmoothing/x2ForSmoothing region; delete, clean and cleanFields set it back to the whole
 * spectrum.
 */
static smoothOptions currentSmoothOption = smoothOptions.WholeSpectrum;


     
  JMenuBar menu = new JMenuBar();
  JMenu file = new JMenu("File");	
  JMenuItem open = new JMenuItem("Open...");
  JMenuItem saveM = new JMenuItem("Save");
  JMenuItem saveAs = new JMenuItem("Save as...");
  JMenuItem exit = new JMenuItem("Exit");
  JMenu about = new JMenu("About") ;
  /**
   * The "Res" paths here and below are relative, so Java resolves them against the process's
   * working directory, not the class location.
   */
  JMenuItem manual = new JMenuItem("How to use program...",new ImageIcon("Res" + File.separator + "information_16_.gif"));
  JMenuItem contact = new JMenuItem("Contact us (report a bug or ask a question)");
  JMenuItem updated = new JMenuItem("Updated on July 2021");
 
  /**
   * One chooser serves Open and Save as, so the folder and selected file carry over between the
   * two dialogs.
   */
  final JFileChooser fc = new JFileChooser();
  
  /**
   * Replaced by a new Graph on each buildNewGraph call, so code must read this field after that
   * call rather than keep an earlier reference.
   */
  Graph graph;
  /**
   * The axis label also acts as the unit switch: handlers compare it with the Hz and ppm labels to
   * choose which coordinate of a dot to test.
   */
  String currentXDomain;
  /**
   * Folder of the opened file, ending in a separator, so Save can append a file name directly.
   */
  String openedFilePath;

  /**
   * Path from the command line, read by openFileFromShortcurt.
   */
  static String inFilePath;
  
  
	
	/**
	 * The frame is shown at the very start and the components are added afterwards; the validate()
	 * at the end of the constructor lays out everything added after setVisible.
	 */
	public MainWindow (){
		
		setSize(new Dimension(1500,650));
		setMinimumSize(new Dimension(1180,640));
		validate();
		setVisible(true);
		setResizable(true);
		// The frame does not close on its own; the window listener below opens a ClosingPrompt
		// dialog instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("UWNMRSpectralShape (USS) software");
		Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenDimention = toolkit.getScreenSize();
        // Centres the frame by halving the free screen space: on a 1920x1080 screen, x =
        // (1920-1500)/2 = 210 and y = (1080-650)/2 = 215.
        int x = (screenDimention.width - getWidth()) / 2;
        int y = (screenDimention.height - getHeight()) / 2;
        
        setLocation(x, y);
        setIconImage(new ImageIcon("Res" + File.separator + "A.gif").getImage());
        
        radioButtonArray = new JRadioButton[3];
        radioButtonArray[0] = selectPointsForCalcRadioBurron;
        radioButtonArray[1] = smoothRadioButton;
        radioButtonArray[2] = backgroundCorrectionRadioButton;
        
        mainPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for every add, so each value set for one component
        // carries over to the next until it is changed; this is why later blocks reset insets,
        // fill, anchor and gridheight.
        GridBagConstraints c = new GridBagConstraints();
        add(mainPanel);
       
        buttonarrat = new JButton[4];
        buttonarrat[0] = calculationButton;
        buttonarrat[1] = smoothOptionButton;
        buttonarrat[2] = smooth;
        buttonarrat[3] = backgroundFixButton;


 //try to set fonts
Font myFont = new Font("Tahoma", Font.PLAIN, 16);
basicFrequancy.setFont(myFont);
units.setFont(myFont);
calculationButton.setFont(myFont);
deleteSpectrumShapeB.setFont(myFont);
smooth.setFont(myFont);
smoothOptionButton.setFont(myFont);
undo.setFont(myFont);
zoom.setFont(myFont);
saveButton.setFont(myFont);
saveAsButton.setFont(myFont);
cleanButton.setFont(myFont);
hzRadioButton.setFont(myFont);
ppmRadioButton.setFont(myFont);
selectPointsForCalcRadioBurron.setFont(myFont);
smoothRadioButton.setFont(myFont);
backgroundCorrectionRadioButton.setFont(myFont);
backgroundFixButton.setFont(myFont);
file.setFont(myFont);
open.setFont(myFont);
saveM.setFont(myFont);
saveAs.setFont(myFont);
exit.setFont(myFont);
about.setFont(myFont);
manual.setFont(myFont);
contact.setFont(myFont);
updated.setFont(myFont);

basicFrequencyText.setFont(myFont);


final Color myColor = new Color(238,238,238);

//add first 2 elements
c.gridx =0;
// The units label and the Hz and ppm buttons all go into cell (0,0), and the WEST, CENTER and EAST
// anchors spread them across that single cell.
c.gridy = 0;
c.anchor = GridBagConstraints.WEST;
c.insets = new Insets(2, 2, 2, 2);
c.gridwidth = 1;
c.gridheight = 1;
mainPanel.add(units, c);
		
//___________________________
ButtonGroup bgroup = new ButtonGroup();
bgroup.add(hzRadioButton);
bgroup.add(ppmRadioButton);

editingRadioButtonGroup = new ButtonGroup();
editingRadioButtonGroup.add(selectPointsForCalcRadioBurron);
editingRadioButtonGroup.add(smoothRadioButton);
editingRadioButtonGroup.add(backgroundCorrectionRadioButton);

// add hz ppm radio buttons
c.anchor = GridBagConstraints.CENTER;
c.gridx =0;
c.gridy = 0;
c.gridwidth = 1;
c.gridheight = 1;
mainPanel.add(hzRadioButton, c);
hzRadioButton.setBackground(Color.LIGHT_GRAY);

c.anchor = GridBagConstraints.EAST;
c.gridx =0;
c.gridy = 0;
c.gridwidth = 1;
c.gridheight = 1;
// ppm starts disabled; cleanFields and Clean all disable it again.
ppmRadioButton.setEnabled(false);
mainPanel.add(ppmRadioButton, c);

//--------------

// add separator 1
JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
sep.setBorder(new LineBorder(Color.GRAY));
c.fill = GridBagConstraints.HORIZONTAL;
c.gridx = 0;
c.gridy =2;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(sep, c);

//add lables and textfield for frequancy
c.fill = GridBagConstraints.NONE;
c.gridwidth = 1;
c.anchor = GridBagConstraints.WEST;
c.gridx =0;
c.gridy =3;
mainPanel.add(basicFrequancy, c);

// The wide right inset keeps the text field clear of the nuclei label, which shares cell (1,3) and
// is anchored EAST.
c.insets = new Insets(2, 2, 2, 70);
// Not editable until a file is opened, dropped or passed on the command line.
basicFrequencyText.setEditable(false);
c.gridx = 1;
c.gridy = 3;
basicFrequencyText.setMinimumSize(new Dimension(165,20));
mainPanel.add(basicFrequencyText,c);

//add nuclei lable
c.insets = new Insets(2, 2, 2, 2);
c.anchor = GridBagConstraints.EAST;
c.gridx =1;
c.gridy = 3;
mainPanel.add(nuclei,c);

c.anchor = GridBagConstraints.WEST;
c.insets = new Insets(2, 2, 2, 2);

// add separator 2
JSeparator sep2 = new JSeparator(SwingConstants.HORIZONTAL);
sep2.setBorder(new LineBorder(Color.GRAY));
c.fill = GridBagConstraints.HORIZONTAL;
c.gridx = 0;
c.gridy =4;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(sep2, c);

//------------------
// add editing radio buttons and their buttons
//calculation button and lable

c.gridwidth = 1;
c.fill = GridBagConstraints.VERTICAL;
c.gridx =0;
c.gridy =5;
mainPanel.add(selectPointsForCalcRadioBurron,c);

calculationButton.setEnabled(false);

c.gridwidth = 1;
c.fill = GridBagConstraints.VERTICAL;

c.gridx =0;
c.gridy =6;
mainPanel.add(calculationButton,c);

c.gridx =0;
c.gridy =7;
mainPanel.add(smoothRadioButton, c);


//Smooth button
smoothOptionButton.setEnabled(false);
c.gridx =0;
c.gridy =8;
mainPanel.add(smoothOptionButton,c);
// Smooth shares cell (0,8) with Smooth options; the EAST anchor with a 33-pixel right inset places
// it beside that button.
c.insets = new Insets(2, 2, 2, 33);
smooth.setEnabled(false);
c.anchor = GridBagConstraints.EAST;
c.gridx = 0;
c.gridy = 8;
mainPanel.add(smooth,c);

c.insets = new Insets(2, 2, 2, 2);
//---- add backgound fix panel

c.gridwidth = 1;
c.anchor = GridBagConstraints.NORTHWEST;
c.fill = GridBagConstraints.NONE;
c.gridx =0;
c.gridy =11;
mainPanel.add(backgroundCorrectionRadioButton,c);


c.insets = new Insets(2, 2, 14, 2);
backgroundFixButton.setEnabled(false);
c.gridwidth = 1;
c.anchor = GridBagConstraints.NORTHWEST;
c.fill = GridBagConstraints.NONE;
c.gridx =0;
c.gridy =12;
mainPanel.add(backgroundFixButton,c);

c.insets = new Insets(2, 2, 2, 2);

//add delete button
c.gridx = 0;
c.gridy = 13;
mainPanel.add(deleteSpectrumShapeB,c);

//add clean up button
c.anchor = GridBagConstraints.WEST;
c.gridx =0;
c.gridy =14;
mainPanel.add(cleanButton,c);


// add undo button
c.insets = new Insets(2, 2, 2, 33);
c.anchor = GridBagConstraints.EAST;
c.gridx =0;
c.gridy = 13;
// Undo spans rows 13 and 14, beside the delete and clean buttons; the separator below sets
// gridheight back to 1.
c.gridheight = 2;
undo.setEnabled(true);
mainPanel.add(undo,c);


c.insets = new Insets(2, 2, 2, 2);
JSeparator sep9 = new JSeparator(SwingConstants.HORIZONTAL);
sep9.setBorder(new LineBorder(Color.GRAY));
c.fill = GridBagConstraints.HORIZONTAL;
c.gridx = 0;
c.gridy =15;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(sep9, c);

// The 161-pixel right inset pulls the EAST-anchored Zoom button in from the column edge; Save uses
// the same inset.
c.insets = new Insets(2, 2, 2, 161);
c.gridwidth = 1;
c.anchor = GridBagConstraints.EAST;
c.fill = GridBagConstraints.NONE;
c.gridx =0;
c.gridy =16;
mainPanel.add(zoom, c);

c.insets = new Insets(2, 2, 2, 2);
//----

// add separator 5
JSeparator sep5 = new JSeparator(SwingConstants.HORIZONTAL);
sep5.setBorder(new LineBorder(Color.GRAY));
c.fill = GridBagConstraints.HORIZONTAL;
c.gridx = 0;
c.gridy =17;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(sep5, c);

//make save as button
c.fill = GridBagConstraints.NONE;
c.anchor = GridBagConstraints.WEST;
c.gridx =0;
c.gridy =18;
c.gridwidth = 1;
mainPanel.add(saveAsButton, c);

// make save button
c.insets = new Insets(2, 2, 2, 161);
c.anchor = GridBagConstraints.EAST;
c.gridx =0;
c.gridy =18;
c.gridwidth = 1;
mainPanel.add(saveButton, c);

c.anchor = GridBagConstraints.NORTH;
c.insets = new Insets(2, 2, 2, 2);

//add separator 4
JSeparator sep4 = new JSeparator(SwingConstants.HORIZONTAL);
sep4.setBorder(new LineBorder(Color.GRAY));
c.fill = GridBagConstraints.HORIZONTAL;
c.gridx = 0;
c.gridy = 19;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(sep4, c);


// If the picture is missing, the code only prints an error and skips the label with its link; the
// rest of the window is still built.
try {
	BufferedImage myPicture = ImageIO.read(new File("Res" + File.separator + "Untitled.png"));
	JLabel picLabel = new JLabel(new ImageIcon(myPicture));
	picLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    picLabel.setToolTipText("Double click for visiting our web site");
    picLabel.addMouseListener(new MouseAdapter()  {
    	public void mouseClicked(MouseEvent e)
    	  {
    	    // The browser opens on every second click, not on a quick double click. The first
    	    // click sets webButtonClick to 1, and the next one browses and resets it to 0. If
    	    // browsing fails, the counter stays at 1, so the next click tries again.
    	    if(webButtonClick==1) {try {
			Desktop.getDesktop().browse(new URI("https://nmr-group.example/en/nmr.html"));
			webButtonClick = 0;
		} catch (IOException | URISyntaxException | UnsupportedOperationException e1) {
			System.out.println("Conection error!");
    		e1.printStackTrace();
		}}else webButtonClick++;
    	  }

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
    });
    
    
    //add picture lable
c.insets = new Insets(2, 2, 10, 2);
c.fill = GridBagConstraints.NONE;
c.anchor = GridBagConstraints.SOUTH;
c.gridx =0;
c.gridy = 20;
c.gridwidth = 2;
c.gridheight = 1;
mainPanel.add(picLabel, c);
 
    
} catch (IOException e) {
	System.out.println("Unable to load front picture!");
	e.printStackTrace();
}

//-----main graphic panel
c.anchor = GridBagConstraints.CENTER;
c.fill =GridBagConstraints.BOTH;
c.insets = new Insets(2, 2, 10, 2);
c.gridx =2;
c.gridy = 0;
// Only the graph panel has weight, so it takes all the extra space on resize; gridheight 21 spans
// rows 0 to 20, the whole control column.
c.weighty = 0.5;
c.weightx = 0.5;
c.gridwidth = 1;
c.gridheight = 21;
mainPanel.add(graphPAnel, c);

// handler is an instance field declared further down; field initialisers run before the
// constructor body, so it is already set when this line runs.
setTransferHandler(handler);
 
 
//---------
//-----------------
if(forChabgeButton) {currentXDomain = "Chemical shift, ppm"; graph = new Graph(null,null,currentXDomain);} else {
currentXDomain = "Resonance frequency, Hz"; graph = new Graph(null,null,currentXDomain);}

graphPAnel.setLayout(new BorderLayout());
graphPAnel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
graphPAnel.add(graph.chartPanel, BorderLayout.CENTER);
graphPAnel.validate();

file.add(open);
file.add(saveM);
file.add(saveAs);
file.add(new JSeparator());
file.add(exit);
menu.add(file);
updated.setEnabled(false);
about.add(manual);
about.add(contact);
about.add(updated);
menu.add(about);

setJMenuBar(menu);

addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
        ClosingPrompt cp=new ClosingPrompt();
        cp.getDialog().setVisible(true);
    }
});

//for hz, ppm

hzRadioButton.addActionListener(new ActionListener() {

	@Override
	public void actionPerformed(ActionEvent e) {
	
		// The colours change on every click, but the chart is rebuilt only when the counters show
		// that ppm was displayed.
		hzRadioButton.setBackground(Color.LIGHT_GRAY);
		ppmRadioButton.setBackground(myColor);
		
		if(hzRadioButtonCounter==0) {
		
    	currentXDomain = "Resonance frequency, Hz";
    	
    	forChabgeButton = false;
    	double scaleFactor;
        
    	// The field holds the spectrometer frequency in MHz, so ppm times MHz gives Hz: 10 ppm at
    	// 400 MHz is 4000 Hz. Text that is not a plain number makes parseDouble throw
    	// NumberFormatException.
    	scaleFactor = Double.parseDouble(basicFrequencyText.getText());
    
    	// The bounds are read from the old chart before buildNewGraph replaces it, and they are
    	// converted so the same part of the spectrum stays in view.
    	double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound()*scaleFactor;
		double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound()*scaleFactor;
		double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
		double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
		
		
    	// The same dot lists are redrawn; only the axis label passed in differs.
    	buildNewGraph(inputDotsList,maximemsList,currentXDomain);
		
		// The new chart starts with its own range, so the converted bounds are applied after it is
		// built.
		graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
		graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
		graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
		graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
		
		// Zeroing the ppm counter lets the next ppm click convert again, and the Hz counter
		// turning non-zero blocks a repeated Hz click.
		ppmRadioButtonCounter = 0;
		hzRadioButtonCounter++;
		
		}}
});

ppmRadioButton.addActionListener(new ActionListener() {

	@Override
	public void actionPerformed(ActionEvent e) {
		
		ppmRadioButton.setBackground(Color.LIGHT_GRAY);
		hzRadioButton.setBackground(myColor);
		
        if(ppmRadioButtonCounter==0) {
		
		currentXDomain = "Chemical shift, ppm";
		
		forChabgeButton = true;
		
		System.out.println();
		
		double scaleFactor;
		
		scaleFactor = Double.parseDouble(basicFrequencyText.getText());
		
		// Hz divided by MHz gives ppm: 4000 Hz at 400 MHz is 10 ppm.
		double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound()/scaleFactor;
		double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound()/scaleFactor;
		double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
		double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
		
		buildNewGraph(inputDotsList,maximemsList,currentXDomain);
		
		graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
		graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
		graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
		graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
		
		
		
		hzRadioButtonCounter = 0;
		ppmRadioButtonCounter++;
		
		}
		
	}});

backgroundCorrectionRadioButton.addActionListener(new ActionListener(){

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each mode button recolours its label, disables all four action buttons, and re-enables
		// only the buttons of its own mode.
		changeRadioButtons(backgroundCorrectionRadioButton, Color.DARK_GRAY);
		buttonEnabler(backgroundFixButton, null);
	}
	
});

smoothRadioButton.addActionListener(new ActionListener(){

	@Override
	public void actionPerformed(ActionEvent e) {
		changeRadioButtons(smoothRadioButton, Color.MAGENTA);
		buttonEnabler(smoothOptionButton, smooth);
		
	}
	
});

selectPointsForCalcRadioBurron.addActionListener(new ActionListener(){

	@Override
	public void actionPerformed(ActionEvent e) {
		changeRadioButtons(selectPointsForCalcRadioBurron, Color.GREEN);
		buttonEnabler(calculationButton,null);
	}
	
});

   smooth.addActionListener(new ActionListener() {
    
   
		@Override
		public void actionPerformed(ActionEvent e) {
			// Needs a loaded spectrum and an envelope; the warning dialog blocks until it is
			// dismissed, and the smoothing runs after that.
			if(inputDotsList==null||inputDotsList.size()==0||maximemsList.size()==0) {JOptionPane.showMessageDialog(null, "Spectrum shape has to be found first!"); return;}
			JOptionPane.showMessageDialog(null, "The intensity of the experimental points will be slightly changed!");
			
			// Whole-spectrum mode saves the envelope first, because the pass below changes
			// intensities in place and Undo needs the earlier values.
			if(currentSmoothOption.equals(smoothOptions.WholeSpectrum)) {
			undo.setEnabled(true);
			undoHendler.addState(maximemsList);
			
				// Each strict dip is replaced by the mean of its two neighbours; for intensities
				// 5, 2, 7 the middle becomes 6. The middle index i+1 runs from 1 to size-3, so the
				// first dot and the last two are never changed. The pass edits in place from left
				// to right, so a raised dot becomes the left neighbour in the next test.
				for(int i = 0; i<maximemsList.size()-3; i++) {
            		if(maximemsList.get(i+1).getIntencity()<maximemsList.get(i).getIntencity()&&maximemsList.get(i+1).getIntencity()<maximemsList.get(i+2).getIntencity()) {
            			 double y = (maximemsList.get(i).getIntencity()+maximemsList.get(i+2).getIntencity())/2;
            			 maximemsList.get(i+1).setIntencity(y);
            		}}
				
				
				//----
				double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
				double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
				double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
				double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
				
				// The chart is rebuilt to show the smoothed envelope, and the bounds read just
				// before it are restored afterwards.
				buildNewGraph(inputDotsList, maximemsList,currentXDomain);
				
				graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
				graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
				graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
				graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
				
				}
			
			// Region mode smooths only the dips whose position lies strictly between the two
			// smoothing bounds.
			if(currentSmoothOption.equals(smoothOptions.SpecificRegion)) {
				
				undo.setEnabled(true);
				undoHendler.addState(maximemsList);
				
				// Both bounds at 0 are taken to mean that no region has been marked.
				if(x1ForSmoothing==0&&x2ForSmoothing==0) {JOptionPane.showMessageDialog(null, "Region for smoothing has to be defined at first!"); return;}
				
				if(currentXDomain.equalsIgnoreCase("Resonance frequency, Hz")) {
					
					// After the swap, x1ForSmoothing is the upper bound, so the test below reads
					// x2 < position < x1; marks 50 and 300 become x1 = 300 and x2 = 50.
					makeValuesForSmoothInRangeCorrectOrder();
					
				System.out.println("*** x1 smooths " + x1ForSmoothing);
				System.out.println("*** x2 smooths " + x2ForSmoothing);
				
            	for(int i = 0; i<maximemsList.size()-3; i++) {
            		// The region test is on the dip at i+1. The region is the open interval
            		// (x2ForSmoothing, x1ForSmoothing).
            		if((maximemsList.get(i+1).getHz()<x1ForSmoothing&&maximemsList.get(i+1).getHz()>x2ForSmoothing)&&(maximemsList.get(i+1).getIntencity()<maximemsList.get(i).getIntencity()&&maximemsList.get(i+1).getIntencity()<maximemsList.get(i+2).getIntencity())) {
            			 double y = (maximemsList.get(i).getIntencity()+maximemsList.get(i+2).getIntencity())/2;
            			 maximemsList.get(i+1).setIntencity(y);
            		}}
            	
				}
				
				
				// In ppm mode the same rule is applied, but the bounds are compared with each
				// dot's ppm.
				if(currentXDomain.equalsIgnoreCase("Chemical shift, ppm")){
					makeValuesForSmoothInRangeCorrectOrder();
					
					for(int i = 0; i<maximemsList.size()-3; i++) {
	            		if((maximemsList.get(i+1).getPpm()<x1ForSmoothing&&maximemsList.get(i+1).getPpm()>x2ForSmoothing)&&(maximemsList.get(i+1).getIntencity()<maximemsList.get(i).getIntencity()&&maximemsList.get(i+1).getIntencity()<maximemsList.get(i+2).getIntencity())) {
	            			 double y = (maximemsList.get(i).getIntencity()+maximemsList.get(i+2).getIntencity())/2;
	            			 maximemsList.get(i+1).setIntencity(y);
	            		}}
				}
				//----
				double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
				double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
				double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
				double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
				
				buildNewGraph(inputDotsList,maximemsList,currentXDomain);
				// The new chart carries no region markers, so they are drawn again from the stored
				// bounds.
				graph.makeCrosschairForSmoothRegions(x1ForSmoothing, x2ForSmoothing);
				
				graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
				graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
				graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
				graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
				
			}
			
		}
	});
   
   undo.addActionListener(new ActionListener() {
	    
       
	    // The cases are tried in order. If an envelope exists, the saved envelope is restored and
	    // the method returns. Otherwise crosshair marks are taken back, and then, if an envelope
	    // was just deleted, it is restored. Delete empties maximemsList, which is why undoing a
	    // delete is reached only through the later branches.
	    public void actionPerformed(ActionEvent e) {
	    	
	   //for undo smooth	
	    	if(maximemsList.size()!=0) {
	    		
	    	double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
			double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
			double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
			double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
			
			
	    	// The element is read and drawn first and then becomes maximemsList; removeLastState
	    	// is called only after it has been read.
	    	ArrayList<Dot> tempList = undoHendler.getUndoElement(undo);
	    	buildNewGraph(inputDotsList, tempList,currentXDomain);
	    	
	    	maximemsList = tempList;
	    	undoHendler.removeLastState();
	    	
	    	graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
			graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
			graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
			graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY); return;}
	    	
	    	//_______________
	    	
	    	if(graph.getCrosshairArray().size()>0) {
	    	
	    		// delta 0 means no calculation bounds are set, so only the last mark is taken back
	    		// and the click count lowered by one. Otherwise the bounds are cleared and every
	    		// mark is removed at once.
	    		if(delta==0) {   		
	    	graph.chartPanel.removeOverlay(graph.getCrosshairArray().get(graph.getCrosshairArray().size()-1));
	    	graph.getCrosshairArray().remove(graph.getCrosshairArray().size()-1);
	    	System.out.println("*** undo");
	    	graph.setClickCount(graph.getClickCount()-1);} else
	    	{System.out.println("*** calc has already happened");
	    	
	    	finalCalculateX1 = 0;
		    finalCalculateX2 = 0;
		    delta = 0;
			    
			    for(CrosshairOverlay co:graph.getCrosshairArray()) {
			    	graph.chartPanel.removeOverlay(co);
			    }
			    
			   // A fresh list replaces the old one after each of its overlays has been removed
			   // from the chart panel.
			   graph.setCrosshairArray(new ArrayList<CrosshairOverlay>());
	    	
			    graph.setClickCount(0);}
	    	}
	    //___________________
	    	
	    	//for undo delete spectral shape
	    	if(deleteSpectrumShapeCicked==true) {
	    		// The flag is cleared first, so a later Undo does not restore the deleted envelope
	    		// a second time.
	    		deleteSpectrumShapeCicked = false;
	    		
	    		double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
				double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
				double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
				double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
				
	    		ArrayList<Dot> tempList = undoHendler.getUndoElement(undo);
		    	buildNewGraph(inputDotsList, tempList,currentXDomain);
		    	
		    	maximemsList = tempList;
		    	undoHendler.removeLastState();
		    	
		    	graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
				graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
				graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
				graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY); return;
	    		
	    	}
	    	
	      }
	    
	    });
   
   
  open.addActionListener(new ActionListener() {
	    
       
	    public void actionPerformed(ActionEvent e) {
	    	
	    	// The frequency field becomes editable even if the dialog is then cancelled.
	    	basicFrequencyText.setEditable(true);
	    	
	    	File file = null;
	    	
	    	if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
	    		basicFrequencyText.setText("");
	    		
	            // cleanFields resets the previous spectrum's envelope, marks, undo states and unit
	            // before reading, so nothing from it carries into the new one.
	            cleanFields();
	    		file = fc.getSelectedFile();
				// A null result leaves the old chart on screen and skips the checker and the path
				// setup.
				inputDotsList = reader.readInputFile(2, 3, 1, file);
				if(inputDotsList!=null) {
					 buildNewGraph(inputDotsList,null,currentXDomain);
					 
					 FrequencyFieldChecker checker = new FrequencyFieldChecker();
		             // As a daemon thread, the checker does not keep the JVM running after the
		             // window has gone.
		             checker.setDaemon(true);
		             checker.start();
		             openedFilePath = null;
		      
		             System.out.println("Full path of opened file is " + file.getPath());
		             
		             
		             int lengthOfOpenedFile = file.getName().length();
		             // Cutting the file name's length off the full path leaves the folder with its
		             // separator: a/b/spec.txt becomes a/b/.
		             openedFilePath =  file.getPath().substring(0, file.getPath().length()-lengthOfOpenedFile);
		             
		             System.out.println("Path of opened file is " + openedFilePath);
		             
					}
				
	    		
	        }	
	
	    }
	    
	   
});
  
  calculationButton.addActionListener(new ActionListener() {
	    
      
	    public void actionPerformed(ActionEvent e) {
	    	
	    	 // Each run starts a new envelope; the previous one is not pushed to the undo handler.
	    	 maximemsList = new ArrayList<Dot>();
	    	 peaksDotList = new ArrayList<ArrayList<Dot>>();
	    	
	    	//-----for finding max
	    	
	    	 if(basicFrequencyText.getText().equalsIgnoreCase("")) {JOptionPane.showMessageDialog(null, "Please, enter the basic transmitter frequency!"); return;}
	    	
	    	 boolean conditionLeft;
	    	 boolean conditionRight;
	    	 
	    	 double currentPosition1;
	    	 double currentPosition2;
	    	 
	    	 // A 0 in either bound means the marks are not complete; setRangeValues fills both.
	    	 if(finalCalculateX1==0||finalCalculateX2==0) {JOptionPane.showMessageDialog(null, "There are no defined points!"); return;}
	    	 
	    	 if(inputDotsList.size()==0) {JOptionPane.showMessageDialog(null, "There is no spectra!"); return;}
	    	
	    	 currentPosition1 = finalCalculateX1;
	    	 currentPosition2 = finalCalculateX2;
	    	 
	    	 System.out.println("finalCalculateX1 " + finalCalculateX1);
    		 System.out.println("finalCalculateX2 " + finalCalculateX2);
	    	 System.out.println("delta " + delta);
	    	 
	    	 // The search walks from X1 upward in steps of delta, and then from X2 downward.
	    	 conditionLeft = true;
	    	 conditionRight = false;
	    	 
	    	 // left part
	    	 
	    	 while(conditionLeft) {
	    		 
	    		 ArrayList<Dot> list = new ArrayList<Dot>();
	    		
	    		 // The upward walk stops once the window centre passes the first spectrum dot's
	    		 // Hz. With X1 = 1000, delta = 100 and a first dot at 1250 Hz, windows are centred
	    		 // on 1000, 1100 and 1200, and the walk stops at 1300.
	    		 if(currentPosition1>inputDotsList.get(0).getHz()) {
	    			 
	    			 System.out.println("Left edge is earned");
	    			 
	    			 conditionLeft = false;
	    			 conditionRight = true;
	    			 break;
	    			 
	    		 }
	    		 
	    		 for(Dot d:inputDotsList) {
	    			 
	    			 // Each window is open at both ends, (centre - delta/2, centre + delta/2), so
	    			 // a dot exactly on a border joins neither window. Copies are stored, so later
	    			 // changes to the envelope leave inputDotsList as it was.
	    			 if(d.getHz()<currentPosition1+delta/2&&d.getHz()>currentPosition1-delta/2) {
	    				 list.add(new Dot(d.getHz(),d.getPpm(),d.getIntencity()));
	    			 }	 
	    		 }
	    		 
	    		 peaksDotList.add(list); 
	    		 currentPosition1+=delta;
	    		 
	    	 }
	    	 
	    	 
	    	 
	    	 // right part
	    	 while(conditionRight) {
	    		 
	    		 ArrayList<Dot> list2 = new ArrayList<Dot>();
	    		 
	    		 // The downward walk stops once the centre falls below the last dot's Hz: X2 =
	    		 // 900, delta = 100 and a last dot at 620 Hz give windows at 900, 800 and 700.
	    		 if(currentPosition2<inputDotsList.get(inputDotsList.size()-1).getHz()) {
	    			 
	    			 System.out.println("Right edge is earned");
	    			 
	    			 conditionRight = false;
	    			 break;
	    			 
	    		 }
	    		 
	    		 for(Dot d:inputDotsList) {
	    			 
	    			 if(d.getHz()<currentPosition2+delta/2&&d.getHz()>currentPosition2-delta/2) {
	    				 list2.add(new Dot(d.getHz(),d.getPpm(),d.getIntencity()));
	    			 }	 
	    		 }
	    		 
	    		 peaksDotList.add(list2); 
	    		 currentPosition2-=delta;
	    	 }
	    	 
	    	 System.out.println("Peak list size " + peaksDotList.size());
	    	
	    	
	    	
	    	
	    	// findMaximum starts from the first dot of each list, so every window has to contain
	    	// at least one dot.
	    	for(int i = 0; i<peaksDotList.size(); i++) {
	    		maximemsList.add(findMaximum(peaksDotList.get(i)));
	    		
	    	}
	    	
	    	
	    	//for graph
	    	sortList(maximemsList);
	    	// The two walks add windows in opposite directions, so the envelope is sorted just
	    	// before it is drawn.
	    	buildNewGraph(inputDotsList,maximemsList,currentXDomain);
	    
	    	
	    }});
	    	 
	    	 
	    	  	
	    	//___
    

ActionListener saveListener = new ActionListener() {
	    
       
	    // convertStectra runs before the overwrite question, so the resampled list is rebuilt even
	    // if the user then answers No.
	    public void actionPerformed(ActionEvent e) {
	    	
	    	if(maximemsList.size()==0) {JOptionPane.showMessageDialog(null, "It's necessary to find spectrum shape first!"); return;}
	    	
	    	convertStectra();
	    	
	    	int input = JOptionPane.showConfirmDialog(null, "Files with name \"1r\"/\"OutputASCII\"/\"Output\" will be rewritten. Do you want to continue?","Warning!", JOptionPane.YES_NO_OPTION);
	    	
	    	if(input==JOptionPane.YES_OPTION) {
	    		
	    		
	    		// TopSpin inputs also get a binary 1r file, and other input types get only the
	    		// text and CSV files. Every file goes into the opened file's folder and replaces
	    		// any existing file of the same name.
	    		if(reader.getCurrentInputFileType().equals(InputFileTypes.TopSpinFile1r)||reader.getCurrentInputFileType().equals(InputFileTypes.TopSpinFileAsci)) {
	    			
	    		saveDMFITFile(new File(openedFilePath + "outputASCII.txt"));
	    		
	    		saveForTopSpin(new File(openedFilePath + "1r"));
	    		
	    		saveXXYCSV(new File(openedFilePath + "Output.csv"));
	    		
	    		} else {saveDMFITFile(new File(openedFilePath+"outputASCII.txt")); 
	    		
	    		saveXXYCSV(new File(openedFilePath + "Output.csv"));
	    		
	    		
	    		}
	    		
	    	}
	
	    }
	    
	   
};
 

ActionListener saveAsListener = new ActionListener() {
	    
       
	    public void actionPerformed(ActionEvent e) {
	    	
	    	if(maximemsList.size()==0) {JOptionPane.showMessageDialog(null, "It's necessary to find spectrum shape first!"); return;}
	    	
	    	convertStectra();
	    	// Suggests outputASCII.txt, placed in the chooser's current folder.
	    	File saveFile = new File("outputASCII.txt");
	    	fc.setSelectedFile(saveFile);
	    	
	    	
	    	
if(reader.getCurrentInputFileType().equals(InputFileTypes.TopSpinFile1r)||reader.getCurrentInputFileType().equals(InputFileTypes.TopSpinFileAsci)) {	   	
	    	if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
	    		
	    		saveDMFITFile(fc.getSelectedFile());
	            
	    		// The folder of the chosen file, /d/spec.txt gives /d/, where the 1r and CSV files
	    		// are written.
	    		String outputFolder = fc.getSelectedFile().getAbsoluteFile().getParent() + File.separator;
	    		
	    		saveForTopSpin(new File(outputFolder + "1r"));
	    		
	    		saveXXYCSV(new File(outputFolder + "Output.csv"));
	        }
	    	 
} else {
	
	if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
		
		saveDMFITFile(fc.getSelectedFile());
        
		// As in the TopSpin branch, Output.csv is written next to the chosen file.
		String outputFolder = fc.getSelectedFile().getAbsoluteFile().getParent() + File.separator;
		
		saveXXYCSV(new File(outputFolder + "Output.csv"));
    }
}
	    	
	    	
	
	
	
	    }
	    
	   
};
 
// A menu item and a button share each listener, so both routes run the same code.
saveM.addActionListener(saveListener); 
saveButton.addActionListener(saveListener);
saveAs.addActionListener(saveAsListener);
saveAsButton.addActionListener(saveAsListener);

backgroundFixButton.addActionListener(new ActionListener() {
    
    public void actionPerformed(ActionEvent e) {
    	
    	undo.setEnabled(true);
		undoHendler.addState(maximemsList);
    	
    	if(inputDotsList==null) {JOptionPane.showMessageDialog(null, "There is no spectra opened!!"); return;}
    	if(maximemsList.size()==0) {JOptionPane.showMessageDialog(null, "It's necessary to find spectrum shape first!"); return;}
    	// At least two marked positions are needed; after the ascending sort, the region is the
    	// open interval between the two smallest.
    	if(graph.getBackgroundPoints().size()==0||graph.getBackgroundPoints().size()==1) {JOptionPane.showMessageDialog(null, "There is no defined region for background correction!"); return;}
    	
    	JOptionPane.showMessageDialog(null, "The intensity of the experimental points (noise region) will be changed!");
    	
    	// The Hz and ppm branches differ only in which coordinate is tested and in how widely the
    	// random values spread.
    	if(currentXDomain.equalsIgnoreCase("Resonance frequency, Hz")) {
    		
    		
    		double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
			double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
			double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
			double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
			
    		graph.getBackgroundPoints().sort(Comparator.naturalOrder());
    		ArrayList<Double> list = new ArrayList<Double>();  		
    		
    		for(Dot d:maximemsList) {
    		
    			if(d.getHz()>graph.getBackgroundPoints().get(0)&&(d.getHz()<graph.getBackgroundPoints().get(1))){
    				list.add(d.getIntencity());
    			}}
    		
    		
    		// The level is the mean of the first and last envelope intensities inside the region,
    		// not of all of them: 12 and 8 give 10. With no envelope point inside the region,
    		// nothing is changed.
    		double averageBackgroundValue = list.isEmpty() ? 0 : (list.get(0)+list.get(list.size()-1))/2;
    		
    		for(Dot d:maximemsList) {
        		
        			if(d.getHz()>graph.getBackgroundPoints().get(0)&&(d.getHz()<graph.getBackgroundPoints().get(1))){
        				// rm lies in [-0.5, 0.5), so each point in the region gets a value between
        				// 0.5 and 1.5 times the level: a level of 10 gives values from 5 up to 15.
        				double rm = (Math.random()-0.5);
        				
        				d.setIntencity(averageBackgroundValue+averageBackgroundValue*rm);
        				
        			}}
    		
    		buildNewGraph(inputDotsList,maximemsList,currentXDomain);
    		
    		graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
    		graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
    		graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
    		graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
    		
    		// The marks are cleared, so another correction needs a newly marked region.
    		graph.setBackgroundPoints(new ArrayList<Double>());
    		
    		}
    	
    	
    	if(currentXDomain.equalsIgnoreCase("Chemical shift, ppm")) {
    		
    		
    		double lowerEdgeX = graph.chart.getXYPlot().getDomainAxis().getLowerBound();
			double HigherEdgeX = graph.chart.getXYPlot().getDomainAxis().getUpperBound();
			double lowerEdgeY = graph.chart.getXYPlot().getRangeAxis().getLowerBound();
			double HigherEdgeY = graph.chart.getXYPlot().getRangeAxis().getUpperBound();
			
    		graph.getBackgroundPoints().sort(Comparator.naturalOrder());
    		ArrayList<Double> list = new ArrayList<Double>();  		
    		
    		for(Dot d:maximemsList) {
    		
    			if(d.getPpm()>graph.getBackgroundPoints().get(0)&&(d.getPpm()<graph.getBackgroundPoints().get(1))){
    				list.add(d.getIntencity());
    			}}
    		
    		
    		double averageBackgroundValue = list.isEmpty() ? 0 : (list.get(0)+list.get(list.size()-1))/2;
    		
    		for(Dot d:maximemsList) {
        		
        			if(d.getPpm()>graph.getBackgroundPoints().get(0)&&(d.getPpm()<graph.getBackgroundPoints().get(1))){
        				// Here rm lies in [-0.25, 0.25), so a level of 10 gives values from 7.5 up
        				// to 12.5.
        				double rm = (Math.random()/2-0.25);
        				
        				d.setIntencity(averageBackgroundValue+averageBackgroundValue*rm);
        				
        			}}
    		
    		buildNewGraph(inputDotsList,maximemsList,currentXDomain);
    		
    		graph.chart.getXYPlot().getDomainAxis().setLowerBound(lowerEdgeX);
    		graph.chart.getXYPlot().getDomainAxis().setUpperBound(HigherEdgeX);
    		graph.chart.getXYPlot().getRangeAxis().setLowerBound(lowerEdgeY);
    		graph.chart.getXYPlot().getRangeAxis().setUpperBound(HigherEdgeY);
    		
    		graph.setBackgroundPoints(new ArrayList<Double>());
    		
    		}
    	
    	}  
});

deleteSpectrumShapeB.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    	
		if(inputDotsList==null||inputDotsList.size()==0||maximemsList.size()==0) {JOptionPane.showMessageDialog(null, "There is no spectral shape to remove!"); return;}
    	
    	// The envelope is saved and the flag is set below, so Undo can bring the envelope back.
    	undoHendler.addState(maximemsList);
    	
    	deleteSpectrumShapeCicked = true;
    	
    	undo.setEnabled(true);
    	
    	unselectAdnDisable();
    	
    	finalCalculateX1 = 0;
	    finalCalculateX2 = 0;
	    delta = 0;
		    
	    peaksDotList = new ArrayList<ArrayList<Dot>>();
	      maximemsList = new ArrayList<Dot>();
	    	maximemsListMultiplied = new ArrayList<Dot>();
	    	
	    	reader = new myReader();
	    	
	    	currentSmoothOption = smoothOptions.WholeSpectrum;
	    	
	    	// The spectrum is redrawn with no envelope, and the reset zoom is not restored.
	    	buildNewGraph(inputDotsList,null,currentXDomain);
	    	
	    	x1ForSmoothing = 0;
	    	x2ForSmoothing = 0;
	    	
	    	for(JRadioButton jrb:radioButtonArray) {
    			jrb.setForeground(Color.BLACK);
    		}
    	
    }});
	    

cleanButton.addActionListener(new ActionListener() {
    
    public void actionPerformed(ActionEvent e) {
    	
    	
    	
    	// Unlike delete, Clean all also removes every undo state, so there is nothing for Undo to
    	// return to.
    	int result = JOptionPane.showConfirmDialog(null, "Are you sure you want to clean current data up? (All unsaved data will be lost!)", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if(result == JOptionPane.YES_OPTION) {
    		
    		
    	ppmRadioButton.setEnabled(false);
    	currentXDomain = "Resonance frequency, Hz";
    	hzRadioButton.setSelected(true);
    	hzRadioButtonCounter = 1;
    	ppmRadioButtonCounter = 0;
    	
    	 unselectAdnDisable();
		    
			    finalCalculateX1 = 0;
			    finalCalculateX2 = 0;
			    delta = 0;
				    
				    peaksDotList = new ArrayList<ArrayList<Dot>>();
				      maximemsList = new ArrayList<Dot>();
				    	maximemsListMultiplied = new ArrayList<Dot>();
				    	
				    	basicFrequencyText.setText("");
				    	nuclei.setText("-");
				      
				    	reader = new myReader();
				    	
				    	// With null lists the chart is drawn empty; inputDotsList itself keeps its
				    	// value.
				    	buildNewGraph(null, null,currentXDomain);
				    	
				    	currentSmoothOption = smoothOptions.WholeSpectrum;
				    	
				    	x1ForSmoothing = 0;
				    	x2ForSmoothing = 0;
				    	
				    	undo.setEnabled(true);
				    	
				    	deleteSpectrumShapeCicked = false;
    	
    	     for(JRadioButton jrb:radioButtonArray) {
    			jrb.setForeground(Color.BLACK);
    		}
			    		
    		undoHendler.removeAllStates();}
    }});



exit.addActionListener(new ActionListener() {
    
    public void actionPerformed(ActionEvent e) {
    	
      ClosingPrompt cp=new ClosingPrompt();
      cp.getDialog().setVisible(true);
     
    }});

manual.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
	
	    // Without desktop support the menu item does nothing.
	    if( Desktop.isDesktopSupported() )
	    {
	        try {
				File myFile = new File("Res" + File.separator + "Manual.pdf");
	            Desktop.getDesktop().open(myFile);
	            
	        } catch (FileNotFoundException fe) {
	        	// FileNotFoundException is caught before its parent IOException, so a missing file
	        	// gets a different message.
	        	JOptionPane.showMessageDialog(null, "Error while loading manual");
	        	
	        } catch (IOException eg) {
	        	JOptionPane.showMessageDialog(null, "Can not find program to open the manual (pdf)");
	        	
	        }
	    }
    }});

contact.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
	
	try {
		Desktop.getDesktop().browse(new URI("https://spectra-lab.example/contact"));
    	webButtonClick = 0;
		} catch (IOException | URISyntaxException | UnsupportedOperationException e1) {
			 JOptionPane.showMessageDialog (null,"Internet connection error. Please visit spectra-lab.example/contact web site"); 
    		System.out.println("Conection error!");
    		e1.printStackTrace();
		}
    }});

zoom.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    		
    		// restoreAutoBounds fits both axes to the data again, dropping any zoom.
    		graph.chartPanel.restoreAutoBounds();
    	}});

smoothOptionButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    	
    	// A new options window is created on every click.
    	new SmoothOptionsWindow();
    	
    }});

validate();
}

/**
 * Resamples the envelope onto the spectrum. The result holds copies of the envelope dots, two edge
 * dots at the spectrum's ends, and one interpolated dot for every spectrum point between
 * neighbouring envelope dots. It needs inputDotsList and maximemsList to be non-empty.
 */
public void convertStectra() {
	
	// Emptied first, so each save builds the list from scratch.
	maximemsListMultiplied = new ArrayList<Dot>();
	// The work runs on its own thread after a 30 ms pause, and convertStectra waits for it, so
	// maximemsListMultiplied is filled before the save handlers write from it.
	class EnvelopeSampling implements Runnable{ public void run() {
	
	try {
		Thread.sleep(30);
	} catch (InterruptedException e1) {
		e1.printStackTrace();
	}
	
	Dot first;
	Dot last;
	
	
	first = new Dot(inputDotsList.get(0).getHz(),inputDotsList.get(0).getPpm(),inputDotsList.get(0).getIntencity());
	last = new Dot(inputDotsList.get(inputDotsList.size()-1).getHz(),inputDotsList.get(inputDotsList.size()-1).getPpm(),inputDotsList.get(inputDotsList.size()-1).getIntencity());
	
	// Sorting makes the first and last elements of the copy the two ends of the envelope, whose
	// intensities the edge dots take.
	sortList(maximemsList);
	ArrayList<Dot> envelope = new ArrayList<Dot>(maximemsList);
	
	first.setIntencity(envelope.get(0).getIntencity());
	last.setIntencity(envelope.get(envelope.size()-1).getIntencity());
	
	// These edge dots go into a copy of maximemsList, so saving leaves the envelope as it is.
	// Each carries the intensity of the nearest envelope point, holding the envelope flat out to
	// the spectrum's first and last Hz.
	envelope.add(0, first);
	envelope.add(envelope.size(), last);
	
	for(Dot d:envelope) {
        maximemsListMultiplied.add(new Dot(d.getHz(), d.getPpm(), d.getIntencity()));
     }
	
	// Each neighbouring pair fills in the spectrum points strictly between them, so n envelope
	// dots plus two edge dots give n+1 gaps.
	for(int i = 0; i<envelope.size()-1; i++) {
    	setDotsInCorrectPosition(envelope.get(i), envelope.get(i+1));}
	
	
	
	// The final sort places the interpolated dots among the copied envelope dots.
	sortList(maximemsListMultiplied);
	
	System.out.println("* Number of dots in output array " + maximemsListMultiplied.size());
	
	}}
	
	// join makes convertStectra wait until the work is done, so the caller's thread stays blocked
	// for the 30 ms pause and the resampling.
	Thread th = new Thread(new EnvelopeSampling());
	th.start();
	try {
		th.join();
	} catch (InterruptedException e1) {
		e1.printStackTrace();
	}
	
	
}

/**
 * Returns the dot with the highest intensity. On a tie the earliest dot wins, because only a
 * strictly greater value replaces the current one. The list must not be empty: get(0) on an empty
 * ArrayList throws IndexOutOfBoundsException.
 */
private static Dot findMaximum(ArrayList<Dot> inputList)
{
   Dot max = inputList.get(0);
   
       for(Dot d:inputList) {
          if(d.getIntencity() > max.getIntencity())
             max = d;
       }
    return max;
}

/**
 * Resets everything tied to the loaded spectrum and envelope, including every undo state, but
 * leaves inputDotsList, the chart and the frequency text to the caller. Open, drop and
 * command-line opening call it before reading a file.
 */
public void cleanFields() {
	ppmRadioButton.setEnabled(false);
	currentXDomain = "Resonance frequency, Hz";
	hzRadioButton.setSelected(true);
	hzRadioButtonCounter = 1;
	ppmRadioButtonCounter = 0;
	deleteSpectrumShapeCicked = false;
	 unselectAdnDisable();
    
	    finalCalculateX1 = 0;
	    finalCalculateX2 = 0;
	    delta = 0;
		    
		    peaksDotList = new ArrayList<ArrayList<Dot>>();
		      maximemsList = new ArrayList<Dot>();
		    	maximemsListMultiplied = new ArrayList<Dot>();
		    	nuclei.setText("-");
		    	reader = new myReader();
		    	
		    	currentSmoothOption = smoothOptions.WholeSpectrum;
		    	
		    	x1ForSmoothing = 0;
		    	x2ForSmoothing = 0;
		    	
		    	undoHendler.removeAllStates();
		    	
		    	for(JRadioButton jrb:radioButtonArray) {
	    			jrb.setForeground(Color.BLACK);
	    		}
	    		
	}
/**
 * Swaps the chart: the old panel is removed and a Graph built from the given lists takes its
 * place. Null lists give an empty chart or a spectrum without an envelope. The parameter hides the
 * static field of the same name. To keep the zoom, callers read the axis bounds before this call
 * and set them again after it.
 */
private void buildNewGraph (ArrayList<Dot> inputDotsList, ArrayList<Dot> shapeDotsList, String xName) {
	
	graphPAnel.removeAll();
	graphPAnel.revalidate();
	
	 graph = new Graph(inputDotsList,shapeDotsList,xName);

	 graphPAnel.setLayout(new BorderLayout());
	 graphPAnel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	 graphPAnel.add(graph.chartPanel, BorderLayout.CENTER);
	 graphPAnel.validate();
	 
}

/**
 * Adds to maximemsListMultiplied one dot for each spectrum point whose Hz lies strictly between
 * the pair, with its intensity taken from the line fitted to the pair. firstDot must have the
 * higher Hz, or no point qualifies. For a line through both dots, (1000 Hz, 10) and (900 Hz, 20)
 * give y = -0.1x + 110, so a point at 950 Hz gets 15.
 */
private void setDotsInCorrectPosition(Dot firstDot, Dot secondDot) {
	
	 ArrayList<Double> X = new ArrayList<Double>();
	 X.add(firstDot.getHz());
	 X.add(secondDot.getHz());
	 
	 ArrayList<Double> Y = new ArrayList<Double>();
	 Y.add(firstDot.getIntencity());
	 Y.add(secondDot.getIntencity());
	 
	 double [] AB = LinearRegression.RegressionParamsCalc(X, Y);
	
	 
	 for(int i = 0; i < inputDotsList.size(); i++) {
		 
		 if(inputDotsList.get(i).getHz()<firstDot.getHz()&&inputDotsList.get(i).getHz()>secondDot.getHz()) {
			 // AB[0] multiplies Hz and AB[1] is added, so they act as the slope and the intercept.
			 maximemsListMultiplied.add(new Dot(inputDotsList.get(i).getHz(),inputDotsList.get(i).getPpm(),AB[0]*inputDotsList.get(i).getHz()+AB[1]));
		 }
	 }
	
}

/**
 * Sorts in place, in reverse of Dot's natural order. The interpolation fills a gap only when the
 * first dot of a pair has the higher Hz, so this order has to put higher Hz first for the output
 * to be filled.
 */
private void sortList(ArrayList<Dot> inputList) {
	
	inputList.sort(Comparator.reverseOrder());
	
}

/**
 * Turns three marks into the calculation bounds. The marks are sorted from high to low; the peak
 * in the upper gap gives finalCalculateX1 and the peak in the lower gap gives finalCalculateX2,
 * both in Hz, and delta is the distance between them. Marks 100, 300 and 200 sort to 300, 200,
 * 100, and peaks at 250 and 150 Hz give delta = 100. The order of the arguments does not matter.
 */
protected static void setRangeValues(double x1, double x2, double x3) {
	
	Double[] array = {x1,x2,x3};
	
	// The array is boxed because Collections.reverseOrder cannot sort a primitive double array.
	Arrays.sort(array, Collections.reverseOrder());
	
	System.out.println("arr from setRangeValues " + array[0]);
	System.out.println("arr from setRangeValues " + array[1]);
	System.out.println("arr from setRangeValues " + array[2]);
	
	finalCalculateX1 = setValuesForCalc(array[0],array[1]);
	finalCalculateX2 = setValuesForCalc(array[1],array[2]);
	
	delta = finalCalculateX1 - finalCalculateX2; 
	
	System.out.println("finalCalculateX1 is " + finalCalculateX1);
	System.out.println("finalCalculateX2 is " + finalCalculateX2);
	System.out.println("delta is  " + delta);
	
	
}

/**
 * Precondition: the marks are in the unit shown (Hz or ppm) and at least one dot lies strictly
 * inside (calculateX2, calculateX1). Otherwise the list stays empty and findMaximum throws. The
 * result is in Hz either way.
 */
private static double setValuesForCalc(double calculateX1, double calculateX2) {
	
	ArrayList<Dot> list = new ArrayList<Dot>();

	// The selected radio button, not currentXDomain, decides which coordinate the marks are
	// compared with.
	if(hzRadioButton.isSelected()) {
		
		
	 for(Dot d:inputDotsList) {
		 
		 if(d.getHz()<calculateX1&&d.getHz()>calculateX2) {
			 list.add(d);
		 }}} else {
		 
	 for(Dot d:inputDotsList) {
		 
		 if(d.getPpm()<calculateX1&&d.getPpm()>calculateX2) {
			 list.add(d);
		 }}}
	
	return findMaximum(list).getHz();
}

/**
 * Swaps the smoothing bounds only when needed, so that x1ForSmoothing ends up the larger; equal
 * bounds stay as they are.
 */
private void makeValuesForSmoothInRangeCorrectOrder() {

	if(x2ForSmoothing>x1ForSmoothing) {double tmp = x2ForSmoothing; x2ForSmoothing = x1ForSmoothing; x1ForSmoothing = tmp;}
	
	
}

/**
 * Lets files be dropped onto the window; the constructor installs it with setTransferHandler.
 */
private  TransferHandler handler = new TransferHandler() {
	
	@Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        if(!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            return false;
        }
       return true;
        

    }
	
	@Override
    public boolean importData(TransferHandler.TransferSupport support) {
        if(!canImport(support)) {
            return false;
        }

        Transferable t = support.getTransferable();

        try {
            // The cast is unchecked; the file-list flavour delivers a java.util.List of File.
            List<File> l = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);

            // Each dropped file goes through the same reset and read as Open, so when several
            // files are dropped, the later ones replace the earlier.
            for(File f : l) {
            	
            	 String importedFileFullName = f.getPath();
            	 System.out.println("**** Dragged file path is " + importedFileFullName);
            	 
            	 basicFrequencyText.setEditable(true);
         	    	
         	    	File file = null;
         	    	
         	    		basicFrequencyText.setText("");
         	    		
         	            cleanFields();
         	    		file = new File(importedFileFullName);
         				inputDotsList = reader.readInputFile(2, 3, 1, file);
         				if(inputDotsList!=null) {
         					 buildNewGraph(inputDotsList,null,currentXDomain);
         					 
         					 FrequencyFieldChecker checker = new FrequencyFieldChecker();
         		             checker.setDaemon(true);
         		             checker.start();
         		             openedFilePath = null;
         		      
         		             System.out.println("Full path of opened file is " + file.getPath());
         		             
         		             
         		             int lengthOfOpenedFile = file.getName().length();
         		             openedFilePath =  file.getPath().substring(0, file.getPath().length()-lengthOfOpenedFile);
         		             
         		             System.out.println("Path of opened file is " + openedFilePath);
         		             
         					}
         				
         	    		
         	        
                
            }
            
            
            
            return true;

        } catch(UnsupportedFlavorException e) {
        	
        	JOptionPane.showMessageDialog(null, "Unsupported file format!");
            return false;
        } catch(IOException e) {
        	
        	 JOptionPane.showMessageDialog(null, "Error while file reading!");
            return false;
        }
    }

};

/**
 * Opens the file at inFilePath the same way as Open, but without a dialog; main sets the path from
 * the first argument before calling this. With no path set, it does nothing.
 */
public void openFileFromShortcurt() {
	
	if(inFilePath==null) return;
	
	basicFrequencyText.setEditable(true);
	File file = new File(inFilePath);
	
		basicFrequencyText.setText("");
            cleanFields();
		
		inputDotsList = reader.readInputFile(2, 3, 1, file);
		if(inputDotsList!=null) {
			 buildNewGraph(inputDotsList,null,currentXDomain);
			 
			 FrequencyFieldChecker checker = new FrequencyFieldChecker();
             checker.setDaemon(true);
             checker.start();
             openedFilePath = null;
      
             System.out.println("Full path of opened file is " + file.getPath());
             
             int lengthOfOpenedFile = file.getName().length();
             openedFilePath =  file.getPath().substring(0, file.getPath().length()-lengthOfOpenedFile);
             System.out.println("Path of opened file is " + openedFilePath);
             
			}
			
		
}

/**
 * Writes maximemsListMultiplied as rows of Hz and intensity, each value followed by a tab. When
 * the frequency field is not empty, a title line and a frequency line come first. Hz keeps three
 * decimals and intensity four, so 1234.56789 Hz is written as 1234.568.
 */
public void saveDMFITFile(File saveFile) {
	
	try(BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile)))
	{
	    
	    if(!basicFrequencyText.getText().equalsIgnoreCase("")) {
	    	
	    	writer.write("ti:" + '\t');
	    	writer.write("\n");
	    	
	    	// Commas become dots, so the frequency line uses a dot whichever decimal separator was
	    	// typed.
	    	String s = basicFrequencyText.getText().replace(",", ".");
	    
	    	writer.write("##freq " + s + '\t');
	    	writer.write("\n");
	    	
	    }
	   
	    
	    for (int i = 0; i < maximemsListMultiplied.size(); i++) {
	        
	    	// String.format follows the default locale and may write a comma as the decimal point;
	    	// the replace keeps a dot in the file.
	    	String x = String.format("%.3f", maximemsListMultiplied.get(i).getHz()).replace(",", ".");
	    	String y = String.format("%.4f", maximemsListMultiplied.get(i).getIntencity()).replace(",", ".");
	    	
	    	writer.write(x + '\t');
	        writer.write(y + '\t');
	        writer.write("\n");
	    }
	    
	}
	catch (IOException e1) {
	    e1.printStackTrace();
	    JOptionPane.showMessageDialog(null, "Saving error!");
	    System.out.println("Saving error from DMFit file");
	    
	   }	
	
}
/**
 * Writes each intensity as a 4-byte little-endian int with nothing else in the file, so n dots
 * give 4n bytes.
 */
public void saveForTopSpin(File r1) {
	
	try{
	
	ByteBuffer bb = ByteBuffer.allocate(maximemsListMultiplied.size()*4);
    bb.order(ByteOrder.LITTLE_ENDIAN);
    
    int j = 0;
    
    for(int i = 0; i<maximemsListMultiplied.size(); i++) {
    System.out.println("* " + (int)maximemsListMultiplied.get(i).getIntencity());
    // The cast truncates toward zero (12.9 becomes 12, -3.7 becomes -3) and clamps values beyond
    // the int range. putInt with an index leaves the buffer's position at 0, so the write below
    // sends the whole buffer without a flip.
    bb.putInt(j,(int)maximemsListMultiplied.get(i).getIntencity());
    j+=4;
    }
    System.out.println("*" +  maximemsListMultiplied.size());
    
		// try-with-resources closes the channel even if the write throws.
		try(FileChannel out = new FileOutputStream(r1).getChannel()){
		out.write(bb);
		System.out.println("size " + out.size());
		}
	
	}
	catch (IOException e1) {
	    e1.printStackTrace();
	    JOptionPane.showMessageDialog(null, "Saving error!");
	    System.out.println("Saving error from 1r file");
	    
	}
		
}

/**
 * Writes Hz, ppm and intensity as tab-separated rows, each value followed by a tab, under a
 * comma-separated header line.
 */
public void saveXXYTXT (File outputXXY) {
  
	try(BufferedWriter writer = new BufferedWriter(new FileWriter(outputXXY))){
	
	
	writer.write("Hz, ppm, Intensity" + '\n');
	
for(Dot d:maximemsListMultiplied) {
	
	String x1 = String.format("%.3f", d.getHz()).replace(",", ".");
	String x2 = String.format("%.4f", d.getPpm()).replace(",", ".");
	String y = String.format("%.4f", d.getIntencity()).replace(",", ".");
	
	writer.write(x1 + '\t');
    writer.write(x2 + '\t');
    writer.write(y + '\t');
    writer.write("\n");
	
	
}
	
  
	
	}catch (IOException e2) {
	    e2.printStackTrace();
	    JOptionPane.showMessageDialog(null, "Saving error!");
	    System.out.println("Saving error from XXY file");
	}
  
	
}

/**
 * Writes Hz, ppm and intensity separated by semicolons, each row ending in a semicolon, under a
 * semicolon-separated header; Hz keeps three decimals and ppm and intensity four.
 */
public void saveXXYCSV (File outputXXYCSV) {
	  
	try(BufferedWriter writer = new BufferedWriter(new FileWriter(outputXXYCSV))){
		
	writer.write("Hz;ppm;Intensity" + '\n');
for(Dot d:maximemsListMultiplied) {
		
		String x1 = String.format("%.3f", d.getHz()).replace(",", ".");
		String x2 = String.format("%.4f", d.getPpm()).replace(",", ".");
		String y = String.format("%.4f", d.getIntencity()).replace(",", ".");
		
		writer.write(x1 + ";");
	    writer.write(x2 + ";");
	    writer.write(y + ";");
	    writer.write("\n");
		
		
	}
		
	  
		
		}catch (IOException e2) {
		    e2.printStackTrace();
		    JOptionPane.showMessageDialog(null, "Saving error!");
		    System.out.println("Saving error from XXY file");
		}
	  
}


/**
 * First disables all four mode buttons, then enables the one or two buttons passed in; a null
 * second argument enables only the first.
 */
public void buttonEnabler(JButton buttonPassed1, JButton buttonPassed2) {
	
	   
	for(JButton button:buttonarrat) {
		button.setEnabled(false);
	}
	buttonPassed1.setEnabled(true);
	
	if(buttonPassed2!=null) buttonPassed2.setEnabled(true);
    
	
}


 /**
  * After this, no mode is selected, so one has to be chosen again before its buttons are enabled.
  */
 private void unselectAdnDisable() {
    
    	for(JButton button:buttonarrat) {
    		button.setEnabled(false);
    		
    	}
    	
    	editingRadioButtonGroup.clearSelection();
    }

 /**
  * Sets every editing label to black and then gives the chosen one its colour, so exactly one
  * label is highlighted.
  */
 private void changeRadioButtons(JRadioButton radioButton, Color highlightedColor) {
	    
		for(JRadioButton jr:radioButtonArray) {
			
			jr.setForeground(Color.BLACK);
			
			if(jr.equals(radioButton)) {
			
				jr.setForeground(highlightedColor);
			}
		}
 } 
 

public static void main(String[] args)  {
	
	try {
		// A look-and-feel failure is ignored, and the default Swing look stays.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException
			| IllegalAccessException e) {
	}
		
	MainWindow mw = new MainWindow();
	
	System.out.println(mw.basicFrequancy.getFont().toString());
	
	//for shortCut
	if(args.length>0) {
	// Only the first argument is used, as the file to open at start-up.
	inFilePath = args[0];
	mw.openFileFromShortcurt();
	
	}
	//-----
}
	
}
