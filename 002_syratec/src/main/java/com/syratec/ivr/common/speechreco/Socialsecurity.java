/*
 * Checks keyed input as a nine-digit ID and, when it passes, returns it untouched without
 * reformatting.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Predefined Social security numbers grammar.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Socialsecurity extends BuiltinGrammar {

    Socialsecurity() {
        super(Type.STRING, "Recognized citizen ID", false);
    }

    Socialsecurity(Socialsecurity other) {
        super(other);
    }

    @Override
    public BuiltinGrammar copy() {
        return new Socialsecurity(this);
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
        // Three checks run in turn: exactly nine characters, digits only, and a first digit other
        // than 8 or 9. Example: "123456789" passes, "912345678" is refused as unsupported, and
        // "12345678a" is refused as incorrect.
        if (StrUtils.isBlank(digitsString) || digitsString.length() != 9) {
            throw new DtmfParseException("Invalid socialsecurity:" + digits);
        }
        if (!isDigitsOnly(digitsString)) {
            throw new DtmfParseException("Incorrect socialsecurity:" + digits);
        }
        if (digitsString.startsWith("8") || digitsString.startsWith("9")) {
            throw new DtmfParseException("Unsupported socialsecurity:" + digits);
        }
        // The original SecureValue is returned, so its secure flag and text are unchanged.
        return digits;
    }

    @Override
    public int getMaxDtmfDigits() {
        return 9;
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
    }

}
