/*
 * Shows an exception in an always-on-top Swing window whose text area starts in the user view,
 * holding a timestamp line and the exception message. The constructor stores the exception and
 * fixes the timestamp once, then builds the layout and shows the window, so every rebuilt text
 * carries the same time. Every button and radio button gets its own listener of one type bound to
 * this frame, and they are told apart by their action commands; the mail button only appears when
 * the mail settings are complete. getFehlermeldung(false) adds the stack trace between #BEGIN and
 * #ENDE markers, and setClipboardContents copies whatever text the area currently holds.
 */
package de.selvoto.fehlermanager.gui;

import de.selvoto.fehlermanager.FehlerManagerVariablen;
import de.selvoto.fehlermanager.listeners.BtnActionListener;
import de.selvoto.fehlermanager.logik.MailLogik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class FehlermeldungFrame extends JFrame implements ClipboardOwner{
	private static final long serialVersionUID = 1L;
	private Exception e;
	private FehlerManagerVariablen fehlerManagerVariablen=FehlerManagerVariablen.getInstance();
	/**
	 * Milliseconds captured when the frame is constructed, not when the exception was thrown;
	 * getFormatedTimestamp formats it on each call.
	 */
	private long timestamp;
	/**
	 * Full weekday and month names follow the default locale; SS prints milliseconds with at least
	 * two digits, e.g. 7 ms as 07 and 123 ms as 123.
	 */
	private SimpleDateFormat dateFormat=new SimpleDateFormat("EEEE dd MMMM yyyy HH:mm:ss:SS");
	/**
	 * Kept as a field so the clipboard copy and getFehlermeldungTextArea reach the text being
	 * shown.
	 */
	private JTextArea fehlermeldungTextArea;
	
	public FehlermeldungFrame(Exception e, Class clazz){
		this.e=e;
		this.timestamp=Calendar.getInstance().getTimeInMillis();
		initialize();
		setVisible(true);
	}

	/**
	 * Initialisiert das Fehlermeldungsfenster
	 */
	private void initialize() {
		setTitle("Es ist ein Fehler aufgetreten...");
		// Closing disposes only this window instead of exiting the application.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Grafix.resizeWindow(this, 600, 400);
		setResizable(false);
		setAlwaysOnTop(true);
		getContentPane().setLayout(new BorderLayout());
		
		/** Add Alert to BorderLayout West */
		JLabel alertLbl=new JLabel(fehlerManagerVariablen.getALERT_ICON());
		getContentPane().add(alertLbl,BorderLayout.WEST);
		
		/** Add Fehlermeldung TextArea */
		fehlermeldungTextArea=new JTextArea();
		fehlermeldungTextArea.setBackground(Color.ORANGE);
		fehlermeldungTextArea.setEditable(false);
		// Starts in user view, matching the preselected Benutzer radio button below.
		fehlermeldungTextArea.setText(getFehlermeldung(true));
		getContentPane().add(new JScrollPane(fehlermeldungTextArea),BorderLayout.CENTER);
		
		/** Add Buttonpanel */
		JPanel btnPnl=new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		JButton okBtn=new JButton("OK");
		okBtn.setIcon(fehlerManagerVariablen.getOK_ICON());
		okBtn.addActionListener(new BtnActionListener(this));
		okBtn.setActionCommand("ok");
		btnPnl.add(okBtn);
		
		JButton clipboardBtn=new JButton("Zwischenablage");
		clipboardBtn.setIcon(fehlerManagerVariablen.getCLIPBOARD_ICON());
		clipboardBtn.addActionListener(new BtnActionListener(this));
		clipboardBtn.setActionCommand("clipboard");
		btnPnl.add(clipboardBtn);
		
		// Only offered when all four mail properties are non-blank, as checked by
		// MailLogik.isMailConfigured.
		if (MailLogik.isMailConfigured()){
			JButton mailBtn=new JButton("E-Mail");
			mailBtn.setIcon(fehlerManagerVariablen.getSENDMAIL_ICON());
			mailBtn.addActionListener(new BtnActionListener(this));
			mailBtn.setActionCommand("mail");
			btnPnl.add(mailBtn);
		}
		
		
		JPanel typPnl=new JPanel();
		typPnl.setBorder(new TitledBorder("Ansicht"));
		
		JRadioButton benutzerRbtn=new JRadioButton("Benutzer");
		benutzerRbtn.addActionListener(new BtnActionListener(this));
		benutzerRbtn.setActionCommand("benutzerAnsicht");
		benutzerRbtn.setSelected(true);
		JRadioButton technischRbtn=new JRadioButton("Technisch");
		technischRbtn.addActionListener(new BtnActionListener(this));
		technischRbtn.setActionCommand("technischAnsicht");

		// Grouping makes the two views mutually exclusive, so exactly one stays selected.
		ButtonGroup btnGroup=new ButtonGroup();
		btnGroup.add(benutzerRbtn);
		btnGroup.add(technischRbtn);
		typPnl.add(benutzerRbtn);
		typPnl.add(technischRbtn);
		btnPnl.add(typPnl);
		
		
		
		getContentPane().add(btnPnl,BorderLayout.SOUTH);
		
		getFehlermeldung(true);
	}
	
	/**
	 * holt sich den Aktuellen Text
	 * @param isBenutzerAnsicht true fuer die Benutzeransicht, false zusaetzlich mit Stacktrace
	 */
	public String getFehlermeldung(boolean isBenutzerAnsicht) {
		// Each line ends with CRLF. For the sample in Start the user view is two lines: the
		// timestamp and Fehlermeldung:Allgemeiner Fehler bei der Eingabe der Daten; a null message
		// prints as null.
		StringBuffer contentBuffer = new StringBuffer();
		
		String datumZeit=String.format("Zeitstempel:%s", getFormatedTimestamp());
		contentBuffer.append(datumZeit);
		contentBuffer.append("\r\n");
		String message=String.format("Fehlermeldung:%s", e.getMessage());
		contentBuffer.append(message);
		contentBuffer.append("\r\n");
		
		if (!isBenutzerAnsicht){
			contentBuffer.append("#BEGIN");
			contentBuffer.append("\r\n");
			// One line per stack frame, innermost call first.
			for (StackTraceElement element : e.getStackTrace()) {
				contentBuffer.append(element.toString());
				contentBuffer.append("\r\n");
			}
			contentBuffer.append("#ENDE");
			contentBuffer.append("\r\n");
		}

		return contentBuffer.toString();
	}
	
	/**
	 * Liefert den geschmückten TimeStamp
	 */
	public String getFormatedTimestamp() {
		// The same stored instant is formatted each time, so repeated calls give identical
		// strings.
		return dateFormat.format(new Date(timestamp));
	}

	public void setClipboardContents() {
        // Copies the text as it currently stands in the area, so what is copied depends on which
        // text was last put there.
        StringSelection stringSelection = new StringSelection(fehlermeldungTextArea.getText());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Registering this frame as owner means the clipboard reports loss of ownership through
        // lostOwnership.
        clipboard.setContents(stringSelection, this);
	}

	/**
	 * Nothing is done when another program replaces the clipboard contents.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	public JTextArea getFehlermeldungTextArea() {
		return fehlermeldungTextArea;
	}

}
