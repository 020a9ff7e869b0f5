/*
 * Shows an OK/Cancel dialog that lets the user pick prompts from the cached prompt storage, and
 * returns the picked ones. selectPrompts copies the cached prompts and drops the excluded ones. It
 * loads the rest into a sortable PromptTableModel inside a scroll pane and hands the message text
 * and the table to the shared UIUtilsCallback. After OK, the selected table rows are mapped back
 * to PromptValue objects through the model, and any other answer yields an empty list. The
 * callback is a static field so tests can swap in a stub through setUiCallback, and the first
 * column draws each prompt with its small icon.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.JSortTable;
import com.syratec.ui.UIUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class PromptSelector {

	/**
	 * Shared by every call and replaced only through setUiCallback, which affects every later
	 * dialog.
	 */
	private static UIUtilsCallback UI_CALLBACK = UIUtilsCallbackImpl.getSingleton();

        public static Collection<PromptValue> selectPrompts(Component parent, String objectName,
                        Collection<PromptValue> exclude) {
                // The default mode lets the user pick several rows, which need not be adjacent.
                return selectPrompts(parent, objectName, exclude, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }

	public static Collection<PromptValue> selectPrompts(Component parent,
                        String objectName, Collection<PromptValue> exclude, int selectionMode) {

		Collection<PromptValue> result = new ArrayList<PromptValue>();

		ObjectStorage<PromptValue> prompts = AdminObjectUtils.getObjectsCache().getPrompts();
		// The values are copied into a new list so that removing the excluded prompts leaves the
		// cache untouched; removeAll matches by equals, and a null exclude collection makes it
		// throw.
		ArrayList<PromptValue> userPrompts = new ArrayList<PromptValue>(prompts.getValues());
		userPrompts.removeAll(exclude);

		PromptTableModel model = new PromptTableModel();

		JSortTable table = new JSortTable();
		JScrollPane scroll = new JScrollPane(table);
		UIUtils.setScrollPaneDefaultBackground(scroll);
		table.setRowHeight( 20 );
		table.setModel(model);
		model.setItems(userPrompts);

		table.setSelectionMode(selectionMode);
		// setRowSelectionInterval throws on an empty table, so the first row is preselected only
		// when it exists.
		if (userPrompts.size() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
		model.setTable(table);
		model.allowCellHints(table);

		// Column 0 shows the prompt name, so its renderer receives the name it needs for the icon
		// lookup.
		TableColumn column = table.getColumn(table.getColumnName(0));
		column.setCellRenderer(new PromptTableCellRenderer());
		
		Object[] msg = new Object[] {
                                MessageFormat.format(MessageConstants.MSG_SELECT_PROMPT_TO_ADD, objectName),
                                scroll
                };

		int ok = UI_CALLBACK.showConfirmDialog(parent, msg, UIConstants.TITLE_SELECT_PROMPT, JOptionPane.OK_CANCEL_OPTION);
		if (ok == JOptionPane.OK_OPTION) {
			// Row indices from the table are looked up directly in the model; with nothing
			// selected the result stays empty.
			for (int row: table.getSelectedRows()) {
				result.add(model.getItemAt(row));
			}
		}
		
		return result;
	}
	
	@VisibleForTesting
	protected static void setUiCallback(UIUtilsCallback uiUtilscallback) {
		UI_CALLBACK = uiUtilscallback;
	}
	
	private static class PromptTableCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The cell value is cast to String and used to find the PromptValue; its small icon is
			// set before the default renderer fills in the text and colors.
			PromptValue promptValue = AdminObjectUtils.getPromptValue((String) value);
			setIcon(CCImageCache.getSingleton().getIcon(EjbValueUtils.getIconResource(promptValue, CCImageCache.Size.SMALL, false)));
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}
}
