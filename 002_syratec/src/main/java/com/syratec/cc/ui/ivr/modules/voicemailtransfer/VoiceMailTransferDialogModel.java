package com.syratec.cc.ui.ivr.modules.voicemailtransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer.VoicemailBoxType;
import com.syratec.ivr.modules.data.VoiceMailTransferModuleData;
import com.syratec.ivr.modules.data.VoiceMailTransferModuleData.VoicemailRecordedFilesActions;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;

/**
 * Contains the information asscociate with the VoiceMailTransferModuleData.
 */
class VoiceMailTransferDialogModel extends ModuleDialogModel<VoiceMailTransfer, VoiceMailTransferModuleData> {
	
	private static final Logger LOG = new Logger(VoiceMailTransferDialogModel.class);

	/**
	 * Never null after load: a missing stored value falls back to PERSONAL, so the switches below
	 * always see a real type unless a caller sets null.
	 */
	private VoiceMailTransfer.VoicemailBoxType vmBoxType;
	
	/**
	 * When true the box comes from vmBoxVariable, otherwise from the constant matching vmBoxType.
	 */
	private boolean isVariableVmBox;

	/**
	 * Skill and personal constants are kept separately so switching the box type and back does not
	 * lose the other choice; both are saved.
	 */
	private ExternalObject skillVmBoxConstant;
	
	private ExternalObject personalVmBoxConstant;
	
	private IVRVariable vmBoxVariable;

	private VoiceMailTransferModuleData.VoicemailRecordedFilesActions recordedFilesAction;
	
	/**
	 * Construct a new VoiceMailTransferDialogModel with a module.
	 * @param module The VoiceMailTransfer module.
	 * @param scriptModel The script model.
	 */
	public VoiceMailTransferDialogModel(final VoiceMailTransfer module, final IVRScriptModel scriptModel) {
		super(module, scriptModel);
		LOG.entering("<init>", module, scriptModel);
		// Runs after super so getModule() and getScriptModel() are ready for load().
		load();
	}
	
	/**
	 * Sets the Voicemail Box, its either Skill or Personal Box.
	 * @param vmBoxType
	 */
	public void setVmBoxType(final VoicemailBoxType vmBoxType) {
		if (this.vmBoxType != vmBoxType) {
			this.vmBoxType = vmBoxType;
			notifyListeners();
		}
	}
	
	public VoicemailBoxType getVmBoxType() {
		return vmBoxType;
	}
	
	/**
	 * Sets whether the voicemail box is defined in a variable.
	 * @param isVariableVmBox
	 */
	public void setVariableVmBox(final boolean isVariableVmBox) {
		if (this.isVariableVmBox != isVariableVmBox) {
			this.isVariableVmBox = isVariableVmBox;
			notifyListeners();
		}
	}
	
	public boolean isVariableVmBox() {
		return isVariableVmBox;
	}
	
	/**
	 * Sets a voicemail box variable.
	 * @param vmBoxVariable
	 */
	public void setVmBoxVariable(final IVRVariable vmBoxVariable) {
		// No listener notification here, unlike the other setters, so a listener is not told of a
		// change made only through this setter.
		this.vmBoxVariable = vmBoxVariable;
	}
	
	public IVRVariable getVmBoxVariable() { 
		// Hides a stored variable that no longer qualifies (deleted, retyped or made secure) by
		// returning null, while the field keeps it and specificSave still writes its name.
		return getAvailableVmBoxVariables().contains(vmBoxVariable) ? vmBoxVariable : null;
	}
	
	public Collection<IVRVariable> getAvailableVmBoxVariables() {
		return IVRUIUtils.getVariables(getScriptModel().getVariables(), new Filter<IVRVariable>() {
			public boolean verify(IVRVariable var) {
				// Only non-secure STRING variables in any context can name a voicemail box.
				return Context.ANY.contains(var.getContext()) && var.getType() == Type.STRING && !var.isSecure();
			}
		});
	}

	/**
	 * Sets either skill or agentname to a voicemail box constant.
	 * @param vmBoxConstant An ExternalObject.
	 */
	public void setVmBoxConstant(final ExternalObject vmBoxConstant) {
		// The constant goes to whichever box type is current, so set the type first. Listeners are
		// notified even when the value is unchanged or the type is unknown.
		switch (vmBoxType) {
		case PERSONAL:
			personalVmBoxConstant = vmBoxConstant;
			break;

		case SKILL:
			skillVmBoxConstant = vmBoxConstant;
			break;
			
		default:
			LOG.error("Invalid VMBoxType value: " + vmBoxType);
		}
		notifyListeners();
	}
	
	/**
	 * @return Either a skillVmBoxConstant or agentVMBoxConstant.
	 */
	public ExternalObject getVmBoxConstant() {
		switch (vmBoxType) {
			case PERSONAL:
				return personalVmBoxConstant;
			case SKILL:
				return skillVmBoxConstant;
			default:
				LOG.error("Invalid VMBoxType value: " + vmBoxType);
				return null;
		}
	}
	
	/**
	 * @return Returns all the available skills/agent names depending on which one is selected.
	 */
	public Collection<String> getAvailableVmBoxConstants() {
		LOG.trace("getAvailableVmBoxConstants");
		switch (vmBoxType) {
			case PERSONAL:
				return IVRUIUtils.getAgentNames(getObjectsCache());
	
			case SKILL:
				return IVRUIUtils.getSkillNames(getObjectsCache().getSkills());
	
			default:
				LOG.error("Invalid VoicemailBoxType value: " + vmBoxType);
				return Collections.emptyList();
		}
	}
	
	/**
	 * Sets if the caller will be able to add more recordings after the voicemail message is recorded.
	 * @param addVoiceInput True if caller can add more messages after its recorded.
	 */
	public void setAddVoiceInput(final boolean addVoiceInput) {
		LOG.entering("setAddVoiceInput", addVoiceInput);
		// Turning add-input off forces KEEP_AS_RECORDINGD. Turning it on only leaves that state,
		// moving to ADD_TO_VOICEMAIL, so CREATE_VOICEMAIL is kept as is.
		if (!addVoiceInput && recordedFilesAction != VoicemailRecordedFilesActions.KEEP_AS_RECORDINGD) {
			recordedFilesAction = VoicemailRecordedFilesActions.KEEP_AS_RECORDINGD;
			notifyListeners();
		}
		if (addVoiceInput && recordedFilesAction == VoicemailRecordedFilesActions.KEEP_AS_RECORDINGD) {
			recordedFilesAction = VoicemailRecordedFilesActions.ADD_TO_VOICEMAIL;
			notifyListeners();
		}
	}
	
	/**
	 * @return True if caller can add more recordings after the voicemail message is recorded.
	 */
	public boolean isAddVoiceInput() {
		// A null action also reads as true here.
		return recordedFilesAction != VoicemailRecordedFilesActions.KEEP_AS_RECORDINGD;
	}
	
	/**
	 * Create a new voicemail using the recording.
	 * @param createVoicemailFrom
	 */
	public void setCreateVoicemailFrom(final boolean createVoicemailFrom) {
		LOG.entering("setCreateVoicemailFrom", createVoicemailFrom);
		if (createVoicemailFrom &&
			recordedFilesAction != VoicemailRecordedFilesActions.CREATE_VOICEMAIL) {
			recordedFilesAction = VoicemailRecordedFilesActions.CREATE_VOICEMAIL;
			notifyListeners();
		}
		// Clearing create-voicemail falls back to ADD_TO_VOICEMAIL, not to KEEP_AS_RECORDINGD.
		if (!createVoicemailFrom && recordedFilesAction == VoicemailRecordedFilesActions.CREATE_VOICEMAIL) {
			recordedFilesAction = VoicemailRecordedFilesActions.ADD_TO_VOICEMAIL;
			notifyListeners();
		}	
	}
	
	/**
	 * Looks at the recordingFilesAction to see if voicemail will be created.
	 * @return True if recordedFilesAction is CREATE_VOICEMAIL.
	 */
	public boolean isCreateVoicemail() {
		return recordedFilesAction == VoicemailRecordedFilesActions.CREATE_VOICEMAIL;
	}
	
	protected VoiceMailTransferModuleData createData() {
		return new VoiceMailTransferModuleData();
	}
	
	@Override
	protected void specificSave(final VoiceMailTransferModuleData data) throws ModuleDataException {
		LOG.entering("specificSave", data);
		data.vmBoxType = vmBoxType;
		// Saves the raw field, not getVmBoxVariable(), so a variable that no longer qualifies is
		// still written by name.
		data.vmBoxVariableName = vmBoxVariable == null ? null : vmBoxVariable.getName();
		data.vmPersonalBox = personalVmBoxConstant;
		data.vmSkillBox = skillVmBoxConstant;
		data.isBoxDefinedInVariable = isVariableVmBox;
		
		data.recordedFilesAction = recordedFilesAction;

		getModule().setData(data);
	}
	
	/**
	 * Loads VoiceMailTransferModuleData to the dialog components.
	 */
	private void load() {
		LOG.entering("load");
		VoiceMailTransferModuleData data = getModule().getData();
		
		vmBoxType = data.vmBoxType;
		// default box type is personal agent value when none is stored
		if ( vmBoxType == null ) {
			vmBoxType = VoicemailBoxType.PERSONAL;
		}
		
		isVariableVmBox = data.isBoxDefinedInVariable;
		
		personalVmBoxConstant = data.vmPersonalBox;
		skillVmBoxConstant = data.vmSkillBox;

		// Resolves the stored name against the current script; the result depends on findVariable
		// when the name is absent or null.
		vmBoxVariable = IVRUIUtils.findVariable(getScriptModel(), data.vmBoxVariableName);
		
		// May be null if never stored; isAddVoiceInput then reports true and isCreateVoicemail
		// false.
		recordedFilesAction = data.recordedFilesAction;
	}
}
