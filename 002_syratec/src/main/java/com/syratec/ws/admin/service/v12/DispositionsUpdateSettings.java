/*
 * Request-side settings for a dispositions update, holding two flags, an update mode, a common
 * value string and a column number on top of the base import settings. Beyond the base checks,
 * validate requires only the update mode. convert copies all five fields into the current service
 * package's settings and then runs the base conversion on that object.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.admin.utils.ForwardConvertible;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class DispositionsUpdateSettings extends BasicImportSettings
	implements ForwardConvertible<com.syratec.ws.admin.service.DispositionsUpdateSettings>
{
	private boolean warnIfNoCrmMatchFound;
	private DispositionsUpdateMode dispositionsUpdateMode;
	private boolean updateToCommonDisposition;
	/**
	 * Null is allowed whatever updateToCommonDisposition is set to, because validate looks at
	 * neither field.
	 */
	private String commonDispositionValue;
	/**
	 * Defaults to 0 when never set, and nothing here checks its range, so any int reaches convert
	 * unchanged.
	 */
	private int dispositionColumnNumber;
	
	public boolean isWarnIfNoCrmMatchFound()
	{
		return warnIfNoCrmMatchFound;
	}
	
	public void setWarnIfNoCrmMatchFound(boolean warnIfNoCrmMatchFound)
	{
		this.warnIfNoCrmMatchFound = warnIfNoCrmMatchFound;
	}
	
	public DispositionsUpdateMode getDispositionsUpdateMode()
	{
		return dispositionsUpdateMode;
	}
	
	public void setDispositionsUpdateMode(
		DispositionsUpdateMode dispositionsUpdateMode)
	{
		this.dispositionsUpdateMode = dispositionsUpdateMode;
	}
	
	public boolean isUpdateToCommonDisposition()
	{
		return updateToCommonDisposition;
	}
	
	public void setUpdateToCommonDisposition(boolean updateToCommonDisposition)
	{
		this.updateToCommonDisposition = updateToCommonDisposition;
	}
	
	public String getCommonDispositionValue()
	{
		return commonDispositionValue;
	}
	
	public void setCommonDispositionValue(String commonDispositionValue)
	{
		this.commonDispositionValue = commonDispositionValue;
	}
	
	public int getDispositionColumnNumber()
	{
		return dispositionColumnNumber;
	}
	
	public void setDispositionColumnNumber(int dispositionColumnNumber)
	{
		this.dispositionColumnNumber = dispositionColumnNumber;
	}

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        super.validate(flags);

        // The update mode is the only field this class requires. The two booleans, the common
        // value and the column number are accepted as given.
        CommonValidators.checkNotNull(getDispositionsUpdateMode(),
            "DispositionsUpdateSettings.dispositionUpdateMode");
    }

    @Override
    public com.syratec.ws.admin.service.DispositionsUpdateSettings convert()
    {
        com.syratec.ws.admin.service.DispositionsUpdateSettings result =
            new com.syratec.ws.admin.service.DispositionsUpdateSettings();
        // All five fields are copied before the base conversion runs on the same result object.
        result.setCommonDispositionValue(commonDispositionValue);
        result.setDispositionColumnNumber(dispositionColumnNumber);
        result.setDispositionsUpdateMode(dispositionsUpdateMode);
        result.setUpdateToCommonDisposition(updateToCommonDisposition);
        result.setWarnIfNoCrmMatchFound(warnIfNoCrmMatchFound);
        super.convert(result);
        
        return result;
    }
}
