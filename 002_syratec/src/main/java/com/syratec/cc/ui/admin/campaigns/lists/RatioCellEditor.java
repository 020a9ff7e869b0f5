/*
 * Spinner editor for a row's dialing ratio. getTableCellEditorComponent must run first to capture
 * the edited PDListStateValue and its CampaignListsTable and to load the current ratio into the
 * spinner; stopCellEditing then copies the spinner value back.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.ui.tables.SpinnerCellEditor;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;

class RatioCellEditor extends SpinnerCellEditor {

   private CampaignListsTable table;
   private PDListStateValue edited;

   RatioCellEditor(JSpinner spinner) {
      super(spinner);
   }

   @Override
   public Component getTableCellEditorComponent(JTable jtable, Object value, boolean isSelected, int row, int column) {
      this.edited = (PDListStateValue) value;
      assert (jtable instanceof CampaignListsTable) :
            "Unexpected JTable class:" + jtable.getClass();
      this.table = (CampaignListsTable) jtable;
      Integer valueEdited = edited.getDialingRatio();
      return super.getTableCellEditorComponent(jtable, valueEdited, isSelected, row, column);
   }

   @Override
   public boolean stopCellEditing() {
      boolean result = super.stopCellEditing();
      Integer value = (Integer) getCellEditorValue();
      int rowEdited = table.getModelData().indexOf(edited);
      // Unlike the priority editor, this writes the ratio whenever the row is still in the model,
      // even when the value is unchanged; valuesChanged runs regardless.
      if (rowEdited >= 0) {
         edited.setDialingRatio(value);
      }
      table.valuesChanged();
      return result;
   }
}
