/*
 * Import settings for updating dispositions. They add a required update mode and several optional
 * options to the shared mapping settings, and `convert` produces a new service
 * DispositionsUpdateSettings.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class DispositionsUpdateSettings extends BasicImportSettings {

    /**
     * The flags and the column number are primitives, so when never set they read as false and 0
     * and are converted with those values.
     */
    private boolean warnIfNoCrmMatchFound;
    private DispositionsUpdateMode dispositionsUpdateMode;
    private boolean updateToCommonDisposition;
    private String commonDispositionValue;
    /**
     * No range check applies to this column number in validate; whatever is set, including the
     * default 0, is passed to the service object.
     */
    private int dispositionColumnNumber;

    public boolean isWarnIfNoCrmMatchFound() {
        return warnIfNoCrmMatchFound;
    }

    public void setWarnIfNoCrmMatchFound(boolean warnIfNoCrmMatchFound) {
        this.warnIfNoCrmMatchFound = warnIfNoCrmMatchFound;
    }

    public DispositionsUpdateMode getDispositionsUpdateMode() {
        return dispositionsUpdateMode;
    }

    public void setDispositionsUpdateMode(DispositionsUpdateMode dispositionsUpdateMode) {
        this.dispositionsUpdateMode = dispositionsUpdateMode;
    }

    public boolean isUpdateToCommonDisposition() {
        return updateToCommonDisposition;
    }

    public void setUpdateToCommonDisposition(boolean updateToCommonDisposition) {
        this.updateToCommonDisposition = updateToCommonDisposition;
    }

    public String getCommonDispositionValue() {
        return commonDispositionValue;
    }

    public void setCommonDispositionValue(String commonDispositionValue) {
        this.commonDispositionValue = commonDispositionValue;
    }

    public int getDispositionColumnNumber() {
        return dispositionColumnNumber;
    }

    public void setDispositionColumnNumber(int dispositionColumnNumber) {
        this.dispositionColumnNumber = dispositionColumnNumber;
    }

    /** BEGIN: VALIDATION */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // Only the update mode is required here. The common disposition value and its flag pass
        // through to convert as they were set, with no cross-check.
        CommonValidators.checkNotNull(getDispositionsUpdateMode(), "DispositionsUpdateSettings.dispositionUpdateMode");
    }
    /** END: VALIDATION */

    /** BEGIN: CONVERT */
    public com.syratec.ws.admin.service.DispositionsUpdateSettings convert() {
        // Creates a fresh service object, copies the five disposition fields, and then lets the
        // base class add the shared mapping fields.
        com.syratec.ws.admin.service.DispositionsUpdateSettings result = new com.syratec.ws.admin.service.DispositionsUpdateSettings();
        result.setCommonDispositionValue(this.commonDispositionValue);
        result.setDispositionColumnNumber(this.dispositionColumnNumber);
        result.setDispositionsUpdateMode(this.dispositionsUpdateMode);
        result.setUpdateToCommonDisposition(this.updateToCommonDisposition);
        result.setWarnIfNoCrmMatchFound(this.warnIfNoCrmMatchFound);
        super.convert(result);
        return result;
    }
    /** END: CONVERT */
}
