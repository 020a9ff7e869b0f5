/*
 * Built-in string grammar for zip codes. DTMF input is accepted only as 5 or 9 digits and returned
 * unchanged with its secure flag. There are no properties and no property checks.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ZipCode extends BuiltinGrammar {

	ZipCode() {
		super(Type.STRING, "", true);

	}

	ZipCode(ZipCode other) {
		super(other);
	}

	@Override
	public BuiltinGrammar copy()
	{
		return new ZipCode(this);
	}

	@Override
	public void accept( GrammarVisitor visitor )
	{
		visitor.visit( this );
	}

	@Override
	public void validate() throws BuiltinGrammarException {

	}

	@Override
	public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
		String digitsString = SecureValue.extract(digits);
	// Length is tested before content, so "1234" gives "Invalid zip code" while "12a45" gives
	// "Incorrect zip code".
	if( StrUtils.isBlank(digitsString) ||
			!(digitsString.length() == 9 || digitsString.length() == 5)) {

		throw new DtmfParseException("Invalid zip code:" + digits);
	}

	if (!isDigitsOnly(digitsString)) {
		throw new DtmfParseException("Incorrect zip code:" + digits);
	}

	return digits;
	}

	@Override
	public int getMaxDtmfDigits() {
		// Nine is the longer of the two accepted lengths.
		return 9;
	}

	@Override
	public void validatePropertiesValues( PropertyValueProvider provider ) throws Exception {
		
	}

}
