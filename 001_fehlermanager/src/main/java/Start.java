/*
 * Opens the error dialog for a sample NoSuchAlgorithmException, passing AWTError as the class
 * argument.
 */
import de.selvoto.fehlermanager.gui.FehlermeldungFrame;

import java.awt.AWTError;
import java.security.NoSuchAlgorithmException;

public class Start {
	public static void main(String[] args) {
		new FehlermeldungFrame(new NoSuchAlgorithmException("Allgemeiner Fehler bei der Eingabe der Daten"), AWTError.class);
	}
}
