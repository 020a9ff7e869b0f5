/*
 * Keeps the editable settings of a third-party transfer module for its dialog. The constructor
 * calls load(), which copies the module's data into plain fields and turns stored variable names
 * back into script variables. The dialog reads and writes those fields through the accessors.
 * specificSave then writes them all into the data object it receives and sets that object on the
 * module. The constant number is held in E.164 form and converted to and from the localized form
 * through the model's number format. Only the setters for the variable-number, return, send and
 * receive flags notify listeners, and only when the value changes.
 */
package com.syratec.cc.ui.ivr.modules.thirdpartytransfer;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.data.ThirdPartyTransferModuleData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.EnumSet;

import org.apache.log4j.Logger;

/**
 * The constant and the variable for the number are kept side by side and both are saved, so
 * switching between them in the dialog loses neither.
 */
class ThirdPartyTransferDialogModel extends ModuleDialogModel<ThirdPartyTransfer, ThirdPartyTransferModuleData> {

    private static final Logger LOG = Logger.getLogger(ThirdPartyTransferDialogModel.class);
    private static final String CLASSNAME = ThirdPartyTransferDialogModel.class.getSimpleName();

    /**
     * Flag that indicates that the third-party number is stored in variable.
     */
    private boolean isVariableThirdPartyNumber;
    /**
     * The third-party number which is used as the transfer target.
     */
    private String thirdPartyNumberConstant;
    /**
     * The variable which holds third-party number.
     */
    private IVRVariable thirdPartyNumberVariable;
    /**
     * The false initializer runs before the constructor body, so load() overwrites it and the
     * dialog starts from the saved value.
     */
    private boolean recordTransfer = false;
    private boolean returnAfter3rdParty;
    private boolean send3rdParty;
    private IVRVariable sendVariable;
    private boolean receive3rdParty;
    private IVRVariable receiveVariable;
    /**
     * This value, the interrupt digit and the ringing timeout are copied between data and model as
     * they are, with no range check in this class.
     */
    private int maxTimeOf3rdParty;
    private String digitToInterrupt3rdParty;
    private int ringingTimeout;
    
    public ThirdPartyTransferDialogModel(ThirdPartyTransfer module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);
        // load() uses getModule() and getScriptModel(), so it must run after the superclass
        // constructor has taken the module and script model.
        load();
    }

    public void setVariableThirdPartyNumber(boolean isVariableThirdPartyNumber) {
        // The comparison means listeners fire only on a real change; calling
        // setVariableThirdPartyNumber(true) twice in a row notifies once.
        if (this.isVariableThirdPartyNumber != isVariableThirdPartyNumber) {
            this.isVariableThirdPartyNumber = isVariableThirdPartyNumber;
            notifyListeners();
        }
    }

    public boolean isVariableThirdPartyNumber() {
        return isVariableThirdPartyNumber;
    }
    
    public void setThirdPartyNumberConstant(String thirdPartyNumberConstant) {
        // Text typed in the local format is converted before it is stored, and
        // getThirdPartyNumberConstant converts it back for display.
        this.thirdPartyNumberConstant = PhoneUtils.localizedToE164Try(thirdPartyNumberConstant, getNumberFormat());
    }

    public String getThirdPartyNumberConstant() {
        return PhoneUtils.e164ToLocalizedTry(thirdPartyNumberConstant, getNumberFormat());
    }

    public void setThirdPartyNumberVariable(IVRVariable thirdPartyNumberVariable) {
        this.thirdPartyNumberVariable = thirdPartyNumberVariable;
    }

    public IVRVariable getThirdPartyNumberVariable() {
        return thirdPartyNumberVariable;
    }
    
    public Collection<IVRVariable> getAvailableThirdPartyNumberVariables() {
        // Only string-typed script variables, from any context, are offered as the source of the
        // number.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.STRING));
    }

    public boolean isReturnAfter3rdParty() {
        return returnAfter3rdParty;
    }

    public void setReturnAfter3rdParty(boolean returnAfter3rdParty) {
        if (this.returnAfter3rdParty != returnAfter3rdParty) {
            this.returnAfter3rdParty = returnAfter3rdParty;
            notifyListeners();
        }
    }

    public boolean isSend3rdParty() {
        return send3rdParty;
    }

    public void setSend3rdParty(boolean send3rdParty) {
        if (this.send3rdParty != send3rdParty) {
            this.send3rdParty = send3rdParty;
            notifyListeners();
        }
    }

    public IVRVariable getSendVariable() {
        return sendVariable;
    }

    public void setSendVariable(IVRVariable sendVariable) {
        this.sendVariable = sendVariable;
    }

    public boolean isReceive3rdParty() {
        return receive3rdParty;
    }

    public void setReceive3rdParty(boolean receive3rdParty) {
        if (this.receive3rdParty != receive3rdParty) {
            this.receive3rdParty = receive3rdParty;
            notifyListeners();
        }
    }

    public IVRVariable getReceiveVariable() {
        return receiveVariable;
    }

    public void setReceiveVariable(IVRVariable receiveVariable) {
        this.receiveVariable = receiveVariable;
    }

    /**
     * Send and receive variables are limited to key-value list variables.
     */
    public Collection<IVRVariable> getAvailableVariablesForTransferData() {
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.KVLIST));
    }

    public int getMaxTimeOf3rdParty() {
        return maxTimeOf3rdParty;
    }

    public void setMaxTimeOf3rdParty(int maxTimeOf3rdParty) {
        this.maxTimeOf3rdParty = maxTimeOf3rdParty;
    }

    public String getDigitToInterrupt3rdParty() {
        return digitToInterrupt3rdParty;
    }

    public void setDigitToInterrupt3rdParty(String digitToInterrupt3rdParty) {
        this.digitToInterrupt3rdParty = digitToInterrupt3rdParty;
    }

    public int getRingingTimeout() {
        return ringingTimeout;
    }

    public void setRingingTimeout(int ringingTimeout) {
        this.ringingTimeout = ringingTimeout;
    }

    @Override
    protected ThirdPartyTransferModuleData createData() {
        return new ThirdPartyTransferModuleData();
    }

    /**
     * Builds the stored number as a ValueHolder from the trimmed constant, the variable name and
     * the selection flag. It then copies every other field, turning variables back into names
     * (null when unset), and finally hands the filled data to the module.
     */
    @Override
    protected void specificSave(ThirdPartyTransferModuleData data) throws ModuleDataException {
        Log.entering(LOG, CLASSNAME, "specificSave", data);

        final String thirdPartyNumberVariableName;
        // With no variable chosen, the holder gets a null variable name.
        if (thirdPartyNumberVariable != null) {
            thirdPartyNumberVariableName = thirdPartyNumberVariable.getName();
        } else {
            thirdPartyNumberVariableName = null;
        }
        // Both the constant and the variable name are written whatever the flag says; the flag is
        // stored alongside them.
        StringValue thirdPartyNumberValue = new StringValue(false, StrUtils.trim(thirdPartyNumberConstant));
        data.thirdPartyNumber = new ValueHolder(thirdPartyNumberValue,
                thirdPartyNumberVariableName, isVariableThirdPartyNumber);

        data.isRecordingEnabled = recordTransfer;
        data.setNumberFormat(getNumberFormat());
        data.setReturnAfter3rdParty(returnAfter3rdParty);
        data.setSend3rdParty(send3rdParty);
        data.setSend3rdPartyVariable(getVariableName(sendVariable));
        data.setReceive3rdParty(receive3rdParty);
        data.setReceive3rdPartyVariable(getVariableName(receiveVariable));
        data.setMaxTimeOf3rdParty(maxTimeOf3rdParty);
        data.setDigitToInterrupt3rdParty(digitToInterrupt3rdParty);
        data.setRingingTimeout(ringingTimeout);

        getModule().setData(data);
    }

    /**
     * Reads the module's current data; data.thirdPartyNumber is used directly, so it must not be
     * null here.
     */
    private void load() {
        Log.entering(LOG, CLASSNAME, "load");

        final ThirdPartyTransferModuleData data = getModule().getData();
        ValueHolder thirdPartyNumber = data.thirdPartyNumber;
        isVariableThirdPartyNumber = thirdPartyNumber.isVariableSelected();
        // Stored names are looked up among the script model's variables to get the variable
        // objects back.
        thirdPartyNumberVariable = findVariableByName(thirdPartyNumber.getVariableName());
        // A missing constant stays null; otherwise its string form is kept as stored, because the
        // getter localizes it on each read.
        thirdPartyNumberConstant = thirdPartyNumber.getConstantValue() == null ? null : thirdPartyNumber.getConstantValue().convertToString();
        recordTransfer = data.isRecordingEnabled;
        returnAfter3rdParty = data.isReturnAfter3rdParty();
        send3rdParty = data.isSend3rdParty();
        receive3rdParty = data.isReceive3rdParty();
        sendVariable = findVariableByName(data.getSend3rdPartyVariable());
        receiveVariable = findVariableByName(data.getReceive3rdPartyVariable());
        maxTimeOf3rdParty = data.getMaxTimeOf3rdParty();
        digitToInterrupt3rdParty = data.getDigitToInterrupt3rdParty();
        ringingTimeout = data.getRingingTimeout();
    }

    private IVRVariable findVariableByName(final String variableName) {
        return IVRUIUtils.findVariable(getScriptModel(), variableName);
    }
    
    public void setRecordTransfer(boolean recordTransfer) {
        this.recordTransfer = recordTransfer;
    }
    
    public boolean isRecordTransfer() {
        return this.recordTransfer;
    }
    
    /**
     * Null-tolerant, so an unset send or receive variable is saved as a null name.
     */
    private static String getVariableName(final IVRVariable variable) {
        if (variable == null) {
            return null;
        }
        
        return variable.getName();
    }
}
