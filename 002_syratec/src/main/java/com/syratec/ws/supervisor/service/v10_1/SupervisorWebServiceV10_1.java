/*
 * Declares the operations of the v10_1 supervisor service: session view settings, statistics
 * snapshots and timestamped updates, station login and reconnect, agent monitoring, chat and
 * broadcast messaging, campaign control, and lookups of skills, groups, permissions and
 * disposition names. Every method carries an @Operation tag naming one OperationType (QUERY,
 * QUERY_STAT, QUERY_CHANGED_STAT or MODIFY). Every method declares SessionClosedException,
 * InvalidAccountException, UserAlreadyLoggedInException and ServiceUnavailableException, so
 * callers handle that shared set plus the exceptions specific to each call. Most values use the
 * shared supervisor service types, while permissions use this package's SupervisorPermission.
 */
package com.syratec.ws.supervisor.service.v10_1;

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

public abstract interface SupervisorWebServiceV10_1
{
    /**
     * Returns the current ViewSettings and is tagged QUERY, while its setter is tagged QUERY_STAT;
     * unlike the setter, it declares SessionNotInitializedException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY)
    public abstract ViewSettings getSessionParameters()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Declares IncorrectArgumentException and MissedArgumentException for a bad or absent
     * ViewSettings and returns nothing, so reading the settings back takes a separate call to
     * getSessionParameters.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY_STAT)
    public abstract void setSessionParameters(ViewSettings viewSettings)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

    /**
     * headersRequested is a boxed Boolean, so it may be passed as null; UnknownColumnException is
     * declared here for the column selection and for no other method.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY_STAT)
    public abstract Statistics getStatistics(StatisticType loadType, Row selectedColumns, Boolean headersRequested)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Only this method is tagged QUERY_CHANGED_STAT. It takes two primitive long timestamps and a
     * boxed rescheduleNow flag, and declares UnknownTimestampException,
     * StatisticsNotRequestedException and ConfigurationChangedException, but not
     * UnknownColumnException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY_CHANGED_STAT)
    public abstract StatisticsUpdate getStatisticsUpdate(StatisticType loadType, long lastTimestamp, long currentTimestamp, Boolean rescheduleNow)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

    /**
     * Returns the columns for one StatisticType as a Row, which is the same type that
     * getStatistics takes for selectedColumns.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY_STAT)
    public abstract Row getColumnNames(StatisticType loadType)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * cursorsUpdatePeriodInSeconds is a boxed Integer and may be null. This method declares
     * StationNotFoundException, while the later station-based calls declare
     * StationNotLoggedInException instead.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract StationParameters loginStation(String supervisorData, boolean showQueueInformation, String activePhoneNumber, Integer cursorsUpdatePeriodInSeconds)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException, UserLimitReachedException;

    /**
     * Takes no arguments and returns a ConnectStationResult; it declares
     * StationNotLoggedInException and ReconnectStationException but no argument exceptions.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract ConnectStationResult reconnectStation()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

    /**
     * The agent is given by name as a String and the mode as a MonitoringMode;
     * AgentNotFoundException and AgentMonitorException are declared together with
     * StationNotLoggedInException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void startMonitoring(String agentName, MonitoringMode monitoringMode)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Takes only the agent name, with no mode, and declares the same exceptions as
     * startMonitoring.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void stopMonitoring(String agentName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Returns the MonitoringSupervisor entries for one agent name. It declares
     * AgentNotFoundException but not AgentMonitorException, and it is tagged QUERY rather than
     * MODIFY.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY)
    public abstract Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Returns a String chat id, the same form that closeChatSession, sendChatInvite,
     * removeUserFromChat, sendMsgToChat and acceptChatInvite take.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract String createChatSession()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Unlike createChatSession, this method declares MissedArgumentException and
     * IncorrectArgumentException, which cover the chatId it takes.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void closeChatSession(String chatId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * The user is passed as a WSRoledId, not as the WSUserRoledId type that getLoggedInUsers
     * returns.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void sendChatInvite(String chatId, WSRoledId user)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, WSChatException, SessionNotInitializedException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Takes the same chatId and WSRoledId pair as sendChatInvite and declares the same set of
     * exceptions.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void removeUserFromChat(String chatId, WSRoledId user)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Declares the same exception set as the other chat calls that take a String chatId.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void sendMsgToChat(String chatId, String message)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * chatId is a primitive long here, unlike the String ids the other chat methods use; lastId is
     * also a long, and no WSChatException or argument exceptions are declared.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract WSChatMessages receiveMessages(long chatId, long lastId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * decision is a primitive boolean, so a caller must always pass an explicit true or false for
     * the given chatId.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void acceptChatInvite(String chatId, boolean decision)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Returns WSUserRoledId entries and is tagged MODIFY even though it takes no input.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract Collection<WSUserRoledId> getLoggedInUsers()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Takes no arguments, returns WSSkill entries, and declares only the common session, limit,
     * access and server exceptions.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract Collection<WSSkill> getMySkillsIds()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns WSAgentGroup entries; sendBroadcastMessages takes its group id as a primitive long.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract Collection<WSAgentGroup> getMyGroupIds()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * groupId is a primitive long and cannot be null; BroadcastType selects the broadcast kind,
     * and WSChatException is declared as it is for the chat calls.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void sendBroadcastMessages(BroadcastType broadcastType, long groupId, String message)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Addresses one user by WSRoledId instead of a group id and declares the same exceptions as
     * sendBroadcastMessages.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void sendInfoMessage(WSRoledId user, String message)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Declares only the four exceptions common to every method plus UserLimitReachedException, and
     * it is tagged QUERY.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY)
    public abstract void closeSession()
            throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * Returns WSUserLimits and declares the same short exception list as closeSession.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY)
    public abstract WSUserLimits getUserLimits()
            throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * The campaign methods take a campaign by name. Unlike the session calls above, they declare
     * ConcurrentModificationException and CampaignNotFoundException, but neither
     * SessionNotInitializedException nor UserLimitReachedException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void startCampaign(String campaignName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Has the same parameter and exception set as startCampaign.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void stopCampaign(String campaignName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares exactly the same exceptions as stopCampaign.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void forceStopCampaign(String campaignName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Adds WrongCampaignTypeException to the exception set of startCampaign.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void resetCampaign(String campaignName)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * dispositions is a Collection of String names, the same element type that
     * getDispositionsNames returns. The two bounds are java.util.Date values, and this method
     * declares WrongCampaignStateException and DispositionNotFoundException instead of
     * CampaignStateUpdateException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date afterDate, Date beforeDate)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * The elements are this package's SupervisorPermission, whose convert methods map to and from
     * the v11 type; a v11 CanMonitorIdleAgents permission has no form here.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract Collection<SupervisorPermission> getMyPermissions()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns plain String names, which is the form resetCampaignDispositions takes for its
     * dispositions argument.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.MODIFY)
    public abstract Collection<String> getDispositionsNames()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Only this method declares java.rmi.RemoteException. It returns a Versions object from the
     * admin service package and does not declare UserLimitReachedException.
     */
    @Operation(com.syratec.ws.management.limits.OperationType.QUERY)
    public abstract Versions getApiVersions()
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;
}
