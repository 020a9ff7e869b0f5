/*
 * Defines the numeric built-in grammar. The no-argument constructor registers allowed and expected
 * bounds, a decimal-places choice and two granularity choices, each with a default, and copies go
 * through the copy constructor. At call time parseDtmfInput turns keyed digits into a formatted
 * number string and passes it to the min and max allowed checks with the caller's
 * PropertyValueProvider. validatePropertiesValues reads the same provider's values and checks them
 * against each other, rejecting a blank value for any of the four bounds or either granularity.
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

/**
 * Predefined Number grammar.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Number extends BuiltinGrammar {

    /**
     * Only these six steps pass validatePropertiesValues; a value is matched with Double.equals
     * after parsing, so "1" and "1.0" both hit 1.0.
     */
    public static final List<Double> GRANULARITIES = Arrays.asList(new Double[]{0.01, 0.1, 1.0, 10.0, 100.0, 1000.0});
    /**
     * Choices offered for the MAXDECIMAL property; the last entry equals MAX_DECIMAL_PLACES.
     */
    public static final List<Integer> MAXDECIMALS = Arrays.asList(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
    public static final int MAX_DECIMAL_PLACES = 9;
    public static final double DEF_MINALLOWED = 0.0;
    /**
     * The defaults meet every ordering rule in validatePropertiesValues: 0.0 <= 0.0 and 999999.99
     * <= 999999999.99.
     */
    public static final double DEF_MAXALLOWED = 999999999.99;
    public static final int DEF_MAXDECIMAL = 2;
    public static final double DEF_MINEXPECTED = 0.0;
    public static final double DEF_MAXEXPECTED = 999999.99;

    Number() {
        super(Type.NUMERIC, "", true);
        addProperty(PropertyType.MINALLOWED, DEF_MINALLOWED, true);
        addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
        // List-backed property: MAXDECIMALS are the choices and 2 is preselected.
        addProperty(PropertyType.MAXDECIMAL, MAXDECIMALS, DEF_MAXDECIMAL, true);
        addProperty(PropertyType.MINEXPECTED, DEF_MINEXPECTED, true);
        addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
        // Both granularity properties take their choices from GRANULARITIES with 1.0 preselected,
        // and unlike the bounds they get false as the last argument.
        addProperty(PropertyType.GRANULARITYALLOWED, GRANULARITIES, 1.0, false);
        addProperty(PropertyType.GRANULARITYEXPECTED, GRANULARITIES, 1.0, false);
    }

    Number(Number other) {
        // Number has no fields of its own, so BuiltinGrammar's copy constructor does all the
        // copying.
        super(other);
    }

    @Override
    public BuiltinGrammar copy() {
        return new Number(this);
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
        // The 18-character cap matches getMaxDtmfDigits; blank or longer input is rejected before
        // any parsing.
        if (StrUtils.isBlank(digitsString) || digitsString.length() > 18) {
            throw new DtmfParseException("Invalid namber: " + digits);
        }
        // A lone star is read as zero and returned at once, so it skips the format and range
        // checks.
        if (digitsString.equals("*")) {
            return SecureValue.create(SecureValue.isSecure(digits), "0");
        }
        if (!Currency.isCorrectFormat(digitsString)) {
            throw new DtmfParseException("Incorrect number: " + digits);
        }
        // Formatting happens first, so the range checks see the formatted string, not the raw
        // digits.
        String result = Currency.formatNumber(digitsString);
        checkMinAllowedNumber(result, provider);
        checkMaxAllowedNumber(result, provider);
        // The secure flag of the incoming digits carries over to the result.
        return SecureValue.create(SecureValue.isSecure(digits), result);
    }

    @Override
    public int getMaxDtmfDigits() {
        return 18;
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
        // check correctness of property values (definitely correct: type, name, enabled)
        String minallowed = getPropertyValue(PropertyType.MINALLOWED, provider);
        if (StrUtils.isBlank(minallowed)) {
            throw new Exception("Number minallowed is invalid: " + minallowed);
        }
        String maxallowed = getPropertyValue(PropertyType.MAXALLOWED, provider);
        if (StrUtils.isBlank(maxallowed)) {
            throw new Exception("Number maxallowed is invalid: " + maxallowed);
        }
        String minexpected = getPropertyValue(PropertyType.MINEXPECTED, provider);
        if (StrUtils.isBlank(minexpected)) {
            throw new Exception("Number minexpected is invalid: " + minexpected);
        }
        String maxexpected = getPropertyValue(PropertyType.MAXEXPECTED, provider);
        if (StrUtils.isBlank(maxexpected)) {
            throw new Exception("Number maxexpected is invalid: " + maxexpected);
        }
        // check if (minallowed <= min(minexpected, maxallowed, maxexpected, maxallowed)) == true
        // and (max(minallowed, minexpected, maxexpected) <= maxallowed) == true
        if (Double.parseDouble(minallowed) > Double.parseDouble(maxallowed)) {
            throw new Exception("Number minallowed is great than mixallowed:" + minallowed + ", " + maxallowed);
        }
        if (Double.parseDouble(minexpected) > Double.parseDouble(maxexpected)) {
            throw new Exception("Number minexpected is great than maxexpected:" + minexpected + ", " + maxexpected);
        }
        if (Double.parseDouble(minallowed) > Double.parseDouble(minexpected)) {
            throw new Exception("Number minallowed is great than minexpected:" + minallowed + ", " + minexpected);
        }
        if (Double.parseDouble(maxallowed) < Double.parseDouble(maxexpected)) {
            throw new Exception("Number maxexpected is great than maxallowed:" + maxexpected + ", " + maxallowed);
        }
        // check if granularityexpected >= granularityallowed
        String granularityallowed = getPropertyValue(PropertyType.GRANULARITYALLOWED, provider);
        // A granularity counts only if it is non-blank and one of GRANULARITIES. Example: allowed
        // 0.1 with expected 1.0 passes, while allowed 10.0 with expected 1.0 is rejected because
        // the expected step is finer.
        if (!StrUtils.isBlank(granularityallowed) && GRANULARITIES.contains(Double.parseDouble(granularityallowed))) {
            String granularityexpected = getPropertyValue(PropertyType.GRANULARITYEXPECTED, provider);
            if (!StrUtils.isBlank(granularityexpected) && GRANULARITIES.contains(Double.parseDouble(granularityexpected))) {
                if (Double.parseDouble(granularityexpected) < Double.parseDouble(granularityallowed)) {
                    throw new Exception("Number granularityexpected is less than granularityallowed:" + granularityexpected + ", " + granularityallowed);
                } else {
                    return; // everything is ok
                }
            } else {
                throw new Exception("Number granularityexpected is invalid: " + granularityexpected);
            }
        }  else {
            throw new Exception("Number granularityallowed is invalid: " + granularityallowed);
        }
    }
}
