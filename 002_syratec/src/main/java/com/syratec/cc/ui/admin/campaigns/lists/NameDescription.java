/*
 * Describes the read-only name column of a table of PDListStateValue rows. Each row's list id is
 * resolved through the shared ObjectStorage of PDListValue, both for the text shown and for
 * sorting. A single renderer, built in the constructor, shows the list name beside a list icon,
 * and the column has no editor.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.tables.ColumnDescription;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class NameDescription implements ColumnDescription<PDListStateValue> {

   private final ObjectStorage<PDListValue> listStorage;
   private final DefaultTableCellRenderer renderer;

   public static class ListStateCellRenderer extends ListTableCellRenderer {
      public ListStateCellRenderer(ObjectStorage<PDListValue> listStorage) {
         super(value -> listStorage.findById(value.getPDListId()).getName());
         setIcon(CCImageCache.getSingleton().getIcon("resources/images/list.png"));
      }
   }

   NameDescription(ObjectStorage<PDListValue> listStorage) {
      this.listStorage = listStorage;
      this.renderer = new ListStateCellRenderer(this.listStorage);
   }

   public String getTitle() {
      return UIConstants.COLUMN_NAME;
   }

   @Override
   public TableCellRenderer getCellRenderer() {
      return renderer;
   }

   @Override
   public boolean isEditable(PDListStateValue t) {
      return false;
   }

   @Override
   public TableCellEditor getCellEditor(PDListStateValue t) {
      return null;
   }

   @Override
   public int compare(PDListStateValue o1, PDListStateValue o2) {
      // Case is ignored, so names that differ only in case compare as equal.
      return getListName(o1).compareToIgnoreCase(getListName(o2));
   }

   /**
    * Sorting takes the name from listStorage.getName by list id, a different call from the
    * findById(...).getName() lookup the renderer uses.
    */
   private String getListName(PDListStateValue lsv) {
      return listStorage.getName(lsv.getPDListId());
   }
}
