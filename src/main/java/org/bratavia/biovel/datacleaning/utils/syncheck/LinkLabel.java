package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * A label that, once given a non-empty URL, looks like a link and opens the URL in the system
 * browser when clicked. Inside a table the label only renders, so TableMouseListener calls
 * openURL for it.
 */
public class LinkLabel extends JLabel {

	private String url = "";

	public LinkLabel() {
		this("");
	}

	public LinkLabel(String text) {
		this(text, "");
	}

	public LinkLabel(String text, String url) {
		super(text);
		setURL(url);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openURL();
			}
		});
	}

	public void setURL(String url) {
		this.url = url;
		if (url.equals("")) {
			setForeground(null);
			setCursor(null);
		} else {
			setForeground(Color.BLUE);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	/**
	 * Opens the URL in the system browser; does nothing when there is no URL.
	 */
	public void openURL() {
		if (url.equals("")) {
			return;
		}
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception ex) {
			Logger.getLogger(LinkLabel.class.getName()).log(Level.WARNING, "Cannot open " + url, ex);
		}
	}

}
