/*
 * Validates the restriction list of one data field and sorts it into one slot per restriction
 * type, collecting set and multiset entries into a list of predefined values. Each restriction is
 * checked on its own while the list is walked. Cross-checks run after the walk, so the order of
 * the input does not matter: predefined values exclude regexp, min and max; precision must exceed
 * scale; default, min and max must match any regexp. Construction throws on the first failure, so
 * a holder that was built has passed every check.
 */
package com.syratec.ws.validators;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.StrUtils;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.syratec.ws.validators.exceptions.ValidationFailedException;

import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Class that keeps restrictions by types. Control proper restriction types and
 * restriction values.
 */
public class CRMFieldRestrictionHolder
{

    /**
     * Kept as passed in. It is walked once, during construction, and a null collection makes the
     * constructor throw.
     */
    public final Collection<CRMFieldRestrictionValue> restrictions;

    public final CRMFieldDataType dataType;

    public CRMFieldRestrictionValue regexp;

    public CRMFieldRestrictionValue timeFormat;

    public CRMFieldRestrictionValue dateFormat;

    public CRMFieldRestrictionValue periodFormat;

    public CRMFieldRestrictionValue defaultValueRestriction;

    /**
     * Display text of each SET or MULTISET restriction, in input order. Rebuilt by
     * validateAndLoadRestrictions.
     */
    public LinkedList< String > predefinedValues;

    public CRMFieldRestrictionValue minValueRestriction;

    public CRMFieldRestrictionValue maxValueRestriction;
    
    public CRMFieldRestrictionValue currencyRestriction;

    /**
     * Parsed from a SCALE restriction and range-checked to 0..15; null when there is none.
     */
    public Integer scale;

    /**
     * Parsed from a PRECISION restriction and range-checked to 1..16; null when there is none.
     */
    public Integer precision;

    /**
     * If default value provided and not blank the value of this field is
     * <code>true</code>
     */
    public final boolean hasDefaultValue;

    /**
     * The fields are assigned before validation, which reads them. hasDefaultValue is computed
     * last, because it depends on defaultValueRestriction being loaded.
     */
    public CRMFieldRestrictionHolder( CRMFieldDataType dataType, Collection< CRMFieldRestrictionValue > restrictions )
            throws ValidationException, ValidationFailedException
    {
        this.restrictions = restrictions;
        this.dataType = dataType;
        validateAndLoadRestrictions();
        hasDefaultValue = defaultValueRestriction != null && !StrUtils.isBlank( defaultValueRestriction.getValue() );
    }

    /**
     * Validate restrictions values and compatibility with each other.
     * 
     * @throws ValidationFailedException
     * @throws ValidationException
     */
    private void validateAndLoadRestrictions( ) throws ValidationException, ValidationFailedException
    {
        // Every slot is reset to null because checkRestrictionDuplication treats a non-null slot
        // as an earlier restriction of the same type.
        regexp = null;
        timeFormat = null;
        dateFormat = null;
        periodFormat = null;
        defaultValueRestriction = null;
        predefinedValues = new LinkedList< String >();
        maxValueRestriction = minValueRestriction = null;
        scale = precision = null;
        currencyRestriction = null;

        for (    final CRMFieldRestrictionValue restriction : restrictions )
        {
            // Only DEFAULT_VALUE and REQUIRED may have an empty value. REQUIRED has no case below,
            // so it passes through without further checks, as does any other type without a case.
            if ( !CRMFieldRestrictionType.DEFAULT_VALUE.equals( restriction.getRestrictionType() )
                    && !CRMFieldRestrictionType.REQUIRED.equals( restriction.getRestrictionType() ) )
            {
                CommonValidators.checkNotEmpty( restriction.getValue(), restriction.getRestrictionType()
                        + " restriction value" );
            }

            switch ( restriction.getRestrictionType() )
            {
            case DATE_FORMAT:
                // The duplicate check runs before the slot is filled, so a second DATE_FORMAT
                // throws instead of replacing the first.
                checkRestrictionDuplication( restriction, dateFormat );
                dateFormat = restriction;
                checkDateTimeFormat( ObjectValidator.DATE_FORMATS, dateFormat.getValue(),
                        ValueNames.RESTRICTION_DATE_FORMAT );
                break;

            case TIME_FORMAT:
                checkRestrictionDuplication( restriction, timeFormat );
                timeFormat = restriction;
                checkDateTimeFormat( ObjectValidator.TIME_FORMATS, timeFormat.getValue(),
                        ValueNames.RESTRICTION_TIME_FORMAT );
                break;

            case TIME_PERIOD_FORMAT:
                checkRestrictionDuplication( restriction, periodFormat );
                periodFormat = restriction;
                checkDateTimeFormat( ObjectValidator.TIME_PERIOD_FORMATS, periodFormat.getValue(),
                        ValueNames.RESTRICTION_PERIOD_FORMAT );
                break;

            case REGEXP:
                checkRestrictionDuplication( restriction, regexp );
                regexp = restriction;
                checkRegExpPattern( regexp.getValue() );
                break;

            case DEFAULT_VALUE:
                checkRestrictionDuplication( restriction, defaultValueRestriction );
                CommonValidators.checkMaxLength( restriction.getValue(), ValueNames.RESTRICTION_DEFAULT_VALUE, 250 );
                defaultValueRestriction = restriction;
                break;

            case SET:
            case MULTISET:
                CommonValidators.checkMaxLength( restriction.getValue(), ValueNames.RESTRICTION_DEFINED_VALUE, 250 );
                // The pattern splits on a single backslash. Example: "1\A\Apple" gives three parts
                // and adds "Apple"; "a\b" adds "b"; "Red" adds "Red". Parts after the third are
                // ignored.
                final String[] splitted = restriction.getValue().split( "\\\\" );
                if ( splitted.length >= 3 )
                {
                    predefinedValues.add( splitted[2] );
                }
                else
                {
                    predefinedValues.add( splitted[splitted.length - 1] );
                }
                break;

            case PRECISION:
                // The Integer slot starts as null, so the same duplicate check works here as for
                // restriction objects.
                checkRestrictionDuplication( restriction, precision );

                precision = CommonValidators.safeIntegerParse( restriction.getValue(), ValueNames.RESTRICTION_PRECISION );
                CommonValidators.checkRange( precision, ValueNames.RESTRICTION_PRECISION, 1, 16 );
                break;

            case SCALE:
                checkRestrictionDuplication( restriction, scale );
                scale = CommonValidators.safeIntegerParse( restriction.getValue(), ValueNames.RESTRICTION_SCALE );
                CommonValidators.checkRange( scale, ValueNames.RESTRICTION_SCALE, 0, 15 );
                break;

            // MIN and MAX values are not parsed here. They are only matched against any regexp
            // once the loop is done.
            case MAX:
                checkRestrictionDuplication( restriction, maxValueRestriction );
                maxValueRestriction = restriction;
                break;

            case MIN:
                checkRestrictionDuplication( restriction, minValueRestriction );
                minValueRestriction = restriction;
                break;
                
            case CURRENCY_TYPE:
                checkRestrictionDuplication( restriction, currencyRestriction );
                currencyRestriction = restriction;
                checkCAVCurrency(restriction.getValue());
                break;
                
            }
        }

        // Predefined values cannot be combined with a regexp, a min or a max; any such pair
        // throws.
        if ( regexp != null && predefinedValues.size() > 0 ) { throw new ValidationException.CustomValidatorException(
                "Both regex and predefined values can't be set at the same time" ); }

        if ( minValueRestriction != null && predefinedValues.size() > 0 ) { throw new ValidationException.CustomValidatorException(
                "Both min value and predefined values can't be set at the same time" ); }

        if ( maxValueRestriction != null && predefinedValues.size() > 0 ) { throw new ValidationException.CustomValidatorException(
                "Both max value and predefined values can't be set at the same time" ); }

		// Skipped unless both precision and scale were given.
		checkPresicionScale( precision, scale );

        // Runs after the loop so that the regexp is known, whatever position it had in the input.
        // Example: with regexp "\d+", a default of "abc" fails.
        checkRestrictionWithRegexp(defaultValueRestriction, ValueNames.RESTRICTION_DEFAULT_VALUE, regexp);
        checkRestrictionWithRegexp(maxValueRestriction, ValueNames.RESTRICTION_MAX_VALUE, regexp);
        checkRestrictionWithRegexp(minValueRestriction, ValueNames.RESTRICTION_MIN_VALUE, regexp);
        
    }
    
    /**
     * savedValue is typed Object so that one check serves both the restriction slots and the
     * Integer slots.
     */
    private static void checkRestrictionDuplication( final CRMFieldRestrictionValue restriction, final Object savedValue )
    		throws ValidationException {
        if ( savedValue != null ) { throw new ValidationException.CustomValidatorException( "Duplication restriction "
                + restriction.getRestrictionType() ); }
    }

    private static void checkRestrictionWithRegexp(final CRMFieldRestrictionValue restriction, 
    		final String restrictionName,
    		final CRMFieldRestrictionValue regexp) throws ValidationException, ValidationFailedException
    {
    	if (restriction != null && regexp != null)
    	{
    		CommonValidators.checkPattern(restriction.getValue(), restrictionName, regexp.getValue());
    	}
    }
    
    /**
     * Example: precision 10 with scale 2 passes; precision 5 with scale 5 throws, because
     * precision must be strictly greater.
     */
    private static void checkPresicionScale( final Integer precision, final Integer scale) throws ValidationException
    {
    	if (precision == null || scale == null)
    	{
    		return;
    	}
    	
        if (precision <= scale) 
        { 
        	throw new ValidationException.CustomValidatorException
        		("Precision (" + precision + ") can't be less or equals to scale (" + scale + ")" ); 
        }
        
        if ( precision > 16 )
        {
        	throw new ValidationException.CustomValidatorException("precision cant be more than 16");
        }
    }
    
    /**
     * Exact, case-sensitive match against the allowed list. A null value matches nothing and
     * throws.
     */
    private static void checkDateTimeFormat(final String[] validFormats, final String value, final String valueName)
            throws ValidationException
    {
        boolean found = false;
        for (    final String validFormat : validFormats )
        {
            if ( validFormat.equals( value ) )
            {
                found = true;
                break;
            }
        }

        if ( !found ) 
        { 
        	throw new ValidationException.CustomValidatorException( "Invalid " + valueName + ": " + value ); 
        }
    }

    /**
     * Compares the parsed value with the id of each CurrencyType. The value is valid only if some
     * id matches.
     */
    private static void checkCAVCurrency(String currencyValue) throws ValidationException
    {
    	boolean exists = false;
    	for (CurrencyType currency : CurrencyType.values())
    	{
    		if (currency.getId() == CommonValidators.safeIntegerParse(currencyValue, "currency type"))
    		{
    			exists = true;
    			break;
    		}
    	}
    	if (!exists)
    	{ 
    		throw new ValidationException.CustomValidatorException( "Invalid currency: " + currencyValue ); 
    	}
    }

    /**
     * Checks the length (up to 250) and the syntax only; the compiled Pattern is discarded.
     */
    private static void checkRegExpPattern(final String regexp) throws ValidationException
    {
        CommonValidators.checkMaxLength( regexp, ValueNames.RESTRICTION_REG_EXP, 250 );
        try
        {
            Pattern.compile( regexp );
        }
        catch ( final PatternSyntaxException e )
        {
            throw new ValidationException.CustomValidatorException( "Invalid regexp \"" + regexp + "\"" );
        }
    }
}
