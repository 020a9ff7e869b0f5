/*
 * Enumerates the agent permission types in this API version and converts values to and from the
 * agent permission type enum in com.syratec.ws.permissions through one shared converter.
 * AgentPermission calls both directions while translating permission entries.
 */
package com.syratec.ws.admin.service.v12;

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
    /**
     * NICEEnabled also exists in AdminPermissionType, but the two are separate enum types, so the
     * names do not collide.
     */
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
     * Declared after the constants, as Java requires in an enum, and built once from both enum
     * classes; convertToA goes from the latest type to this one and convertToB goes the other way.
     */
    private final static EnumUtils.EnumToEnumPlainConverter<AgentPermissionType, com.syratec.ws.permissions.AgentPermissionType> CONVERTER =
            new EnumUtils.EnumToEnumPlainConverter<AgentPermissionType, com.syratec.ws.permissions.AgentPermissionType>(
                    AgentPermissionType.class,
                    com.syratec.ws.permissions.AgentPermissionType.class
            );

    /**
     * A null result here makes AgentPermission.convert return null for that entry.
     */
    public static AgentPermissionType convert(com.syratec.ws.permissions.AgentPermissionType type) {
        return CONVERTER.convertToA(type);
    }

    public com.syratec.ws.permissions.AgentPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
}
