package com.syratec.cc.interfaces;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReportNotFoundForUserException;
import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.ws.admin.service.ReasonCodeType;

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

    Object getAniGroup(Long objectId) throws RemoteException;

    ReasonCodeLightValue getReasonCode(String usedByReasonCode, ReasonCodeType reasonCodeType) throws RemoteException, NameNotFoundException;

    Collection<StationGroupValue> getStationGroups() throws RemoteException, FinderException;

    long createAuthProfile(AuthProfileValue newItem) throws RemoteException, ServerUnavailableException;

    void updateAuthProfile(AuthProfileValue candidate) throws RemoteException, ServerUnavailableException;

    void removeAuthProfile(Long id) throws RemoteException, ServerUnavailableException;

    Long createCAVGroup(CAVGroupValue newItem) throws RemoteException, NameUniquenessException;

    void saveCAVGroup(CAVGroupValue candidate) throws RemoteException, NameUniquenessException, ObjectNotFoundException;

    void removeCallVariableGroup(Long objectId) throws RemoteException, RemovingObjectIsInUseException, ObjectNotFoundException;

    Long getObjectById(ObjectType objectType, long id) throws RemoteException, ObjectNotFoundException;

    Collection<NamedIdObject<Long>> getObjectsByNamePattern(ObjectType objectType, String name) throws RemoteException, ObjectNotFoundException;

    IvrScriptValue getIvrScript(Long scriptId) throws RemoteException, ObjectNotFoundException, AccessDeniedException;

    boolean checkObjectExists(ObjectType objectType, String objectName);

    Map<String, Long> getIdsByNames(ObjectType objectType, Set<String> set) throws RemoteException, NameNotFoundException;

    PhoneUtils.NumberFormat getNumberFormat() throws RemoteException;

    Long lockObject(Long id, ObjectType objectType) throws RemoteException, IsNotLockOwnerException, ObjectAlreadyLockedException;

    void unlockObject(String lockRef, ObjectType objectType) throws RemoteException;

    void lockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectAlreadyLockedException;

    void unlockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException;

    Collection<ConnectorValue> getClassicConnectors() throws RemoteException;

    Collection<Object> getAdvancedConnectors() throws RemoteException;

    LocaleValue getDomainLocale() throws RemoteException;

    LocaleValue getLocale(Long objectId) throws RemoteException;

    Object createDomainSchedule(DomainScheduleValue newItem) throws RemoteException;

    DomainScheduleValue removeDomainSchedule(Long objectId) throws RemoteException;

    DomainScheduleValue getDomainSchedule(Long objectId) throws RemoteException;

    void updateDomainSchedule(DomainScheduleValue candidate) throws RemoteException;

    Map<Long, IvrScriptIconValue> getIvrScriptIconsMap(Set<Long> set) throws RemoteException;

    Map<Long, ObjectOwnershipValue> getIvrScriptOwnerships(Set<Long> set) throws RemoteException;

    Long getUserId() throws RemoteException;

    String getUsername() throws RemoteException;

    Object createIvrScript(IvrScriptValue newItem) throws RemoteException, CreateException;

    UnifiedCommunication getUnifiedCommunication(Long objectId) throws RemoteException, UniComException;

    String getUnifiedCommunicationsFieldValue(@lombok.NonNull Long uniComId, Long objectId) throws RemoteException, UniComException;

    void removeCannedReport(@lombok.NonNull Long userId, Long reportId) throws RemoteException, ReportNotFoundForUserException;

    UserValue getUser(Long userId) throws RemoteException, ObjectNotFoundException;
}
