/*
 * Lists the agent permission kinds of this service version. AgentRole.convert resolves each name
 * with the v11 enum's valueOf, so renaming a constant, or adding one without a matching v11 name,
 * makes conversion of any role holding it throw IllegalArgumentException.
 */
package com.syratec.ws.admin.service.v4;

public enum AgentPermissionType {

    ReceiveTransfer,
    ProcessVoiceMail,
    DeleteVoiceMail,
    TransferVoiceMail,
    MakeRecordings,
    SendMessages,
    CreateChatSessions,
    TrainingMode,
    CannotRemoveCRM,
    CannotEditSession,
    CallForwarding,
    AddingToDNC,
    DialManuallyDNC,
    CreateCallbacks,
    PlayAudioFiles,
    SkipCrmInPreviewDialMode,
    ManageAvailabilityBySkill,
    BrowseWebInEmbeddedBrowser,
    ChangePreviewPreferences,
    CanWrapCall,
    CanPlaceCallOnHold,
    CanParkCall,
    CanRejectCalls,
    CanConfigureAutoAnswer,
    NICEEnabled,
    ScreenRecording,
    RecycleDispositionAllowed,

    /**
     * The transfer, conference and call groups each name their own targets; the speed-dial
     * variants of these exist only in v11 and AgentRole drops them.
     */
    MakeTransferToAgents,
    MakeTransferToSkills,
    MakeTransferToInboundCampaigns,
    MakeTransferToExternalCalls,

    CreateConferenceWithAgents,
    CreateConferenceWithSkills,
    CreateConferenceWithInboundCampaigns,
    CreateConferenceWithExternalCalls,

    MakeCallToAgents,
    MakeCallToSkills,
    MakeCallToExternalCalls,

    CanRunJavaClient,
    CanRunWebClient;

}
