/*
 * Handles every control of a FehlermeldungFrame by comparing the action command, ignoring case.
 * "ok" closes the frame and the two view commands rewrite its text area. "mail" sends the report
 * by e-mail and "clipboard" copies the shown text. Any other command is ignored.
 */
package de.selvoto.fehlermanager.listeners;

import de.selvoto.fehlermanager.gui.FehlermeldungFrame;
import de.selvoto.fehlermanager.logik.MailLogik;
import de.selvoto.fehlermanager.logik.PropertieHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BtnActionListener implements ActionListener {
	
	private FehlermeldungFrame fehlermeldungFrame;
	
	public BtnActionListener(FehlermeldungFrame fehlermeldungFrame) {
		this.fehlermeldungFrame = fehlermeldungFrame;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if ("ok".equalsIgnoreCase(e.getActionCommand())) {
			fehlermeldungFrame.dispose();
		} else if ("benutzerAnsicht".equalsIgnoreCase(e.getActionCommand())) {
			fehlermeldungFrame.getFehlermeldungTextArea().setText(fehlermeldungFrame.getFehlermeldung(true));
		} else if ("technischAnsicht".equalsIgnoreCase(e.getActionCommand())) {
			fehlermeldungFrame.getFehlermeldungTextArea().setText(fehlermeldungFrame.getFehlermeldung(false));
		} else if ("mail".equalsIgnoreCase(e.getActionCommand())) {
			PropertieHandler propertieHandler = PropertieHandler.getInstance();
			// The subject reads "Fehlermeldung Anwendung <application property> <formatted
			// timestamp>". The body is always the technical view, whichever view is selected, and
			// is sent as plain text. The mail is sent directly inside this handler.
			new MailLogik().sendMail(new StringBuilder("Fehlermeldung Anwendung ").append(propertieHandler.getPropertie("application")).append(" ").append(fehlermeldungFrame.getFormatedTimestamp()).toString(), fehlermeldungFrame.getFehlermeldung(false), true);
		} else if ("clipboard".equalsIgnoreCase(e.getActionCommand())) {
			fehlermeldungFrame.setClipboardContents();
		}		
	}
}
