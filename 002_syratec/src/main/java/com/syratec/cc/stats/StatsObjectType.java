package com.syratec.cc.stats;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of objects that real-time statistics are kept for, each with the field that holds an
 * object's name and the other fields that an object of the kind carries.
 */
public enum StatsObjectType {
    /**
     * The first argument is the name field; the rest are the other fields, and nameFieldName is
     * not repeated among them. AgentStats has no other fields, so its list is empty.
     */
    AgentState("Username", "Agent State"),
    AgentStats("Username"),
    SkillGroup("Skill Name", "Logged In Agents"),
    CampaignState("Campaign Name", "Campaign State", "Campaign Type"),
    CampaignListStats("List Name"),
    OutCampaignStats("Campaign Name"),
    InCampaignStats("Campaign Name"),
    AutoCampaignStats("Campaign Name");

    public final String nameFieldName;
    public final List<String> fieldNames;

    StatsObjectType(String nameFieldName, String... fieldNames) {
        this.nameFieldName = nameFieldName;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add and remove on
        // fieldNames throw UnsupportedOperationException.
        this.fieldNames = Arrays.asList(fieldNames);
    }
}
