/*
 * Contract for condition models whose right-hand side can take one of three forms: a scalar
 * string, a relative date-time window, or a set of predefined values. The value of `getRhsType`
 * tells which of the three properties applies. The interface also holds the JSON property names
 * and description texts used in its OpenAPI `@Schema` annotations.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public interface RHasVariableRhs {
    /**
     * `RHS_TYPE` is declared further down. Interface fields are compile-time constants, so the
     * annotation can refer to them regardless of their order.
     */
    @Schema(name = RHS_TYPE, description = "Holds the RHS value type.")
    RFilterRhsType getRhsType();

    void setRhsType(RFilterRhsType type);

    /**
     * JSON property names for the three forms. The duration form is named `"dateTimeUntilNow"`,
     * which matches `getDateTimeUntilNow` rather than the constant's own name.
     */
    String SCALAR = "scalar";
    String PAST_DATE_UNTIL_NOW = "dateTimeUntilNow";
    String RHS_TYPE = "rhsType";
    String PREDEFINED_SET = "predefinedSet";
    /**
     * Description text for the date-time window property. It is defined as a constant, while the
     * scalar and predefined-set texts are written inline in their annotations.
     */
    String DATE_TIME_UNTIL_NOW_DESCRIPTION = "Holds the RHS value for the duration from a past date time until now. "
            + "Applicable only when the corresponding LHS variable has one of the following data types:"
            + "<ul>" + "<li>DATE</li>" + "<li>DATE_TIME</li>" + "</ul>";

    /**
     * Every scalar is carried as a string, and dates and times become millisecond counts. For
     * example, 17:51:47.216 is 17×3600000 + 51×60000 + 47×1000 + 216 = 64307216.
     */
    @Schema(name = SCALAR,
            description = "Holds the scalar RHS value. "
                    + "Applicable only when the corresponding LHS variable has one of the following data types:"
                    + "<ul>"
                    + "<li>STRING</li>"
                    + "<li>BOOLEAN</li>"
                    + "<li>NUMBER</li>"
                    + "<li>CURRENCY</li>"
                    + "<li>EMAIL</li>"
                    + "<li>PERCENT</li>"
                    + "<li>PHONE</li>"
                    + "<li>URL</li>"
                    + "<li>DATE - E.g. the date of [2020-09-10] is represented as [1599696000000] milliseconds since epoch.</li>"
                    + "<li>DATE_TIME - E.g. the date time of [2020-09-18 08:58:01.618] is represented as [1600419481618] milliseconds since epoch.</li>"
                    + "<li>TIME - E.g the time of [17:51:47.216] is represented as [64307216] milliseconds.</li>"
                    + "<li>TIME_PERIOD - E.g. the time period of [14:22:11.123] is represented as [51731123] milliseconds.</li>"
                    + "</ul>")
    String getScalar();

    void setScalar(String scalar);

    RDateTimeUntilNow getDateTimeUntilNow();

    void setDateTimeUntilNow(RDateTimeUntilNow duration);

    /**
     * The single-value rule and the no-duplicates rule appear only in the schema text. This getter
     * returns a plain `List` and does nothing to enforce either rule.
     */
    @Schema(name = PREDEFINED_SET,
            description = "Holds the unique values from the predefined set of values defined by the LHS variable restrictions. "
                    + "Applicable only when the corresponding LHS variable has the predefined set/multiset restrictions."
                    + "<br />"
                    + "If the LHS variable has the [predefinedValueSelection] equal to ["
                    + "SINGLE_VALUE], this property must hold a single value "
                    + "from the predefined set."
                    + "<br />"
                    + "If the LHS variable has the [predefinedValueSelection] equal to ["
                    + "MULTIPLE_VALUES], this property may hold multiple values "
                    + "from the predefined set."
                    + "<br />"
                    + "Duplicates are not allowed.")
    List<String> getPredefinedSet();

    void setPredefinedSet(List<String> predefinedSet);
}
