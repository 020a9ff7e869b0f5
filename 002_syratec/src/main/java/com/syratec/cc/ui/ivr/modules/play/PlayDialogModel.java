/*
 * Holds the Play dialog's working state: a PlayModuleData copy of the module's data plus deep
 * copies of the email reply subject and body prompts. Setters change that copy and notify
 * listeners. specificSave writes the prompt copies into the data and sets it on the module.
 * Non-interruptibility is not stored as a flag but derived from three fields: no buffer clearing,
 * zero digits and the not-accessible terminate marker.
 */
package com.syratec.cc.ui.ivr.modules.play;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.data.PlayModuleData;
import com.syratec.util.Logger;

class PlayDialogModel extends ModuleDialogModel<Play, PlayModuleData> {
    private static final Logger LOG = new Logger(PlayDialogModel.class);

    /**
     * Element 0 is the same marker that load and isNonInterruptible compare against.
     */
    private static final String[] TERMINATE_DOGITS = new String[]{
            Strings.ABBREVIATURE_NOT_ACCESSIBLE, "*", "#"
    };

    private PlayModuleData data;
    private CompoundPrompt emailReplySubject;
    private CompoundPrompt emailReplyBody;

    PlayDialogModel(Play module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});
        // load runs after the superclass constructor, so getModule is already available.
        load();
    }

    @Override
    protected PlayModuleData createData() {
        // Returns the same object the setters edit, not a fresh one.
        return data;
    }

    @Override
    protected void specificSave(PlayModuleData data) throws ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});
        data.setEmailReplySubject(emailReplySubject);
        data.setEmailReplyBody(emailReplyBody);
        getModule().setData(data);
    }

    CompoundPromptCalback getEmailReplySubjectCallback() {
        // Each call wraps the same prompt object in a new callback, so edits made through any of
        // them change the copy that specificSave stores.
        return new VivrPromptCallback(emailReplySubject);
    }

    CompoundPromptCalback getEmailReplyBodyCallback() {
        return new VivrPromptCallback(emailReplyBody);
    }

    private void load() {
        data = new PlayModuleData(getModule().getData());
        // A negative digit count is reset to the non-interruptible state: 0 digits, the marker and
        // no buffer clearing.
        if (data.numberOfDigits < 0) {
            data.numberOfDigits = 0;
            data.terminateDigit = Strings.ABBREVIATURE_NOT_ACCESSIBLE;
            data.clearDigitBuffer = false;
        }

        // Deep copies let the tables edit freely; the module's prompts are replaced only when
        // specificSave passes the copies to the module.
        emailReplySubject = data.getEmailReplySubject().getDeepCopy();
        emailReplyBody = data.getEmailReplyBody().getDeepCopy();
    }

    String[] getTerminateDigitList() {
        return TERMINATE_DOGITS;
    }

    void setInterruptible(boolean set) {
        LOG.entering("setInterruptible", new Object[]{set});
        // Acts only on a real change of state. Ticking an already interruptible prompt keeps its
        // custom digits, and listeners are notified only when the fields are reset.
        if (set) {
            if (isNonInterruptible()) {
                data.clearDigitBuffer = true;
                data.numberOfDigits = 4;
                data.terminateDigit = "#";
                notifyListeners();
            }
        } else {
            if (!isNonInterruptible()) {
                data.clearDigitBuffer = false;
                data.numberOfDigits = 0;
                data.terminateDigit = Strings.ABBREVIATURE_NOT_ACCESSIBLE;
                notifyListeners();
            }
        }
    }

    public boolean isNonInterruptible() {
        // Example: 0 digits, "#" and no clearing is still interruptible, because the terminate
        // digit differs from the marker.
        return !isClearDigitBuffer() && (getNumberOfDigits() == 0)
                && getTerminateDigit()
                .equals(Strings.ABBREVIATURE_NOT_ACCESSIBLE);
    }

    public boolean isClearDigitBuffer() {
        return data.clearDigitBuffer;
    }

    public void setClearDigitBuffer(boolean clearDigitBuffer) {
        LOG.entering("setClearDigitBuffer", new Object[]{clearDigitBuffer});
        this.data.clearDigitBuffer = clearDigitBuffer;
        notifyListeners();
    }

    public int getNumberOfDigits() {
        return data.numberOfDigits;
    }

    public void setNumberOfDigits(int numberOfDigits) {
        LOG.entering("setNumberOfDigits", new Object[]{numberOfDigits});
        this.data.numberOfDigits = numberOfDigits;
        notifyListeners();
    }

    public String getTerminateDigit() {
        return data.terminateDigit;
    }

    public void setTerminateDigit(String terminateDigit) {
        LOG.entering("setTerminateDigit", new Object[]{terminateDigit});
        this.data.terminateDigit = terminateDigit;
        notifyListeners();
    }

    public boolean isCollapsible() {
        return data.collapsible;
    }

    public void setCollapsible(boolean value) {
        LOG.entering("setCollapsible", new Object[]{value});
        // Returning early on an unchanged value avoids a notify, and so an extra changed pass in
        // the dialog.
        if (data.collapsible == value) {
            return;
        }
        data.collapsible = value;
        notifyListeners();
    }

    public boolean isEmailReplyTabVisible() {
        return getScriptModel().isEmailReplyVisible();
    }
}
