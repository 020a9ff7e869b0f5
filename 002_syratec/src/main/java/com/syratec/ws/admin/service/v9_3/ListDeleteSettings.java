/*
 * Adds the list delete mode to the shared import settings. Validation requires it, and convert
 * sets it on a new service-level object before the base class copies the shared fields.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.ListDeleteMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ListDeleteSettings extends BasicImportSettings {
    private ListDeleteMode listDeleteMode;

    public ListDeleteMode getListDeleteMode() {
        return listDeleteMode;
    }

    public void setListDeleteMode(ListDeleteMode listDeleteMode) {
        this.listDeleteMode = listDeleteMode;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // Runs after the shared checks, so a missing mode is reported only once the field mapping
        // and key rules pass.
        CommonValidators.checkNotNull(getListDeleteMode(), "ListDeleteSettings.listDeleteMode");
    }

    public com.syratec.ws.admin.service.ListDeleteSettings convert(){
        com.syratec.ws.admin.service.ListDeleteSettings result = new com.syratec.ws.admin.service.ListDeleteSettings();

        result.setListDeleteMode(listDeleteMode);

        super.convert(result);

        return result;
    }
}
