/*
 * Import settings for list deletion: the shared settings plus a required list delete mode.
 * validate() runs the base checks before requiring the mode. convert() sets the mode on a new
 * service-layer object and then has the base class copy the shared fields.
 */
package com.syratec.ws.admin.service.v1;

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
        // Checked after super.validate, so an empty or keyless mapping is reported before a
        // missing mode.
        CommonValidators.checkNotNull(getListDeleteMode(), "ListDeleteSettings.listDeleteMode");
    }

    public com.syratec.ws.admin.service.ListDeleteSettings convert() {
        com.syratec.ws.admin.service.ListDeleteSettings result = new com.syratec.ws.admin.service.ListDeleteSettings();

        result.setListDeleteMode(listDeleteMode);

        super.convert(result);
        return result;
    }

}
