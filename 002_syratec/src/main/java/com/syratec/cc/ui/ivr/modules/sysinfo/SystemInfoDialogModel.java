/*
 * Dialog model that edits a data object built from a system info module's stored data. Setters
 * change this working data and call notifyListeners, most of them only when a value actually
 * differs, and specificSave hands the data back to the module. It covers the query type, return
 * parameters (attribute-to-variable pairs), the optional variable that receives the record count
 * and the flag for raising an exception on many records. As the criteria compound manager, it also
 * covers filter and sort conditions, their grouping and the condition expression. Candidate
 * variables come from the script model through IVRUIUtils, filtered by context and type.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.common.criteria.CriteriaCompoundManager;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.criteria.SortCondition;
import com.syratec.cc.ui.common.criteria.SortConditionBase;
import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.UnknownIvrModuleException;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.expression.ConditionGrouping;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.data.SystemInfoFilterParam;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemInfoSortParam;
import com.syratec.ivr.modules.data.VariableSelection;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SystemInfoDialogModel extends ModuleDialogModel<SystemInfo, SystemInfoModuleData>
        implements CriteriaCompoundManager<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue> {
    private static final Logger LOG = new Logger(SystemInfoDialogModel.class);

    /**
     * Working data built once by load(). createData returns this same object, so every change made
     * through the setters is part of what gets saved.
     */
    private SystemInfoModuleData data;

    /**
     * Constructs a new model and loads its data from the specified module.
     *
     * @param module module to use for data to populate this model with
     */
    public SystemInfoDialogModel(SystemInfo module, IVRScriptModel scriptModel) {
        super(module, scriptModel);

        LOG.entering("<init>", new Object[]{module, scriptModel});

        // Builds the working data from the module's current data, so later reads and writes in
        // this model all go to that one object.
        load();
    }

    @Override
    protected SystemInfoModuleData createData() {
        LOG.entering("createData", new Object[]{});

        // Returns the existing working data rather than a new instance, so edits already applied
        // through this model are included.
        return data;
    }

    @Override
    protected void specificSave(SystemInfoModuleData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});

        // Only skill transfer queries need this step. Each condition on the skill transfer module
        // name is resolved to the script module with that name and stored as a direct module
        // reference. When several such conditions exist, the last one in the list wins.
        if (data.systemInfoType == SystemInfoModuleData.SystemInfoType.SKILL_TRANSFER) {
            for (SystemInfoFilterParam sfp : data.conditions) {
                if (sfp.field == SystemInfoModuleData.SystemInfoAttr.SKILL_TRANSFER_MODULE_NAME) {
                    LOG.info("Replacing SkillTransfer module by name condition with reference to module " + sfp);
                    // The condition's constant value, converted to a string, is used as the module
                    // name to look up.
                    String moduleName = sfp.valueHolder.getConstantValue().convertToString();
                    Module m = getScriptModel().getModuleWithName(moduleName);
                    LOG.debug("Found module by name: " + m);
                    data.setSkillTransferModule((SkillTransfer) m);
                }
            }
        }

        // The data is set on the module only after the skill transfer reference has been resolved,
        // so the module receives the resolved reference.
        getModule().setData(data);
    }

    private void load() {
        // A new data object is built from the module's stored data. The module's own data is
        // replaced only in specificSave.
        data = new SystemInfoModuleData(getModule().getData());
    }

    public SystemInfoModuleData.SystemInfoType getSystemInfoType() {
        return data.systemInfoType;
    }

    public void setSystemInfoType(SystemInfoModuleData.SystemInfoType systemInfoType) {
        LOG.entering("setSystemInfoType", new Object[]{systemInfoType});

        // Choosing the current type again returns early, so reInit is not called and listeners are
        // not notified.
        if (data.systemInfoType == systemInfoType) return;

        data.reInit(systemInfoType);

        // Attribute lists for conditions, sorting and return parameters are all derived from the
        // type, so listeners must refresh after a change.
        notifyListeners();
    }

    /**
     * Gets the set of the return parameters for the IVR script module, which are arranged
     * into a list acceptable by the {@link ReturnParamController}.
     *
     * @return a collection of the return values to display
     */
    public Collection<? extends ReturnParamController.ReturnValue> getReturnParameters() {
        // Each map entry becomes one ReturnValue of attribute and variable selection. The list is
        // new, so adding or removing items in it does not change the map.
        Set<Map.Entry<SystemInfoModuleData.SystemInfoAttr, VariableSelection>> entrySet = this.data.targetResultVariableNames.entrySet();
        ArrayList<ReturnParamController.ReturnValue> list = new ArrayList<>(entrySet.size());

        for (Map.Entry<SystemInfoModuleData.SystemInfoAttr, VariableSelection> entry : entrySet) {
            list.add(new ReturnParamController.ReturnValue(entry.getKey(), entry.getValue()));
        }

        return list;
    }

    /**
     * Puts a return parameter into the return values for the IVR SystemInfo module.
     *
     * @param returnValue the return value to put into this module. It may not have conflicts
     *                    with existing return values or unknown variables
     */
    public void putReturnParameter(ReturnParamController.ReturnValue returnValue) {
        LOG.entering("putReturnParameter", new Object[]{returnValue});

        // Puts the pair only when the attribute is missing or mapped to a selection that is not
        // equal. For example, mapping attribute A to an equal selection it already has changes
        // nothing and sends no notification.
        if (!this.data.targetResultVariableNames.containsKey(returnValue.first)
                || !this.data.targetResultVariableNames.get(returnValue.first).equals(returnValue.second)) {
            this.data.targetResultVariableNames.put(
                    returnValue.first,
                    returnValue.second);

            notifyListeners();
        }
    }

    /**
     * Updates {@code original} return parameter to the {@code updated} version. If
     * {@code original} and {@code updated} are equal, the model will do nothing.
     *
     * @param original current version of the return parameter
     * @param updated  updated version of the return parameter. It may not have conflicts
     *                 with other return values or unknown variables
     */
    public void updateReturnParameter(ReturnParamController.ReturnValue original, ReturnParamController.ReturnValue updated) {
        LOG.entering("updateReturnParameter", new Object[]{original, updated});

        // A null update is ignored. The original must not be null, because equals is called on it.
        if (updated == null || original.equals(updated)) return;

        // When the attribute changes, the old key is removed first so the map does not keep both.
        // For example, editing A→v into B→v leaves only B→v, while editing A→v into A→w just
        // overwrites the value.
        if (!original.first.equals(updated.first)) {
            this.data.targetResultVariableNames.remove(original.first);
        }

        this.data.targetResultVariableNames.put(
                updated.first,
                updated.second);

        notifyListeners();
    }

    /**
     * Removes return parameters from the SystemInfo module.
     *
     * @param attrs attributes of the return parameters to be removed
     */
    public void removeReturnParameters(Collection<SystemInfoModuleData.SystemInfoAttr> attrs) {
        LOG.entering("removeReturnParameters", new Object[]{attrs});

        // removeAll on the key set also drops the mapped selections and reports whether anything
        // changed. Listeners are notified only if at least one given attribute was actually
        // mapped.
        if (this.data.targetResultVariableNames.keySet().removeAll(attrs)) notifyListeners();
    }

    /**
     * Gets all user variables which match the type of a specified {@link SystemInfoModuleData.SystemInfoAttr} attribute.
     *
     * @param attr attribute to get variables for
     * @return list of matching variables
     */
    public List<IVRVariable> getVariables(SystemInfoModuleData.SystemInfoAttr attr) {
        // VM_FILE limits candidates to the USER context, and every other attribute uses USER_DEF.
        // The result is then narrowed to the attribute's type and passed through
        // getWritableVariables with every type except KVLIST.
        final Set<Context> context = (attr == SystemInfoModuleData.SystemInfoAttr.VM_FILE) ?
                Collections.unmodifiableSet(EnumSet.of(Context.USER)) :
                Context.USER_DEF;
        List<IVRVariable> variables = IVRUIUtils.getVariables(getScriptModel().getVariables(), context, EnumSet.of(attr.getType()));
        return IVRUIUtils.getWritableVariables(variables, Type.allExcept(Type.KVLIST));
    }

    /**
     * Gets a list of variables with {@code type} declared in the script model,
     * excluding those which this dialog has already used.
     */
    private Collection<IVRVariable> getAvailableVariablesOfType(Type type) {
        /**
         * Getter to convert {@link com.syratec.cc.ui.ivr.modules.sysinfo.ReturnParamController.ReturnValue}
         * to the matching variable from the script model.
         */
        Getter<ReturnParamController.ReturnValue, IVRVariable> getter = new Getter<ReturnParamController.ReturnValue, IVRVariable>() {
            @Override
            public IVRVariable get(ReturnParamController.ReturnValue obj) throws RuntimeException {
                // Maps a return value to the script variable named by its selection.
                return IVRUIUtils.findVariable(getScriptModel(), obj.second.getName());
            }
        };

        /** A view of the return parameters mapped to their variables, so used variables can easily be removed */
        Collection<IVRVariable> usedVars = CollectionDecorator.create(this.getReturnParameters(), getter);
        // Candidates are user-defined variables of exactly this type. Variables already bound to
        // any return parameter are then removed, so a variable bound to one attribute is not
        // offered for another.
        Collection<IVRVariable> variables = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(type));
        variables.removeAll(usedVars);

        return IVRUIUtils.getWritableVariables(variables, Type.allExcept(Type.KVLIST));
    }

    /**
     * Gets a collection of variables, which can be used as result for the specified return parameter.
     *
     * @param attr attribute to get variables for
     * @return collection of variables matching {@code attr}
     */
    public Collection<IVRVariable> getAvailableVariablesForAttribute(SystemInfoModuleData.SystemInfoAttr attr) {
        // The attribute's own current variable was removed as used, so it is added back to let the
        // editor show its present value. For example, if A is bound to x, x is dropped by
        // getAvailableVariablesOfType and re-added here. If x's name no longer resolves to a
        // variable, nothing is added.
        Collection<IVRVariable> vars = getAvailableVariablesOfType(attr.getType());

        if (this.data.targetResultVariableNames.containsKey(attr)) {
            VariableSelection variableSelection = this.data.targetResultVariableNames.get(attr);
            IVRVariable variable = IVRUIUtils.findVariable(getScriptModel(), variableSelection.getName());
            if (variable != null) vars.add(variable);
        }

        return vars;
    }

    /**
     * Gets a list of attributes of return parameters that are not yet used by the
     * {@link SystemInfo} module which we are editing.
     */
    public List<SystemInfoModuleData.SystemInfoAttr> getAvailableAttributesForReturnParameters() {
        // View of the attributes already bound to return parameters, taken from each ReturnValue's
        // first element.
        Collection<SystemInfoModuleData.SystemInfoAttr> usedParams = CollectionDecorator.create(this.getReturnParameters(),
                new Getter<ReturnParamController.ReturnValue, SystemInfoModuleData.SystemInfoAttr>() {
                    @Override
                    public SystemInfoModuleData.SystemInfoAttr get(ReturnParamController.ReturnValue obj) throws RuntimeException {
                        return obj.first;
                    }
                });
        // Starts from the attributes the current type can return and removes those already bound,
        // so each attribute can be used by at most one return parameter.
        List<SystemInfoModuleData.SystemInfoAttr> attributes = SystemInfoModuleData.getCanBeReturnedAttrs(getSystemInfoType());

        attributes.removeAll(usedParams);
        return attributes;
    }

    public boolean isRiseExceptionWhenManyRecordsFound() {
        return data.raiseExceptionWhenManyRecordsFound;
    }

    public void setRiseExceptionWhenManyRecordsFound(boolean selected) {
        LOG.entering("setRiseExceptionWhenManyRecordsFound", new Object[]{selected});

        // Listeners are notified only when the flag really changes.
        if (this.data.raiseExceptionWhenManyRecordsFound != selected) {
            this.data.raiseExceptionWhenManyRecordsFound = selected;
            notifyListeners();
        }
    }

    public boolean isSaveNumberRecordsToVariable() {
        // Saving the record count is on exactly when the count variable selection is enabled.
        return this.data.numberRecordsVariableName.isEnabled();
    }

    public void setSaveNumberRecordsToVariable(boolean selected) {
        LOG.entering("setSaveNumberRecordsToVariable", new Object[]{selected});

        // Turning saving on picks the first INTEGER user variable as a default. With none
        // available it only logs an error, yet listeners are still notified. Turning saving off
        // replaces the selection with a new empty VariableSelection.
        if (this.data.numberRecordsVariableName.isEnabled() != selected) {
            if (selected) {
                Collection<IVRVariable> c = getAvailableVariablesToSaveNumberRecordsTo();
                if (!c.isEmpty()) {
                    this.setVariableToSaveNumberRecordsTo(c.iterator().next());
                } else {
                    LOG.error("There are no IVRScript variables of type INTEGER to save number of records to!");
                }
            } else {
                this.data.numberRecordsVariableName = new VariableSelection();
            }

            notifyListeners();
        }
    }

    public IVRVariable getVariableToSaveNumberRecordsTo() {
        // Returns null while saving is off. Otherwise it returns the script variable found under
        // the stored name.
        return isSaveNumberRecordsToVariable() ? IVRUIUtils.findVariable(getScriptModel(), this.data.numberRecordsVariableName.getName()) : null;
    }

    public void setVariableToSaveNumberRecordsTo(IVRVariable selectedVariable) {
        LOG.entering("setVariableToSaveNumberRecordsTo", new Object[]{selectedVariable});

        // A null variable clears the selection, and it notifies listeners only if saving was on.
        if (selectedVariable == null) {
            if (isSaveNumberRecordsToVariable()) {
                this.data.numberRecordsVariableName = new VariableSelection();
                notifyListeners();
            }
            return;
        }

        // Only the name of the existing selection is changed. An equal name means no change and no
        // notification.
        if (!selectedVariable.getName().equals(this.data.numberRecordsVariableName.getName())) {
            this.data.numberRecordsVariableName.setName(selectedVariable.getName());
            notifyListeners();
        }
    }

    public Collection<IVRVariable> getAvailableVariablesToSaveNumberRecordsTo() {
        // Only user-defined INTEGER variables can hold the count. Unlike return-parameter
        // candidates, variables already bound elsewhere are not excluded.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(Type.INTEGER));
    }

    public List<SystemInfoModuleData.SystemInfoAttr> getAvailabeleCriteriaConditionAttrs() {
        // Both attribute lists depend on the current query type, so they change after
        // setSystemInfoType.
        return SystemInfoModuleData.getCanBeAsCriterionAttrs(data.systemInfoType);
    }

    public List<SystemInfoModuleData.SystemInfoAttr> getAvailabeleSortConditionAttrs() {
        return SystemInfoModuleData.getCanBeAsSortAttrs(data.systemInfoType);
    }

    // CriteriaCompoundManager implementation

    @Override
    public ConditionGrouping getConditionGrouping() {
        return data.conditionGrouping;
    }

    @Override
    public void setConditionGrouping(ConditionGrouping conditionGrouping) {
        LOG.entering("setConditionGrouping", new Object[]{conditionGrouping});

        // equals is called on the argument, so the grouping must not be null.
        if (!conditionGrouping.equals(data.conditionGrouping)) {
            data.conditionGrouping = conditionGrouping;
            notifyListeners();
        }
    }

    @Override
    public String getConditionExpression() {
        return data.expression;
    }

    @Override
    public void setConditionExpression(String conditionExpression) {
        LOG.entering("setConditionExpression", new Object[]{conditionExpression});

        // The expression must not be null, because equals is called on it. Listeners hear only of
        // real changes.
        if (!conditionExpression.equals(data.expression)) {
            data.expression = conditionExpression;
            notifyListeners();
        }
    }

    @Override
    public List<SystemInfoModuleData.SystemInfoAttr> getCriteriaConditionFields() {
        // Returns the same lists as the getAvailabele… methods, here supplied to the criteria
        // compound manager.
        return SystemInfoModuleData.getCanBeAsCriterionAttrs(data.systemInfoType);
    }

    @Override
    public List<SystemInfoModuleData.SystemInfoAttr> getSortConditionFields() {
        return SystemInfoModuleData.getCanBeAsSortAttrs(data.systemInfoType);
    }

    @Override
    public List<? extends SortCondition<SystemInfoModuleData.SystemInfoAttr>> getSortConditions() {
        // Each stored sort param becomes a new SortConditionBase in a separate list. Changing that
        // list has no effect until it is passed back through setSortConditions.
        List<SortCondition<SystemInfoModuleData.SystemInfoAttr>> list = new ArrayList<SortCondition<SystemInfoModuleData.SystemInfoAttr>>();
        for (SystemInfoSortParam filter : Collections.unmodifiableList(data.sortConditions)) {
            list.add(new SortConditionBase<SystemInfoModuleData.SystemInfoAttr>(filter.field, filter.ascend));
        }

        return list;
    }

    @Override
    public void setSortConditions(List<? extends SortCondition<SystemInfoModuleData.SystemInfoAttr>> sortConditions) {
        LOG.entering("setSortConditions", new Object[]{sortConditions});

        // The decorator maps each sort condition to a new SystemInfoSortParam. Copying the result
        // into a new ArrayList replaces the stored list as a whole, and listeners are notified
        // even if nothing differs.
        Collection<SystemInfoSortParam> c = CollectionDecorator.create(sortConditions,
                new Getter<SortCondition<SystemInfoModuleData.SystemInfoAttr>, SystemInfoSortParam>() {
                    @Override
                    public SystemInfoSortParam get(SortCondition<SystemInfoModuleData.SystemInfoAttr> obj) throws RuntimeException {
                        return new SystemInfoSortParam(obj.getField(), obj.isAscendant());
                    }
                });
        data.sortConditions = new ArrayList<SystemInfoSortParam>(c);

        notifyListeners();
    }

    @Override
    public List<? extends CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>>
    getCriteriaConditions() {
        List<CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>> list;
        list = new ArrayList<CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>>();
        // Each filter becomes a condition whose operator and value wrappers are also given the
        // field.
        for (SystemInfoFilterParam filter : Collections.unmodifiableList(data.conditions)) {
            list.add(new CriteriaConditionBase<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>(
                    filter.field,
                    new CriteriaOperator(filter.field, filter.operator),
                    new CriteriaValue(filter.field, filter.valueHolder)));
        }

        return list;
    }

    @Override
    public void setCriteriaConditions(List<? extends CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>> criteriaConditions) {
        LOG.entering("setCriteriaConditions", new Object[]{criteriaConditions});

        // Reverse of getCriteriaConditions. Each condition is turned back into a filter param from
        // its field, comparison operator and value holder. The stored list is then replaced, and a
        // notification is always sent.
        Collection<SystemInfoFilterParam> c = CollectionDecorator.create(
                criteriaConditions,
                new Getter<CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>, SystemInfoFilterParam>() {
                    @Override
                    public SystemInfoFilterParam get(CriteriaCondition<SystemInfoModuleData.SystemInfoAttr,
                            CriteriaOperator, CriteriaValue> obj) throws RuntimeException {
                        return new SystemInfoFilterParam(obj.getField(), obj.getOperator().getComparisonOperator(),
                                obj.getValue().getValueHolder());
                    }
                });
        data.conditions = new ArrayList<SystemInfoFilterParam>(c);

        notifyListeners();
    }

    public Collection<IVRVariable> getUserVariables(Type type) {
        // Unlike getAvailableVariablesForAttribute, this returns every user-defined variable of
        // the type, including variables already used.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(type));
    }

    public IVRVariable getVariable(String variableName) {
        return IVRUIUtils.findVariable(getScriptModel(), variableName);
    }

    public Collection<SkillTransfer> getSkillTransferModules() {
        // Collects SkillTransfer modules from the same branch as the module being edited, in the
        // order the script model returns them.
        try {
            Collection<SkillTransfer> stModules = new ArrayList<SkillTransfer>();
            IVRBranchType moduleBranchType = getScriptModel().getModuleBranchType(getModule());
            for (Module module : getScriptModel().getModules(moduleBranchType)) {
                if (module instanceof SkillTransfer) {
                    SkillTransfer st = (SkillTransfer) module;
                    stModules.add(st);
                }
            }
            return stModules;
        } catch (UnknownIvrModuleException e) {
            // If the edited module's branch cannot be determined, the error is logged and an empty
            // list is returned instead of propagating the exception.
            LOG.error("", e);
        }

        return Collections.emptyList();
    }
}
