/*
 * Lazily creates one shared instance that loads four image icons from classpath resources and
 * hands them out through getters. The icon fields are initialized as part of construction, so all
 * four images load together on the first getInstance call and are reused afterwards.
 */
package de.selvoto.fehlermanager;

import java.net.URL;

import javax.swing.ImageIcon;

public class FehlerManagerVariablen {
	private static FehlerManagerVariablen instance;
	private FehlerManagerVariablen() {
		
	}
	public static FehlerManagerVariablen getInstance() {
		if (instance == null) {
			instance = new FehlerManagerVariablen();
		}
		return instance;
	}
	
	
	private final ImageIcon ALERT_ICON = loadImageIconURL("resourcen/alert.png");
	private final ImageIcon OK_ICON= loadImageIconURL("resourcen/ok.png");
	private final ImageIcon CLIPBOARD_ICON = loadImageIconURL("resourcen/clipboard.png");
	private final ImageIcon SENDMAIL_ICON = loadImageIconURL("resourcen/sendmail.png");
	
	/**
	 * The path has no leading slash, so Class.getResource resolves it relative to this class's
	 * package folder, de/selvoto/fehlermanager/resourcen/.
	 */
	private ImageIcon loadImageIconURL (String imageUrl) {
		URL imgURL =  getClass().getResource(imageUrl);
		return new ImageIcon(imgURL, "");
	}
	
	public ImageIcon getALERT_ICON() {
		return ALERT_ICON;
	}
	
	public ImageIcon getOK_ICON() {
		return OK_ICON;
	}
	
	public ImageIcon getCLIPBOARD_ICON() {
		return CLIPBOARD_ICON;
	}
	
	public ImageIcon getSENDMAIL_ICON() {
		return SENDMAIL_ICON;
	}

}
