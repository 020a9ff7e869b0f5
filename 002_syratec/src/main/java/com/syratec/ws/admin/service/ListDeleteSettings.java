/*
 * Adds a required delete mode to the inherited import settings; validate runs the inherited checks
 * first, then rejects a null mode.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ListDeleteSettings extends BasicImportSettings {

    /**
     * One of DELETE_ALL, DELETE_IF_SOLE_CRM_MATCH or DELETE_EXCEPT_FIRST; null fails validation.
     */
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
        CommonValidators.checkNotNull(getListDeleteMode(), "ListDeleteSettings.listDeleteMode");
    }
}
