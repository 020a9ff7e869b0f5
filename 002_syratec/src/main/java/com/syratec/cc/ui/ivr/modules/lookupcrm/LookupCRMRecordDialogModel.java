/*
 * Backs the CRM record lookup module's settings dialog with an editable LookupCRMRecordModuleData
 * built from the module's data when the model is constructed. Setters write straight into that
 * object, and most then call notifyListeners so views can refresh. Criteria and sort accessors
 * translate between the generic criteria-editor types and the module's stored types through the
 * four Getter adapters applied by CollectionDecorator. Nothing reaches the module until
 * specificSave, which checks every condition's operator and then passes the data to the module;
 * createData hands the base class this same object.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.interfaces.LegacyCrmSortCondition;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundManager;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.criteria.SortCondition;
import com.syratec.cc.ui.common.criteria.SortConditionBase;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.expression.ConditionGrouping;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.data.CrmLookupCriteriaCondition;
import com.syratec.ivr.modules.data.LookupCRMRecordModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

class LookupCRMRecordDialogModel extends ModuleDialogModel<LookupCRMRecord, LookupCRMRecordModuleData> implements CriteriaCompoundManager<String, CompareOperator, ValueHolder> {

    private static final Logger LOG = new Logger(LookupCRMRecordDialogModel.class);

    /**
     * The stored sort keeps a descend flag, so the ascending flag is inverted: an ascending sort
     * on a field becomes descend=false, and legacy2SortGetter inverts it back.
     */
    private static final Getter<SortCondition<String>, LegacyCrmSortCondition> sort2LegacyGetter = new Getter<SortCondition<String>, LegacyCrmSortCondition>() {
        public LegacyCrmSortCondition get(SortCondition<String> obj) throws RuntimeException {
            return new LegacyCrmSortCondition(obj.getField(), !obj.isAscendant());
        }
    };

    private static final Getter<LegacyCrmSortCondition, SortCondition<String>> legacy2SortGetter = new Getter<LegacyCrmSortCondition, SortCondition<String>>() {
        public SortCondition<String> get(LegacyCrmSortCondition obj) throws RuntimeException {
            return new SortConditionBase<String>(obj.crmField, !obj.descend);
        }
    };

    /**
     * Maps a stored condition to the editor's type field for field, taking the value from its
     * value holder; criteria2LookupGetter below is the reverse.
     */
    private static final Getter<CrmLookupCriteriaCondition, CriteriaCondition<String, CompareOperator, ValueHolder>> lookup2CriteraGetter = new Getter<CrmLookupCriteriaCondition, CriteriaCondition<String, CompareOperator, ValueHolder>>() {
        public CriteriaCondition<String, CompareOperator, ValueHolder> get(CrmLookupCriteriaCondition obj) throws RuntimeException {
            return new CriteriaConditionBase<String, CompareOperator, ValueHolder>(obj.crmField, obj.operator, obj.getValueHolder());
        }
    };

    private static final Getter<CriteriaCondition<String, CompareOperator, ValueHolder>, CrmLookupCriteriaCondition> criteria2LookupGetter = new Getter<CriteriaCondition<String, CompareOperator, ValueHolder>, CrmLookupCriteriaCondition>() {
        public CrmLookupCriteriaCondition get(CriteriaCondition<String, CompareOperator, ValueHolder> obj) throws RuntimeException {
            return new CrmLookupCriteriaCondition(obj.getField(), obj.getOperator(), obj.getValue());
        }
    };

    /**
     * Working copy edited by the dialog, set by load() during construction and replaced only
     * there.
     */
    private LookupCRMRecordModuleData data;

    public LookupCRMRecordDialogModel(LookupCRMRecord module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});

        // Runs after super(...) because it reads getModule(); until it runs, data is null and
        // every accessor would fail.
        load();
    }

    public int getFetchTimeout() {
        return data.fetchTimeout;
    }

    public void setFetchTimeout(int fetchTimeout) {
        LOG.entering("setFetchTimeout", new Object[]{fetchTimeout});

        // Notifies only on a real change, so setting the same timeout again fires no event; lookup
        // mode and the save-count flag follow the same pattern, while the list, type, grouping and
        // expression setters notify on every call.
        if (data.fetchTimeout != fetchTimeout) {
            data.fetchTimeout = fetchTimeout;
            notifyListeners();
        }
    }

    public void setLookupMode(LookupCRMRecord.LookupMode lookupMode) {
        LOG.entering("setLookupMode", new Object[]{lookupMode});

        if (data.lookupMode != lookupMode) {
            data.lookupMode = lookupMode;
            notifyListeners();
        }
    }

    public LookupCRMRecord.LookupMode getLookupMode() {
        return data.lookupMode;
    }

    public void setLookupCriteria(List<String> lookupCriteria) {
        LOG.entering("setLookupCriteria", new Object[]{lookupCriteria});

        // Keeps the caller's list itself rather than a copy, so later changes to that list reach
        // the data without an event.
        data.lookupCriteria = lookupCriteria;
        notifyListeners();
    }

    public LookupCRMRecord.CriteriaType getCriteriaType() {
        return data.criteriaType;
    }

    public void setCriteriaType(LookupCRMRecord.CriteriaType criteriaType) {
        LOG.entering("setCriteriaType", new Object[]{criteriaType});

        data.criteriaType = criteriaType;
        notifyListeners();
    }

    public List<String> getLookupCriteria() {
        // Returns a read-only view, not a snapshot: it reflects later changes to the stored list,
        // and it throws NullPointerException if that list is null.
        return Collections.unmodifiableList(data.lookupCriteria);
    }

    public List<? extends CriteriaCondition<String, CompareOperator, ValueHolder>> getCriteriaConditions() {
        // Converts each stored condition and copies the results into a new list before wrapping
        // it, so the caller gets a read-only snapshot taken at this call.
        return Collections.unmodifiableList(new ArrayList<CriteriaCondition<String, CompareOperator, ValueHolder>>(CollectionDecorator.create(data.conditions, lookup2CriteraGetter)));
    }

    public void setCriteriaConditions(List<? extends CriteriaCondition<String, CompareOperator, ValueHolder>> conditions) {
        LOG.entering("setCriteriaConditions", new Object[]{conditions});

        Collection<CrmLookupCriteriaCondition> c = CollectionDecorator.create(conditions, criteria2LookupGetter);
        // Copying into an ArrayList fixes the converted conditions at this moment, giving
        // validateOperators and the module a plain list of stored-type conditions.
        data.conditions = new ArrayList<CrmLookupCriteriaCondition>(c);
        notifyListeners();
    }

    @Override
    public List<SortCondition<String>> getSortConditions() {
        return Collections.unmodifiableList(new ArrayList<SortCondition<String>>(CollectionDecorator.create(data.sortConditions, legacy2SortGetter)));
    }

    @Override
    public void setSortConditions(List<? extends SortCondition<String>> list) {
        LOG.entering("setSortConditions", new Object[]{list});

        // Each incoming sort has its ascending flag flipped into the stored descend flag, and the
        // results are copied into a new list.
        data.sortConditions = new ArrayList<LegacyCrmSortCondition>(CollectionDecorator.create(list, sort2LegacyGetter));
        notifyListeners();
    }

    public ConditionGrouping getConditionGrouping() {
        return data.groupingType;
    }

    public void setConditionGrouping(ConditionGrouping conditionGrouping) {
        LOG.entering("setConditionGrouping", new Object[]{conditionGrouping});

        data.groupingType = conditionGrouping;
        notifyListeners();
    }

    public String getConditionExpression() {
        return data.filterExpression;
    }

    public void setConditionExpression(String conditionExpression) {
        LOG.entering("setConditionExpression", new Object[]{conditionExpression});

        data.filterExpression = conditionExpression;
        notifyListeners();
    }

    @Override
    public List<String> getCriteriaConditionFields() {
        return CriteriaUtils.getCRMFields();
    }

    @Override
    public List<String> getSortConditionFields() {
        // Sort and criteria editors offer the same field list, fetched from the CRM fields on each
        // call.
        return getCriteriaConditionFields();
    }

    public void setRiseExceptionWhenManyRecordsFound(boolean riseExceptionWhenManyRecordsFound) {
        LOG.entering("setRiseExceptionWhenManyRecordsFound", new Object[]{riseExceptionWhenManyRecordsFound});

        // Unlike the other flag setters, this one fires no notification.
        data.riseExceptionWhenManyRecordsFound = riseExceptionWhenManyRecordsFound;
    }

    public boolean isRiseExceptionWhenManyRecordsFound() {
        return data.riseExceptionWhenManyRecordsFound;
    }

    public void setSaveNumberRecordsToVariable(boolean saveNumberRecordsToVariable) {
        LOG.entering("setSaveNumberRecordsToVariable", new Object[]{saveNumberRecordsToVariable});

        if (data.saveNumberRecordsToVariable != saveNumberRecordsToVariable) {
            data.saveNumberRecordsToVariable = saveNumberRecordsToVariable;
            notifyListeners();
        }
    }

    public boolean isSaveNumberRecordsToVariable() {
        return data.saveNumberRecordsToVariable;
    }

    public void setVariable(IVRVariable variable) {
        LOG.entering("setVariable", new Object[]{variable});

        // Only the name is stored, and a null variable clears it; getVariable resolves the name
        // against the script model on each call.
        data.variableName = (variable == null) ? null : variable.getName();
    }

    public IVRVariable getVariable() {
        return getVariable(data.variableName);
    }

    public IVRVariable getVariable(String varName) {
        return IVRUIUtils.findVariable(getScriptModel(), varName);
    }

    public Collection<IVRVariable> getStringVariables() {
        // Offers string variables from any context.
        return IVRUIUtils
                .getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.STRING));
    }

    public Collection<IVRVariable> getAvailableVariables() {
        // Only user-defined integer variables are listed here, a narrower set than
        // getStringVariables returns.
        return IVRUIUtils
                .getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(Type.INTEGER));
    }

    protected LookupCRMRecordModuleData createData() {
        // Returns the working object itself, so the base class receives every edit made through
        // the setters.
        return data;
    }

    protected void specificSave(LookupCRMRecordModuleData data) throws ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});

        // Validation comes first, so a condition with an unknown operator throws before the
        // module's data is replaced.
        validateOperators(data);
        getModule().setData(data);
    }

    private void load() {
        LOG.entering("load", new Object[]{});

        // Builds the working object from the module's current data through the data class's
        // constructor, so edits stay in this object until specificSave.
        data = new LookupCRMRecordModuleData(getModule().getData());
    }

    private void validateOperators(LookupCRMRecordModuleData data) throws ModuleDataException {
        for (CrmLookupCriteriaCondition condition : data.conditions) {
            // The valid-operator list is rebuilt for each condition. The first condition whose
            // operator is not in it stops the save with an exception, and an empty condition list
            // always passes.
            if (!Arrays.asList(CriteriaUtils.getAllValidOperators()).contains(condition.operator)) {
                throw new LookupCRMRecordModuleData.UnsupportedCRMConditionOperatorException();
            }
        }

    }

}
