/*
 * Holds the Extension Transfer dialog's editable state in one ExtensionTransferModuleData built
 * from the module's data when the model is created. The getters and setters read and write its
 * fields directly, and createData hands back that same instance. specificSave stores whatever
 * instance it receives on the module through setData.
 */
package com.syratec.cc.ui.ivr.modules.ext_transfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.data.ExtensionTransferModuleData;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

/**
 * Model class for 'Extension Transfer' IVR module properties dialog.
 */
class ExtensionTransferDialogModel extends ModuleDialogModel<ExtensionTransfer, ExtensionTransferModuleData> {

    private static final Logger LOG = new Logger(ExtensionTransferDialogModel.class);
    /**
     * Created once per model and edited by every setter, so its fields reflect the dialog's
     * changes until they are saved.
     */
    private final ExtensionTransferModuleData data;

    public ExtensionTransferDialogModel(ExtensionTransfer module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});
        data = new ExtensionTransferModuleData(getModule().getData());
    }

    @Override
    protected ExtensionTransferModuleData createData() {
        LOG.entering("createData");
        return data;
    }

    @Override
    protected void specificSave(ExtensionTransferModuleData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});
        getModule().setData(data);
    }

    public String getTerminateDigit() {
        return data.terminateDigit;
    }

    public int getMaxSilence() {
        return data.maxSilence;
    }

    public int getMaxTime() {
        return data.maxTime;
    }

    public boolean getClearDigitBuffer() {
        return data.clearDigitBuffer;
    }

    /**
     * Stores the combo box item as it is, including the not-applicable entry if that is the one
     * picked.
     */
    public void setTerminateDigit(String selectedItem) {
        LOG.entering("setTerminateDigit", new Object[]{selectedItem});
        data.terminateDigit = selectedItem;
    }

    public void setMaxSilence(int number) {
        LOG.entering("setMaxSilence", new Object[]{number});
        data.maxSilence = number;
    }

    public void setMaxTime(int number) {
        LOG.entering("setMaxTime", new Object[]{number});
        data.maxTime = number;
    }

    public void setClearDigitBuffer(boolean selected) {
        LOG.entering("setClearDigitBuffer", new Object[]{selected});
        data.clearDigitBuffer = selected;
    }
}
