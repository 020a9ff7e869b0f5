/*
 * Built-in yes/no grammar that maps one DTMF key to "true" and another to "false", with defaults
 * of 1 and 2. validate compares the configured values, while validatePropertiesValues checks that
 * the resolved values are keys from DTMF_DIGITS and that they differ.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Boolean extends BuiltinGrammar {
	
	/**
	 * The twelve telephone keypad keys accepted for Y and N.
	 */
	public final static List<String> DTMF_DIGITS = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#");

	Boolean() {
		super(Type.STRING, "\"true\" or \"false\"", true);
		addProperty(PropertyType.Y, DTMF_DIGITS, "1", true);
		addProperty(PropertyType.N, DTMF_DIGITS, "2", true);
	}

	Boolean(Boolean other) {
		super(other);
	}

	@Override
	public BuiltinGrammar copy() {
		return new Boolean(this);
	}

	@Override
	public void accept(GrammarVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void validate() throws BuiltinGrammarException {
		ListProperty<String> y = (ListProperty<String>) getProperty(PropertyType.Y);
		ListProperty<String> n = (ListProperty<String>) getProperty(PropertyType.N);
		// Rejects a configuration where yes and no map to the same key.
		if(y.getValue().equals(n.getValue()))
			throw new BuiltinGrammarException(BuiltinGrammarException.Cause.BOOLEAN_PROPS_EQUALS);
	}

	@Override
	public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
		// Example with Y=1 and N=2: "1" gives "true", "2" gives "false", "3" is rejected as
		// invalid, and "12" is rejected as empty.
		String digitsString = SecureValue.extract(digits);
		if(StrUtils.isBlank(digitsString)){
			throw new DtmfParseException("Empty value");
		} else if(digitsString.length() == 1){
			// The result keeps the secure flag of the input digits.
			if(getPropertyValue(PropertyType.Y, provider).equals(digitsString))
				return SecureValue.create(SecureValue.isSecure(digits), "true");
			else if(getPropertyValue(PropertyType.N, provider).equals(digitsString))
				return SecureValue.create(SecureValue.isSecure(digits),"false");
			else
				throw new DtmfParseException("Invalid value: " + digits);
		} else{
			throw new DtmfParseException("Empty value");
		}
	}

	@Override
	public int getMaxDtmfDigits() {
		// Only one key is collected, which matches the single-character check in parseDtmfInput.
		return 1;
	}

	@Override
	public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
		String yes = getPropertyValue(PropertyType.Y, provider);
		if (StrUtils.isBlank(yes) || !DTMF_DIGITS.contains(yes)) {
			throw new Exception("Boolean property Y is invalid, value: " + yes);
		}

		String no = getPropertyValue(PropertyType.N, provider);
		if (StrUtils.isBlank(no) || !DTMF_DIGITS.contains(no)) {
			throw new Exception("Boolean property N is invalid, value: " + no);
		}

		// Reached only after both values passed the checks above, so neither of them is blank.
		if (yes.equals(no)) {
			throw new Exception("Boolean properties are equal, value: " + no);
		}
	}

}
