/*
 * Holds a CRM query filter made of conditions, a grouping mode and sort conditions, and maps it to
 * XML through JAXB field access. setFilterParams checks a CUSTOM grouping expression with
 * ConditionParser before storing anything, then copies the conditions into the object's own list.
 * getFilterExpression turns the grouping into a boolean expression over 1-based condition indexes.
 * equals treats null and empty lists alike and compares custom expressions ignoring case.
 */
package com.syratec.cc.crm;

import com.syratec.cc.interfaces.CrmCriteria;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.QueryBooleanConstAlias;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.interfaces.XmlSerializable;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Implementation of {@link CrmCriteria}.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CrmCriteriaImpl extends XmlSerializable<CrmCriteriaImpl> implements CrmCriteria {
    /*
    Store all parameters together so that to have an ability to compare.
     */
    private ConditionGrouping conditionGrouping      = ConditionGrouping.ALL;
    /**
     * Only consulted when the grouping is CUSTOM; for ALL or other modes it may hold anything,
     * including null.
     */
    private String            customGrouping;
    /**
     * Wraps each list in an enclosing XML element, so the list serializes as one parent holding
     * one child per item.
     */
    @XmlElementWrapper
    private List<CrmCriteriaCondition> conditions     = new ArrayList<CrmCriteriaCondition>();
    @XmlElementWrapper
    private List<CrmSortCondition>     sortConditions = new ArrayList<CrmSortCondition>();

    /**
     * Uses getClass() rather than a literal, so a subclass lists itself; the rest are every
     * condition and query-value type the lists may hold.
     */
    protected Class[] getClassList() {
        return new Class[]{
                getClass(),
                CrmCriteriaCondition.class,
                CrmSortCondition.class,
                QueryScalar.class,
                QueryTimePeriod.class,
                QueryCrmFieldAlias.class,
                QueryCrmNumberFieldAlias.class,
                QueryDbFunctionAlias.class,
                QueryMasterFieldAlias.class,
                QueryDispositionId.class,
                QueryLastNumberIndex.class,
                QueryBooleanConstAlias.class
        };
    }

    @Override
    protected void copy(CrmCriteriaImpl from) throws Exception {
        // Conditions go through setFilterParams, so a CUSTOM expression is checked again and the
        // list is copied; sort conditions are taken by reference and stay shared with the source.
        setFilterParams(from.conditions, from.conditionGrouping, from.customGrouping);
        sortConditions = from.sortConditions;
    }

    public void setSortConditions(List<CrmSortCondition> sortConditions) {
        // Null is swapped for an empty list; a non-null list is stored as is, so the caller's
        // later changes show through.
        if (sortConditions == null) {
            sortConditions = new ArrayList<CrmSortCondition>();
        }
        this.sortConditions = sortConditions;
    }

    @Override
    public ConditionGrouping getGroupingType() {
        return conditionGrouping;
    }

    @Override
    public List<CrmCriteriaCondition> getConditions() {
        // Returns the internal list, not a copy; it is null after setFilterParams was given null
        // conditions.
        return conditions;
    }

    @Override
    public List<CrmSortCondition> getSortConditions() {
        return sortConditions;
    }

    public void setFilterParams(List<CrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping, String customGrouping) throws IllegalArgumentException {
        // Offset 0 means indexes in a custom expression start at 1.
        setFilterParams(conditions, conditionGrouping, customGrouping, 0);
    }

    /**
     * Sets condition parameters for criteria. Conditions are copied into internal collection, so subsequent changes to
     * passed collection will not affect criteria.
     * @param conditions List of conditions to store with criteria. By default, it is assumed that first condition has
     * index "1". Offset can be specified with "conditionIndexOffset" parameter.
     * @param conditionGrouping Conditions grouping
     * @param customGrouping Custom grouping expression
     * @param conditionIndexOffset Offset to add to conditions indexes specified in custom grouping expression.
     * @throws IllegalArgumentException Thrown if custom grouping expression contains incorrect expression.
     */
    public void setFilterParams(List<CrmCriteriaCondition> conditions,
                                ConditionGrouping conditionGrouping,
                                String customGrouping,
                                int conditionIndexOffset) throws IllegalArgumentException {
        // conditionGrouping must be non-null; with CUSTOM, conditions must also be non-null, since
        // its size bounds the indexes the expression may use.
        if (conditionGrouping.equals(ConditionGrouping.CUSTOM)) {
            try {
                ConditionParser.checkExpression(
                        conditionGrouping, customGrouping, conditions.size(), conditionIndexOffset);
            } catch (ExpressionException e) {
                // Validation runs before any field changes, so a rejected expression leaves the
                // criteria exactly as it was.
                throw new IllegalArgumentException("Incorrect custom grouping expression", e);
            }
        }

        if (conditions != null) {
            // The list is null here if an earlier call stored null conditions.
            if (this.conditions == null) {
                this.conditions = new ArrayList<CrmCriteriaCondition>();
            }
            // Copying first keeps this safe when the caller passes this object's own list, for
            // example from getConditions(); clearing before copying would empty the source.
            List<CrmCriteriaCondition> source = new ArrayList<CrmCriteriaCondition>(conditions);
            this.conditions.clear();
            this.conditions.addAll(source);
        } else {
            // Null is stored as null, not as an empty list; getFilterExpression then fails on it.
            this.conditions = null;
        }
        this.conditionGrouping = conditionGrouping;
        this.customGrouping = customGrouping;
    }

    @Override
    public String getFilterExpression() {
        // An empty condition list yields "" whatever the grouping.
        if (conditions.size() == 0) {
            return "";
        }
        if (conditionGrouping.equals(ConditionGrouping.CUSTOM)) {
            // The stored expression is returned verbatim; any index offset given at set time is
            // not applied here.
            return customGrouping;
        } else {
            // Any grouping other than ALL and CUSTOM joins with OR.
            final String op = conditionGrouping.equals(ConditionGrouping.ALL) ? " AND " : " OR ";
            StringBuilder exp = new StringBuilder();

            exp.append("1");
            // Starts at 2 because "1" is already written, so no operator leads; e.g. three
            // conditions under ALL give "1 AND 2 AND 3", and one condition gives "1".
            for (int idx = 2; idx <= conditions.size(); idx++) {
                exp.append(op).append(String.valueOf(idx));
            }
            return exp.toString();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields add 0; each field shifts the running result by the prime 31 before adding
        // its own hash.
        result = prime * result + ((conditionGrouping == null) ? 0 : conditionGrouping.hashCode());
        result = prime * result + ((conditions == null) ? 0 : conditions.hashCode());
        result = prime * result + ((customGrouping == null) ? 0 : customGrouping.hashCode());
        result = prime * result + ((sortConditions == null) ? 0 : sortConditions.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // instanceof lets a subclass instance compare equal to this class.
        if (!(obj instanceof CrmCriteriaImpl)) return false;

        CrmCriteriaImpl other = (CrmCriteriaImpl) obj;

        // Checks run grouping, conditions, then sort order, and the first mismatch returns false.
        if (!isGroupingEquals(other)) return false;
        if (!isConditionsEquals(other)) return false;
        if (!isSordOrderEquals(other)) return false;

        return true;
    }

    private boolean isGroupingEquals(CrmCriteriaImpl anCrmCriteria) {
        boolean isEqual = false;

        // The other object's grouping must be non-null, since equals is called on it.
        if (anCrmCriteria.conditionGrouping.equals(conditionGrouping)) {
            if (conditionGrouping.equals(ConditionGrouping.CUSTOM)) {
                // Case is ignored, so "1 and 2" matches "1 AND 2"; the other object's
                // customGrouping must be non-null here.
                if (anCrmCriteria.customGrouping.equalsIgnoreCase(customGrouping)) {
                    isEqual = true;
                }
            } else {
                // Outside CUSTOM, customGrouping takes no part in equality.
                isEqual = true;
            }
        }

        return isEqual;
    }

    private boolean isConditionsEquals(CrmCriteriaImpl anCrmCriteria) {
        return areListsEqual(anCrmCriteria.conditions, conditions);
    }

    private boolean isSordOrderEquals(CrmCriteriaImpl anCrmCriteria) {
        return areListsEqual(anCrmCriteria.sortConditions, sortConditions);
    }

    private boolean areListsEqual(List<?> list1, List<?> list2) {
        boolean isEqual = false;

        // null and empty lists are treated as equal
        if ((list1 != null && !list1.isEmpty()) || (list2 != null && !list2.isEmpty())) {
            // When list1 is null but list2 is non-empty, isEqual stays false.
            if (list1 != null) {
                isEqual = list1.equals(list2);
            }
        } else {
            isEqual = true;
        }

        return isEqual;
    }

    @Override
    public String toString() {
        // A CUSTOM grouping prints as its quoted expression, any other grouping as the enum's own
        // text.
        return "{" +
                (conditionGrouping.equals(ConditionGrouping.CUSTOM) ? '\"' + customGrouping + '\"' : conditionGrouping) +
                ", conditions list:" + conditions +
                ", sort by list:" + sortConditions +
                '}';
    }
}
