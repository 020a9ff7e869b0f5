/*
 * Keeps the Foreign Script dialog's editing state: the chosen called script, the two CRM flags and
 * two assignment panel models. One panel model maps current-script values onto the called script's
 * inputs, and the other maps its outputs back into current-script variables. The constructor loads
 * all of this from the module's data. setScriptValue rebuilds both panel models empty and notifies
 * listeners, and specificSave writes the current state into a new ForeignScriptModuleData that it
 * stores on the module.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.IvrScriptVariablesProvider;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.operation.AssignmentsPanelModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.data.ForeignScriptModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.Variable;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Model class for 'Foreign Script' IVR module properties dialog.
 */
class ForeignScriptDialogModel
        extends ModuleDialogModel<ForeignScript, ForeignScriptModuleData> {

    private static final Logger LOG = new Logger(ForeignScriptDialogModel.class);
    private static final Filter<IVRVariable> CURRENT_SCRIPT_WRITE_VARIABLES_FILTER = CurrentScriptVariableFilter.INSTANSE;

    /**
     * Accepts only variables that are writable, not in the CRM context and not secure; it selects
     * the current-script variables offered as targets for returned values.
     */
    private enum CurrentScriptVariableFilter implements Filter<IVRVariable> {
        INSTANSE;

        @Override
        public boolean verify(IVRVariable o) {
            return !o.isReadOnly() && o.getContext() != Context.CRM && !o.isSecure();
        }
    }

    private final IvrScriptVariablesProvider ivrScriptVariablesProvider;
    /**
     * Null while no script is chosen, and areParametersEnabled depends on that.
     */
    private IvrScriptValueHolder scriptValue;
    private boolean passCRM;
    private boolean returnCRM;

    /**
     * Both are replaced with new instances whenever the chosen script changes, so callers should
     * fetch them again after a notification.
     */
    private AssignmentsPanelModel<ValueHolder> initiatingVariablesPanelModel;
    private AssignmentsPanelModel<String> returnedVariablesPanelModel;

    public ForeignScriptDialogModel(ForeignScript module,
                                    IVRScriptModel scriptModel,
                                    IvrScriptVariablesProvider ivrScriptVariablesProvider) {
        super(module, scriptModel);
        // Must be assigned before load runs, because load builds the panel models through this
        // provider.
        this.ivrScriptVariablesProvider = ivrScriptVariablesProvider;

        LOG.entering("<init>", module, scriptModel);

        load();
    }

    public void setScriptValue(IvrScriptValueHolder scriptValue) {
        // Compares references, so passing the current holder again does nothing: the panel models
        // keep their assignments and no notification is sent.
        if (this.scriptValue == scriptValue) return;

        this.scriptValue = scriptValue;
        // Assignments made for the previous script are dropped, because they were built against
        // that script's variables.
        createPanelModels(Collections.<String, ValueHolder>emptyMap(), Collections.<String, String>emptyMap());

        notifyListeners();
    }

    public IvrScriptValueHolder getScriptValue() {
        return scriptValue;
    }

    public Collection<IvrScriptValueHolder> getAvailableScriptValues() {
        Collection<IvrScriptValueHolder> scriptValues = new ArrayList<IvrScriptValueHolder>();
        // Every cached script is offered except the one whose name equals the current script's, so
        // a script cannot be picked as its own callee.
        for (IvrScriptValueHolder scriptValue : getObjectsCache().getAllIvrScripts().getValues()) {
            if (!StrUtils.equals(scriptValue.getName(), getScriptModel().getName()))
                scriptValues.add(scriptValue);
        }
        return scriptValues;
    }

    public boolean areParametersEnabled() {
        return scriptValue != null;
    }

    public void setPassCRM(boolean passCRM) {
        this.passCRM = passCRM;
    }

    public boolean isPassCRM() {
        return passCRM;
    }

    public void setReturnCRM(boolean returnCRM) {
        this.returnCRM = returnCRM;
    }

    public boolean isReturnCRM() {
        return returnCRM;
    }

    public AssignmentsPanelModel<ValueHolder> getInitiatingVariablesPanelModel() {
        return initiatingVariablesPanelModel;
    }

    public AssignmentsPanelModel<String> getReturnedVariablesPanelModel() {
        return returnedVariablesPanelModel;
    }

    @Override
    protected ForeignScriptModuleData createData() {
        return new ForeignScriptModuleData();
    }

    @Override
    protected void specificSave(ForeignScriptModuleData data)
            throws ModuleDataException {

        LOG.entering("specificSave", data);

        data.ivrScript = ExternalObject.createExternalObject(scriptValue);
        data.passCRM = passCRM;
        data.returnCRM = returnCRM;

        // The maps are taken from the panel models as they stand and hold the user's assignments
        // for the current script.
        data.params = initiatingVariablesPanelModel.getMap();
        data.returnVals = returnedVariablesPanelModel.getMap();

        getModule().setData(data);
    }

    private void load() {
        LOG.entering("load");

        ForeignScriptModuleData data = getModule().getData();

        // The stored reference is resolved by id against the shared objects cache, and a module
        // without a script gets null.
        scriptValue = data.ivrScript == null ? null
                : CCAdministratorSPIImpl.getInstance().getObjectsCache().getAllIvrScripts().findById(data.ivrScript.getId());
        passCRM = data.passCRM;
        returnCRM = data.returnCRM;

        createPanelModels(data.params, data.returnVals);
    }

    private void createPanelModels(Map<String, ValueHolder> params, Map<String, String> returnVals) {
        LOG.entering("createPanelModels");

        // The called script's input variables become the lead list, and every variable of the
        // current script, of any context and type, is offered as a source.
        Collection<Variable> inputVariables = ivrScriptVariablesProvider.getVariables(scriptValue, 64);
        Collection<IVRVariable> leadInputVariables = CollectionDecorator.create(inputVariables, IVRVariable.SCRIPT_VAR_TO_IVRVAR);
        Collection<IVRVariable> currentScriptReadVariables = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, Type.all());

        initiatingVariablesPanelModel = new AssignmentsPanelModel<ValueHolder>(params,
                AssignmentsPanelModel.MapInterpretation.KEY_IS_LEAD,
                leadInputVariables,
                currentScriptReadVariables);


        // Here the called script's output variables are the lead list, and only current-script
        // variables that pass the write filter are offered as targets.
        Collection<Variable> outputVariables = ivrScriptVariablesProvider.getVariables(scriptValue, 128);
        Collection<IVRVariable> leadOutputVariables = CollectionDecorator.create(outputVariables, IVRVariable.SCRIPT_VAR_TO_IVRVAR);
        Collection<IVRVariable> currentScriptWriteVariables = IVRUIUtils.getVariables(getScriptModel().getVariables(), CURRENT_SCRIPT_WRITE_VARIABLES_FILTER);

        returnedVariablesPanelModel = new AssignmentsPanelModel<String>(returnVals,
                AssignmentsPanelModel.MapInterpretation.VALUE_IS_LEAD,
                leadOutputVariables,
                currentScriptWriteVariables);
    }
}
