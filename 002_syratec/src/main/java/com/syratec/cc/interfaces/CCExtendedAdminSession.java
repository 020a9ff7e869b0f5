package com.syratec.cc.interfaces;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.ReportNotFoundForUserException;
import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.scheduler.sum.ImportResult;
import lombok.val;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Administrator session with the calls that the REST admin API makes on top of the admin client's.
 */
public interface CCExtendedAdminSession extends CCAdminSession {

    CRMFieldInfoLight getContactField(Long fieldId) throws RemoteException, ObjectNotFoundException;

    Long getDispositionId(String rightValue) throws RemoteException, NameNotFoundException;

    Boolean wsIsScheduleRunning(String identifier) throws RemoteException;

    ImportResult wsGetScheduleResult(String identifier) throws RemoteException;

    AgentGroupFullValue getAgentGroup(Long objectId) throws RemoteException, ObjectNotFoundException;

    ANIGroupValue getAniGroup(Long objectId) throws RemoteException;

    ReasonCodeLightValue getReasonCode(String usedByReasonCode, Object value) throws RemoteException, NameNotFoundException;

    Collection<StationGroupValue> getStationGroups() throws RemoteException, FinderException;

    long createAuthProfile(AuthProfileValue newItem) throws RemoteException, ServerUnavailableException;

    void updateAuthProfile(AuthProfileValue candidate) throws RemoteException, ServerUnavailableException;

    void removeAuthProfile(Long id) throws RemoteException, ServerUnavailableException;

    PDListValue getList(Long objectId) throws RemoteException, FinderException;

    Long createCAVGroup(CAVGroupValue newItem) throws RemoteException, NameUniquenessException;

    void saveCAVGroup(CAVGroupValue candidate) throws RemoteException, NameUniquenessException, ObjectNotFoundException;

    void removeCallVariableGroup(Long objectId) throws RemoteException, RemovingObjectIsInUseException, ObjectNotFoundException;

    Long getObjectById(ObjectType objectType, long id) throws RemoteException, ObjectNotFoundException;

    Collection<NamedIdObject<Long>> getObjectsByNamePattern(ObjectType objectType, String name) throws RemoteException, ObjectNotFoundException;

    IvrScriptValue getIvrScript(Long scriptId) throws RemoteException, ObjectNotFoundException, AccessDeniedException;

    Map<Long, String> getNamesByIds(ObjectType objectType, Object value) throws RemoteException, ObjectNotFoundException;

    boolean checkObjectExists(ObjectType objectType, String objectName);

    void checkObjectExists(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectsNotFoundException;

    Map<String, Long> getIdsByNames(ObjectType objectType, Collection<String> collection) throws RemoteException, NameNotFoundException;

    void removeCampaign(Long id, Object value) throws RemoteException, RemovingObjectIsInUseException, ObjectNotFoundException;

    void setCustomCertificates(val values) throws RemoteException;

    String lockObject(Long id, ObjectType objectType) throws RemoteException, IsNotLockOwnerException, ObjectAlreadyLockedException;

    void unlockObject(String lockRef, ObjectType objectType) throws RemoteException;

    void lockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectAlreadyLockedException;

    void unlockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException;

    Collection<ConnectorValue> getClassicConnectors() throws RemoteException;

    Collection<AdvancedConnectorValue> getAdvancedConnectors() throws RemoteException;

    LocaleValue getDomainLocale() throws RemoteException;

    LocaleValue getLocale(Long objectId) throws RemoteException, ObjectNotFoundException;

    DomainScheduleValue createDomainSchedule(DomainScheduleValue newItem) throws RemoteException;

    DomainScheduleValue removeDomainSchedule(Long objectId) throws RemoteException;

    DomainScheduleValue getDomainSchedule(Long objectId) throws RemoteException;

    void updateDomainSchedule(DomainScheduleValue candidate) throws RemoteException;

    Map<Long, IvrScriptIconValue> getIvrScriptIconsMap(Set<Long> set) throws RemoteException;

    Map<Long, ObjectOwnershipValue> getIvrScriptOwnerships(Set<Long> set) throws RemoteException;

    Long getUserId() throws RemoteException;

    String getUsername() throws RemoteException;

    IvrScriptValue createIvrScript(IvrScriptValue newItem) throws RemoteException, CreateException;

    void removeIvrScriptIcon(@lombok.NonNull Long scriptId) throws RemoteException, AccessDeniedException, FinderException;

    UnifiedCommunication getUnifiedCommunication(Long objectId) throws RemoteException, UniComException;

    String getUnifiedCommunicationsFieldValue(@lombok.NonNull Long uniComId, Long objectId) throws RemoteException, UniComException;

    RemoteBlockFile getUserGreeting(@lombok.NonNull Long userId) throws RemoteException, FieldIsNotDefinedException, FinderException;

    void resetUserGreeting(@lombok.NonNull Long userId) throws RemoteException, FinderException;

    void setCannedReportsForUser(@lombok.NonNull Long userId, Set<Long> set) throws RemoteException, ReportNotFoundForUserException;

    void removeCannedReport(@lombok.NonNull Long userId, Long reportId) throws RemoteException, ReportNotFoundForUserException;

    void getUser(@lombok.NonNull Long userId) throws RemoteException, ObjectNotFoundException;

    Collection<ReportValue> getCannedReportsByUserId(@lombok.NonNull Long userId) throws RemoteException, ObjectNotFoundException;

    /** Runs the query on the server against this session and returns its result. */
    <R> R queryDataSource(SerializableFunction<CCExtendedAdminSession, R> query) throws RemoteException;
}
