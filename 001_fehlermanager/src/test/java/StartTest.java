/*
 * Tests the error window as Start opens it and the actions of its buttons. knopf walks the
 * component tree to find a button by its label, and benutzerText builds the expected user-view
 * text. Each test clicks buttons and compares the text area or the clipboard with texts built the
 * same way. After each test every open frame is disposed, including the one Start creates without
 * handing it back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.AbstractButton;

import de.selvoto.fehlermanager.gui.FehlermeldungFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Das Fehlerfenster, wie Start es zeigt, und seine Knoepfe
 */
public class StartTest {

	/**
	 * Sucht einen Knopf des Fensters ueber seine Beschriftung, null wenn es keinen gibt
	 */
	public static AbstractButton knopf(Container container, String text) {
		// The search is depth-first in component order: the first button with exactly this label
		// wins, and nested panels are searched before later siblings.
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			if (component instanceof Container) {
				AbstractButton gefunden = knopf((Container) component, text);
				if (gefunden != null) {
					return gefunden;
				}
			}
		}
		return null;
	}

	private static String benutzerText(FehlermeldungFrame frame, String meldung) {
		// For the message "Ansicht" this gives the timestamp line and then
		// "Fehlermeldung:Ansicht", each ended by CRLF.
		return "Zeitstempel:" + frame.getFormatedTimestamp() + "\r\nFehlermeldung:" + meldung + "\r\n";
	}

	@AfterEach
	void schliessen() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	@Test
	void startZeigtDasFensterInDerBenutzerAnsicht() {
		Start.main(new String[0]);
		FehlermeldungFrame frame = null;
		// Start.main returns no frame, so the visible FehlermeldungFrame is looked up; if several
		// are visible, the last one in the list is kept.
		for (Frame offen : Frame.getFrames()) {
			if (offen instanceof FehlermeldungFrame && offen.isVisible()) {
				frame = (FehlermeldungFrame) offen;
			}
		}
		assertEquals("Es ist ein Fehler aufgetreten...", frame.getTitle());
		assertEquals(benutzerText(frame, "Allgemeiner Fehler bei der Eingabe der Daten"),
				frame.getFehlermeldungTextArea().getText());
	}

	@Test
	void technischZeigtDenStacktraceUndBenutzerWiederNurDieMeldung() {
		Exception fehler = new IllegalStateException("Ansicht");
		FehlermeldungFrame frame = new FehlermeldungFrame(fehler, getClass());
		// The technical view is the user text followed by one CRLF-ended line per stack trace
		// element, enclosed by #BEGIN and #ENDE.
		StringBuilder technisch = new StringBuilder(benutzerText(frame, "Ansicht")).append("#BEGIN\r\n");
		for (StackTraceElement element : fehler.getStackTrace()) {
			technisch.append(element).append("\r\n");
		}
		technisch.append("#ENDE\r\n");

		knopf(frame, "Technisch").doClick();
		assertEquals(technisch.toString(), frame.getFehlermeldungTextArea().getText());
		knopf(frame, "Benutzer").doClick();
		assertEquals(benutzerText(frame, "Ansicht"), frame.getFehlermeldungTextArea().getText());
	}

	@Test
	void zwischenablageErhaeltDenGezeigtenText() throws Exception {
		FehlermeldungFrame frame = new FehlermeldungFrame(new IllegalStateException("Kopie"), getClass());
		knopf(frame, "Technisch").doClick();
		knopf(frame, "Zwischenablage").doClick();
		assertEquals(frame.getFehlermeldung(false),
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void okSchliesstDasFenster() {
		FehlermeldungFrame frame = new FehlermeldungFrame(new IllegalStateException("OK"), getClass());
		knopf(frame, "OK").doClick();
		// A frame that was only hidden would still be displayable, so this checks that OK disposed
		// it.
		assertFalse(frame.isDisplayable());
	}
}
