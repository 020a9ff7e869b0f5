/*
 * Lists the permission kinds an agent role can grant at this API level; AgentPermission pairs each
 * one with a boolean.
 */
package com.syratec.ws.admin.service.v9_3;

/**
 * AgentRole converts to and from the v11 enum by constant name through valueOf, so renaming a
 * constant here breaks that conversion for it.
 */
public enum AgentPermissionType {        ReceiveTransfer
    ,ProcessVoiceMail
    ,DeleteVoiceMail
    ,TransferVoiceMail
    ,MakeRecordings
    ,SendMessages
    ,CreateChatSessions
    ,TrainingMode
    ,CannotRemoveCRM
    ,CannotEditSession
    ,CallForwarding
    ,AddingToDNC
    ,DialManuallyDNC
    ,CreateCallbacks
    ,PlayAudioFiles
    ,SkipCrmInPreviewDialMode
    ,ManageAvailabilityBySkill
    ,BrowseWebInEmbeddedBrowser
    ,ChangePreviewPreferences
    ,CanWrapCall
    ,CanPlaceCallOnHold
    ,CanParkCall
    ,CanRejectCalls
    ,CanConfigureAutoAnswer
    ,NICEEnabled
    ,ScreenRecording
    ,RecycleDispositionAllowed
    ,MakeTransferToAgents
    ,MakeTransferToSkills
    ,MakeTransferToInboundCampaigns
    ,MakeTransferToExternalCalls
    ,CreateConferenceWithAgents
    ,CreateConferenceWithSkills
    ,CreateConferenceWithInboundCampaigns
    ,CreateConferenceWithExternalCalls
    ,MakeCallToAgents
    ,MakeCallToSkills
    ,MakeCallToExternalCalls
    ,CanRunJavaClient
    ,CanRunWebClient
    ,CanViewMissedCalls
    ,CanViewWebAnalytics}
