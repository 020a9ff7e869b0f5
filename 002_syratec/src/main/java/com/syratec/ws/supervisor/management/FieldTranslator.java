/*
 * Holds two-way field name translations between ws names and vcc names, one pair of maps per
 * StatsObjectType, behind a lazily created shared instance. The constructor creates the maps and
 * then calls initTranslations; setObjectType selects the pair to write to and adds the name field
 * as an identity entry, and each addTranslation writes both directions and drops any tooltip. The
 * StatisticType overloads first map the service-level type to a StatsObjectType.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.stats.StatsObjectType;
import com.syratec.helper.Supplier;
import com.syratec.ws.supervisor.service.StatisticType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FieldTranslator extends com.syratec.cc.stats.FieldTranslator {
    
    /**
     * volatile lets the double-checked creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile FieldTranslator instance = null;

    /**
     * The pair selected by the last setObjectType call; addTranslation before any such call would
     * hit a null map.
     */
    private Map<String, String> currentWsToVccNames;
    private Map<String, String> currentVccToWsNames;
    
    private final Map<StatsObjectType, Map<String, String>> wsToVccNames = 
            new HashMap<StatsObjectType, Map<String, String>>(StatsObjectType.values().length);
    private final Map<StatsObjectType, Map<String, String>> vccToWsNames = 
            new HashMap<StatsObjectType, Map<String, String>>(StatsObjectType.values().length);
    
    public static FieldTranslator instance() {
        if (instance == null) {
            synchronized (FieldTranslator.class) {
                if (instance == null) {
                    instance = new FieldTranslator();
                }
            }
        }
        return instance;
    }

    protected FieldTranslator() {
        super();
        // Field initializers run only after super() returns, so the maps are created, and
        // initTranslations is called, here after them.
        for (StatsObjectType objectType : StatsObjectType.values()) {
            wsToVccNames.put(objectType, new HashMap<String, String>());
            vccToWsNames.put(objectType, new HashMap<String, String>());
        }
        initTranslations();
    }
    
    @Override
    protected void setObjectType(StatsObjectType objectType) {
        currentWsToVccNames = wsToVccNames.get(objectType);
        currentVccToWsNames = vccToWsNames.get(objectType);
        
        // Maps the type's name field to itself in both directions, so it translates unchanged
        // unless a later entry overwrites it.
        addTranslation(objectType.nameFieldName, objectType.nameFieldName, (String)null);
    }
    
    @Override
    protected void addTranslation(final String vccName, final String wsName, final String tooltip) {
        // A repeated name overwrites its earlier entry; two ws names for one vcc name leave only
        // the last in currentVccToWsNames.
        currentWsToVccNames.put(wsName, vccName);
        currentVccToWsNames.put(vccName, wsName);
    }

    @Override
    public Map<String, String> wsToVcc(StatsObjectType objectType) {
        // Read-only view of the live map, not a copy.
        return Collections.unmodifiableMap(wsToVccNames.get(objectType));
    }

    @Override
    public Map<String, String> vccToWs(StatsObjectType objectType) {
        return Collections.unmodifiableMap(vccToWsNames.get(objectType));
    }

    public Map<String, String> wsToVcc(final StatisticType statisticType) {
        return wsToVcc(statisticTypeToStatsObjectType(statisticType));
    }
    
    public Map<String, String> vccToWs(final StatisticType statisticType) {
        return vccToWs(statisticTypeToStatsObjectType(statisticType));
    }
    
    /**
     * Returns the name of a field which contains the name of an object in a data row.
     */
    public static String objectTypeNameField(StatisticType type) {
        return statisticTypeToStatsObjectType(type).nameFieldName;
    }

    public static StatsObjectType statisticTypeToStatsObjectType(final StatisticType type) {
        if (type == null) {
            throw new NullPointerException("StatisticType is null");
        }
        
        // E.g. ACDStatus yields SkillGroup; a constant not listed here raises
        // IllegalArgumentException.
        switch (type) {
            case AgentState:
                return StatsObjectType.AgentState;
            case AgentStatistics:
                return StatsObjectType.AgentStats;
            case ACDStatus:
                return StatsObjectType.SkillGroup;
            case CampaignState:
                return StatsObjectType.CampaignState;
            case OutboundCampaignManager:
                return StatsObjectType.CampaignListStats;
            case OutboundCampaignStatistics:
                return StatsObjectType.OutCampaignStats;
            case InboundCampaignStatistics:
                return StatsObjectType.InCampaignStats;
            case AutodialCampaignStatistics:
                return StatsObjectType.AutoCampaignStats;
            default:
                throw new IllegalArgumentException(
                        "Unsupported StatisticType value \""
                        + type.toString() + "\"");
        }
    }

    @Override
    protected void addTranslation(String name, String value, Supplier<String> tooltipSupplier) {
        // The tooltip supplier is discarded.
        addTranslation(name, value, (String)null);
    }
}
