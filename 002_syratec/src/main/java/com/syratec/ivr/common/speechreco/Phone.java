/*
 * Validates keyed phone numbers of 7, 10 or 11 digits, optionally followed by a star and an
 * extension of one to four digits. parseDtmfInput splits the input at the first star, checks each
 * piece against its pattern, then formats the whole string by dropping a leading 1 and turning the
 * star into an x.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Predefined phone number grammar.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Phone extends BuiltinGrammar {
	/**
	 * Accepts 7 or 10 digits with an optional leading 1, or any 11 digits; an 11-digit number
	 * starting with 1 matches two alternatives.
	 */
	private static Pattern NUMBER_PATTERN = Pattern.compile("^1?\\d{7}$|^1?\\d{10}$|^\\d{11}$");
	private static Pattern EXTENSION_PATTERN = Pattern.compile("^\\d{1,4}$");

	Phone() {
		super(Type.STRING, "", true);
	}

	Phone(Phone other) {
		super(other);
	}

	@Override
	public BuiltinGrammar copy() {
		return new Phone(this);
	}

	@Override
	public void accept(GrammarVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void validate() throws BuiltinGrammarException {
	}

	@Override
	public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
		String digitsString = SecureValue.extract(digits);
		boolean secure = SecureValue.isSecure(digits);
		if (StrUtils.isBlank(digitsString) || digitsString.length() > 20) {
			throw new DtmfParseException("Invalid phone number: " + digits);
		}
		// Only strings longer than six characters are split. A shorter string with a star goes
		// whole to validateNumber and fails there, because the pattern allows no star. Example:
		// "5551234*12" gives number "5551234" and extension "12".
		if (digitsString.indexOf("*") != -1 && digitsString.length() > 6) {
			String number = digitsString.split("\\*")[0];
			validateNumber(number, secure);
			validateExtension(digitsString.substring(number.length() + 1), secure);
		} else {
			validateNumber(digitsString, secure);
		}
		// The formatted value is built from the whole input, extension included: "15551234567*3"
		// becomes "5551234567x3".
		return SecureValue.create(secure, formatNumber(digitsString));
	}

	private void validateNumber(String number, boolean secure) throws DtmfParseException {
		if (!NUMBER_PATTERN.matcher(number).matches()) {
			throw new DtmfParseException("Invalid number: " + SecureValue.create(secure, number));
		}
	}

	private void validateExtension(String extension, boolean secure) throws DtmfParseException {
		if (!EXTENSION_PATTERN.matcher(extension).matches()) {
			throw new DtmfParseException("Invalid extension: " + SecureValue.create(secure, extension));
		}
	}

	private String formatNumber(String number) {
		// a number not starting with "1" is kept as is (apart from the extension separator),
		// otherwise the leading "1" is removed
		if (number.startsWith("1"))
			return number.substring(1).replaceFirst("\\*", "x"); // strip '1' at the begin
		return number.replaceFirst("\\*", "x");
	}

	@Override
	public int getMaxDtmfDigits() {
		return 20;
	}

	@Override
	public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
	}

}
