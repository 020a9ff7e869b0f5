package com.syratec.ws.supervisor.service.v9_3;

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
import com.syratec.ws.supervisor.service.v9_5.SupervisorPermission;

import java.util.Collection;
import java.util.Date;

/**
 * Supervisor web service. Provides methods to view and update supervisor parameters, to retrieve real-time statistics, and
 * manage station.
 * <br><br>
 * Session initialization methods (<code>setSessionParameters</code>, <code>getSessionParameters</code>) differ
 * from other methods in that they use custom session timeout period. Common timeout is used with other methods.
 */
public interface SupervisorWebServiceV9_3 {

	/**
	 * Returns view settings.
	 * @return View settings.
	 * @throws SessionNotInitializedException Thrown when session parameters are not available,
	 *         for example when <code>setSessionParameters()</code> was not yet called in this session
	 *         or its use has not been enabled for supervisor.
	 */
	@Operation(OperationType.QUERY)
	ViewSettings getSessionParameters() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Sets view settings.
	 * View settings must contain the list of fields (columns) to be available for
	 * statistic methods: <code>getAgentGroupsStatistics</code>, <code>getAgentGroupsStatisticsUpdate</code>,
	 * <code>getAgentsStatistics</code>, <code>getAgentsStatisticsUpdate</code>, <code>getHeavyAgentsStatistics</code>,
	 * <code>getHeavyAgentsStatisticsUpdate</code>, <code>getActiveContactsStatistics</code>, <code>getActiveContactsStatisticsUpdate</code>,
	 * <code>getQueueStatistics</code>, <code>getQueueStatisticsUpdate</code>.
	 * The set of columns supported for each statistics method is defined by the domain definition.
	 * <br><br>
	 * The view settings must be set after successful supervisor login and
	 * before any other supervisor methods called. View settings must be set
	 * one time per session, trying to set them again will result in error.
	 * @param viewSettings View settings.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException Some settings are incorrect.
	 */
	@Operation(OperationType.QUERY_STAT)
	void setSessionParameters(ViewSettings viewSettings) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

	/**
	 * Returns statistics from server (latest statistics values).
	 * The statistic type defines the type of returned statistical information,
	 * the column names must be relevant to the domain type.
	 * @param statisticType Type of the statistics.
	 * @param columnNames Names of requested columns.
	 * @return Statistics for the set type.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException Either the type of statistics or column
	 * names were not set.
	 * @throws UnknownColumnException Incorrect column name (which does not match any possible column
	 *         for the definition set in the session parameters).
	 * @throws SessionNotInitializedException Thrown when the session parameters were not set by
	 *         <code>setSessionParameters()</code>.
	 * @throws ServerException Server exception.
	 */
	@Operation(OperationType.QUERY_STAT)
	Statistics getStatistics(StatisticType statisticType,
							 Row columnNames) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			IncorrectArgumentException, MissedArgumentException, UnknownColumnException, 
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Return statistics updates from the server.
	 * Returns the changes in the statistics-resource for the interval between
	 * <code>prevTimestamp</code> and <code>timestamp</code>.
	 * If prevTimestamp is NULL, use the last call time of statistic methods, timestamp is NULL by default.
	 * Two timestamps means that a time interval should be used. Only one timestamp means that the interval should be
	 * calculated as [timestamp.. current]. Two timestamps and one timestamp mean that not all updates
	 * are included and therefore they all have attribute isTotalUpdate set.
	 * <p>
	 * If timestamps are NULL together, measurement points are used for comparison not timestamps.
	 * E.g. If the previous call was getAgentStatistics and this call is getQueueStatistics with NULL timestamps,
	 * then queue statistics will be returned and all agent statistics changes will be included into queue statistics changes.
	 *
	 * @param statisticType Type of the statistics.
	 * @param prevTimestamp Previous timestamp.
	 * @param timestamp     Current timestamp.
	 * @return Statistics updates for the set type and the range of timestamps.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException One of timestamps is before
	 *                                                            the creation time of this statistics resource or there are too many changes in the defined interval.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException    Statistic type is not set or only one of timestamps is set
	 * @throws UnknownTimestampException                     Timestamp is before the creation time of the statistics resource,
	 *                                                            or the server does not maintain such timestamp
	 *                                                            or this statistic resource is disabled.
	 * @throws SessionNotInitializedException Thrown when the session parameters were not set by
	 *         <code>setSessionParameters()</code>.
	 * @throws StatisticsNotRequestedException                 The type of updates is not included into the active set
	 */
	@Operation(OperationType.QUERY_CHANGED_STAT)
	StatisticsUpdate getStatisticsUpdate(StatisticType statisticType,
										 long prevTimestamp, long timestamp) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, IncorrectArgumentException,
			MissedArgumentException, UnknownTimestampException, SessionNotInitializedException,
			StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

	/**
	 * Returns the names of all available columns for set type.
	 * @param statisticType Type of the statistics.
	 * @return Names of the available columns.
	 * @throws SessionClosedException  
	 * @throws InvalidAccountException  
	 * @throws UserAlreadyLoggedInException 
	 * @throws ServiceUnavailableException
	 * @throws OperationsLimitExceededException  
	 * @throws AccessDisallowedException  
	 * @throws ServerException 
	 * @throws IncorrectArgumentException  
	 * @throws MissedArgumentException  
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.QUERY_STAT)
	Row getColumnNames(StatisticType statisticType) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Login the station.
	 * @param stationNumberOrPhone The extension number to logged into. The form of the number depends on the value
	 * of <code>isPhoneSystem</code> parameter.
	 * @param isPhoneSystem Tells whether the supervisor is a member of the phone system domain or the system is not configured.
	 * @param webUserProfileName The user profile name. Can be null.
	 * @param attributeFilterId If set, used to filter the station and users. May be null.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException A connection with a required resource is lost.
	 * @throws InvalidAccountException Account is invalid.
	 * @throws UserAlreadyLoggedInException Concurrent logins are disallowed and the account is logged in.
	 * @throws SessionClosedException Session has been closed.
	 * @throws StationNotFoundException Station with the set number not found.
	 * @throws IncorrectArgumentException Null number value was set.
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	StationParameters loginStation(String stationNumberOrPhone,
			boolean isPhoneSystem,
			String webUserProfileName,
			Integer attributeFilterId) throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException, UserLimitReachedException;

	/**
	 * Try to reconnect station. This is only authorized to LOGOUTed station.
	 *
	 * @return Result of the station reconnection.
	 * @throws StationNotLoggedInException Station is not logged in.
	 * @throws com.syratec.ws.supervisor.exceptions.ReconnectStationException Station cannot be reconnected, or this is LOGIN station.
	 * @throws ServiceUnavailableException
	 * @throws SessionClosedException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServerException
	 * @throws InvalidAccountException
	 * @throws OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	ConnectStationResult reconnectStation() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, StationNotLoggedInException,
			ReconnectStationException, UserLimitReachedException;

	/**
	 * Listen or barge to the agent. This is only authorized to stations that are oriented for agent monitoring;
	 * listen is enabled to the supervisors, and barge to the managers.
	 *
	 * @param agentName         The name of the agent to listen to/barge in.
	 * @param monitoringType    Listen or barge monitoring.
	 * @throws StationNotLoggedInException Thrown when there is no station logged into.
	 * @throws AgentNotFoundException Thrown when agent is not found in the current supervisor configuration or is suspended.
	 * @throws AgentMonitorException Thrown when monitoring is unavailable for agent - either agent is not available or another supervisor/manager is already monitoring or barging into agent's conversation.
	 * @throws ServiceUnavailableException
	 * @throws SessionClosedException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServerException
	 * @throws InvalidAccountException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void startMonitoring(String agentName, MonitoringMode monitoringType)  throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException,
			MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * Stop to listen/barge to agent. This method selects stops monitoring any current agent.
	 * Station must be logged in and in MonitoredStationLoggedIn mode.
	 *
	 * @throws AgentNotFoundException Thrown when the agent name is null or agent does not exist.
	 * @throws StationNotLoggedInException Thrown when station is not logged in or not in MonitoredStationLoggedIn mode.
	 * @throws ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws ServerException Server exception.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 * @throws AgentMonitorException Thrown when the agent selected is not in the current station Account configuration
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void stopMonitoring(String agentName) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException,
			MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Returns list of the supervisors currently listening to or barging on selected call.
     *
     * @throws AgentNotFoundException when agent with such name is not found.
     * @throws com.syratec.ws.exceptions.IncorrectArgumentException
     *
     * @return collection of names of the supervisors listening or barging in selected conversation.
     * 
     * @throws AgentNotFoundException Thrown when the agent name is null or agent does not exist.
     * @throws StationNotLoggedInException Thrown when station is not logged in or not in MonitoredStationLoggedIn mode.
     * @throws ServiceUnavailableException Thrown when the connection with some resource was lost.
     * @throws SessionClosedException Thrown when session is closed.
     * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
     * @throws ServerException Server exception.
     * @throws InvalidAccountException Thrown when supervisor account used is undefined
     * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentName) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, IncorrectArgumentException,
			MissedArgumentException, StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * Create new chat.
	 *
	 * @return  chatId The new chat identifier
	 * @throws WSChatException when chat is not created 
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws SessionNotInitializedException when session parameters are not available.
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	String createChatSession() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Close the chat. After chat is closed the chatId becomes invalid.
	 *
	 * @param chatId The identifier of chat to be closed
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws MissedArgumentException when chatId is null
	 * @throws SessionNotInitializedException when session parameters are not available.
	 * @throws WSChatException when chat is not opened 
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void closeChatSession(String chatId) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Send the invite message to the user which id is set.
	 *
	 * @param chatId The identifier of the chat
	 * @param user   RoledId of the user to be invited
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws SessionNotInitializedException when session parameters are not available | when MsgServer is unavailable
	 * @throws ServerException Server exception.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException         when chat session is not started
	 * @throws WSChatException              when user is not available 
	 * @throws MissedArgumentException     if userId is unset
	 * @throws IncorrectArgumentException  chatId is unknown or non-chat  
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void sendChatInvite(String chatId, WSRoledId user) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			WSChatException, SessionNotInitializedException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Remove the user from the chat. Chat is dismissed if no users remain.
	 *
	 * @param chatId The identifier of the chat
	 * @param user   RoledId of the user to be deleted
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws IncorrectArgumentException unknown or non-chat chatId
	 * @throws WSChatException
	 * @throws SessionNotInitializedException
	 * @throws MissedArgumentException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void removeUserFromChat(String chatId, WSRoledId user) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Send the message to the participants of chat.
	 *
	 * @param chatId The identifier of the chat
	 * @param text   The text of the message
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws IncorrectArgumentException unknown or non-chat chatId
	 * @throws WSChatException
	 * @throws SessionNotInitializedException
	 * @throws MissedArgumentException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void sendMsgToChat(String chatId, String text) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Receives messages from chat. Gets the text of new messages grouped by chat they belong to.
	 *
	 * @param firstChatId shows that all messages since  this one will be received (incl this one)
	 * @param msgTimeId   shows that all messages after chat and before msg  will be received (including this one)
	 * @return accumulated information about all chats from which messages were received
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws SessionNotInitializedException when MsgServer is unavailable 
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	WSChatMessages receiveMessages(long firstChatId, long msgTimeId) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Accepts or declines a chat invite.
	 *
	 * @param chatId The identifier of the chat
	 * @param accept accept or decline the chat invite
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException Server exception.
	 * @throws WSChatException
	 * @throws SessionNotInitializedException
	 * @throws MissedArgumentException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void acceptChatInvite(String chatId, boolean accept) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;


	/**
	 * Returns list of all users currently logged in .
	 *
	 * @return collection of user roledIds
	 * @throws SessionClosedException      Session have been closed.
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException     WS account is unknown
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	Collection<WSUserRoledId> getLoggedInUsers() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;



	/**
	 * Returns list of all skill names, identifiers and descriptions.
	 *
	 * @return a collection of all skill objects.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException
	 *          WS account is unknown.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 *          Service is unavailable.
	 * @throws SessionClosedException Session have been close.
	 * @throws UserAlreadyLoggedInException
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	Collection<WSSkill> getMySkillsIds() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;


	/**
	 * Returns list of the agent groups available to the supervisor.
	 *
	 * @return collection of agent groups
	 * @throws com.syratec.ws.exceptions.InvalidAccountException
	 *          WS account is unknown
	 * @throws SessionClosedException      Session have been closed.
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	Collection<WSAgentGroup> getMyGroupIds() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;


	/**
	 * Send the broadcast message to agent, skill or group.
	 *
	 * @param broadcastType Skill Group or User
	 * @param recepientId   identifier of the message recepient(s)
	 * @param text          text of the broadcast message
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException             Server exception.
	 * @throws IncorrectArgumentException  an argument is incorrect
	 * @throws WSChatException
	 * @throws SessionNotInitializedException
	 * @throws MissedArgumentException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void sendBroadcastMessages(BroadcastType broadcastType, long recepientId, String text)
			throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;



	/**
	 * Send the info  message to the user, which is identified by roledId
	 *
	 * @param user RoledId of the agent to whom message is sent
	 * @param text The text of the message
	 *
	 * @throws SessionClosedException Thrown when session is closed.
	 * @throws UserAlreadyLoggedInException Thrown when concurrent logins are disallowed and the account is already logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Thrown when the connection with some resource was lost.
	 * @throws InvalidAccountException Thrown when supervisor account used is undefined
	 *
	 * @throws ServerException             Server exception.
	 * @throws IncorrectArgumentException  an argument is incorrect
	 * @throws WSChatException
	 * @throws SessionNotInitializedException
	 * @throws MissedArgumentException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException  Operations limit is exceeded.  <b>CAUTION<b> Calling method leads to the greater limit exceed.
	 */
	@Operation(OperationType.MODIFY)
	void sendInfoMessage(WSRoledId user, String text) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;



	/**
	 * Ends session. Use this method instead of <code>java.io.Closeable.close</code>
	 * to allow the new session creation.
	 * The method <code>close()</code> closes service client itself and does not allow creation of new service clients for the same account.
	 *
	 * @throws InvalidAccountException         WS account is unknown
	 * @throws UserAlreadyLoggedInException          Concurrent logins disallowed and the user is logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Service unavailable
	 * @throws SessionClosedException          Session was already closed
	 */
	@Operation(OperationType.QUERY)
	void closeSession() throws InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * Returns current web service user limits.
	 *
	 * @return Object containing active limits.
	 * @throws InvalidAccountException         WS account is unknown
	 * @throws UserAlreadyLoggedInException          Concurrent logins disallowed and the user is logged in.
	 * @throws com.syratec.ws.exceptions.ServiceUnavailableException Service unavailable
	 * @throws SessionClosedException          Session was already closed
	 * @throws UserLimitReachedException
	 */
	@Operation(OperationType.QUERY)
	WSUserLimits getUserLimits() throws InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * Starts campaign
	 * @param campaignName Campaign name
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws ConcurrentModificationException Thrown when attempt to modify campaign by multiple sources
	 * @throws CampaignNotFoundException Thrown when campaign not found
	 * @throws CampaignStateUpdateException Thrown when state update fails
	 * @throws MissedArgumentException Thrown when campaign name not set
	 */
	@Operation(OperationType.MODIFY)
	void startCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Stops campaign
	 * @param campaignName Campaign name
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws ConcurrentModificationException Thrown when attempt to modify campaign by multiple sources
	 * @throws CampaignNotFoundException Thrown when campaign not found
	 * @throws CampaignStateUpdateException Thrown when state update fails
	 * @throws MissedArgumentException Thrown when campaign name not set
	 */
	@Operation(OperationType.MODIFY)
	void stopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Force-stops campaign (all current calls will be finished regardless scripts state)
	 * @param campaignName Campaign name
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws ConcurrentModificationException Thrown when attempt to modify campaign by multiple sources
	 * @throws CampaignNotFoundException Thrown when campaign not found
	 * @throws CampaignStateUpdateException Thrown when state update fails
	 * @throws MissedArgumentException Thrown when campaign name not set
	 */
	@Operation(OperationType.MODIFY)
	void forceStopCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Reset all numbers of campaign (including all attempts, dnc flags, etc)
	 * @param campaignName Campaign name
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws ConcurrentModificationException Thrown when attempt to modify campaign by multiple sources
	 * @throws CampaignNotFoundException Thrown when campaign not found
	 * @throws CampaignStateUpdateException Thrown when campaign state update fails
	 * @throws MissedArgumentException Thrown when campaign name not set
	 * @throws WrongCampaignTypeException Thrown when campaign type is not APC or IC
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaign(String campaignName) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

	/**
	 * Reset all numbers of campaign with one of the selected dispositions between the specified date-time range
	 * (including all attempts, dnc flags, etc)
	 * @param campaignName Campaign name
	 * @param dispositionNames Collection of dispositions. The collection must not be empty.
	 * @param startDate Start of the date-time range
	 * @param endDate End of the date-time range
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws ConcurrentModificationException Thrown when attempt to modify campaign by multiple sources
	 * @throws CampaignNotFoundException Thrown when campaign not found
	 * @throws WrongCampaignStateException Thrown when campaign state is not stopped
	 * @throws MissedArgumentException Thrown when campaign name not set
	 * @throws DispositionNotFoundException Thrown when disposition not found
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaignDispositions(String campaignName, Collection<String> dispositionNames, Date startDate, Date endDate) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


	/**
	 * Returns list all supervisor's permissions
	 * @return  Returns list of all active supervisor's permissions
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws UserAlreadyLoggedInException Thrown when user is logged in from another endpoint
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws SessionNotInitializedException thrown when server is busy
	 * @throws UserLimitReachedException
	 */
	@Operation(OperationType.MODIFY)
	Collection<SupervisorPermission> getMyPermissions() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Returns the names of all dispositions.
	 *
	 * @return List of all dispositions names in domain
	 * @throws SessionClosedException Thrown when session was closed
	 * @throws InvalidAccountException Thrown when account is invalid
	 * @throws UserAlreadyLoggedInException Thrown when user is logged in from another endpoint
	 * @throws ServiceUnavailableException Thrown when service unavailable
	 * @throws SessionNotInitializedException thrown when server is busy
	 * @throws UserLimitReachedException
	 */
	@Operation(OperationType.MODIFY)
	Collection<String> getDispositionsNames() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;


}
