/*
 * Import settings for deleting CRM records. They add a required delete mode on top of the shared
 * mapping settings and convert into a new service CrmDeleteSettings.
 */
package com.syratec.ws.admin.service.v3;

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

    /** BEGIN: VALIDATION */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The shared mapping checks come first, so mapping errors are reported before a missing
        // delete mode.
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmDeleteMode(), "CrmDeleteSettings.crmDeleteMode");
    }

    /** END: VALIDATION */

    /** BEGIN: CONVERT */

    public com.syratec.ws.admin.service.CrmDeleteSettings convert() {
        com.syratec.ws.admin.service.CrmDeleteSettings result = new com.syratec.ws.admin.service.CrmDeleteSettings();
        result.setCrmDeleteMode(this.crmDeleteMode);
        // The shared fields are copied after the mode, into the same result object.
        super.convert(result);
        return result;
    }

    /** END: CONVERT */
}
