/*
 * Builds a Swing dialog that lists one check box per target checklist and reports which ones were
 * ticked. The constructor lays out a label, a scrolling panel of check boxes and an OK button. It
 * then adds the standard checklists and any GBIF datasets through createJCheckBox, which tracks
 * the next free panel row in currentGridy. GBIF boxes are remembered with their numeric dataset
 * IDs in gbifCBIDMap. Once the dialog closes, callers read getReturnStatus and the selection
 * getters, which query the boxes' states.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 
 * Dialog to ask users for the supported 
 * scientific names data checklists to target.
 * 
 */
public class DCSynExpInputDialog extends javax.swing.JDialog {
    
	List<JCheckBox> stdCBList = new ArrayList();
	/**
	 * Links each GBIF check box to the dataset ID parsed from its input entry, so
	 * getSelectedGBIFChkList can read the IDs back.
	 */
	Map<JCheckBox,Integer> gbifCBIDMap = new HashMap();
	/**
	 * Next free row in chkListPanel's grid. createJCheckBox places each box at this row and then
	 * increments it, so boxes stack top to bottom in creation order.
	 */
	int currentGridy = 0;
	/**
	 * Assigned by addStdChecklists during construction, so both are non-null once the constructor
	 * returns.
	 */
	JCheckBox colCBox,cdmColCBox;
	
    /** Return value if cancelled */
    public static final int RET_CANCEL = 0;
    /** Return value if OK */
    public static final int RET_OK = 1;

    /** A return status code - returns RET_OK or RET_CANCEL */
    private int returnStatus = RET_CANCEL;
    
    private JLabel chkListLbl;
    private JPanel chkListPanel;
    private JScrollPane chkListScrollPane;

    /**
     * Creates new form DCSynExpInputDialog
     * @param parent
     * @param modal
     * @param gbifchkdatasets
     */
    public DCSynExpInputDialog(java.awt.Frame parent, boolean modal,List<String> gbifchkdatasets) {
        super(parent, modal);
        
        // Must run first, because it creates chkListPanel, which every check box is added to.
        initComponents();
     // Add ok button
        JButton okButton = new JButton();
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        // The two standard checklists take panel rows 0 and 1, so any GBIF boxes start at row 2.
        addStdChecklists();
        // Get GBIF checklists
        if (gbifchkdatasets != null && !gbifchkdatasets.isEmpty())
        	addGBIFChecklistBanks(gbifchkdatasets);
		// The OK button goes in column 0, row 3 of the content pane, below the label in row 0 and
		// the scroll pane in row 1.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints);

        // Each createJCheckBox call repacks the dialog. If the packed height exceeds the screen
        // height, the height is cut to the screen height minus 50 pixels and the width is kept.
        if(getHeight()>Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
            setSize(new Dimension(getWidth(), (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-50));
        }
    }

    public void addStdChecklists(){
    	cdmColCBox = createJCheckBox("BGBM - Catalogue of Life");
    	colCBox = createJCheckBox("Catalogue of Life");       	 
    }
    
    /**
     * Each entry is expected as name:id. StringTokenizer treats a run of ':' as one delimiter, so
     * "Flora:123" and "Flora::123" both give two tokens. "a:b:c" or an entry with no colon is
     * skipped without a box.
     */
    public void addGBIFChecklistBanks(List<String> gbifchkdatasets){
    	
    	Iterator<String> itr = gbifchkdatasets.iterator();
    	while (itr.hasNext()){
    		String chkdataset = itr.next();
    		StringTokenizer st = new StringTokenizer(chkdataset,":");
    		if (st.countTokens() == 2){
	    		String chklistName = (String)st.nextElement();
	    		String datasetID = (String)st.nextElement();
	    		// Add each checklist with check box
	    		JCheckBox jcbox = createJCheckBox("GBIF - " + chklistName);
	    		// A non-numeric ID makes new Integer throw NumberFormatException out of the
	    		// constructor. By then the box has already been placed on the panel.
	    		gbifCBIDMap.put(jcbox,new Integer(datasetID));
    		}
    	}

    }
    
    /**
     * Adds a labelled box at the next panel row and repacks the dialog so its size follows the
     * growing list.
     */
    private JCheckBox createJCheckBox(String chklistName){
    	JCheckBox jcbox = new JCheckBox();
		jcbox.setText(chklistName);
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = currentGridy;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        chkListPanel.add(jcbox, gridBagConstraints);
        currentGridy++;
        pack();
        return jcbox;
    }
    
    
    /** @return the Col db selected status */
    public boolean isColSelected() {return colCBox.isSelected();}
    
    public boolean isCdmColSelected() {return cdmColCBox.isSelected();}

    /**
     * Return the dialog status
     */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    /**
     * Builds a new list on every call with "text:id" for each ticked GBIF box. For example, input
     * Flora:123 gives "GBIF - Flora:123", keeping the box text's prefix. HashMap order is
     * unspecified, so the list order need not match the input order. The list is empty when no box
     * is ticked.
     */
    public List<String> getSelectedGBIFChkList(){
    	List<String> selGBIFStdChkList = new ArrayList();
    	Iterator<Map.Entry<JCheckBox,Integer>> entries = gbifCBIDMap.entrySet().iterator();
    	while (entries.hasNext()){
    		Map.Entry<JCheckBox,Integer> entry = entries.next();
    		JCheckBox jcbox = entry.getKey();
    		if (jcbox.isSelected()){
    			Integer datasetID = entry.getValue();
    			selGBIFStdChkList.add(jcbox.getText() + ":" + datasetID.toString());
    		}
    	}
    	return selGBIFStdChkList;
    }

    /**
     * Creates the label and the scroll pane that wraps chkListPanel, both in a one-column
     * GridBagLayout. Closing through the frame is routed to formWindowClosing.
     */
    private void initComponents() {

        chkListLbl = new javax.swing.JLabel();
        chkListScrollPane = new javax.swing.JScrollPane();
        chkListPanel = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setMaximumSize(new java.awt.Dimension(600, 1000));
        setMinimumSize(new java.awt.Dimension(300, 500));
        setPreferredSize(new java.awt.Dimension(500, 800));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        chkListLbl.setText("Choose Check List to target :");
        chkListLbl.setMaximumSize(new java.awt.Dimension(140, 30));
        chkListLbl.setMinimumSize(new java.awt.Dimension(140, 30));
        chkListLbl.setPreferredSize(new java.awt.Dimension(140, 30));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(chkListLbl, gridBagConstraints);

        chkListScrollPane.setMinimumSize(new java.awt.Dimension(400, 600));
        chkListScrollPane.setPreferredSize(new java.awt.Dimension(400, 600));

        chkListPanel.setLayout(new java.awt.GridBagLayout());
        chkListScrollPane.setViewportView(chkListPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the scroll pane gets vertical weight, so extra dialog height goes to the checklist
        // area.
        gridBagConstraints.weighty = 0.8;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(chkListScrollPane, gridBagConstraints);

        pack();
    }

    /**
     * Closing through the window frame counts as a cancel, which is also the default returnStatus.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }

    /**
     * The status is set before hiding because, for a modal dialog, the caller's setVisible(true)
     * returns once the dialog is hidden, and the caller then reads the status.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Demo entry point. It tries the Nimbus look and feel and logs any failure while keeping
        // the default. It then shows the dialog on the event thread with no GBIF datasets, so only
        // the two standard boxes appear, and closing it exits the JVM.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(DCSynExpInputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(DCSynExpInputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(DCSynExpInputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(DCSynExpInputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                DCSynExpInputDialog dialog = new DCSynExpInputDialog(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }



}
