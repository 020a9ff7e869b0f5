/*
 * Accepts DTMF input made only of digits whose length lies between the minlength and maxlength
 * properties, 1 and 20 by default, and returns it unchanged. validatePropertiesValues keeps both
 * limits within 1 to 20 and minlength no greater than maxlength.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Digits extends BuiltinGrammar {
    public static final int DEF_MINLENGTH = 1;
    public static final int DEF_MAXLENGTH = 20;

    Digits() {
        super(Type.STRING, "", true);
        addProperty(PropertyType.MINLENGTH, DEF_MINLENGTH, true);
        addProperty(PropertyType.MAXLENGTH, DEF_MAXLENGTH, true);
    }

    Digits(Digits other) {
        super(other);
    }

    @Override public BuiltinGrammar copy() {
        return new Digits(this);
    }

    @Override public void accept(GrammarVisitor visitor) {
        visitor.visit(this);
    }

    @Override public void validate() throws BuiltinGrammarException {
    }

    @Override public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider pvp) throws DtmfParseException {
        String digitsString = SecureValue.extract(digits);
        // The limits are read from the properties on each call: with minlength 4 and maxlength 6,
        // "12345" passes, "123" and "1234567" fail here, and "12a45" fails the digit test below.
        if (StrUtils.isBlank(digitsString) ||
    		digitsString.length() > Integer.parseInt(getPropertyValue(PropertyType.MAXLENGTH, pvp)) ||
    		digitsString.length() < Integer.parseInt(getPropertyValue(PropertyType.MINLENGTH, pvp))) {
    			throw new DtmfParseException("Invalid digits:" + digits);
    		}
    	if (!isDigitsOnly(digitsString))
    		throw new DtmfParseException("Incorrect digits:" + digits);
    	
        return digits;
    }

    @Override public int getMaxDtmfDigits() {
        // Returns the fixed default rather than the configured maxlength; validation caps
        // maxlength at this same value.
        return DEF_MAXLENGTH;
    }

    @Override public void validatePropertiesValues(PropertyValueProvider pvp) throws Exception {
        String minlength = getPropertyValue(PropertyType.MINLENGTH, pvp);
        // isDigitsOnly runs before Integer.parseInt, so the parse only ever sees digit text.
        if (StrUtils.isBlank(minlength) || !isDigitsOnly(minlength) || 
        	Integer.parseInt(minlength) > DEF_MAXLENGTH || Integer.parseInt(minlength) < DEF_MINLENGTH) {
        	throw new Exception("Digits minlength date is invalid: " + minlength);
        }
        
        String maxlength = getPropertyValue(PropertyType.MAXLENGTH, pvp);
        if (StrUtils.isBlank(maxlength) || !isDigitsOnly(maxlength) || 
    		Integer.parseInt(maxlength) > DEF_MAXLENGTH || Integer.parseInt(maxlength) < DEF_MINLENGTH) {
    		throw new Exception("Digits maxlength date is invalid: " + maxlength);
       	}
	    
        if (Integer.parseInt(minlength) > Integer.parseInt(maxlength))
        	throw new Exception("Digits minlength is more than maxlength: " + minlength + ", " + maxlength);
    }
}
