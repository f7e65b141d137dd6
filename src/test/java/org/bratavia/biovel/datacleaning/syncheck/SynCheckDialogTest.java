/*
 * Drives the synonym-check dialog built from the three sample responses srr1 to srr3. Clicks on
 * input rows fill one tab per checklist, ticks in the name tables decide which names Find
 * Occurrences returns, and Save or Escape close the dialog with OK or cancel. Private widgets are
 * reached by reflection, and events are dispatched straight to the tables, so no window has to be
 * shown. The last test guards the shared check-box editor and renderer against taking a tick from
 * the wrong row and against listeners piling up.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.bratavia.biovel.datacleaning.utils.syncheck.LinkLabel;
import org.bratavia.biovel.datacleaning.utils.syncheck.NamesOutputPanel;
import org.bratavia.biovel.datacleaning.utils.syncheck.SciName;
import org.bratavia.biovel.datacleaning.utils.syncheck.TableMouseListener;
import org.junit.Test;

public class SynCheckDialogTest {

	/**
	 * The save test expects this same list object back from getSaveResultList.
	 */
	private final List responses = new ArrayList(
			Arrays.asList(SynCheckDialog.srr1, SynCheckDialog.srr2, SynCheckDialog.srr3));
	private final SynCheckDialog dialog = new SynCheckDialog(null, false, responses);

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		Field f = SynCheckDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(dialog);
	}

	/**
	 * Sends a single MOUSE_CLICKED just inside the cell's top-left corner, which
	 * TableMouseListener turns back into that row and column.
	 */
	private static void click(JTable table, int row, int column) {
		Rectangle cell = table.getCellRect(row, column, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				cell.x + 1, cell.y + 1, 1, false));
	}

	/** Shows the input name as a click on its row does, and returns its Catalogue Of Life synonym table. */
	private JTable showAnguilla() throws Exception {
		JTable input = field("inputTable");
		for (int row = 0; row < input.getRowCount(); row++) {
			if (input.getValueAt(row, 0).toString().equals("Anguilla anguilla")) {
				click(input, row, 0);
			}
		}
		// Panels are kept by checklist name, so this lookup only finds Anguilla's tables after the
		// click above has shown that name.
		return dialog.panelMap.get("Catalogue Of Life").getSynNamesTable();
	}

	/** Clicks a name's box through the table's cell editor. */
	private static void toggle(JTable table, int row) {
		// Selecting the row and then starting an edit puts the check-box editor on that row;
		// doClick(0) flips it with no press delay.
		table.changeSelection(row, 0, false, false);
		table.editCellAt(row, 0);
		((JCheckBox) table.getEditorComponent()).doClick(0);
	}

	@Test
	public void clickingAnInputRowShowsItsChecklistTabs() throws Exception {
		JTable input = field("inputTable");
		JTabbedPane tabs = field("outputTabbedPanel");
		assertEquals(3, input.getRowCount());
		for (int row = 0; row < input.getRowCount(); row++) {
			SciName name = (SciName) input.getValueAt(row, 0);
			click(input, row, 0);
			// Each checklist with an accepted name gets one tab titled with the checklist name,
			// and that tab's accepted table holds that very SciName in its first cell.
			assertEquals(name.getAccNameMap().size(), tabs.getTabCount());
			for (int tab = 0; tab < tabs.getTabCount(); tab++) {
				NamesOutputPanel panel = (NamesOutputPanel) tabs.getComponentAt(tab);
				assertSame(name.getAccNameMap().get(tabs.getTitleAt(tab)), panel.getAccNameTable().getValueAt(0, 0));
			}
		}

		JTable synonyms = showAnguilla();
		List<String> shown = new ArrayList<String>();
		for (int row = 0; row < synonyms.getRowCount(); row++) {
			shown.add(synonyms.getValueAt(row, 0).toString());
		}
		// Synonyms appear in response order, and each source cell is a LinkLabel whose text is
		// "URL".
		assertEquals(Arrays.asList("Angill angill", "Anguilla oblongirostris", "Anguilla platycephala"), shown);
		assertEquals("URL", ((LinkLabel) synonyms.getValueAt(0, SynCheckDialog.SOURCE_NAME_INDEX)).getText());
	}

	@Test
	public void findOccurrencesLeavesTickedOutNamesOut() throws Exception {
		// Ticking out row 1, Anguilla oblongirostris, must drop it from the result, while every
		// other name from the three responses appears exactly once.
		toggle(showAnguilla(), 1);
		((JButton) field("findOccButton")).doClick();

		assertEquals(SynCheckDialog.RET_OK, dialog.getReturnStatus());
		assertEquals(new HashSet<String>(Arrays.asList("Anguilla anguilla", "Angill angill", "Anguilla platycephala",
				"Ameira divagans", "Chionoecetes opilio")), new HashSet(dialog.getUniqueNameList()));
	}

	@Test
	public void saveReturnsTheResponsesAndEscCancels() throws Exception {
		((JButton) field("saveResultsButton")).doClick();
		assertEquals(SynCheckDialog.RET_OK, dialog.getReturnStatus());
		// Save hands back the very response list the dialog was built with.
		assertSame(responses, dialog.getSaveResultList());

		SynCheckDialog escaped = new SynCheckDialog(null, false, responses);
		// Escape is bound on the root pane for the whole window, so the test fetches the action
		// from its maps and runs it directly.
		Object key = escaped.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		escaped.getRootPane().getActionMap().get(key).actionPerformed(null);
		assertEquals(SynCheckDialog.RET_CANCEL, escaped.getReturnStatus());
		assertFalse(escaped.isDisplayable());
	}

	@Test
	public void editedBoxTakesItsOwnTickAndTablesKeepOneListener() throws Exception {
		JTable synonyms = showAnguilla();
		toggle(synonyms, 2);
		// Row 2, now ticked out, is drawn last before row 1 is edited.
		synonyms.prepareRenderer(synonyms.getCellRenderer(2, 0), 2, 0);
		// If the editor's box took its tick from the last row drawn, this click would put row 1
		// back in instead of taking it out.
		toggle(synonyms, 1);
		assertTrue(dialog.isExcluded("Anguilla oblongirostris"));
		// A second toggle puts row 1 back in, while row 2 stays out.
		toggle(synonyms, 1);
		((JButton) field("findOccButton")).doClick();
		assertTrue(dialog.getUniqueNameList().contains("Anguilla oblongirostris"));
		assertFalse(dialog.getUniqueNameList().contains("Anguilla platycephala"));
		// Row 2 is drawn again while row 1's box is held down.
		synonyms.changeSelection(1, 0, false, false);
		synonyms.editCellAt(1, 0);
		JCheckBox box = (JCheckBox) synonyms.getEditorComponent();
		box.getModel().setArmed(true);
		box.getModel().setPressed(true);
		// Releasing an armed and pressed box fires its click, so row 1, which was ticked in, ends
		// up excluded; the row 2 render in between must not change which name the click applies
		// to.
		synonyms.prepareRenderer(synonyms.getCellRenderer(2, 0), 2, 0);
		box.getModel().setPressed(false);
		assertTrue(dialog.isExcluded("Anguilla oblongirostris"));

		// Showing the same name a second time must not add a second TableMouseListener to either
		// table.
		showAnguilla();
		NamesOutputPanel panel = dialog.panelMap.get("Catalogue Of Life");
		for (JTable table : new JTable[] { panel.getAccNameTable(), panel.getSynNamesTable() }) {
			int listeners = 0;
			for (MouseListener listener : table.getMouseListeners()) {
				if (listener instanceof TableMouseListener) {
					listeners++;
				}
			}
			assertEquals(1, listeners);
		}
	}

}
