/*
 * Models one upload-rule condition that compares a left-hand variable, either a call variable
 * reference or a recording variable type, against a right-hand value (a scalar string, a duration
 * from a past date time until now, or a list of predefined values) using a comparison operator.
 * Instances are usually made through the nested builder: the static RHS helpers start a builder
 * with the value filled in, and cav or rec then add the left side and operator before build(). The
 * builder infers lhsType and rhsType from the first non-null value it is given, and build() fills
 * defaults for the read-only metadata fields. setupDiscriminators tells the shared discriminator
 * handling which property each lhsType and rhsType value goes with. The nested CavLhsType enum
 * converts to and from its JSON string and dispatches to a Visitor.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RHasExportVariableDetails;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Variable condition.
 *  <p>The LHS is either a call variable or a recording variable; the RHS is a scalar, a past date time
 *  until now or a predefined set.</p>
 */
@Schema(name = "UploadRuleVariableCondition")
public class RCavCondition implements RestModel, RHasExportVariableDetails, HasDiscriminatedTypes, RHasVariableRhs {

    /**
     * Fixes the serialized form's identity so that recompiling the class does not change it.
     */
    private static final long serialVersionUID = -3252054701788468772L;

    /**
     * Property name of the LHS discriminator, shared by the field's JSON name and
     * setupDiscriminators so the two stay in step.
     */
    public static final String LHS_TYPE = "lhsType";

    /**
     * Selects which of callVariable or recordingVariable holds the left side; the enum's JSON
     * string is the constant's name.
     */
    @Schema(name = "lhsType", required = true, description = "Holds the LHS type of this variable condition.")
    @NotNull
    private CavLhsType lhsType;
    /**
     * Left side when lhsType is CALL_VARIABLE.
     */
    @Schema(name = "callVariable", description = "Holds the LHS call variable reference.")
    @RequiredUriReferenceId
    private UriReference callVariable;
    /**
     * Left side when lhsType is RECORDING_VARIABLE.
     */
    @Schema(name = "recordingVariable", description = "Holds the LHS recording variable type.")
    private RRecordingVariableType recordingVariable;
    @Schema(name = "operator", required = true, description =
        "Holds the comparison operator. "
            + "This operator must be applicable for the selected [dataType] property value."
            + "<ul>"
            +   "<li>BOOLEAN</li>"
            +   "<ul>"
            +       "<li>EQUAL_TO</li>"
            +   "</ul>"
            +   "<li>DATE, DATE_TIME, TIME, TIME_PERIOD, NUMBER, PERCENT, CURRENCY</li>"
            +   "<ul>"
            +       "<li>EQUAL_TO</li>"
            +       "<li>NOT_EQUAL_TO</li>"
            +       "<li>LESS_THAN</li>"
            +       "<li>GREATER_THAN</li>"
            +       "<li>LESS_THAN_OR_EQUAL_TO</li>"
            +       "<li>GREATER_THAN_OR_EQUAL_TO</li>"
            +   "</ul>"
            +   "<li>STRING, EMAIL, URL, PHONE</li>"
            +   "<ul>"
            +       "<li>LIKE</li>"
            +       "<li>EQUAL_TO</li>"
            +       "<li>NOT_EQUAL_TO</li>"
            +       "<li>LESS_THAN</li>"
            +       "<li>GREATER_THAN</li>"
            +       "<li>LESS_THAN_OR_EQUAL_TO</li>"
            +       "<li>GREATER_THAN_OR_EQUAL_TO</li>"
            +       "<li>CONTAINS</li>"
            +       "<li>NOT_CONTAINS</li>"
            +       "<li>STARTS_WITH</li>"
            +       "<li>ENDS_WITH</li>"
            +   "</ul>"
            + "</ul>"
            + "<p>[NOTE]: When a particular field (e.g. contact field or call variable) has a predefined list restriction,"
            + " only the following operators are applicable:</p>"
            + "<ul>"
            +   "<li>EQUAL_TO</li>"
            +   "<li>NOT_EQUAL_TO</li>"
            +   "<li>PREDEFINED_LIST_IS_EMPTY</li>"
            +   "<li>PREDEFINED_LIST_IS_NOT_EMPTY</li>"
            + "</ul>"
    )
    @NotNull
    private RComparisonOperator operator;
    /**
     * Selects which one of scalar, dateTimeUntilNow or predefinedSet carries the right-hand value;
     * the other two are expected to stay unused.
     */
    private RFilterRhsType rhsType;
    private String scalar;
    @Schema(name = "dateTimeUntilNow", description =
        "Holds the RHS value for the duration from a past date time until now. "
        + "Applicable only when the corresponding LHS variable has one of the following data types:"
        + "<ul>"
        +   "<li>DATE</li>"
        +   "<li>DATE_TIME</li>"
        + "</ul>"
    )
    private RDateTimeUntilNow dateTimeUntilNow;
    /**
     * Right side when rhsType is PREDEFINED_SET; the builder stores its own ArrayList copy, while
     * the plain setter and constructor keep the caller's list.
     */
    private List<String> predefinedSet;
    /**
     * Boxed so it can be absent; build() turns a missing value into FALSE, but the constructors
     * and setter do not.
     */
    @Schema(name = "callVariableDeleted", accessMode = Schema.AccessMode.READ_ONLY, description =
        "If true, the call variable identified by the [callVariable] property was deleted. A user must "
            + "correct this condition, for example, to use an existing variable or remove this condition altogether."
            + " Applicable only when the [lhsType] type is [CALL_VARIABLE]")
    private Boolean callVariableDeleted;
    @Schema(name = "dataType", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the data type of the LHS variable.")
    private RContactFieldDataType dataType;
    /**
     * Built instances get an empty immutable set here when none is given, so calling add on a
     * built condition's set throws UnsupportedOperationException.
     */
    @Schema(name = "allowedOperators", description = "Holds the list of allowed comparison operators for this variable condition.")
    private Set<RComparisonOperator> allowedOperators;
    @Schema(name = "allowedRhsTypes", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the allowed RHS value types for this variable condition.")
    private Set<RFilterRhsType> allowedRhsTypes;
    @Schema(name = "valueRestrictions", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the value restrictions defined by the LHS variable.")
    private RCrmFieldRestrictions valueRestrictions;
    @Schema(name = "predefinedValueSelection", description =
        "Holds the predefined value selection mode. [NONE] - the variable does not "
            + "support predefined values. [SINGLE_VALUE] - the variable can be assigned only one value form the "
            + "predefined restriction set. [MULTIPLE_VALUES] - the variable can "
            + "be assigned multiple values from the predefined restriction set.")
    private RPredefinedValueSelection predefinedValueSelection;

    // region HasDiscriminatedTypes

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // Registers two discriminators. lhsType defaults to CALL_VARIABLE, and each of its values
        // makes one property always required (callVariable or recordingVariable). rhsType defaults
        // to SCALAR, and each of its three values is paired with one property that is optional.
        // The property names here are the JSON names of the fields and must change together with
        // them.
        return config
            .addDiscriminatorPropertyWithDefault(LHS_TYPE, CavLhsType.CALL_VARIABLE)
                .whenDiscriminatorIs(CavLhsType.CALL_VARIABLE, "callVariable", RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(CavLhsType.RECORDING_VARIABLE, "recordingVariable", RequirementType.ALWAYS_REQUIRED)
            .addDiscriminatorPropertyWithDefault("rhsType", RFilterRhsType.SCALAR)
                .whenDiscriminatorIs(RFilterRhsType.SCALAR, "scalar", RequirementType.OPTIONAL)
                .whenDiscriminatorIs(RFilterRhsType.PAST_DATE_UNTIL_NOW, "dateTimeUntilNow", RequirementType.OPTIONAL)
                .whenDiscriminatorIs(RFilterRhsType.PREDEFINED_SET, "predefinedSet", RequirementType.OPTIONAL)
            .build();
    }

    // endregion

    // region Builder helpers

    public static RCavConditionBuilder cav(
        UriReference variable,
        RComparisonOperator op,
        RCavConditionBuilder builder
    ) {
        // Sets lhsType before callVariable, so the builder's inference in callVariable() finds
        // lhsType already set and leaves it. Typical use is cav(ref, op, scalar("5")).build():
        // scalar() creates the builder with rhsType SCALAR, and this call adds the left side and
        // operator to that same builder.
        return builder
            .lhsType(CavLhsType.CALL_VARIABLE)
            .callVariable(variable)
            .operator(op);
    }

    /**
     * Counterpart of cav for recording variables; the explicit lhsType again takes precedence over
     * any inference in recordingVariable().
     */
    public static RCavConditionBuilder rec(
        RRecordingVariableType type,
        RComparisonOperator op,
        RCavConditionBuilder builder
    ) {
        return builder
            .lhsType(CavLhsType.RECORDING_VARIABLE)
            .recordingVariable(type)
            .operator(op);
    }

    /**
     * Starts a fresh builder, so it is meant to be called first and handed to cav or rec; calling
     * it on an existing chain discards that chain.
     */
    public static RCavConditionBuilder scalar(String value) {
        return builder()
            .rhsType(RFilterRhsType.SCALAR)
            .scalar(value);
    }

    /**
     * Takes a primitive int, so it cannot be called with a null amount; the builder's overload
     * accepts an Integer. The value object is made by RDateTimeUntilNow.of.
     */
    public static RCavConditionBuilder dateTimeUntilNow(int number, RDateTimeUntilNow.RPeriodType periodType) {
        return builder()
            .rhsType(RFilterRhsType.PAST_DATE_UNTIL_NOW)
            .dateTimeUntilNow(RDateTimeUntilNow.of(number, periodType));
    }

    /**
     * Sets rhsType explicitly first, so the inference in the builder's predefinedSet() does not
     * apply; the builder also copies the list.
     */
    public static RCavConditionBuilder predefinedSet(List<String> values) {
        return builder()
            .rhsType(RFilterRhsType.PREDEFINED_SET)
            .predefinedSet(values);
    }

    /**
     * Wraps the varargs array in a fixed-size list view; the builder then copies it. Passing a
     * null array makes Arrays.asList throw NullPointerException.
     */
    public static RCavConditionBuilder predefinedSet(String... values) {
        return predefinedSet(Arrays.asList(values));
    }

    /**
     * Each constant overrides accept in its own body, so adding a constant forces a matching
     * accept and, in practice, a new Visitor method.
     */
    public enum CavLhsType {
        RECORDING_VARIABLE("RECORDING_VARIABLE") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitRecordingVar();
            }
        },
        CALL_VARIABLE("CALL_VARIABLE"){
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitCav();
            }
        };

        /**
         * JSON and display string of the constant; it currently matches the constant's name and
         * the strings in Constants.
         */
        private final String value;

        CavLhsType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Lookup from JSON string to constant, used by fromValue.
         */
        private static final Map<String, CavLhsType> CONSTANTS = new HashMap<>();

        static {
            // Runs after all constants are constructed (enum constants are initialized before
            // other static initializers), so values() is complete here.
            for (CavLhsType c: CavLhsType.values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        /**
         * Jackson calls this when reading lhsType; it passes the lookup map and CALL_VARIABLE to
         * RMapperUtils.getEnumFromString, and CALL_VARIABLE is also the discriminator default in
         * setupDiscriminators.
         */
        @JsonCreator
        public static CavLhsType fromValue(String value) {
            return RMapperUtils.getEnumFromString(value, CONSTANTS, CALL_VARIABLE);
        }


        /**
         * Double dispatch: callers get a type-specific result without a switch, e.g.
         * RECORDING_VARIABLE.accept(v) returns v.visitRecordingVar().
         */
        public abstract <T> T accept(Visitor<T> visitor);

        /**
         * The enum's strings as compile-time String constants, usable where enum values cannot
         * appear, such as annotation attributes; they must match the value of each constant.
         */
        public static class Constants {

            public static final String CALL_VARIABLE = "CALL_VARIABLE";
            public static final String RECORDING_VARIABLE = "RECORDING_VARIABLE";

            private Constants() {}
        }

        /**
         * One method per constant; visitCav handles CALL_VARIABLE.
         */
        public interface Visitor<T> {
            T visitRecordingVar();
            T visitCav();
        }
    }

    /**
     * Entry point for a blank builder; the builder's constructor is package-private, so code in
     * other packages goes through here.
     */
    public static RCavConditionBuilder builder() {
        return new RCavConditionBuilder();
    }

    /**
     * Copies every field into a new builder. lhsType and rhsType are set before the value setters,
     * so existing types are kept rather than re-inferred. Going through the builder means
     * predefinedSet is copied into a new list and build() re-applies defaults to null metadata
     * fields, so toBuilder().build() may not equal a condition whose fields were left null.
     */
    public RCavConditionBuilder toBuilder() {
        return new RCavConditionBuilder()
            .lhsType(lhsType)
            .callVariable(callVariable)
            .recordingVariable(recordingVariable)
            .operator(operator)
            .rhsType(rhsType)
            .scalar(scalar)
            .dateTimeUntilNow(dateTimeUntilNow)
            .predefinedSet(predefinedSet)
            .callVariableDeleted(callVariableDeleted)
            .dataType(dataType)
            .allowedOperators(allowedOperators)
            .allowedRhsTypes(allowedRhsTypes)
            .valueRestrictions(valueRestrictions)
            .predefinedValueSelection(predefinedValueSelection);
    }
    // endregion

    // region Accessors

    public CavLhsType getLhsType() {
        return this.lhsType;
    }

    public RComparisonOperator getOperator() {
        return this.operator;
    }

    public Boolean getCallVariableDeleted() {
        return this.callVariableDeleted;
    }

    public void setLhsType(CavLhsType lhsType) {
        this.lhsType = lhsType;
    }

    public void setOperator(RComparisonOperator operator) {
        this.operator = operator;
    }

    public void setCallVariableDeleted(Boolean callVariableDeleted) {
        this.callVariableDeleted = callVariableDeleted;
    }

    // endregion

    @Override
    public boolean equals(Object o) {
        // Compares all fourteen fields with null-safe equality, the same fields hashCode uses, so
        // equal conditions always hash the same.
        if (o == this) return true;
        if (!(o instanceof RCavCondition)) return false;
        final RCavCondition other = (RCavCondition) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain RCavCondition,
        // keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$lhsType = this.getLhsType();
        final Object other$lhsType = other.getLhsType();
        if (this$lhsType == null ? other$lhsType != null : !this$lhsType.equals(other$lhsType)) return false;
        final Object this$callVariable = this.getCallVariable();
        final Object other$callVariable = other.getCallVariable();
        if (this$callVariable == null ? other$callVariable != null : !this$callVariable.equals(other$callVariable))
            return false;
        final Object this$recordingVariable = this.getRecordingVariable();
        final Object other$recordingVariable = other.getRecordingVariable();
        if (this$recordingVariable == null ? other$recordingVariable != null : !this$recordingVariable.equals(other$recordingVariable))
            return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$rhsType = this.getRhsType();
        final Object other$rhsType = other.getRhsType();
        if (this$rhsType == null ? other$rhsType != null : !this$rhsType.equals(other$rhsType)) return false;
        final Object this$scalar = this.getScalar();
        final Object other$scalar = other.getScalar();
        if (this$scalar == null ? other$scalar != null : !this$scalar.equals(other$scalar)) return false;
        final Object this$dateTimeUntilNow = this.getDateTimeUntilNow();
        final Object other$dateTimeUntilNow = other.getDateTimeUntilNow();
        if (this$dateTimeUntilNow == null ? other$dateTimeUntilNow != null : !this$dateTimeUntilNow.equals(other$dateTimeUntilNow))
            return false;
        final Object this$predefinedSet = this.getPredefinedSet();
        final Object other$predefinedSet = other.getPredefinedSet();
        if (this$predefinedSet == null ? other$predefinedSet != null : !this$predefinedSet.equals(other$predefinedSet))
            return false;
        final Object this$callVariableDeleted = this.getCallVariableDeleted();
        final Object other$callVariableDeleted = other.getCallVariableDeleted();
        if (this$callVariableDeleted == null ? other$callVariableDeleted != null : !this$callVariableDeleted.equals(other$callVariableDeleted))
            return false;
        final Object this$dataType = this.getDataType();
        final Object other$dataType = other.getDataType();
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
        final Object this$allowedOperators = this.getAllowedOperators();
        final Object other$allowedOperators = other.getAllowedOperators();
        if (this$allowedOperators == null ? other$allowedOperators != null : !this$allowedOperators.equals(other$allowedOperators))
            return false;
        final Object this$allowedRhsTypes = this.getAllowedRhsTypes();
        final Object other$allowedRhsTypes = other.getAllowedRhsTypes();
        if (this$allowedRhsTypes == null ? other$allowedRhsTypes != null : !this$allowedRhsTypes.equals(other$allowedRhsTypes))
            return false;
        final Object this$valueRestrictions = this.getValueRestrictions();
        final Object other$valueRestrictions = other.getValueRestrictions();
        if (this$valueRestrictions == null ? other$valueRestrictions != null : !this$valueRestrictions.equals(other$valueRestrictions))
            return false;
        final Object this$predefinedValueSelection = this.getPredefinedValueSelection();
        final Object other$predefinedValueSelection = other.getPredefinedValueSelection();
        if (this$predefinedValueSelection == null ? other$predefinedValueSelection != null : !this$predefinedValueSelection.equals(other$predefinedValueSelection))
            return false;
        return true;
    }

    /**
     * Hook for equals; subclasses that add state are expected to override it to accept only their
     * own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RCavCondition;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + fieldHash, using 43 for null; e.g. with a null
        // lhsType the first step gives 1 * 59 + 43 = 102. int overflow wraps, which is harmless
        // for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $lhsType = this.getLhsType();
        result = result * PRIME + ($lhsType == null ? 43 : $lhsType.hashCode());
        final Object $callVariable = this.getCallVariable();
        result = result * PRIME + ($callVariable == null ? 43 : $callVariable.hashCode());
        final Object $recordingVariable = this.getRecordingVariable();
        result = result * PRIME + ($recordingVariable == null ? 43 : $recordingVariable.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $rhsType = this.getRhsType();
        result = result * PRIME + ($rhsType == null ? 43 : $rhsType.hashCode());
        final Object $scalar = this.getScalar();
        result = result * PRIME + ($scalar == null ? 43 : $scalar.hashCode());
        final Object $dateTimeUntilNow = this.getDateTimeUntilNow();
        result = result * PRIME + ($dateTimeUntilNow == null ? 43 : $dateTimeUntilNow.hashCode());
        final Object $predefinedSet = this.getPredefinedSet();
        result = result * PRIME + ($predefinedSet == null ? 43 : $predefinedSet.hashCode());
        final Object $callVariableDeleted = this.getCallVariableDeleted();
        result = result * PRIME + ($callVariableDeleted == null ? 43 : $callVariableDeleted.hashCode());
        final Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        final Object $allowedOperators = this.getAllowedOperators();
        result = result * PRIME + ($allowedOperators == null ? 43 : $allowedOperators.hashCode());
        final Object $allowedRhsTypes = this.getAllowedRhsTypes();
        result = result * PRIME + ($allowedRhsTypes == null ? 43 : $allowedRhsTypes.hashCode());
        final Object $valueRestrictions = this.getValueRestrictions();
        result = result * PRIME + ($valueRestrictions == null ? 43 : $valueRestrictions.hashCode());
        final Object $predefinedValueSelection = this.getPredefinedValueSelection();
        result = result * PRIME + ($predefinedValueSelection == null ? 43 : $predefinedValueSelection.hashCode());
        return result;
    }

    /**
     * Lists all fields with the class name, in the order they are declared.
     */
    @Override
    public String toString() {
        return "RCavCondition(lhsType=" + this.getLhsType() + ", callVariable=" + this.getCallVariable() + ", recordingVariable=" + this.getRecordingVariable() + ", operator=" + this.getOperator() + ", rhsType=" + this.getRhsType() + ", scalar=" + this.getScalar() + ", dateTimeUntilNow=" + this.getDateTimeUntilNow() + ", predefinedSet=" + this.getPredefinedSet() + ", callVariableDeleted=" + this.getCallVariableDeleted() + ", dataType=" + this.getDataType() + ", allowedOperators=" + this.getAllowedOperators() + ", allowedRhsTypes=" + this.getAllowedRhsTypes() + ", valueRestrictions=" + this.getValueRestrictions() + ", predefinedValueSelection=" + this.getPredefinedValueSelection() + ")";
    }

    /**
     * Assigns every argument as given, without defaults or copies; build() is where defaults and
     * the predefinedSet copy are applied.
     */
    public RCavCondition(CavLhsType lhsType, UriReference callVariable, RRecordingVariableType recordingVariable, RComparisonOperator operator, RFilterRhsType rhsType, String scalar, RDateTimeUntilNow dateTimeUntilNow, List<String> predefinedSet, Boolean callVariableDeleted, RContactFieldDataType dataType, Set<RComparisonOperator> allowedOperators, Set<RFilterRhsType> allowedRhsTypes, RCrmFieldRestrictions valueRestrictions, RPredefinedValueSelection predefinedValueSelection) {
        this.lhsType = lhsType;
        this.callVariable = callVariable;
        this.recordingVariable = recordingVariable;
        this.operator = operator;
        this.rhsType = rhsType;
        this.scalar = scalar;
        this.dateTimeUntilNow = dateTimeUntilNow;
        this.predefinedSet = predefinedSet;
        this.callVariableDeleted = callVariableDeleted;
        this.dataType = dataType;
        this.allowedOperators = allowedOperators;
        this.allowedRhsTypes = allowedRhsTypes;
        this.valueRestrictions = valueRestrictions;
        this.predefinedValueSelection = predefinedValueSelection;
    }

    /**
     * Needed for deserialization and frameworks that create the object first and fill it through
     * setters; every field starts null.
     */
    public RCavCondition() {
    }

    @Override
    public UriReference getCallVariable() {
        return this.callVariable;
    }

    @Override
    public void setCallVariable(UriReference callVariable) {
        this.callVariable = callVariable;
    }

    @Override
    public RRecordingVariableType getRecordingVariable() {
        return this.recordingVariable;
    }

    @Override
    public void setRecordingVariable(RRecordingVariableType recordingVariable) {
        this.recordingVariable = recordingVariable;
    }

    @Override
    public RFilterRhsType getRhsType() {
        return this.rhsType;
    }

    @Override
    public void setRhsType(RFilterRhsType rhsType) {
        this.rhsType = rhsType;
    }

    @Override
    public String getScalar() {
        return this.scalar;
    }

    @Override
    public void setScalar(String scalar) {
        this.scalar = scalar;
    }

    @Override
    public RDateTimeUntilNow getDateTimeUntilNow() {
        return this.dateTimeUntilNow;
    }

    @Override
    public void setDateTimeUntilNow(RDateTimeUntilNow dateTimeUntilNow) {
        this.dateTimeUntilNow = dateTimeUntilNow;
    }

    @Override
    public List<String> getPredefinedSet() {
        return this.predefinedSet;
    }

    @Override
    public void setPredefinedSet(List<String> predefinedSet) {
        this.predefinedSet = predefinedSet;
    }

    @Override
    public RContactFieldDataType getDataType() {
        return this.dataType;
    }

    @Override
    public void setDataType(RContactFieldDataType dataType) {
        this.dataType = dataType;
    }

    @Override
    public Set<RComparisonOperator> getAllowedOperators() {
        return this.allowedOperators;
    }

    @Override
    public void setAllowedOperators(Set<RComparisonOperator> allowedOperators) {
        this.allowedOperators = allowedOperators;
    }

    @Override
    public Set<RFilterRhsType> getAllowedRhsTypes() {
        return this.allowedRhsTypes;
    }

    @Override
    public void setAllowedRhsTypes(Set<RFilterRhsType> allowedRhsTypes) {
        this.allowedRhsTypes = allowedRhsTypes;
    }

    @Override
    public RCrmFieldRestrictions getValueRestrictions() {
        return this.valueRestrictions;
    }

    @Override
    public void setValueRestrictions(RCrmFieldRestrictions valueRestrictions) {
        this.valueRestrictions = valueRestrictions;
    }

    @Override
    public RPredefinedValueSelection getPredefinedValueSelection() {
        return this.predefinedValueSelection;
    }

    @Override
    public void setPredefinedValueSelection(RPredefinedValueSelection predefinedValueSelection) {
        this.predefinedValueSelection = predefinedValueSelection;
    }

    /**
     * Collects values before creating the condition. Setting a value through callVariable,
     * recordingVariable, scalar, dateTimeUntilNow or predefinedSet also sets the matching type if
     * it is still null, so the first non-null value decides. For example
     * builder().recordingVariable(t).callVariable(v) ends with lhsType RECORDING_VARIABLE and both
     * variables set.
     */
    public static class RCavConditionBuilder {
        private CavLhsType lhsType;
        private UriReference callVariable;
        private RRecordingVariableType recordingVariable;
        private RComparisonOperator operator;
        private RFilterRhsType rhsType;
        private String scalar;
        private RDateTimeUntilNow dateTimeUntilNow;
        private List<String> predefinedSet;
        private Boolean callVariableDeleted;
        private RContactFieldDataType dataType;
        private Set<RComparisonOperator> allowedOperators;
        private Set<RFilterRhsType> allowedRhsTypes;
        private RCrmFieldRestrictions valueRestrictions;
        private RPredefinedValueSelection predefinedValueSelection;

        /**
         * A null duration leaves rhsType untouched but still clears any earlier duration.
         */
        public RCavConditionBuilder dateTimeUntilNow(RDateTimeUntilNow duration) {
            tryAutoSetRhsType(duration, RFilterRhsType.PAST_DATE_UNTIL_NOW);
            this.dateTimeUntilNow = duration;
            return this;
        }

        /**
         * Convenience overload that builds the duration from an amount and period type via
         * RDateTimeUntilNow.of.
         */
        public RCavConditionBuilder dateTimeUntilNow(Integer number, RDateTimeUntilNow.RPeriodType periodType) {
            return dateTimeUntilNow(RDateTimeUntilNow.of(number, periodType));
        }

        /**
         * Infers PREDEFINED_SET only for a non-null list; an empty list still counts as a value
         * and sets the type.
         */
        public RCavConditionBuilder predefinedSet(List<String> values) {
            tryAutoSetRhsType(values, RFilterRhsType.PREDEFINED_SET);
            // Copies the list so later changes by the caller do not reach the built condition;
            // null stays null.
            this.predefinedSet = values != null ? Lists.newArrayList(values) : null;
            return this;
        }

        /**
         * Same varargs path as the static helper, but keeps the current builder instead of
         * starting a new one.
         */
        public RCavConditionBuilder predefinedSet(String... values) {
            return predefinedSet(Arrays.asList(values));
        }

        /**
         * Any non-null string, including an empty one, infers SCALAR when rhsType is unset.
         */
        public RCavConditionBuilder scalar(String value) {
            tryAutoSetRhsType(value, RFilterRhsType.SCALAR);
            this.scalar = value;
            return this;
        }

        /**
         * The explicit lhsType(...) setter always overwrites, whereas this inference never
         * replaces a type already chosen.
         */
        public RCavConditionBuilder callVariable(UriReference variable) {
            tryAutoSetLhsType(variable, CavLhsType.CALL_VARIABLE);
            this.callVariable = variable;
            return this;
        }

        public RCavConditionBuilder recordingVariable(RRecordingVariableType variable) {
            tryAutoSetLhsType(variable, CavLhsType.RECORDING_VARIABLE);
            this.recordingVariable = variable;
            return this;
        }

        /**
         * Shared by the three RHS setters; the type is set only when the value is non-null and no
         * type is chosen yet, so the first non-null value wins and later ones do not change it.
         */
        private <T> void tryAutoSetRhsType(T value, RFilterRhsType type) {
            if (value != null && rhsType == null) {
                this.rhsType(type);
            }
        }

        /**
         * LHS counterpart of tryAutoSetRhsType, used by callVariable and recordingVariable.
         */
        private <T> void tryAutoSetLhsType(T value, CavLhsType type) {
            if (value != null && lhsType == null) {
                this.lhsType(type);
            }
        }

        /**
         * lhsType and rhsType stay null if neither was set nor inferred; the discriminator
         * defaults are not applied here. The five metadata fields get defaults, so a built
         * condition has no nulls there: callVariableDeleted FALSE, empty allowed sets, an empty
         * restrictions object and selection NONE.
         */
        public RCavCondition build() {
            return new RCavCondition(lhsType, callVariable, recordingVariable, operator, rhsType, scalar,
                dateTimeUntilNow, predefinedSet,
                MoreObjects.firstNonNull(callVariableDeleted, Boolean.FALSE),
                dataType,
                MoreObjects.firstNonNull(allowedOperators, ImmutableSet.of()),
                MoreObjects.firstNonNull(allowedRhsTypes, ImmutableSet.of()),
                MoreObjects.<RCrmFieldRestrictions>firstNonNull(valueRestrictions, RCrmFieldRestrictions.builder().build()),
                MoreObjects.firstNonNull(predefinedValueSelection, RPredefinedValueSelection.NONE)
            );
        }

        /**
         * Package-private so that outside code goes through builder(), toBuilder() or the static
         * helpers.
         */
        RCavConditionBuilder() {
        }

        /**
         * Overwrites unconditionally, unlike the inference in the value setters.
         */
        public RCavConditionBuilder lhsType(final CavLhsType lhsType) {
            this.lhsType = lhsType;
            return this;
        }

        public RCavConditionBuilder operator(final RComparisonOperator operator) {
            this.operator = operator;
            return this;
        }

        /**
         * Calling this before a value setter fixes the type, e.g.
         * rhsType(PREDEFINED_SET).scalar("x") keeps PREDEFINED_SET.
         */
        public RCavConditionBuilder rhsType(final RFilterRhsType rhsType) {
            this.rhsType = rhsType;
            return this;
        }

        public RCavConditionBuilder callVariableDeleted(final Boolean callVariableDeleted) {
            this.callVariableDeleted = callVariableDeleted;
            return this;
        }

        public RCavConditionBuilder dataType(final RContactFieldDataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Stored as given; a null here becomes an empty immutable set in build().
         */
        public RCavConditionBuilder allowedOperators(final Set<RComparisonOperator> allowedOperators) {
            this.allowedOperators = allowedOperators;
            return this;
        }

        public RCavConditionBuilder allowedRhsTypes(final Set<RFilterRhsType> allowedRhsTypes) {
            this.allowedRhsTypes = allowedRhsTypes;
            return this;
        }

        public RCavConditionBuilder valueRestrictions(final RCrmFieldRestrictions valueRestrictions) {
            this.valueRestrictions = valueRestrictions;
            return this;
        }

        public RCavConditionBuilder predefinedValueSelection(final RPredefinedValueSelection predefinedValueSelection) {
            this.predefinedValueSelection = predefinedValueSelection;
            return this;
        }

        /**
         * Shows the raw builder state, so defaults that build() would fill in still appear as
         * null.
         */
        @Override
        public String toString() {
            return "RCavCondition.RCavConditionBuilder(lhsType=" + this.lhsType + ", callVariable=" + this.callVariable + ", recordingVariable=" + this.recordingVariable + ", operator=" + this.operator + ", rhsType=" + this.rhsType + ", scalar=" + this.scalar + ", dateTimeUntilNow=" + this.dateTimeUntilNow + ", predefinedSet=" + this.predefinedSet + ", callVariableDeleted=" + this.callVariableDeleted + ", dataType=" + this.dataType + ", allowedOperators=" + this.allowedOperators + ", allowedRhsTypes=" + this.allowedRhsTypes + ", valueRestrictions=" + this.valueRestrictions + ", predefinedValueSelection=" + this.predefinedValueSelection + ")";
        }
    }
}
