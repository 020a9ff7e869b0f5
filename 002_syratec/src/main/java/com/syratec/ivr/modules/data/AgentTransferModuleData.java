/*
 * Holds the settings of a call-transfer module that sends a call to a chosen agent, to any
 * available agent, or to an extension, with an optional voicemail target. transferMode and the
 * paired boolean flags decide which of the agent, variable-name and extension fields apply.
 * validate, getVariablesInUse and restoreExternalObjects each read transferMode and these flags to
 * pick the fields they check. The copy constructor makes fresh ExternalObject and cloned
 * ValueHolder instances. The XML elements "agent" and "voicemailAgent" fill the agent fields by
 * name only, with a null id, and restoreExternalObjects later looks up the matching USER object.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRConstants;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AgentTransferModuleData extends ModuleData {

	/**
	 * validate and restoreExternalObjects use the agent fields in AGENT mode and the extension in
	 * EXTENSION mode. They use the voicemail settings only in ANY_AVAILABLE_AGENT mode.
	 */
	public enum TransferMode {
		AGENT, ANY_AVAILABLE_AGENT, EXTENSION;
	}

	public TransferMode transferMode;

    // Transfer to agent
	public boolean queueCallsWhenOnBreak;
	public int maxQueueTime;
	public int pauseBeforeTransfer;
	public int maxRingTime;
	public boolean placeOnBreakIfNoAnswer;

	public SkillTransferModuleData.RecordedFilesActions recordedFilesAction;

	// Agent to transfer (if default one)
	public boolean agentButNotVarSelected;
	/**
	 * Used only while agentButNotVarSelected is true; when it is false, agentVarName names the
	 * script variable instead.
	 */
	public ExternalObject agentToTransfer;

	// Agent to transfer (if variable)
	public String agentVarName;

	// Extension to transfer (if default one)
	public ValueHolder extension;

	// If agent not avaliable
	public boolean transferToAnyIfUnavailable;
	public boolean leaveVoicemail;
	/**
	 * When true, the voicemail target is an agent, either the constant agentForVoicemail or the
	 * variable voicemailVarName as chosen by vmAgentButNotVarSelected; when false, it is
	 * voicemailExtension.
	 */
	public boolean vmAgentButNotExtensionSelected;
	public boolean vmAgentButNotVarSelected;

	// Agent leave voice mail default one
	public ExternalObject agentForVoicemail;

	// Agent to leave voice mail (if variable)
	public String voicemailVarName;
	public ValueHolder voicemailExtension;


	public boolean disableMOH;

	public AgentTransferModuleData() {
		super();
		transferMode = TransferMode.ANY_AVAILABLE_AGENT;
		queueCallsWhenOnBreak = true;
		maxQueueTime = IVRConstants.DEFAULT_AGENT_TRANSFER_QUEUE_TIME;
		pauseBeforeTransfer = 0;
		maxRingTime = IVRConstants.DEFAULT_RING_TIME;
		placeOnBreakIfNoAnswer = true;
		agentButNotVarSelected = true;
		transferToAnyIfUnavailable = false;
		leaveVoicemail = true;
		vmAgentButNotExtensionSelected = true;
		vmAgentButNotVarSelected = true;
		// Both extension holders start non-null, so a new instance never hits the null branch of
		// checkExtension.
		extension = new ValueHolder(new StringValue(false, "0000"));
		voicemailExtension = new ValueHolder(new StringValue(false, "0000"));
		prompt = new CompoundPrompt();
		// The default disposition matches the one set by CampaignTransferModuleData.
		dispo = new ExternalObject(Long.valueOf(-5L), "Abandon");
		disableMOH = false;

		recordedFilesAction = SkillTransferModuleData.RecordedFilesActions.KEEP_AS_RECORDINGD;
	}

	/**
	 * Gives the new instance its own agent objects and its own extension holders, so edits to the
	 * copy do not reach the source through these fields.
	 */
	public AgentTransferModuleData(AgentTransferModuleData copy) {
		super(copy);
		transferMode = copy.transferMode;
		queueCallsWhenOnBreak = copy.queueCallsWhenOnBreak;
		maxQueueTime = copy.maxQueueTime;
		pauseBeforeTransfer = copy.pauseBeforeTransfer;
		maxRingTime = copy.maxRingTime;
		placeOnBreakIfNoAnswer = copy.placeOnBreakIfNoAnswer;

		agentButNotVarSelected = copy.agentButNotVarSelected;
		if (copy.agentToTransfer != null) {
			agentToTransfer = new ExternalObject(copy.agentToTransfer);
		}
		agentVarName = copy.agentVarName;

		// Unlike voicemailExtension below, this is cloned without a null check, so the source must
		// have a non-null extension.
		extension = (ValueHolder)copy.extension.clone();

		transferToAnyIfUnavailable = copy.transferToAnyIfUnavailable;
		leaveVoicemail = copy.leaveVoicemail;

		vmAgentButNotVarSelected = copy.vmAgentButNotVarSelected;
		if (copy.agentForVoicemail != null) {
			agentForVoicemail = new ExternalObject(copy.agentForVoicemail);
		}
		voicemailVarName = copy.voicemailVarName;

		vmAgentButNotExtensionSelected = copy.vmAgentButNotExtensionSelected;
		if (copy.voicemailExtension != null) {
			voicemailExtension = (ValueHolder)copy.voicemailExtension.clone();
		}

		disableMOH = copy.disableMOH;
		recordedFilesAction = copy.recordedFilesAction;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("transferMode=").append(transferMode);
		sb.append(", queueCallsWhenOnBreak=").append(queueCallsWhenOnBreak);
		sb.append(", maxQueueTime=").append(maxQueueTime);
		sb.append(", pauseBeforeTransfer=").append(pauseBeforeTransfer);
		sb.append(", maxRingTime=").append(maxRingTime);
		sb.append(", placeOnBreakIfNoAnswer=").append(placeOnBreakIfNoAnswer);
		sb.append(", recordedFilesAction=").append(recordedFilesAction);
		sb.append(", agentButNotVarSelected=").append(agentButNotVarSelected);
		sb.append(", agentVarName=").append(agentVarName);
		sb.append(", extension=").append(extension);
		sb.append(", transferToAnyIfUnavailable=").append(transferToAnyIfUnavailable);
		sb.append(", leaveVoicemail=").append(leaveVoicemail);
		sb.append(", vmAgentButNotExtensionSelected=").append(vmAgentButNotExtensionSelected);
		sb.append(", vmAgentButNotVarSelected=").append(vmAgentButNotVarSelected);
		sb.append(", agentForVoicemail=").append(agentForVoicemail);
		sb.append(", voicemailVarName=").append(voicemailVarName);
		sb.append(", voicemailExtension=").append(voicemailExtension);
		sb.append(", disableMOH=").append(disableMOH);

		return sb.toString();
	}

	@Override
	public Collection<Pair<String, ObjectType>> restoreExternalObjects(ObjectsCache cache, boolean isOriginalDomain) {
		Collection<Pair<String, ObjectType>> result = super.restoreExternalObjects(cache, isOriginalDomain);

		if (transferMode == TransferMode.AGENT)	{
			if (agentToTransfer != null && agentButNotVarSelected &&
					!restoreExternalObject(cache, ObjectType.USER, agentToTransfer, isOriginalDomain)) {
	            result = addObjectInfoToListHelper(result, agentToTransfer.getName(), ObjectType.USER);
	        }
		}
		if(leaveVoicemail && transferMode == TransferMode.ANY_AVAILABLE_AGENT)	{
			if(agentForVoicemail != null && vmAgentButNotVarSelected &&
					!restoreExternalObject(cache, ObjectType.USER, agentForVoicemail, isOriginalDomain)) {
				result = addObjectInfoToListHelper(result, agentForVoicemail.getName(), ObjectType.USER);
			}
		}
		return result;
	}

	@XmlElement(name = "agent")
	void setAgentXml(String agentName) {
		if(agentName.length() != 0)
			agentToTransfer = new ExternalObject(null, agentName);
	}

	/**
	 * Returns null, so this accessor never supplies an agent name; the agent is filled only when
	 * reading XML.
	 */
	String getAgentXml() {
		return null;
	}

	@XmlElement(name = "voicemailAgent")
	void setVoicemailAgentXml(String agentName) {
		if(agentName.length() != 0)
			agentForVoicemail = new ExternalObject(null, agentName);
	}

	String getVoicemailAgentXml() {
		return null;
	}

	/**
	 * Carried by the exceptions below to tell whether the missing target is the transfer
	 * destination or the voicemail one.
	 */
	public enum Destination {
		AGENT,
		VOICE_MAIL
	};
	public static class DestinationNotSpecifiedException extends ModuleDataException {
		private Destination dest;
		public DestinationNotSpecifiedException(Destination dest) {
			super();
			this. dest = dest;
		}
		public Destination getDestination() {
			return dest;
		}
	}
	public static class AgentNameConstantNotSpecifiedException extends DestinationNotSpecifiedException {
		public AgentNameConstantNotSpecifiedException(Destination dest) {
			super(dest);
		}
	}
	public static class AgentNameVariableNotSpecifiedException extends DestinationNotSpecifiedException {
		public AgentNameVariableNotSpecifiedException(Destination dest) {
			super(dest);
		}
	}
	public static class ExtensionConstantNotSpecifiedException extends DestinationNotSpecifiedException {
		public ExtensionConstantNotSpecifiedException(Destination dest) {
			super(dest);
		}
	}
	public static class ExtensionVariableNotSpecifiedException extends DestinationNotSpecifiedException {
		public ExtensionVariableNotSpecifiedException(Destination dest) {
			super(dest);
		}
	}

	/**
	 * The checks run in this order: a null holder, then a selected variable with no name, then a
	 * constant that is present but blank. A holder whose constant is null and which has no
	 * variable selected passes.
	 */
	private void checkExtension(ValueHolder extension, Destination dest) throws ModuleDataException {
		if (extension == null) {
			throw new DestinationNotSpecifiedException(dest);
		} else if (extension.isVariableSelected() && extension.getVariableName() == null) {
			throw new ExtensionVariableNotSpecifiedException(dest);
		} else if (extension.getConstantValue() != null && StrUtils.isBlank(extension.getConstantValue().convertToString())) {
			throw new ExtensionConstantNotSpecifiedException(dest);
		}
	}

	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		if(transferMode == TransferMode.AGENT) {
			if(this.agentButNotVarSelected) {
				if(this.agentToTransfer == null || StrUtils.isBlank(agentToTransfer.getName())) {
					throw new AgentNameConstantNotSpecifiedException(Destination.AGENT);
				}
			} else {
				if(this.agentVarName == null) {
					throw new AgentNameVariableNotSpecifiedException(Destination.AGENT);
				}
				if(owner != null && ! owner.hasVariable(this.agentVarName)) {
					throw new VariableDoesNotExistException(this.agentVarName);
				}
			}
		} else if(transferMode == TransferMode.EXTENSION) {
			checkExtension(extension, Destination.AGENT);
			// checkExtension has already thrown for a null extension, so it can be dereferenced
			// here.
			if (owner != null && extension.isVariableSelected() && !owner.hasVariable(extension.getVariableName())) {
				throw new VariableDoesNotExistException(extension.getVariableName());
			}
		} else {
			// ANY_AVAILABLE
			if(leaveVoicemail) {
				if(vmAgentButNotExtensionSelected) {
					if(vmAgentButNotVarSelected) {
						if(this.agentForVoicemail == null || StrUtils.isBlank(agentForVoicemail.getName())) {
							throw new AgentNameConstantNotSpecifiedException(Destination.VOICE_MAIL);
						}
					} else {
						if(this.voicemailVarName == null) {
							throw new AgentNameVariableNotSpecifiedException(Destination.VOICE_MAIL);
						}
						if(owner != null && ! owner.hasVariable(this.voicemailVarName)) {
							throw new VariableDoesNotExistException(this.voicemailVarName);
						}
					}
				} else {
					checkExtension(voicemailExtension, Destination.VOICE_MAIL);
					if (owner != null && voicemailExtension.isVariableSelected() && !owner.hasVariable(voicemailExtension.getVariableName())) {
						throw new VariableDoesNotExistException(voicemailExtension.getVariableName());
					}
				}
			}
		}

		// Prompt variables are checked only after every destination check has passed.
		super.checkPromptVariables(owner);
	}

	@Override
	public Collection<String> getVariablesInUse() {
		Collection<String> result = getVariablesInPrompts();
		// getting variable for the agent
		if(transferMode == TransferMode.AGENT) {
			if(!this.agentButNotVarSelected) {
				if(this.agentVarName != null) { //if null then no var selected
					result.add(this.agentVarName);
				}
			}
		}
		if(transferMode == TransferMode.EXTENSION) {
			if(extension.isVariableSelected() && extension.getVariableName() != null) {
				result.add(extension.getVariableName());
			}
		}
		// getting variable for the voicemail
		if(leaveVoicemail) {
			if(vmAgentButNotExtensionSelected) {
				if(!this.vmAgentButNotVarSelected) {
					if(this.voicemailVarName != null) {
						result.add(this.voicemailVarName);
					}
				}
			} else {
				// A voicemailExtension left at its constructor value is non-null; a null one would
				// throw here.
				if(voicemailExtension.isVariableSelected() && voicemailExtension.getVariableName() != null) {
					result.add(voicemailExtension.getVariableName());
				}
			}
		}

		return result;
	}
}
