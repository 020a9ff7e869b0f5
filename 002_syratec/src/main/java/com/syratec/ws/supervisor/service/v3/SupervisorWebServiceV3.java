/*
 * Declares the remote operations a supervisor client can call. They cover view settings,
 * statistics snapshots and time-windowed updates, station login and reconnect, agent monitoring,
 * chat and broadcast messaging, lookups of users, skills, groups, permissions and disposition
 * names, and campaign state changes. Each method is tagged with an @Operation annotation whose
 * OperationType (QUERY, QUERY_STAT, QUERY_CHANGED_STAT or MODIFY) comes from the management.limits
 * package. Every failure is a checked exception. SessionClosedException, InvalidAccountException,
 * UserAlreadyLoggedInException and ServiceUnavailableException appear on every method, so each
 * caller must handle them.
 */
package com.syratec.ws.supervisor.service.v3;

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

import java.util.Collection;
import java.util.Date;

/**
 * Supervisor Web Service Interface
 */

public interface SupervisorWebServiceV3 
{
    /**
     * Tagged QUERY, while its counterpart setSessionParameters is tagged QUERY_STAT. Returns the
     * current ViewSettings and, unlike the setter, declares SessionNotInitializedException.
     */
    @Operation(OperationType.QUERY)
    ViewSettings getSessionParameters() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Accepts a ViewSettings and declares IncorrectArgumentException and MissedArgumentException
     * for argument problems. Unlike the getter and the statistics calls below, it does not declare
     * SessionNotInitializedException.
     */
    @Operation(OperationType.QUERY_STAT)
    void setSessionParameters(ViewSettings viewSettings) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

     /**
      * Returns a Statistics snapshot for one StatisticType, narrowed by a Row of filters.
      * UnknownColumnException is declared here and on no other method, so callers building filter
      * rows need a path for that failure.
      */
     @Operation(OperationType.QUERY_STAT)
    Statistics getStatistics(StatisticType statisticType, Row filters) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * The only method tagged QUERY_CHANGED_STAT. The window is given as two primitive long values,
     * so neither bound can be null. StatisticsNotRequestedException and
     * ConfigurationChangedException are declared on this method alone, alongside
     * UnknownTimestampException, and each needs its own handling path in the caller.
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long startTime, long endTime) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

     /**
      * Tagged QUERY_STAT like getStatistics. It returns the same Row type that getStatistics takes
      * as its filters argument.
      */
     @Operation(OperationType.QUERY_STAT)
    Row getColumnNames(StatisticType statisticType) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Tagged MODIFY. forceLogout is a boxed Integer, so unlike the primitive boolean elevated it
     * may be passed as null. Declares StationNotFoundException, which no other method declares,
     * and returns StationParameters.
     */
    @Operation(OperationType.MODIFY)
    StationParameters loginStation(String stationName, boolean elevated, String stationPhoneNumber, Integer forceLogout) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException, UserLimitReachedException;

    /**
     * Takes no station name, unlike loginStation. It declares StationNotLoggedInException and
     * ReconnectStationException and returns a ConnectStationResult rather than StationParameters.
     */
    @Operation(OperationType.MODIFY)
    ConnectStationResult reconnectStation() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

    /**
     * Pairs an agent user name with a MonitoringMode. Along with stopMonitoring it is one of only
     * two methods to declare AgentMonitorException, and it also declares
     * StationNotLoggedInException and AgentNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void startMonitoring(String agentUserName, MonitoringMode monitoringMode) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Declares exactly the same exceptions as startMonitoring but takes no MonitoringMode, only
     * the agent user name.
     */
    @Operation(OperationType.MODIFY)
    void stopMonitoring(String agentUserName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Tagged QUERY, unlike the two monitoring calls above. It keeps their
     * StationNotLoggedInException and AgentNotFoundException but drops AgentMonitorException.
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentUserName)throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Takes no arguments and returns a String. The chat methods that follow each take a String
     * chatId. It declares WSChatException but no argument exceptions.
     */
    @Operation(OperationType.MODIFY)
    String  createChatSession() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, UserLimitReachedException;    

    /**
     * Needs a chatId and declares MissedArgumentException and IncorrectArgumentException for
     * absent or rejected values, plus WSChatException.
     */
    @Operation(OperationType.MODIFY)
    void  closeChatSession(String chatId) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;    

    /**
     * Targets one participant through a WSRoledId. Apart from ServiceUnavailableException, which
     * is listed twice, its exceptions match removeUserFromChat's.
     */
    @Operation(OperationType.MODIFY)
    void sendChatInvite(String chatId, WSRoledId userAgentId) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, WSChatException, SessionNotInitializedException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;    
    
    /**
     * Same signature shape as sendChatInvite, a chatId plus a WSRoledId, and the same exception
     * contract.
     */
    @Operation(OperationType.MODIFY)
    void removeUserFromChat(String chatId, WSRoledId userAgentId) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;    

    /**
     * Takes the chatId and the message text as two Strings. Its exceptions match the other
     * per-chat calls.
     */
    @Operation(OperationType.MODIFY)
    void sendMsgToChat(String chatId, String msg) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;    

    /**
     * Both marker and daysBack are primitive longs, so neither can be null. It declares neither
     * WSChatException nor any argument exception, unlike the other chat methods.
     */
    @Operation(OperationType.MODIFY)
    WSChatMessages receiveMessages(long marker, long daysBack) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;   

    /**
     * The boolean accept lets one method serve both acceptance and refusal of an invite for the
     * given chatId.
     */
    @Operation(OperationType.MODIFY)
    void acceptChatInvite(String chatId, boolean accept) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;    

    /**
     * Tagged MODIFY although it returns a collection. It shares its nine-exception list with
     * getMySkillsIds and getMyGroupIds.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSUserRoledId> getLoggedInUsers() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns WSSkill values and declares the same exceptions as getLoggedInUsers.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSSkill> getMySkillsIds() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns WSAgentGroup values and declares the same exceptions as getLoggedInUsers.
     */
    @Operation(OperationType.MODIFY)
    Collection<WSAgentGroup> getMyGroupIds() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * A BroadcastType together with a primitive long id selects the recipients, so the id cannot
     * be null. It declares WSChatException and both argument exceptions.
     */
    @Operation(OperationType.MODIFY)
    void sendBroadcastMessages(BroadcastType broadcastType, long id, String message) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;   

    /**
     * Addresses one recipient through a WSRoledId, as sendChatInvite does. It declares the same
     * exceptions as sendBroadcastMessages.
     */
    @Operation(OperationType.MODIFY)
    void sendInfoMessage(WSRoledId userAgentId, String msg) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Tagged QUERY and shares its five-exception list with getUserLimits. Neither declares
     * ServerException, OperationsLimitExceededException or AccessDisallowedException.
     */
    @Operation(OperationType.QUERY)
    void closeSession() throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

    /**
     * Returns WSUserLimits and has the same short exception contract as closeSession.
     */
    @Operation(OperationType.QUERY)
    WSUserLimits getUserLimits() throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * The campaign calls address a campaign by name. None of them declares
	 * UserLimitReachedException or SessionNotInitializedException, but each declares
	 * ConcurrentModificationException and CampaignNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void startCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Declares exactly the same exceptions as startCampaign, including
	 * CampaignStateUpdateException.
	 */
	@Operation(OperationType.MODIFY)
	void stopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Same parameter and exception list as stopCampaign. The two are told apart only by which
	 * method the client calls.
	 */
	@Operation(OperationType.MODIFY)
	void forceStopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Adds WrongCampaignTypeException to the exceptions declared by startCampaign, stopCampaign
	 * and forceStopCampaign. No other method declares it.
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Takes several disposition names plus a java.util.Date range. It declares
	 * WrongCampaignStateException and DispositionNotFoundException, and unlike the other campaign
	 * calls it does not declare CampaignStateUpdateException.
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaignDispositions(String campaignName, Collection<String> dispositionName, Date fromDate, Date toDate) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;
	
    /**
     * SupervisorPermission has no import, so it resolves from this interface's own package. The
     * method shares getLoggedInUsers's exception list.
     */
    @Operation(OperationType.MODIFY)
    Collection<SupervisorPermission> getMyPermissions() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;  
    
    /**
     * Returns plain Strings, the same element type that resetCampaignDispositions takes for its
     * disposition names.
     */
    @Operation(OperationType.MODIFY)
    Collection<String> getDispositionsNames() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;    
}
