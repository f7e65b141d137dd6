/*
 * Shows a Swing dialog for reviewing name-expansion results. The list given to the constructor is
 * turned into a set of SciName input names, which fill a one-column table on the left. The names
 * for the selected input appear on the right as one tab per checklist key, each tab holding an
 * accepted-name table and a synonym table. getTabPanel caches one NamesOutputPanel per checklist
 * in panelMap, so each panel's listeners and row sizing are set only once, while
 * populateAccSynTable clears the tabbed pane and rebuilds the table models for whichever SciName
 * it receives. Exclusion is kept both in each SciName's exclude flag and in exclude_list, and
 * buildUniqueNameList reads the list when occurrences are requested. Both buttons and Esc end in
 * doClose, after which the caller reads getReturnStatus and then getUniqueNameList or
 * getSaveResultList, depending on which list was filled.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;

import org.bratavia.biovel.datacleaning.utils.syncheck.CheckBoxEditorRenderer;
import org.bratavia.biovel.datacleaning.utils.syncheck.DCCBoxTableModel;
import org.bratavia.biovel.datacleaning.utils.syncheck.DCNamesTableModel;
import org.bratavia.biovel.datacleaning.utils.syncheck.DCSynCellStringRenderer;
import org.bratavia.biovel.datacleaning.utils.syncheck.LinkLabel;
import org.bratavia.biovel.datacleaning.utils.syncheck.NamesOutputPanel;
import org.bratavia.biovel.datacleaning.utils.syncheck.SciName;
import org.bratavia.biovel.datacleaning.utils.syncheck.SynCheckUtilsFactory;
import org.bratavia.biovel.datacleaning.utils.syncheck.TableMouseListener;

/**
 * Extends JDialog, so when modal is true the caller's setVisible(true) blocks until doClose runs;
 * results are read from this object afterwards.
 */
public class SynCheckDialog extends javax.swing.JDialog {

    /**
     * Row height in pixels, shared by the input table and by both tables of every output panel.
     */
    public static final int ROW_HEIGHT = 25;
    /**
     * Width in pixels used as both the preferred and the maximum width of column SOURCE_NAME_INDEX
     * in the output tables. This holds the link column at 50 px while the name column takes the
     * remaining width.
     */
    public static final int URL_COLUMN_WIDTH = 50;
    /**
     * Column positions in the output table models: column 0 holds the SciName with the check box
     * editor, and column 1 holds the LinkLabel for its source.
     */
    public static final int SCI_NAME_INDEX = 0;
    public static final int SOURCE_NAME_INDEX = 1;
    public static final int SOURCE_URL_INDEX = 2;

    /**
     * Input names as SciName objects, built once in the constructor; its iteration order fixes the
     * row order of the input table.
     */
    Set nameSet;

    /**
     * The list passed to the constructor; it is handed back as saveResultList when the save button
     * is pressed.
     */
    List synreqres_list;
    /**
     * Stays empty until the save button points it at the same list object as synreqres_list.
     */
    List saveResultList; //The final list of SynRequestReseponses
    /**
     * Stays empty until the find button replaces it with the result of buildUniqueNameList.
     */
    List uniqueNameList;
    /**
     * Holds plain name strings rather than SciName objects, so exclusion applies to every SciName
     * that shares a name.
     */
    List exclude_list; // names to exclude from search
    /**
     * Maps a checklist key to its output panel for the whole life of the dialog, so each panel and
     * its mouse listeners are created only once.
     */
    Map<String, NamesOutputPanel> panelMap;

    /**
     * A return status code - returned if the dialog has been cancelled
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if one of the action buttons has been pressed
     */
    public static final int RET_OK = 1;

    /**
     * Creates new form SynCheckDialog
     *
     * @param parent
     * @param modal
     * @param srrList
     */
    @SuppressWarnings("empty-statement")
    public SynCheckDialog(java.awt.Frame parent, boolean modal, List srrList) {
        // super must come first; initComponents then builds and packs the widgets, so the
        // getHeight call below reports the packed height.
        super(parent, modal);
        initComponents();

        //Set the dialog size to the screen height if it does no fit in the screen
        if (this.getHeight() > Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
            // Example: a packed height of 864 on a screen 768 pixels high gives a new height of
            // 718, and the width is kept.
            this.setSize(new Dimension(this.getWidth(), (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 50));
        }

        // Initialize dialog variables and data structures
        synreqres_list = srrList;
        // The result lists start empty rather than null, so after a cancel the getters return
        // empty lists.
        saveResultList = new ArrayList();
        uniqueNameList = new ArrayList();
        exclude_list = new ArrayList();
        panelMap = new HashMap<String, NamesOutputPanel>();

        // Every element of this set is cast to SciName later, in populateInputTable and in
        // buildUniqueNameList.
        nameSet = SynCheckUtilsFactory.buildNames(synreqres_list);

        // With no names, the input table keeps the empty model from initComponents, and the output
        // pane stays empty.
        if (nameSet != null && !nameSet.isEmpty()) {
            // Populate input table
            // Each row contains a name
            populateInputTable();
            // Select first row with names in new name processing
            inputTable.setRowSelectionInterval(0, 0);
            // Turning on cell selection and selecting row 0, column 0 highlights the first input
            // name, which matches the tabs built just after.
            inputTable.setCellSelectionEnabled(true);
            inputTable.setRowSelectionInterval(0, 0);
            inputTable.setColumnSelectionInterval(0, 0);
            // Column 0 of the input model holds the SciName objects placed there by
            // populateInputTable, so the cast holds.
            SciName firstSciName = (SciName) inputTable.getValueAt(0, 0);
            populateAccSynTable(firstSciName);
        }

        // Applied even when no names were loaded.
        inputTable.setRowHeight(ROW_HEIGHT);
        // Close the dialog when Esc is pressed
        String cancelName = "cancel";
        // Using the root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map makes Esc work whichever
        // child has focus. The key stroke is mapped to an action name, and the action map links
        // that name to the close action.
        InputMap inputMap = getRootPane().getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        javax.swing.KeyStroke escapeKey = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeKey, cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Follows the same path as the window close box: the status becomes RET_CANCEL and
                // both result lists stay as they were.
                doClose(RET_CANCEL);
            }
        });
    }

    //This method avoids the creation of multiple tabs with the same source name. Names are identified with a tab.
    private NamesOutputPanel getTabPanel(String checklist) {
        NamesOutputPanel nop;
        // On the first request for a checklist, the panel is created, its rows sized, its
        // listeners attached, and it is stored in panelMap.
        if (!panelMap.containsKey(checklist)) {
            nop = NamesOutputPanel.newInstance();

            nop.getAccNameTable().setRowHeight(ROW_HEIGHT);
            nop.getSynNamesTable().setRowHeight(ROW_HEIGHT);
            // Listeners too are added only here, so a click runs one listener however often the
            // panel is shown.
            nop.getAccNameTable().addMouseListener(new TableMouseListener(this, nop.getAccNameTable(), false));
            nop.getSynNamesTable().addMouseListener(new TableMouseListener(this, nop.getSynNamesTable(), false));

            // The tab title is the checklist key itself.
            outputTabbedPanel.addTab(checklist, nop);
            panelMap.put(checklist, nop);
        } else {
            // A known panel is reused; the caller replaces its models. It must be re-added because
            // populateAccSynTable empties the tabbed pane first. When the same key comes up twice
            // in one rebuild, once for accepted names and once for synonyms, Swing's addTab moves
            // the component already in the pane instead of adding a second tab.
            nop = panelMap.get(checklist);
            outputTabbedPanel.addTab(checklist, nop);
        }
        //If the panel is new or old, set its Source URL
        String checklisturl = SynCheckUtilsFactory.checklistInfoMap.get(checklist);
        if (checklisturl != null) {
            nop.setCheckListUrl(checklisturl);
        }
        return nop;
    }

    /**
     * This method adds to exclusion list
     *
     * @param sciName
     */
    public void addToExcludeList(SciName sciName) {
        // Sets the flag on this SciName and records its name string; buildUniqueNameList checks
        // only the string list.
        sciName.exclude = true;
        // A List allows duplicates, so adding the same name twice needs two removals before
        // isExcluded returns false.
        exclude_list.add(sciName.name);
    }

    /**
     * This method removes from excluded names list.
     *
     * @param sciName
     */
    public void removeFromExcludeList(SciName sciName) {
        sciName.exclude = false;
        // remove(Object) drops only the first equal string.
        exclude_list.remove(sciName.name);
    }

    public boolean isExcluded(String name) {
        // Linear search by string equality over exclude_list.
        return exclude_list.contains(name);
    }

    /**
     * buildUniqueNameList obtains all accepted, synonym and input names in
     * nameSet, and excludes those that are in exclude_list.
     *
     * @return
     */
    private List buildUniqueNameList() {
        // A HashSet drops repeated names across inputs and checklists, so the result has no
        // duplicate strings and no fixed order.
        Set uniqueNameSet = new HashSet();
        Iterator itr = nameSet.iterator();
        while (itr.hasNext()) {
            // Input names are added whenever they are non-empty; only accepted names and synonyms
            // are checked against the exclude list.
            SciName inputName = (SciName) itr.next();
            //Process input name
            if (inputName != null && !inputName.name.equals("")) {
                uniqueNameSet.add(inputName.name); // Repeated names are discharged because we use a set
            }
            //Process Accepted names
            Iterator<Map.Entry<String, SciName>> anentries = inputName.getAccNameMap().entrySet().iterator();
            while (anentries.hasNext()) {
                Map.Entry<String, SciName> entry = anentries.next();
                SciName accName = entry.getValue();
                if (accName != null && !accName.name.equals("") && !isExcluded(accName.name)) {
                    uniqueNameSet.add(accName.name);
                }
            }
            // Process Synonyms
            Iterator<Map.Entry<String, List<SciName>>> snentries = inputName.getSynMap().entrySet().iterator();
            while (snentries.hasNext()) {
                Map.Entry<String, List<SciName>> entry = snentries.next();
                List synList = entry.getValue();
                // Null or empty synonym lists add nothing.
                if (synList != null && synList.size() > 0) {
                    Iterator synListItr = synList.iterator();
                    while (synListItr.hasNext()) {
                        SciName synName = (SciName) synListItr.next();
                        if (synName != null && !synName.name.equals("") && !isExcluded(synName.name)) {
                            uniqueNameSet.add(synName.name);
                        }
                    }
                }
            }

        }

        // Example: input "A b" with accepted name "C d" and synonyms "A b" and "E f", with "E f"
        // excluded, gives a list holding "A b" and "C d" in hash order.
        return new ArrayList(uniqueNameSet);
    }

    public List getUniqueNameList() {
        return uniqueNameList;
    }

    public List getSaveResultList() {
        return saveResultList;
    }

    /**
     * populateInputTable inserts input names from nameSet into the left
     * scrollTable called inputTable, which is used to search occurrences.
     */
    private void populateInputTable() {
        // One row per input name, in nameSet iteration order, with a single column. Every row is
        // filled, because the loop runs over the whole set.
        SciName[][] inputData = new SciName[nameSet.size()][1];
        Iterator itr = nameSet.iterator();
        int rowCount = 0;
        while (itr.hasNext()) {
            inputData[rowCount][0] = (SciName) itr.next();
            rowCount++;
        }
        DCSynCellStringRenderer dcinputstr = new DCSynCellStringRenderer();

        //Building table
        String[] colNames = {"Input Name"};
        DCNamesTableModel dcntm = new DCNamesTableModel(inputData, colNames);
        // The listener gets true here and false on the output tables. It is added only once,
        // because this private method is called only from the constructor.
        TableMouseListener dcsyntml = new TableMouseListener(this, inputTable, true);
        inputTable.setModel(dcntm);
        inputTable.addMouseListener(dcsyntml);
        inputTable.setDefaultRenderer(SciName.class, dcinputstr);
    }

    /**
     * This method eliminates contents of current tabbed panes and creates a new
     * set of tabbed panes according to the passed sciName accepted and synonym
     * list contents.
     *
     * @param sciName
     */
    public void populateAccSynTable(SciName sciName) {
        // Headers shared by every panel. Models are rebuilt on each call, so only the cached
        // panels and their listeners carry over from the previous selection.
        String[] accColNames = {"Accepted Name", "Source"};
        String[] synColNames = {"Synonym", "Source"};
        // The pane is emptied first, and getTabPanel re-adds tabs in map iteration order,
        // accepted-name keys before synonym keys. A null sciName leaves the pane empty.
        outputTabbedPanel.removeAll();
        if (sciName != null) {
            // Process accepted names
            Iterator<Map.Entry<String, SciName>> anentries = sciName.getAccNameMap().entrySet().iterator();
            while (anentries.hasNext()) {
                Map.Entry<String, SciName> entry = anentries.next();
                String key = entry.getKey();
                SciName accName = entry.getValue();

                // Every key gets a tab, even when its accepted name is null or blank.
                NamesOutputPanel nop = getTabPanel(key);

                if (accName != null && !accName.name.equals("")) {

                    //Setting up the accepted name table
                    Object[][] accData = new Object[1][2];
                    // One row: the SciName in column 0 and a link label in column 1.
                    accData[0][0] = accName;
                    LinkLabel ll;
                    // An empty source_url gives a label with no text; otherwise the label reads
                    // "URL" and carries the address.
                    if (accName.source_url.equals("")) {
                        ll = new LinkLabel("");
                    } else {
                        ll = new LinkLabel("URL", accName.source_url);
                    }
                    accData[0][1] = ll;

                    //Selection or mouse click listeners
                    DCCBoxTableModel dccbtm = new DCCBoxTableModel(accData, accColNames);
                    // Setting a model rebuilds the column model, so the renderer, editor and
                    // widths below have to be set after it, on every call.
                    nop.getAccNameTable().setModel(dccbtm);
                    // A new renderer-editor is made on every call and bound to this table. It
                    // renders both SciName and LinkLabel cells and edits the name column.
                    CheckBoxEditorRenderer cber = new CheckBoxEditorRenderer(this, nop.getAccNameTable(), false);
                    nop.getAccNameTable().setDefaultRenderer(SciName.class, cber);
                    nop.getAccNameTable().setDefaultRenderer(LinkLabel.class, cber);
                    nop.getAccNameTable().getColumnModel().getColumn(SCI_NAME_INDEX).setCellEditor(cber);
                } else {
                    // For a blank accepted name, a zero-row model keeps both headers, so the width
                    // settings below can still find column 1.
                    Object[][] data = new Object[0][];
                    DCCBoxTableModel dccbtm = new DCCBoxTableModel(data, accColNames);
                    nop.getAccNameTable().setModel(dccbtm);
                }

                //Fix the column width for Source
                nop.getAccNameTable().getColumnModel().getColumn(SOURCE_NAME_INDEX).setPreferredWidth(URL_COLUMN_WIDTH);
                //The second column (generally) doesn't have many chars, reduce its max size.
                nop.getAccNameTable().getColumnModel().getColumn(SOURCE_NAME_INDEX).setMaxWidth(URL_COLUMN_WIDTH);
            }

            // Process synonym names
            Iterator<Map.Entry<String, List<SciName>>> snentries = sciName.getSynMap().entrySet().iterator();
            while (snentries.hasNext()) {
                Map.Entry<String, List<SciName>> entry = snentries.next();
                String key = entry.getKey();
                List synList = entry.getValue();

                // A checklist that already got a tab for its accepted name gets the same panel
                // back, so its synonyms fill the same tab.
                NamesOutputPanel nop = getTabPanel(key);

                //Setting up the synonym table
                if (synList != null) {
                    // The array is sized from the whole list, but null or empty-named entries are
                    // skipped without using a row, so the model takes only the rowCount filled rows.
                    Object[][] synData = new Object[synList.size()][2];
                    Iterator itr = synList.iterator();
                    // Example: a synList of three whose second entry has an empty name gives
                    // synData with three rows, rowCount 2, and a two-row model holding the first
                    // and third entries.
                    int rowCount = 0;
                    while (itr.hasNext()) {
                        SciName sn = (SciName) itr.next();
                        if (sn != null && !sn.name.equals("")) {
                            synData[rowCount][0] = sn;
                            LinkLabel ll;
                            if (sn.source_url.equals("")) {
                                ll = new LinkLabel("");
                            } else {
                                ll = new LinkLabel("URL", sn.source_url);
                            }
                            synData[rowCount][1] = ll;
                            rowCount++;
                        }
                    }

                    //Selection or mouse click listeners
                    DCCBoxTableModel dccbtm = new DCCBoxTableModel(Arrays.copyOf(synData, rowCount), synColNames);
                    nop.getSynNamesTable().setModel(dccbtm);
                    CheckBoxEditorRenderer cber = new CheckBoxEditorRenderer(this, nop.getSynNamesTable(), false);
                    nop.getSynNamesTable().setDefaultRenderer(SciName.class, cber);
                    nop.getSynNamesTable().setDefaultRenderer(LinkLabel.class, cber);
                    nop.getSynNamesTable().getColumnModel().getColumn(SCI_NAME_INDEX).setCellEditor(cber);
                } else {
                    // A null list gives an empty synonym table that still shows its headers.
                    Object[][] data = new Object[0][];
                    DCCBoxTableModel dccbtm = new DCCBoxTableModel(data, synColNames);
                    nop.getSynNamesTable().setModel(dccbtm);
                }
                //Fix the column width for Source
                nop.getSynNamesTable().getColumnModel().getColumn(SOURCE_NAME_INDEX).setPreferredWidth(URL_COLUMN_WIDTH);
                nop.getSynNamesTable().getColumnModel().getColumn(SOURCE_NAME_INDEX).setMaxWidth(URL_COLUMN_WIDTH);
            }
        }
    }

    /**
     * Return the dialog status
     */
    public int getReturnStatus() {
        // RET_CANCEL unless a button set RET_OK; read it after a modal setVisible(true) returns.
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        synCheckPanel = new javax.swing.JPanel();
        inputScrollPane = new javax.swing.JScrollPane();
        inputTable = new javax.swing.JTable();
        outputTabbedPanel = new javax.swing.JTabbedPane();
        controlPanel = new javax.swing.JPanel();
        findOccButton = new javax.swing.JButton();
        saveResultsButton = new javax.swing.JButton();

        // The window listener added below also sends the close box through closeDialog, so closing
        // this way records RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(10000, 10000));
        setMinimumSize(new java.awt.Dimension(500, 400));
        // pack() at the end sizes the dialog from these preferred sizes, and the constructor then
        // compares the result with the screen height.
        setPreferredSize(new java.awt.Dimension(1020, 864));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        synCheckPanel.setMinimumSize(new java.awt.Dimension(1000, 800));
        synCheckPanel.setPreferredSize(new java.awt.Dimension(1000, 800));
        synCheckPanel.setRequestFocusEnabled(false);
        synCheckPanel.setLayout(new java.awt.GridBagLayout());

        inputScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Input"));

        inputTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Column selection together with single selection lets exactly one input cell be selected
        // at a time.
        inputTable.setColumnSelectionAllowed(true);
        inputTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        inputTable.getTableHeader().setReorderingAllowed(false);
        inputScrollPane.setViewportView(inputTable);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Extra width is split 40/60 between the input pane and the output pane.
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        synCheckPanel.add(inputScrollPane, gridBagConstraints);

        outputTabbedPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        synCheckPanel.add(outputTabbedPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(synCheckPanel, gridBagConstraints);

        controlPanel.setLayout(new java.awt.GridBagLayout());

        findOccButton.setText("Find Occurrences for these names");
        findOccButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findOccButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        controlPanel.add(findOccButton, gridBagConstraints);

        // Pressing Enter in the dialog triggers the find button.
        getRootPane().setDefaultButton(findOccButton);

        saveResultsButton.setText("Save name expansion results");
        saveResultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveResultsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        controlPanel.add(saveResultsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(controlPanel, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void findOccButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findOccButtonActionPerformed
        // Names are collected when the button is pressed, so any exclusions chosen so far apply;
        // saveResultList stays empty.
        uniqueNameList = buildUniqueNameList();
        doClose(RET_OK);
    }//GEN-LAST:event_findOccButtonActionPerformed

    /**
     * Closes the dialog
     *
     * @param evt
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // The window close box ends the dialog the same way as Esc.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void saveResultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveResultsButtonActionPerformed
        // Hands back the constructor's list itself. uniqueNameList stays empty, so a caller that
        // gets RET_OK can tell the two buttons apart by which list is filled.
        saveResultList = synreqres_list;
        doClose(RET_OK);
    }//GEN-LAST:event_saveResultsButtonActionPerformed

    private void doClose(int retStatus) {
        // The status is stored before hiding, because for a modal dialog setVisible(false) lets
        // the caller's setVisible(true) return and read it. dispose then releases the window, and
        // the fields stay readable.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus if it is installed; any of the four failures is logged and the default
            // look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(SynCheckDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(SynCheckDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(SynCheckDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(SynCheckDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Builds the list from the three XML strings and opens a modal dialog on a new,
                // unshown frame, all on the event dispatch thread.
                List synreqres_list = new ArrayList();
                synreqres_list.add(srr1);
                synreqres_list.add(srr2);
                synreqres_list.add(srr3);
                SynCheckDialog dialog = new SynCheckDialog(new javax.swing.JFrame(), true, synreqres_list);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window through the close box exits the JVM; the dialog's own
                        // window listener also receives the event.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Starts as RET_CANCEL, so any close path that does not set it reports a cancel.
     */
    private int returnStatus = RET_CANCEL;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel controlPanel;
    private javax.swing.JButton findOccButton;
    private javax.swing.JScrollPane inputScrollPane;
    /**
     * The left table; populateInputTable replaces its generated empty model.
     */
    private javax.swing.JTable inputTable;
    /**
     * The right pane; populateAccSynTable empties and refills it on each call.
     */
    private javax.swing.JTabbedPane outputTabbedPanel;
    private javax.swing.JButton saveResultsButton;
    private javax.swing.JPanel synCheckPanel;
    // End of variables declaration//GEN-END:variables

    public static final String srr1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><syncheck><query><synonymRequest id=\"Anguilla anguilla\"><taxonName><name><nameComplete>Anguilla anguilla</nameComplete></name></taxonName></synonymRequest><synonymResponse checklist=\"Catalogue Of Life\"><acceptedName><taxonName><authorship>(Linnaeus, 1758)</authorship><name><nameComplete>Anguilla anguilla</nameComplete><atomisedName><subGenus><genusPart>Anguilla</genusPart><specificEpithet>anguilla</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>accepted name</nameStatus></name><rank>Species</rank></taxonName><source><name>FishBase</name><url>http://www.fishbase.org</url></source><info><url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/10054345</url></info></acceptedName><synonym><taxonName><authorship>(Linnaeus, 1758)</authorship><name><nameComplete>Angill angill</nameComplete><atomisedName><subGenus><genusPart>Angill</genusPart><specificEpithet>angill</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>synonym</nameStatus></name><rank>Species</rank></taxonName><source><name/><url/></source><info><url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/10087934/synonym/10087934</url></info></synonym><synonym><taxonName><authorship>Blanchard, 1866</authorship><name><nameComplete>Anguilla oblongirostris</nameComplete><atomisedName><subGenus><genusPart>Anguilla</genusPart><specificEpithet>oblongirostris</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>synonym</nameStatus></name><rank>Species</rank></taxonName><source><name/><url/></source><info><url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/10087916/synonym/10087916</url></info></synonym><synonym><taxonName><authorship>Kaup, 1856</authorship><name><nameComplete>Anguilla platycephala</nameComplete><atomisedName><subGenus><genusPart>Anguilla</genusPart><specificEpithet>platycephala</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>synonym</nameStatus></name><rank>Species</rank></taxonName><source><name/><url/></source><info><url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/10087915/synonym/10087915</url></info></synonym><otherName><taxonName><authorship>(non Linnaeus, 1758)</authorship><name><nameComplete>Anguilla anguilla</nameComplete><atomisedName><subGenus><genusPart>Anguilla</genusPart><specificEpithet>anguilla</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>misapplied name</nameStatus></name><rank>Species</rank></taxonName><source><name>FishBase</name><url>http://www.fishbase.org</url></source><info><url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/10085475/synonym/10091755</url></info></otherName></synonymResponse></query></syncheck>";
    /**
     * Like srr1, added to the list by main; this one holds two synonymResponse elements under one
     * request.
     */
    public static final String srr2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <syncheck>  <query>  <synonymRequest id=\"Ameira divagans\">  <taxonName>  <name>  <nameComplete>Ameira divagans</nameComplete>  </name>  </taxonName>  </synonymRequest>  <synonymResponse checklist=\"Catalogue Of Life\">  <acceptedName>  <taxonName>  <authorship>(O. Fabricius, 1788)</authorship>  <name>  <nameComplete>Chionoecetes opilio</nameComplete>  <atomisedName>  <subGenus>  <genusPart>Chionoecetes</genusPart>  <specificEpithet>opilio</specificEpithet>  <infraspecificEpithet/>  </subGenus>  </atomisedName>  <nameStatus>accepted name</nameStatus>  </name>  <rank>Species</rank>  </taxonName>  <source>  <name>WoRMS Brachyura: World List of Marine Brachyura</name>  <url>http://www.marinespecies.org</url>  </source>  <info>  <url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/9271754</url>  </info> <classification><kingdom>Animalia</kingdom><phylum>Arthropoda</phylum><class>Malacostraca</class><order>Decapoda</order><family>Oregoniidae</family><genus>Chionoecetes</genus></classification> </acceptedName>  </synonymResponse>  <synonymResponse checklist=\"WoRMS\">  <acceptedName>  <taxonName>  <authorship>Nicholls, 1939</authorship>  <name>  <nameComplete>Ameira divagans</nameComplete>  <atomisedName>  <subGenus>  <genusPart>Ameira</genusPart>  <specificEpithet>divagans</specificEpithet>  <infraspecificEpithet/>  </subGenus>  </atomisedName>  <nameStatus>accepted name</nameStatus>  </name>  <rank>Species</rank>  </taxonName>  <source>  <name>ITIS Regional: The Integrated Taxonomic Information System</name>  <url>http://www.itis.gov;http://www.cbif.gc.ca/itis (Canada);http://siit.conabio.gob.mx (Mexico)</url>  </source>  <info>  <url>http://www.catalogueoflife.org/annual-checklist/col/details/species/id/6983742</url>  </info>  </acceptedName>  </synonymResponse>  </query>  </syncheck> ";
    public static final String srr3 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <syncheck>  <query>  <synonymRequest id=\"Ameira opiolo\">  <taxonName>  <name>  <nameComplete>Ameira divagans</nameComplete>  </name>  </taxonName>  </synonymRequest>  <synonymResponse checklist=\"Catalogue Of Life\" checklist_url=\"http://www.catalogueoflife.org/info/about\">  <acceptedName>  <taxonName>  <authorship>(O. Fabricius, 1788)</authorship>  <name>  <nameComplete>Chionoecetes opilio</nameComplete>  <atomisedName>  <subGenus>  <genusPart>Chionoecetes</genusPart>  <specificEpithet>opilio</specificEpithet>  <infraspecificEpithet/>  </subGenus>  </atomisedName>  <nameStatus>accepted name</nameStatus>  </name>  <rank>Species</rank>  </taxonName>  <source>  <name>WoRMS Brachyura: World List of Marine Brachyura</name>  <url>http://www.marinespecies.org</url>  </source>  <info>  <url></url>  </info>  </acceptedName> <synonym><taxonName><authorship>Blanchard, 1866</authorship><name><nameComplete>Anguilla oblongirostris</nameComplete><atomisedName><subGenus><genusPart>Anguilla</genusPart><specificEpithet>oblongirostris</specificEpithet><infraspecificEpithet/></subGenus></atomisedName><nameStatus>synonym</nameStatus></name><rank>Species</rank></taxonName><source><name/><url/></source><info><url></url></info></synonym> </synonymResponse>  </query>  </syncheck>";
}
