/*
 * Shows one caught exception in an always-on-top window: a timestamp and the message, plus a
 * stack-trace view that can be switched on. The constructor records the creation time, builds the
 * layout and then shows the window. Every button and radio button gets a BtnActionListener that
 * calls back into this frame: getFehlermeldung rebuilds the text, getFehlermeldungTextArea
 * receives it, setClipboardContents copies it, and getFormatedTimestamp feeds the mail subject.
 * Because the timestamp is captured only once, every rendering and the mail subject carry the same
 * time.
 */
package de.selvoto.fehlermanager.gui;

import de.selvoto.fehlermanager.FehlerManagerVariablen;
import de.selvoto.fehlermanager.listeners.BtnActionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class FehlermeldungFrame extends JFrame implements ClipboardOwner {


	private static final long serialVersionUID = 1L;
	private Exception e;
	private FehlerManagerVariablen fehlerManagerVariablen;
	/**
	 * Epoch milliseconds taken at construction; every later formatting uses this value, not the
	 * current time.
	 */
	private long timestamp;
	private SimpleDateFormat dateFormat;
	private JTextArea fehlermeldungTextArea;
	
	public FehlermeldungFrame(Exception e, Class clazz) {
		fehlerManagerVariablen = FehlerManagerVariablen.getInstance();
		// Full weekday name, day, full month name, year, then 24-hour time; the trailing SS is
		// milliseconds with at least two digits. Names follow the default locale.
		dateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy HH:mm:ss:SS");
		
		this.e = e;
		// Both dateFormat and timestamp must be set before initialize(), because initialize()
		// already calls getFehlermeldung, which formats the timestamp.
		this.timestamp = new Date().getTime();
		
		
		initialize();
		show();
	}
	
	private void initialize() {
		setTitle("Es ist ein Fehler aufgetreten...");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// A 600x400 window, centred on the screen by Grafix.
		Grafix.resizeWindow(this, 600, 400);
		setResizable(false);
		setAlwaysOnTop(true);
		
		
		getContentPane().setLayout(new BorderLayout());
		
		JLabel alertLbl = new JLabel(fehlerManagerVariablen.getALERT_ICON());
		getContentPane().add(alertLbl, BorderLayout.WEST);

		this.fehlermeldungTextArea = new JTextArea();
		fehlermeldungTextArea.setBackground(Color.ORANGE);
		fehlermeldungTextArea.setEditable(false);
		// Starts in the short user view so the text matches the preselected "Benutzer" radio
		// button.
		fehlermeldungTextArea.setText(getFehlermeldung(true));
		getContentPane().add(new JScrollPane(fehlermeldungTextArea), BorderLayout.CENTER);

		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		JButton okBtn = new JButton("OK");
		okBtn.setIcon(fehlerManagerVariablen.getOK_ICON());
		// Each control gets its own listener instance; BtnActionListener tells the controls apart
		// only by the action command set next.
		okBtn.addActionListener(new BtnActionListener(this));
		okBtn.setActionCommand("ok");
		
		btnPnl.add(okBtn);
		
		JButton clipboardBtn = new JButton("Zwischenablage");
		clipboardBtn.setIcon(fehlerManagerVariablen.getCLIPBOARD_ICON());
		clipboardBtn.addActionListener(new BtnActionListener(this));
		clipboardBtn.setActionCommand("clipboard");
		
		btnPnl.add(clipboardBtn);
		
		JButton mailBtn = new JButton("E-Mail");
		mailBtn.setIcon(fehlerManagerVariablen.getSENDMAIL_ICON());
		mailBtn.addActionListener(new BtnActionListener(this));
		mailBtn.setActionCommand("mail");
		
		btnPnl.add(mailBtn);
		
		JPanel typPnl = new JPanel();
		typPnl.setBorder(new TitledBorder("Ansicht"));
		
		JRadioButton benutzerRbtn = new JRadioButton("Benutzer");
		benutzerRbtn.addActionListener(new BtnActionListener(this));
		benutzerRbtn.setActionCommand("benutzerAnsicht");
		benutzerRbtn.setSelected(true);
		
		JRadioButton technischRbtn = new JRadioButton("Technisch");
		technischRbtn.addActionListener(new BtnActionListener(this));
		technischRbtn.setActionCommand("technischAnsicht");
		
		// The group makes the two view radios mutually exclusive, so only one view is selected at
		// any time.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(benutzerRbtn);
		btnGroup.add(technischRbtn);
		
		typPnl.add(benutzerRbtn);
		typPnl.add(technischRbtn);
		
		btnPnl.add(typPnl);
		
		
		
		getContentPane().add(btnPnl, BorderLayout.SOUTH);

		getFehlermeldung(true);
	}
	
	
	
	/**
	 * Lines end in CRLF. The user view gives two lines, "Zeitstempel:..." and "Fehlermeldung:...".
	 * The technical view adds #BEGIN, one line per stack frame, then #ENDE; with three frames that
	 * makes 2+1+3+1 = 7 lines. A null exception message prints as "Fehlermeldung:null".
	 */
	public String getFehlermeldung(boolean isBenutzerAnsicht) {
		StringBuffer contentBuffer = new StringBuffer();
		
		String datumZeit = String.format("Zeitstempel:%s", getFormatedTimestamp());
		contentBuffer.append(datumZeit);
		contentBuffer.append("\r\n");
		
		String message = String.format("Fehlermeldung:%s",e.getMessage());
		contentBuffer.append(message);
		contentBuffer.append("\r\n");
		
		if (!isBenutzerAnsicht) {
			contentBuffer.append("#BEGIN");
			contentBuffer.append("\r\n");
			
			for (StackTraceElement element : e.getStackTrace()) {
				contentBuffer.append(element.toString());
				contentBuffer.append("\r\n");
			}
			
			contentBuffer.append("#ENDE");
			contentBuffer.append("\r\n");
		}
		
		return contentBuffer.toString();
	}
	
	
	public String getFormatedTimestamp () {
		return dateFormat.format(new Date(timestamp));
	}
	
	
	/**
	 * Copies whatever view the text area shows at that moment. Passing this frame as owner means
	 * lostOwnership is called when another program replaces the clipboard content.
	 */
	public void setClipboardContents() {
	    StringSelection stringSelection = new StringSelection(fehlermeldungTextArea.getText());
	    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	    clipboard.setContents(stringSelection, this);
	}

	
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		
	}
	
	public JTextArea getFehlermeldungTextArea() {
		return fehlermeldungTextArea;
	}
	
}
