/*
 * Shows every CRM field name from the administrator SPI as a check list and pre-checks the given
 * fields. Selected names that the SPI no longer reports are appended, so they can still be seen
 * and unchecked.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.ui.CheckListController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CRMFieldCheckListController extends CheckListController {

  public CRMFieldCheckListController(Collection<String> selectedCRMFields) {
    // get all available from spi
    List<String> crmFields = IVRUIUtils.getCRMFieldNames();
    // add not loaded selected
    for (String selected : selectedCRMFields) {
      if (!crmFields.contains(selected)) {
        // Adding is harmless because getCRMFieldNames builds a new list on each call. The contains
        // check keeps a field that is listed twice in the selection from being appended twice.
        crmFields.add(selected);
      }
    }
    getList().setListData(crmFields.toArray(new String[crmFields.size()]));

    // select necessary
    for (String selectedCRMColumnName : selectedCRMFields) {
      // indexOf finds the first occurrence, and every selected name is in the list by this point.
      int index = crmFields.indexOf(selectedCRMColumnName);
      if (index >= 0) {
        getSelectionModel().addSelectionInterval(index, index);
      }
    }
  }

  public List<String> getSelectedCRMFields() {
    List<String> selectedCRMFields = new ArrayList<String>();
    // Only the span between the lowest and highest selected index is scanned. The result follows
    // list order, not the order in which items were checked.
    for (int index = getSelectionModel().getMinSelectionIndex(); index <= getSelectionModel().getMaxSelectionIndex(); index++) {
      if (getSelectionModel().isSelectedIndex(index)) {
        selectedCRMFields.add((String) getList().getModel().getElementAt(index));
      }
    }
    return selectedCRMFields;
  }

}
