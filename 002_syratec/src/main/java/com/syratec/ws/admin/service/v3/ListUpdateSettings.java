/*
 * Import settings for updating a dialing list. They add CRM and list add modes, call-now options
 * and call-time options to the shared mapping settings. `validate` checks these fields and also
 * normalises the call-now pair in place. `convert` copies the fields, as they stand, into a new
 * service ListUpdateSettings, so it should run after validate.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.service.CallNowMode;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ListUpdateSettings extends BasicImportSettings {

    private CrmAddMode crmAddMode;
    private CrmUpdateMode crmUpdateMode;
    private boolean cleanListBeforeUpdate;
    private ListAddMode listAddMode;
    private CallNowMode callNowMode;
    /**
     * The column numbers are nullable; for the call-now column, validate treats 0 the same as
     * null.
     */
    private Integer callNowColumnNumber;
    private Long callTime;
    private Integer callTimeColumnNumber;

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

    /** BEGIN: VALIDATION */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The shared checks run first, then the three required modes, then the call-now and
        // call-time rules.
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmAddMode(), "ListUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "ListUpdateSettings.crmUpdateMode");
        CommonValidators.checkNotNull(getListAddMode(), "ListUpdateSettings.listAddMode");
        // Clears a zero column before the mode is inferred, so a column of 0 counts as "no
        // column".
        if (Integer.valueOf(0).equals(getCallNowColumnNumber())) {
            this.setCallNowColumnNumber(null);
        }
        // Fills in a missing mode in place: with column 3 the mode becomes ANY; with column 0 or
        // none it becomes NONE.
        if (getCallNowMode() == null) {
            this.setCallNowMode(getCallNowColumnNumber() == null ? CallNowMode.NONE : CallNowMode.ANY);
        } else if (getCallNowMode() == CallNowMode.NONE && getCallNowColumnNumber() != null) {
            throw new ValidationException.CustomValidatorException(
                    "ListUpdateSettings.callNowColumnNumber must not be specified when ListUpdateSettings.callNowMode is set to NONE");
        }
        // A negative call time fails; zero and null both pass.
        if (this.getCallTime() != null && this.getCallTime() < 0) {
            throw new ValidationException.CustomValidatorException("ListUpdateSettings.callTime must be a positive number");
        }
    }

    /** END: VALIDATION */

    /** BEGIN: CONVERT */

    public com.syratec.ws.admin.service.ListUpdateSettings convert() {
        // Copies the fields as they stand; without an earlier validate, a null call-now mode or a
        // zero column is passed on unchanged.
        com.syratec.ws.admin.service.ListUpdateSettings result = new com.syratec.ws.admin.service.ListUpdateSettings();
        result.setCallNowColumnNumber(this.callNowColumnNumber);
        result.setCallNowMode(this.callNowMode);
        result.setCallTime(this.callTime);
        result.setCallTimeColumnNumber(this.callTimeColumnNumber);
        result.setCleanListBeforeUpdate(this.cleanListBeforeUpdate);
        result.setCrmAddMode(this.crmAddMode);
        result.setCrmUpdateMode(this.crmUpdateMode);
        result.setListAddMode(this.listAddMode);
        super.convert(result);
        return result;
    }

    /** END: CONVERT */
}
