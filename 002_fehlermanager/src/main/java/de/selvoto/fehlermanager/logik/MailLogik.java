/*
 * Sends one mail over SMTP using the host, mailadresse, benutzername and passwort values from
 * PropertieHandler. The same configured address serves as sender and recipient. MessagingException
 * is printed and not passed on, so callers cannot tell whether the send worked.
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
	public void sendMail (String betreff, String content, boolean isTextOnly) {
		PropertieHandler propertieHandler = PropertieHandler.getInstance();
		String mailAdresse = propertieHandler.getPropertie("mailadresse");
		Properties props = new Properties();
		props.put("mail.smtp.host", propertieHandler.getPropertie("host"));
		// getDefaultInstance returns a process-wide shared session; the properties given here only
		// take effect when that session is first created, so a later change of the host property
		// does not reach it.
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);
		try
        {
            // Absender
            Address fromAddress = new InternetAddress(mailAdresse);
            message.setFrom(fromAddress);

            // Message
            message.setSubject(betreff);
            // isTextOnly picks text/plain, otherwise the same string is sent as text/html.
            message.setContent(content, (isTextOnly) ? "text/plain" : "text/html");

            // Empfänger
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailAdresse, false));

            // Updates the message headers before sending.
            message.saveChanges();
            
            Transport transport = session.getTransport("smtp");
            try {
                // The password comes through getPropertie, which runs it through
                // PasswortDecoderEncoder before it is used to log in.
                transport.connect(propertieHandler.getPropertie("host"), propertieHandler.getPropertie("benutzername"), propertieHandler.getPropertie("passwort"));
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                // The finally block closes the connection even when connect or send throws.
                transport.close();
            }
        } catch (MessagingException e) {
        	e.printStackTrace();
        }
	}
}
