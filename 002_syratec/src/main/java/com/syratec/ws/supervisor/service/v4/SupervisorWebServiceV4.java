package com.syratec.ws.supervisor.service.v4;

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

public interface SupervisorWebServiceV4
{
    /**
     * Используется для получения текущих настроек стастических сообщений.<br>
     * Подробное описание параметров {@link ViewSettings}.
     *
     * @return текущие настройки отображения статистики.
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     */
    @Operation(OperationType.QUERY)
    ViewSettings getSessionParameters ( )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Используется для установки настроек статистических сообщений.<br>
     * Подробное описание параметров {@link ViewSettings}.
     *
     * @param viewSettings требуемые настройки отображения статистики, см. {@link ViewSettings}.
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если какое либо поле viewSettings = null (кроме forcedInfoScreenPopup)
     * @throws MissedArgumentException если viewSettings = null
     */
    @Operation(OperationType.QUERY_STAT)
    void setSessionParameters ( final ViewSettings viewSettings )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

    /**
     * Используется для получения статистических сообщений у сервера.
     *
     * @param statisticType тип статистики.
     * @param statisticRange список всевозможных статистических данных. См. {@link Row}.
     * @return сообщения статистики см. {@link Statistics}, {@link Row}.
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если statisticRange == null
     * @throws MissedArgumentException если statisticType == null
     * @throws UnknownColumnException если в statisticRange.columns присутствуют неизвестные строки.
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     */
    @Operation(OperationType.QUERY_STAT)
    Statistics getStatistics ( final StatisticType statisticType, final Row statisticRange )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Используется метода для получения у сервера измененных статистической информаций, относящейся к данному типу статистики
     * в фиксированном промежутке времени. Метод позволяет получать
     * только новые сообщения, т.е. данный метод можно использовать для стабильного обновления статистики.
     * Например, если задать такие параметры: statType = AGENT_STATISTICS, startTimestamp = 14:07:25 и endTimestamp = 14:07:45
     * то данный метод вернет все измененные данные по статистике типа AGENT_STATISTICS с 14:07:25 по 14:07:45.
     *
     * @param statType тип статистики для получения репорта
     * @param startTimestamp время с которого нужно получить все изменения в статистики, включительно, метки времени в {@link Statistics}
     * @param endTimestamp время по которое нужно получить все изменения в статистики, включительно, метки времени в {@link Statistics}
     * @return данные статистики измененные в промежутке данном параметрами метода {@link StatisticsUpdate}
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если statType==null или
     *                                 UpdateFrequency != Continuous или
     *                                 startTimestsamp < 0 или
     *                                 startTimestamp > endTimestamp
     * @throws MissedArgumentException если statType == null или startTimestamp < 0 или endTimestamp < 0
     * @throws UnknownTimestampException если <ul>
     *                                   <li> время startTimestamp больше времени сервера или
     *                                   <li> startTimestamp меньше <i>текущей метки минус подписка на статистику 1 минута</i>
     *                                   </ul>
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws StatisticsNotRequestedException если статистика еще не была запрошена
     * @throws ConfigurationChangedException если изменились параметры в виде данных
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    StatisticsUpdate getStatisticsUpdate ( final StatisticType statType, final long startTimestamp,
                                           final long endTimestamp )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException,
            SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException,
            UserLimitReachedException;

    /**
     * Метод используется для получения всех возможных параметров, которые можно передать в метод
     * {@link SupervisorWebServiceV4#getStatistics(StatisticType, Row)}.
     *
     * @param statType тип статистики для получения репорта
     * @return все возможные параметры
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если statType == null
     * @throws MissedArgumentException если statType == null
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     */
    @Operation(OperationType.QUERY_STAT)
    Row getColumnNames ( final StatisticType statType )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Метод используется для подключения агента к серверу и получения параметров работы на станции
     *
     * @param agentName имя агента
     * @param autoAnswer true - включить автоответ на звонки при логине, false - отключить автоответ
     * @param stationName (опциональный параметр) может быть null
     * @param overrideTimeout таймаут для перезаписи предыдущих данных сервера
     * @return Параметры станции {@link StationParameters}.
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если переданы некорректные параметры
     * @throws MissedArgumentException если не передан обязательный параметр
     * @throws StationNotFoundException в случае, если не найдена такая станция
     * @throws UserLimitReachedException в случае если текущий пользователь превысил лимит одновременного логина
     */
    @Operation(OperationType.MODIFY)
    StationParameters loginStation ( final String agentName, final boolean autoAnswer, final String stationName,
                                     final Integer overrideTimeout )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException,
            UserLimitReachedException;

    /**
     * Используется для переподключения станции текущего пользователя.
     *
     * @return параметры подключения
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws StationNotLoggedInException если агент не подключен к станции.
     * @throws com.syratec.ws.supervisor.exceptions.ReconnectStationException ошибка которая может возникнуть при подключении к станции (как самой станции так и к лисенеру)
     * @throws UserLimitReachedException в случае если текущий пользователь превысил лимит одновременного логина
     */
    @Operation(OperationType.MODIFY)
    ConnectStationResult reconnectStation ( )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;

    /**
     * Метод используется для старта монторинга зависимо от тежущего режима
     *
     * @param agentName имя агента, мониторинг которого необходимо начать
     * @param monitoringMode режим мониторинга
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если agentName == null или monitoringMode == null
     * @throws MissedArgumentException если agentName == null или monitoringMode == null
     * @throws StationNotLoggedInException если агент не подключен к станции.
     * @throws AgentMonitorException ошибка которая может возникнуть при старте мониторинга
     * @throws AgentNotFoundException если агент, за которым следят - не найден
     * @throws UserLimitReachedException в случае если текущий пользователь превысил лимит одновременного логина
     */
    @Operation(OperationType.MODIFY)
    void startMonitoring ( final String agentName, final MonitoringMode monitoringMode )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
            AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Метод используется для остановки монторинга
     *
     * @param agentName имя агента, мониторинг которого необходимо остановить
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если agentName == null
     * @throws MissedArgumentException если agentName == null
     * @throws StationNotLoggedInException если агент не подключен к станции.
     * @throws AgentMonitorException ошибка которая может возникнуть при остановке мониторинга
     * @throws AgentNotFoundException если агент, за которым следят - не найден
     * @throws UserLimitReachedException в случае если текущий пользователь превысил лимит одновременного логина
     */
    @Operation(OperationType.MODIFY)
    void stopMonitoring ( final String agentName )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException,
            AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Метод используется для получения сведений о текущих сессиях монитора
     * @param agentUsername имя агента на мониторинг которого нужно получить список тех кто его смотрит
     * @return коллекция бинов данных о списке тех кто следит
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers является недоступным в текущий момент
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws IncorrectArgumentException если agentUsername == null
     * @throws MissedArgumentException если agentUsername == null
     * @throws StationNotLoggedInException если агент не подключен к станции.
     * @throws AgentNotFoundException если агент, за которым следят - не найден
     * @throws UserLimitReachedException в случае если текущий пользователь превысил лимит одновременного логина
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors ( final String agentUsername )
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,  StationNotLoggedInException,
            AgentNotFoundException, UserLimitReachedException;


    /**
     * Открыть чат сессию
     * @return идентификатор чат-сессии
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при открытии чат-сессии
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    String createChatSession() throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WSChatException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Закрыть чат сессию
     * @param sessionId идентификатор чат сессии, которую требуется закрыть
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при закрытии чат-сессии, например, если чат не существует
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если sessionId = null
     * @throws MissedArgumentException если sessionId = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void closeChatSession(final String sessionId) throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WSChatException,
            SessionNotInitializedException, MissedArgumentException,
            IncorrectArgumentException, UserLimitReachedException;

    /**
     * Отправить приглашение пользователю принять участие в чате
     * @param sessionId идентификатор чат-сессии, в которую приглашается нужный пользователь
     * @param roleId роль приглашаемого пользователя
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при попытке пригласить в чат, например, если пользователь не залогинен
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если sessionId или roleId = null
     * @throws MissedArgumentException если sessionId или roleId = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void sendChatInvite(final String sessionId, final WSRoledId roleId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, WSChatException, SessionNotInitializedException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            IncorrectArgumentException, UserLimitReachedException;

    /**
     * Исключить пользователя из чата
     * @param sessionId идентификатор чат-сессии, из которой нужно исключить нужного пользователя
     * @param roleId роль исключаемого пользователя
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при попытке исключить из чата
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если sessionId или roleId = null
     * @throws MissedArgumentException если sessionId или roleId = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void removeUserFromChat(final String sessionId, final WSRoledId roleId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WSChatException,
            SessionNotInitializedException, MissedArgumentException,
            IncorrectArgumentException, UserLimitReachedException;

    /**
     * Отправить чат сообщение
     * @param sessionId идентификатор чат-сессии, в которую пользователь хочет послать сообщение
     * @param message сообщение, которое необходимо послать
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при попытке отправить сообщение в чат
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если sessionId или message = null
     * @throws MissedArgumentException если sessionId или message = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void sendMsgToChat ( final String sessionId, final String message )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Метод, опрашивающий сервер на предмет новых чат сообщений
     * @param startingMessageIndex начальный номер ожидаемого сообщения.
     * @param endingMessageIndex конечный номер ожидаемого сообщений.
     * @return список новых сообщений.
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    WSChatMessages receiveMessages ( final long startingMessageIndex, final long endingMessageIndex )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Принять или отклонить приглашение участвовать в чате
     * @param sessionId идентификатор чат-сессии
     * @param accept true - если приглашение требуется принять, false - если отклонить
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при попытке принять или отклонить приглашение в чат, например, если пользователь не был приглашен
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если sessionId = null
     * @throws MissedArgumentException если sessionId = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void acceptChatInvite ( final String sessionId, final boolean accept )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Получить информацию о залогиненных пользователях
     * @return залогиненные пользователи
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    Collection<WSUserRoledId> getLoggedInUsers()
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Получить скиллы, принадлежащие текущему пользователю<br>
     *
     * @return скиллы текущего пользователя
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    Collection<WSSkill> getMySkillsIds ( )
            throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Получить список доступных текущему пользователю групп<br>
     *
     * @return группы текущего пользователя
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    Collection<WSAgentGroup> getMyGroupIds ( )
            throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Отправить сообщение нескольким получателям
     *
     * @param broadcastType тип рассылки
     * @param id            идентификатор получателей
     * @param message       текст сообщения
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void sendBroadcastMessages ( BroadcastType broadcastType, long id, String message )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Отправить info message агенту
     * Если необходимо послать сообщение нескольким получателям лучше использовать метод {@link SupervisorWebServiceV4#sendBroadcastMessages(BroadcastType, long, String)}
     *
     * @param roleId      - - пользователь, которому требуется послать сообщение
     * @param infoMessage - текст сообщения
     * @throws SessionClosedException в случае, когда сессия еще не создана, или закрыта текущим пользователем.
     * @throws InvalidAccountException если случай когда пытаются с одним логином создать сессию уже после создания с другим логином
     * @throws ServiceUnavailableException если чат-сервис недоступен
     * @throws OperationsLimitExceededException если организация превысила количество возможных операций QUERY/MODIFY
     * @throws AccessDisallowedException если у пользователя отсутствует необходимое право на данный метод
     * @throws ServerException в случае возникновения ошибки на s5
     * @throws WSChatException ошибка, которая может возникнуть при отправке сообщения, например, если пользователь не залогинен
     * @throws SessionNotInitializedException если используется старая версия клиентской dll и сессия ещё не создана.
     * @throws IncorrectArgumentException если roleId или infoMessage = null
     * @throws MissedArgumentException если roleId или infoMessage = null
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    void sendInfoMessage ( WSRoledId roleId, String infoMessage )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Используется для закрытия текущей сессии
     * @throws InvalidAccountException в случае неверного имени пользователя или пароля.
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers в недоступен в текущий момент
     * @throws SessionClosedException если сессия уже закрыта
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.QUERY)
    void closeSession ( )
            throws InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, SessionClosedException,
            UserLimitReachedException;

    /**
     * Используется для получения информации о возможностях пользователя в включении определенных статистических данных,
     * значений SLA и т.д.
     * @return объект с разрешениями пользователя на получения различных статистических данных, а также определенные
     * характеристики текущего пользователя.
     * @throws InvalidAccountException в случае неверного имени пользователя или пароля.
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers в недоступен в текущий момент
     * @throws SessionClosedException если сессия не альтивна
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.QUERY)
    WSUserLimits getUserLimits ( )
            throws InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, SessionClosedException,
            UserLimitReachedException;

    /**
     * Start the specified campaign.
     * Authorization: The user must have permission to manage the specified campaign.
     *
     * @throws CampaignNotFoundException в случае неверного имени кампании
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws CampaignStateUpdateException
     */
    @Operation(OperationType.MODIFY)
    void startCampaign ( String campaignName )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Stop the specified campaign. This operation actually requests the campaign will be stopped soon.
     * This operation does not immediately update the campaign. In order to determine when the campaign
     * has actually stopped, you will need to subscribe to SUPERVISOR.CAMPAIGNS statistic and monitor updates.
     * Authorization: The user must have permission to manage the specified campaign.
     *
     * @throws CampaignNotFoundException в случае неверного имени кампании
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws CampaignStateUpdateException
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign ( String campaignName )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Stop immediately the specified campaign. This operation actually requests the campaign will be stopped soon.
     * This operation does not immediately update the campaign. In order to determine when the campaign
     * has actually stopped, you will need to subscribe to SUPERVISOR.CAMPAIGNS statistic and monitor updates.
     * Authorization: The user must have permission to manage the specified campaign.
     *
     * @throws CampaignNotFoundException в случае неверного имени кампании
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws CampaignStateUpdateException
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign ( String campaignName )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Resets the specified campaign immediately
     * Authorization: The user must have permission to manage the specified campaign.
     *
     * @throws CampaignNotFoundException          в случае неверного имени кампании
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignStateUpdateException
     * @throws com.syratec.ws.campaign.WrongCampaignTypeException
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign ( String campaignName )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Resets the specified Dispositions created during the specified time interval. The specified campaign must be stopped.
     *
     * @param campaignName       campaignName
     * @param dispositionNames   dispositionNames
     * @param startDate          startDate
     * @param endDate            endDate
     * @throws CampaignNotFoundException          в случае неверного имени кампании
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws com.syratec.ws.campaign.WrongCampaignStateException
     * @throws DispositionNotFoundException
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions ( String campaignName, Collection< String > dispositionNames, Date startDate,
                                     Date endDate )
            throws SessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            DispositionNotFoundException;

    /**
     * Recieve the current user's permissions.
     * @return список разрешений пользователя
     * @throws InvalidAccountException в случае неверного имени пользователя или пароля.
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers в недоступен в текущий момент
     * @throws SessionClosedException если сессия не альтивна
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    Collection< SupervisorPermission > getMyPermissions ( )
            throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            SessionNotInitializedException, UserLimitReachedException;

    /**
     * Get list of dispositions available for this account.
     * @return список возможных диспозиций
     * @throws InvalidAccountException в случае неверного имени пользователя или пароля.
     * @throws UserAlreadyLoggedInException в случае если текущий пользователь уже залогинился раньше с флагом override = false
     * @throws ServiceUnavailableException если Service tiers в недоступен в текущий момент
     * @throws SessionClosedException если сессия не альтивна
     * @throws UserLimitReachedException если превышен лимит пользователей
     */
    @Operation(OperationType.MODIFY)
    Collection< String > getDispositionsNames ( )
            throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            SessionNotInitializedException, UserLimitReachedException;
}
