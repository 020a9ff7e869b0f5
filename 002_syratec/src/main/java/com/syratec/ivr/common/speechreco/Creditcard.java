/*
 * Validates a card number keyed in as DTMF digits and tags it with its issuer. parseDtmfInput
 * checks, in order, a length of 14 to 19, digits only, a Luhn checksum, and then whether the
 * prefix-derived card type appears in the typesallowed property; any failure throws
 * DtmfParseException. On success it returns the digits followed by ";CARDTYPE=" and the type,
 * wrapped with the same secure flag as the input.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Creditcard extends BuiltinGrammar {
    /**
     * Serves both as the list of selectable types and, copied into a new ArrayList, as the default
     * value of typesallowed, so by default every listed type is allowed.
     */
    private static final List<String> CARDS = Arrays.asList(new String[]{"Amex", "Dinersclub", "Discover", "Mastercard", "Private", "Visa"});
    private static final String CARD_TYPE = "CARDTYPE";

    Creditcard() {
        super(Type.STRING, "", false);
        addProperty(PropertyType.TYPESALLOWED, CARDS, new ArrayList(CARDS), true);

        addReturnValue(CARD_TYPE, "Credit card type recognized", Type.STRING);
    }

    Creditcard(Creditcard other) {
        super(other);
    }

    public BuiltinGrammar copy() {
        return new Creditcard(this);
    }

    @Override
    public void accept(GrammarVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void validate() throws BuiltinGrammarException {
    }

    public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider pvp) throws DtmfParseException {
        String digitsString = SecureValue.extract(digits);
        // The 19-digit ceiling matches getMaxDtmfDigits; blank input fails here before any digit
        // is parsed.
        if (StrUtils.isBlank(digitsString) || digitsString.length() > 19 || digitsString.length() < 14) {
            throw new DtmfParseException("Invalid creditcard: " + digits);
        }
        if (!isDigitsOnly(digitsString)) {
            throw new DtmfParseException("Incorrect creditcard: " + digits);
        }

        // Luhn check
        if ((getCheckSum(digitsString)) % 10 != 0) {
            throw new DtmfParseException("Creditcard checksum is incorrect: " + digits);
        }

        // Only the card types selected in the enabled typesallowed property are accepted.
        String cardType = getCardType(digitsString);
        Property typesAllowed = getProperty(PropertyType.TYPESALLOWED);
        // The match is a case-insensitive substring search in the property's text, so the
        // lowercase "visa" from getCardType matches "Visa"; with the property absent or disabled
        // every type passes.
        if (typesAllowed != null && typesAllowed.isEnabled()
                && !StringUtils.containsIgnoreCase(getPropertyValue(PropertyType.TYPESALLOWED, pvp), cardType)) {
            throw new DtmfParseException("Creditcard type is not allowed: " + digits);
        }

        // For input "4111111111111111" this yields "4111111111111111;CARDTYPE=visa", the key
        // matching the return value declared in the constructor.
        String retVal = digitsString + ";" + CARD_TYPE + "=" + cardType;

        return SecureValue.create(SecureValue.isSecure(digits), retVal);
    }

    /**
     * Counting from the right, the last digit is added as is and every second digit is doubled;
     * the parity test gives this for odd and even lengths alike. For "4111111111111111" the eight
     * kept ones give 8 and the doubled digits give 8 for the leading 4 plus seven 2s, 30 in all,
     * which is divisible by 10.
     */
    private int getCheckSum(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int current = Integer.parseInt(digits.substring(i, i + 1));
            if (((i + 1) % 2) == (digits.length() % 2)) {
                sum += current;
            } else {
                int doubleValue = current * 2;
                // Subtracting 9 equals adding the two digits of a product from 10 to 18, e.g. 8
                // doubled is 16, which counts as 7.
                if (doubleValue > 9) {
                    sum += doubleValue - 9;
                } else {
                    sum += doubleValue;
                }
            }
        }
        return sum;
    }

    /**
     * Checks run in this order, so a number matching no prefix rule, such as one starting with 1
     * or 9, is reported as "private".
     */
    private String getCardType(String digits) {
        if (digits.startsWith("34") || digits.startsWith("37"))
            return "amex";
        if (digits.startsWith("4"))
            return "visa";
        if (isMasterCard(digits))
            return "mastercard";

        if (digits.startsWith("6011") || digits.startsWith("644") || digits.startsWith("65"))
            return "discover";
        if (digits.startsWith("36") || digits.startsWith("38") || digits.startsWith("300")
                || digits.startsWith("301") || digits.startsWith("302") || digits.startsWith("303")
                || digits.startsWith("304") || digits.startsWith("305"))
            return "dinersclub";
        return "private";
    }

    @Override
    public int getMaxDtmfDigits() {
        return 19;
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider pvp) throws Exception {
    }

    private static boolean isMasterCard(String digits) {
        if (digits.startsWith("5")) {
            int secondDigit = Integer.parseInt(digits.substring(1, 2));
            if (secondDigit > 0 && secondDigit < 6)
                return true;
        } else if (digits.startsWith("2")) {
            // The caller already requires at least 14 digits, so six characters are present; the
            // range covers prefixes 2221 through 2720.
            int sixFirstDigits = Integer.parseInt(digits.substring(0, 6));
            if (sixFirstDigits >= 222100 && sixFirstDigits <= 272099)
                return true;
        }
        return false;
    }
}
