package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Only the update mode is required beyond the base settings; the other fields keep their defaults
 * of false, null or 0.
 */
public class DispositionsUpdateSettings extends BasicImportSettings {

    /**
     * Sets up the way if service warning should be sent if there is no crm
     * record found for updating disposition in. Applies for UPDATE_IF_SOLE_CRM_MATCH
     * or UPDATE_ALL update modes only.
     */
    private boolean warnIfNoCrmMatchFound;

    /**
     * Sets up the logic of processing records for which service can find two or
     * more identical crm records for given matching conditions. If flag set to
     * UPDATE_ALL - service updates all found crm records, if flag set to
     * UPDATE_IF_SOLE_CRM_MATCH service updates only clearly identified record
     * and I error otherwise.
     */
    private DispositionsUpdateMode dispositionsUpdateMode;

    /**
     * Sets up the logic of updating:
     * <ul>
     * <li> if flag equals <b>true</b> service writes to CRM custome record disposition defined in field
     * commonDispositionValue</li>
     * <li> otherwise it's value get taken from disposition column according to dispositionColumnNumber value</li>
     * </ul>
     */
    private boolean updateToCommonDisposition;

    /**
     * Disposition value which is used to update CRM record in case of flag updateToCommonDisposition
     * is <b>true</b>
     */
    private String commonDispositionValue;

    /**
     * Number of column that contain record's disposition (applies for import process)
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

    /**
     * Specifies which column of CSV file contains call result (dispositions)
     * @param dispositionColumnNumber
     */
    public void setDispositionColumnNumber(int dispositionColumnNumber) {
        this.dispositionColumnNumber = dispositionColumnNumber;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Base settings are checked before the update mode so their errors come first.
        super.validate(flags);

        // The field label in the message reads dispositionUpdateMode, not dispositionsUpdateMode.
        CommonValidators.checkNotNull(getDispositionsUpdateMode(), "DispositionsUpdateSettings.dispositionUpdateMode");
    }
}
