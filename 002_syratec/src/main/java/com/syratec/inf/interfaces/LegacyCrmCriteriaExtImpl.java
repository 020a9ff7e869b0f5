/*
 * Holds contact lookup criteria as a list of conditions, the way they combine, and a DNC option.
 * setFilterParams checks a custom grouping against the number of conditions before it stores
 * anything, so a rejected expression leaves the earlier conditions and grouping in place. The
 * getters hand out the stored state, and the DNC option is set on its own, apart from the
 * conditions.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.LegacyCrmCriteriaCondition;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contact lookup criteria made of legacy conditions (field, operator, value), grouped with AND,
 * OR or a custom expression.
 */
public class LegacyCrmCriteriaExtImpl implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Until setFilterParams runs, the criteria hold an empty list with ALL grouping and no custom
     * expression.
     */
    private List<LegacyCrmCriteriaCondition> conditions = new ArrayList<LegacyCrmCriteriaCondition>();
    private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
    private String customGrouping;
    private CrmLookupDncOption dncOption = CrmLookupDncOption.ALL_RECORDS;

    /**
     * Takes a copy of the conditions and their grouping.
     *
     * @throws IllegalArgumentException when a custom grouping expression is not valid
     */
    public void setFilterParams(List<LegacyCrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping,
            String customGrouping) {
        if (ConditionGrouping.CUSTOM.equals(conditionGrouping)) {
            try {
                // The expression is checked against conditions.size(), the count of conditions it
                // may refer to; the last argument is passed as 0. The check runs before any field
                // changes, so a failure leaves the object as it was.
                ConditionParser.checkExpression(conditionGrouping, customGrouping, conditions.size(), 0);
            } catch (ExpressionException e) {
                throw new IllegalArgumentException("Incorrect custom grouping expression", e);
            }
        }
        // Copies the list, so later changes to the caller's list do not alter these criteria;
        // getConditions returns this copy itself, not a new one.
        this.conditions = new ArrayList<LegacyCrmCriteriaCondition>(conditions);
        this.conditionGrouping = conditionGrouping;
        this.customGrouping = customGrouping;
    }

    public List<LegacyCrmCriteriaCondition> getConditions() {
        return conditions;
    }

    public ConditionGrouping getGroupingType() {
        return conditionGrouping;
    }

    public String getCustomGrouping() {
        return customGrouping;
    }

    public CrmLookupDncOption getDncOption() {
        return dncOption;
    }

    public void setDncOption(CrmLookupDncOption dncOption) {
        this.dncOption = dncOption;
    }
}
