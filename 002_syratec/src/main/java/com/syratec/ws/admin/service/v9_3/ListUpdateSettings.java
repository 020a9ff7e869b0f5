/*
 * Holds the settings for a list update request, checks them, and turns them into the service-level
 * ListUpdateSettings. validate runs the base checks, requires the CRM add, CRM update and list add
 * modes, clears a call-now column of 0, fills in a missing call-now mode and rejects a negative
 * call time. convert copies every field here into a new service object and then lets the base
 * class fill in its own fields. validate changes callNowColumnNumber and callNowMode, so calling
 * it before convert changes what convert sends on.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.CallNowMode;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Settings for list update service operation
 */
public class ListUpdateSettings extends BasicImportSettings {

    //Region Attributes

    private CrmAddMode crmAddMode;
    private CrmUpdateMode crmUpdateMode;
    private boolean cleanListBeforeUpdate;
    private ListAddMode listAddMode;
    private CallNowMode callNowMode;
    private Integer callNowColumnNumber;
    private Long callTime;
    private Integer callTimeColumnNumber;

    //EndRegion Attributes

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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Base class checks run first, so a failure there is reported before any of the checks
        // below.
        super.validate(flags);

        CommonValidators.checkNotNull(getCrmAddMode(),
                "ListUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(),
                "ListUpdateSettings.crmUpdateMode");
        CommonValidators.checkNotNull(getListAddMode(),
                "ListUpdateSettings.listAddMode");

        // a column number of 0 means "no column"
        if (Integer.valueOf(0).equals(getCallNowColumnNumber())) {
            setCallNowColumnNumber(null);
        }

        // When no mode is given, it is derived from the column. For example, a column of 0 was
        // cleared to null above, which gives NONE, and a column of 3 gives ANY. The object is
        // changed in place.
        if (getCallNowMode() == null) {
            setCallNowMode(getCallNowColumnNumber() == null ? CallNowMode.NONE : CallNowMode.ANY);
        } else if (getCallNowMode() == CallNowMode.NONE && getCallNowColumnNumber() != null) {
            // An explicit NONE is only rejected with a real column. A column of 0 was already
            // cleared above, so NONE with 0 passes.
            throw new ValidationException.CustomValidatorException(
                    "ListUpdateSettings.callNowColumnNumber must not be specified when ListUpdateSettings.callNowMode is set to NONE");
        }

        // Zero passes this check. Only values below zero are rejected, and a null call time is
        // allowed.
        if (getCallTime() != null && getCallTime() < 0) {
            throw new ValidationException.CustomValidatorException(
                    "ListUpdateSettings.callTime must be a positive number");
        }
    }
    /**
     * Copies the fields as they are, with no checks. Call validate first to get the cleared column
     * and the derived call-now mode.
     */
    public com.syratec.ws.admin.service.ListUpdateSettings convert() {
        com.syratec.ws.admin.service.ListUpdateSettings result = new com.syratec.ws.admin.service.ListUpdateSettings();

        result.setCallNowColumnNumber(this.callNowColumnNumber);
        result.setCallNowMode(this.callNowMode);
        result.setCallTime(this.callTime);
        result.setCallTimeColumnNumber(this.callTimeColumnNumber);
        result.setCleanListBeforeUpdate(this.cleanListBeforeUpdate);
        result.setCrmAddMode(this.crmAddMode);
        result.setCrmUpdateMode(this.crmUpdateMode);
        result.setListAddMode(this.listAddMode);

        // The base class writes its inherited fields onto the same result after the fields set
        // here.
        super.convert(result);
        return result;

    }
}
