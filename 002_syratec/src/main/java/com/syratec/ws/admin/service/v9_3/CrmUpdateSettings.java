/*
 * Adds CRM add and update modes to the shared import settings. Validation requires both after the
 * shared checks, and convert sets both on a new service-level object before the base class copies
 * the shared fields.
 */
package com.syratec.ws.admin.service.v9_3;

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
        // With both modes null, the add mode is reported because it is checked first; shared-field
        // errors come before either.
        CommonValidators.checkNotNull(getCrmAddMode(), "CrmUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "CrmUpdateSettings.crmUpdateMode");
    }

    public com.syratec.ws.admin.service.CrmUpdateSettings convert(){
        com.syratec.ws.admin.service.CrmUpdateSettings result = new com.syratec.ws.admin.service.CrmUpdateSettings();
        result.setCrmAddMode(crmAddMode);
        result.setCrmUpdateMode(crmUpdateMode);
        super.convert(result);
        return result;
    }
}
