/*
 * Converts field values between the CRM database's string form and the IVR's typed Value objects,
 * and maps each CRM field data type to the IVR Type it is read as. Both directions get a Formatter
 * from FormatterFactory using the field's data type and restriction values, then run one of two
 * private visitors through it. CrmToIvrFormatterVisitor parses the stored string into an object,
 * and IvrToCrmFormatterVisitor formats an object back into a string. The public methods do the
 * type-specific work around that step: reading the SCALE and CURRENCY_TYPE restrictions, building
 * calendars in GMT, and carrying the input's secure flag into the result.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.datatype.common.formatter.BooleanFormatter;
import com.syratec.cc.datatype.common.formatter.DateFormatter;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterVisitor;
import com.syratec.cc.datatype.common.formatter.NumberFormatter;
import com.syratec.cc.datatype.common.formatter.PhoneFormatter;
import com.syratec.cc.datatype.common.formatter.SetFormatter;
import com.syratec.cc.datatype.common.formatter.StringFormatter;
import com.syratec.cc.datatype.common.formatter.TimePeriodFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.Validate;

/**
 * Holds only static helpers and keeps no state apart from the shared logger.
 */
public final class TypeUtils
{
    private static final Logger log = new Logger( TypeUtils.class );

    /**
     * Chooses the IVR Type for a CRM field without looking at any value; its SCALE rule is the
     * same one convertCrmDbDataToIvrData uses to pick IntegerValue over NumericValue.
     */
    public static Type getRelativeIvrDataType( CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest )
    {
        // Data types with no case below, like the text-like ones listed at the end, stay STRING.
        Type ivrType = Type.STRING;
        switch ( crmType )
        {
            case NUMBER:
            case PERCENT:
            {
                // Only an explicit scale of zero gives INTEGER: a SCALE of "0" yields INTEGER,
                // while "2" or no SCALE restriction yields NUMERIC; a non-numeric scale makes
                // Integer.parseInt throw NumberFormatException.
                String precision = CRMFieldRestrictionValue.getValueByType( rest, CRMFieldRestrictionType.SCALE );
                if ( ( precision != null ) && ( Integer.parseInt( precision ) == 0 ) )
                {
                    ivrType = Type.INTEGER;
                }
                else
                {
                    ivrType = Type.NUMERIC;
                }
            }
                break;

            case CURRENCY:
            {
                // A currency field must carry a CURRENCY_TYPE restriction; without one,
                // Validate.notNull throws IllegalArgumentException before the id is parsed.
                String valueByType = CRMFieldRestrictionValue.getValueByType( rest, CRMFieldRestrictionType.CURRENCY_TYPE );
                Validate.notNull( valueByType, "valueByType" );
                int typeId = Integer.parseInt( valueByType );
                CurrencyType curType = CurrencyType.getCurrencyTypeById( typeId );
                switch ( curType )
                {
                    case DOLLAR:
                    {
                        ivrType = Type.CURRENCY;
                    }
                        break;

                    case EURO:
                    {
                        ivrType = Type.CURRENCY_EURO;
                    }
                        break;

                    case POUND:
                    {
                        ivrType = Type.CURRENCY_POUND;
                    }
                        break;

                    // Currency types other than dollar, euro and pound have no IVR type and are
                    // rejected.
                    default:
                        throw new IllegalArgumentException( "Unknown type id=" + typeId );
                }
            }
                break;

            case DATE:
                ivrType = Type.DATE;
                break;

            case TIME:
                ivrType = Type.TIME;
                break;

            // These CRM types have no dedicated IVR type, so the IVR sees them as text;
            // convertCrmDbDataToIvrData likewise builds a StringValue for them.
            case TIME_PERIOD:
            case DATE_TIME:
            case BOOLEAN:
            case EMAIL:
            case URL:
            case PHONE:
            case STRING:
                ivrType = Type.STRING;
                break;
        }
        return ivrType;
    }

    /**
     * Parses one stored CRM string into the object its formatter produces, building that formatter
     * from the data type and restrictions.
     */
    private static Object convertCrmDbStringToObject( CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest,
            SecureValue crmDbFormattedValue ) throws VariableException
    {
        Formatter formatter = FormatterFactory.create( crmType, rest );
        return convertCrmDbStringToObject( crmType, crmDbFormattedValue, formatter );
    }

    /**
     * Shared by the overload above and by the PHONE cases, which need a formatter built with a
     * number format; a ValidateException from parsing is rethrown as VariableException naming the
     * data type.
     */
    private static Object convertCrmDbStringToObject( CRMFieldDataType crmType, SecureValue crmDbFormattedValue,
            Formatter formatter ) throws VariableException
    {
        try
        {
            // SecureValue.extract unwraps the raw string for the visitor, and formatter.visit is
            // the double-dispatch step that reaches the accept overload for the formatter's class,
            // which stores the parsed object for getResult.
            CrmToIvrFormatterVisitor visitor = new CrmToIvrFormatterVisitor( SecureValue.extract( crmDbFormattedValue ) );
            formatter.visit( visitor );
            return visitor.getResult();
        }
        catch ( ValidateException e )
        {
            throw new VariableException( "Can not convert '" + crmDbFormattedValue + "' value with type = " + crmType, e );
        }
    }

    /**
     * Counterpart of the parsing pair above: formats an IVR-side Java object into the CRM storage
     * string and wraps any ValidateException in VariableException.
     */
    private static String convertObjectToCrmDbString( CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest, Object value )
            throws VariableException
    {
        Formatter formatter = FormatterFactory.create( crmType, rest );
        return convertObjectToCrmDbString( crmType, value, formatter );
    }

    private static String convertObjectToCrmDbString( CRMFieldDataType crmType, Object value, Formatter formatter ) throws VariableException
    {
        try
        {
            // The object must already be the Java type that the chosen formatter's accept method
            // casts to; otherwise a ClassCastException propagates, because only ValidateException
            // is caught here.
            IvrToCrmFormatterVisitor visitor = new IvrToCrmFormatterVisitor( value );
            formatter.visit( visitor );
            return visitor.getResult();
        }
        catch ( ValidateException e )
        {
            throw new VariableException( "Can not convert '" + value + "' value to type = " + crmType, e );
        }
    }

    /**
     * Reads a stored CRM value into an IVR Value and copies the input's secure flag into the value
     * it builds. It returns null when a parsed number or time is null or when a date string is
     * empty, while the text-like types still get a StringValue even if parsing yields null; an
     * unlisted type throws IllegalArgumentException.
     */
    public static Value convertCrmDbDataToIvrData( CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest,
            SecureValue crmDbFormattedValue, PhoneUtils.NumberFormat nmf ) throws VariableException
    {
        Value val = null;
        switch ( crmType )
        {
            case NUMBER:
            case PERCENT:
            case CURRENCY:
            {
                // Numeric formatters yield a Double here; a null parse result maps to a null Value
                // rather than to zero.
                Double result = (Double) convertCrmDbStringToObject( crmType, rest, crmDbFormattedValue );
                if ( result == null )
                {
                    return null;
                }
                // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1
                // instead of the long binary expansion that new BigDecimal(double) would give.
                BigDecimal bigDeimal = BigDecimal.valueOf( result );
                if ( crmType == CRMFieldDataType.CURRENCY )
                {
                    String valueByType = CRMFieldRestrictionValue.getValueByType( rest, CRMFieldRestrictionType.CURRENCY_TYPE );
                    Validate.notNull( valueByType, "valueByType" );
                    int typeId = Integer.parseInt( valueByType );
                    CurrencyType curType = CurrencyType.getCurrencyTypeById( typeId );
                    val = FunctionUtils.createCurrencyValue( curType, crmDbFormattedValue.isSecure(), bigDeimal );
                }
                else
                {
                    String precision = CRMFieldRestrictionValue.getValueByType( rest, CRMFieldRestrictionType.SCALE );
                    // Same SCALE rule as getRelativeIvrDataType; with scale 0, longValue truncates
                    // toward zero, so a stored 12.7 becomes IntegerValue 12 and -12.7 becomes -12.
                    if ( ( precision != null ) && ( Integer.parseInt( precision ) == 0 ) )
                    {
                        val = new IntegerValue( crmDbFormattedValue.isSecure(), result.longValue() );
                    }
                    else
                    {
                        val = new NumericValue( crmDbFormattedValue.isSecure(), bigDeimal );
                    }
                }
            }
                break;

            case DATE:
            {
                if ( crmDbFormattedValue.isEmpty() )
                {
                    return null;
                }
                val =  DateValue.create( crmDbFormattedValue.isSecure(), crmDbFormattedValue.getValue() );
            }
                break;

            case TIME:
            {
                // Only the hour and minute of the parsed time are kept, read in GMT, which is the
                // zone convertIvrDataToCrmDbData uses when writing them back; this way the JVM's
                // default zone does not shift the hour on a round trip.
                Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ) );
                Date date = (Date) convertCrmDbStringToObject( crmType, rest, crmDbFormattedValue );
                if ( date == null )
                {
                    return null;
                }
                calendar.setTime( date );
                val = new TimeValue( crmDbFormattedValue.isSecure(), calendar.get( Calendar.HOUR_OF_DAY ), calendar
                        .get( Calendar.MINUTE ) );
            }
                break;

            case TIME_PERIOD:
            case DATE_TIME:
            case BOOLEAN:
            {
                // Parses to the formatter's object and then renders it with formatToUI, so the IVR
                // gets display text instead of the database form; a second formatter is created
                // for that step from the same type and restrictions.
                Object objVal = convertCrmDbStringToObject( crmType, rest, crmDbFormattedValue );
                Formatter formatter = FormatterFactory.create( crmType, rest );
                val = new StringValue( crmDbFormattedValue.isSecure(), formatter.formatToUI( objVal ) );
            }
                break;

            case EMAIL:
            case URL:
            case STRING:
            {
                String result = (String) convertCrmDbStringToObject( crmType, rest, crmDbFormattedValue );
                val = new StringValue( crmDbFormattedValue.isSecure(), result );
            }
                break;

            case PHONE:
            {
                // Phone values need the caller's number format, so the formatter is built with nmf
                // and handed straight to the overload that takes a formatter.
                String result = (String) convertCrmDbStringToObject( crmType, crmDbFormattedValue, FormatterFactory.create( crmType, rest, nmf ) );
                val = new StringValue( crmDbFormattedValue.isSecure(), result );
            }
                break;
            default:
                throw new IllegalArgumentException( "CRMFieldDataType unknown" );
        }
        return val;
    }

    /**
     * Writes an IVR Value into the CRM storage string for a field, and each case accepts only
     * certain Value classes. Any other class, a formatter that returns null, or DATE_TIME text
     * that no parse attempt understands leaves val null and ends in the TypeCastException below.
     */
    public static String convertIvrDataToCrmDbData( CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest, Value ivrValue,
            PhoneUtils.NumberFormat nmf ) throws VariableException
    {
        // A null value yields null for every type except BOOLEAN, where it is stored as false.
        if( ( ivrValue == null ) && ( crmType != CRMFieldDataType.BOOLEAN ) )
        {
            return null;
        }
        String val = null;
        switch ( crmType )
        {
            case NUMBER:
            case PERCENT:
            case CURRENCY:
            {
                // Values of these three classes pass through BigDecimal to a Double, the type the
                // number formatter casts to; a StringValue depends on its own toBigDecimal,
                // because the base Value version throws TypeCastException.
                if ( ( ivrValue instanceof IntegerValue ) || ( ivrValue instanceof NumericValue ) || ( ivrValue instanceof StringValue ) )
                {
                    Double num = ivrValue.toBigDecimal().doubleValue();
                    val = convertObjectToCrmDbString( crmType, rest, num );
                }
            }
                break;

            case DATE:
            {
                if ( ivrValue instanceof DateValue )
                {
                    Calendar calendar = ( (DateValue) ivrValue ).getCalendar();
                    Date date = calendar.getTime();
                    val = convertObjectToCrmDbString( crmType, rest, date );
                }
                else if( ivrValue instanceof StringValue )
                {
                    // A StringValue is turned into date fields by toDate and wrapped in a
                    // temporary DateValue to get a Calendar.
                    Calendar calendar = new DateValue(ivrValue.isSecure(), ivrValue.toDate()).getCalendar();
                    Date date = calendar.getTime();
                    val = convertObjectToCrmDbString( crmType, rest, date );
                }
            }
                break;

            case TIME:
            {
                // The calendar starts at the current moment in GMT and only the hour and minute
                // are overwritten, so the date, seconds and milliseconds come from the time of the
                // call.
                Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ) );
                if ( ivrValue instanceof TimeValue )
                {
                    calendar.set( Calendar.HOUR_OF_DAY, ( (TimeValue) ivrValue ).getHours() );
                    calendar.set( Calendar.MINUTE, ( (TimeValue) ivrValue ).getMinute() );
                    Date date = calendar.getTime();
                    val = convertObjectToCrmDbString( crmType, rest, date );
                }
                else if( ivrValue instanceof StringValue )
                {
                    // The temporary TimeValue is built non-secure, and only its hour and minute
                    // are read.
                    TimeValue time = new TimeValue( false, ivrValue.toTime() );
                    calendar.set( Calendar.HOUR_OF_DAY, time.getHours() );
                    calendar.set( Calendar.MINUTE, time.getMinute() );
                    Date date = calendar.getTime();
                    val = convertObjectToCrmDbString( crmType, rest, date );
                }
            }
                break;

            case TIME_PERIOD:
            {
                // An empty string leaves val null, which ends in TypeCastException rather than
                // storing an empty period.
                String value = ivrValue.convertToString();
                if ( !StrUtils.isEmpty( value ) )
                {
                    Object objVal = getTimePeriodValue( value, rest );
                    if ( objVal != null )
                    {
                        val = convertObjectToCrmDbString( crmType, rest, objVal );
                    }
                }
            }
                break;

            case DATE_TIME:
                if ( ivrValue instanceof TimeValue )
                {
                    val = convertObjectToCrmDbString( crmType, rest, ( (TimeValue) ivrValue ).setTimeInCalendar( Calendar.getInstance( TimeZone
                            .getTimeZone( "GMT" ) ) ).getTime() );
                }
                else if ( ivrValue instanceof DateValue )
                {
                    val = convertObjectToCrmDbString( crmType, rest, ( (DateValue) ivrValue ).getCalendar( TimeZone.getTimeZone( "GMT" ) ).getTime() );
                }
                else if ( ivrValue instanceof StringValue )
                {
                    // Text is tried three ways in order: the formatter's UI format, then
                    // SimpleDateFormat's default pattern read in GMT, then a count of epoch
                    // milliseconds, so "0" becomes 1970-01-01 00:00 GMT.
                    Formatter formatter = FormatterFactory.create( crmType, rest );
                    Object objVal = null;
                    try
                    {
                        objVal = formatter.convertFromUI( ivrValue.convertToString() );
                    }
                    catch ( ValidateException e )
                    {
                        SimpleDateFormat frm = new SimpleDateFormat();
                        frm.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
                        try
                        {
                            objVal = frm.parse( ivrValue.convertToString() );
                        }
                        catch ( ParseException e1 )
                        {
                            try
                            {
                                // Reached only when both date parses fail; a NumberFormatException
                                // here is swallowed and leaves objVal null.
                                Long timestamp = Long.parseLong( ivrValue.convertToString() );
                                objVal = new Date( timestamp );
                            }
                            catch ( NumberFormatException e2 )
                            {
                                // nothing to do
                            }
                        }
                    }
                    if ( objVal != null )
                    {
                        val = convertObjectToCrmDbString( crmType, rest, objVal );
                    }
                }
                break;

            case BOOLEAN:
            {
                // This is the only case that sees a null ivrValue, because the guard at the top
                // lets BOOLEAN through.
                if ( ivrValue == null )
                {
                    val = convertObjectToCrmDbString( crmType, rest, Boolean.valueOf( false ) );
                }
                else if ( ivrValue instanceof StringValue )
                {
                    Formatter formatter = FormatterFactory.create( crmType, rest );
                    Object objVal = null;
                    try
                    {
                        objVal = formatter.convertFromUI( ivrValue.convertToString() );
                    }
                    catch ( ValidateException e )
                    {
                        // The fallback uses Boolean.valueOf, which is true only for "true" in any
                        // letter case, so "yes" or "1" rejected by the formatter becomes false.
                        objVal = Boolean.valueOf( ivrValue.convertToString() );
                    }
                    val = convertObjectToCrmDbString( crmType, rest, objVal );
                }
            }
                break;

            case EMAIL:
            case URL:
            case STRING:
            {
                val = convertObjectToCrmDbString( crmType, rest, ivrValue.convertToString() );
            }
                break;

            case PHONE:
            {
                val = convertObjectToCrmDbString( crmType, ivrValue.convertToString(), FormatterFactory.create( crmType, rest, nmf ) );
            }
                break;

            default:
                throw new IllegalArgumentException( "CRMFieldDataType unknown" );
        }
        if ( val == null )
        {
            throw new TypeCastException( "Can not convert ivr data (" + ivrValue + ") to CRM type (" + crmType + ")" );
        }

        return val;
    }

    /**
     * Turns period text into the Long the time-period formatter stores, first with the fixed
     * pattern "hh:mm:ss.SSS" and then, after any exception, with the field's TIME_PERIOD_FORMAT
     * restriction. If the second attempt also fails, that error is logged and a VariableException
     * quoting the text is thrown.
     */
    private static Long getTimePeriodValue( String value, Collection<CRMFieldRestrictionValue> rest ) throws VariableException
    {
        try
        {
            return TimePeriodFormatter.getMiliseconds( value, "hh:mm:ss.SSS" );
        }
        catch ( Exception ex )
        {
            log.info( "Trying to convert time_period using format from CAV" );
            String format = null;
            try
            {
                format = CRMFieldRestrictionValue.getValueByType( rest, CRMFieldRestrictionType.TIME_PERIOD_FORMAT );
                return TimePeriodFormatter.getMiliseconds( value, format );
            }
            catch ( Exception e )
            {
                log.warn( "Fialed to convert ivr value=" + value + ", to time_period with format=" + format, e );
            }
            throw new VariableException( "Time period value is invalid: \"" + value + "\"" );
        }
    }

    /**
     * Parsing visitor: each accept converts the held database string with the formatter's own DB
     * conversion and records the object as the visitor's result.
     */
    private static class CrmToIvrFormatterVisitor extends VisitorResult<Object> implements FormatterVisitor
    {
        private final String dbValue;

        public CrmToIvrFormatterVisitor( String dbValue )
        {
            this.dbValue = dbValue;
        }

        @Override
        public void accept( BooleanFormatter f ) throws ValidateException
        {
            setResult( f.convertFromDB( dbValue ) );
        }

        @Override
        public void accept( DateFormatter f ) throws ValidateException
        {
            setResult( f.convertFromDB( dbValue ) );
        }

        @Override
        public void accept( NumberFormatter f ) throws ValidateException
        {
            setResult( f.convertFromDB( dbValue ) );
        }

        @Override
        public void accept( PhoneFormatter f )
        {
            setResult( f.convertFromDB( dbValue ) );
        }

        @Override
        public void accept( SetFormatter f ) throws ValidateException
        {
            // Set fields map to a single IVR variable, so a null or empty set gives null, one
            // element gives that element, and two or more raise ValidateException, which the
            // caller reports as VariableException.
            Collection<Object> data = f.getPureValuesFromDB( dbValue );
            if ( ( data == null ) || data.isEmpty() )
            {
                setResult( null );
                return;
            }
            if ( data.size() > 1 )
            {
                throw new ValidateException( "IVR does not support setting more than one value to IVR variable", data );
            }
            setResult( data.iterator().next() );
        }

        @Override
        public void accept( StringFormatter f )
        {
            setResult( f.convertFromDB( dbValue ) );
        }

        @Override
        public void accept( TimePeriodFormatter f ) throws ValidateException
        {
            setResult( f.convertFromDB( dbValue ) );
        }
    }

    /**
     * Formatting visitor: casts the held object to the type each formatter's formatToDB takes, so
     * callers must pass a Double for numbers, a Date for dates, a Long for periods, a Boolean for
     * booleans and a String for text and phones.
     */
    private static class IvrToCrmFormatterVisitor extends VisitorResult<String> implements FormatterVisitor
    {
        private final Object ivrValue;

        public IvrToCrmFormatterVisitor( Object ivrValue )
        {
            this.ivrValue = ivrValue;
        }

        @Override
        public void accept( BooleanFormatter f )
        {
            setResult( f.formatToDB( (Boolean) ivrValue ) );
        }

        @Override
        public void accept( DateFormatter f ) throws ValidateException
        {
            setResult( f.formatToDB( (Date) ivrValue ) );
        }

        @Override
        public void accept( NumberFormatter f ) throws ValidateException
        {
            setResult( f.formatToDB( (Double) ivrValue ) );
        }

        @Override
        public void accept( PhoneFormatter f )
        {
            setResult( f.formatToDB( (String) ivrValue ) );
        }

        @Override
        public void accept( SetFormatter f ) throws ValidateException
        {
            // A null value goes to the formatter unchanged instead of as an empty list.
            if ( ivrValue == null )
            {
                setResult( f.formatToDBfromPureValues( null ) );
                return;
            }
            
            // A single value becomes a one-element list, the counterpart of the one-element rule
            // the parsing visitor applies.
            Collection<Object> data = new ArrayList<Object>();
            data.add( ivrValue );
            setResult( f.formatToDBfromPureValues( data ) );
        }

        @Override
        public void accept( StringFormatter f )
        {
            setResult( f.formatToDB( (String) ivrValue ) );
        }

        @Override
        public void accept( TimePeriodFormatter f ) throws ValidateException
        {
            setResult( f.formatToDB( (Long) ivrValue ) );
        }
    }
}
