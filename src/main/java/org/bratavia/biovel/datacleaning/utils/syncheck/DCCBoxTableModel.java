package org.bratavia.biovel.datacleaning.utils.syncheck;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the accepted-name and synonym tables: column 0 holds the SciName, ticked in or out
 * through CheckBoxEditorRenderer, column 1 the LinkLabel of its source.
 */
public class DCCBoxTableModel extends DefaultTableModel {

	public DCCBoxTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? SciName.class : LinkLabel.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}

}
