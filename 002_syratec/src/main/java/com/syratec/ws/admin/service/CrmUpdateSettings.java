/*
 * Import settings for CRM updates, adding an add mode and an update mode to the inherited
 * settings.
 */
package com.syratec.ws.admin.service;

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
		// The inherited checks come first. Then both modes must be non-null, with the add mode
		// checked before the update mode.
		super.validate(flags);
		CommonValidators.checkNotNull(getCrmAddMode(), "CrmUpdateSettings.crmAddMode");
		CommonValidators.checkNotNull(getCrmUpdateMode(), "CrmUpdateSettings.crmUpdateMode");
	}

}
