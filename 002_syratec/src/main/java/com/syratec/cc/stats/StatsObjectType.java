package com.syratec.cc.stats;

/**
 * The kinds of objects that real-time statistics are kept for, each with the field that holds an
 * object's name.
 */
public enum StatsObjectType {
    AgentState("Username"),
    AgentStats("Username"),
    SkillGroup("Skill Name"),
    CampaignState("Campaign Name"),
    CampaignListStats("List Name"),
    OutCampaignStats("Campaign Name"),
    InCampaignStats("Campaign Name"),
    AutoCampaignStats("Campaign Name");

    public final String nameFieldName;

    StatsObjectType(String nameFieldName) {
        this.nameFieldName = nameFieldName;
    }
}
