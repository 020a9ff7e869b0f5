/*
 * Settings for a list import that can also add or update CRM records. On top of the shared
 * settings they require CRM add, CRM update and list add modes, and carry an optional call-now
 * mode and column, a call time and a call-time column. validate() both checks and normalises: it
 * clears a call-now column of 0 and fills in a missing call-now mode from whether a column
 * remains. Because of that, convert() hands on the normalised values only if validate() ran first;
 * otherwise a null mode or a column of 0 is passed on as is. convert() copies all eight fields and
 * then lets the base class copy the shared ones.
 */
package com.syratec.ws.admin.service.v1;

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
     * Boxed, so null means "no call-now column". validate() also turns 0 into null.
     */
    private Integer callNowColumnNumber;
    /**
     * Boxed and optional. validate() rejects only negative values.
     */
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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The base checks run first, so mapping errors come before errors in the fields below.
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmAddMode(), "ListUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "ListUpdateSettings.crmUpdateMode");
        CommonValidators.checkNotNull(getListAddMode(), "ListUpdateSettings.listAddMode");

        // A call-now column number of 0 is treated as not specified
        if (Integer.valueOf(0).equals(getCallNowColumnNumber())) {
            // This must run before the mode is derived below; otherwise a column of 0 would count
            // as given and make the mode ANY.
            setCallNowColumnNumber(null);
        }

        if (getCallNowMode() == null) {
            // With no mode given, it is derived: no column gives NONE, and a column of 5 gives
            // ANY. An explicit NONE with column 5 is rejected, and any other explicit mode is left
            // as is, with or without a column.
            setCallNowMode(getCallNowColumnNumber() == null ? CallNowMode.NONE : CallNowMode.ANY);
        } else if (getCallNowMode() == CallNowMode.NONE && getCallNowColumnNumber() != null) {
            throw new ValidationException.CustomValidatorException(
                    "ListUpdateSettings.callNowColumnNumber must not be specified when ListUpdateSettings.callNowMode is set to NONE");
        }

        // Only negatives fail: -1 is rejected, while 0 and null pass. callTimeColumnNumber is not
        // checked at all.
        if (getCallTime() != null && getCallTime() < 0) {
            throw new ValidationException.CustomValidatorException("ListUpdateSettings.callTime must be a positive number");
        }
    }

    /**
     * Copies callNowMode and callNowColumnNumber as they are now, so call it after validate() to
     * carry the derived mode and the cleared column.
     */
    public com.syratec.ws.admin.service.ListUpdateSettings convert() {
        com.syratec.ws.admin.service.ListUpdateSettings result = new com.syratec.ws.admin.service.ListUpdateSettings();

        result.setCallNowColumnNumber(callNowColumnNumber);
        result.setCallNowMode(callNowMode);
        result.setCallTime(callTime);
        result.setCallTimeColumnNumber(callTimeColumnNumber);
        result.setCleanListBeforeUpdate(cleanListBeforeUpdate);
        result.setCrmAddMode(crmAddMode);
        result.setCrmUpdateMode(crmUpdateMode);
        result.setListAddMode(listAddMode);

        super.convert(result);
        return result;
    }

}
