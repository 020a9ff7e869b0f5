/*
 * Models a filter condition that compares a left-hand variable, either a CRM contact variable
 * reference or a meta variable, with a right-hand value that is a scalar, a duration from a past
 * date until now, or a predefined set of values, using a comparison operator. The discriminator
 * setup ties the lhsType and rhsType values to the field that must be present for each. The static
 * factories start a builder with the right-hand side set, and crm or meta then add the left side
 * and operator to that same builder. The custom builder infers lhsType and rhsType from the first
 * non-null value given, and build fills defaults for the read-only metadata. The nested enum maps
 * JSON strings to left-hand types and dispatches to a visitor.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RDateTimeUntilNow;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RFilterRhsType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RHasVariableRhs;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CrmVariableCondition")
@Data
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RCrmVariableCondition
        implements RestModel, HasDiscriminatedTypes, RHasCrmFilterVariableDetails, RHasVariableRhs {
    private static final long serialVersionUID = -3252054701788468772L;
    /**
     * Shared by the schema name and the discriminator setup so that both refer to the same JSON
     * property.
     */
    public static final String LHS_TYPE = "lhsType";

    @Schema(name = LHS_TYPE, description = "Holds the LHS type of this variable condition.")
    private CrmLhsType lhsType;

    @Schema(name = "contactVariable", description = "Holds the LHS CRM variable reference.")
    private UriReferenceCollectionItem contactVariable;

    @Schema(name = "metaVariable", description = "Holds the LHS meta CRM variable type.")
    private RCrmMetaVariableType metaVariable;

    @Schema(name = "operator",
            required = true,
            description = "Holds the comparison operator. This operator must be applicable for the selected [dataType]"
                    + " property value."
                    + "<ul>"
                    + "<li>BOOLEAN</li>"
                    + "<ul><li>EQUAL_TO</li></ul>"
                    + "<li>DATE, DATE_TIME, TIME, TIME_PERIOD, NUMBER, PERCENT, CURRENCY</li>"
                    + "<ul><li>EQUAL_TO</li><li>NOT_EQUAL_TO</li><li>LESS_THAN</li><li>GREATER_THAN</li>"
                    + "<li>LESS_THAN_OR_EQUAL_TO</li><li>GREATER_THAN_OR_EQUAL_TO</li></ul>"
                    + "<li>STRING, EMAIL, URL, PHONE</li>"
                    + "<ul><li>LIKE</li><li>EQUAL_TO</li><li>NOT_EQUAL_TO</li><li>LESS_THAN</li><li>GREATER_THAN"
                    + "</li><li>LESS_THAN_OR_EQUAL_TO</li><li>GREATER_THAN_OR_EQUAL_TO</li><li>CONTAINS</li>"
                    + "<li>NOT_CONTAINS</li><li>STARTS_WITH</li><li>ENDS_WITH</li></ul>"
                    + "</ul>"
                    + "<p>[NOTE]: When a particular field (e.g. contact field or call variable) has a predefined list "
                    + "restriction, only the following operators are applicable:</p>"
                    + "<ul>"
                    + "<li>EQUAL_TO</li>"
                    + "<li>NOT_EQUAL_TO</li>"
                    + "<li>PREDEFINED_LIST_IS_EMPTY</li>"
                    + "<li>PREDEFINED_LIST_IS_NOT_EMPTY</li>"
                    + "</ul>")
    @NotNull
    private RComparisonOperator operator;

    /**
     * Selects which right-hand field is meaningful; the discriminator setup treats an absent value
     * as SCALAR.
     */
    private RFilterRhsType rhsType;

    /**
     * Required by the discriminator setup when rhsType is SCALAR; the value is kept as text
     * whatever the data type.
     */
    private String scalar;
    @Schema(name = "dateTimeUntilNow", description =
            "Holds the RHS value for the duration from a past date time until now. Applicable only when the "
                    + "corresponding LHS variable has one of the following data types:<ul>"
                    + "<li>DATE</li>"
                    + "<li>DATE_TIME</li>"
                    + "</ul>")
    private RDateTimeUntilNow dateTimeUntilNow;
    /**
     * The builder stores a copy of the caller's list, so later changes to that list do not reach
     * the condition.
     */
    private List<String> predefinedSet;

    @Schema(name = "dataType",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the data type of the LHS variable.")
    private RContactFieldDataType dataType;
    /**
     * The builder turns a null value into an empty immutable set; the Lombok setter does not, so
     * this can still become null afterwards.
     */
    @Schema(name = "allowedOperators",
            description = "Holds the list of allowed comparison operators for this variable condition.")
    private Set<RComparisonOperator> allowedOperators;

    @Schema(name = "allowedRhsTypes",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the allowed RHS value types for this variable condition.")
    private Set<RFilterRhsType> allowedRhsTypes;

    @Schema(name = "valueRestrictions",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the value restrictions defined by the LHS variable.")
    private RCrmFieldRestrictions valueRestrictions;

    @Schema(name = "predefinedValueSelection",
            description = "Holds the predefined value selection mode."
                    + " [NONE] - the variable does not support predefined values."
                    + " [SINGLE_VALUE] - the variable can be assigned only one value form the predefined restriction "
                    + "set."
                    + " [MULTIPLE_VALUES] - the variable can be assigned multiple values from the predefined restriction"
                    + " set.")
    private RPredefinedValueSelection predefinedValueSelection;

    /**
     * Declares two discriminators in order: lhsType, defaulting to CRM_VARIABLE, which requires
     * contactVariable or metaVariable to match it, then rhsType, defaulting to SCALAR, which
     * requires scalar or dateTimeUntilNow.
     */
    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        return config.addDiscriminatorPropertyWithDefault(LHS_TYPE, CrmLhsType.CRM_VARIABLE)
                .whenDiscriminatorIs(CrmLhsType.CRM_VARIABLE, "contactVariable", RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(CrmLhsType.META_VARIABLE, "metaVariable", RequirementType.ALWAYS_REQUIRED)
                .addDiscriminatorPropertyWithDefault("rhsType", RFilterRhsType.SCALAR)
                .whenDiscriminatorIs(RFilterRhsType.SCALAR, "scalar", RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(RFilterRhsType.PAST_DATE_UNTIL_NOW, "dateTimeUntilNow",
                        RequirementType.ALWAYS_REQUIRED)
                .build();
    }

    /**
     * Meant to finish a builder that already holds the right-hand side. For example, crm(ref,
     * EQUAL_TO, scalar("5")).build() gives lhsType CRM_VARIABLE, rhsType SCALAR and scalar "5".
     * lhsType is set before contactVariable, so the inference in contactVariable leaves it alone.
     */
    public static RCrmVariableConditionBuilder crm(UriReference variable, RComparisonOperator op,
            RCrmVariableConditionBuilder builder) {
        return builder.lhsType(CrmLhsType.CRM_VARIABLE).contactVariable(variable).operator(op);
    }

    /**
     * Same as crm but for a meta variable; the explicit lhsType again takes precedence over
     * inference.
     */
    public static RCrmVariableConditionBuilder meta(RCrmMetaVariableType type, RComparisonOperator op,
            RCrmVariableConditionBuilder builder) {
        return builder.lhsType(CrmLhsType.META_VARIABLE).metaVariable(type).operator(op);
    }

    /**
     * Starts a fresh builder; this static method is separate from the builder's own scalar(String)
     * setter, which it calls after rhsType is already set.
     */
    public static RCrmVariableConditionBuilder scalar(String value) {
        return RCrmVariableCondition.builder().rhsType(RFilterRhsType.SCALAR).scalar(value);
    }

    /**
     * Wraps the number and period in an RDateTimeUntilNow and marks the right-hand side as a
     * past-date-until-now duration.
     */
    public static RCrmVariableConditionBuilder dateTimeUntilNow(int number, RDateTimeUntilNow.RPeriodType periodType) {
        return RCrmVariableCondition.builder()
                .rhsType(RFilterRhsType.PAST_DATE_UNTIL_NOW)
                .dateTimeUntilNow(RDateTimeUntilNow.of(number, periodType));
    }

    /**
     * The builder setter copies the given list, so passing an immutable or shared list is
     * harmless.
     */
    public static RCrmVariableConditionBuilder predefinedSet(List<String> values) {
        return RCrmVariableCondition.builder().rhsType(RFilterRhsType.PREDEFINED_SET).predefinedSet(values);
    }

    /**
     * Arrays.asList gives a fixed-size view of the varargs array; the builder copies it into a new
     * ArrayList.
     */
    public static RCrmVariableConditionBuilder predefinedSet(String... values) {
        return predefinedSet(Arrays.asList(values));
    }

    /**
     * Written by hand rather than generated. lhsType and rhsType are copied first, so the
     * inferring setters that follow cannot change them; when they are null, inference runs. For
     * example, a null lhsType with a non-null contactVariable becomes CRM_VARIABLE. The
     * allowed-operator and RHS-type sets are passed by reference, while predefinedSet is copied.
     */
    public RCrmVariableConditionBuilder toBuilder() {
        return new RCrmVariableConditionBuilder().lhsType(lhsType)
                .contactVariable(contactVariable)
                .metaVariable(metaVariable)
                .operator(operator)
                .rhsType(rhsType)
                .scalar(scalar)
                .dateTimeUntilNow(dateTimeUntilNow)
                .predefinedSet(predefinedSet)
                .dataType(dataType)
                .allowedOperators(allowedOperators)
                .allowedRhsTypes(allowedRhsTypes)
                .valueRestrictions(valueRestrictions)
                .predefinedValueSelection(predefinedValueSelection);
    }

    /**
     * The fields must match the outer class fields so that the Lombok-generated setters, such as
     * lhsType, rhsType, operator and dataType, compile against them.
     */
    public static class RCrmVariableConditionBuilder {
        private CrmLhsType lhsType;
        private UriReferenceCollectionItem contactVariable;
        private RCrmMetaVariableType metaVariable;
        private RComparisonOperator operator;
        private RFilterRhsType rhsType;
        private String scalar;
        private RDateTimeUntilNow dateTimeUntilNow;
        private List<String> predefinedSet;
        private RContactFieldDataType dataType;
        private Set<RComparisonOperator> allowedOperators;
        private Set<RFilterRhsType> allowedRhsTypes;
        private RCrmFieldRestrictions valueRestrictions;
        private RPredefinedValueSelection predefinedValueSelection;

        /**
         * A null duration clears the field but leaves rhsType unchanged.
         */
        public RCrmVariableConditionBuilder dateTimeUntilNow(RDateTimeUntilNow duration) {
            tryAutoSetRhsType(duration, RFilterRhsType.PAST_DATE_UNTIL_NOW);
            dateTimeUntilNow = duration;
            return this;
        }

        /**
         * Convenience overload that builds the duration from its two parts before delegating.
         */
        public RCrmVariableConditionBuilder dateTimeUntilNow(Integer number, RDateTimeUntilNow.RPeriodType periodType) {
            return dateTimeUntilNow(RDateTimeUntilNow.of(number, periodType));
        }

        /**
         * Null stays null; any other list is copied into a new mutable ArrayList.
         */
        public RCrmVariableConditionBuilder predefinedSet(List<String> values) {
            tryAutoSetRhsType(values, RFilterRhsType.PREDEFINED_SET);
            this.predefinedSet =
                    values != null ? Lists.newArrayList(values) : null;
            return this;
        }

        public RCrmVariableConditionBuilder predefinedSet(String... values) {
            return predefinedSet(Arrays.asList(values));
        }

        public RCrmVariableConditionBuilder scalar(String value) {
            tryAutoSetRhsType(value, RFilterRhsType.SCALAR);
            this.scalar = value;
            return this;
        }

        /**
         * Converts the plain reference to a collection item, then goes through the inferring
         * overload.
         */
        public RCrmVariableConditionBuilder contactVariable(UriReference variable) {
            return contactVariable(UriReferenceCollectionItem.from(variable));
        }

        /**
         * Inference is first-wins: if metaVariable was set before, lhsType stays META_VARIABLE
         * even though this field is filled too.
         */
        public RCrmVariableConditionBuilder contactVariable(UriReferenceCollectionItem variable) {
            tryAutoSetLhsType(variable, CrmLhsType.CRM_VARIABLE);
            this.contactVariable = variable;
            return this;
        }

        public RCrmVariableConditionBuilder metaVariable(RCrmMetaVariableType variable) {
            tryAutoSetLhsType(variable, CrmLhsType.META_VARIABLE);
            this.metaVariable = variable;
            return this;
        }

        // Derives the RHS type from the first non-null value unless one was already set.
        private <T> void tryAutoSetRhsType(T value, RFilterRhsType type) {
            // Example: scalar("5") followed by predefinedSet("a") leaves rhsType as SCALAR with
            // both fields filled; only an explicit rhsType(...) call overrides an earlier choice.
            if ((value != null) && (rhsType == null)) {
                rhsType(type);
            }
        }

        // Derives the LHS type from the first non-null variable unless one was already set.
        private <T> void tryAutoSetLhsType(T value, CrmLhsType type) {
            // Calling lhsType(...) explicitly afterwards still overwrites the inferred value.
            if ((value != null) && (lhsType == null)) {
                lhsType(type);
            }
        }

        /**
         * Arguments follow the field declaration order required by the all-args constructor. Null
         * metadata is replaced: the operator and RHS-type sets become empty immutable sets,
         * restrictions become an empty restrictions object, and the selection becomes NONE.
         */
        public RCrmVariableCondition build() {
            return new RCrmVariableCondition(this.lhsType, this.contactVariable, this.metaVariable, this.operator,
                    this.rhsType, this.scalar, this.dateTimeUntilNow, this.predefinedSet, this.dataType,
                    MoreObjects.firstNonNull(this.allowedOperators, ImmutableSet.of()),
                    MoreObjects.firstNonNull(this.allowedRhsTypes, ImmutableSet.of()),
                    MoreObjects.firstNonNull(this.valueRestrictions, RCrmFieldRestrictions.builder().build()),
                    MoreObjects.firstNonNull(this.predefinedValueSelection, RPredefinedValueSelection.NONE));
        }
    }

    /**
     * Each constant carries its JSON string and implements accept, so the visitor gets one
     * callback per left-hand type.
     */
    public enum CrmLhsType {
        META_VARIABLE(Constants.META_VARIABLE) {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitMetaVar();
            }
        },
        CRM_VARIABLE(Constants.CRM_VARIABLE) {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitCrmVar();
            }
        };

        private final String value;
        /**
         * Filled by the static block below, which runs after all constants are constructed, so
         * values() is complete there.
         */
        private static final Map<String, CrmLhsType> CONSTANTS = new HashMap<>();

        static {
            for (CrmLhsType c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        CrmLhsType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // value is always one of the Constants strings, so this returns the same text as
            // value().
            return String.valueOf(this.value);
        }

        @JsonValue
        public String value() {
            return value;
        }

        /**
         * Used by the Jackson 1 annotations for deserialization; CRM_VARIABLE is passed as the
         * fallback, matching the discriminator default.
         */
        @JsonCreator
        public static CrmLhsType fromValue(String value) {
            return RMapperUtils.getEnumFromString(value, CONSTANTS, CRM_VARIABLE);
        }

        /**
         * Being abstract, any new constant must implement this, and the Visitor interface would
         * need a matching method.
         */
        public abstract <T> T accept(Visitor<T> visitor);

        /**
         * Compile-time constants, so the enum constructors and annotations can use the same
         * strings.
         */
        public static class Constants {
            public static final String CRM_VARIABLE = "CRM_VARIABLE";
            public static final String META_VARIABLE = "META_VARIABLE";

            private Constants() {
            }
        }

        /**
         * Callers implement one method per left-hand type instead of switching on the enum.
         */
        public interface Visitor<T> {
            public T visitMetaVar();

            public T visitCrmVar();
        }
    }
}
