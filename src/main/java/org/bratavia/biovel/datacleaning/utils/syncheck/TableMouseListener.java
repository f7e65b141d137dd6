package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.bratavia.biovel.datacleaning.syncheck.SynCheckDialog;

/**
 * On the input table a click shows the clicked name's accepted names and synonyms. On an
 * accepted-name or synonym table a click on the Source column opens that cell's link, since a
 * renderer never receives the click itself.
 */
public class TableMouseListener extends MouseAdapter {
	SynCheckDialog scdialog;
	JTable table;
	boolean isInput;

	public TableMouseListener(SynCheckDialog scd, JTable t, boolean ip) {
		this.scdialog = scd;
		this.table = t;
		this.isInput = ip;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		if (isInput) {
			scdialog.populateAccSynTable((SciName) table.getValueAt(row, SynCheckDialog.SCI_NAME_INDEX));
		} else if (col == SynCheckDialog.SOURCE_NAME_INDEX) {
			Object value = table.getValueAt(row, col);
			if (value instanceof LinkLabel) {
				((LinkLabel) value).openURL();
			}
		}
	}

}
