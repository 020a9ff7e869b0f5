/*
 * Request-side settings for a CRM update: an add mode and an update mode on top of the base import
 * settings. After the base checks, validate requires both modes. convert copies them into the
 * current service package's settings and then hands that object to the base class conversion.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.utils.ForwardConvertible;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmUpdateSettings extends BasicImportSettings
	implements ForwardConvertible<com.syratec.ws.admin.service.CrmUpdateSettings>
{
	private CrmAddMode crmAddMode;
	private CrmUpdateMode crmUpdateMode;
	
	public CrmAddMode getCrmAddMode()
	{
		return crmAddMode;
	}
	
	public void setCrmAddMode(CrmAddMode crmAddMode)
	{
		this.crmAddMode = crmAddMode;
	}
	
	public CrmUpdateMode getCrmUpdateMode()
	{
		return crmUpdateMode;
	}
	
	public void setCrmUpdateMode(CrmUpdateMode crmUpdateMode)
	{
		this.crmUpdateMode = crmUpdateMode;
	}

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        super.validate(flags);

        // Each mode is checked under its own field path, so the error names which of the two is
        // missing.
        CommonValidators.checkNotNull(getCrmAddMode(),
            "CrmUpdateSettings.crmAddMode");
        CommonValidators.checkNotNull(getCrmUpdateMode(),
            "CrmUpdateSettings.crmUpdateMode");
    }

    @Override
    public com.syratec.ws.admin.service.CrmUpdateSettings convert()
    {
        com.syratec.ws.admin.service.CrmUpdateSettings result =
            new com.syratec.ws.admin.service.CrmUpdateSettings();
        // The modes are not checked again here, so nulls pass through to the result if validate
        // was skipped.
        result.setCrmAddMode(crmAddMode);
        result.setCrmUpdateMode(crmUpdateMode);
        super.convert(result);
        
        return result;
    }
}
