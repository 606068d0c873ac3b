/*
 * Lazily creates one shared holder that loads fehlermanager.properties once and answers key
 * lookups from memory. Each setPropertie writes the whole file back at once. For the key
 * "passwort", in any letter case, the value passes through PasswortDecoderEncoder.encodePasswort
 * both when it is read and when it is stored.
 */
package de.selvoto.fehlermanager.logik;

import de.selvoto.fehlermanager.security.PasswortDecoderEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertieHandler {
	private static PropertieHandler instance;
	private Properties properties;
	private File propFile;
	
	private PropertieHandler () {
		// A relative path, resolved against the process's current working directory.
		propFile = new File("fehlermanager.properties");
		properties = new Properties();
		loadPropertieFile();
	}
	
	private void loadPropertieFile () {
		try (FileInputStream eingabeStream = new FileInputStream(propFile)) {
			// If the file is missing or unreadable, the trace is printed and the properties stay
			// empty, so every lookup then returns null.
			properties.load(eingabeStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static PropertieHandler getInstance () {
		if (instance == null) {
			instance = new PropertieHandler();
		}
		return instance;
	}
	
	public String getPropertie(String key) {
		String value = properties.getProperty(key);
		if ("passwort".equalsIgnoreCase(key)) {
			value = PasswortDecoderEncoder.encodePasswort(value);
		}
		return value;
	}
	
	public void setPropertie (String key, String value) {
		String tempValue = value;
		if ("passwort".equalsIgnoreCase(key)) {
			tempValue = PasswortDecoderEncoder.encodePasswort(tempValue);
		}
		properties.setProperty(key, tempValue);
		
		savePropertieFile();
	}
	
	private void savePropertieFile() {
		try (FileOutputStream ausgabeStream = new FileOutputStream(propFile)) {
			// Writes all entries, not just the changed one, with an empty comment as header; write
			// errors are only printed.
			properties.save(ausgabeStream, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
