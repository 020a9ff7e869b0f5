/*
 * Edits a CrmCriteriaImpl through the generic criteria UI contract. The constructor reads the
 * filter expression, the grouping and the conditions from it, turning each external
 * CrmCriteriaCondition and CrmSortCondition into an internal condition based on CriteriaField
 * through the Ext2Int getters. The setters change only these working copies. getCrmCriteria writes
 * them back through the Int2Ext getters and returns the same CrmCriteriaImpl instance, so edits
 * reach that object only when getCrmCriteria is called. The long constructor accepts custom
 * converters, and the short one uses the static defaults.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundManager;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.criteria.SortCondition;
import com.syratec.cc.ui.common.criteria.SortConditionBase;
import com.syratec.expression.ConditionGrouping;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public final class CriteriaManager implements CriteriaCompoundManager<CriteriaField, CompareOperator, CriteriaValue> {
    private final CrmCriteriaImpl crmCriteria;
    /**
     * Only the internal-to-external converters are stored; the external-to-internal ones are used
     * once, in the constructor.
     */
    private final Int2ExtConditionGetter int2ExtConditionGetter;
    private final Int2ExtSortGetter int2ExtSortGetter;

    private String filterExpression;
    private ConditionGrouping groupingType;
    private List<? extends CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> criteriaConditions;
    private List<? extends SortCondition<CriteriaField>> sortConditions;

    public CriteriaManager(final CrmCriteriaImpl crmCriteria) {
        this(crmCriteria, EXT2_INT_CONDITION_GETTER, EXT2_INT_SORT_GETTER, INT2_EXT_CONDITION_GETTER, INT2_EXT_SORT_GETTER);
    }

    public CriteriaManager(final CrmCriteriaImpl crmCriteria, final Ext2IntConditionGetter ext2IntConditionGetter, final Ext2IntSortGetter ext2IntSortGetter,
            final Int2ExtConditionGetter int2ExtConditionGetter, final Int2ExtSortGetter int2ExtSortGetter) {
        this.crmCriteria = crmCriteria;
        this.int2ExtConditionGetter = int2ExtConditionGetter;
        this.int2ExtSortGetter = int2ExtSortGetter;

        filterExpression = crmCriteria.getFilterExpression();
        groupingType = crmCriteria.getGroupingType();

        // The converted conditions are copied into a new ArrayList, so the working list is
        // separate from the criteria object's own conditions until getCrmCriteria writes it back.
        this.criteriaConditions = new ArrayList<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>>(
            CollectionDecorator.create(crmCriteria.getConditions(), ext2IntConditionGetter));

        this.sortConditions = new ArrayList<SortCondition<CriteriaField>>(CollectionDecorator.create(crmCriteria.getSortConditions(), ext2IntSortGetter));
    }

    public CrmCriteriaImpl getCrmCriteria() {
        // Writes conditions, grouping and expression back in one call. Each call converts the
        // current working state again, so calling it repeatedly after further edits sends the
        // latest state.
        crmCriteria.setFilterParams(new ArrayList(
            CollectionDecorator.create(criteriaConditions, int2ExtConditionGetter)), groupingType, filterExpression);

        crmCriteria
            .setSortConditions(new ArrayList<CrmSortCondition>(CollectionDecorator.create(sortConditions, int2ExtSortGetter)));

        return crmCriteria;
    }

    @Override
    public String getConditionExpression() {
        return filterExpression;
    }

    @Override
    public void setConditionExpression(final String conditionExpression) {
        this.filterExpression = conditionExpression;
    }

    @Override
    public ConditionGrouping getConditionGrouping() {
        return groupingType;
    }

    @Override
    public void setConditionGrouping(final ConditionGrouping conditionGrouping) {
        this.groupingType = conditionGrouping;
    }

    @Override
    public List<CriteriaField> getCriteriaConditionFields() {
        return CriteriaUtils.getCRMCriteriaFields();
    }

    @Override
    public List<? extends CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> getCriteriaConditions() {
        return criteriaConditions;
    }

    @Override
    public void setCriteriaConditions(final List<? extends CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> criteriaConditions) {
        this.criteriaConditions = criteriaConditions;
    }

    @Override
    public List<CriteriaField> getSortConditionFields() {
        final List<CriteriaField> criteriaConditionFields = getCriteriaConditionFields();
        // CollectionUtils.filter removes items in place from the list getCriteriaConditionFields
        // just returned. Only fields whose restrictions give FieldSetType.NOT_SET remain, and
        // those are the fields offered for sorting.
        CollectionUtils.filter(criteriaConditionFields, new Predicate<CriteriaField>() {
            @Override
            public boolean evaluate(final CriteriaField field) {
                return (FieldSetType.getFieldSetType(field.getRestrictions()) == FieldSetType.NOT_SET);
            }
        });
        return criteriaConditionFields;
    }

    @Override
    public List<? extends SortCondition<CriteriaField>> getSortConditions() {
        return sortConditions;
    }

    @Override
    public void setSortConditions(final List<? extends SortCondition<CriteriaField>> sortConditions) {
        this.sortConditions = sortConditions;
    }

    /**
     * The default converters hold no state and are shared by every instance that uses the short
     * constructor.
     */
    private static final Ext2IntConditionGetter EXT2_INT_CONDITION_GETTER = new Ext2IntConditionGetter() {
        @Override
        public CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> get(final CrmCriteriaCondition obj) {
            // The left side becomes the field and the right side the value; the operator is
            // carried over unchanged.
            final CriteriaField field = CriteriaUtils.cretateCriteriaField(obj.leftValue);
            final CriteriaValue value = CriteriaUtils.cretateCriteriaValue(obj.rightValue);
            return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(field, obj.operator, value);
        }
    };

    private static final Ext2IntSortGetter EXT2_INT_SORT_GETTER = new Ext2IntSortGetter() {
        @Override
        public SortCondition<CriteriaField> get(final CrmSortCondition condition) {
            final CriteriaField field = CriteriaUtils.cretateCriteriaField(condition.sortValue);
            // The external form stores descend while the internal one stores ascending, so the
            // flag is negated. For example, descend true gives ascending false, and the negation
            // back in INT2_EXT_SORT_GETTER restores true, so a round trip keeps the order.
            return new SortConditionBase<CriteriaField>(field, !condition.descend);
        }
    };

    private static final Int2ExtConditionGetter INT2_EXT_CONDITION_GETTER = new Int2ExtConditionGetter() {
        @Override
        public CrmCriteriaCondition get(final CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> criteriaCondition) {
            // Only the query aliases of the field and the value are sent back; the other
            // CriteriaField data stays on the UI side.
            return new CrmCriteriaCondition(criteriaCondition.getField().getQuery(), criteriaCondition.getOperator(), criteriaCondition.getValue().getQuery());
        }
    };

    private static final Int2ExtSortGetter INT2_EXT_SORT_GETTER = new Int2ExtSortGetter() {
        @Override
        public CrmSortCondition get(final SortCondition<CriteriaField> condition) {
            // The cast requires the sort field's query to be a QueryDbFieldAlias; any other alias
            // type throws ClassCastException.
            return new CrmSortCondition((QueryDbFieldAlias) condition.getField().getQuery(), !condition.isAscendant());
        }
    };

    /**
     * These four interfaces name each direction of conversion, so custom converters can be passed
     * to the long constructor.
     */
    public static interface Ext2IntConditionGetter extends
            Getter<CrmCriteriaCondition, CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> {
    }

    public static interface Int2ExtConditionGetter extends
            Getter<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, CrmCriteriaCondition> {
    }

    public static interface Ext2IntSortGetter extends Getter<CrmSortCondition, SortCondition<CriteriaField>> {
    }

    public static interface Int2ExtSortGetter extends Getter<SortCondition<CriteriaField>, CrmSortCondition> {
    }
}
