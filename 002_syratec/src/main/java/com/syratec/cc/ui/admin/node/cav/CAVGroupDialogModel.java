/*
 * Model for the CAV group dialog. It takes its storage from the cache's CAV groups, and setName
 * and setDescription update the working value and notify listeners only when the text changes. The
 * description is the raw stored text, not a translated one.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

/**
 * <b>Model of CAV Group dialog.</b>
 */


class CAVGroupDialogModel extends ItemNodeDialogModel<CAVGroupFullValue> {

    private static final Logger LOG = new Logger(CAVGroupDialogModel.class);

    protected CAVGroupDialogModel(CAVGroupFullValue oldValue, Validator<String, KnownException> nameValidator, CCAdministrator admin) {
        super(oldValue, nameValidator, admin);
        LOG.entering("<init>", oldValue, nameValidator, admin);
    }

    @Override
    protected ObjectStorage<CAVGroupFullValue> getObjectStorage() {
        return admin.getObjectsCache().getCavGroups();
    }

    public void setName(String name) {
        LOG.entering("setName", name);
        // The name must not be null, since equals is called on it. An unchanged name triggers no
        // notification.
        if (!name.equals(value.getName())) {
            value.setName(name);
            notifyListeners();
        }
    }

    public String getDescription() {
        return value.getDescription();
    }

    public void setDescription(String description) {
        LOG.entering("setDescription", description);
        // Compares against the stored description directly, and the description must not be null.
        if (!description.equals(value.getDescription())) {
            value.setDescription(description);
            notifyListeners();
        }
    }


}
