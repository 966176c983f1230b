/*
 * A background thread that waits until MainWindow has a spectrum list, then blinks the
 * basic-frequency field's border red (400 ms on, 400 ms off) while the field is empty. Once text
 * appears it sets a black border, enables the ppm radio button and the thread ends.
 */
package main;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class FrequencyFieldChecker extends Thread{

	@Override
	public void run() {
		
		Border redBorder = BorderFactory.createLineBorder(Color.RED, 1);
		Border blackBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
		
		
		while (true) {
			if (MainWindow.inputDotsList != null) {
				try {
					if (MainWindow.basicFrequencyText.getText().equalsIgnoreCase("")) {
						MainWindow.basicFrequencyText.setBorder(redBorder);
						Thread.sleep(400);
						MainWindow.basicFrequencyText.setBorder(null);
						Thread.sleep(400);
					} else {
						MainWindow.basicFrequencyText.setBorder(blackBorder);
						MainWindow.ppmRadioButton.setEnabled(true);
						// Leaving the loop ends run(), so if the field is emptied again later,
						// nothing rechecks it.
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		
	}

}
