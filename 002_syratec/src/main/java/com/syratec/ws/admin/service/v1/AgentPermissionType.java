package com.syratec.ws.admin.service.v1;

/**
 * Agent permissions of the v1 API. MakeCall, MakeInternalCall, MakeTransfer and CreateConference
 * stand for groups of v11 permissions; ProcessEMail has no v11 equivalent; the others match v11
 * constants by name.
 */
public enum AgentPermissionType {
    /**
     * These constants must keep the exact names of their v11 counterparts, since they are matched
     * to them by name.
     */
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
    /**
     * From here on there is no one-to-one v11 name to match.
     */
    MakeCall,
    MakeInternalCall,
    MakeTransfer,
    CreateConference,
    ProcessEMail
}
