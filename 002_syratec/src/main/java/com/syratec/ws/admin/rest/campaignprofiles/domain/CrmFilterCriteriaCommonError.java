/*
 * Defines the unchecked errors raised when a CRM filter criteria definition is rejected. Each
 * error carries the rejected input and the limits it broke as fields, rather than inside its fixed
 * message. Callers handle each kind by passing a Visitor to accept. Every concrete class calls
 * back the visit overload for its own type, so no instanceof chain is needed. Errors tied to one
 * condition extend ConditionError, which exposes that condition's index through IntSupplier. The
 * grouping-expression error covers the whole filter, so it extends the base class directly.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.CompareOperator;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

/**
 * Common error class for CRM filter criteria exceptions.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class CrmFilterCriteriaCommonError extends RuntimeException {

    /**
     * Protected, so instances come only from the nested subclasses; the message is a fixed summary
     * set by each subclass.
     */
    protected CrmFilterCriteriaCommonError(String message) {
        super(message);
    }

    protected CrmFilterCriteriaCommonError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Double dispatch: each concrete subclass implements this as visitor.visit(this), and the
     * compiler picks the overload for that subclass's own type. Adding a new error type therefore
     * means adding a visit overload here and implementing it in every Visitor.
     */
    public abstract void accept(Visitor visitor);

    /**
     * Visitor over the concrete error types; it encapsulates
     * exception-type-specific branching logic.
     */
    public interface Visitor {
        /**
         * Twelve overloads, one for each final error class below; implementers must handle all of
         * them.
         */
        void visit(IncompatibleConditionOperatorException e);
        void visit(LhsTypeNotCompatibleWithTimePeriodValueException e);
        void visit(LimitOfDigitsAfterDecimalPointReachedException e);
        void visit(LimitOfDigitsBeforeDecimalPointReachedException e);
        void visit(NumericScalarRhsIsNotANumberException e);
        void visit(InvalidTemporalValueFormatException e);
        void visit(InvalidConditionGroupingExpressionException e);
        void visit(BadPredefinedValuesFormatException e);
        void visit(NonExistentPredefinedValueException e);
        void visit(MultiplePredefinedValuesSelectedForSingleValueModeException e);
        void visit(DuplicateOrderIdInPredefinedSetException e);
        void visit(FilterConditionContainsDisabledValuesException e);
    }

    /**
     * Base for errors located at a single condition, so a handler can read the position from any
     * of them without knowing the subclass.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public abstract static class ConditionError extends CrmFilterCriteriaCommonError implements IntSupplier {

        /**
         * Position of the failing condition as passed in by whoever throws the error; both the
         * Lombok getter and getAsInt return it.
         */
        private final int conditionIndex;

        protected ConditionError(int conditionIndex, String message) {
            super(message);
            this.conditionIndex = conditionIndex;
        }

        protected ConditionError(int conditionIndex, String message, Throwable cause) {
            super(message, cause);
            this.conditionIndex = conditionIndex;
        }

        /**
         * The index of the condition having an error
         * @return condition index having an error
         */
        @Override
        public int getAsInt() {
            // Same value as getConditionIndex; exposing it as an IntSupplier lets generic code
            // take the index from any condition error.
            return conditionIndex;
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class LhsTypeNotCompatibleWithTimePeriodValueException extends ConditionError {

        /**
         * serialVersionUID is checked per class, so the same value repeated across these
         * subclasses causes no clash.
         */
        private static final long serialVersionUID = -8047943499118535907L;

        private final CRMFieldDataType dataType;
        private final FieldSetType fieldSetType;
        /**
         * Stored as the caller passed it with no copy, so later changes to that set show through
         * this error's getter.
         */
        private final Set<CRMFieldDataType> allowedDataTypes;

        public LhsTypeNotCompatibleWithTimePeriodValueException(int index, CRMFieldDataType dataType,
                FieldSetType fieldSetType, Set<CRMFieldDataType> allowedDataTypes) {
            // The message is constant; a handler builds user-facing text from dataType,
            // fieldSetType and allowedDataTypes instead.
            super(index, "Type incompatible with time period value");
            this.dataType = dataType;
            this.fieldSetType = fieldSetType;
            this.allowedDataTypes = allowedDataTypes;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncompatibleConditionOperatorException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The operator that was rejected for dataType; allowedOperators lists the ones a handler
         * can offer instead.
         */
        private final CompareOperator operator;
        private final CRMFieldDataType dataType;
        private final Set<CompareOperator> allowedOperators;

        public IncompatibleConditionOperatorException(int index, CompareOperator operator,
                CRMFieldDataType dataType, Set<CompareOperator> allowedOperators) {
            super(index, "Incompatible condition operator");
            this.operator = operator;
            this.dataType = dataType;
            this.allowedOperators = allowedOperators;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class LimitOfDigitsBeforeDecimalPointReachedException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Alongside badNumber, this lets a handler report the offending number with the field type
         * whose precision it exceeded.
         */
        private final CRMFieldDataType dataType;
        private final int maxAllowedNumOfDigitsBeforeDecimal;
        private final String badNumber;

        /**
         * Argument order here is (index, max, badNumber, dataType), unlike the after-decimal
         * error's (index, max, dataType, badNumber). Both bad-number arguments are Strings, so a
         * swapped call would still compile.
         */
        public LimitOfDigitsBeforeDecimalPointReachedException(int index, int maxAllowedNumOfDigitsBeforeDecimal,
                String badNumber, CRMFieldDataType dataType) {
            super(index, "Limit of digits before decimal point reached");
            this.dataType = dataType;
            this.maxAllowedNumOfDigitsBeforeDecimal = maxAllowedNumOfDigitsBeforeDecimal;
            this.badNumber = badNumber;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NumericScalarRhsIsNotANumberException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * dataType is the numeric type the right-hand side was expected to parse as; badNumber is
         * the raw text that failed.
         */
        private final CRMFieldDataType dataType;
        private final String badNumber;

        /**
         * Argument order is (index, dataType, badNumber), again different from the two digit-limit
         * errors.
         */
        public NumericScalarRhsIsNotANumberException(int index, CRMFieldDataType dataType, String badNumber) {
            super(index, "Invalid number");
            this.dataType = dataType;
            this.badNumber = badNumber;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidTemporalValueFormatException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Despite its name, badNumber here holds the rejected temporal text.
         */
        private final CRMFieldDataType dataType;
        private final String badNumber;

        /**
         * The ValidateException is kept as the Throwable cause, so getCause gives a handler the
         * underlying validation detail.
         */
        public InvalidTemporalValueFormatException(int index, ValidateException cause,
                CRMFieldDataType dataType, String badNumber) {
            super(index, "Invalid temporal value format", cause);
            this.dataType = dataType;
            this.badNumber = badNumber;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class LimitOfDigitsAfterDecimalPointReachedException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Maximum count of fractional digits allowed for dataType; badNumber is the value that had
         * more.
         */
        private final int maxAllowedAfterDecimal;
        private final CRMFieldDataType dataType;
        private final String badNumber;

        /**
         * Argument order is (index, max, dataType, badNumber); take care when calling next to the
         * before-decimal variant.
         */
        public LimitOfDigitsAfterDecimalPointReachedException(int index, int maxAllowedAfterDecimal,
                CRMFieldDataType dataType, String badNumber) {
            super(index, "Limit of digits after decimal point reached");
            this.maxAllowedAfterDecimal = maxAllowedAfterDecimal;
            this.dataType = dataType;
            this.badNumber = badNumber;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Not a ConditionError: the problem lies in how conditions are combined, so there is no
     * conditionIndex and no IntSupplier view of this error.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidConditionGroupingExpressionException extends CrmFilterCriteriaCommonError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String badExpression;
        private final ConditionGrouping groupingType;
        /**
         * The number of conditions the expression was validated against, so a handler can show it
         * next to badExpression.
         */
        private final int actualNumberOfConditions;

        public InvalidConditionGroupingExpressionException(String badExpression, ConditionGrouping groupingType,
                int actualNumberOfConditions) {
            super("Invalid custom grouping expression");
            this.badExpression = badExpression;
            this.groupingType = groupingType;
            this.actualNumberOfConditions = actualNumberOfConditions;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadPredefinedValuesFormatException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The raw value that could not be read as a predefined selection. restrictions holds the
         * allowed values for dataType, which a handler can list back to the user.
         */
        private final String badValue;
        private final CRMFieldDataType dataType;
        private final Collection<CRMFieldRestrictionValue> restrictions;

        public BadPredefinedValuesFormatException(int index, String badValue,
                CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions) {
            super(index, "Bad predefined values format");
            this.badValue = badValue;
            this.dataType = dataType;
            this.restrictions = restrictions;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NonExistentPredefinedValueException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * valueIndex locates the bad entry among the condition's selected values, while the
         * inherited conditionIndex locates the condition itself.
         */
        private final int valueIndex;
        /**
         * The order id that matched none of the entries in restrictions.
         */
        private final long orderId;
        private final CRMFieldDataType dataType;
        private final Collection<CRMFieldRestrictionValue> restrictions;

        public NonExistentPredefinedValueException(int conditionIndex, int valueIndex, long orderId,
                CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions) {
            super(conditionIndex, "Unknown predefined order id");
            this.valueIndex = valueIndex;
            this.orderId = orderId;
            this.dataType = dataType;
            this.restrictions = restrictions;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateOrderIdInPredefinedSetException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * dupeOrderIdIndex is the position of the repeated entry within the condition's values;
         * dupeValue is its text.
         */
        private final int dupeOrderIdIndex;
        private final String dupeValue;

        public DuplicateOrderIdInPredefinedSetException(int conditionIndex, int dupeOrderIdIndex, String dupeValue) {
            super(conditionIndex, "Duplicate order id in predefined set");
            this.dupeOrderIdIndex = dupeOrderIdIndex;
            this.dupeValue = dupeValue;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }


    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class MultiplePredefinedValuesSelectedForSingleValueModeException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Carries only the condition index; the caller knows from the type alone that more than
         * one value was chosen where a single value is expected.
         */
        public MultiplePredefinedValuesSelectedForSingleValueModeException(int conditionIndex) {
            super(conditionIndex, "Multiple values selected for set");
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class FilterConditionContainsDisabledValuesException extends ConditionError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Maps each offending value's index within the condition to that disabled value's text, so
         * several disabled values can be reported in one error.
         */
        private final Map<Integer, String> indexToDisabledValue;

        public FilterConditionContainsDisabledValuesException(int conditionIndex,
                Map<Integer, String> indexToDisabledValue) {
            super(conditionIndex, "Filter condition contains disabled predefined value(s): ");
            this.indexToDisabledValue = indexToDisabledValue;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }
}
