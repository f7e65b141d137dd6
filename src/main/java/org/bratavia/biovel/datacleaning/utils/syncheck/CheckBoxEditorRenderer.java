package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.bratavia.biovel.datacleaning.syncheck.SynCheckDialog;

/**
 * One instance both renders and edits the name column. Ticking or unticking a box keeps the
 * dialog's exclude list in step with the table.
 */
public class CheckBoxEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor,
		ActionListener {
	private JCheckBox checkbox = new JCheckBox();
	// Painting other rows while a box is held down must not change the edited box's tick.
	private JCheckBox rendererCheckbox = new JCheckBox();
	private JLabel label = new JLabel();
	SynCheckDialog scdialog;
	JTable table;
	boolean isInput;
	boolean init;
	Map attributes;

	public CheckBoxEditorRenderer(SynCheckDialog scd, JTable t, boolean ip) {
		this.scdialog = scd;
		this.table = t;
		this.isInput = ip;
		this.init = true;

		this.checkbox.setFocusable(true);
		this.checkbox.addActionListener(this);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Column 0 is the name, should be handled by a checkbox
		if (column == SynCheckDialog.SCI_NAME_INDEX) {
			// Column 0 values must be SciName and column 1 values must be LinkLabel, or these
			// casts throw ClassCastException.
			SciName sciName = (SciName) value;

			this.rendererCheckbox.setText(sciName.name);
			Map attributes = rendererCheckbox.getFont().getAttributes();
			this.rendererCheckbox.setSelected(!scdialog.isExcluded(sciName.name));

			// Excluded names are shown struck through
			if (!rendererCheckbox.isSelected()) {
				attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				this.rendererCheckbox.setFont(new Font(attributes));
			} else {
				attributes.put(TextAttribute.STRIKETHROUGH, false);
				this.rendererCheckbox.setFont(new Font(attributes));
			}
			return this.rendererCheckbox;
			// Column 1 is the source, should be handled by a link label
		} else if (column == SynCheckDialog.SOURCE_NAME_INDEX) {
			return (LinkLabel) value;
		}

		return label;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Column 0 is the name, edited with a checkbox
		if (column == SynCheckDialog.SCI_NAME_INDEX) {
			SciName sciName = (SciName) value;
			this.checkbox.setText(sciName.name);
			// The box is reused for every row, so it must take this name's tick, not the last
			// edited cell's.
			this.checkbox.setSelected(!scdialog.isExcluded(sciName.name));
			return this.checkbox;
		} else if (column == SynCheckDialog.SOURCE_NAME_INDEX) {
			return (LinkLabel) value;
		}

		// Should not come this far...
		return label;
	}

	/**
	 * The row and column come from the table's selection. A ticked box removes the name from the
	 * exclude list and an unticked box adds it. Any column other than 0 yields an empty string.
	 */
	public Object getCellEditorValue() {
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();

		if (col == SynCheckDialog.SCI_NAME_INDEX) {
			SciName selSciName = (SciName) table.getValueAt(row, col);
			if (this.checkbox.isSelected()) {
				scdialog.removeFromExcludeList(selSciName);
			} else {
				scdialog.addToExcludeList(selSciName);
			}
			return selSciName;
		}

		return "";
	}

	/**
	 * Stopping the edit on every click makes the table call getCellEditorValue at once, so the
	 * exclude list changes as soon as the box is toggled.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		super.fireEditingStopped();
	}

}
