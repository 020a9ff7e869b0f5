/*
 * Enumerates the v11 agent permission types and maps each one to and from
 * com.syratec.ws.permissions.AgentPermissionType through one converter shared by the whole enum.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.ws.utils.EnumUtils;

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
    CanRunWebClient,
    MakeCallToSpeedDialNumber,
    CreateConferenceWithSpeedDialNumber,
    MakeTransferToSpeedDialNumber,
    CanSelectDisplayLanguage,
    CanViewMissedCalls,
    CanViewWebAnalytics,
    CanTransferChatsToAgents,
    CanTransferChatsToSkills,
    CanTransferEmailsToAgents,
    CanTransferEmailsToSkills,
    CanCreateChatConferenceWithAgents,
    CanCreateChatConferenceWithSkills,
    CanTransferSocialsToAgents,
    CanTransferSocialsToSkills;

    /**
     * The class arguments fix side A as this enum and side B as the permissions enum. The
     * converter is created once, after all constants exist, and none of the constants use it.
     */
    private static final
    EnumUtils.EnumToEnumPlainConverter<AgentPermissionType, com.syratec.ws.permissions.AgentPermissionType> CONVERTER =
            new EnumUtils.EnumToEnumPlainConverter<>(AgentPermissionType.class,
                    com.syratec.ws.permissions.AgentPermissionType.class);

    /**
     * Reads a permissions-side type into this enum. AgentPermission.convert treats a null result
     * as grounds to return no permission at all.
     */
    public static AgentPermissionType convert(com.syratec.ws.permissions.AgentPermissionType type) {
        return CONVERTER.convertToA(type);
    }

    /**
     * The instance form, called from AgentPermission.convert only after it has checked that the
     * type is non-null.
     */
    public com.syratec.ws.permissions.AgentPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
}
