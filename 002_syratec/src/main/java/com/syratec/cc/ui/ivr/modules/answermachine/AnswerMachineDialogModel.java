/*
 * Holds the editable settings of an answering-machine module for its dialog. The constructor
 * builds a working AnswerMachineModuleData from the module's current data, and the getters and
 * setters read and write that one object. createData hands the same object back, and specificSave
 * stores it on the module.
 */
package com.syratec.cc.ui.ivr.modules.answermachine;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.data.AnswerMachineModuleData;
import com.syratec.util.Logger;

class AnswerMachineDialogModel extends ModuleDialogModel<AnswerMachine, AnswerMachineModuleData> {
	private static final Logger LOG = new Logger(AnswerMachineDialogModel.class);
	
	private AnswerMachineModuleData data;
	
	public AnswerMachineDialogModel(AnswerMachine module, IVRScriptModel scriptModel) {
		super(module, scriptModel);
		LOG.entering("<init>", module, scriptModel);
		
		// data stays null until load runs, so every getter and setter depends on this call in the
		// constructor.
		load();
	}
	
	
	/**
	 * Listeners hear only a real change, so writing back the value already held, as the tab's
	 * check box listener does after a refresh, starts no further update.
	 */
	public void setWaitTone(boolean waitTone) {
		if (data.waitTone != waitTone){
			data.waitTone = waitTone;
			notifyListeners();
		}
	}
	
	public boolean isWaitTone() {
		return data.waitTone;
	}
	
	/**
	 * Unlike setWaitTone, this sends no notification.
	 */
	public void setMaxToneTime(int maxToneTime) {
		data.maxToneTime = maxToneTime;
	}
	
	public int getMaxToneTime() {
		return data.maxToneTime;
	}	
	
	
	/**
	 * Returns the working object, not a fresh one, so the edits made through the setters are what
	 * gets saved.
	 */
	@Override
	protected AnswerMachineModuleData createData() {
		return data;
	}

	@Override
	protected void specificSave(AnswerMachineModuleData data) throws ModuleDataException {
		LOG.entering("specificSave", data);
		
		getModule().setData(data);
	}

	private void load() {
		LOG.entering("load");
		
		data = new AnswerMachineModuleData(this.getModule().getData());
	}

}
