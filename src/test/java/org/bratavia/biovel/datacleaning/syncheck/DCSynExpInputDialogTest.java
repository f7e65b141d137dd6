/*
 * Checks the checklist-choice dialog built from a list of GBIF entries in name:id form: that OK
 * reports the ticked boxes with status RET_OK, that closing the window cancels and disposes it,
 * and which entries become boxes at all.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.Test;

public class DCSynExpInputDialogTest {

	/**
	 * Builds a non-modal dialog with no owner, where each argument is one GBIF entry.
	 */
	private DCSynExpInputDialog dialog(String... gbifEntries) {
		return new DCSynExpInputDialog(null, false, Arrays.asList(gbifEntries));
	}

	@Test
	public void okReportsTheTickedChecklistsAndClosingCancels() {
		DCSynExpInputDialog dialog = dialog("Mammals:42", "Birds:7");
		dialog.colCBox.setSelected(true);
		// Each entry's box is labelled "GBIF - " plus its name, so only the Mammals box stays
		// ticked and Birds is left out.
		for (JCheckBox box : dialog.gbifCBIDMap.keySet()) {
			box.setSelected(box.getText().equals("GBIF - Mammals"));
		}
		// OK is found by its text among the content pane's direct children, so the button must sit
		// there for the click to happen.
		for (Component c : dialog.getContentPane().getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals("OK")) {
				((JButton) c).doClick();
			}
		}
		assertEquals(DCSynExpInputDialog.RET_OK, dialog.getReturnStatus());
		assertTrue(dialog.isColSelected());
		assertFalse(dialog.isCdmColSelected());
		// The reported entry joins the box label and the id: "GBIF - Mammals" and 42 give "GBIF -
		// Mammals:42".
		assertEquals(Collections.singletonList("GBIF - Mammals:42"), dialog.getSelectedGBIFChkList());

		DCSynExpInputDialog closed = dialog("Mammals:42");
		closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
		assertEquals(DCSynExpInputDialog.RET_CANCEL, closed.getReturnStatus());
		assertFalse(closed.isDisplayable());
	}

	@Test
	public void entriesNeedExactlyTwoPartsAndAWholeNumberId() {
		// Of the three entries only "Mammals:42" splits on ':' into exactly two parts, so the
		// others get no box, while a non-numeric id such as "x" makes construction throw instead
		// of being skipped.
		assertEquals(1, dialog("Mammals:42", "Bad:entry:3", "NoColon").gbifCBIDMap.size());
		assertThrows(NumberFormatException.class, () -> dialog("Fish:x"));
	}

}
