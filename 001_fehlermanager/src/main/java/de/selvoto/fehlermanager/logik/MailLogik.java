/*
 * Sends mail through SMTP and checks whether the settings needed for that are present, all read
 * through the PropertieHandler singleton. The configured address serves as both sender and
 * recipient, the host property is used for the session and the connection, and the user name and
 * password come from the same store.
 */
package de.selvoto.fehlermanager.logik;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailLogik {
	
	public void sendMail(String betreff, String content, boolean isTextOnly){
		PropertieHandler propertieHandler=PropertieHandler.getInstance();
		
		String mailAdresse=propertieHandler.getPropertie("mailadresse");
		
		Properties props = new Properties();
		props.put("mail.smtp.host", propertieHandler.getPropertie("host"));
		// getDefaultInstance returns the JVM-wide default session, so the properties given on a
		// first call stay in effect for later ones; the host is also passed explicitly to connect.
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);
		
		try {
			// Definition des Senders
			Address fromAddress = new InternetAddress(mailAdresse);
			message.setFrom(fromAddress);
			message.setSubject(betreff);
			// isTextOnly picks text/plain; otherwise the body is sent as text/html.
			message.setContent(content, isTextOnly? "text/plain" : "text/html") ;
			// Non-strict parsing of the same address that was set as sender, so the mail goes back
			// to the configured account.
			message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(mailAdresse, false));
			message.saveChanges();

			Transport transport = session.getTransport("smtp");
			try {
				transport.connect(propertieHandler.getPropertie("host"), propertieHandler.getPropertie("benutzername"),
						propertieHandler.getPropertie("passwort"));
				transport.sendMessage(message, message.getAllRecipients());
			} finally {
				// Closed in finally so a failed connect or send does not leave the transport open.
				transport.close();
			}
		} catch (MessagingException e) {
			// Failures are only printed; the caller gets no signal that sending failed.
			e.printStackTrace();
		}
	}

	/**
	 * Prueft, ob alle fuer den Mailversand noetigen Angaben gesetzt sind
	 */
	public static boolean isMailConfigured() {
		boolean result=false;
		
		PropertieHandler propertieHandler=PropertieHandler.getInstance();
		
		String mailadresse=propertieHandler.getPropertie("mailadresse");
		String host=propertieHandler.getPropertie("host");
		String benutzername=propertieHandler.getPropertie("benutzername");
		String passwort=propertieHandler.getPropertie("passwort");
		
		// Each value must be non-null and non-empty after trimming; e.g. a host of only spaces
		// makes the result false. The password is checked after getPropertie's conversion.
		result=(mailadresse!=null && mailadresse.trim().length()>0) && (host!=null && host.trim().length()>0) && 
				(benutzername!=null && benutzername.trim().length()>0) && (passwort!=null && passwort.trim().length()>0);
		return result;
	}
	
}
