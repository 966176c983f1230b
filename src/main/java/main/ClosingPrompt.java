/*
 * Builds a modal "close the program?" confirmation dialog and keeps it hidden, so showing it is
 * left to whoever calls getDialog. Yes ends the whole process through System.exit(0). Cancel only
 * hides the dialog again, so the same instance can be shown repeatedly.
 */
package main;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ClosingPrompt {
	private JDialog dialog;

	public JDialog getDialog() {
		return dialog;
	}

	public ClosingPrompt() {

		JButton yes = new JButton("Yes");
		JButton no = new JButton("Cancel");

		JLabel label = new JLabel("Are you sure you want to close the program?");
		JLabel label2 = new JLabel("(All unsaved data will be lost!)");
		final Font myFont = new Font("Tahoma", Font.PLAIN, 13);

		// The owner is a new JFrame that is never shown. Because the dialog is modal,
		// setVisible(true) blocks the caller until Yes or Cancel is pressed.
		JFrame frame = new JFrame();

		dialog = new JDialog(frame, "", true);
		dialog.setSize(350, 130);
		dialog.setVisible(false);
		// The icon path is relative, so it is resolved against the process's working directory,
		// not the class path.
		dialog.setIconImage(new ImageIcon("Res/A.gif").getImage());
		dialog.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		yes.setFont(myFont);
		no.setFont(myFont);
		label.setFont(myFont);
		label2.setFont(myFont);

		gbc.insets = new Insets(2, 2, 2, 2);

		gbc.gridx = 0;
		gbc.gridy = 0;
		dialog.add(label, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		dialog.add(label2, gbc);

		// Both buttons share cell (0,2). The WEST/EAST anchors and the opposite 50-pixel insets
		// push them to the two sides of that one cell so they don't overlap.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 50, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 2;
		dialog.add(yes, gbc);

		gbc.insets = new Insets(0, 0, 0, 50);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		dialog.add(no, gbc);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenDimention = toolkit.getScreenSize();
		// This centers the dialog on the screen using the size set above. For example, on a
		// 1920x1080 screen a 350x130 dialog goes to x=(1920-350)/2=785 and y=(1080-130)/2=475.
		int x = (screenDimention.width - dialog.getWidth()) / 2;
		int y = (screenDimention.height - dialog.getHeight()) / 2;
		dialog.setLocation(x, y);

		// yes button
		yes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}

		});

		// no button
		no.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});

	}

}
