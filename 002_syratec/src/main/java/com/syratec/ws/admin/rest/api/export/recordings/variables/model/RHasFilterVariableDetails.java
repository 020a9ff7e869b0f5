package com.syratec.ws.admin.rest.api.export.recordings.variables.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RFilterRhsType;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;

import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <p>The <code>RHasFilterVariableDetails</code> interface holds properties that are necessary
 * to prepare the exported call recordings filter.</p>
 *
 * <p>The <code>RHasFilterVariableDetails</code> interface implementations must be able to
 * answer:</p>
 *
 * <ul>
 * <li>What {@link RContactFieldDataType column data type} it has?</li>
 * <li>What {@link RComparisonOperator comparison operators} can be applied to filter the variable value?</li>
 * <li>What {@link RFilterRhsType value types} the value filter can have?</li>
 * <li>What {@link RCrmFieldRestrictions restrictions} can be applied
 * to the value filter?</li>
 * <li>What are the value {@link RPredefinedValueSelection selection restrictions}?
 * Can it have a predefined value selection list? Can it have single or multiple values?</li>
 * </ul>
 *
 * <p>The {@link RHasFilterVariableDetails} contains the following JSON properties ({@link #getDataType()}, {@link #getAllowedOperators()},
 * {@link #getAllowedRhsTypes()}, {@link #getValueRestrictions()}, {@link #getPredefinedValueSelection()}), which tell the client
 * what properties can be used to prepare the advanced filters and how those properties are to be edited.</p>
 */
public interface RHasFilterVariableDetails {

    /**
     * These constants are the JSON property names used by the getters' annotations; renaming one
     * changes the wire format seen by clients.
     */
    String OPERATOR = "operator";
    String DATA_TYPE = "dataType";
    String ALLOWED_OPERATORS = "allowedOperators";
    String ALLOWED_RHS_TYPES = "allowedRhsTypes";
    String VALUE_RESTRICTIONS = "valueRestrictions";
    String PREDEFINED_VALUE_SELECTION = "predefinedValueSelection";

    /**
     * Description texts are plain strings so they can be reused in API documentation annotations
     * elsewhere.
     */
    String DEFAULT_ALLOWED_OPERATORS_DESCRIPTION =
            "Holds the list of allowed comparison operators for this variable condition.";

    String DEFAULT_ALLOWED_RHS_TYPES_DESCRIPTION =
            "Holds the allowed RHS value types for this variable condition.";

    String DEFAULT_PREDEFINED_VALUE_SELECTION_DESCRIPTION =
            "Holds the predefined value selection mode. [NONE] - the variable does not support predefined values. " +
                    "[SINGLE_VALUE] - the variable can be assigned only one value form the predefined restriction " +
                    "set. [MULTIPLE_VALUES] - the variable can be assigned multiple values from the predefined " +
                    "restriction set.";

    /**
     * The operator lists here are documentation only; nothing in this interface checks that an
     * operator matches the data type.
     */
    String DEFAULT_COMPARISON_OPERATOR_DESCRIPTION =
            "Holds the comparison operator. This operator must be applicable for the selected [dataType] property value.<ul><li>BOOLEAN</li><ul><li>EQUAL_TO</li></ul><li>DATE, DATE_TIME, TIME, TIME_PERIOD, NUMBER, PERCENT, CURRENCY</li><ul><li>" +
                    "EQUAL_TO</li><li>" +
                    "NOT_EQUAL_TO</li><li>" +
                    "LESS_THAN</li><li>" +
                    "GREATER_THAN</li><li>" +
                    "LESS_THAN_OR_EQUAL_TO</li><li>" +
                    "GREATER_THAN_OR_EQUAL_TO</li></ul><li>STRING, EMAIL, URL, PHONE</li><ul><li>" +
                    "LIKE</li><li>" +
                    "EQUAL_TO</li><li>" +
                    "NOT_EQUAL_TO</li><li>" +
                    "LESS_THAN</li><li>" +
                    "GREATER_THAN</li><li>" +
                    "LESS_THAN_OR_EQUAL_TO</li><li>" +
                    "GREATER_THAN_OR_EQUAL_TO</li><li>" +
                    "CONTAINS</li><li>" +
                    "NOT_CONTAINS</li><li>" +
                    "STARTS_WITH</li><li>" +
                    "ENDS_WITH</li></ul></ul>" +
                    "<p>[NOTE]: When a particular field (e.g. contact field or call variable) has a predefined list " +
                    "restriction, only the following operators are applicable:</p><ul><li>" +
                    "EQUAL_TO</li><li>" +
                    "NOT_EQUAL_TO</li><li>" +
                    "PREDEFINED_LIST_IS_EMPTY</li><li>" +
                    "PREDEFINED_LIST_IS_NOT_EMPTY</li></ul>";

    /**
     * Returns the data type of the export variable.
     *
     * @return the data type of the export variable.
     */
    @JsonProperty(DATA_TYPE)
    RContactFieldDataType getDataType();

    /**
     * Sets the data type of the export variable.
     */
    void setDataType(RContactFieldDataType dataType);

    /**
     * Returns the allowed comparison operators to filter the variable.
     *
     * @return the allowed comparison operators to filter the variable.
     */
    @JsonProperty(ALLOWED_OPERATORS)
    Set<RComparisonOperator> getAllowedOperators();

    /**
     * Sets the allowed comparison operators to filter the variable.
     */
    void setAllowedOperators(Set<RComparisonOperator> allowedOperators);

    /**
     * Returns the allowed value types to filter the variable.
     *
     * @return the allowed value types to filter the variable.
     */
    @JsonProperty(ALLOWED_RHS_TYPES)
    Set<RFilterRhsType> getAllowedRhsTypes();

    /**
     * Sets the allowed value types to filter the variable.
     */
    void setAllowedRhsTypes(Set<RFilterRhsType> allowedRhsTypes);

    /**
     * Returns the restrictions to be applied to the variable/rule condition.
     *
     * @return the restrictions to be applied to the variable/rule condition.
     */
    @JsonProperty(VALUE_RESTRICTIONS)
    RCrmFieldRestrictions getValueRestrictions();

    /**
     * Sets the restrictions to be applied to the variable/rule condition.
     */
    void setValueRestrictions(RCrmFieldRestrictions valueRestrictions);

    /**
     * Returns the predefined value selection restrictions.
     *
     * @return the predefined value selection restrictions.
     */
    @JsonProperty(PREDEFINED_VALUE_SELECTION)
    RPredefinedValueSelection getPredefinedValueSelection();

    /**
     * Sets the predefined value selection restrictions.
     */
    void setPredefinedValueSelection(RPredefinedValueSelection predefinedValueSelection);

}
