/*
 * Stand-in for the contact-centre server (not in this repository): the real-time statistics that
 * supervisors read. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.stats.StatsObjectType;
import com.syratec.cc.stats.ws.ChangedStatsInfo;
import com.syratec.cc.stats.ws.ObjectValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.service.AgentState;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;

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
 * carries the kind's name field and the fields the stand-in knows: a user's agent state (logged in),
 * a skill's number of logged-in users that hold it, a campaign's state (as started and stopped) and
 * type; the stand-in counts no calls, so other fields stay empty. What came and went since a session
 * last asked is its changes.
 */
final class SupervisorStatistics {

    /** The flag bits of inbound, outbound and autodial campaigns, as the web services create them. */
    private static final int INBOUND = 19;
    private static final int OUTBOUND = 27;
    private static final int AUTODIAL = 28;

    private final EntityStore store;
    /** The rows each session was last given, by session and kind: each object's fields by its name. */
    private final Map<String, Map<String, Map<String, String>>> seen = new LinkedHashMap<>();

    SupervisorStatistics(EntityStore store) {
        this.store = store;
    }

    Set<String> fields(StatsObjectType type) {
        Set<String> fields = new LinkedHashSet<>(Collections.singleton(type.nameFieldName));
        fields.addAll(type.fieldNames);
        return fields;
    }

    synchronized List<ObjectValue> full(String sessionId, StatsObjectType type, Collection<String> loggedIn) {
        List<ObjectValue> rows = rows(type, loggedIn);
        Map<String, Map<String, String>> given = new LinkedHashMap<>();
        for (ObjectValue row : rows) {
            given.put(row.objectName, row.object);
        }
        seen.put(sessionId + "#" + type, given);
        return rows;
    }

    /** The objects that came and went, the whole rows of those that came and the changed fields of the others. */
    synchronized ChangedStatsInfo changes(String sessionId, StatsObjectType type, Collection<String> loggedIn) {
        Map<String, Map<String, String>> before = seen.getOrDefault(sessionId + "#" + type, Collections.<String, Map<String, String>>emptyMap());
        List<ObjectValue> rows = full(sessionId, type, loggedIn);
        List<String> added = new ArrayList<>();
        List<ObjectValue> changed = new ArrayList<>();
        Set<String> removed = new LinkedHashSet<>(before.keySet());
        for (ObjectValue row : rows) {
            removed.remove(row.objectName);
            Map<String, String> was = before.get(row.objectName);
            if (was == null) {
                added.add(row.objectName);
                changed.add(row);
                continue;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, String> field : row.object.entrySet()) {
                if (!field.getValue().equals(was.get(field.getKey()))) {
                    fields.put(field.getKey(), field.getValue());
                }
            }
            if (!fields.isEmpty()) {
                changed.add(new ObjectValue(row.objectName, fields));
            }
        }
        return added.isEmpty() && removed.isEmpty() && changed.isEmpty() ? null : new ChangedStatsInfo(added, removed, changed);
    }

    private List<ObjectValue> rows(StatsObjectType type, Collection<String> loggedIn) {
        List<ObjectValue> rows = new ArrayList<>();
        switch (type) {
            case AgentState:
            case AgentStats:
                for (String name : new LinkedHashSet<>(loggedIn)) {
                    rows.add(type == StatsObjectType.AgentState ? row(type, name, AgentState.LOGIN.name()) : row(type, name));
                }
                break;
            case SkillGroup:
                for (Object skill : store.values("skill")) {
                    Object id = EntityStore.property(skill, "getId");
                    int agents = 0;
                    for (Object user : store.values("user")) {
                        if (user instanceof UserValue && loggedIn.contains(((UserValue) user).getName())) {
                            for (UserSkillLevelValue level : ((UserValue) user).getUserSkillLevels()) {
                                agents += id != null && id.equals(level.getUserGroupId()) ? 1 : 0;
                            }
                        }
                    }
                    rows.add(row(type, EntityStore.nameOf(skill), String.valueOf(agents)));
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
                        rows.add(type == StatsObjectType.CampaignState ? campaignRow(type, campaign) : row(type, EntityStore.nameOf(campaign)));
                    }
                }
                break;
        }
        return rows;
    }

    /** A campaign's state as kept by start and stop, and its type from its flags; unknown ones stay empty. */
    private static ObjectValue campaignRow(StatsObjectType type, Object campaign) {
        Object state = EntityStore.property(campaign, "getState");
        Object flags = EntityStore.property(campaign, "getFlags");
        CampaignType kind = flags instanceof Number ? CampaignType.flagsToType(((Number) flags).longValue()) : null;
        return row(type, EntityStore.nameOf(campaign), state instanceof Number
                ? CampaignState.getCampaignState(((Number) state).intValue()).name() : null, kind == null ? null : kind.name());
    }

    /** The name field, then the kind's other fields in order; a null value leaves its field out. */
    private static ObjectValue row(StatsObjectType type, String name, String... values) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(type.nameFieldName, name);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                fields.put(type.fieldNames.get(i), values[i]);
            }
        }
        return new ObjectValue(name, fields);
    }
}
