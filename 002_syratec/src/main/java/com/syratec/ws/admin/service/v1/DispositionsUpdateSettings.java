/*
 * Settings for a disposition update import. Beyond the shared settings they carry a required
 * update mode, a flag to warn when no CRM match is found, a flag to use one common disposition
 * value, that value, and the number of the disposition column. validate() runs the base checks and
 * then requires only the update mode. The other fields are not checked: the booleans default to
 * false, the column number to 0 and the common value may be null. convert() copies all five fields
 * into a new service-layer object before the base class adds the shared fields.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class DispositionsUpdateSettings extends BasicImportSettings {

    private boolean warnIfNoCrmMatchFound;
    private DispositionsUpdateMode dispositionsUpdateMode;
    /**
     * Stored without any check that commonDispositionValue is set when this is true.
     */
    private boolean updateToCommonDisposition;
    private String commonDispositionValue;
    /**
     * A primitive int, so "not given" cannot be told apart from 0. Both are copied as 0.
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
        // Only the update mode is required here. Nothing ties commonDispositionValue or the column
        // number to the other flags.
        super.validate(flags);
        CommonValidators.checkNotNull(getDispositionsUpdateMode(), "DispositionsUpdateSettings.dispositionUpdateMode");
    }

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
