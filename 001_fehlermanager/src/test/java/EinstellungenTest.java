/*
 * Tests the settings handling and e-mail sending of the error window. A shared PropertieHandler
 * singleton holds the mail settings. Each test starts from the values set in mailEinstellen and
 * builds FehlermeldungFrame instances whose E-Mail button depends on those settings. The password
 * test reads fehlermanager.properties directly to compare the stored form with what the handler
 * returns. The mail test runs a GreenMail SMTP server that receives what the button sends.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import de.selvoto.fehlermanager.gui.FehlermeldungFrame;
import de.selvoto.fehlermanager.logik.PropertieHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * fehlermanager.properties (im Arbeitsverzeichnis der Tests unter target/) und der E-Mail-Versand
 */
public class EinstellungenTest {
	/**
	 * The same instance serves every test, so a value changed in one test stays until
	 * mailEinstellen overwrites it.
	 */
	private final PropertieHandler propertieHandler = PropertieHandler.getInstance();
	private FehlermeldungFrame frame;

	@BeforeEach
	void mailEinstellen() {
		// All four mail settings are reset before each test, so the button test (which blanks them
		// one at a time) and the password test (which changes passwort) leave nothing behind; user
		// and password also match the GreenMail account in the mail test.
		propertieHandler.setPropertie("mailadresse", "fehler@localhost");
		propertieHandler.setPropertie("host", "localhost");
		propertieHandler.setPropertie("benutzername", "fehler");
		propertieHandler.setPropertie("passwort", "geheim");
		propertieHandler.setPropertie("application", "Testanwendung");
	}

	@AfterEach
	void schliessen() {
		if (frame != null) {
			frame.dispose();
		}
	}

	@Test
	void passwortStehtKodiertInDerDateiUndWirdDekodiertGelesen() throws Exception {
		// The value contains ':' and '=', which the properties format escapes on storing, so the
		// round trip covers those characters too.
		propertieHandler.setPropertie("passwort", "Ge:heim=1");
		Properties datei = new Properties();
		try (Reader eingabe = Files.newBufferedReader(Paths.get("fehlermanager.properties"))) {
			datei.load(eingabe);
		}
		assertFalse(datei.getProperty("passwort").contains("heim"));
		assertEquals("Ge:heim=1", propertieHandler.getPropertie("passwort"));
	}

	@Test
	void mailKnopfNurWennAlleVierMailAngabenGesetztSind() {
		frame = new FehlermeldungFrame(new IllegalStateException("Knopf"), getClass());
		assertNotNull(StartTest.knopf(frame, "E-Mail"));
		for (String key : new String[] { "mailadresse", "host", "benutzername", "passwort" }) {
			String wert = propertieHandler.getPropertie(key);
			// A blank value counts as unset for the button; the frame is rebuilt to check it
			// against the changed setting, and the old value is restored so only one setting is
			// missing per pass.
			propertieHandler.setPropertie(key, " ");
			frame.dispose();
			frame = new FehlermeldungFrame(new IllegalStateException("Knopf"), getClass());
			assertNull(StartTest.knopf(frame, "E-Mail"), key);
			propertieHandler.setPropertie(key, wert);
		}
	}

	@Test
	void mailKnopfSchicktDieTechnischeAnsicht() throws Exception {
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
		try {
			greenMail.setUser("fehler@localhost", "fehler", "geheim");
			// sendMail setzt keinen Port: die erste Default-Session bestimmt ihn
			Properties props = new Properties();
			props.put("mail.smtp.host", "localhost");
			props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
			Session.getDefaultInstance(props, null);

			frame = new FehlermeldungFrame(new IllegalStateException("Mail"), getClass());
			StartTest.knopf(frame, "E-Mail").doClick();

			MimeMessage[] nachrichten = greenMail.getReceivedMessages();
			assertEquals(1, nachrichten.length);
			InternetAddress[] adresse = InternetAddress.parse("fehler@localhost");
			assertArrayEquals(adresse, nachrichten[0].getFrom());
			assertArrayEquals(adresse, nachrichten[0].getAllRecipients());
			assertEquals("Fehlermeldung Anwendung Testanwendung " + frame.getFormatedTimestamp(), nachrichten[0].getSubject());
			// das letzte CRLF des Textes geht im SMTP-Datenende auf
			assertEquals(frame.getFehlermeldung(false), nachrichten[0].getContent() + "\r\n");
		} finally {
			// Stopping in finally frees the SMTP port even when an assertion fails.
			greenMail.stop();
		}
	}
}
