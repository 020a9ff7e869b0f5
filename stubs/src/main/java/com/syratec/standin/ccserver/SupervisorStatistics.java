/*
 * Stand-in for the contact-centre server (not in this repository): the real-time statistics that
 * supervisors read. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.stats.StatsObjectType;
import com.syratec.cc.stats.ws.ChangedStatsInfo;
import com.syratec.cc.stats.ws.ObjectValue;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One row a object: the users with open sessions (agent state and statistics), the skills, the
 * campaigns (of the type whose flag bit each kind of campaign statistics names) with their state,
 * the lists. A row carries the kind's name field; what came and went since a session last asked
 * is its changes.
 */
final class SupervisorStatistics {

    /** The flag bits of inbound, outbound and autodial campaigns, as the web services create them. */
    private static final int INBOUND = 19;
    private static final int OUTBOUND = 27;
    private static final int AUTODIAL = 28;

    private final EntityStore store;
    /** The names each session was last given, by session and kind. */
    private final Map<String, Set<String>> seen = new LinkedHashMap<>();

    SupervisorStatistics(EntityStore store) {
        this.store = store;
    }

    Set<String> fields(StatsObjectType type) {
        Set<String> fields = new LinkedHashSet<>();
        fields.add(type.nameFieldName);
        if (isCampaigns(type)) {
            fields.add("State");
        }
        return fields;
    }

    synchronized List<ObjectValue> full(String sessionId, StatsObjectType type, Collection<String> loggedIn) {
        List<ObjectValue> rows = rows(type, loggedIn);
        Set<String> names = new LinkedHashSet<>();
        for (ObjectValue row : rows) {
            names.add(row.objectName);
        }
        seen.put(sessionId + "#" + type, names);
        return rows;
    }

    synchronized ChangedStatsInfo changes(String sessionId, StatsObjectType type, Collection<String> loggedIn) {
        Set<String> before = seen.getOrDefault(sessionId + "#" + type, Collections.<String>emptySet());
        List<ObjectValue> rows = full(sessionId, type, loggedIn);
        List<String> added = new ArrayList<>();
        List<ObjectValue> addedRows = new ArrayList<>();
        Set<String> removed = new LinkedHashSet<>(before);
        for (ObjectValue row : rows) {
            removed.remove(row.objectName);
            if (!before.contains(row.objectName)) {
                added.add(row.objectName);
                addedRows.add(row);
            }
        }
        return added.isEmpty() && removed.isEmpty() ? null : new ChangedStatsInfo(added, removed, addedRows);
    }

    private List<ObjectValue> rows(StatsObjectType type, Collection<String> loggedIn) {
        List<ObjectValue> rows = new ArrayList<>();
        switch (type) {
            case AgentState:
            case AgentStats:
                for (String name : new LinkedHashSet<>(loggedIn)) {
                    rows.add(row(type, name, null));
                }
                break;
            case SkillGroup:
                for (Object skill : store.values("skill")) {
                    rows.add(row(type, EntityStore.nameOf(skill), null));
                }
                break;
            case CampaignListStats:
                for (Object list : store.values("list")) {
                    rows.add(row(type, EntityStore.nameOf(list), null));
                }
                break;
            default:
                int bit = type == StatsObjectType.InCampaignStats ? INBOUND : type == StatsObjectType.OutCampaignStats ? OUTBOUND
                        : type == StatsObjectType.AutoCampaignStats ? AUTODIAL : -1;
                for (Object campaign : store.values("campaign")) {
                    Object flags = EntityStore.property(campaign, "getFlags");
                    if (bit < 0 || flags instanceof Number && FlagsUtil.isSet(((Number) flags).longValue(), bit)) {
                        Object state = EntityStore.property(campaign, "getState");
                        rows.add(row(type, EntityStore.nameOf(campaign), Integer.valueOf(1).equals(state) ? "RUNNING" : "NOT_RUNNING"));
                    }
                }
                break;
        }
        return rows;
    }

    private static ObjectValue row(StatsObjectType type, String name, String state) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(type.nameFieldName, name);
        if (state != null) {
            fields.put("State", state);
        }
        return new ObjectValue(name, fields);
    }

    private static boolean isCampaigns(StatsObjectType type) {
        return type.nameFieldName.equals(StatsObjectType.CampaignState.nameFieldName);
    }
}
