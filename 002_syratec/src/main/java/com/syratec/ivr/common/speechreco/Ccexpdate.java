/*
 * Parses DTMF credit card expiry dates of 4, 6 or 8 digits into a yyyyMMdd value. A missing day
 * becomes the last day of the month. A missing century comes from the reference date, or is fixed
 * at 20 when only the month length is computed. The result must fall after the end of the
 * reference date's month and before that point plus MAXALLOWED months. REFERENCEDATE and the two
 * limits may be bound to variables and are read through the provider.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Use to match a date in the form MMYY or MMDDYY or MMYYYY or MMDDYYYY
 * depending on the properties specified. Will be return in the form YYYYMMDD.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Ccexpdate extends BuiltinGrammar{

    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * Counted in months, since isDateInRange adds it with Calendar.MONTH.
     */
    public static final int DEF_MAXALLOWED = 84;
    public static final int DEF_MAXEXPECTED = 48;

    @FieldAppender.Ignore
    @XmlTransient
    private final DateFormat df = new SimpleDateFormat(DATE_FORMAT);

    /**
     * The main type is DATE and no SWI_literal is added. The properties follow LANGUAGE in this
     * order: today's date as referencedate, maxallowed 84, maxexpected 48.
     */
    Ccexpdate() {
        super(Type.DATE, "Date", false);
        addProperty(PropertyType.REFERENCEDATE, df.format(new java.util.Date()), true);
        addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
        addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
        df.setLenient(false);
    }

    /**
     * The df field initializer builds a new lenient formatter for the copy, so strict parsing must
     * be set again here.
     */
    private Ccexpdate(Ccexpdate other) {
        super(other);
        df.setLenient(false);
    }

    @Override
    public BuiltinGrammar copy() {
        return new Ccexpdate(this);
    }

    @Override
    public void accept(GrammarVisitor visitor){
        visitor.visit(this);
    }

    @Override
    public SecureValue correctSWIliteral(SecureValue swi_literal){
        swi_literal = super.correctSWIliteral(swi_literal);
        return SecureValue.create(SecureValue.isSecure(swi_literal), SecureValue.extract(swi_literal).replace('_', ' '));
    }

    @Override
    public void validate() throws BuiltinGrammarException {
        IntProperty max = (IntProperty)getProperty(PropertyType.MAXALLOWED);
        IntProperty expect = (IntProperty)getProperty(PropertyType.MAXEXPECTED);
        if (expect.getValue() > max.getValue()){
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.EXPECTED_EXCEED_MAXALLOWED);
        }
    }

    @Override
    public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
        final String digitsString = SecureValue.extract(digits);
        if (StrUtils.isBlank(digitsString) || (digitsString.length() != 4 && digitsString.length() != 6 && digitsString.length() != 8 )) {
            throw new DtmfParseException("Invalid ccexpdate: " + digits);
        }
        if (!isDigitsOnly(digitsString)) {
            throw new DtmfParseException("Incorrect ccexpdate: " + digits);
        }
        final SecureValue date = getEnteredDate(digits, provider);
        final Calendar calendar = createCalendarForDate(date);
        if (!isDateInRange(calendar, provider)) {
            throw new DtmfParseException("Ccexpdate is out of allowed range: " + digits);
        }
        return date;
    }

    @Override
    public int getMaxDtmfDigits() {
        return 8;
    }

    /**
     * The first two digits are always the month, checked to be 1-12 before the day and year are
     * derived. The day must be computed first, because getYear uses it to tell MMDDYY from MMYYYY.
     */
    private SecureValue getEnteredDate(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
        final String digitsString = SecureValue.extract(digits);
        String month = digitsString.substring(0, 2);

        int monthNumber = Integer.parseInt(month);
        if (monthNumber > 12 || monthNumber < 1) {
            throw new DtmfParseException("Invalid month: " + digits);
        }

        String day = getDay(digitsString, monthNumber);
        String year = getYear(digitsString, day, provider);
        return SecureValue.create(SecureValue.isSecure(digits), year + month + day);
    }

    /**
     * Eight digits are MMDDYYYY. With six digits, the middle pair is taken as a day only if it is
     * that month's last day (28 or 29 for February); otherwise the input counts as MMYYYY. Every
     * other case returns the month's last day, e.g. "022028" is treated as February 2028 and
     * yields "29".
     */
    private String getDay(String digits, int month) {
        if (digits.length() == 8) {
            return digits.substring(2, 4);
        } else if (digits.length() == 6) {
            String d = digits.substring(2, 4);
            if (month == 2 && (d.equals("28") || d.equals("29"))) {
                return d;
            } else if (d.equals("30") && (month == 4 || month == 6 || month == 9 || month == 11)) {
                return d;
            } else if (d.equals("31")
                    && (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)) {
                return d;
            }
        }
        Calendar calendar = getCurrentDayCalendar();
        // Setting the day to 1 first keeps a current day such as the 31st from rolling the month
        // forward when the month changes.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // MMYYYY carries the full year, MMYY only its last two digits
        int year = digits.length() == 6
                ? Integer.parseInt(digits.substring(2, 6))
                : Integer.parseInt("20" + digits.substring(2, 4));
        calendar.set(Calendar.YEAR, year);
        return String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Four digits take the century from the reference date. Six digits whose middle pair equals
     * the computed day are MMDDYY; otherwise the four digits after the month are the year.
     */
    private String getYear(String digits, String day, PropertyValueProvider provider) throws DtmfParseException {
        if (digits.length() == 8) {
            return digits.substring(4, 8);
        }
        if (digits.length() == 4) {
            String refDateFirstTwoDigits = getPropertyValue(PropertyType.REFERENCEDATE, provider).substring(0, 2);
            return refDateFirstTwoDigits + digits.substring(2, 4);
        }
        if (digits.length() == 6 && digits.substring(2, 4).equals(day)) {
            String refDateFirstTwoDigits = getPropertyValue(PropertyType.REFERENCEDATE, provider).substring(0, 2);
            return refDateFirstTwoDigits + digits.substring(4, 6);
        }
        return digits.substring(2, 6);
    }

    /**
     * Strict parsing rejects impossible dates such as 20250230.
     */
    private Calendar createCalendarForDate(SecureValue date) throws DtmfParseException {
        try {
            Calendar calendar = getCurrentDayCalendar();
            calendar.setTime(df.parse(SecureValue.extract(date)));
            return calendar;
        } catch (ParseException e) {
            throw new DtmfParseException("Invalid entered date: " + date);
        }
    }

    /**
     * The reference date is moved to its month's last day, and earlier dates are rejected, while
     * that last day itself passes. The upper limit is reached by adding MAXALLOWED months and is
     * exclusive, e.g. reference 20250115 with 84 gives a limit of 20320131, so 20320131 itself
     * fails.
     */
    private boolean isDateInRange(Calendar cal, PropertyValueProvider provider) throws DtmfParseException {
        Calendar referenceCalendar = getCurrentDayCalendar();
        try {
            referenceCalendar.setTime(df.parse(getPropertyValue(PropertyType.REFERENCEDATE, provider)));
        } catch (ParseException e) {
            throw new IllegalStateException("Reference date is invalid: " + getPropertyValue(PropertyType.REFERENCEDATE, provider));
        }
        referenceCalendar.set(Calendar.DAY_OF_MONTH, referenceCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (cal.before(referenceCalendar)) {
            return false;
        }
        referenceCalendar.add(Calendar.MONTH, Integer.parseInt(getPropertyValue(PropertyType.MAXALLOWED, provider)));
        return cal.before(referenceCalendar);
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
        String referenceDate = getPropertyValue(PropertyType.REFERENCEDATE, provider);
        if (StrUtils.isBlank(referenceDate) || !isDigitsOnly(referenceDate)) {
            throw new Exception("Ccexpdate reference date is invalid: " + referenceDate);
        }
        DateFormat df = new SimpleDateFormat(DATE_FORMAT);
        df.setLenient(false);
        df.parse(referenceDate);
        String maxallowed = getPropertyValue(PropertyType.MAXALLOWED, provider);
        if (StrUtils.isBlank(maxallowed) || Integer.parseInt(maxallowed) < 0) {
            throw new Exception("Ccexpdate maxallowed is invalid: " + maxallowed);
        }
        String maxexpected = getPropertyValue(PropertyType.MAXEXPECTED, provider);
        if (StrUtils.isBlank(maxexpected) || Integer.parseInt(maxexpected) < 0) {
            throw new Exception("Ccexpdate maxexpected is invalid: " + maxexpected);
        }
        if (Integer.parseInt(maxexpected) > Integer.parseInt(maxallowed)) {
            throw new Exception("Ccexpdate maxexpected is great than maxallowed:" + maxexpected + ", " + maxallowed);
        }
    }

    /**
     * Returns the current time in the default zone; each caller overwrites the fields it relies
     * on.
     */
    Calendar getCurrentDayCalendar() {
        return Calendar.getInstance();
    }

}
