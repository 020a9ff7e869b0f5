/*
 * Holds the target variable chosen for a SetDNC module while its dialog is open. The constructor
 * resolves the variable from the module's stored name, setters change only the field, and
 * specificSave writes the chosen variable's name into new module data and stores that data on the
 * module.
 */
package com.syratec.cc.ui.ivr.modules.setdnc;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.data.SetDNCModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Log;

import java.util.Collection;
import java.util.EnumSet;

import org.apache.log4j.Logger;

class SetDNCDialogModel extends ModuleDialogModel<SetDNC, SetDNCModuleData> {
	private static final Logger LOG = Logger.getLogger(SetDNCDialogModel.class);
	private static final String CLASSNAME = SetDNCDialogModel.class.getSimpleName();
	
	private IVRVariable targetVariable;
	
	public SetDNCDialogModel(SetDNC module, IVRScriptModel scriptModel) {
		super(module, scriptModel);
		
		Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);
		
		load();
	}
	
	public void setTargetVariable(IVRVariable targetVariable) {
		this.targetVariable = targetVariable;
	}
	
	public IVRVariable getTargetVariable() {
		return targetVariable;
	}
	
	public Collection<IVRVariable> getAvailableTargetVariables() {
		// Offers only STRING-typed script variables, taken from any context.
		return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.STRING));
	}
	
	@Override
	protected SetDNCModuleData createData() {
		return new SetDNCModuleData();
	}

	@Override
	protected void specificSave(SetDNCModuleData data) throws ModuleDataException {
		Log.entering(LOG, CLASSNAME, "specificSave", data);
		
		// Stores null as the name when no variable is chosen.
		data.targetVariableName = (targetVariable == null ? null : targetVariable.getName());
		getModule().setData(data);
	}
	
	private void load() {
		Log.entering(LOG, CLASSNAME, "load");
		
		// Runs once from the constructor; the stored variable name is looked up among the script's
		// variables.
		targetVariable = findVariableByName(getModule().getData().targetVariableName);
	}
	
	private IVRVariable findVariableByName(String variableName) {
		return IVRUIUtils.findVariable(getScriptModel(), variableName);
	}
}
