/*
 * Keeps application settings in a lazily created singleton backed by fehlermanager.properties in
 * the working directory. The file is read once, when the instance is first requested, and every
 * setPropertie call writes the whole property set back at once. Reads and writes of the key
 * passwort, in any letter case, pass the value through PasswortDecoderEncoder.encodePasswort.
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
	private File propFile=new File("./fehlermanager.properties");

	private PropertieHandler(){
		properties=new Properties();
		// If the file is missing or unreadable the error is printed and the properties stay empty,
		// so lookups of ordinary keys return null.
		loadPropertieFile();
	}
	
	/**
	 * laedt das Propertie File
	 */
	private void loadPropertieFile() {
		try (FileInputStream eingabeStream=new FileInputStream(propFile)) {
			properties.load(eingabeStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static PropertieHandler getInstance(){
		if (instance==null)
			instance=new PropertieHandler();
		return instance;
	}

	
	/**
	 * Liest ein Attribut des Propertie Files aus
	 * @param key Name des Attributs; das Passwort wird ueber PasswortDecoderEncoder umgewandelt
	 */
	public String getPropertie(String key){
		// Null for any key absent from the file.
		String value=properties.getProperty(key);
		
		if ("passwort".equalsIgnoreCase(key)){
			value=PasswortDecoderEncoder.encodePasswort(value);
		}
		return value;
	}
	
	/**
	 * Setzt einen Parameter im Propertie File
	 */
	public void setPropertie(String key, String value){
		String tempValue=value;
		
		if ("passwort".equalsIgnoreCase(key)){
			tempValue=PasswortDecoderEncoder.encodePasswort(tempValue);
		}
		
		// Properties rejects a null value with a NullPointerException, before anything is saved.
		properties.setProperty(key, tempValue);
		savePropertieFile();
	}
	
	/**
	 * Speichert das Propertie File ab
	 */
	private void savePropertieFile(){
		try (FileOutputStream ausgabeStream=new FileOutputStream(propFile)) {
			// Even with the empty comment, store writes a comment line ahead of the date line and
			// the entries.
			properties.store(ausgabeStream, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
