/*
 * Describes the list-size column. Both the label, formatted with the list-size pattern, and the
 * sort order come from the PDListValue that the storage holds for the row's list id.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.constants.client.admin.UIConstants;

import java.text.MessageFormat;

class SizeDescription extends CampaignListColumnDescription {

   private final ObjectStorage<PDListValue> listStorage;

   SizeDescription(ObjectStorage<PDListValue> listStorage) {
      super(UIConstants.COLUMN_SIZE, value ->
            MessageFormat.format(UIConstants.LABEL_LISTSIZE_RECORD, listStorage.findById(value.getPDListId())
                  .getSize()));
      this.listStorage = listStorage;
   }

   @Override
   public int compare(PDListStateValue o1, PDListStateValue o2) {
      PDListValue list1 = listStorage.findById(o1.getPDListId());
      PDListValue list2 = listStorage.findById(o2.getPDListId());
      // Sorts ascending by size: sizes 100 and 40 give 60, which places the 40-record list first.
      return list1.getSize() - list2.getSize();
   }
}
