/*
 * A table cell renderer that shows each cell value as its toString text, reusing this one
 * component for every cell.
 */
package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DCSynCellStringRenderer extends DefaultTableCellRenderer {

	public DCSynCellStringRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(JTable t, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Overriding without calling super skips the selection and focus colouring that
		// DefaultTableCellRenderer would apply.
		this.setText(value.toString());
		return this;
	}

}
