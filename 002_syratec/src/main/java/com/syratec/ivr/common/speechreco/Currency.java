/*
 * Turns a DTMF amount, where the '*' key stands for the decimal point, into a decimal string.
 * parseDtmfInput rejects blank or over-long input and anything not matching NUMBER_PATTERN,
 * normalises the rest through formatNumber, then checks the result against the allowed minimum and
 * maximum through inherited helpers and returns it with the input's secure flag.
 * validatePropertiesValues checks that the four configured bounds and two granularities are
 * consistent with each other.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Currency extends BuiltinGrammar {
    /**
     * Choices for both granularity properties, each of which defaults to 0.01.
     */
    public static final List<Double> GRANULARITIES = Arrays.asList(new Double[]{0.01, 0.1, 1.0, 10.0, 100.0, 1000.0});
    public static final double DEF_MINALLOWED = 0.0D;
    public static final double DEF_MAXALLOWED = 999999999.99D;
    public static final double DEF_MINEXPECTED = 0.0D;
    public static final double DEF_MAXEXPECTED = 999999.0D;
    // '*' key is used as the decimal point
    private static Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$|^\\d+\\*\\d+$|^\\*\\d+$");

    Currency() {
        this(Type.CURRENCY);
    }

    /**
     * Lets a caller build this grammar with a type other than CURRENCY while keeping the same
     * properties.
     */
    Currency(Type type) {
        super(type, "", true);
        addProperty(PropertyType.MINALLOWED, DEF_MINALLOWED, true);
        addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
        addProperty(PropertyType.MINEXPECTED, DEF_MINEXPECTED, true);
        addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
        addProperty(PropertyType.GRANULARITYALLOWED, GRANULARITIES, 0.01D, false);
        addProperty(PropertyType.GRANULARITYEXPECTED, GRANULARITIES, 0.01D, false);
    }

    Currency(Currency other) {
        super(other);
    }

    public BuiltinGrammar copy() {
        return new Currency(this);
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
        // The 18-character limit counts the '*' as well and matches getMaxDtmfDigits.
        if (StrUtils.isBlank(digitsString) || digitsString.length() > 18)
            throw new DtmfParseException("Invalid currency: " + digits);
        if (!isCorrectFormat(digitsString)) {
            throw new DtmfParseException("Incorrect currency: " + digits);
        }

        String result = formatNumber(digitsString);
        // The bounds are compared with the formatted value, so "*5" is checked as 0.5.
        checkMinAllowedNumber(result, pvp);
        checkMaxAllowedNumber(result, pvp);

        return SecureValue.create(SecureValue.isSecure(digits), result);
    }

    /**
     * Accepts digits, digits '*' digits, or '*' digits: "125", "12*50" and "*5" match, while
     * "12*", "1*2*3" and "" do not.
     */
    public static boolean isCorrectFormat(String digits) {
        return NUMBER_PATTERN.matcher(digits).matches();
    }

    public static String formatNumber(String digits) {
        // Drops leading zeros but the lookahead keeps a final one: "000" becomes "0", "007*5"
        // becomes "7*5", and "0*5" becomes "*5".
        String currencyStr = digits.replaceFirst("^0+(?!$)", "");
        // A leading '*' gets a zero in front, so "*5" becomes "0.5"; otherwise "7*5" simply
        // becomes "7.5".
        if (currencyStr.startsWith("*"))
            return "0." + currencyStr.substring(1);
        return currencyStr.replace("*", ".");
    }

    @Override
    public int getMaxDtmfDigits() {
        return 18;
    }

    public void validatePropertiesValues(PropertyValueProvider pvp) throws Exception {
        // Each bound must be non-blank and not negative; text that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        String minallowed = getPropertyValue(PropertyType.MINALLOWED, pvp);
        if (StrUtils.isBlank(minallowed) || Double.parseDouble(minallowed) < 0.0D)
            throw new Exception("Currency minallowed is invalid: " + minallowed);
        String maxallowed = getPropertyValue(PropertyType.MAXALLOWED, pvp);
        if (StrUtils.isBlank(maxallowed) || Double.parseDouble(maxallowed) < 0.0D)
            throw new Exception("Currency maxallowed is invalid: " + maxallowed);
        String minexpected = getPropertyValue(PropertyType.MINEXPECTED, pvp);
        if (StrUtils.isBlank(minexpected) || Double.parseDouble(minexpected) < 0.0D)
            throw new Exception("Currency minexpected is invalid: " + minexpected);
        String maxexpected = getPropertyValue(PropertyType.MAXEXPECTED, pvp);
        if (StrUtils.isBlank(maxexpected) || Double.parseDouble(maxexpected) < 0.0D)
            throw new Exception("Currency maxexpected is invalid: " + maxexpected);

        // Together these four checks require minallowed <= minexpected <= maxexpected <=
        // maxallowed, with minallowed <= maxallowed as well.
        if (Double.parseDouble(minallowed) > Double.parseDouble(maxallowed)) {
            throw new Exception("Currency minallowed is great than mixallowed:" + minallowed + ", " + maxallowed);
        }
        if (Double.parseDouble(minexpected) > Double.parseDouble(maxexpected)) {
            throw new Exception("Currency minexpected is great than maxexpected:" + minexpected + ", " + maxexpected);
        }
        if (Double.parseDouble(minallowed) > Double.parseDouble(minexpected)) {
            throw new Exception("Currency minallowed is great than minexpected:" + minallowed + ", " + minexpected);
        }
        if (Double.parseDouble(maxallowed) < Double.parseDouble(maxexpected)) {
            throw new Exception("Currency maxexpected is great than maxallowed:" + maxexpected + ", " + maxallowed);
        }

        String granularityallowed = getPropertyValue(PropertyType.GRANULARITYALLOWED, pvp);
        // Double.valueOf plus List.contains compares by value, so "0.10" is accepted as 0.1 while
        // "0.5" is rejected.
        if (StrUtils.isBlank(granularityallowed) || !GRANULARITIES.contains(Double.valueOf(granularityallowed)))
            throw new Exception("Currency granularityallowed is invalid: " + granularityallowed);
        String granularityexpected = getPropertyValue(PropertyType.GRANULARITYEXPECTED, pvp);
        if (StrUtils.isBlank(granularityexpected) || !GRANULARITIES.contains(Double.valueOf(granularityexpected))) {
            throw new Exception("Currency granularityexpected is invalid: " + granularityexpected);
        }

        // The expected step may not be finer than the allowed one: allowed 0.01 with expected 1.0
        // passes, allowed 1.0 with expected 0.1 fails.
        if (Double.parseDouble(granularityexpected) < Double.parseDouble(granularityallowed)) {
            throw new Exception("Currency granularityexpected is less than granularityallowed:" + granularityexpected + ", " + granularityallowed);
        }
    }
}
