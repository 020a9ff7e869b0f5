/*
 * Names the agent permissions. Declaration order carries no meaning for flags:
 * PermissionsHelper.agentPermissionsConverter assigns each number explicitly, and NICEEnabled and
 * ScreenRecording receive none there.
 */
package com.syratec.ws.permissions;

public enum AgentPermissionType {
	ReceiveTransfer, ProcessVoiceMail, DeleteVoiceMail, TransferVoiceMail, MakeRecordings, SendMessages, CreateChatSessions, TrainingMode, CannotRemoveCRM, CannotEditSession, CallForwarding, AddingToDNC, DialManuallyDNC, CreateCallbacks, PlayAudioFiles, SkipCrmInPreviewDialMode, ManageAvailabilityBySkill,
	BrowseWebInEmbeddedBrowser, ChangePreviewPreferences, CanWrapCall, CanPlaceCallOnHold, CanParkCall, CanRejectCalls, CanConfigureAutoAnswer, NICEEnabled,
	ScreenRecording, RecycleDispositionAllowed, MakeTransferToAgents, MakeTransferToSkills, MakeTransferToInboundCampaigns, MakeTransferToExternalCalls, CreateConferenceWithAgents, CreateConferenceWithSkills, CreateConferenceWithInboundCampaigns, CreateConferenceWithExternalCalls, MakeCallToAgents, MakeCallToSkills, MakeCallToExternalCalls,
	/**
	 * These two are distinct from the supervisor enum's constants of the same names, which the
	 * helper maps to other flag numbers (165 and 166 instead of 149 and 150), so each side is
	 * granted separately.
	 */
	CanRunJavaClient, CanRunWebClient,
	MakeCallToSpeedDialNumber, CreateConferenceWithSpeedDialNumber, MakeTransferToSpeedDialNumber, CanSelectDisplayLanguage, CanViewMissedCalls, CanViewWebAnalytics, CanTransferChatsToAgents, CanTransferChatsToSkills, CanTransferEmailsToAgents, CanTransferEmailsToSkills, CanCreateChatConferenceWithAgents, CanCreateChatConferenceWithSkills, CanTransferSocialsToAgents, CanTransferSocialsToSkills,
	MustPickSalesforceObjectForInteractionLog;

}
