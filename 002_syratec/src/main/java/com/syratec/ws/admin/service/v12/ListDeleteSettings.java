/*
 * Request-side settings for deleting list records: a single list delete mode on top of the base
 * import settings. After the base checks, validate requires the mode. convert copies the mode into
 * the current service package's settings and then passes that object to the base conversion.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.admin.service.ListDeleteMode;
import com.syratec.ws.admin.utils.ForwardConvertible;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ListDeleteSettings extends BasicImportSettings
	implements ForwardConvertible<com.syratec.ws.admin.service.ListDeleteSettings>
{
	private ListDeleteMode listDeleteMode;
	
	public ListDeleteMode getListDeleteMode()
	{
		return listDeleteMode;
	}
	
	public void setListDeleteMode(ListDeleteMode listDeleteMode)
	{
		this.listDeleteMode = listDeleteMode;
	}

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        super.validate(flags);

        // A null mode is rejected here because convert would otherwise copy it unchanged.
        CommonValidators.checkNotNull(getListDeleteMode(),
            "ListDeleteSettings.listDeleteMode");
    }

    @Override
    public com.syratec.ws.admin.service.ListDeleteSettings convert()
    {
        com.syratec.ws.admin.service.ListDeleteSettings result =
            new com.syratec.ws.admin.service.ListDeleteSettings();
        result.setListDeleteMode(listDeleteMode);
        super.convert(result);
        
        return result;
    }
}
