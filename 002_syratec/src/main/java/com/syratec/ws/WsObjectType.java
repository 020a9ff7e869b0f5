package com.syratec.ws;

/**
 * The kinds of configuration objects named in web service requests and faults.
 */
public enum WsObjectType {
    AgentGroup,
    CallVariable,
    CallVariableGroup,
    Campaign,
    CampaignProfile,
    Connector,
    CrmField,
    Disposition,
    IvrScript,
    /**
     * This is the enum constant List, not java.util.List.
     */
    List,
    Prompt,
    ReasonCode,
    Skill,
    User,
    UserProfile
}
