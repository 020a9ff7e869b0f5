/*
 * Declares the version 12 supervisor web-service contract. It covers session view settings,
 * statistics snapshots and incremental updates, station login and agent monitoring, chat,
 * broadcast and info messaging, and lookups of users, skills, groups, permissions and disposition
 * names. It also covers campaign state changes, user limits and API versions. Each method carries
 * an @Operation tag naming an OperationType category (QUERY, QUERY_STAT, QUERY_CHANGED_STAT or
 * MODIFY) and lists the checked exceptions its callers must handle. Permissions use the v12
 * SupervisorPermission defined beside it. Most other data types come from the shared supervisor
 * service and management packages.
 */
package com.syratec.ws.supervisor.service.v12;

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

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

public interface SupervisorWebServiceV12 {

    /**
     * Tagged QUERY; it takes no input, so it declares no argument exceptions, but it does declare
     * SessionNotInitializedException.
     */
    @Operation(OperationType.QUERY)
    ViewSettings getSessionParameters()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Tagged QUERY_STAT, the same category as getStatistics and getColumnNames. It declares
     * argument exceptions for the ViewSettings input, but unlike getSessionParameters it does not
     * declare SessionNotInitializedException.
     */
    @Operation(OperationType.QUERY_STAT)
    void setSessionParameters(ViewSettings viewSettings)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UserLimitReachedException;

    /**
     * namesRow is the same Row type that getColumnNames returns. UnknownColumnException is
     * declared by no other method here. isAgentGroup is a boxed Boolean, so callers may pass null.
     */
    @Operation(OperationType.QUERY_STAT)
    Statistics getStatistics(StatisticType statisticType, Row namesRow, Boolean isAgentGroup)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UnknownColumnException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The only method tagged QUERY_CHANGED_STAT, taking start and stop as long values. It alone
     * declares UnknownTimestampException, StatisticsNotRequestedException and
     * ConfigurationChangedException, on top of the exceptions getStatistics shares.
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long start, long stop, Boolean isAgentGroup)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UnknownTimestampException, SessionNotInitializedException,
            StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

    /**
     * Returns the Row type that getStatistics accepts as namesRow, for the given StatisticType.
     */
    @Operation(OperationType.QUERY_STAT)
    Row getColumnNames(StatisticType statisticType)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Tagged MODIFY and returns StationParameters. extensionId is a boxed Integer, so it may be
     * passed as null. StationNotFoundException is declared only by this method.
     */
    @Operation(OperationType.MODIFY)
    StationParameters loginStation(String stationExtension, boolean phoneControl, String sipEndpoint, Integer extensionId)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotFoundException, UserLimitReachedException;

    /**
     * Takes no arguments, so no argument exceptions are declared. It declares
     * StationNotLoggedInException, shared with the monitoring calls, and
     * ReconnectStationException, which appears nowhere else.
     */
    @Operation(OperationType.MODIFY)
    ConnectStationResult reconnectStation()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

    /**
     * Needs both an agent name and a MonitoringMode. It declares StationNotLoggedInException,
     * AgentMonitorException and AgentNotFoundException, exactly the same set as stopMonitoring.
     */
    @Operation(OperationType.MODIFY)
    void startMonitoring(String agentName, MonitoringMode monitoringMode)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Takes only the agent name and no MonitoringMode; its exception set matches startMonitoring.
     */
    @Operation(OperationType.MODIFY)
    void stopMonitoring(String agentName)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Tagged QUERY rather than MODIFY. It declares AgentNotFoundException and
     * StationNotLoggedInException but, unlike the two monitoring calls above, not
     * AgentMonitorException.
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentName)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Returns a String, the same type that closeChatSession, removeUserFromChat, sendMsgToChat and
     * acceptChatInvite take as chatId.
     */
    @Operation(OperationType.MODIFY)
    String createChatSession()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Declares WSChatException together with the argument exceptions, as do the other
     * String-chatId chat calls below.
     */
    @Operation(OperationType.MODIFY)
    void closeChatSession(String chatId)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Addresses the invite by userName instead of a chatId; the participant is a WSRoledId, the
     * same type removeUserFromChat and sendInfoMessage use.
     */
    @Operation(OperationType.MODIFY)
    void sendChatInvite(String userName, WSRoledId participant)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            WSChatException, SessionNotInitializedException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            IncorrectArgumentException, UserLimitReachedException;

    /**
     * Takes a chat id and the WSRoledId of the participant to remove.
     */
    @Operation(OperationType.MODIFY)
    void removeUserFromChat(String chatId, WSRoledId participant)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Carries the message text as a plain String alongside the chat id.
     */
    @Operation(OperationType.MODIFY)
    void sendMsgToChat(String chatId, String messageText)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Unlike the other chat calls, chatId here is a long, not a String. It also declares neither
     * WSChatException nor any argument exception, only the common session and access set.
     */
    @Operation(OperationType.MODIFY)
    WSChatMessages receiveMessages(long chatId, long recivedMsgNum)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The boolean accept selects between accepting and declining within the same call.
     */
    @Operation(OperationType.MODIFY)
    void acceptChatInvite(String chatId, boolean accept)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Tagged MODIFY. It shares its exception set with getMySkillsIds, getMyGroupIds,
     * getMyPermissions and getDispositionsNames.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSUserRoledId> getLoggedInUsers()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns WSSkill elements from the management package.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSSkill> getMySkillsIds()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns WSAgentGroup elements from the service package.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSAgentGroup> getMyGroupIds()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Target is chosen by a BroadcastType plus a long entity id. It declares the same exception
     * set as the String-chatId chat calls, including WSChatException.
     */
    @Operation(OperationType.MODIFY)
    void sendBroadcastMessages(BroadcastType type, long enityId, String text)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * The recipient is a WSRoledId, the same type chat calls use for participants.
     */
    @Operation(OperationType.MODIFY)
    void sendInfoMessage(WSRoledId recipient, String text)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException,
            SessionNotInitializedException, MissedArgumentException,
            IncorrectArgumentException, UserLimitReachedException;

    /**
     * Tagged QUERY. It declares only five exceptions: account, login, availability, closed-session
     * and user-limit failures. It declares none for arguments, operation limits, access or server
     * errors.
     */
    @Operation(OperationType.QUERY)
    void closeSession()
            throws InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * Declares the same five exceptions as closeSession and takes no input.
     */
    @Operation(OperationType.QUERY)
    WSUserLimits getUserLimits()
            throws InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * The campaign calls here and below declare ConcurrentModificationException and campaign
     * exceptions. They do not declare SessionNotInitializedException or UserLimitReachedException.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String message)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Declares exactly the same exceptions as startCampaign and forceStopCampaign.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String message)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Same signature shape and exception set as stopCampaign.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String message)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Among the campaign calls, only this one declares WrongCampaignTypeException, alongside
     * CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String message)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes disposition names as Strings, the type getDispositionsNames returns, and a Date range.
     * It declares WrongCampaignStateException and DispositionNotFoundException instead of
     * CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String message, Collection<String> dispositions, Date lastCallTimeFrom, Date lastCallTimeTo)
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * Returns the v12 SupervisorPermission elements, the same element type that
     * SupervisorPermission.convertCollectionFromLatest produces.
     */
    @Operation(OperationType.MODIFY)
    Collection<SupervisorPermission> getMyPermissions()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns plain String names, matching the dispositions parameter of
     * resetCampaignDispositions.
     */
    @Operation(OperationType.MODIFY)
    Collection<String> getDispositionsNames()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The only method that declares java.rmi.RemoteException. It declares neither
     * SessionNotInitializedException nor UserLimitReachedException.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            RemoteException, MissedArgumentException,
            IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException;
    
}
