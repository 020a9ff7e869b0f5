/*
 * Declares the remote calls a supervisor client makes beyond those inherited from CCUserSession.
 * These cover statistics, station and SIP proxy lookups, agent monitoring, chat and broadcast
 * messaging, and lookups of skills, groups and limits. Every call declares RemoteException, so a
 * caller must handle a transport failure on any of them. The chat calls also declare
 * ChatException, except receiveMessages.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.jms.ChatException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.spi.UserRoledId;
import com.syratec.cc.spi.WSBroadcastType;
import com.syratec.cc.stats.StatsObjectType;
import com.syratec.cc.stats.ws.ChangedStatsInfo;
import com.syratec.cc.stats.ws.ObjectValue;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.station.StationInfo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import javax.ejb.ObjectNotFoundException;

/**
 * Remote session of a supervisor, as used by the supervisor web service.
 */
public interface CCExtendedSupervisorSession extends CCUserSession {

    String getStationName() throws RemoteException;

    /**
     * Returns nothing. getFullStatistics and getStatisticsChanges take no time range, so the
     * range, roll period, time zone and shift start are passed in only here.
     */
    void statisticsSubscribe(TimeRange timeRange, long rollPeriod, int timeZone, int shiftStart) throws RemoteException;

    Set<String> getStatisticsFields(StatsObjectType type) throws RemoteException;

    List<ObjectValue> getFullStatistics(StatsObjectType type, Boolean showOnlyMySkills) throws RemoteException, WsStatisticsException;

    /**
     * Takes the same arguments as getFullStatistics but returns a ChangedStatsInfo instead of a
     * list of values. Both may throw WsStatisticsException.
     */
    ChangedStatsInfo getStatisticsChanges(StatsObjectType type, Boolean showOnlyMySkills) throws RemoteException, WsStatisticsException;

    String getSipProxy() throws RemoteException, ObjectNotFoundException;

    String getBackupSipProxy() throws RemoteException, ObjectNotFoundException;

    StationInfo getStationInfo(String stationName) throws RemoteException, ObjectNotFoundException;

    Integer reconnectStation() throws RemoteException;

    Integer restartStation() throws RemoteException;

    void monitorAgent(String agentName, MonitorType monitorType) throws RemoteException, MonitorAgentException, NameNotFoundException;

    AgentStateValue getAgentStateValue(String agentName) throws RemoteException, NameNotFoundException;

    /**
     * Returns the chat id as a String. closeChatSession, sendMsgToChat, acceptChatInvite,
     * sendChatInvite and removeUserFromChat all take a chat id of that type.
     */
    String createChatSession() throws RemoteException, ChatException;

    void closeChatSession(String chatId) throws RemoteException, ChatException;

    void sendMsgToChat(String chatId, String text) throws RemoteException, ChatException;

    /**
     * Takes only a previous timestamp and no chat id. Unlike the other chat calls, it does not
     * declare ChatException.
     */
    WSChatMsgs receiveMessages(long previousTimestamp) throws RemoteException;

    void acceptChatInvite(String chatId, boolean accepted) throws RemoteException, ChatException;

    Collection<UserRoledId> getLoggedInUsers() throws RemoteException;

    Collection<UserSkillLevelValue> getMySkillsIds() throws RemoteException;

    Collection<AgentGroupFullValue> getMyGroupIds() throws RemoteException;

    void resetCampaignDispositions(Long campaignId, Collection<Long> collection, long time, long time2, Object value, Object value2) throws RemoteException, NameNotFoundException, IllegalCampaignStateException;

    UserLimits getUserLimits() throws RemoteException;

    Long getObjectIdByName(ObjectType objectType, String name) throws RemoteException, NameNotFoundException;

    /**
     * The user is addressed by an id and a role string together, here and in removeUserFromChat
     * and sendInfoMessage.
     */
    void sendChatInvite(String chatId, Long userId, String role) throws RemoteException, ChatException;

    void removeUserFromChat(String chatId, Long userId, String role) throws RemoteException, ChatException;

    void sendBroadcastMessages(WSBroadcastType wSBroadcastType, long specId, String text) throws RemoteException, ChatException;

    void sendInfoMessage(Long userId, String role, String text) throws RemoteException, ChatException;
}
