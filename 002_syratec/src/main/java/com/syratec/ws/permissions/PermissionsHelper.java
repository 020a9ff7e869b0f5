/*
 * Translates between permission enum constants and the integer flag numbers held by an
 * EnumFlagsHelper, and wraps single flags as typed permission objects. Five static converters, one
 * per permission category, fill their tables by overriding fillConverterMaps with addConversion
 * pairs; the instance methods only look things up in them and read or write the flag state this
 * helper inherits. Reading goes number, then intToEnum, then isSet; writing goes constant, then
 * its converter, then the inherited set. getSupervisorsPermissions also writes: it recomputes
 * CampaignManagement from six finer campaign flags before building its list, so calling it can
 * change the flag state.
 */
package com.syratec.ws.permissions;

import com.syratec.ws.utils.EnumFlagsUtils.EnumFlagsConverter;
import com.syratec.ws.utils.EnumFlagsUtils.EnumFlagsHelper;

import java.util.ArrayList;
import java.util.Collection;

public class PermissionsHelper extends EnumFlagsHelper {

	/**
	 * Agent permission table. Each addConversion call ties one AgentPermissionType to a flag
	 * number; the numbers follow neither enum order nor a contiguous range, e.g. ReceiveTransfer
	 * is 19 while MakeCallToAgents is 102. NICEEnabled and ScreenRecording get no number here. No
	 * number in this table repeats, and none is shared with the supervisor, admin or reporting
	 * tables, so setting a permission in one category never touches another category's number.
	 */
	public static final EnumFlagsConverter<AgentPermissionType>					agentPermissionsConverter					= new EnumFlagsConverter<AgentPermissionType>() {
																														@Override
																														protected void fillConverterMaps() {
																															// Direct calls take 101 to 104, conferences 94, 95,
																															// 99, 100 and 106, transfers 92, 93, 97, 98 and 105;
																															// the speed-dial variants 104 to 106 are numerically
																															// last though listed with their groups.
																															addConversion(AgentPermissionType.MakeCallToAgents, 102);
																															addConversion(AgentPermissionType.MakeCallToSkills, 101);
																															addConversion(AgentPermissionType.MakeCallToExternalCalls, 103);
																															addConversion(AgentPermissionType.MakeCallToSpeedDialNumber, 104);
																															addConversion(AgentPermissionType.CreateConferenceWithAgents, 94);
																															addConversion(AgentPermissionType.CreateConferenceWithSkills, 95);
																															addConversion(AgentPermissionType.CreateConferenceWithInboundCampaigns, 99);
																															addConversion(AgentPermissionType.CreateConferenceWithExternalCalls, 100);
																															addConversion(AgentPermissionType.CreateConferenceWithSpeedDialNumber, 106);
																															addConversion(AgentPermissionType.MakeTransferToAgents, 92);
																															addConversion(AgentPermissionType.MakeTransferToSkills, 93);
																															addConversion(AgentPermissionType.MakeTransferToInboundCampaigns, 97);
																															addConversion(AgentPermissionType.MakeTransferToExternalCalls, 98);
																															addConversion(AgentPermissionType.MakeTransferToSpeedDialNumber, 105);
																															addConversion(AgentPermissionType.ReceiveTransfer, 19);
																															// One of the entries registered with the extra true
																															// argument, as are AddingToDNC, PlayAudioFiles,
																															// CanWrapCall, CanPlaceCallOnHold and CanParkCall in
																															// this table; all others use the two-argument form.
																															addConversion(AgentPermissionType.CreateCallbacks, 45, true);
																															addConversion(AgentPermissionType.CanConfigureAutoAnswer, 91);
																															addConversion(AgentPermissionType.CanRejectCalls, 90);
																															addConversion(AgentPermissionType.ProcessVoiceMail, 37);
																															addConversion(AgentPermissionType.DeleteVoiceMail, 42);
																															addConversion(AgentPermissionType.TransferVoiceMail, 41);
																															addConversion(AgentPermissionType.MakeRecordings, 21);
																															addConversion(AgentPermissionType.SendMessages, 22);
																															addConversion(AgentPermissionType.CreateChatSessions, 23);
																															addConversion(AgentPermissionType.TrainingMode, 24);
																															addConversion(AgentPermissionType.CannotRemoveCRM, 33);
																															addConversion(AgentPermissionType.CannotEditSession, 40);
																															addConversion(AgentPermissionType.CallForwarding, 39);
																															addConversion(AgentPermissionType.AddingToDNC, 43, true);
																															addConversion(AgentPermissionType.DialManuallyDNC, 44);
																															addConversion(AgentPermissionType.RecycleDispositionAllowed, 96);
																															addConversion(AgentPermissionType.PlayAudioFiles, 47, true);
																															addConversion(AgentPermissionType.CanWrapCall, 49, true);
																															addConversion(AgentPermissionType.CanPlaceCallOnHold, 50, true);
																															addConversion(AgentPermissionType.CanParkCall, 51, true);
																															addConversion(AgentPermissionType.SkipCrmInPreviewDialMode, 52);
																															addConversion(AgentPermissionType.ManageAvailabilityBySkill, 53);
																															addConversion(AgentPermissionType.BrowseWebInEmbeddedBrowser, 55);
																															addConversion(AgentPermissionType.ChangePreviewPreferences, 58);
																															// The agent client flags are 149 and 150; the
																															// supervisor table maps its constants of the same
																															// names to 165 and 166, so the two are set
																															// independently.
																															addConversion(AgentPermissionType.CanRunJavaClient, 149);
																															addConversion(AgentPermissionType.CanRunWebClient, 150);
																															addConversion(AgentPermissionType.CanSelectDisplayLanguage, 154);
																															addConversion(AgentPermissionType.CanViewMissedCalls, 155);
																															addConversion(AgentPermissionType.CanViewWebAnalytics, 156);
																															// Chat, email and social transfers and chat
																															// conferences run consecutively from 157 to 164.
																															addConversion(AgentPermissionType.CanTransferChatsToAgents, 157);
																															addConversion(AgentPermissionType.CanTransferChatsToSkills, 158);
																															addConversion(AgentPermissionType.CanTransferEmailsToAgents, 159);
																															addConversion(AgentPermissionType.CanTransferEmailsToSkills, 160);
																															addConversion(AgentPermissionType.CanCreateChatConferenceWithAgents, 161);
																															addConversion(AgentPermissionType.CanCreateChatConferenceWithSkills, 162);
																															addConversion(AgentPermissionType.CanTransferSocialsToAgents, 163);
																															addConversion(AgentPermissionType.CanTransferSocialsToSkills, 164);

																															// Placed at 137, just below the supervisor
																															// campaign-management range that starts at 138.
																															addConversion(AgentPermissionType.MustPickSalesforceObjectForInteractionLog, 137);
																														}
																													};

	/**
	 * Supervisor permission table, built the same way as the agent one. CampaignManagement is not
	 * only stored: getSupervisorsPermissions overwrites it with the OR of the six entries mapped
	 * to 138 through 143. AllSkills, BillingInfo and CanAccessShowFields are the entries
	 * registered with the extra true argument.
	 */
	public static final EnumFlagsConverter<SupervisorPermissionType>			supervisorPermissionsConverter				= new EnumFlagsConverter<SupervisorPermissionType>() {
																														@Override
																														protected void fillConverterMaps() {
																															addConversion(SupervisorPermissionType.Users, 25);
																															addConversion(SupervisorPermissionType.Agents, 26);
																															addConversion(SupervisorPermissionType.EditAgentSkills, 62);
																															addConversion(SupervisorPermissionType.ReviewVoiceRecordings, 61);
																															addConversion(SupervisorPermissionType.CallMonitoring, 31);
																															addConversion(SupervisorPermissionType.BargeInMonitor, 56);
																															addConversion(SupervisorPermissionType.WhisperMonitor, 57);
																															addConversion(SupervisorPermissionType.Stations, 27);
																															addConversion(SupervisorPermissionType.ChatSessions, 28);
																															addConversion(SupervisorPermissionType.Campaigns, 29);
																															// Flag 36 is the aggregate written by
																															// updateSupervisorPermissionsForCampaignsManagement;
																															// a value set here directly is replaced the next
																															// time getSupervisorsPermissions runs.
																															addConversion(SupervisorPermissionType.CampaignManagement, 36);
																															// These six numbers, 138 to 143, are the exact
																															// literals read in
																															// updateSupervisorPermissionsForCampaignsManagement;
																															// renumbering any of them requires changing that
																															// method too, since it does not go through the
																															// constants.
																															addConversion(SupervisorPermissionType.CampaignManagementStart, 138);
																															addConversion(SupervisorPermissionType.CampaignManagementStop, 139);
																															addConversion(SupervisorPermissionType.CampaignManagementReset, 140);
																															addConversion(SupervisorPermissionType.CampaignManagementResetDispositions, 141);
																															addConversion(SupervisorPermissionType.CampaignManagementResetListPositions, 142);
																															addConversion(SupervisorPermissionType.CampaignManagementResetAbandonCallRate, 143);
																															addConversion(SupervisorPermissionType.AllSkills, 48, true);
																															addConversion(SupervisorPermissionType.ViewDataForAllAgentGroups, 60);
																															addConversion(SupervisorPermissionType.CanAccessDashboardMenu, 30);
																															addConversion(SupervisorPermissionType.BillingInfo, 54, true);
																															addConversion(SupervisorPermissionType.CanAccessShowFields, 127, true);
																															addConversion(SupervisorPermissionType.CanViewTextDetailsTab, 145);
																															addConversion(SupervisorPermissionType.CanRunJavaClient, 165);
																															addConversion(SupervisorPermissionType.CanRunWebClient, 166);
																															addConversion(SupervisorPermissionType.CanChangeDisplayLanguage, 171);
																															addConversion(SupervisorPermissionType.CanMonitorIdleAgents, 173);
																															// The supervisor SOAP API flag is 190, next to the
																															// admin table's CanUseAdminSoapApi at 189.
																															addConversion(SupervisorPermissionType.CanUseSupervisorSoapApi, 190);
																															addConversion(SupervisorPermissionType.CanMonitorEmails, 179);
																															addConversion(SupervisorPermissionType.CanTransferEmails, 180);
																															addConversion(SupervisorPermissionType.CanSilentMonitorChats, 175);
																															addConversion(SupervisorPermissionType.CanManageComplianceData, 178);
																														}
																													};

	/**
	 * Admin permission table. Every AdminPermissionType constant except NICEEnabled has an entry,
	 * 27 in all, mostly within 64 to 89, with AccessBillingApplication at 144, CanUseAdminSoapApi
	 * at 189 and EditFTPSettings at 196.
	 */
	public static final EnumFlagsConverter<AdminPermissionType>					adminPermissionsConverter					= new EnumFlagsConverter<AdminPermissionType>() {
																														@Override
																														protected void fillConverterMaps() {
																															addConversion(AdminPermissionType.FullPermissions, 64);
																															addConversion(AdminPermissionType.AccessConfigANI, 84);
																															addConversion(AdminPermissionType.EditTrustedIPAddresses, 86);
																															addConversion(AdminPermissionType.EditDomainEMailNotification, 89);
																															addConversion(AdminPermissionType.ManageUsers, 65);
																															addConversion(AdminPermissionType.ManageSkills, 66);
																															addConversion(AdminPermissionType.ManageAgentGroups, 67);
																															// Campaign management here spans 68 to 72:
																															// start/stop 68, reset dispositions 69, reset list
																															// position 70, reset 71, properties 72.
																															addConversion(AdminPermissionType.ManageCampaignsStartStop, 68);
																															addConversion(AdminPermissionType.ManageCampaignsResetDispositions, 69);
																															addConversion(AdminPermissionType.ManageCampaignsReset, 71);
																															addConversion(AdminPermissionType.ManageCampaignsResetListPosition, 70);
																															addConversion(AdminPermissionType.ManageCampaignsProperties, 72);
																															addConversion(AdminPermissionType.EditCampaignEMailNotification, 88);
																															addConversion(AdminPermissionType.ManageLists, 73);
																															addConversion(AdminPermissionType.ManageCRM, 74);
																															addConversion(AdminPermissionType.ManageDNC, 75);
																															addConversion(AdminPermissionType.EditIvr, 76);
																															addConversion(AdminPermissionType.EditProfiles, 77);
																															addConversion(AdminPermissionType.EditConnectors, 78);
																															addConversion(AdminPermissionType.EditDispositions, 79);
																															addConversion(AdminPermissionType.EditPrompts, 80);
																															addConversion(AdminPermissionType.EditReasonCodes, 81);
																															addConversion(AdminPermissionType.EditWorkflowRules, 82);
																															addConversion(AdminPermissionType.EditCallAttachedData, 85);
																															addConversion(AdminPermissionType.AccessBillingApplication, 144);
																															addConversion(AdminPermissionType.CanUseAdminSoapApi, 189);
																															addConversion(AdminPermissionType.EditFTPSettings, 196);
																														}
																													};

	/**
	 * Reporting permission table; only CanScheduleReportsViaFtp uses the extra true argument.
	 * Report viewing flags run 121 to 126, dashboards and the all-skills and all-groups views 146
	 * to 148.
	 */
	public static final EnumFlagsConverter<ReportingPermissionType>				reportingPersmissionsConverter				= new EnumFlagsConverter<ReportingPermissionType>() {
																														@Override
																														protected void fillConverterMaps() {
																															addConversion(ReportingPermissionType.CanScheduleReportsViaFtp, 120, true);
																															addConversion(ReportingPermissionType.CanAccessRecordingsColumn, 87);
																															addConversion(ReportingPermissionType.CanViewStandardReports, 121);
																															addConversion(ReportingPermissionType.CanViewCustomReports, 122);
																															addConversion(ReportingPermissionType.CanViewScheduledReports, 123);
																															addConversion(ReportingPermissionType.CanViewRecentReports, 124);
																															addConversion(ReportingPermissionType.CanViewRelease7Reports, 125);
																															addConversion(ReportingPermissionType.CanViewCannedReports, 126);
																															addConversion(ReportingPermissionType.CanViewDashboards, 146);
																															addConversion(ReportingPermissionType.CanViewAllSkills, 147);
																															addConversion(ReportingPermissionType.CanViewAllGroups, 148);
																															addConversion(ReportingPermissionType.CanViewSocialReports, 153);
																														}
																													};

	/**
	 * CRM manager table with no entries, matching CrmManagerPermissionType, which declares no
	 * constants; the lookup and set methods below for this category therefore have nothing
	 * registered to find.
	 */
	public static final EnumFlagsConverter<CrmManagerPermissionType>			crmManagerPermissionsConverter				= new EnumFlagsConverter<CrmManagerPermissionType>() {
																														@Override
																														protected void fillConverterMaps() {
																															// CrmManagerPermissionType is currently empty
																														}
																													};

	/**
	 * Starts the helper from a given flag array, passed straight to EnumFlagsHelper.
	 */
	public PermissionsHelper(boolean[] flags) {
		super(flags);
	}

	/**
	 * Leaves the initial flag state to EnumFlagsHelper's no-argument constructor.
	 */
	public PermissionsHelper() {
		super();
	}

	/**
	 * Maps a flag number back to its constant, then reads that constant's flag through the same
	 * converter. Example: agentPermission(21) finds MakeRecordings, isSet looks MakeRecordings up
	 * in agentPermissionsConverter, which leads back to 21, and the result is
	 * AgentPermission(MakeRecordings, state of flag 21).
	 */
	public AgentPermission agentPermission(int flag) {
		AgentPermissionType perm = agentPermissionsConverter.intToEnum(flag);
		return new AgentPermission(perm, isSet(agentPermissionsConverter, perm));
	}

	/**
	 * Same lookup as agentPermission against the supervisor table; getSupervisorsPermissions calls
	 * it once per registered number.
	 */
	public SupervisorPermission supervisorPermission(int flag) {
		SupervisorPermissionType perm = supervisorPermissionsConverter.intToEnum(flag);
		return new SupervisorPermission(perm, isSet(supervisorPermissionsConverter, perm));
	}

	/**
	 * Same lookup against the admin table; adminPermission(64) yields FullPermissions with the
	 * state of flag 64.
	 */
	public AdminPermission adminPermission(int flag) {
		AdminPermissionType perm = adminPermissionsConverter.intToEnum(flag);
		return new AdminPermission(perm, isSet(adminPermissionsConverter, perm));
	}

	/**
	 * Same lookup against the reporting table, e.g. 87 gives CanAccessRecordingsColumn.
	 */
	public ReportingPermission reportingPermission(int flag) {
		ReportingPermissionType perm = reportingPersmissionsConverter.intToEnum(flag);
		return new ReportingPermission(perm, isSet(reportingPersmissionsConverter, perm));
	}

	/**
	 * Same lookup against the empty CRM manager table, which has no registered numbers for
	 * intToEnum to find.
	 */
	public CrmManagerPermission crmManagerPermission(int flag) {
		CrmManagerPermissionType perm = crmManagerPermissionsConverter.intToEnum(flag);
		return new CrmManagerPermission(perm, isSet(crmManagerPermissionsConverter, perm));
	}

	/**
	 * Each set overload routes the constant to its category's converter and lets the inherited set
	 * write the matching flag number; for example set(AdminPermissionType.ManageDNC, true) turns
	 * on 75.
	 */
	public void set(AgentPermissionType flag, boolean value) {
		set(agentPermissionsConverter, flag, value);
	}

	/**
	 * This overload is also what the campaign-management update below uses to write
	 * CampaignManagement.
	 */
	public void set(SupervisorPermissionType flag, boolean value) {
		set(supervisorPermissionsConverter, flag, value);
	}

	public void set(AdminPermissionType flag, boolean value) {
		set(adminPermissionsConverter, flag, value);
	}

	public void set(ReportingPermissionType flag, boolean value) {
		set(reportingPersmissionsConverter, flag, value);
	}

	/**
	 * No CrmManagerPermissionType constant exists, so this overload can only be reached with null.
	 */
	public void set(CrmManagerPermissionType flag, boolean value) {
		set(crmManagerPermissionsConverter, flag, value);
	}

	/**
	 * Builds one SupervisorPermission per number registered in the supervisor table, after
	 * refreshing CampaignManagement, so the returned list and the flag state agree on it.
	 * Constants with no number are absent. A new list is created on every call, and its entries
	 * hold plain booleans, so later flag changes don't alter it.
	 */
	public Collection<SupervisorPermission> getSupervisorsPermissions() {
		Collection<SupervisorPermission> permissions = new ArrayList<SupervisorPermission>();

		// Must run before the loop: it rewrites flag 36, which the loop then reads. Without it
		// CampaignManagement would report its stored value even when the finer campaign flags
		// disagree.
		updateSupervisorPermissionsForCampaignsManagement();

		// Each number is turned back into its constant by supervisorPermission, which also reads
		// that flag's current state.
		for (Integer flag : supervisorPermissionsConverter.intFlags()) {
			permissions.add(supervisorPermission(flag));
		}

		return permissions;
	}

	/**
	 * Makes CampaignManagement the OR of the six fine-grained campaign flags. Example: only 140
	 * (CampaignManagementReset) set gives true and turns flag 36 on; none of 138 to 143 set gives
	 * false, so 36 is cleared even if it had been set directly. Reads the numbers with plain
	 * isSet, not through the constants.
	 */
	private void updateSupervisorPermissionsForCampaignsManagement() {
		boolean campaignsManagementFlag = isSet(138) || isSet(139) || isSet(140) || isSet(141) || isSet(142) || isSet(143);
		set(SupervisorPermissionType.CampaignManagement, campaignsManagementFlag);
	}

}
