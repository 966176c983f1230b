/*
 * A small non-modal dialog for choosing between smoothing the whole shape and smoothing a clicked
 * region. Each radio button writes its choice straight into the static
 * MainWindow.currentSmoothOption, which Graph reads on chart clicks. The choice therefore takes
 * effect immediately, and OK only hides the dialog. The initial selection mirrors the option that
 * is current when the dialog is built.
 */
package main;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class SmoothOptionsWindow extends JDialog {

	private JRadioButton wholeSpectrumRadiobutton = new JRadioButton("Smooth whole shape");
	private JRadioButton specificRegionSpectrumRadiobutton = new JRadioButton("Smooth in specific region");
	private JButton buttonOK = new JButton("OK");
	JPanel panel = new JPanel();

	public SmoothOptionsWindow() {
		
		// The dialog is shown before its size, position and contents are set. The validate call
		// further down lays out the components that are added afterwards.
		this.setVisible(true);
		this.setResizable(false);
		this.setTitle("Options");
		this.setSize(new Dimension(170, 120));
		this.setIconImage(new ImageIcon("Res/A.gif").getImage());

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenDimention = toolkit.getScreenSize();

		// This centers the dialog on the screen. For example, a 170x120 dialog on 1920x1080 goes
		// to x=875, y=480.
		int x = (screenDimention.width - this.getWidth()) / 2;
		int y = (screenDimention.height - this.getHeight()) / 2;

		this.setLocation(x, y);

		// The group makes the two choices mutually exclusive.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(wholeSpectrumRadiobutton);
		bgroup.add(specificRegionSpectrumRadiobutton);

		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		panel.add(wholeSpectrumRadiobutton, c);

		c.gridx = 0;
		c.gridy = 1;
		panel.add(specificRegionSpectrumRadiobutton, c);

		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.CENTER;
		panel.add(buttonOK, c);

		this.add(panel);
		
		// If the current option matches neither value, both buttons start unselected.
		if (MainWindow.currentSmoothOption.equals(smoothOptions.WholeSpectrum))wholeSpectrumRadiobutton.setSelected(true);
		if (MainWindow.currentSmoothOption.equals(smoothOptions.SpecificRegion))specificRegionSpectrumRadiobutton.setSelected(true);
		this.validate();

		wholeSpectrumRadiobutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The option is written on the click itself, so closing the window without OK
				// still keeps the choice.
				MainWindow.currentSmoothOption = smoothOptions.WholeSpectrum;
				System.out.println("Whole spectrum smoothing");
				
			}

		});

		specificRegionSpectrumRadiobutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MainWindow.currentSmoothOption = smoothOptions.SpecificRegion;
				System.out.println("Specific region smoothing");
			}
		});
		
		buttonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This only hides the dialog; the instance and its listeners remain.
				setVisible(false);
			}
		});

	}

}
