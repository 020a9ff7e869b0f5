/*
 * Converts one engine IVR module into the web-service module model, one visit overload per module
 * kind. Each overload builds a BaseModule or a richer subclass and stores it in a single field
 * that getModule returns. Each visit overwrites that field, so a caller must read getModule after
 * a visit and before the next one. The session parameters and media type given to the constructor
 * go unchanged to every module built. Module kinds with no dedicated mapping become a plain
 * BaseModule tagged OTHER.
 */
package com.syratec.ws.ivr.model;

import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ws.ivr.modules.AgentTransferModule;
import com.syratec.ws.ivr.modules.BaseModule;
import com.syratec.ws.ivr.modules.GetDigitsModule;
import com.syratec.ws.ivr.modules.HangupModule;
import com.syratec.ws.ivr.modules.InputModule;
import com.syratec.ws.ivr.modules.IvaTransferModule;
import com.syratec.ws.ivr.modules.MenuModule;
import com.syratec.ws.ivr.modules.ModuleType;
import com.syratec.ws.ivr.modules.PlayModule;
import com.syratec.ws.ivr.modules.RecordingModule;
import com.syratec.ws.ivr.modules.SkillTransferModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Visitor that converts modules from IVR resources to be exposed by WS API.
 *
 */
public class ModuleVisitorImpl implements ModuleVisitor {

	/**
	 * Result of the most recent visit. It is null until the first visit and is replaced by every
	 * later one.
	 */
	private BaseModule baseModule;
	private final Map<String, String> sessionParams;
	private final MediaType type;
	/**
	 * Kept as given, not copied, and handed on only to the agent transfer, get-digits, play,
	 * input, menu and recording builders. A caller holding the same collection sees whatever those
	 * builders do with it.
	 */
	private final Collection<String> usedModuleIds;
	
	public ModuleVisitorImpl(Map<String, String> sessionParams, MediaType type, Collection<String> usedModuleIds) {
		this.sessionParams = sessionParams;
		this.type = type;
		this.usedModuleIds = usedModuleIds;
	}

	/**
	 * Returns null if no visit has run yet.
	 */
	public BaseModule getModule() {
		return baseModule;
	}

	// visit our modules

	public void visit(AgentTransfer module) {
		// Prompts are set after construction, from the module's own data object.
		AgentTransferModule agentTransfer = new AgentTransferModule(ModuleType.AGENT_TRANSFER, module, sessionParams, type, usedModuleIds);
		agentTransfer.setPrompts(module.getData());
		baseModule = agentTransfer;
	}

	public void visit(AnswerMachine module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(Case module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(CRMUpdate module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(ExtensionTransfer module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(ForeignScript module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	/**
	 * The prompts and the target variable name are both read from the module's data object after
	 * the module is built.
	 */
	public void visit(GetDigits module) {
		GetDigitsModule getDigitModule = new GetDigitsModule(ModuleType.GET_DIGITS, module, sessionParams, type, usedModuleIds);
		
		getDigitModule.setPrompts(module.getData());
		getDigitModule.setTargetVariable(module.getData().targetVariableName);
		baseModule = getDigitModule;
	}

	public void visit(Hangup module) {
		baseModule = new HangupModule(ModuleType.HANGUP, module, sessionParams, type);
	}

	public void visit(IfElse module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	/**
	 * IncomingCall is the only kind here given the INCOMING tag.
	 */
	public void visit(IncomingCall module) {
		baseModule = new BaseModule(ModuleType.INCOMING, module, sessionParams, type);
	}

	public void visit(Iterator module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(IvaTransfer module) {
		// No ModuleType is passed for this kind, unlike every other visit here.
		baseModule = new IvaTransferModule(module,sessionParams, type);
	}

	public void visit(LookupCRMRecord module) {
    // Like Query and SystemInfo, this stays a plain BaseModule but still receives prompts from its
    // data. The other BaseModule cases get no prompts.
    baseModule = new BaseModule(ModuleType.LOOKUP_CRM_RECORD, module, sessionParams, type);
    baseModule.setPrompts(module.getData());
  }

	public void visit(Play module) {
		PlayModule play = new PlayModule(ModuleType.PLAY, module, sessionParams, type, usedModuleIds);
		play.setPrompts(module.getData());
		baseModule = play;
	}

	public void visit(Query module) {
		baseModule = new BaseModule(ModuleType.QUERY, module, sessionParams, type);
		baseModule.setPrompts(module.getData());
	}

	public void visit(SetDNC module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(SetVariable module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(SkillTransfer module) {
		SkillTransferModule skillModule = new SkillTransferModule(ModuleType.SKILL_TRANSFER, module, sessionParams, type);
		// The engine's priority setting is turned into a PriorityValue, and the skill holders into
		// a list of name/flag pairs.
		SkillTransferModuleData data = module.getData();

		PriorityValue priority;
		// A selected variable keeps its name, with the variable flag true, to be resolved later.
		// Otherwise the constant is stored as its string form with the flag false. A change type
		// of INCREASE maps to INCREASE, and any other change type maps to DECRISE. For example, a
		// constant 5 with INCREASE gives PriorityValue("5", false, INCREASE).
		if (data.priorityChangeValue.isVariableSelected()) {
			priority = new PriorityValue(data.priorityChangeValue.getVariableName(), true, data.priorityChangeType == SkillTransferModuleData.PriorityChangeType.INCREASE ? PriorityValue.ChangeType.INCREASE : PriorityValue.ChangeType.DECRISE);
		} else {
			priority = new PriorityValue(data.priorityChangeValue.getConstantValue().convertToString(), false, data.priorityChangeType == SkillTransferModuleData.PriorityChangeType.INCREASE ? PriorityValue.ChangeType.INCREASE : PriorityValue.ChangeType.DECRISE);
		}
		skillModule.setPriority(priority);
		
		// Skills keep the order of listOfSkillsEx. Each holder yields its variable name flagged
		// true when a variable is selected, or its plain name flagged false. An empty source list
		// gives an empty list, not null.
		List<StringPropertyValue> skills = new ArrayList<StringPropertyValue>();
		for (ExternalObjectHolder holder : data.listOfSkillsEx) {
			if (holder.isVarSelected()) {
				skills.add(new StringPropertyValue(holder.getVariableName(), true));
			} else {
				skills.add(new StringPropertyValue(holder.getName(), false));
			}
		}
		skillModule.setSkills(skills);
		
		baseModule = skillModule;
	}

	public void visit(StartOnHangup module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(ThirdPartyTransfer module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(VoiceMailTransfer module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(Input module) {
		InputModule inputModule = new InputModule(ModuleType.INPUT, module, sessionParams, type, usedModuleIds);
		InputModuleData data = module.getData();
		// The input's result variable is taken from the grammar's main return value. The whole
		// grammar is then passed on for its properties.
		inputModule.setVariable(data.grammar.getMainReturnValue().getVarName());
		inputModule.setGrammarProperties(data.grammar);
		inputModule.setPrompts(data);
		baseModule = inputModule;
	}

	public void visit(Menu module) {
		MenuModule menuModule = new MenuModule(ModuleType.MENU, module, sessionParams, type, usedModuleIds);
		menuModule.setPrompts(module.getData());
		baseModule = menuModule;
	}

	public void visit(Recording module) {
		RecordingModule recordingModule = new RecordingModule(ModuleType.RECORDING, module, sessionParams, type, usedModuleIds);
		recordingModule.setPrompts(module.getData());
		baseModule = recordingModule;
	}

	public void visit(Conference module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(SystemInfo module) {
		baseModule = new BaseModule(ModuleType.SYSTEM_INFO, module, sessionParams, type);
		baseModule.setPrompts(module.getData());
	}

	public void visit(SystemUpdate module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(CampaignTransfer module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}

	public void visit(Language module) {
		baseModule = new BaseModule(ModuleType.OTHER, module, sessionParams, type);
	}
}
