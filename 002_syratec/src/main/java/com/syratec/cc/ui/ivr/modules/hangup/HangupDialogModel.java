/*
 * Holds the editable state of a hangup module dialog: a working copy of the module's data plus two
 * value-holder models for the error code and the error description. The constructor loads the copy
 * and builds both sub-models. The setters change the copy and notify listeners, and turning the
 * return flag on or off enables or disables both sub-models. Changes to the error code decide
 * whether the description can be edited. specificSave copies the sub-models into the data before
 * storing it on the module.
 */
package com.syratec.cc.ui.ivr.modules.hangup;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.valueholder.IvrErrorDescriptionModel;
import com.syratec.cc.ui.ivr.common.valueholder.TypeValueHolderModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.IvrModuleSystemError;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.data.HangupModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.util.EnumSet;
import java.util.List;

class HangupDialogModel extends ModuleDialogModel<Hangup, HangupModuleData> {
    private static final Logger LOG = new Logger(HangupDialogModel.class);

    /**
     * This is the working copy edited by the dialog; it is stored on the module in specificSave.
     */
    private HangupModuleData data;
    private TypeValueHolderModel errCodeModel;
    private IvrErrorDescriptionModel errDescriptionModel;

    public HangupDialogModel(Hangup module, IVRScriptModel scriptModel)
    {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[] {module, scriptModel});
        load();
    }

    public void setOverwriteDisposition(boolean overwriteDisposition)
    {
        // Listeners are notified only on a real change, which keeps the checkbox and the model
        // from notifying each other in a loop.
        if (data.overwriteDisposition != overwriteDisposition)
        {
            data.overwriteDisposition = overwriteDisposition;
            notifyListeners();
        }
    }

    @Override
    public boolean isOverwriteDisposition()
    {
        return data.overwriteDisposition;
    }

    public void setReturnToCallingModule(boolean returnToCallingModule)
    {
        if (data.returnToCallingModule != returnToCallingModule)
        {
            data.returnToCallingModule = returnToCallingModule;
            // Both value editors follow the flag, so they are editable only when the hangup
            // returns to the calling module.
            updateErrCodeModel();
            updateErrDescriptionModel();
            notifyListeners();
        }
    }

    public boolean isReturnToCallingModule()
    {
        return data.returnToCallingModule;
    }

    public TypeValueHolderModel getErrCodeModel()
    {
        return errCodeModel;
    }

    IvrErrorDescriptionModel getErrDescriptionModel()
    {
        return errDescriptionModel;
    }

    @Override
    protected HangupModuleData createData()
    {
        // Returns the working copy itself rather than a new object, so saving acts on the data the
        // dialog has been editing.
        return data;
    }

    @Override
    protected void specificSave(HangupModuleData data)
            throws VariableNotSpecifiedException, TextToValueConversionException, ModuleDataException
    {
        LOG.entering("specificSave", new Object[] {data});
        // If either value holder cannot be created, the declared exception propagates before
        // setData runs, so the module keeps its previous data.
        data.errCode = errCodeModel.createValueHolder();
        data.errDescription = errDescriptionModel.createValueHolder();
        getModule().setData(data);
    }

    private void load()
    {
        LOG.entering("load", new Object[0]);
        data = new HangupModuleData(getModule().getData());
        // Error code variables are the script variables of integer or error type; the description
        // offers string or error variables.
        List<IVRVariable> errCodeVars = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.INTEGER, Type.ERROR));
        errCodeModel = new TypeValueHolderModel(data.errCode, Type.INTEGER, errCodeVars);
        List<IVRVariable> errDescriptionVars = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.STRING, Type.ERROR));
        errDescriptionModel = new IvrErrorDescriptionModel(data.errDescription, errDescriptionVars);
        errCodeModel.addListener(new ModelListener() {
            @Override
            public void changed()
            {
                onErrCodeModelChanged();
            }
        });
        // The last call runs after the flag-based setting, so at load time the error code decides
        // whether the description is enabled.
        updateErrCodeModel();
        updateErrDescriptionModel();
        onErrCodeModelChanged();
    }

    private void updateErrCodeModel()
    {
        errCodeModel.setEnabled(data.returnToCallingModule);
    }

    private void updateErrDescriptionModel()
    {
        errDescriptionModel.setEnabled(data.returnToCallingModule);
    }

    private void onErrCodeModelChanged()
    {
        if (errCodeModel.isVariable())
        {
            // can't do anything here since we don't know the value of specified variable
            errDescriptionModel.setEnabled(true);
        }
        else
        {
            onErrCodeModelChanged(errCodeModel.getConstant());
        }
    }

    /**
     * Also called by the tab with the combo box selection. No selection enables the description, a
     * success code disables it, and any other error code enables it.
     */
    void onErrCodeModelChanged(IvrModuleError ivrModuleError) {
        if (ivrModuleError == null)
        {
            errDescriptionModel.setEnabled(true);
        }
        else
        {
            boolean isSuccessCode = IvrModuleSystemError.isSuccess((ivrModuleError).getErrorCode());
            errDescriptionModel.setEnabled(!isSuccessCode);
        }
    }
}
