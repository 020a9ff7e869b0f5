/*
 * Import settings for CRM add and update runs: the shared settings plus an add mode and an update
 * mode, and both are required. validate() runs the base checks before these, so mapping errors are
 * reported ahead of missing modes. convert() fills both modes into a new service-layer object and
 * then lets the base class copy the shared fields.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmUpdateSettings extends BasicImportSettings {

    private CrmAddMode crmAddMode;
    private CrmUpdateMode crmUpdateMode;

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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // Each mode is checked separately, so when both are null only the add mode is reported.
        CommonValidators.checkNotNull(getCrmAddMode(), "CrmUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "CrmUpdateSettings.crmUpdateMode");
    }

    public com.syratec.ws.admin.service.CrmUpdateSettings convert() {
        com.syratec.ws.admin.service.CrmUpdateSettings result = new com.syratec.ws.admin.service.CrmUpdateSettings();

        result.setCrmAddMode(crmAddMode);
        result.setCrmUpdateMode(crmUpdateMode);

        super.convert(result);

        return result;
    }

}
