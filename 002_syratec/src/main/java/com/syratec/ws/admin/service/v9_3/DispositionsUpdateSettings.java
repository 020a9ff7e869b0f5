/*
 * Adds disposition-update options to the shared import settings: a CRM-match warning flag, the
 * update mode, a common-disposition flag and value, and a disposition column number. Beyond the
 * shared checks, validation only requires the mode. convert copies these five fields before the
 * base class fills in the shared ones.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class DispositionsUpdateSettings extends BasicImportSettings {
    private boolean warnIfNoCrmMatchFound;
    private DispositionsUpdateMode dispositionsUpdateMode;
    private boolean updateToCommonDisposition;
    private String commonDispositionValue;
    /**
     * Primitive, so an unset column number reads as 0 rather than null.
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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);

        // Only the mode is checked here; the common value and column number accept any value,
        // including null or 0, whatever updateToCommonDisposition is set to.
        CommonValidators.checkNotNull(getDispositionsUpdateMode(), "DispositionsUpdateSettings.dispositionUpdateMode");
    }

    /**
     * Returns a new service-level object on each call; the five local fields are set first, then
     * the base convert copies the mapping, email, separator, flags and country code.
     */
    public com.syratec.ws.admin.service.DispositionsUpdateSettings convert() {
        com.syratec.ws.admin.service.DispositionsUpdateSettings result = new com.syratec.ws.admin.service.DispositionsUpdateSettings();

        result.setCommonDispositionValue(commonDispositionValue);
        result.setDispositionColumnNumber(dispositionColumnNumber);
        result.setDispositionsUpdateMode(dispositionsUpdateMode);
        result.setUpdateToCommonDisposition(updateToCommonDisposition);
        result.setWarnIfNoCrmMatchFound(warnIfNoCrmMatchFound);

        super.convert(result);

        return result;
    }

}
