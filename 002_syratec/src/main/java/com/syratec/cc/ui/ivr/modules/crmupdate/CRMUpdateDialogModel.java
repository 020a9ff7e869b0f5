/*
 * Holds the editable settings of a CRMUpdate module while its dialog is open. The constructor
 * builds a CRMUpdateModuleData from the module's data, and the getters and setters read and write
 * that one object. specificSave hands it back to the module. Only the mode and select-all setters
 * call notifyListeners, and only when the value really changes. Those two values decide which
 * field controls are enabled, while the other setters update silently.
 */
package com.syratec.cc.ui.ivr.modules.crmupdate;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.data.CRMUpdateModuleData;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;

/**
 * CRMUpdate module model.
 */
class CRMUpdateDialogModel extends ModuleDialogModel<CRMUpdate, CRMUpdateModuleData> {

    private static final Logger LOG = new Logger(CRMUpdateDialogModel.class);

    /**
     * Working data edited by the dialog; createData returns this same object, so a save passes
     * exactly these edits to the module.
     */
    private CRMUpdateModuleData data;

    public CRMUpdateDialogModel(CRMUpdate module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", module, scriptModel);
        // Must run before any accessor is used; until it does, data is null and every getter and
        // setter would throw NullPointerException.
        load();
    }

    public void setMode(CRMUpdateModuleData.Mode mode) {
        if (data.mode != mode) {
            data.mode = mode;
            notifyListeners();
        }
    }

    public CRMUpdateModuleData.Mode getMode() {
        return data.mode;
    }

    public void setSelectAllFields(boolean selectAllFields) {
        if (data.selectAllFields != selectAllFields) {
            data.selectAllFields = selectAllFields;
            notifyListeners();
        }
    }

    public boolean isSelectAllFields() {
        return data.selectAllFields;
    }

    public void setSelectedFields(Collection<String> selectedFields) {
        // Stored as given and without notifying listeners; the tab replaces it with the full
        // checked set on every list change.
        data.selectedFields = selectedFields;
    }

    public Collection<String> getSelectedFields() {
        // Callers get a read-only view, so changes must go through setSelectedFields.
        return Collections.unmodifiableCollection(data.selectedFields);
    }

    public boolean isSelectedOrAllFieldsEnabled() {
        // DO_NOT_CHANGE disables both the select-all choice and the field list; any other mode,
        // for example UPDATE, enables the choice.
        return getMode() != CRMUpdateModuleData.Mode.DO_NOT_CHANGE;
    }

    public boolean isSelectedFieldsEnabled() {
        // The list is editable only when fields apply and "all" is not chosen. For example, UPDATE
        // with selectAllFields false gives true, while UPDATE with it true gives false.
        return isSelectedOrAllFieldsEnabled() && !isSelectAllFields();
    }

    public void setCRMVariablesAction(CRMUpdateModuleData.CRMVariablesAction crmVariablesAction) {
        data.crmVariablesAction = crmVariablesAction;
    }

    public CRMUpdateModuleData.CRMVariablesAction getCRMVariablesAction() {
        return data.crmVariablesAction;
    }

    public void setReplaceAttachedRecord(boolean replaceAttachedRecord) {
        data.replaceAttachedRecord = replaceAttachedRecord;
    }

    public boolean isReplaceAttachedRecord() {
        return data.replaceAttachedRecord;
    }

    @Override
    protected CRMUpdateModuleData createData() {
        // Returns the working object rather than a fresh one, so nothing edited in the dialog is
        // lost between createData and specificSave.
        return data;
    }

    @Override
    protected void specificSave(CRMUpdateModuleData data) throws ModuleDataException {
        LOG.entering("specificSave", data);
        getModule().setData(data);
    }

    private void load() {
        LOG.entering("load");
        data = new CRMUpdateModuleData(getModule().getData());
    }
}
