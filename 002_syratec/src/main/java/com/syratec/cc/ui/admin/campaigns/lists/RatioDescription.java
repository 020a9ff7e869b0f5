/*
 * Describes the editable dialing-ratio column. The cell shows the ratio as text, one
 * RatioCellEditor over one spinner serves every row, and rows sort by ascending ratio.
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

class RatioDescription implements ColumnDescription<PDListStateValue> {

   private final JSpinner spinner;
   private final SpinnerCellEditor editor;
   private final DefaultTableCellRenderer renderer = new ListTableCellRenderer(value -> String.valueOf(value.getDialingRatio()));

   RatioDescription() {
      // The ratio spinner starts at 1 and ranges from 1 to 10, so an edit cannot set a ratio of
      // zero.
      this.spinner = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
      UIUtils.setSpinnerEditable(spinner, true);
      editor = new RatioCellEditor(spinner);
   }

   public String getTitle() {
      return UIConstants.COLUMN_DIALING_RATIO;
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
      // Example: ratios 2 and 5 give -3, so the ratio-2 row sorts first.
      return o1.getDialingRatio() - o2.getDialingRatio();
   }
}
