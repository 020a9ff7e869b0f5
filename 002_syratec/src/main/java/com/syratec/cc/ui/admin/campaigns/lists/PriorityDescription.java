/*
 * Describes the editable dialing-priority column. Every row renders as its priority number, edits
 * through one shared PriorityCellEditor built on a single spinner, and sorts by ascending
 * priority.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SpinnerCellEditor;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class PriorityDescription implements ColumnDescription<PDListStateValue> {

   private static class PriorityStateCellRenderer extends ListTableCellRenderer {
      public PriorityStateCellRenderer() {
         super(value -> String.valueOf(value.getDialingPriority()));
      }
   }

   private final DefaultTableCellRenderer renderer = new PriorityStateCellRenderer();
   /**
    * The spinner starts at 0 and allows 0 to 10 in steps of 1, so edited priorities stay in that
    * range.
    */
   private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, 10, 1));
   private final SpinnerCellEditor editor;

   PriorityDescription() {
      UIUtils.setSpinnerEditable(spinner, true);
      // The editor wraps the same spinner that was just made editable, so all rows share its
      // state.
      editor = new PriorityCellEditor(spinner);
   }

   public String getTitle() {
      return UIConstants.COLUMN_PRIIORITY;
   }

   @Override
   public TableCellRenderer getCellRenderer() {
      return renderer;
   }

   @Override
   public boolean isEditable(PDListStateValue t) {
      return true;
   }

   @Override
   public TableCellEditor getCellEditor(PDListStateValue t) {
      return editor;
   }

   @Override
   public int compare(PDListStateValue o1, PDListStateValue o2) {
      // Example: priorities 3 and 7 give -4, so the priority-3 row sorts first.
      return o1.getDialingPriority() - o2.getDialingPriority();
   }
}
