/*
 * Adds the CRM delete mode to the shared import settings. Validation requires it, and convert sets
 * it on a new service-level object before the base class copies the shared fields.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.CrmDeleteMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmDeleteSettings extends BasicImportSettings {
    private CrmDeleteMode crmDeleteMode;

    public CrmDeleteMode getCrmDeleteMode() {
        return crmDeleteMode;
    }

    public void setCrmDeleteMode(CrmDeleteMode crmDeleteMode) {
        this.crmDeleteMode = crmDeleteMode;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Shared checks run first, so mapping errors are reported before a missing delete mode.
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmDeleteMode(), "CrmDeleteSettings.crmDeleteMode");
    }

    public com.syratec.ws.admin.service.CrmDeleteSettings convert(){
        com.syratec.ws.admin.service.CrmDeleteSettings result = new com.syratec.ws.admin.service.CrmDeleteSettings();
        result.setCrmDeleteMode(crmDeleteMode);
        super.convert(result);

        return result;
    }
}
