/*
 * Holds an upload rule's filter as an XML-serialisable value: a list of conditions plus a grouping
 * mode. ALL joins the conditions with AND, CUSTOM uses its own expression, and any other mode
 * joins them with OR. setFilterParams writes all three fields together, checking a custom
 * expression against the condition count and upper-casing it; copy goes through it too.
 * getFilterExpression derives the expression from the mode and count, and equals and hashCode
 * cover the same three fields.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.QueryBooleanConstAlias;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryRecordingFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.interfaces.XmlSerializable;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public final class UploadRuleFilter extends XmlSerializable<UploadRuleFilter> implements Serializable {
    private static final long serialVersionUID = -4229396500223799890L;

    /**
     * Defaults to ALL, so a filter that was never set joins its conditions with AND.
     */
    private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
    /**
     * Used only when conditionGrouping is CUSTOM; stored upper-cased by setFilterParams.
     */
    private String customGrouping;
    private List<CrmCriteriaCondition> conditions = new ArrayList<CrmCriteriaCondition>();


    @Override
    protected void copy(UploadRuleFilter from) throws Exception {
        // Going through setFilterParams means a copied custom expression is checked again, and the
        // copy gets its own list, not the source's.
        setFilterParams(from.conditions, from.conditionGrouping, from.customGrouping);
    }

    public List<CrmCriteriaCondition> getConditions() {
        // Returns the live list, not a copy; setFilterParams refills this same list instead of
        // replacing it.
        return conditions;
    }

    public ConditionGrouping getGroupingType() {
        return conditionGrouping;
    }

    public String getFilterExpression() {
        // With no conditions there is nothing to join, whatever the grouping mode.
        if (conditions.isEmpty()) {
            return "";
        }
        if (conditionGrouping == ConditionGrouping.CUSTOM) {
            return customGrouping;
        }

        // Any mode other than ALL and CUSTOM joins with OR.
        String op = conditionGrouping == ConditionGrouping.ALL ? " AND " : " OR ";

        StringBuilder exp = new StringBuilder();
        // Conditions are numbered from 1: three conditions with ALL give "1 AND 2 AND 3", with OR
        // "1 OR 2 OR 3", and a single condition gives "1".
        exp.append("1");
        for (int idx = 2; idx <= conditions.size(); idx++) {
            exp.append(op).append(String.valueOf(idx));
        }

        return exp.toString();
    }

    public void setFilterParams(List<CrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping, String customGrouping) {
        setFilterParams(conditions, conditionGrouping, customGrouping, 0);
    }

    /**
     * conditionIndexOffset is passed only to the expression check, which receives the condition
     * count and that offset; the two-argument form passes 0.
     */
    public void setFilterParams(List<CrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping, String customGrouping, int conditionIndexOffset) {
        if (conditionGrouping == ConditionGrouping.CUSTOM) {
            try {
                // The expression is checked before any field changes, so a rejected expression
                // leaves the filter as it was.
                ConditionParser.checkExpression(conditionGrouping, customGrouping, conditions.size(), conditionIndexOffset);
            } catch (ExpressionException e) {
                throw new IllegalArgumentException("Incorrect custom grouping expression", e);
            }
        }

        if (conditions != null) {
            if (this.conditions == null) {
                this.conditions = new ArrayList<CrmCriteriaCondition>();
            }
            // Copying before clearing keeps the data when the caller passes this filter's own
            // list, such as getConditions(); clearing it first would empty both.
            List<CrmCriteriaCondition> newConditions = new ArrayList<CrmCriteriaCondition>(conditions);
            // The existing list object is reused, so a list obtained earlier from getConditions
            // sees the new conditions.
            this.conditions.clear();
            this.conditions.addAll(newConditions);
        } else {
            this.conditions = null;
        }
        this.conditionGrouping = conditionGrouping;
        // Locale.ENGLISH keeps upper-casing independent of the default locale, which can map
        // letters such as 'i' differently.
        this.customGrouping = customGrouping != null ? customGrouping.toUpperCase(Locale.ENGLISH) : null;
    }

    protected Class[] getClassList() {
        // Every query alias type a stored condition may hold is listed here next to the filter and
        // its condition and sort classes.
        return new Class[]{getClass(), CrmCriteriaCondition.class, CrmSortCondition.class,
                QueryScalar.class, QueryTimePeriod.class, QueryCrmFieldAlias.class, QueryCrmNumberFieldAlias.class,
                QueryDbFunctionAlias.class, QueryMasterFieldAlias.class, QueryDispositionId.class,
                QueryLastNumberIndex.class, QueryBooleanConstAlias.class, QueryCavFieldAlias.class, QueryRecordingFieldAlias.class};
    }

    // --------------------------------------------------

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UploadRuleFilter)) {
            return false;
        }
        final UploadRuleFilter other = (UploadRuleFilter) o;
        // canEqual lets a subclass refuse equality, keeping equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$conditionGrouping = this.conditionGrouping;
        final Object other$conditionGrouping = other.conditionGrouping;
        if (this$conditionGrouping == null ? other$conditionGrouping != null : !this$conditionGrouping.equals(other$conditionGrouping)) {
            return false;
        }
        final Object this$customGrouping = this.customGrouping;
        final Object other$customGrouping = other.customGrouping;
        if (this$customGrouping == null ? other$customGrouping != null : !this$customGrouping.equals(other$customGrouping)) {
            return false;
        }
        final Object this$conditions = this.getConditions();
        final Object other$conditions = other.getConditions();
        if (this$conditions == null ? other$conditions != null : !this$conditions.equals(other$conditions)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UploadRuleFilter;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing in for null, over the
        // same three fields equals compares.
        final int PRIME = 59;
        int result = 1;
        final Object $conditionGrouping = this.conditionGrouping;
        result = result * PRIME + ($conditionGrouping == null ? 43 : $conditionGrouping.hashCode());
        final Object $customGrouping = this.customGrouping;
        result = result * PRIME + ($customGrouping == null ? 43 : $customGrouping.hashCode());
        final Object $conditions = this.getConditions();
        result = result * PRIME + ($conditions == null ? 43 : $conditions.hashCode());
        return result;
    }
}
