/*
 * Spinner editor for a row's dialing priority. getTableCellEditorComponent stores the edited
 * PDListStateValue and its CampaignListsTable and loads the current priority into the spinner, and
 * stopCellEditing writes the spinner's value back. That order is required, because stopCellEditing
 * reads the fields the earlier call set.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.ui.tables.SpinnerCellEditor;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;

class PriorityCellEditor extends SpinnerCellEditor {

   private PDListStateValue edited;
   private CampaignListsTable table;

   PriorityCellEditor(JSpinner spinner) {
      super(spinner);
   }

   @Override
   public Component getTableCellEditorComponent(JTable jtable, Object value, boolean isSelected, int row, int column) {
      this.edited = (PDListStateValue) value;
      assert (jtable instanceof CampaignListsTable) :
            "Unexpected JTable class:" + jtable.getClass();
      this.table = (CampaignListsTable) jtable;
      Integer valueEdited = edited.getDialingPriority();
      return super.getTableCellEditorComponent(jtable, valueEdited, isSelected, row, column);
   }

   @Override
   public boolean stopCellEditing() {
      boolean result = super.stopCellEditing();
      int rowEdited = table.getModelData().indexOf(edited);
      int newPriority = (int) getCellEditorValue();
      int oldPriority = edited.getDialingPriority();
      // The value is written only if the row is still in the table's model data and the priority
      // actually changed; valuesChanged is called either way.
      if (rowEdited >= 0 && newPriority != oldPriority) {
         edited.setDialingPriority(newPriority);
      }
      table.valuesChanged();
      return result;
   }
}
