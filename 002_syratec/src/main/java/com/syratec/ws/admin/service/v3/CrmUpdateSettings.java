/*
 * Import settings for updating CRM records. They add an add mode and an update mode, both
 * required, to the shared mapping settings, and `convert` produces a new service
 * CrmUpdateSettings.
 */
package com.syratec.ws.admin.service.v3;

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

    /** BEGIN: VALIDATION */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Mapping errors surface first; then the add mode and the update mode are checked in that
        // order, so when both are missing only the add mode is reported.
        super.validate(flags);
        CommonValidators.checkNotNull(getCrmAddMode(), "CrmUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(), "CrmUpdateSettings.crmUpdateMode");
    }

    /** END: VALIDATION */

    /** BEGIN: CONVERT */

    public com.syratec.ws.admin.service.CrmUpdateSettings convert() {
        com.syratec.ws.admin.service.CrmUpdateSettings result = new com.syratec.ws.admin.service.CrmUpdateSettings();
        result.setCrmAddMode(this.crmAddMode);
        result.setCrmUpdateMode(this.crmUpdateMode);
        // The base class fills in the shared mapping fields on the same result after the two modes
        // are set.
        super.convert(result);
        return result;
    }

    /** END: CONVERT */
}
