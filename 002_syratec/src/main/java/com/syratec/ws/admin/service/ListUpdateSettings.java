/*
 * Settings for importing into a list. They extend BasicImportSettings with CRM add and update
 * modes, list add mode, a clean-before-update flag and call-now and call-time options. validate
 * both checks and rewrites state: it may change callNowColumnNumber and callNowMode. It should
 * therefore run before either value is read.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Settings for a list update import; validate normalizes the call-now fields.
 */
public class ListUpdateSettings extends BasicImportSettings {

    private CrmAddMode crmAddMode;
    private CrmUpdateMode crmUpdateMode;
    /**
     * A primitive boolean that defaults to false when not set.
     */
    private boolean cleanListBeforeUpdate;
    private ListAddMode listAddMode;
    /**
     * Set by validate when it is null, based on whether a call-now column is given.
     */
    private CallNowMode callNowMode;
    private Integer callNowColumnNumber;
    private Long callTime;
    private Integer callTimeColumnNumber;

    public ListUpdateSettings() {
    }

    public CrmAddMode getCrmAddMode() {
        return crmAddMode;
    }

    public void setCrmAddMode(CrmAddMode crmAddMode) {
        this.crmAddMode = crmAddMode;
    }

    public CrmUpdateMode getCrmUpdateMode() {
        return crmUpdateMode;
    }

    public void setCrmUpdateMode(CrmUpdateMode crmUpdateMode) {
        this.crmUpdateMode = crmUpdateMode;
    }

    public boolean getCleanListBeforeUpdate() {
        return cleanListBeforeUpdate;
    }

    public void setCleanListBeforeUpdate(boolean cleanListBeforeUpdate) {
        this.cleanListBeforeUpdate = cleanListBeforeUpdate;
    }

    public ListAddMode getListAddMode() {
        return listAddMode;
    }

    public void setListAddMode(ListAddMode listAddMode) {
        this.listAddMode = listAddMode;
    }

    public CallNowMode getCallNowMode() {
        return callNowMode;
    }

    public void setCallNowMode(CallNowMode callNowMode) {
        this.callNowMode = callNowMode;
    }

    public Integer getCallNowColumnNumber() {
        return callNowColumnNumber;
    }

    public void setCallNowColumnNumber(Integer callNowColumnNumber) {
        this.callNowColumnNumber = callNowColumnNumber;
    }

    public Long getCallTime() {
        return callTime;
    }

    public void setCallTime(Long callTime) {
        this.callTime = callTime;
    }

    public Integer getCallTimeColumnNumber() {
        return callTimeColumnNumber;
    }

    public void setCallTimeColumnNumber(Integer callTimeColumnNumber) {
        this.callTimeColumnNumber = callTimeColumnNumber;
    }

    /**
     * Runs the base import checks first, then requires the three mode fields, then normalizes the
     * call-now fields, then checks the call time.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        
        CommonValidators.checkNotNull(getCrmAddMode(), "ListUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "ListUpdateSettings.crmUpdateMode");
        CommonValidators.checkNotNull(getListAddMode(), "ListUpdateSettings.listAddMode");
        
        // Column 0 means no column. It is cleared before the mode is derived, so for example a
        // null mode with column 0 becomes NONE rather than ANY.
        if (Integer.valueOf(0).equals(getCallNowColumnNumber())) {
            setCallNowColumnNumber(null);
        }
        // A null mode is derived from the column: column 3 gives ANY, and no column gives NONE. A
        // mode other than NONE is accepted with or without a column.
        if (getCallNowMode() == null) {
            setCallNowMode(getCallNowColumnNumber() == null ? CallNowMode.NONE : CallNowMode.ANY);
        } else if (getCallNowMode() == CallNowMode.NONE && getCallNowColumnNumber() != null) {
            throw new ValidationException.CustomValidatorException(
                "ListUpdateSettings.callNowColumnNumber must not be specified when ListUpdateSettings.callNowMode is set to NONE");
        }
        // Only negative values are rejected, so 0 is accepted despite the message. A null call
        // time is also allowed.
        if (getCallTime() != null && getCallTime() < 0) {
            throw new ValidationException.CustomValidatorException("ListUpdateSettings.callTime must be a positive number");
        }
    }
}
