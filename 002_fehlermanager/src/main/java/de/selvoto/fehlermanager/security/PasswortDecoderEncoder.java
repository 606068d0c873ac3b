package de.selvoto.fehlermanager.security;

/**
 * Kodierung des Passworts im Propertie File: ROT47 ueber die druckbaren ASCII-Zeichen '!' bis '~'.
 * Zweimal angewendet ergibt sie wieder die Eingabe, daher dient dieselbe Methode zum Kodieren und
 * Dekodieren.
 */
public class PasswortDecoderEncoder {

	public static String encodePasswort(String passwort) {
		// Ohne Propertie File ist das Passwort null und bleibt es.
		if (passwort == null) {
			return null;
		}
		StringBuilder ergebnis = new StringBuilder(passwort.length());
		for (char zeichen : passwort.toCharArray()) {
			if (zeichen >= '!' && zeichen <= '~') {
				zeichen = (char) ('!' + (zeichen - '!' + 47) % 94);
			}
			ergebnis.append(zeichen);
		}
		return ergebnis.toString();
	}
}
