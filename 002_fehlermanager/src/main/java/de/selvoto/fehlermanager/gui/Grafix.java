package de.selvoto.fehlermanager.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class Grafix {
	/**
	 * Fenster Groesse Änden und in die Mitte des Bildschirms setzen
	 * 
	 */
	public static void resizeWindow(JFrame frame, int frameWidth, int frameHeight) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window. On a screen 1920 pixels wide, a frame 600 wide gets x = 960 - 300 =
		// 660.
		int x = (int) dim.getWidth() / 2 - frameWidth / 2;
		int y = (int) dim.getHeight() / 2 - frameHeight / 2;
		frame.setBounds(x, y, frameWidth, frameHeight);
	}

}
