/*
 * Declares the version 1 supervisor web-service endpoint. It covers session settings, statistics
 * snapshots and incremental updates, station login and reconnection, agent monitoring, chat,
 * broadcast and info messages, session close and user limits. Every method carries an @Operation
 * category and declares the same five session and account exceptions. All but closeSession and
 * getUserLimits also declare the operation-limit, access and server exceptions. Session settings
 * and statistics updates use this package's ViewSettings and StatisticsUpdate, which convert to
 * and from the service-package types. Every other parameter and result is a String, a primitive, a
 * Collection, or a service-package or management type used directly.
 */
package com.syratec.ws.supervisor.service.v1;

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

import java.util.Collection;

/**
 * WebServiceEndpoint
 */
public interface SupervisorWebServiceV1 {

	/**
	 * Returns the session settings as this package's ViewSettings. It declares
	 * SessionNotInitializedException, which setSessionParameters does not declare.
	 */
	@Operation(OperationType.QUERY)
	public ViewSettings getSessionParameters() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Takes this package's ViewSettings, whose validate method checks both enums and the
	 * millisecond ranges of shiftStart and timeZone. It declares MissedArgumentException and
	 * IncorrectArgumentException but not SessionNotInitializedException.
	 */
	@Operation(OperationType.QUERY_STAT)
	public void setSessionParameters(ViewSettings viewSettings) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

	/**
	 * Fetches a Statistics snapshot for one StatisticType and a Row of requested columns. It
	 * declares UnknownColumnException. getColumnNames returns a Row for the same StatisticType.
	 */
	@Operation(OperationType.QUERY_STAT)
	public Statistics getStatistics(StatisticType statisticsName, Row requestedColumns)
			throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
			ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Returns this package's StatisticsUpdate for one statistic type, given two timestamps. The
	 * result carries lastTimestamp and previousTimestamp values. Only this method declares
	 * UnknownTimestampException, StatisticsNotRequestedException and
	 * ConfigurationChangedException, and only it uses the QUERY_CHANGED_STAT category.
	 */
	@Operation(OperationType.QUERY_CHANGED_STAT)
	public StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long lastTimestamp,
			long baseTimestamp) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException,
			UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException,
			ConfigurationChangedException, UserLimitReachedException;

	/**
	 * Returns the column names of one StatisticType as a Row, the same type getStatistics takes
	 * for requestedColumns.
	 */
	@Operation(OperationType.QUERY_STAT)
	public Row getColumnNames(StatisticType statisticName) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException,
			UserLimitReachedException;

	/**
	 * Takes a phone number, a workstation flag and an agent number, and returns StationParameters.
	 * It is the only method that declares StationNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	public StationParameters loginStation(String phoneNumber, boolean fromWorkStation,
			String agentNumber) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException,
			StationNotFoundException, UserLimitReachedException;

	/**
	 * Takes no arguments and returns a ConnectStationResult. Like the monitoring calls, it
	 * declares StationNotLoggedInException, and only it declares ReconnectStationException.
	 */
	@Operation(OperationType.MODIFY)
	public ConnectStationResult reconnectStation() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, StationNotLoggedInException,
			ReconnectStationException, UserLimitReachedException;

	/**
	 * Names the agent by full name and takes a MonitoringMode. It declares
	 * StationNotLoggedInException, AgentNotFoundException and AgentMonitorException, the same
	 * station and agent exceptions as stopMonitoring.
	 */
	@Operation(OperationType.MODIFY)
	public void startMonitoring(String agentFullName, MonitoringMode mode) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
			AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * Takes only the agent name, with no mode, and declares the same station and agent exceptions
	 * as startMonitoring.
	 */
	@Operation(OperationType.MODIFY)
	public void stopMonitoring(String agentName) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, IncorrectArgumentException, MissedArgumentException,
			StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * Returns a collection of MonitoringSupervisor for the named user. It declares
	 * StationNotLoggedInException and AgentNotFoundException but not AgentMonitorException.
	 */
	@Operation(OperationType.QUERY)
	public Collection<MonitoringSupervisor> getMonitoringSupervisors(String userFullName)
			throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
			ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
			AgentNotFoundException, UserLimitReachedException;

	/**
	 * Takes no arguments and returns a String. That is the type that closeChatSession,
	 * sendChatInvite, removeUserFromChat, sendMsgToChat and acceptChatInvite take as
	 * chatSessionId. It declares WSChatException but no argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	public String createChatSession() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException,
			UserLimitReachedException;

	/**
	 * Takes one chat session id. It declares MissedArgumentException and
	 * IncorrectArgumentException for that argument, plus WSChatException.
	 */
	@Operation(OperationType.MODIFY)
	public void closeChatSession(String chatSessionId) throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, WSChatException, SessionNotInitializedException,
			MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Takes a chat session id and a single user as a WSRoledId. It declares the chat,
	 * session-initialization and argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	public void sendChatInvite(String chatSessionId, WSRoledId user) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			WSChatException, SessionNotInitializedException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Takes the same session id and WSRoledId pair as sendChatInvite and declares the same chat
	 * and argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	public void removeUserFromChat(String chatSessionId, WSRoledId user) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			WSChatException, SessionNotInitializedException, MissedArgumentException,
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Takes a chat session id and a message String. Its exception list matches removeUserFromChat.
	 */
	@Operation(OperationType.MODIFY)
	public void sendMsgToChat(String chatSessionId, String message) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			WSChatException, SessionNotInitializedException, MissedArgumentException,
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Unlike the other chat calls, it takes no session id, only the two longs startIdx and
	 * chatMsgCount. It declares neither WSChatException nor any argument exception.
	 */
	@Operation(OperationType.MODIFY)
	public WSChatMessages receiveMessages(long startIdx, long chatMsgCount) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Takes a chat session id and a boolean accept. It declares the chat, session-initialization
	 * and argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	public void acceptChatInvite(String chatSessionId, boolean accept) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			WSChatException, SessionNotInitializedException, MissedArgumentException,
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Returns WSUserRoledId entries from the management package. Besides the shared exceptions, it
	 * declares only SessionNotInitializedException.
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSUserRoledId> getLoggedInUsers() throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException,
			SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Takes no arguments and returns WSSkill values from the management package. It has the same
	 * exception list as getLoggedInUsers.
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSSkill> getMySkillsIds() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, SessionNotInitializedException, 
			UserLimitReachedException;

	/**
	 * Returns WSAgentGroup values from the service package. Its exceptions match getMySkillsIds.
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSAgentGroup> getMyGroupIds() throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, SessionNotInitializedException,
			UserLimitReachedException;

	/**
	 * Takes one message String, a BroadcastType and a numeric targetId. It declares
	 * WSChatException along with the argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	public void sendBroadcastMessages(BroadcastType broadcastType, long targetId, String message)
			throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
			ServerException, WSChatException, SessionNotInitializedException, MissedArgumentException,
			IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Takes one user as a WSRoledId and a text String. It declares the same exceptions as
	 * sendBroadcastMessages.
	 */
	@Operation(OperationType.MODIFY)
	public void sendInfoMessage(WSRoledId user, String text) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, WSChatException,
			SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException,	UserLimitReachedException;

	/**
	 * Declares only the five exceptions that every method shares, leaving out the operation-limit,
	 * access and server exceptions.
	 */
	@Operation(OperationType.QUERY)
	public void closeSession() throws InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * Returns WSUserLimits and declares the same short exception list as closeSession.
	 */
	@Operation(OperationType.QUERY)
	public WSUserLimits getUserLimits() throws InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

}
