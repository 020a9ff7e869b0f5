/*
 * Declares the contract of a supervisor web service as one Java interface with no fields and no
 * default methods. It covers session view settings, statistics snapshots and incremental updates,
 * station login and agent monitoring, chat and broadcast messaging, and campaign control. It also
 * covers lookups of the caller's limits, skills, groups, permissions, dispositions and API
 * versions. Every method carries an @Operation annotation naming one OperationType: QUERY,
 * QUERY_STAT, QUERY_CHANGED_STAT or MODIFY. No method takes a session or user argument, and every
 * throws clause names SessionClosedException, InvalidAccountException,
 * UserAlreadyLoggedInException and ServiceUnavailableException.
 */
package com.syratec.ws.supervisor.service.v10_2;

import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.exceptions.UserLimitReachedException;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.supervisor.exceptions.AgentMonitorException;
import com.syratec.ws.supervisor.exceptions.AgentNotFoundException;
import com.syratec.ws.supervisor.exceptions.ConfigurationChangedException;
import com.syratec.ws.supervisor.exceptions.ReconnectStationException;
import com.syratec.ws.supervisor.exceptions.SessionNotInitializedException;
import com.syratec.ws.supervisor.exceptions.StationNotFoundException;
import com.syratec.ws.supervisor.exceptions.StationNotLoggedInException;
import com.syratec.ws.supervisor.exceptions.StatisticsNotRequestedException;
import com.syratec.ws.supervisor.exceptions.UnknownColumnException;
import com.syratec.ws.supervisor.exceptions.UnknownTimestampException;
import com.syratec.ws.supervisor.exceptions.WSChatException;
import com.syratec.ws.supervisor.management.WSSkill;
import com.syratec.ws.supervisor.management.WSUserLimits;
import com.syratec.ws.supervisor.management.WSUserRoledId;
import com.syratec.ws.supervisor.service.BroadcastType;
import com.syratec.ws.supervisor.service.ConnectStationResult;
import com.syratec.ws.supervisor.service.MonitoringMode;
import com.syratec.ws.supervisor.service.MonitoringSupervisor;
import com.syratec.ws.supervisor.service.Row;
import com.syratec.ws.supervisor.service.StationParameters;
import com.syratec.ws.supervisor.service.StatisticType;
import com.syratec.ws.supervisor.service.Statistics;
import com.syratec.ws.supervisor.service.StatisticsUpdate;
import com.syratec.ws.supervisor.service.ViewSettings;
import com.syratec.ws.supervisor.service.WSAgentGroup;
import com.syratec.ws.supervisor.service.WSChatMessages;
import com.syratec.ws.supervisor.service.WSRoledId;
import com.syratec.ws.supervisor.service.v10_1.SupervisorPermission;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

/**
 * An implementing method may throw fewer of the checked exceptions listed here but no new ones, so
 * adding an exception to a throws clause changes the contract for every implementer and for every
 * caller that uses this type.
 */
public interface SupervisorWebServiceV10_2 {
    /**
     * Returns the same ViewSettings type that setSessionParameters accepts. This getter is tagged
     * QUERY and declares SessionNotInitializedException, while the setter is tagged QUERY_STAT and
     * does not declare it.
     */
    @Operation(OperationType.QUERY)
    ViewSettings getSessionParameters() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    @Operation(OperationType.QUERY_STAT)
    void setSessionParameters(ViewSettings sessionParameters) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

    /**
     * statisticsConfig and the boxed Boolean responseCountLimit are reference types, so a caller
     * can pass null, and the declared MissedArgumentException and IncorrectArgumentException are
     * the checked ways to reject such input. UnknownColumnException is declared by no other method
     * in this interface.
     */
    @Operation(OperationType.QUERY_STAT)
    Statistics getStatistics(StatisticType statisticType, Row statisticsConfig, Boolean responseCountLimit) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The only method tagged QUERY_CHANGED_STAT. For one StatisticType it takes two primitive long
     * timestamps and returns a StatisticsUpdate instead of a full Statistics. Unlike
     * getStatistics, it declares UnknownTimestampException, StatisticsNotRequestedException and
     * ConfigurationChangedException, so a caller needs a handler for each. postEmptyRows is a
     * boxed Boolean and can be null.
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long lastSynchronizeTime, long newSynchronizeTime, Boolean postEmptyRows) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

    /**
     * Returns a Row, the same type getStatistics takes as statisticsConfig, for the given
     * StatisticType.
     */
    @Operation(OperationType.QUERY_STAT)
    Row getColumnNames(StatisticType statisticType) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * connectionTypeId is a boxed Integer and may be null, whereas voip is a primitive boolean
     * that always carries a value. StationNotFoundException is declared only by this method.
     */
    @Operation(OperationType.MODIFY)
    StationParameters loginStation(String stationName, boolean voip, String phoneNumber, Integer connectionTypeId) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException, UserLimitReachedException;

    /**
     * Takes no station argument yet declares StationNotLoggedInException, so the station it acts
     * on is not given in the call. ReconnectStationException is declared only here.
     */
    @Operation(OperationType.MODIFY)
    ConnectStationResult reconnectStation() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

    /**
     * startMonitoring and stopMonitoring name the agent by a String alone, and only start takes a
     * MonitoringMode. Both declare AgentMonitorException, which getMonitoringSupervisors does not.
     * All three declare StationNotLoggedInException and AgentNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void startMonitoring(String agentName, MonitoringMode monitoringMode) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    void stopMonitoring(String agentName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Tagged QUERY, unlike the two monitoring calls around it, and returns a Collection of
     * MonitoringSupervisor for one agent name.
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Returns the chat session id as a String. closeChatSession, sendChatInvite,
     * removeUserFromChat and sendMsgToChat take that String form, and acceptChatInvite takes a
     * String named chatId.
     */
    @Operation(OperationType.MODIFY)
    String createChatSession() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    void closeChatSession(String chatSessionId) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Invites, removals and info messages address a user as WSRoledId, while getLoggedInUsers
     * returns WSUserRoledId, a separate type from the management package. This interface offers no
     * conversion between the two.
     */
    @Operation(OperationType.MODIFY)
    void sendChatInvite(String chatSessionId, WSRoledId user) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, WSChatException, SessionNotInitializedException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    void removeUserFromChat(String chatSessionId, WSRoledId user) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    void sendMsgToChat(String chatSessionId, String text) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Takes chatSessionId as a primitive long, unlike the String id that createChatSession returns
     * and the other chat methods take, so a caller has to convert between the two forms. It is
     * tagged MODIFY, and unlike the other chat methods it declares no WSChatException,
     * MissedArgumentException or IncorrectArgumentException.
     */
    @Operation(OperationType.MODIFY)
    WSChatMessages receiveMessages(long chatSessionId, long messageThreshold) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * One call carries the answer to an invitation in the acceptInvite flag, instead of having
     * separate methods for each outcome.
     */
    @Operation(OperationType.MODIFY)
    void acceptChatInvite(String chatId, boolean acceptInvite) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * This method, getMySkillsIds, getMyGroupIds, getMyPermissions and getDispositionsNames take
     * no arguments, return collections and are tagged MODIFY, not QUERY.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSUserRoledId> getLoggedInUsers() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    Collection<WSSkill> getMySkillsIds() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    Collection<WSAgentGroup> getMyGroupIds() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * skillGroupId is a primitive long, so unlike the String and WSRoledId arguments of
     * sendInfoMessage it can never be null.
     */
    @Operation(OperationType.MODIFY)
    void sendBroadcastMessages(BroadcastType broadcastType, long skillGroupId, String text) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    void sendInfoMessage(WSRoledId targetUser, String text) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * closeSession and getUserLimits are the only methods here that declare none of
     * ServerException, OperationsLimitExceededException and AccessDisallowedException. Any failure
     * they report must be one of their five listed exceptions or an unchecked one.
     */
    @Operation(OperationType.QUERY)
    void closeSession() throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    @Operation(OperationType.QUERY)
    WSUserLimits getUserLimits() throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * The campaign methods identify a campaign by name and declare ConcurrentModificationException
     * and CampaignNotFoundException. None of them declares SessionNotInitializedException or
     * UserLimitReachedException. The ConcurrentModificationException here is the one imported from
     * the service's exceptions package, not the java.util class.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares exactly the same exceptions as stopCampaign, so the two signatures alone do not
     * tell them apart.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Of the four campaign methods that take only a name, only this one also declares
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a Collection<String> of dispositions, the type getDispositionsNames returns, plus two
     * java.util.Date bounds. It declares WrongCampaignStateException and
     * DispositionNotFoundException in place of CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date callDateFrom, Date callDateTo) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * Returns SupervisorPermission from the v10_1 package, so this interface reuses that type
     * instead of declaring its own.
     */
    @Operation(OperationType.MODIFY)
    Collection<SupervisorPermission> getMyPermissions() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    @Operation(OperationType.MODIFY)
    Collection<String> getDispositionsNames() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The only method that declares java.rmi.RemoteException. It is tagged QUERY and returns the
     * Versions type from the admin service package.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;
}
