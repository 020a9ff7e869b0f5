package com.syratec.ws.supervisor.service.v2;

import com.syratec.ws.exceptions.AccessDisallowedException;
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
import com.syratec.ws.supervisor.service.WSAgentGroup;
import com.syratec.ws.supervisor.service.WSChatMessages;
import com.syratec.ws.supervisor.service.WSRoledId;
import com.syratec.ws.supervisor.service.v1.StatisticsUpdate;
import com.syratec.ws.supervisor.service.v1.ViewSettings;

import java.util.Collection;

public interface SupervisorWebServiceV2 {

	/**
	 * Operation - {@code getSessionParameters}
	 * <br><br>
	 */
	@Operation(OperationType.QUERY)
	ViewSettings getSessionParameters() 
		throws SessionClosedException, InvalidAccountException, 
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;
	
	
	/**
	 * Operation - {@code setSessionParameters}
	 * <br><br>,
	 * Permissions:
	 * <br>
	 * Permission 'View' must be added to the permissions models.
	 * 
	 * @param settings - {@code 'ViewSettings'}
	 **/	
	@Operation(OperationType.QUERY_STAT)
	void	setSessionParameters(
			ViewSettings settings
	) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException, AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

	
	/**
	 * Operation - {@code getStatistics}
	 * <br><br>,
	 * Permissions:
	 * <br>
	 * Permission 'View' must be added to the permissions models.
	 * 
	 * @param statisticType -  must be one of {@code [AGENTS, DESKTOPS, SKILLS, DESKTPOPS_SUMMARY, CAMPAIGNS, MAIN]}
	 * <br>
	 * @param customFields - contains {@code 'Row Names'}
	 **/	
	@Operation(OperationType.QUERY_STAT)
	Statistics	getStatistics(
			StatisticType statisticType,
			Row customFields
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException, AccessDisallowedException, ServerException,
		IncorrectArgumentException, MissedArgumentException, UnknownColumnException, SessionNotInitializedException, UserLimitReachedException;


	
	/**
	 * Operation - {@code getStatisticsUpdate}
	 * <br><br>,
	 * Permissions:
	 * <br>
	 * Permission 'View' must be added to the permissions models.
	 * 
	 * @param statisticType -  must be one of {@code [AGENTS, DESKTOPS, SKILLS, DESKTPOPS_SUMMARY, CAMPAIGNS, MAIN]}
	 * <br>
	 * @param lastUpdate
	 *            - contains {@code 'Last Timestamp'} of update
	 **/
	@Operation(OperationType.QUERY_CHANGED_STAT)
	StatisticsUpdate getStatisticsUpdate(
			 StatisticType    statisticType, 
			 long 		      lastUpdate,
             long             associatedRequest
	) throws SessionClosedException,  InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException, AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, UnknownTimestampException, SessionNotInitializedException, 
		StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;
			
	/**
	 * Operation - {@code getColumnNames}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'View' must be added to the permissions models.
	 * 
	 * @param statisticType -  must be one of {@code [AGENTS, DESKTOPS, SKILLS, DESKTPOPS_SUMMARY, CAMPAIGNS, MAIN]}
	 * <br>
	 * @return {@link Row} - {@code columnOrder}.
	 */	
	@Operation(OperationType.QUERY_STAT)
	Row getColumnNames(
			 StatisticType   statisticType
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException, UserLimitReachedException;

	
	/**
	 * Operation - {@code loginStation}
	 * <br><br>
	 * Permissions:
	 * <br>
	 *  - 'CallMonitoring' must be added to the permissions models.<br>
	 *  
	 * @param station -  station name
	 * <br>
	 * @param reconnectStation
	 *  - reconnect station
	 * <br>
	 * @param groupId
	 *  - Login on the station within the group, required Splits feature
	 * <br>
	 * @return {@link StationParameters} - {@code 'Station parameters'}.
	 */	
	@Operation(OperationType.MODIFY)
	StationParameters loginStation(
			String station, 
			boolean reconnectStation,
			String groupId
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, StationNotFoundException, UserLimitReachedException;

	
	/**
	 * Operation - {@code reconnectStation}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'View' must be added to the permissions models.
	 * 
	 * @return {@link ConnectStationResult} - {@code 'Station connect result'}.
	 */
	@Operation(OperationType.MODIFY)
	ConnectStationResult reconnectStation(
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

	
	
	/**
	 * Operation - {@code startMonitoring}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * 'CallMonitoring' and 'Barge in' permission must be added to the permissions models.
	 * 
	 * @param agentUsername -  user name of the agent to monitor
	 * <br>
	 * @param mode
	 *  - either {@value MonitoringMode#BARGE_IN} or {@value  MonitoringMode#WHISPER}
	 */
	@Operation(OperationType.MODIFY)
	void startMonitoring(
			String agentUsername, 
			MonitoringMode mode

	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
		AgentMonitorException, AgentNotFoundException, UserLimitReachedException;


	/**
	 * Operation - {@code stopMonitoring}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * 'CallMonitoring' and 'Barge in' permission must be added to the permissions models.
	 * 
	 * @param agentUserName -  the monitoring session associated with this agent name will be stopped.
	 * <br>
	 */
	@Operation(OperationType.MODIFY)
	void stopMonitoring(
			String agentUserName

	) throws SessionClosedException, InvalidAccountException, 
	UserAlreadyLoggedInException,  ServiceUnavailableException,
	OperationsLimitExceededException,  AccessDisallowedException, ServerException,
	IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
	AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	
	/**
	 * Operation - {@code getMonitoringSupervisors}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * 'CallMonitoring' must be added to the permissions models.
	 * 
	 * @param agentUserName
	 *  - the name of the agent who is monitored
	 * 
	 * @return -{@link MonitoringSupervisor}
	 */
	@Operation(OperationType.QUERY) 
	Collection<MonitoringSupervisor> getMonitoringSupervisors(
			String agentUserName
	) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
		AgentNotFoundException, UserLimitReachedException;

	/**
	 * Operation - {@code createChatSession}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring' and 'View' must be added to the permissions models.
	 * <br>
	 * @return the name of chat session
	 */
	@Operation(OperationType.MODIFY) 
	String createChatSession(
	) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		WSChatException, SessionNotInitializedException, UserLimitReachedException;


	/**
	 * Operation - {@code closeChatSession}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring' and 'View' must be added to the permissions models.
	 * <br>
	 * @param chatId -  the name of chat session
	 */	
	@Operation(OperationType.MODIFY) 
	void closeChatSession(
			String chatId
	) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException,  ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		WSChatException, SessionNotInitializedException, MissedArgumentException, 
		IncorrectArgumentException, UserLimitReachedException;


	/**
	 * Operation - {@code sendChatInvite}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring' and 'View' must be added to the permissions models.
	 * 
	 * @param chatId -  the name of chat session
	 * @param user
	 *  - user name information and representation
	 */
	@Operation(OperationType.MODIFY) 
	void sendChatInvite(
			String chatId, 
			WSRoledId user
	) throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException,
		WSChatException, SessionNotInitializedException, ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Operation - {@code removeUserFromChat}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param chatId - the name of chat session
	 * @param user
	 *  - user name information and representation
	 */
	@Operation(OperationType.MODIFY) 
	void removeUserFromChat(String chatId, WSRoledId user) 
		throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException,  AccessDisallowedException, ServerException,
			WSChatException, SessionNotInitializedException, MissedArgumentException, 
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Operation - {@code sendMsgToChat}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param chatId - 	the name of chat session
	 * @param msg
	 *  - chat message information
	 */
	@Operation(OperationType.MODIFY) 
	void sendMsgToChat(String chatId, String msg) 
		throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException,  AccessDisallowedException, ServerException,
			WSChatException, SessionNotInitializedException, MissedArgumentException, 
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Operation - {@code receiveMessages}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param cutoffId - lastID client received 
	 *   - last id that was received
	 * <br>
	 * @param timeElapsedSinceLastCall in milliseconds
	 *  - The amount of time elapsed between two calls, in milliseconds.
	 */
	@Operation(OperationType.MODIFY) 
	WSChatMessages receiveMessages(
			long cutoffId, 
			long timeElapsedSinceLastCall
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException, ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException,
		 SessionNotInitializedException, UserLimitReachedException;

	
	/**
	 * Operation - {@code acceptChatInvite}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param chatId -  the name of chat session
	 * @param accept
	 *  - accept/decline chat invite
	 */	
	@Operation(OperationType.MODIFY) 
	void acceptChatInvite(
			String chatId, 
			boolean accept
	) throws SessionClosedException, InvalidAccountException,
		UserAlreadyLoggedInException, ServiceUnavailableException,
		OperationsLimitExceededException,  AccessDisallowedException, ServerException, 
		WSChatException, SessionNotInitializedException, MissedArgumentException, 
		IncorrectArgumentException, UserLimitReachedException;

	
	/**
	 * Operation - {@code getLoggedInUsers}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @return list of logged in supervisors and agents in the format of RoledInformation
	 */	
	@Operation(OperationType.MODIFY) 
	Collection<WSUserRoledId> getLoggedInUsers() 
		throws SessionClosedException, InvalidAccountException, 
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	
	/**
	 * Operation - {@code getMySkillsIds}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @return list of skills of the current user
	 */	
	@Operation(OperationType.MODIFY) 
	Collection<WSSkill> getMySkillsIds() 
		throws SessionClosedException, InvalidAccountException, 
		UserAlreadyLoggedInException, ServiceUnavailableException,
		OperationsLimitExceededException, AccessDisallowedException, ServerException,
		SessionNotInitializedException, UserLimitReachedException;

	
	/**
	 * Operation - {@code getMyGroupIds}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @return list of agent groups of the current user
	 */	
	@Operation(OperationType.MODIFY) 
	Collection<WSAgentGroup> getMyGroupIds() 
		throws SessionClosedException, InvalidAccountException, 
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Operation - {@code sendBroadcastMessages}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param broadcastType - must be one of {@code [ALL_AGENTS, MY_AGENTS, MY_GROUPS, ALL_RESOURCES, MY_SKILLS]}
	 *  <br>
	 * @param optionalParameterId the id-s of the skills or agent groups, present only if broadcast type is {@code [ROUTINGS_SKILLS, AGENT_GROUPS]}
	 *  <br>
	 * @param text 
	 *  - Text of the message
	 */	
	@Operation(OperationType.MODIFY) 
	void sendBroadcastMessages(BroadcastType broadcastType, long optionalParameterId, String text) 
		throws SessionClosedException, InvalidAccountException, 
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, 
			WSChatException, SessionNotInitializedException, MissedArgumentException, 
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Operation - {@code sendInfoMessage}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'CallMonitoring'  must be added to the permissions models.
	 * 
	 * @param user
	 *            - send message to this user
	 *  <br>
	 * @param text 
	 *  - Text of the message
	 */	
	@Operation(OperationType.MODIFY) 
	void sendInfoMessage(WSRoledId user, String text) 
		throws SessionClosedException, InvalidAccountException, 
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, 
			WSChatException, SessionNotInitializedException, MissedArgumentException, 
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Operation - {@code closeSession}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'View'  must be added to the permissions models.
	 */	
	@Operation(OperationType.QUERY) 
	void closeSession() throws InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			SessionClosedException, UserLimitReachedException;

	/**
	 * Operation - {@code getUserLimits}
	 * <br><br>
	 * Permissions:
	 * <br>
	 * Permission 'View'  must be added to the permissions models.
	 * 
	 * @return WSUserLimits object
	 */	
	@Operation(OperationType.QUERY) 
	WSUserLimits getUserLimits() throws InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			SessionClosedException, UserLimitReachedException;
}
