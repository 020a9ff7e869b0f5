/*
 * Builds a fixed catalog of IVR module descriptors and hands out views of it filtered by tenant
 * features. Each descriptor pairs a module class with its editor dialog class, short and long
 * description strings, three icon paths and a hangup-branch flag. Every descriptor loads its
 * medium icon when it is constructed and turns it into a drag cursor, so all catalog entries do
 * this when the class is initialized. getModuleMetas walks MODULES_METAS in order and drops any
 * entry whose required tenant feature is missing, and getModuleMeta searches that same filtered
 * list. ServiceScriptMetaImpl wraps one external script as a foreign-script descriptor whose
 * created modules carry that script.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.IncomingCallDialog;
import com.syratec.cc.ui.ivr.modules.StartOnHangupDialog;
import com.syratec.cc.ui.ivr.modules.agenttransfer.AgentTransferDialog;
import com.syratec.cc.ui.ivr.modules.answermachine.AnswerMachineDialog;
import com.syratec.cc.ui.ivr.modules.campaigntransfer.CampaignTransferDialog;
import com.syratec.cc.ui.ivr.modules.cases.CaseDialog;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.crmupdate.CRMUpdateDialog;
import com.syratec.cc.ui.ivr.modules.ext_transfer.ExtensionTransferDialog;
import com.syratec.cc.ui.ivr.modules.foreignscript.ForeignScriptDialog;
import com.syratec.cc.ui.ivr.modules.getdigits.GetDigitsDialog;
import com.syratec.cc.ui.ivr.modules.hangup.HangupDialog;
import com.syratec.cc.ui.ivr.modules.ifelse.IfElseDialog;
import com.syratec.cc.ui.ivr.modules.input.InputDialog;
import com.syratec.cc.ui.ivr.modules.iterator.IteratorDialog;
import com.syratec.cc.ui.ivr.modules.ivatransfer.IvaTransferDialog;
import com.syratec.cc.ui.ivr.modules.language.LanguageModuleDialog;
import com.syratec.cc.ui.ivr.modules.lookupcrm.LookupCRMRecordDialog;
import com.syratec.cc.ui.ivr.modules.menu.MenuModuleDialog;
import com.syratec.cc.ui.ivr.modules.play.PlayDialog;
import com.syratec.cc.ui.ivr.modules.query.QueryDialog;
import com.syratec.cc.ui.ivr.modules.setdnc.SetDNCDialog;
import com.syratec.cc.ui.ivr.modules.setvariable.SetVariableDialog;
import com.syratec.cc.ui.ivr.modules.skilltransfer.SkillTransferDialog;
import com.syratec.cc.ui.ivr.modules.speech.conference.ConferenceDialog;
import com.syratec.cc.ui.ivr.modules.speech.recording.RecordingDialog;
import com.syratec.cc.ui.ivr.modules.sysinfo.SystemInfoDialog;
import com.syratec.cc.ui.ivr.modules.thirdpartytransfer.ThirdPartyTransferDialog;
import com.syratec.cc.ui.ivr.modules.updatesysinfo.UpdateSysInfoDialog;
import com.syratec.cc.ui.ivr.modules.voicemailtransfer.VoiceMailTransferDialog;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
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
import com.syratec.util.Log;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class IVRScriptMeta {
	private static final Logger LOG = Logger.getLogger(IVRScriptMeta.class);
	/**
	 * Serves as the prefix for the nested descriptor class's log name and as the class name in the
	 * service-script entering log.
	 */
	private static final String CLASSNAME = IVRScriptMeta.class.getSimpleName();
	
	
	/**
	 * Each module has a small, medium and large icon path. They are passed to the descriptor
	 * constructor in that order, and getModuleImagePath reads them back by position: 0 for SMALL,
	 * 1 for MEDIUM, 2 for LARGE.
	 */
	private static final String ANSWER_MACHINE_SMALL_ICON = "resources/images/ivr/AnswerMachine/24.png";
	private static final String ANSWER_MACHINE_MEDIUM_ICON = "resources/images/ivr/AnswerMachine/32.png";
	private static final String ANSWER_MACHINE_LARGE_ICON = "resources/images/ivr/AnswerMachine/48.png";
	
	private static final String INCOMING_CALL_SMALL_ICON = "resources/images/ivr/IncomingCall/24.png";
	private static final String INCOMING_CALL_MEDIUM_ICON = "resources/images/ivr/IncomingCall/32.png";
	private static final String INCOMING_CALL_LARGE_ICON = "resources/images/ivr/IncomingCall/48.png";
	
	
	private static final String IF_ELSE_SMALL_ICON = "resources/images/ivr/IfElse/24.png";
	private static final String IF_ELSE_MEDIUM_ICON = "resources/images/ivr/IfElse/32.png";
	private static final String IF_ELSE_LARGE_ICON = "resources/images/ivr/IfElse/48.png";
	
	private static final String CASE_SMALL_ICON = "resources/images/ivr/Case/24.png";
	private static final String CASE_MEDIUM_ICON = "resources/images/ivr/Case/32.png";
	private static final String CASE_LARGE_ICON = "resources/images/ivr/Case/48.png";
	
	/**
	 * These paths end in .gif while the other modules use .png, so any change to the image format
	 * must also change the file names here.
	 */
	private static final String PLAY_PROMPT_SMALL_ICON = "resources/images/ivr/Play/24.gif";
	private static final String PLAY_PROMPT_MEDIUM_ICON = "resources/images/ivr/Play/32.gif";
	private static final String PLAY_PROMPT_LARGE_ICON = "resources/images/ivr/Play/48.gif";
	
	private static final String GET_DIGITS_SMALL_ICON = "resources/images/ivr/GetDigits/24.png";
	private static final String GET_DIGITS_MEDIUM_ICON = "resources/images/ivr/GetDigits/32.png";
	private static final String GET_DIGITS_LARGE_ICON = "resources/images/ivr/GetDigits/48.png";
	
	private static final String SKILL_TRANSFER_SMALL_ICON = "resources/images/ivr/SkillTransfer/24.png";
	private static final String SKILL_TRANSFER_MEDIUM_ICON = "resources/images/ivr/SkillTransfer/32.png";
	private static final String SKILL_TRANSFER_LARGE_ICON = "resources/images/ivr/SkillTransfer/48.png";
	
	private static final String AGENT_TRANSFER_SMALL_ICON = "resources/images/ivr/AgentTransfer/24.png";
	private static final String AGENT_TRANSFER_MEDIUM_ICON = "resources/images/ivr/AgentTransfer/32.png";
	private static final String AGENT_TRANSFER_LARGE_ICON = "resources/images/ivr/AgentTransfer/48.png";

	private static final String HANGUP_SMALL_ICON = "resources/images/ivr/Hangup/24.png";
	private static final String HANGUP_MEDIUM_ICON = "resources/images/ivr/Hangup/32.png";
	private static final String HANGUP_LARGE_ICON = "resources/images/ivr/Hangup/48.png";
	
	private static final String THIRD_PARTY_TRANSFER_SMALL_ICON = "resources/images/ivr/3rdPartyTrans/24.png";
	private static final String THIRD_PARTY_TRANSFER_MEDIUM_ICON = "resources/images/ivr/3rdPartyTrans/32.png";
	private static final String THIRD_PARTY_TRANSFER_LARGE_ICON = "resources/images/ivr/3rdPartyTrans/48.png";
	
	private static final String LOOKUP_CRM_RECORD_SMALL_ICON = "resources/images/ivr/LookupCRM/24.png";
	private static final String LOOKUP_CRM_RECORD_MEDIUM_ICON = "resources/images/ivr/LookupCRM/32.png";
	private static final String LOOKUP_CRM_RECORD_LARGE_ICON = "resources/images/ivr/LookupCRM/48.png";
	
	private static final String CRM_UPDATE_SMALL_ICON = "resources/images/ivr/CrmUpdate/24.png";
	private static final String CRM_UPDATE_MEDIUM_ICON = "resources/images/ivr/CrmUpdate/32.png";
	private static final String CRM_UPDATE_LARGE_ICON = "resources/images/ivr/CrmUpdate/48.png";
	
	private static final String EXTENSION_TRANSFER_SMALL_ICON = "resources/images/ivr/ExtensionTransfer/24.png";
	private static final String EXTENSION_TRANSFER_MEDIUM_ICON = "resources/images/ivr/ExtensionTransfer/32.png";
	private static final String EXTENSION_TRANSFER_LARGE_ICON = "resources/images/ivr/ExtensionTransfer/48.png";
	
	private static final String SET_DNC_SMALL_ICON = "resources/images/ivr/SetDNC/24.png";
	private static final String SET_DNC_MEDIUM_ICON = "resources/images/ivr/SetDNC/32.png";
	private static final String SET_DNC_LARGE_ICON = "resources/images/ivr/SetDNC/48.png";

	private static final String START_ON_HANGUP_SMALL_ICON = "resources/images/ivr/StartOnHangup/24.png";
	private static final String START_ON_HANGUP_MEDIUM_ICON = "resources/images/ivr/StartOnHangup/32.png";
	private static final String START_ON_HANGUP_LARGE_ICON = "resources/images/ivr/StartOnHangup/48.png";
	
	private static final String QUERY_SMALL_ICON = "resources/images/ivr/Query/24.png";
	private static final String QUERY_MEDIUM_ICON = "resources/images/ivr/Query/32.png";
	private static final String QUERY_LARGE_ICON = "resources/images/ivr/Query/48.png";

	private static final String FOREIGN_SCRIPT_SMALL_ICON = "resources/images/ivr/ForeignScript/24.png";
	private static final String FOREIGN_SCRIPT_MEDIUM_ICON = "resources/images/ivr/ForeignScript/32.png";
	private static final String FOREIGN_SCRIPT_LARGE_ICON = "resources/images/ivr/ForeignScript/48.png";
	
	private static final String ITERATOR_SMALL_ICON = "resources/images/ivr/Iterator/24.png";
	private static final String ITERATOR_MEDIUM_ICON = "resources/images/ivr/Iterator/32.png";
	private static final String ITERATOR_LARGE_ICON = "resources/images/ivr/Iterator/48.png";
	
	private static final String SET_VAR_SMALL_ICON = "resources/images/ivr/SetVariable/24.png";
	private static final String SET_VAR_MEDIUM_ICON = "resources/images/ivr/SetVariable/32.png";
	private static final String SET_VAR_LARGE_ICON = "resources/images/ivr/SetVariable/48.png";
	
	private static final String VM_TRANSFER_SMALL_ICON = "resources/images/ivr/VoiceMail/24.png";
	private static final String VM_TRANSFER_MEDIUM_ICON = "resources/images/ivr/VoiceMail/32.png";
	private static final String VM_TRANSFER_LARGE_ICON = "resources/images/ivr/VoiceMail/48.png";

	private static final String INPUT_SMALL_ICON = "resources/images/ivr/Input/24.png";
	private static final String INPUT_MEDIUM_ICON = "resources/images/ivr/Input/32.png";
	private static final String INPUT_LARGE_ICON = "resources/images/ivr/Input/48.png";

	private static final String MENU_SMALL_ICON = "resources/images/ivr/Menu/24.png";
	private static final String MENU_MEDIUM_ICON = "resources/images/ivr/Menu/32.png";
	private static final String MENU_LARGE_ICON = "resources/images/ivr/Menu/48.png";

	private static final String RECORDING_SMALL_ICON = "resources/images/ivr/Recording/24.png";
	private static final String RECORDING_MEDIUM_ICON = "resources/images/ivr/Recording/32.png";
	private static final String RECORDING_LARGE_ICON = "resources/images/ivr/Recording/48.png";

	private static final String CONFERENCE_SMALL_ICON = "resources/images/ivr/Conference/24.png";
	private static final String CONFERENCE_MEDIUM_ICON = "resources/images/ivr/Conference/32.png";
	private static final String CONFERENCE_LARGE_ICON = "resources/images/ivr/Conference/48.png";

	private static final String SYSINFO_SMALL_ICON = "resources/images/ivr/SystemInfo/24.png";
	/**
	 * This is the only public icon path, so code outside this class can reference it. Renaming it
	 * or making it private affects those references.
	 */
	public static final String SYSINFO_MEDIUM_ICON = "resources/images/ivr/SystemInfo/32.png";
	private static final String SYSINFO_LARGE_ICON = "resources/images/ivr/SystemInfo/48.png";

	private static final String UPDATE_SYSINFO_SMALL_ICON = "resources/images/ivr/UpdateSystemInfo/24.png";
	private static final String UPDATE_SYSINFO_MEDIUM_ICON = "resources/images/ivr/UpdateSystemInfo/32.png";
	private static final String UPDATE_SYSINFO_LARGE_ICON = "resources/images/ivr/UpdateSystemInfo/48.png";
	
	private static final String CAMPAIGN_TRANSFER_SMALL_ICON = "resources/images/ivr/CampaignTransfer/24.png";
	private static final String CAMPAIGN_TRANSFER_MEDIUM_ICON = "resources/images/ivr/CampaignTransfer/32.png";
	private static final String CAMPAIGN_TRANSFER_LARGE_ICON = "resources/images/ivr/CampaignTransfer/48.png";

	private static final String LANGUAGE_SMALL_ICON = "resources/images/ivr/Language/24.png";
	private static final String LANGUAGE_MEDIUM_ICON = "resources/images/ivr/Language/32.png";
	private static final String LANGUAGE_LARGE_ICON = "resources/images/ivr/Language/48.png";

	private static final String IVA_TRANSFER_SMALL_ICON = "resources/images/ivr/IvaTransfer/24.png";
	private static final String IVA_TRANSFER_MEDIUM_ICON = "resources/images/ivr/IvaTransfer/32.png";
	private static final String IVA_TRANSFER_LARGE_ICON = "resources/images/ivr/IvaTransfer/48.png";
	
	/**
	 * Built with the constructor that has no boolean argument, so appliedForHangupBranch is false
	 * for this descriptor.
	 */
	private static final IVRModuleMeta answerMashineMeta = new IVRModuleMetaImpl(
			AnswerMachine.class,
			AnswerMachineDialog.class,
			Strings.TEXT_ANSWER_MACHINE_MOUDLE_DESC,
			Strings.TEXT_ANSWER_MACHINE_MOUDLE_LONG_DESC,
			ANSWER_MACHINE_SMALL_ICON, ANSWER_MACHINE_MEDIUM_ICON, ANSWER_MACHINE_LARGE_ICON);
	
	/**
	 * The short description comes from UIConstants, not Strings. This string also ends up in the
	 * drag cursor name.
	 */
	private static final IVRModuleMeta incomingCallMeta = new IVRModuleMetaImpl(
			IncomingCall.class,
			IncomingCallDialog.class,
			UIConstants.UI_INCOMING_CALL,
			Strings.TEXT_INCOMING_CALL_MOUDLE_LONG_DESC,
			INCOMING_CALL_SMALL_ICON, INCOMING_CALL_MEDIUM_ICON, INCOMING_CALL_LARGE_ICON);
	
	private static final IVRModuleMeta playPromptMeta = new IVRModuleMetaImpl(
			Play.class,
			PlayDialog.class,
			UIConstants.UI_PLAY,
			Strings.TEXT_PLAY_MOUDLE_LONG_DESC,
			PLAY_PROMPT_SMALL_ICON, PLAY_PROMPT_MEDIUM_ICON, PLAY_PROMPT_LARGE_ICON);

	private static final IVRModuleMeta getDigitsMeta = new IVRModuleMetaImpl(
			GetDigits.class,
			GetDigitsDialog.class,
			UIConstants.UI_GET_DIGITS,
			Strings.TEXT_GET_DIGITS_MOUDLE_LONG_DESC,
			GET_DIGITS_SMALL_ICON, GET_DIGITS_MEDIUM_ICON, GET_DIGITS_LARGE_ICON);

	/**
	 * The extra true argument sets appliedForHangupBranch. Descriptors built without it get false
	 * from the delegating constructor.
	 */
	private static final IVRModuleMeta ifElseMeta = new IVRModuleMetaImpl(
			IfElse.class,
			IfElseDialog.class,
			UIConstants.UI_IF_ELSE,
			Strings.TEXT_IF_ELSE_MOUDLE_LONG_DESC,
			true,
			IF_ELSE_SMALL_ICON, IF_ELSE_MEDIUM_ICON, IF_ELSE_LARGE_ICON);

	private static final IVRModuleMeta caseMeta = new IVRModuleMetaImpl(
			Case.class,
			CaseDialog.class,
			UIConstants.UI_CASE,
			Strings.TEXT_CASE_MOUDLE_LONG_DESC,
			true,
			CASE_SMALL_ICON, CASE_MEDIUM_ICON, CASE_LARGE_ICON);

	private static final IVRModuleMeta skillTransferMeta = new IVRModuleMetaImpl(
			SkillTransfer.class,
			SkillTransferDialog.class,
			UIConstants.UI_SKILL_TRANS,
			Strings.TEXT_SKILL_TRANSFER_MOUDLE_LONG_DESC,
			SKILL_TRANSFER_SMALL_ICON, SKILL_TRANSFER_MEDIUM_ICON, SKILL_TRANSFER_LARGE_ICON);

	private static final IVRModuleMeta agentTransferMeta = new IVRModuleMetaImpl(
			AgentTransfer.class,
			AgentTransferDialog.class,
			UIConstants.UI_AGENT_OR_VOICE_MAIL_TRANS,
			Strings.TEXT_AGENT_VM_TRANSFER_MOUDLE_LONG_DESC,
			AGENT_TRANSFER_SMALL_ICON, AGENT_TRANSFER_MEDIUM_ICON, AGENT_TRANSFER_LARGE_ICON);
	
	private static final IVRModuleMeta hangupMeta = new IVRModuleMetaImpl(
			Hangup.class,
			HangupDialog.class,
			UIConstants.UI_HANGUP,
			Strings.TEXT_HANGUP_MOUDLE_LONG_DESC,
			true,
			HANGUP_SMALL_ICON, HANGUP_MEDIUM_ICON, HANGUP_LARGE_ICON);

	private static final IVRModuleMeta thirdPartyTransferMeta = new IVRModuleMetaImpl(
			ThirdPartyTransfer.class,
			ThirdPartyTransferDialog.class,
			UIConstants.UI_3RD_PARTY_TRANS,
			Strings.TEXT_3RD_PARTY_TRANSFER_MOUDLE_LONG_DESC,
			THIRD_PARTY_TRANSFER_SMALL_ICON, THIRD_PARTY_TRANSFER_MEDIUM_ICON, THIRD_PARTY_TRANSFER_LARGE_ICON);
	
	/**
	 * Like IfElse, Case and Hangup, this descriptor passes true for appliedForHangupBranch.
	 */
	private static final IVRModuleMeta lookupCRMRecordMeta = new IVRModuleMetaImpl(
			LookupCRMRecord.class,
			LookupCRMRecordDialog.class,
			UIConstants.UI_LKUP_CRM_REC,
			Strings.TEXT_LOOKUP_CONTACT_MOUDLE_LONG_DESC,
			true,
			LOOKUP_CRM_RECORD_SMALL_ICON, LOOKUP_CRM_RECORD_MEDIUM_ICON, LOOKUP_CRM_RECORD_LARGE_ICON);

	private static final IVRModuleMeta crmUpdateMeta = new IVRModuleMetaImpl(
			CRMUpdate.class,
			CRMUpdateDialog.class,
			UIConstants.UI_CRM_UPDATE,
			Strings.TEXT_CONTACT_UPDATE_MOUDLE_LONG_DESC,
			true,
			CRM_UPDATE_SMALL_ICON, CRM_UPDATE_MEDIUM_ICON, CRM_UPDATE_LARGE_ICON);

	private static final IVRModuleMeta extensionTransferMeta = new IVRModuleMetaImpl(
			ExtensionTransfer.class,
			ExtensionTransferDialog.class,
			UIConstants.UI_EXTENSION_TRANS,
			Strings.TEXT_EXTENSION_TRANSFER_MOUDLE_LONG_DESC,
			EXTENSION_TRANSFER_SMALL_ICON, EXTENSION_TRANSFER_MEDIUM_ICON, EXTENSION_TRANSFER_LARGE_ICON);

	private static final IVRModuleMeta setDNCMeta = new IVRModuleMetaImpl(
			SetDNC.class,
			SetDNCDialog.class,
			UIConstants.UI_SET_DNC,
			Strings.TEXT_SET_DNC_MOUDLE_LONG_DESC,
			true,
			SET_DNC_SMALL_ICON, SET_DNC_MEDIUM_ICON, SET_DNC_LARGE_ICON);
	
	private static final IVRModuleMeta startOnHangupMeta = new IVRModuleMetaImpl(
			StartOnHangup.class,
			StartOnHangupDialog.class,
			UIConstants.UI_START_ON_HANGUP,
			Strings.TEXT_START_ON_HANGUP_MOUDLE_LONG_DESC,
			START_ON_HANGUP_SMALL_ICON, START_ON_HANGUP_MEDIUM_ICON, START_ON_HANGUP_LARGE_ICON);

	private static final IVRModuleMeta queryMeta = new IVRModuleMetaImpl(
			Query.class,
			QueryDialog.class,
			UIConstants.UI_QUERY,
			Strings.TEXT_QUERY_MOUDLE_LONG_DESC,
			true,
			QUERY_SMALL_ICON, QUERY_MEDIUM_ICON, QUERY_LARGE_ICON);

	private static final IVRModuleMeta foreignMeta = new IVRModuleMetaImpl(
			ForeignScript.class,
			ForeignScriptDialog.class,
			UIConstants.UI_FOREIGN_SCRIPT,
			Strings.TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC,
			FOREIGN_SCRIPT_SMALL_ICON, FOREIGN_SCRIPT_MEDIUM_ICON, FOREIGN_SCRIPT_LARGE_ICON);

	private static final IVRModuleMeta iteratorMeta = new IVRModuleMetaImpl(
			Iterator.class,
			IteratorDialog.class,
			UIConstants.UI_ITERATOR,
			Strings.TEXT_ITERATOR_MOUDLE_LONG_DESC,
			true,
			ITERATOR_SMALL_ICON, ITERATOR_MEDIUM_ICON, ITERATOR_LARGE_ICON);

	private static final IVRModuleMeta setVarMeta = new IVRModuleMetaImpl(
			SetVariable.class,
			SetVariableDialog.class,
			UIConstants.UI_SET_VARIABLE,
			Strings.TEXT_SET_VARIABLE_MOUDLE_LONG_DESC,
			true,
			SET_VAR_SMALL_ICON, SET_VAR_MEDIUM_ICON, SET_VAR_LARGE_ICON);

	private static final IVRModuleMeta vmTransferMeta = new IVRModuleMetaImpl(
			VoiceMailTransfer.class,
			VoiceMailTransferDialog.class,
			UIConstants.UI_VM_TRANS,
			Strings.TEXT_VM_TRANSFER_MOUDLE_LONG_DESC,
			VM_TRANSFER_SMALL_ICON, VM_TRANSFER_MEDIUM_ICON, VM_TRANSFER_LARGE_ICON);

	private static final IVRModuleMeta inputMeta = new IVRModuleMetaImpl(
			Input.class,
			InputDialog.class,
			UIConstants.UI_INPUT,
			Strings.TEXT_INPUT_MOUDLE_LONG_DESC,
			INPUT_SMALL_ICON, INPUT_MEDIUM_ICON, INPUT_LARGE_ICON);

	private static final IVRModuleMeta menuMeta = new IVRModuleMetaImpl(
			Menu.class,
			MenuModuleDialog.class,
			UIConstants.UI_MENU,
			Strings.TEXT_MENU_MOUDLE_LONG_DESC,
			MENU_SMALL_ICON, MENU_MEDIUM_ICON, MENU_LARGE_ICON);

	private static final IVRModuleMeta recordingMeta = new IVRModuleMetaImpl(
			Recording.class,
			RecordingDialog.class,
			UIConstants.UI_VOICE_INPUT,
			Strings.TEXT_RECORDING_MOUDLE_LONG_DESC,
			RECORDING_SMALL_ICON, RECORDING_MEDIUM_ICON, RECORDING_LARGE_ICON);

	/**
	 * The short description here comes from Strings, not UIConstants, and it also names this
	 * descriptor's drag cursor.
	 */
	private static final IVRModuleMeta conferenceMeta = new IVRModuleMetaImpl(
			Conference.class,
			ConferenceDialog.class,
			Strings.TEXT_CONFM_DESCRIPTION,
			Strings.TEXT_CONFERENCE_MOUDLE_LONG_DESC,
			CONFERENCE_SMALL_ICON, CONFERENCE_MEDIUM_ICON, CONFERENCE_LARGE_ICON);

	private static final IVRModuleMeta systemInfoMeta = new IVRModuleMetaImpl(
			SystemInfo.class,
			SystemInfoDialog.class,
			Strings.TEXT_SYSINFO_MODULE_DESCRIPTION,
			Strings.TEXT_SYS_INFO_MOUDLE_LONG_DESC,
			true,
			SYSINFO_SMALL_ICON, SYSINFO_MEDIUM_ICON, SYSINFO_LARGE_ICON);

	private static final IVRModuleMeta updateSysInfoMeta = new IVRModuleMetaImpl(
			SystemUpdate.class,
			UpdateSysInfoDialog.class,
			Strings.TEXT_UPDATESYSINFO_MODULE_DESCRIPTION,
			Strings.TEXT_UPDATE_SYS_INFO_MOUDLE_LONG_DESC,
			true,
			UPDATE_SYSINFO_SMALL_ICON, UPDATE_SYSINFO_MEDIUM_ICON, UPDATE_SYSINFO_LARGE_ICON);
	
	private static final IVRModuleMeta campaignTransferMeta = new IVRModuleMetaImpl(
			CampaignTransfer.class,
			CampaignTransferDialog.class,
			Strings.TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION,
			Strings.TEXT_CAMPAIGN_TRANSFER_MOUDLE_LONG_DESC,
			true,
			CAMPAIGN_TRANSFER_SMALL_ICON, CAMPAIGN_TRANSFER_MEDIUM_ICON, CAMPAIGN_TRANSFER_LARGE_ICON);
	
	/**
	 * Fully qualified because the admin Strings class is already imported under the same simple
	 * name.
	 */
	private static final IVRModuleMeta languageMeta = new IVRModuleMetaImpl(
			Language.class,
			LanguageModuleDialog.class,
			com.syratec.cc.ui.i18n.common.Strings.TEXT_LANGUAGE,
			Strings.TEXT_LANGUAGE_MODULE_LONG_DESC,
			LANGUAGE_SMALL_ICON, LANGUAGE_MEDIUM_ICON, LANGUAGE_LARGE_ICON);
	
	/**
	 * Its only shown gate is its entry in MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE, set up in the
	 * static block below.
	 */
	private static final IVRModuleMeta ivaTransferMeta = new IVRModuleMetaImpl(
			IvaTransfer.class,
			IvaTransferDialog.class,
			Strings.TEXT_IVA_TRANSFER_MODULE_DESCRIPTION,
			Strings.TEXT_IVA_TRANSFER_MODULE_LONG_DESC,
			IVA_TRANSFER_SMALL_ICON, IVA_TRANSFER_MEDIUM_ICON, IVA_TRANSFER_LARGE_ICON);

	/**
	 * This order is the order in which getModuleMetas returns entries and getModuleMeta searches
	 * them. Arrays.asList gives a fixed-size list, so adding a module means editing this call. A
	 * descriptor left out of it is never returned, and getModuleMeta throws for that module's
	 * instances.
	 */
	private static final Collection<IVRModuleMeta> MODULES_METAS =
			Arrays.asList(playPromptMeta,
					getDigitsMeta,
					inputMeta,
					menuMeta,
					ifElseMeta,
					caseMeta,
					setVarMeta,
					foreignMeta,
					answerMashineMeta,
					languageMeta,
					lookupCRMRecordMeta,
					crmUpdateMeta,
					queryMeta,
					systemInfoMeta,
					updateSysInfoMeta,
					iteratorMeta,
					setDNCMeta,
					conferenceMeta,
					recordingMeta,
					skillTransferMeta,
					agentTransferMeta,
					thirdPartyTransferMeta,
					extensionTransferMeta,
					vmTransferMeta,
					campaignTransferMeta,
					ivaTransferMeta,
					hangupMeta,
					incomingCallMeta,
					startOnHangupMeta);

	/**
	 * Keys are matched by object identity, because IVRModuleMetaImpl does not override equals or
	 * hashCode. Descriptors absent from this map are always enabled, and ServiceScriptMetaImpl
	 * instances are never keys.
	 */
	private static final Map<IVRModuleMeta, TenantFeature> MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE = new HashMap<>();
	static {
		// Static initializers run in textual order, so this block must stay below the
		// ivaTransferMeta field. Above it, the key put here would still be null.
		MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE.put(ivaTransferMeta, TenantFeature.CONTACT_CENTER_AI);
	}

	
	
	/**
	 * An immutable descriptor: every field is final and set once in the constructor, and the drag
	 * cursor is built a single time per instance.
	 */
	private static class IVRModuleMetaImpl implements IVRModuleMeta {
		/**
		 * Gives the nested class a log name derived from the outer class name, so its log entries
		 * group under IVRScriptMeta.
		 */
		private static final String CLASSNAME = Log.createInnerClassName(IVRScriptMeta.CLASSNAME, IVRModuleMetaImpl.class.getSimpleName());
		private final Class<? extends Module> moduleClass;
		private final Class<? extends ModuleDialog> moduleDialogClass;
		private final String moduleDescription;
		private final String moduleLongDescription;
		/**
		 * Holds the varargs array as passed, in small, medium, large order. It needs at least
		 * three elements for LARGE, and the constructor reads index 1 to build the cursor.
		 */
		private final String[] moduleImagePath;
		private final Cursor cursor;
		/**
		 * Reported by appliedForHangupBranch(). It is only stored and returned here, without
		 * further use in this class.
		 */
		private final boolean appliedForHangupBranch;

		/**
		 * The fields must be assigned before the cursor step, because getModuleImagePath(MEDIUM)
		 * reads moduleImagePath. Moving that step earlier would read a null array.
		 */
		IVRModuleMetaImpl(Class<? extends Module> moduleClass,	Class<? extends ModuleDialog> moduleDialogClass,
							String moduleDescription, String moduleLongDescription, boolean appliedForHangupBranch,
							String... moduleImagePath) {
			// Logs the module class, the short description and the icon path array on entry.
			Log.entering(LOG, CLASSNAME, "<init>", new Object[]{moduleClass, moduleDescription, moduleImagePath});
			this.moduleClass = moduleClass;
			this.moduleDialogClass = moduleDialogClass;
			this.moduleDescription = moduleDescription;
			this.moduleLongDescription = moduleLongDescription;
			this.moduleImagePath = moduleImagePath;
			this.appliedForHangupBranch = appliedForHangupBranch;
			// Loads the medium icon through the shared image cache and uses it as a custom cursor
			// with its hotspot at the top-left corner (0,0). The cursor name is the short
			// description followed by "DragCursor".
			Image pointer = CCImageCache.getSingleton().getImage(getModuleImagePath(ImageSize.MEDIUM));
			this.cursor = Toolkit.getDefaultToolkit().createCustomCursor(pointer, new Point(0, 0), moduleDescription + "DragCursor");
		}
		
		/**
		 * Delegating constructor that fixes appliedForHangupBranch to false. Most catalog entries
		 * use it.
		 */
		IVRModuleMetaImpl(Class<? extends Module> moduleClass, Class<? extends ModuleDialog> moduleDialogClass,
							String moduleDescription, String moduleLongDescription, String... moduleImagePath) {
			this(moduleClass, moduleDialogClass, moduleDescription, moduleLongDescription, false, moduleImagePath);
		}

		@Override
		public Class<? extends Module> getModuleClass() {
			return moduleClass;
		}

		@Override
		public Class<? extends ModuleDialog> getModuleDialogClass() {
			return moduleDialogClass;
		}

		@Override
		public String getModuleDescription() {
			return moduleDescription;
		}

		@Override
		public String getModuleLongDescription() {
			return moduleLongDescription;
		}

		@Override
		public String getModuleImagePath(ImageSize size) {
			// Switching on a null size throws NullPointerException before any case is reached.
			switch (size) {
				case SMALL: return moduleImagePath[0];
				case MEDIUM: return moduleImagePath[1];
				case LARGE:	 return moduleImagePath[2];
			}
			// Reached only for an ImageSize constant other than SMALL, MEDIUM and LARGE, which
			// falls back to the small icon.
			return moduleImagePath[0];
		}

		@Override
		public Cursor getDragCursor() {
			return this.cursor;
		}

		@Override
		public boolean appliedForHangupBranch() {
			return this.appliedForHangupBranch;
		}
		
		/**
		 * Instantiates moduleClass through IVRUIUtils.createModuleInstance. On
		 * InstantiationException or IllegalAccessException it logs the error and returns null, so
		 * callers must check for null; any other exception propagates.
		 */
		@Override
		public Module createModule() {
			Log.entering(LOG, CLASSNAME, "createModule", new Object[]{moduleDescription, moduleClass});
			try {
				return IVRUIUtils.createModuleInstance(moduleClass);
			} catch (InstantiationException | IllegalAccessException e) {
				Log.error(LOG, e);
				return null;
			}
		}
	}
	
	
	/**
	 * Describes one external script as a foreign-script module. It uses the ForeignScript module
	 * and dialog classes, the foreign-script long description and icons, and the script's name as
	 * the short description and cursor name prefix.
	 */
	private static class ServiceScriptMetaImpl extends IVRModuleMetaImpl {
		private final ExternalObject ivrScript;
		
		/**
		 * ivrScript must be non-null, because its name is read inside the super call. The base
		 * constructor also builds a new drag cursor for each instance.
		 */
		ServiceScriptMetaImpl(ExternalObject ivrScript) {
			super(ForeignScript.class, ForeignScriptDialog.class, ivrScript.getName(),
					Strings.TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC, FOREIGN_SCRIPT_SMALL_ICON, FOREIGN_SCRIPT_MEDIUM_ICON, FOREIGN_SCRIPT_LARGE_ICON);
			this.ivrScript = ivrScript;
		}

		@Override
		public Module createModule() {
			// Logs under the outer class name, not the nested class name.
			Log.entering(LOG, IVRScriptMeta.CLASSNAME, "createModule", new Object[]{ivrScript});
			Module module = super.createModule();
			if (module != null) {
				// The cast relies on the base creating an instance of ForeignScript.class, which
				// is the module class passed to super.
				ForeignScript fs = (ForeignScript)module;
				// Attaches this script to the new module's data and gives the module the script's
				// name, so each module built from this descriptor refers to that one script.
				fs.getData().ivrScript = this.ivrScript;
			
				module.setModuleName(ivrScript.getName());
			}
			return module;
		}
	}


	/**
	 * Reads the tenant feature set on every call and returns a new list, so callers may change the
	 * result without touching MODULES_METAS. For example, a tenant without CONTACT_CENTER_AI gets
	 * every catalog entry except ivaTransferMeta, and a tenant with it gets all of them.
	 */
	public static Collection<IVRModuleMeta> getModuleMetas()
	{
		final Set<TenantFeature> domainFeatures = CCAdministratorSPIImpl.getInstance().getTenantFeatures();
		final ArrayList<IVRModuleMeta> metas = new ArrayList<>();

		for (IVRModuleMeta meta : MODULES_METAS) {
			if (isModuleEnabled(meta, domainFeatures)) {
				metas.add(meta);
			}
		}

		return metas;
	}


	/**
	 * True when the descriptor has no required feature, or when its required feature is in
	 * domainFeatures. For ivaTransferMeta with features {CONTACT_CENTER_AI} the first clause is
	 * true. With an empty set both clauses are false. domainFeatures is only read for descriptors
	 * that are gated.
	 */
	private static boolean isModuleEnabled(final IVRModuleMeta meta, final Collection<TenantFeature> domainFeatures)
	{
		return (MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE.containsKey(meta) && domainFeatures.contains(MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE.get(meta)))  ||	// Feature bit is set for domain
		!MODULES_METAS_THAT_REQUIRE_TENANT_FEATURE.containsKey(meta);

	}

	public static boolean isSpeechRecognitionEnabled() {
		// Reads flag 25 from CCAdministrator.extentsFlag through FlagsUtil. The value is
		// recomputed on every call, not cached.
		return FlagsUtil.isSet(CCAdministrator.extentsFlag, 25);
	}

	public static boolean isTcpaMode() {
		// Delegates straight to AdminPermissionsUtils with no extra logic.
		return AdminPermissionsUtils.isTcpaMode();
	}

	/**
	 * A linear search over the feature-filtered list that needs an exact class match, so an
	 * instance of a subclass matches no entry. A module whose descriptor is filtered out for this
	 * tenant, such as an IvaTransfer without the feature, throws IllegalArgumentException.
	 * ForeignScript modules resolve to foreignMeta, because service-script descriptors are never
	 * in the catalog.
	 */
	public static IVRModuleMeta getModuleMeta(Module module) throws IllegalArgumentException {
		for (IVRModuleMeta meta : getModuleMetas()) {
			if (module.getClass().equals(meta.getModuleClass())) {
				return meta;
			}
		}
		throw new IllegalArgumentException("Invalid IVR module object (no corresponding module meta found): " + module);
	}

	/**
	 * Creates a new descriptor, and so a new drag cursor, on every call. Two calls for the same
	 * script give distinct objects that do not compare equal.
	 */
	public static IVRModuleMeta createServiceScriptMetaFor(ExternalObject ivrScript) {
		return new ServiceScriptMetaImpl(ivrScript);
	}
}
