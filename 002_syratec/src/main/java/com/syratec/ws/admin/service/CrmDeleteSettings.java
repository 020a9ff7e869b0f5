/*
 * Import settings for CRM deletion, adding the delete mode to the inherited settings.
 */
package com.syratec.ws.admin.service;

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
		// The parent checks run first, so their errors surface before a missing delete mode is
		// reported.
		super.validate(flags);
		CommonValidators.checkNotNull(getCrmDeleteMode(), "CrmDeleteSettings.crmDeleteMode");
	}

}
