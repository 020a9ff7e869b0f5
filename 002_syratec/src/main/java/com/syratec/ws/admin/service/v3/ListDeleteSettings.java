/*
 * Import settings for deleting list entries. They add a required delete mode to the shared mapping
 * settings and convert into a new service ListDeleteSettings.
 */
package com.syratec.ws.admin.service.v3;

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

    /** BEGIN: VALIDATION */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The shared mapping checks run before the delete-mode check.
        super.validate(flags);
        CommonValidators.checkNotNull(getListDeleteMode(), "ListDeleteSettings.listDeleteMode");
    }

    /** END: VALIDATION */

    /** BEGIN: CONVERT */

    public com.syratec.ws.admin.service.ListDeleteSettings convert() {
        com.syratec.ws.admin.service.ListDeleteSettings result = new com.syratec.ws.admin.service.ListDeleteSettings();
        result.setListDeleteMode(this.listDeleteMode);
        // The base class copies the shared fields after the delete mode is set.
        super.convert(result);
        return result;
    }

    /** END: CONVERT */
}
