/*
 * Table controller for the list of ANI groups. It caps how many groups may exist and opens
 * ANIGroupDialog to create or edit one. Group data and warnings go through the supplied
 * ANIGroupCallback, and the number format is passed on to the dialog.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.ANIGroupLimits;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.text.MessageFormat;

import javax.swing.JTable;

import org.apache.commons.collections15.MultiMap;

public class ANIGroupController extends SortedEditableTablePanelController<ANIGroup, ANIGroupModel> {

  private static final Logger LOG = new Logger(ANIGroupController.class);

  private static final int MAX_ANI_GROUPS_NUMBERS = ANIGroupLimits.LIMIT_GROUPS_BY_DOMAIN;
  private final ANIGroupCallback callback;
  private final PhoneUtils.NumberFormat nf;

  public ANIGroupController(ANIGroupCallback callback, MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap, PhoneUtils.NumberFormat nf) {
    super(new ANIGroupModel(callback, aniGroupToProfilesMap));
    getTable().setShowGrid(false);
    this.callback = callback;
    this.nf = nf;
  }

  protected BaseListTableModelData<ANIGroup> createTableModelData(JTable table) {
    return new ANIGroupTableModelData(table, getModel().getMap());
  }

  @Override
  protected ANIGroup createNewValue(ANIGroup oldValue) {
    LOG.entering("createNewANIGroupValue", new Object[] {oldValue});

    if (oldValue != null) {
      // Before editing, an existing group gets its associations fetched through the callback,
      // replacing whatever it held.
      oldValue.setAniAssociation(callback.getAniAssociations(oldValue.getId()));
    }
    // The panel must sit inside a Dialog, because its top-level ancestor is cast to one.
    ANIGroupDialog dialog = new ANIGroupDialog((Dialog) (getPanel().getTopLevelAncestor()), oldValue, getModel().get(), nf);
    return dialog.createNewValue();
  }

  @Override
  protected int add(int selectedRow) {
    LOG.entering("add", new Object[]{selectedRow});

    // Adding is allowed only while fewer than MAX_ANI_GROUPS_NUMBERS groups exist. At the limit, a
    // warning is shown and -1 is returned instead of a row.
    if (getModel().get().size() < MAX_ANI_GROUPS_NUMBERS) {
      return super.add(selectedRow);
    }

    callback.showWarning(MessageFormat.format(
        MessageConstants.MSG_MAX_NUMBER_ANI_GROUPS_REACHED, MAX_ANI_GROUPS_NUMBERS));

    return -1;
  }

  public void notifyTable() {
    getModel().notifyTable();
  }
}
