/*
 * Request-side settings for deleting CRM records in this service version. They hold one delete
 * mode on top of the base import settings. validate checks the mode, and convert builds the
 * matching settings object of the current service package. convert copies the mode without
 * checking it, so a null mode is rejected only if validate runs first.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.admin.service.CrmDeleteMode;
import com.syratec.ws.admin.utils.ForwardConvertible;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmDeleteSettings extends BasicImportSettings
	implements ForwardConvertible<com.syratec.ws.admin.service.CrmDeleteSettings>
{
	private CrmDeleteMode crmDeleteMode;
	
	public CrmDeleteMode getCrmDeleteMode()
	{
		return crmDeleteMode;
	}
	
	public void setCrmDeleteMode(CrmDeleteMode crmDeleteMode)
	{
		this.crmDeleteMode = crmDeleteMode;
	}

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        // The base checks run first, so a failure there is reported before the mode check.
        super.validate(flags);

        CommonValidators.checkNotNull(getCrmDeleteMode(),
            "CrmDeleteSettings.crmDeleteMode");
    }

    @Override
    public com.syratec.ws.admin.service.CrmDeleteSettings convert()
    {
        com.syratec.ws.admin.service.CrmDeleteSettings result =
            new com.syratec.ws.admin.service.CrmDeleteSettings();
        result.setCrmDeleteMode(crmDeleteMode);
        super.convert(result);
        
        return result;
    }
}
