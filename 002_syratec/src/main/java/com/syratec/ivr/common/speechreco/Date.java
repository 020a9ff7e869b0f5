/*
 * Handles dates entered as eight DTMF digits in year, month, day order. parseDtmfInput requires
 * exactly eight digits, parses them strictly so impossible calendar dates fail, checks the result
 * against minallowed and maxallowed inclusive, and returns the input unchanged. For speech results
 * it replaces underscores in the corrected literal with spaces and accepts a meaning only if it
 * has eight characters and no '?'. validatePropertiesValues checks that the four configured bounds
 * are digit strings that parse and are correctly ordered.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Date extends BuiltinGrammar {
    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * The defaults cover 1900-01-01 to 2199-12-31, with the expected range equal to the allowed
     * one.
     */
    public static final String DEF_MINALLOWED = "19000101";
    public static final String DEF_MAXALLOWED = "21991231";
    public static final String DEF_MINEXPECTED = "19000101";
    public static final String DEF_MAXEXPECTED = "21991231";

    Date() {
        super(Type.DATE, "", true);
        addProperty(PropertyType.MINALLOWED, DEF_MINALLOWED, true);
        addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
        addProperty(PropertyType.MINEXPECTED, DEF_MINEXPECTED, true);
        addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
    }

    Date(Date other) {
        super(other);
    }

    @Override
    public BuiltinGrammar copy() {
        return new Date(this);
    }

    @Override
    public void accept(GrammarVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void validate() throws BuiltinGrammarException {
    }

    @Override
    public SecureValue correctSWIliteral(SecureValue swi_literal) {
        swi_literal = super.correctSWIliteral(swi_literal);
        // Runs the base correction first, then swaps '_' for ' ' while keeping the secure flag.
        return SecureValue.create(SecureValue.isSecure(swi_literal), SecureValue.extract(swi_literal).replace('_', ' '));
    }

    @Override
    public boolean isMeaningValid(SecureValue meaning) {
        String str = SecureValue.extract(meaning);
        return (str.length() == 8) && (str.indexOf('?') < 0);
    }

    public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider pvp) throws DtmfParseException {
        String digistString = SecureValue.extract(digits);

        if (StrUtils.isBlank(digistString) || digistString.length() != 8) {
            throw new DtmfParseException("Invalid date: " + digits);
        }
        if (!isDigitsOnly(digistString)) {
            throw new DtmfParseException("Incorrect date: " + digits);
        }
        Calendar calendar = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            // Without strict mode SimpleDateFormat would roll "20230230" over to 2 March 2023
            // instead of throwing ParseException.
            df.setLenient(false);
            java.util.Date date = df.parse(digistString);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            throw new DtmfParseException("Date is invalid: " + digits);
        }
        if (!isDateInRange(calendar, pvp)) {
            throw new DtmfParseException("Date is out of allowed range: " + digits);
        }
        // The original value, not the parsed date, is returned, so the result keeps the caller's
        // eight digits and secure flag.
        return digits;
    }

    /**
     * Both bounds are inclusive: a date equal to either one is neither before the minimum nor
     * after the maximum. The bounds are parsed with a default SimpleDateFormat, and a parse
     * failure surfaces as IllegalStateException rather than DtmfParseException.
     */
    private boolean isDateInRange(Calendar cal, PropertyValueProvider pvp) throws DtmfParseException {
        Calendar cal2 = Calendar.getInstance();
        try {
            cal2.setTime(new SimpleDateFormat("yyyyMMdd").parse(getPropertyValue(PropertyType.MINALLOWED, pvp)));
        } catch (ParseException e) {
            throw new IllegalStateException("Minallowed date is invalid: " + getProperty(PropertyType.MINALLOWED).getValue());
        }
        if (cal.before(cal2))
            return false;
        try {
            cal2.setTime(new SimpleDateFormat("yyyyMMdd").parse(getPropertyValue(PropertyType.MAXALLOWED, pvp)));
        } catch (ParseException e) {
            throw new IllegalStateException("Maxallowed date is invalid: " + getPropertyValue(PropertyType.MAXALLOWED, pvp));
        }
        return !cal.after(cal2);
    }

    @Override
    public int getMaxDtmfDigits() {
        return 8;
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider pvp) throws Exception {
        // The two calendars are reused for each pair compared below; both are set again before
        // every test.
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        df.setLenient(false);

        String minallowed = getPropertyValue(PropertyType.MINALLOWED, pvp);
        // Only the characters are checked here; an impossible date such as "19001301" makes the
        // strict df.parse below throw ParseException, which leaves the method under its declared
        // Exception.
        if (StrUtils.isBlank(minallowed) || !isDigitsOnly(minallowed)) {
            throw new Exception("Date minallowed date is invalid: " + minallowed);
        }

        String maxallowed = getPropertyValue(PropertyType.MAXALLOWED, pvp);
        if (StrUtils.isBlank(maxallowed) || !isDigitsOnly(maxallowed)) {
            throw new Exception("Date maxallowed date is invalid: " + maxallowed);
        }

        min.setTime(df.parse(minallowed));
        max.setTime(df.parse(maxallowed));
        if (min.after(max)) {
            throw new Exception("Date minallowed is after than maxallowed:" + minallowed + ", " + maxallowed);
        }

        String minexpected = getPropertyValue(PropertyType.MINEXPECTED, pvp);
        if (StrUtils.isBlank(minexpected) || !isDigitsOnly(minexpected)) {
            throw new Exception("Date minexpected date is invalid: " + minexpected);
        }

        String maxexpected = getPropertyValue(PropertyType.MAXEXPECTED, pvp);
        if (StrUtils.isBlank(maxexpected) || !isDigitsOnly(maxexpected)) {
            throw new Exception("Date maxexpected date is invalid: " + maxexpected);
        }

        min.setTime(df.parse(minexpected));
        max.setTime(df.parse(maxexpected));
        if (min.after(max)) {
            throw new Exception("Date minexpected is after than maxexpected:" + minexpected + ", " + maxexpected);
        }

        // With the two checks above and the one below, this enforces minallowed <= minexpected <=
        // maxexpected <= maxallowed.
        min.setTime(df.parse(minallowed));
        max.setTime(df.parse(minexpected));
        if (min.after(max)) {
            throw new Exception("Date minallowed is after than minexpected:" + minallowed + ", " + minexpected);
        }

        min.setTime(df.parse(maxexpected));
        max.setTime(df.parse(maxallowed));
        if (min.after(max))
            throw new Exception("Date maxexpected is after than maxallowed:" + maxexpected + ", " + maxallowed);
    }
}
