/*
 * Holds an integer error code that can be set either by the name of an IvrModuleSystemError
 * constant or by a number, and maps the stored code back to a system or custom error object.
 * assign does the checking: names resolve directly, while numbers must be a known system code or
 * lie between 0 and the SYSTEM_ERR code.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.IvrModuleCustomError;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.IvrModuleSystemError;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ErrorCodeValue extends IntegerValue {
    ErrorCodeValue() {
        // New values start at the SUCCESS code.
        this(false, IvrModuleSystemError.SUCCESS.getErrorCode());
    }

    public ErrorCodeValue(boolean secure, long value) {
    	super(secure, value);
    }

    @Override
    public void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }

    @Override
	public ErrorCodeValue assign(boolean secure, String strValue) throws VariableException {
		try {
			this.secure = secure;
			// A matching constant name wins; an IllegalArgumentException from the lookup sends the
			// text on to the numeric path.
			value = IvrModuleSystemError.valueOf(strValue).getErrorCode();
		} catch (IllegalArgumentException ex) {
			try {
				value = Long.parseLong(strValue);
			} catch (NumberFormatException e) {
				throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, strValue) + " to long");
			}
			IvrModuleSystemError systemErrorCode = IvrModuleSystemError.getIvrModuleSystemError(((Long) value).intValue());
			// The number is stored before this test, so after a rejection the field already holds
			// it; a negative code that is not a registered system error is refused.
			if (systemErrorCode == null && (value < 0 || value > IvrModuleSystemError.SYSTEM_ERR.getErrorCode())) {
				throw new ErrorCodeOutOfRangeException("Custom error code value " + SecureValue.create(secure, strValue) + " can't be great than system");
			}
		}
		return this;
	}

    @Override
    public Type getType() {
        return Type.ERROR;
    }
    
    public IvrModuleSystemError getIvrModuleSystemError() {
    	return IvrModuleSystemError.getIvrModuleSystemError((int) value);
    }

    public Integer getCustomErrorCode() {
    	return ((Long) value).intValue();
    }

    public IvrModuleError getIvrModuleError() {
    	// Codes the system set recognises map to system errors, and every other code is looked up
    	// as a custom error.
    	if (IvrModuleSystemError.isValidErrorCode((int) value)) {
    		return IvrModuleSystemError.getIvrModuleSystemError((int) value);
    	} else {
    		return IvrModuleCustomError.getIvrModuleCustomError((int) value);
    	}
    }
}
