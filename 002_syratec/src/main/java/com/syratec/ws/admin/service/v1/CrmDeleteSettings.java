/*
 * Import settings for CRM deletion: the shared settings plus a required delete mode. validate()
 * runs the base checks first and then requires the mode. convert() builds the service-layer
 * object, sets the mode and lets the base class copy the shared fields.
 */
package com.syratec.ws.admin.service.v1;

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
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmDeleteMode(), "CrmDeleteSettings.crmDeleteMode");
    }

    /**
     * The result must already exist before super.convert can copy the shared fields into it, so
     * the subclass creates it here.
     */
    public com.syratec.ws.admin.service.CrmDeleteSettings convert() {
        com.syratec.ws.admin.service.CrmDeleteSettings result = new com.syratec.ws.admin.service.CrmDeleteSettings();

        result.setCrmDeleteMode(crmDeleteMode);

        super.convert(result);
        return result;
    }

}
