/*
 * Defines the failures that validating a contact field's restrictions can produce, as one
 * unchecked exception hierarchy, so validation code can throw a specific case and a caller can
 * react to it by type. Each concrete error records the CRMFieldRestrictionType it concerns, either
 * fixed by its constructor or passed in by the thrower, plus the rejected values and limits a
 * handler needs to build a response. Errors about the default value extend DefaultValueError,
 * which pins the type to DEFAULT_VALUE and keeps the rejected text. Handling goes through double
 * dispatch: a caller passes a Visitor to accept, and each final subclass calls back the visit
 * overload for its own type. The dataType field is never set by a constructor and stays null until
 * its setter is called.
 */
package com.syratec.ws.admin.rest.contactfields.domain;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Data
public abstract class CrmFieldRestrictionError extends RuntimeException {

	/**
	 * No constructor in this hierarchy assigns it, so it is null until setDataType is called on
	 * the error. It takes part in equals and hashCode, so setting it changes how the error
	 * compares.
	 */
	private CRMFieldDataType dataType;
    /**
     * Final and assigned once by whichever of the three constructors runs, so a subclass must
     * choose it at construction time, either as a fixed constant or as a value from the thrower.
     */
    private final CRMFieldRestrictionType restrictionType;

    /**
     * Leaves the exception message null, since the implicit RuntimeException() runs. Most
     * subclasses reach this form and carry their details in fields instead of text.
     */
    protected CrmFieldRestrictionError(CRMFieldRestrictionType restrictionType) {
        this.restrictionType = restrictionType;
    }

    /**
     * Passes a readable text to RuntimeException so getMessage returns it. DefaultValueError's
     * two-argument constructor routes through here.
     */
    protected CrmFieldRestrictionError(CRMFieldRestrictionType restrictionType, String message) {
        super(message);
        this.restrictionType = restrictionType;
    }

    /**
     * Keeps an underlying failure as the cause. RuntimeException then takes the message from the
     * cause's toString, or leaves it null when the cause is null.
     */
    protected CrmFieldRestrictionError(CRMFieldRestrictionType restrictionType, Throwable cause) {
        super(cause);
        this.restrictionType = restrictionType;
    }

    /**
     * Double-dispatch entry point. Implementations call visitor.visit(this), and because this has
     * the concrete final subclass as its static type, the compiler binds the matching Visitor
     * overload. A new subclass needs both an accept override and a new overload below. Each
     * non-abstract Visitor implementation must then add it or it stops compiling.
     */
    public abstract void accept(Visitor visitor);

    /**
     * Holds one overload per concrete error type and no default methods. A handler therefore
     * implements every case at once and must decide each one explicitly.
     */
    public interface Visitor {
        void visit(DuplicateRestrictionType error);

        void visit(RequiredDefaultValueEmpty error);

        void visit(NotApplicableRestrictionType error);

        void visit(TemporalRestrictionValueIsNotValid error);

        void visit(TemporalFormatIsNotSet error);

        void visit(DateDefaultValueGreaterThanMaxRestriction error);

        void visit(TemporalFormatIsNotValid error);

        void visit(GenericBadDefaultValue error);

        void visit(ListRestrictionConflictsWithAnotherRestriction error);

        void visit(InvalidListIds error);

        void visit(DuplicateListItemValue error);

        void visit(EmptyListValues error);

        void visit(TimePeriodDefaultValueNotAMillisecondNumber error);

        void visit(DateDefaultValueLessThanMinRestriction error);

        void visit(DateTimeDefaultValueGreaterThanMaxRestriction error);

        void visit(DateTimeDefaultValueLessThanMinRestriction error);

        void visit(TimePeriodDefaultValueGreaterThanMaxRestriction error);

        void visit(InvalidBooleanDefaultValue error);

        void visit(NumberDefaultValueGreaterThanMax error);

        void visit(TimePeriodDefaultValueLessThanMinRestriction error);

        void visit(EmailAddressDefaultValueHasInvalidFormat error);

        void visit(RestrictionValueCannotBeEmpty error);

        void visit(StringDefaultValueLongerThanDbLimit error);

        void visit(ListItemDefaultValueNotFromPredefinedSet error);

        void visit(NumberDefaultValueLessThanMin error);

        void visit(NumericDefaultValueHasTooManyDigitsBeforeDecimal error);

        void visit(NumericDefaultValueHasTooManyDigitsAfterDecimal error);

        void visit(InvalidPhoneNumberNationalFormat error);

        void visit(InvalidPhoneNumberInternationalFormat error);

        void visit(DefaultValueDoesNotMatchPattern error);

        void visit(ManyDefaultValuesSelectedForSet error);

        void visit(StringDefaultValueLengthGreaterThanMax error);

        void visit(TimeDefaultValueAfterMax error);

        void visit(StringDefaultValueLengthLessThanMin error);

        void visit(TimeDefaultValueBeforeMin error);

        void visit(BadUrlDefaultValue error);

        void visit(TimePeriodDefaultValueGreaterThanMaxPossible error);

        void visit(MinValueGreaterThanMax error);

        void visit(RegexpValueIsInvalid error);

        void visit(MaxLengthCannotBeZero error);

        void visit(CurrencyTypeNotFoundById error);

        void visit(PrecisionNotInValidRange error);

        void visit(ScaleNotInValidRange error);

        void visit(PrecisionAndScaleGreaterThanMax error);

        void visit(MaxTimePeriodMillisGreaterThanPossibleMax error);

        void visit(NegativeNumbericValue error);

        void visit(StringMaxLengthRestrictionGreaterThanDbLimit error);

        void visit(NumericRestrictionIsNotANumber error);

        void visit(NumericListItemIsNotANumber error);

        void visit(DefaultValuesNotSupportedForThisEntityType error);

        void visit(NumericDefaultValueIsNotANumber error);
    }

    /**
     * Carries only the rejected default text. The type is DEFAULT_VALUE through DefaultValueError,
     * and no message is set.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumericDefaultValueIsNotANumber extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        public NumericDefaultValueIsNotANumber(String badValue) {
            super(badValue);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Extends the base directly rather than DefaultValueError. It is tagged DEFAULT_VALUE but has
     * no validatedValue, and it carries nothing beyond the base pair.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DefaultValuesNotSupportedForThisEntityType extends CrmFieldRestrictionError {

        public DefaultValuesNotSupportedForThisEntityType() {
            super(CRMFieldRestrictionType.DEFAULT_VALUE);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Its restrictionType is DEFAULT_VALUE, inherited from DefaultValueError. The list restriction
     * that the bad item belongs to is kept separately in listRestrictionType.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumericListItemIsNotANumber extends DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * A handler must read this field, not getRestrictionType, to learn which list restriction
         * held the rejected item.
         */
        private final CRMFieldRestrictionType listRestrictionType;

        public NumericListItemIsNotANumber(String badValue, CRMFieldRestrictionType listRestrictionType) {
            super(badValue);
            this.listRestrictionType = listRestrictionType;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike the default-value errors, the caller supplies the restriction type. The same class
     * therefore serves any restriction whose value has to be numeric, and badValue keeps the
     * rejected text.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumericRestrictionIsNotANumber extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String badValue;

        public NumericRestrictionIsNotANumber(String badValue, CRMFieldRestrictionType restrictionType) {
            super(restrictionType);
            this.badValue = badValue;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Always tagged MAX. It pairs the requested maximum length with the ceiling that the database
     * allows, for example actualLength 5000 against maxAllowedByDbLength 4000, so a response can
     * show both numbers.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class StringMaxLengthRestrictionGreaterThanDbLimit extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final int actualLength;
        private final int maxAllowedByDbLength;

        public StringMaxLengthRestrictionGreaterThanDbLimit(int actualLength, int maxAllowedByDbLength) {
            super(CRMFieldRestrictionType.MAX);
            this.actualLength = actualLength;
            this.maxAllowedByDbLength = maxAllowedByDbLength;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The caller passes both the offending text and the restriction it came from. The value stays
     * a string, so the handler can echo it as entered.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NegativeNumbericValue extends CrmFieldRestrictionError {

        private final String value;

        public NegativeNumbericValue(String value, CRMFieldRestrictionType type) {
            super(type);
            this.value = value;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }
    
    /**
     * Always tagged MAX. It holds the requested maximum and the largest one accepted, both as
     * boxed Long values stored as given.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class MaxTimePeriodMillisGreaterThanPossibleMax extends CrmFieldRestrictionError{
        
        private static final long serialVersionUID = -8047943499118535907L;
        private final Long actualMillis;
        private final Long max;
        
        public MaxTimePeriodMillisGreaterThanPossibleMax(Long actualMillis, Long max) {
            super(CRMFieldRestrictionType.MAX);
            this.actualMillis = actualMillis;
            this.max = max;
        }
        
        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);  
        }        
    }

    
    /**
     * Tagged PRECISION even though it reports precision and scale together. A handler gets both
     * actual values next to the single totalAllowed figure.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
	public static final class PrecisionAndScaleGreaterThanMax extends CrmFieldRestrictionError {
    	
    	private final Integer actualPrecision;
    	private final Integer actualScale;
    	private final Integer totalAllowed;
    	
    	public PrecisionAndScaleGreaterThanMax(Integer actualPrecision, Integer actualScale, Integer totalAllowed) {
			super(CRMFieldRestrictionType.PRECISION);
			this.actualPrecision = actualPrecision;
			this.actualScale = actualScale;
			this.totalAllowed = totalAllowed;
		}
    	
		public void accept(Visitor visitor) {
			visitor.visit(this);
			
		}

	}
    
    /**
     * Tagged SCALE. It keeps the rejected scale together with the two bounds it was checked
     * against.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class ScaleNotInValidRange extends CrmFieldRestrictionError {
    	
    	private final Integer actualScale;
    	private final Integer minAllowed;
    	private final Integer maxAllowed;
    	
    	public ScaleNotInValidRange(Integer actualScale, Integer minAllowed, Integer maxAllowed) {
			super(CRMFieldRestrictionType.SCALE);
			this.actualScale = actualScale;
			this.minAllowed = minAllowed;
			this.maxAllowed = maxAllowed;
		}
    	
		public void accept(Visitor visitor) {
			visitor.visit(this);
			
		}

	}
    
    /**
     * Tagged PRECISION. It has the same shape as the scale-range error, with the rejected
     * precision and its two bounds.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class PrecisionNotInValidRange extends CrmFieldRestrictionError {
    	
    	private final Integer actualPrecision;
    	private final Integer minAllowed;
    	private final Integer maxAllowed;
    	
    	public PrecisionNotInValidRange(Integer actualPrecision, Integer minAllowed, Integer maxAllowed) {
			super(CRMFieldRestrictionType.PRECISION);
			this.actualPrecision = actualPrecision;
			this.minAllowed = minAllowed;
			this.maxAllowed = maxAllowed;
		}
    	
		public void accept(Visitor visitor) {
			visitor.visit(this);
			
		}

	}
    
    /**
     * Tagged CURRENCY_TYPE. It stores the given set of allowed ids by reference, without copying,
     * beside the id that failed the lookup.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class CurrencyTypeNotFoundById extends CrmFieldRestrictionError {
    	
    	private final Set<Integer> allowedCurrencyIds;
    	private final Integer badId;
    	
    	/**
    	 * Takes badId first and the allowed set second, the reverse of the field declaration
    	 * order, so callers must keep this argument order.
    	 */
    	public CurrencyTypeNotFoundById(Integer badId, Set<Integer> allowedCurrencyIds) {
			super(CRMFieldRestrictionType.CURRENCY_TYPE);
			this.badId = badId;
			this.allowedCurrencyIds = allowedCurrencyIds;
		}
    	
		public void accept(Visitor visitor) {
			visitor.visit(this);
			
		}


	}

    /**
     * Tagged MIN, although it concerns the pair of bounds. Both bounds are kept as the raw
     * strings, so the error does not depend on how they were parsed.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class MinValueGreaterThanMax extends CrmFieldRestrictionError {

        private final String min;
        private final String max;

        public MinValueGreaterThanMax(String min, String max) {
            super(CRMFieldRestrictionType.MIN);
            this.min = min;
            this.max = max;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Tagged REGEXP. It holds the pattern text that was rejected, so the response can quote it
     * back.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class RegexpValueIsInvalid extends CrmFieldRestrictionError {

        private final String badRegexp;

        public RegexpValueIsInvalid(String badRegexp) {
            super(CRMFieldRestrictionType.REGEXP);
            this.badRegexp = badRegexp;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Tagged MAX and carries no data. The class itself tells the handler what was wrong.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class MaxLengthCannotBeZero extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        public MaxLengthCannotBeZero() {
            super(CRMFieldRestrictionType.MAX);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike the other time-period errors, it sets a fixed exception message. The max field holds
     * the limit that the value went past.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimePeriodDefaultValueGreaterThanMaxPossible extends DefaultValueError {

        private final Long max;

        public TimePeriodDefaultValueGreaterThanMaxPossible(String badValue, Long max) {
            super(badValue, "Value greater than max allowed");
            this.max = max;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps only the rejected text, and no message is set.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class BadUrlDefaultValue extends DefaultValueError {

        public BadUrlDefaultValue(String badValue) {
            super(badValue);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The bound is kept as text, like the rejected value, so a handler can echo both as entered.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimeDefaultValueBeforeMin extends DefaultValueError {

        private final String min;

        public TimeDefaultValueBeforeMin(String badValue, String min) {
            super(badValue);
            this.min = min;

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This is the mirror of the before-min case, with the upper bound kept as text.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimeDefaultValueAfterMax extends DefaultValueError {

        private final String max;

        public TimeDefaultValueAfterMax(String badValue, String max) {
            super(badValue);
            this.max = max;

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The length bound is a primitive int, so it is never null, unlike the boxed bounds in several
     * other errors.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class StringDefaultValueLengthLessThanMin extends DefaultValueError {

        private final int minAllowedLength;

        public StringDefaultValueLengthLessThanMin(String badValue, int minAllowedLength) {
            super(badValue);
            this.minAllowedLength = minAllowedLength;

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Also a primitive int bound, paired with the rejected text for the response.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class StringDefaultValueLengthGreaterThanMax extends DefaultValueError {

        private final int maxAllowedLength;

        public StringDefaultValueLengthGreaterThanMax(String badValue, int maxAllowedLength) {
            super(badValue);
            this.maxAllowedLength = maxAllowedLength;

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps the full list of valid values beside the rejected text, so a response can offer the
     * choices. The list is stored by reference.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class ManyDefaultValuesSelectedForSet extends DefaultValueError {

        private final List<String> validValues;

        public ManyDefaultValuesSelectedForSet(String badValue, List<String> validValues) {
            super(badValue);
            this.validValues = validValues;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The pattern field holds the expression text that the default value was tested against.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DefaultValueDoesNotMatchPattern extends DefaultValueError {

        private final String pattern;

        public DefaultValueDoesNotMatchPattern(String badValue, String pattern) {
            super(badValue);
            this.pattern = pattern;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message is fixed and does not depend on the input. Only the rejected number varies
     * between instances.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class InvalidPhoneNumberInternationalFormat extends CrmFieldRestrictionError.DefaultValueError {

        public InvalidPhoneNumberInternationalFormat(String badValue) {
            super(
                badValue,
                "Number must begin with \"+\". International number length should be no more than 17 digits, excluding the prefix."
            );

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The three limits are stored as fields and are also built into the message, so handlers can
     * use either one.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class InvalidPhoneNumberNationalFormat extends CrmFieldRestrictionError.DefaultValueError {

        private final int nationalNumLength;
        private final String internationalPrefix;
        private final int internationalMaxNumberLen;

        public InvalidPhoneNumberNationalFormat(
            String badValue,
            int nationalNumLength,
            String internationalPrefix,
            int internationalMaxNumberLen
        ) {
            // For example, 10, "+" and 15 produce "Number must either be [10] digits for dialing
            // within North America, or begin with [+] for International number. International
            // number length should be no more than [15] digits."
            super(
                badValue,
                "Number must either be [" +
                nationalNumLength +
                "] digits for dialing within North America, or begin with [" +
                internationalPrefix +
                "] for International number. International number length should be no more than [" +
                internationalMaxNumberLen +
                "] digits."
            );
            this.nationalNumLength = nationalNumLength;
            this.internationalPrefix = internationalPrefix;
            this.internationalMaxNumberLen = internationalMaxNumberLen;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The allowed count is both stored and embedded in the message.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumericDefaultValueHasTooManyDigitsAfterDecimal extends CrmFieldRestrictionError.DefaultValueError {

        private final int allowedNumDigitsAfter;

        public NumericDefaultValueHasTooManyDigitsAfterDecimal(String badValue, int allowedNumDigitsAfter) {
            // For example, allowedNumDigitsAfter 2 gives "Limit for digits after decimal point [2]
            // has been reached."
            super(badValue, "Limit for digits after decimal point [" + allowedNumDigitsAfter + "] has been reached.");
            this.allowedNumDigitsAfter = allowedNumDigitsAfter;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This mirrors the after-decimal error. For example, 8 gives "Limit for digits before decimal
     * point [8] has been reached."
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumericDefaultValueHasTooManyDigitsBeforeDecimal extends CrmFieldRestrictionError.DefaultValueError {

        private final int allowedNumDigitsBefore;

        public NumericDefaultValueHasTooManyDigitsBeforeDecimal(String badValue, int allowedNumDigitsBefore) {
            super(badValue, "Limit for digits before decimal point [" + allowedNumDigitsBefore + "] has been reached.");
            this.allowedNumDigitsBefore = allowedNumDigitsBefore;

        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The bound is a boxed Double and may be null, while the matching greater-than-max error uses
     * a primitive double.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumberDefaultValueLessThanMin extends CrmFieldRestrictionError.DefaultValueError {

        private final Double min;

        public NumberDefaultValueLessThanMin(String badValue, Double min) {
            super(badValue);
            this.min = min;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The allowedValues list names the predefined items that the default had to come from. It is
     * stored by reference.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class ListItemDefaultValueNotFromPredefinedSet extends CrmFieldRestrictionError.DefaultValueError {

        private final List<String> allowedValues;

        public ListItemDefaultValueNotFromPredefinedSet(String badValue, List<String> allowedValues) {
            super(badValue);
            this.allowedValues = allowedValues;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The maxAllowedStringLength field is the length limit that the rejected text went past.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class StringDefaultValueLongerThanDbLimit extends CrmFieldRestrictionError.DefaultValueError {

        private final int maxAllowedStringLength;

        public StringDefaultValueLongerThanDbLimit(String badValue, int maxAllowedStringLength) {
            super(badValue);
            this.maxAllowedStringLength = maxAllowedStringLength;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The caller names which restriction arrived without a value, and nothing else is kept.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class RestrictionValueCannotBeEmpty extends CrmFieldRestrictionError {

        public RestrictionValueCannotBeEmpty(CRMFieldRestrictionType restrictionType) {
            super(restrictionType);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Only the rejected text is kept; there is no message and no pattern field.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class EmailAddressDefaultValueHasInvalidFormat extends CrmFieldRestrictionError.DefaultValueError {

        public EmailAddressDefaultValueHasInvalidFormat(String badValue) {
            super(badValue);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps only the rejected text, with no bound or message.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimePeriodDefaultValueNotAMillisecondNumber extends CrmFieldRestrictionError.DefaultValueError {

        public TimePeriodDefaultValueNotAMillisecondNumber(String badValue) {
            super(badValue);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The lower bound is a boxed Long and is stored as given.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimePeriodDefaultValueLessThanMinRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private final Long min;

        public TimePeriodDefaultValueLessThanMinRestriction(String badValue, Long min) {
            super(badValue);
            this.min = min;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message is fixed and tells the user the two accepted spellings. The rejected text is
     * kept in validatedValue.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class InvalidBooleanDefaultValue extends CrmFieldRestrictionError.DefaultValueError {

        public InvalidBooleanDefaultValue(String badValue) {
            super(badValue, "Boolean value is invalid. It must be \"true\" or \"false\".");
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Holds the rejected text and the upper limit.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NumberDefaultValueGreaterThanMax extends CrmFieldRestrictionError.DefaultValueError {

        /**
         * This is a primitive double, so a caller holding a null Double would fail on unboxing
         * before this constructor runs.
         */
        private final double max;

        public NumberDefaultValueGreaterThanMax(String badValue, double max) {
            super(badValue);
            this.max = max;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The upper bound is a boxed Long. The message stays null, unlike the max-possible variant.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TimePeriodDefaultValueGreaterThanMaxRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long max;

        public TimePeriodDefaultValueGreaterThanMaxRestriction(String badValue, Long max) {
            super(badValue);
            this.max = max;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The date-time lower bound is kept as text, in whatever form the caller had it.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DateTimeDefaultValueLessThanMinRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String minDate;

        public DateTimeDefaultValueLessThanMinRestriction(String badValue, String minDate) {
            super(badValue);
            this.minDate = minDate;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The date-time upper bound is kept as text, in the same way as the lower-bound case.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DateTimeDefaultValueGreaterThanMaxRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String maxDate;

        public DateTimeDefaultValueGreaterThanMaxRestriction(String badValue, String maxDate) {
            super(badValue);
            this.maxDate = maxDate;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The date lower bound is kept as text rather than as a parsed date.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DateDefaultValueLessThanMinRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String minDate;

        public DateDefaultValueLessThanMinRestriction(String badValue, String minDate) {
            super(badValue);
            this.minDate = minDate;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The date upper bound is kept as text, mirroring the lower-bound case.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DateDefaultValueGreaterThanMaxRestriction extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String maxDate;

        public DateDefaultValueGreaterThanMaxRestriction(String badValue, String maxDate) {
            super(badValue);
            this.maxDate = maxDate;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Has no data of its own. It signals that a default value was required but none was given.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class RequiredDefaultValueEmpty extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        public RequiredDefaultValueEmpty() {
            // Passes null because there is no value to keep, so getValidatedValue returns null for
            // this error. The call is unambiguous because DefaultValueError has only one
            // one-argument constructor.
            super(null);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The list restriction goes into the inherited restrictionType and the other one into
     * conflictsWith. A handler reads both to name the clashing pair.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class ListRestrictionConflictsWithAnotherRestriction extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final CRMFieldRestrictionType conflictsWith;

        public ListRestrictionConflictsWithAnotherRestriction(
            CRMFieldRestrictionType listRestrictionType,
            CRMFieldRestrictionType conflictsWith
        ) {
            super(listRestrictionType);
            this.conflictsWith = conflictsWith;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The emptyItems list holds the SetItem entries found without a value, under the list
     * restriction that the caller names.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyListValues extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final List<SetItem> emptyItems;

        public EmptyListValues(CRMFieldRestrictionType listRestriction, List<SetItem> emptyItems) {
            super(listRestriction);
            this.emptyItems = emptyItems;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The duplicateValue field is the repeated text, and duplicateItems lists the SetItem entries
     * that share it. Both are stored as given.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DuplicateListItemValue extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String duplicateValue;
        private final List<SetItem> duplicateItems;

        public DuplicateListItemValue(CRMFieldRestrictionType listRestriction, String duplicateValue, List<SetItem> duplicateItems) {
            super(listRestriction);
            this.duplicateValue = duplicateValue;
            this.duplicateItems = duplicateItems;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps the id list as received and the expected id list, so both can be reported side by
     * side. Neither list is copied.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class InvalidListIds extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final List<Long> actualOrderIds;
        private final List<Long> expectedOrderedIds;

        public InvalidListIds(CRMFieldRestrictionType listRestriction, List<Long> actualOrderIds, List<Long> expectedOrderedIds) {
            super(listRestriction);
            this.actualOrderIds = actualOrderIds;
            this.expectedOrderedIds = expectedOrderedIds;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Extends DefaultValueError, so it is tagged DEFAULT_VALUE even though the name speaks of a
     * restriction value.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class TemporalRestrictionValueIsNotValid extends CrmFieldRestrictionError.DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String allowedFormat;

        public TemporalRestrictionValueIsNotValid(String badValue, String allowedFormat) {
            // For example, allowedFormat HH:mm yields the message: Value cannot be represented
            // accurately in "HH:mm" format.
            super(badValue, "Value cannot be represented accurately in \"" + allowedFormat + "\" format.");
            this.allowedFormat = allowedFormat;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The caller passes the restriction type that appeared more than once, and nothing else is
     * kept.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class DuplicateRestrictionType extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        public DuplicateRestrictionType(CRMFieldRestrictionType restrictionType) {
            super(restrictionType);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The caller passes the restriction type that does not apply, and there is no other data.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class NotApplicableRestrictionType extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        public NotApplicableRestrictionType(CRMFieldRestrictionType restrictionType) {
            super(restrictionType);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    // Base for errors about a field's default value; keeps the value that failed validation.
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public abstract static class DefaultValueError extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Most default-value errors use this form. It always tags DEFAULT_VALUE and leaves the
         * message null.
         */
        public DefaultValueError(String validatedValue) {
            super(CRMFieldRestrictionType.DEFAULT_VALUE);
            this.validatedValue = validatedValue;
        }

        /**
         * Uses the same DEFAULT_VALUE tag, but forwards the text to RuntimeException so getMessage
         * returns it.
         */
        public DefaultValueError(String validatedValue, String message) {
            super(CRMFieldRestrictionType.DEFAULT_VALUE, message);
            this.validatedValue = validatedValue;

        }

        @Getter
        private final String validatedValue;
    }

    /**
     * Tagged with the restriction type the caller passes. The badFormat field, declared below the
     * methods, holds the format text that was rejected.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TemporalFormatIsNotValid extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        public TemporalFormatIsNotValid(CRMFieldRestrictionType restrictionType, String badFormat) {
            super(restrictionType);
            this.badFormat = badFormat;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }

        private final String badFormat;
    }

    /**
     * The caller names the restriction whose format is missing. No other data is kept.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class TemporalFormatIsNotSet extends CrmFieldRestrictionError {

        private static final long serialVersionUID = -8047943499118535907L;

        public TemporalFormatIsNotSet(CRMFieldRestrictionType restrictionType) {
            super(restrictionType);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Carries only the rejected text, with no limit, reason or message.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Data
    public static final class GenericBadDefaultValue extends DefaultValueError {

        private static final long serialVersionUID = -8047943499118535907L;

        public GenericBadDefaultValue(String validatedValue) {
            super(validatedValue);
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }
}
