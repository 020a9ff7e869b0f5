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
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One row an object: the users with open sessions (agent state and statistics), the skills, the
 * campaigns (of the type whose flag bit each kind of campaign statistics names), the lists. A row
 * carries the kind's name field (the stand-in counts no calls); what came and went since a session
 * last asked is its changes.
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
        return new LinkedHashSet<>(Collections.singleton(type.nameFieldName));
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
                    rows.add(row(type, name));
                }
                break;
            case SkillGroup:
                for (Object skill : store.values("skill")) {
                    rows.add(row(type, EntityStore.nameOf(skill)));
                }
                break;
            case CampaignListStats:
                for (Object list : store.values("list")) {
                    rows.add(row(type, EntityStore.nameOf(list)));
                }
                break;
            default:
                int bit = type == StatsObjectType.InCampaignStats ? INBOUND : type == StatsObjectType.OutCampaignStats ? OUTBOUND
                        : type == StatsObjectType.AutoCampaignStats ? AUTODIAL : -1;
                for (Object campaign : store.values("campaign")) {
                    Object flags = EntityStore.property(campaign, "getFlags");
                    if (bit < 0 || flags instanceof Number && FlagsUtil.isSet(((Number) flags).longValue(), bit)) {
                        rows.add(row(type, EntityStore.nameOf(campaign)));
                    }
                }
                break;
        }
        return rows;
    }

    private static ObjectValue row(StatsObjectType type, String name) {
        return new ObjectValue(name, Collections.singletonMap(type.nameFieldName, name));
    }
}
