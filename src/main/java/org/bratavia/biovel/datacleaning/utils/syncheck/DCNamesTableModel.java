package org.bratavia.biovel.datacleaning.utils.syncheck;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the input table: one SciName per cell, drawn by DCSynCellStringRenderer, none
 * editable.
 */
public class DCNamesTableModel extends DefaultTableModel {

	public DCNamesTableModel(SciName[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return SciName.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

}
