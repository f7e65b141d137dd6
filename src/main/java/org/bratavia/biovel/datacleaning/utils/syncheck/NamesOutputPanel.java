/*
 * Lays out a vertical panel with a checklist link label above two single-selection tables, one for
 * accepted names and one for synonyms, and hands the tables to callers through getters. Both
 * tables start with empty models that have no columns, so a caller must set a model before any
 * rows can show. setCheckListUrl passes the URL on to the label.
 */
package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class NamesOutputPanel extends JPanel {
	private JScrollPane accNameScrollPane;
	private JTable accNameTable;
	private LinkLabel chkListUrlLbl;
	private JScrollPane synNamesScrollPane;
	private JTable synNamesTable;

	public NamesOutputPanel() {
		initComponents();
	}

	private void initComponents() {
		this.chkListUrlLbl = new LinkLabel();
		this.accNameScrollPane = new JScrollPane();
		this.accNameTable = new JTable();
		this.synNamesScrollPane = new JScrollPane();
		this.synNamesTable = new JTable();

		this.setLayout(new GridBagLayout());

		this.chkListUrlLbl.setHorizontalAlignment(SwingConstants.CENTER);
		this.chkListUrlLbl.setText("checklist url");
		// Row 0: the label has no vertical weight, so it keeps its preferred height and all spare
		// height goes to the two tables below.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(this.chkListUrlLbl, gridBagConstraints);

		this.accNameScrollPane.setPreferredSize(new Dimension(452, 400));

		this.accNameTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));

		this.accNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With column reordering off, view column indexes stay equal to model column indexes.
		this.accNameTable.getTableHeader().setReorderingAllowed(false);
		this.accNameScrollPane.setViewportView(this.accNameTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// A weighty of 0.2 against the synonym table's 0.8 splits spare height 1:4. For example,
		// 100 spare pixels give 20 to this table and 80 to the synonyms.
		gridBagConstraints.weighty = 0.2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(this.accNameScrollPane, gridBagConstraints);

		this.synNamesScrollPane.setPreferredSize(new Dimension(469, 400));

		this.synNamesTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		this.synNamesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.synNamesTable.getTableHeader().setReorderingAllowed(false);
		this.synNamesScrollPane.setViewportView(this.synNamesTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.8;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(this.synNamesScrollPane, gridBagConstraints);

	}

	public static NamesOutputPanel newInstance() {
		return new NamesOutputPanel();
	}

	public JTable getSynNamesTable() {
		return this.synNamesTable;
	}

	public JTable getAccNameTable() {
		return this.accNameTable;
	}

	public void setCheckListUrl(String url) {
		this.chkListUrlLbl.setURL(url);
	}

}
