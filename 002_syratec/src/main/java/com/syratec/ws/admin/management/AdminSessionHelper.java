/*
 * Gives the admin web-service layer one object for reaching a domain's remote admin session. It
 * reads and checks objects by name or id, tests whether they exist, and locks and unlocks them,
 * mapping the session's checked failures onto the service's not-found, already-exists,
 * concurrent-modification and internal-fault exceptions. Changing callers lock, read, change, then
 * call unlockObject in a finally block, as checkCampaignDesiredType and setCampaignIvrSchedule do
 * here. Campaign IVR schedules and strategies are unmarshalled, edited and marshalled back onto
 * the campaign value. Permissions combine the support-admin switch, role names and context flags,
 * and the domain name and phone format are cached per instance.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyAttributes;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.FederationIdAlreadyExistsException;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.LanguagePromptLightValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserDetailsDto;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.ivr.scheduler.XFrameOption;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.util.ExceptionUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.ListAlreadyExistsException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.PromptAlreadyExistsException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleNotFoundException;
import com.syratec.ws.admin.exceptions.SkillAlreadyExistsException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UserAlreadyExistsException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.exceptions.UserProfileNotFoundException;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.CSSTheme;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.InboundIvrScriptSchedule;
import com.syratec.ws.admin.service.IvrScriptSchedule;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.VisualModeSettings;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.admin.utils.FileUtils;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.IvrScheduleNotFoundException;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.campaign.WrongListDialingMode;
import com.syratec.ws.disposition.DispositionAlreadyExistsException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectNotFoundException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.utils.CommonUtils;
import com.google.common.base.MoreObjects;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.ejb.FinderException;
import javax.naming.NoPermissionException;
import javax.xml.bind.JAXBException;

public class AdminSessionHelper {

    /**
     * Logger supplied by the creator; it receives the validObject warnings, unlock failures,
     * role-check tracing and speech errors, so nothing here builds its own logger.
     */
    public final Logger log;
    /**
     * Request context. The session is taken from it once in the constructor; the logged-in user
     * and the permission flag array are read from it again on each role or permission check.
     */
    public final VccAdminSessionContext vccContext;
    /**
     * Remote admin session fixed at construction. Every lookup, lock, existence check and id/name
     * resolution below goes through it, so one helper instance is tied to one session for its
     * whole life.
     */
    public final CCOverallAdminSession session;
    /**
     * Limits object consulted only by checkAccess here; its access-allowed answer decides whether
     * a request may proceed at all.
     */
    public final DomainCommonLimits limits;

    /**
     * Fixed lock key for the domain configuration. lockDomainConfig and unlockDomainConfig both
     * pass it with ObjectType.CONFIG, so the two calls must agree on this value to address the
     * same lock.
     */
    public static final String DOMAIN_CONFIG_LOCK_ID = "config";

    /**
     * When true, hasFullAdminPermissions and isMasterAdmin return true without looking at flags or
     * roles, which also lets checkPermission and canEditUser pass.
     */
    public final boolean isSupportAdmin;

    /**
     * Because session is a final field read here once, a later change of the session held by
     * vccContext is not seen by this helper.
     */
    public AdminSessionHelper(VccAdminSessionContext vccContext, DomainCommonLimits limits, Logger logger, boolean isSupportAdmin) {
        this.vccContext = vccContext;
        this.session = vccContext.getVccSession();
        this.limits = limits;
        this.log = logger;
        this.isSupportAdmin = isSupportAdmin;
    }

    /**
     * Throws AccessDisallowedException when the limits say access is not allowed; a caller that
     * skips this call gets no other access check from this method's logic.
     */
    public void checkAccess() throws AccessDisallowedException {
        if (!limits.isAccessAllowed()) {
            throw new AccessDisallowedException();
        }
    }

    /**
     * Builds a new DomainConfig from the session's domain settings on every call, with no caching;
     * any failure, including a failure inside the DomainConfig constructor, becomes an internal
     * fault.
     */
    public DomainConfig getDomainDonfig() throws ServerException {
        try {
            return new DomainConfig(session.getDomainSettings());
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Takes the single domain-wide configuration lock. Both an already-locked object and a lock
     * owned by someone else become ConcurrentModificationException, so callers can report a clash;
     * every other failure is logged and raised as an internal fault.
     */
    public void lockDomainConfig() throws ConcurrentModificationException, ServerException {
        try {
            session.updateObjectLock(ObjectType.CONFIG, DOMAIN_CONFIG_LOCK_ID, true);
        } catch (ObjectAlreadyLockedException ex) {
            throw new ConcurrentModificationException(ex);
        } catch (IsNotLockOwnerException ex) {
            throw new ConcurrentModificationException(ex);
        } catch (Exception ex) {
            log.error("Failed to locking domain config", ex);
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Releases the configuration lock without throwing, so it can run in a finally block without
     * hiding the original error. A lock this session does not own is logged at info level only;
     * other failures are logged as errors.
     */
    public void unlockDomainConfig() {
        try {
            session.updateObjectLock(ObjectType.CONFIG, DOMAIN_CONFIG_LOCK_ID, false);
        } catch (IsNotLockOwnerException ex) {
            log.info("Failed to unlock not owned locking:" + ex.getMessage());
        } catch (Exception ex) {
            log.error("Failed to unlock domain config", ex);
        }
    }

    /**
     * Builds the message used when unlockObject fails, naming the exception class, the object type
     * and the lock reference, for example: IsNotLockOwnerException while unlocking LIST
     * lockRef="...".
     */
    private static String getUnlockExceptionString(Exception ex, ObjectLockRef lockRef) {
        return CommonUtils.formatString("%s while unlocking %s lockRef=\"%s\"", ex.getClass().getSimpleName(), lockRef.getObjectType(), lockRef.getLockRef());
    }

    /**
     * Locks an object by name and pairs the returned reference with its type, so unlockObject
     * later knows both halves. Already-locked and not-owner both become
     * ConcurrentModificationException, and an unknown name becomes ObjectNotFoundException.
     */
    private ObjectLockRef lockObject(String objectName, ObjectType objectType)
            throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        try {
            return new ObjectLockRef(session.lockObject(objectName, objectType), objectType);
        } catch (ObjectAlreadyLockedException e) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (\"%s\") is already locked ", objectType, objectName));
        } catch (IsNotLockOwnerException ex) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (\"%s\") is already locked ", objectType, objectName));
        } catch (NameNotFoundException e) {
            // The session's ObjectType is converted to the web-service type so the not-found error
            // carries the public type name instead of the internal one.
            throw new ObjectNotFoundException(objectName, EnumTypesConverter.toCustomType(objectType));
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Id-based counterpart of the name overload. A null id is rejected before any remote call.
     * There is no separate not-found branch here, so a missing id ends up in the generic catch as
     * an internal fault.
     */
    public ObjectLockRef lockObject(Long objectId, ObjectType objectType)
            throws ConcurrentModificationException, ServerException {
        if (objectId == null) {
            throw new NullPointerException("objectId is null");
        }
        try {
            return new ObjectLockRef(session.lockObject(objectId, objectType), objectType);
        } catch (ObjectAlreadyLockedException e) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (Id = %s) is already locked ", objectType, objectId));
        } catch (IsNotLockOwnerException ex) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (Id = %s) is already locked ", objectType, objectId));
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Locks a batch of ids of one type in a single session call; no ObjectLockRef is returned, so
     * the matching release must go through unlockObjects with the same ids and type.
     */
    private void lockObjects(Collection<Long> objectIds, ObjectType objectType)
            throws ServerException {

        if (objectIds == null) {
            throw new NullPointerException("objectIds is null");
        }
        try {
            session.lockObjects(objectType, objectIds);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Batch release paired with lockObjects; any failure, including one for a single id in the
     * batch, becomes an internal fault for the whole call.
     */
    private void unlockObjects(Collection<Long> objectIds, ObjectType objectType)
            throws ServerException {

        if (objectIds == null) {
            throw new NullPointerException("objectIds is null");
        }
        try {
            session.unlockObjects(objectType, objectIds);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Chooses the id overload when an id is given and falls back to the name otherwise; with both
     * set, the name is ignored. Only the name path can raise ObjectNotFoundException.
     */
    private ObjectLockRef lockObject(Long id, String name, ObjectType type)
            throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return id != null ? lockObject(id, type) : lockObject(name, type);
    }

    /**
     * Releases a lock taken through one of the lockX methods. Every failure is logged and
     * swallowed so the call can sit in a finally block without replacing the exception already in
     * flight.
     */
    public void unlockObject(final ObjectLockRef lockRef) {
        try {
            session.unlockObject(lockRef.getLockRef(), lockRef.getObjectType());
        } catch (Exception ex) {
            log.error(getUnlockExceptionString(ex, lockRef), ex);
        }
    }

    /**
     * Schedules are locked by name through updateObjectLock rather than lockObject, so no
     * ObjectLockRef exists and unlockSchedule must be given the same name. Only an already-locked
     * schedule maps to ConcurrentModificationException; everything else is an internal fault.
     */
    public void lockSchedule(String scheduleName) throws ConcurrentModificationException, ServerException {
        try {
            session.updateObjectLock(ObjectType.SUM_SCHEDULE, scheduleName, true);
        } catch (ObjectAlreadyLockedException e) {
            throw new ConcurrentModificationException("Schedule \"" + scheduleName + "\" is locked");
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * Releases a schedule lock by name and logs any failure instead of throwing, so it is usable
     * in a finally block.
     */
    public void unlockSchedule(String scheduleName) {
        try {
            session.updateObjectLock(ObjectType.SUM_SCHEDULE, scheduleName, false);
        } catch (Exception ex) {
            log.error("Exeption" + ex.getClass().getSimpleName() + " while unlocking schedule \""
                    + scheduleName + "\" ", ex);
        }
    }

    /**
     * Name-based list lock; the returned reference must be handed to unlockObject when the work is
     * done.
     */
    public ObjectLockRef lockList(String listName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(listName, ObjectType.LIST);
    }

    /**
     * Same lock as lockList, but an ObjectNotFoundException is rethrown as the older
     * ListNotFoundException for callers that still declare it. The other deprecated Old variants
     * below follow the same pattern for their own types.
     */
    @Deprecated
    public ObjectLockRef lockListOld(String listName) throws ListNotFoundException,
            ConcurrentModificationException, ServerException {
        try {
            return lockObject(listName, ObjectType.LIST);
        } catch (ObjectNotFoundException ex) {
            throw new ListNotFoundException(listName);
        }
    }

    @Deprecated
    public ObjectLockRef lockUserOld(Long userId, String userName) throws UserNotFoundException,
            ConcurrentModificationException, ServerException {
        try {
            return lockObject(userId, userName, ObjectType.USER);
        } catch (ObjectNotFoundException ex) {
            throw new UserNotFoundException(userName);
        }
    }

    /**
     * Locks a user by id when one is given, otherwise by name, through the shared three-argument
     * lockObject.
     */
    public ObjectLockRef lockUser(Long userId, String userName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(userId, userName, ObjectType.USER);
    }

    public ObjectLockRef lockUser(String userName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockUser(null, userName);
    }

    @Deprecated
    public ObjectLockRef lockUserOld(String userName) throws UserNotFoundException,
            ConcurrentModificationException, ServerException {
        try {
            return lockUser(null, userName);
        } catch (ObjectNotFoundException ex) {
            throw new UserNotFoundException(userName);
        }
    }

    @Deprecated
    public ObjectLockRef lockSkillOld(Long id, String skillName) throws SkillNotFoundException,
            ConcurrentModificationException, ServerException {

        try {
            return lockObject(id, skillName, ObjectType.SKILL);
        } catch (ObjectNotFoundException ex) {
            throw new SkillNotFoundException(skillName);
        }

    }

    public ObjectLockRef lockSkill(Long id, String skillName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {

        return lockObject(id, skillName, ObjectType.SKILL);
    }

    /**
     * Batch skill lock by id, paired with unlockSkills on the same collection.
     */
    public void lockSkills(Collection<Long> skillIds)
            throws ServerException {
        lockObjects(skillIds, ObjectType.SKILL);
    }

    public void unlockSkills(Collection<Long> skillIds)
            throws ServerException {
        unlockObjects(skillIds, ObjectType.SKILL);
    }

    public ObjectLockRef lockSkill(String skillName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockSkill(null, skillName);
    }

    @Deprecated
    public ObjectLockRef lockSkillOld(String skillName) throws SkillNotFoundException,
            ConcurrentModificationException, ServerException {

        try {
            return lockSkill(null, skillName);
        } catch (ObjectNotFoundException ex) {
            throw new SkillNotFoundException(skillName);
        }
    }

    public ObjectLockRef lockPrompt(String promptName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(promptName, ObjectType.PROMPT);
    }

    @Deprecated
    public ObjectLockRef lockPromptOld(String promptName) throws PromptNotFoundException,
            ConcurrentModificationException, ServerException {
        try {
            return lockObject(promptName, ObjectType.PROMPT);
        } catch (ObjectNotFoundException ex) {
            throw new PromptNotFoundException(promptName);
        }
    }

    public ObjectLockRef lockCampaign(String campaignName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(campaignName, ObjectType.CAMPAIGN);
    }

    @Deprecated
    public ObjectLockRef lockCampaignOld(String campaignName) throws CampaignNotFoundException,
            ConcurrentModificationException, ServerException {

        try {
            return lockObject(campaignName, ObjectType.CAMPAIGN);
        } catch (ObjectNotFoundException ex) {
            throw new CampaignNotFoundException(campaignName);
        }
    }

    public ObjectLockRef lockDisposition(String dispositionName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(dispositionName, ObjectType.DISPOSITION);
    }

    @Deprecated
    public ObjectLockRef lockDispositionOld(String dispositionName)
            throws DispositionNotFoundException, ConcurrentModificationException, ServerException {
        try {
            return lockObject(dispositionName, ObjectType.DISPOSITION);
        } catch (ObjectNotFoundException ex) {
            throw new DispositionNotFoundException(dispositionName);
        }
    }

    public ObjectLockRef lockIvrScript(String scriptName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        return lockObject(scriptName, ObjectType.IVRSCRIPT);
    }

    /**
     * Resolves the reason code first so it can be locked by id. Because getReasonCode consults the
     * read-only code table before the session, a matching read-only code is locked through its
     * table id. Lock clashes become ConcurrentModificationException.
     */
    public ObjectLockRef lockReasonCode(String reasonCodeName, ReasonCodeType type) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        ObjectType objectType = ObjectType.REASONCODE;
        try {
            ReasonCodeLightValue reasonCode = getReasonCode(reasonCodeName, type);
            return new ObjectLockRef(session.lockObject(reasonCode.getId(), objectType), objectType);
        } catch (ObjectAlreadyLockedException ex) {
            throw new ConcurrentModificationException(CommonUtils.formatString("Reasoncode (\"%s\") is already locked ", reasonCodeName));
        } catch (IsNotLockOwnerException ex) {
            throw new ConcurrentModificationException(CommonUtils.formatString("Reasoncode (\"%s\") is already locked ", reasonCodeName));
        } catch (ObjectNotFoundException ex) {
            throw ex;
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * With a null type, getReasonCode skips the read-only table and asks the session directly. A
     * not-found result is rebuilt with just the name and the ReasonCode type.
     */
    public ObjectLockRef lockReasonCode(String reasonCodeName) throws ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        try {
            return lockReasonCode(reasonCodeName, null);
        } catch (ObjectNotFoundException ex) {
            throw new ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        }
    }

    public ObjectLockRef lockAgentGroup(Long id, String agentGroupName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(id, agentGroupName, ObjectType.AGENT_GROUP);
    }

    public ObjectLockRef lockAgentGroup(String agentGroupName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockAgentGroup(null, agentGroupName);
    }

    public ObjectLockRef lockUserProfile(String userProfileName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(userProfileName, ObjectType.USER_PROFILE);
    }

    public ObjectLockRef lockCampaignProfile(String profileName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(profileName, ObjectType.PROFILE);
    }

    public ObjectLockRef lockCallVariablesGroup(String groupName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(groupName, ObjectType.CAV_GROUP);
    }

    public ObjectLockRef lockCallVariable(String variableName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(variableName, ObjectType.CAV);
    }

    public ObjectLockRef lockContactField(String fieldName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(fieldName, ObjectType.CRM_FIELD);
    }

    public ObjectLockRef lockConnector(String connectorName) throws ObjectNotFoundException, ConcurrentModificationException, ServerException {
        return lockObject(connectorName, ObjectType.CONNECTOR);
    }

    /**
     * Hands the upload to FileUtils.uploadFile, which feeds it to the given saver; import-data
     * errors surface as InvalidImportDataException.
     */
    public void uploadFile(UploadFile uploadFile, FileDataSavers.FileDataSaver dataSaver)
            throws ServerException, InvalidImportDataException {
        FileUtils.uploadFile(uploadFile, dataSaver);
    }

    
    /**
     * Shared sanity check for looked-up values: the value, its id and its name must all be
     * non-null. If any of them is null, a warning is logged and an internal fault saying the
     * object could not be found is thrown instead of returning a half-filled value.
     */
    @Deprecated
    private <T extends NamedIdObject<?>> T validObject(T value, String objectName, String typeName) throws ServerException {
        try {
            CommonUtils.checkNotNull(value);
            CommonUtils.checkNotNull(value.getId());
            CommonUtils.checkNotNull(value.getName());
        } catch (NullPointerException ex) {
            log.warn(CommonUtils.formatString(
                    "Invalid \"%s\" %s value: %s ",
                    objectName,
                    typeName,
                    ex.getMessage())
            );
            throw ServerExceptionFactory.internalFault(CommonUtils.formatString("Unable to find a %s \"%s\"", typeName, objectName));
        }
        return value;
    }

    /**
     * Same checks as the deprecated overload, but the message names the object by whichever of
     * name or id was used, through echoNameOrId, for lookups that can go either way.
     */
    private <T extends NamedIdObject<?>> T validObject(T value, String objectName, Long objectId, String typeName) throws ServerException {
        try {
            CommonUtils.checkNotNull(value);
            CommonUtils.checkNotNull(value.getId());
            CommonUtils.checkNotNull(value.getName());
        } catch (NullPointerException ex) {
            String nameOrId = CommonUtils.echoNameOrId(objectName, objectId);
            log.warn(CommonUtils.formatString(
                    "Invalid %s value for object with %s: %s ",
                    typeName,
                    nameOrId,
                    ex.getMessage())
            );
            throw ServerExceptionFactory.internalFault(CommonUtils.formatString("Unable to find %s with %s", typeName, nameOrId));
        }
        return value;
    }

    /**
     * Fetches a list by name. The EJB not-found exception becomes ListNotFoundException, and the
     * result then passes through validObject, so a list missing its id or name is reported as an
     * internal fault.
     */
    public PDListValue getList(String listName) throws ListNotFoundException, ServerException {
        final String typeName = "list";
        PDListValue listValue;
        try {
            listValue = session.getList(listName);
        } catch (javax.ejb.ObjectNotFoundException e) {
            throw new ListNotFoundException(listName);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        // The annotation sits on the local variable so only this call to the deprecated
        // validObject is exempt from the warning.
        @SuppressWarnings("deprecation")
        PDListValue result = validObject(listValue, listName, typeName);
        return result;
    }

    /**
     * Returns normally when the session reports the list exists. A false answer becomes
     * ListNotFoundException, while a failing remote call becomes an internal fault, so the two
     * outcomes can be told apart.
     */
    public void checkListExists(String listName) throws ListNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.LIST, listName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ListNotFoundException(listName);
    }

    /**
     * Inverts checkListExists: the not-found exception means success, and a normal return means
     * the name is taken. A server failure from the existence check propagates unchanged rather
     * than being read as absence.
     */
    public void checkListDoesntExist(String listName) throws ListAlreadyExistsException, ServerException {
        try {
            checkListExists(listName);
        } catch (ListNotFoundException e) {
            return;    //ok: list doesn't exist
        }
        throw new ListAlreadyExistsException(listName);
    }

    /**
     * A null name yields null instead of an error, so callers may pass an optional locale straight
     * through. An unknown name becomes LocaleNotFoundException.
     */
    public LocaleValue getLocale(String localeName) throws LocaleNotFoundException, ServerException {
        if (localeName == null) return null;
        try {
            return session.getLocale(localeName);
        } catch (NameNotFoundException e) {
            throw new LocaleNotFoundException(localeName);
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * A null id yields null. An unknown id is treated as an internal fault rather than
     * LocaleNotFoundException, since ids normally come from stored data rather than user input.
     */
    public LocaleValue getLocale(Long localeId) throws ServerException {
        if (localeId == null) return null;
        try {
            return session.getLocale(localeId);
        } catch (javax.ejb.ObjectNotFoundException e) {
            throw ServerExceptionFactory.internalFault(e, "Unable to find locale with id = " + localeId);
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * The id wins when both are given; only the name path can raise LocaleNotFoundException.
     */
    public LocaleValue getLocale(Long localeId, String localeName) throws LocaleNotFoundException, ServerException {
        return localeId != null ? getLocale(localeId) : getLocale(localeName);
    }

    /**
     * Fetches a campaign by name, mapping an unknown name to CampaignNotFoundException and
     * checking the result with validObject.
     */
    public PDCampaignValue getCampaign(String campaignName) throws CampaignNotFoundException, ServerException {
        final String typeName = "campaign";
        PDCampaignValue campaignValue;
        try {
            campaignValue = session.getCampaign(campaignName);
        } catch (NameNotFoundException e) {
            throw new CampaignNotFoundException(campaignName);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        PDCampaignValue result = validObject(campaignValue, campaignName, typeName);
        return result;
    }

    public void checkCampaignExists(String campaignName) throws CampaignNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.CAMPAIGN, campaignName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new CampaignNotFoundException(campaignName);
    }

    public void checkCampaignDoesntExist(String campaignName) throws CampaignAlreadyExistsException, ServerException {
        try {
            checkCampaignExists(campaignName);
        } catch (CampaignNotFoundException e) {
            return;    //ok: campaign doesn't exist
        }
        throw new CampaignAlreadyExistsException(campaignName);
    }

    /**
     * Accepts the campaign if its flag-derived type equals any of the given types. A null array is
     * rejected; an empty array matches nothing, so it throws WrongCampaignTypeException. For
     * example, an inbound campaign checked against AUTODIAL alone fails, listing AUTODIAL as
     * desired and INBOUND as actual.
     */
    public void checkCampaigDesiredTypes(PDCampaignValue campaign, CampaignType... desiredTypes) throws WrongCampaignTypeException {
        if (desiredTypes == null) {
            throw new NullPointerException("desiredTypes is null");
        }
        String campaignName = campaign.getName();
        CampaignType type = CampaignType.flagsToType(campaign.getFlags());
        for (CampaignType desiredType : desiredTypes) {
            if (type.equals(desiredType)) {
                return;
            }
        }
        throw new WrongCampaignTypeException(campaignName, desiredTypes, type);
    }

    /**
     * Locks the campaign before reading it so the type is read while no other writer holds it. If
     * the lock itself fails, the exception leaves before the try, so no unlock is attempted for a
     * lock never taken.
     */
    public void checkCampaignDesiredType(
            String campaignName,
            CampaignType[] desiredTypes)
            throws ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException,
            ServerException {
        ObjectLockRef lockRef = lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = getCampaign(campaignName);
            CampaignType type = CampaignType.flagsToType(campaign.getFlags());
            for (CampaignType desiredType : desiredTypes) {
                if (type.equals(desiredType)) {
                    return;
                }
            }
            throw new WrongCampaignTypeException(campaignName, desiredTypes, type);
        } catch (Exception ex) {
            ExceptionUtils.throwIfInstance(
                    ex,
                    ConcurrentModificationException.class,
                    WrongCampaignTypeException.class,
                    CampaignNotFoundException.class,
                    ServerException.class);
            throw ServerExceptionFactory.internalFault(ex);
        } finally {
            unlockObject(lockRef);
        }
    }

    public UserValue getUser(String userName) throws UserNotFoundException, ServerException {
        return getUser(null, userName);
    }

    /**
     * The name is preferred when both name and id are set, and the id is used only when the name
     * is null. Both the name-based and the id-based not-found exceptions become
     * UserNotFoundException carrying both keys, and the value is checked with the id-aware
     * validObject.
     */
    public UserValue getUser(Long userId, String userName) throws UserNotFoundException, ServerException {
        final String typeName = "user";
        UserValue userValue;
        try {
            if (userName != null) {
                userValue = session.getUser(userName);
            } else if (userId != null) {
                userValue = session.getUser(userId);
            } else {
                throw new NullPointerException("Both userName and userId are null");
            }
        } catch (NameNotFoundException | javax.ejb.ObjectNotFoundException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        UserValue result = validObject(userValue, userName, userId, typeName);
        return result;
    }

    /**
     * Unlike getUser, this prefers the id. A name alone is first turned into an id with
     * getObjectsIds, and the first id returned is used. Finder failures, including the EJB
     * object-not-found case, become UserNotFoundException.
     */
    public UserValue getUserAttributes(String userName, Long userId) throws UserNotFoundException, ServerException {
        final String typeName = "user";
        UserValue userValue;
        try {
            if (userId == null) {
                if (userName == null) {
                    throw new NullPointerException("Both userName and userId are null");
                }
                Collection<Long> userIds = session.getObjectsIds(ObjectType.USER, Collections.singleton(userName));
                userId = userIds.iterator().next();
            }
            userValue = session.getUserAttributes(userId);
        } catch (NameNotFoundException | FinderException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        UserValue result = validObject(userValue, userName, userId, typeName);
        return result;
    }

    /**
     * Resolves one id through the batch getNamesByIds call. A null id raises a
     * NullPointerException inside the try, which the catch-all turns into an internal fault. An id
     * that is absent from the returned map yields UserNotFoundException.
     */
    public String getUserNameByUserId(Long userId) throws UserNotFoundException, ServerException {
        String userName;
        try {
            if (userId != null) {
                Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, Collections.singleton(userId));
                userName = userNames.get(userId);
            } else {
                throw new NullPointerException("Both userName and userId are null");
            }
        } catch (javax.ejb.ObjectNotFoundException e) {
            throw new UserNotFoundException(null, userId);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        if (userName == null) {
            throw new UserNotFoundException(null, userId);
        }
        return userName;
    }

    public void checkUserExists(String userName) throws UserNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.USER, userName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new UserNotFoundException(userName);
    }

    public void checkUserDoesntExist(String userName) throws UserAlreadyExistsException, ServerException {
        try {
            checkUserExists(userName);
        } catch (UserNotFoundException e) {
            return;    //ok: user doesn't exist
        }
        throw new UserAlreadyExistsException(userName);
    }

    /**
     * Relies on the session raising PatternSyntaxException for a bad pattern, which becomes
     * InvalidRegexpPatternException. A null collection from the session is treated as an internal
     * fault rather than as an empty result.
     */
    public Collection<UserValue> getUsers(String userNamePattern)
            throws InvalidRegexpPatternException, ServerException {
        Collection<UserValue> users;
        try {
            users = session.getUsers(userNamePattern);
        } catch (PatternSyntaxException e) {
            throw new InvalidRegexpPatternException(userNamePattern, e);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        if (users == null) {
            throw ServerExceptionFactory.internalFault("Failed to get users for domain. List is null");
        }
        return users;
    }

    /**
     * Returns every user of the domain; as in the pattern variant, a null collection is an
     * internal fault.
     */
    public Collection<UserValue> getUsers() throws ServerException {
        Collection<UserValue> users = null;
        try {
            users = session.getUsers();
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (users == null) {
            throw ServerExceptionFactory.internalFault("Failed to get users for domain. List is null");
        }
        return users;
    }

    /**
     * The name is used when present, otherwise the id; with neither, IncorrectArgumentException is
     * thrown. The chosen overload already validates or null-checks, and the result is checked once
     * more with the id-aware validObject.
     */
    public UserGroupFullValue getSkill(Long skillId, String skillName)
            throws SkillNotFoundException, ServerException, ObjectNotFoundException, IncorrectArgumentException {
        final String typeName = "skill";
        UserGroupFullValue userSkill;
        if (skillName != null) {
            userSkill = getSkill(skillName);
        } else if (skillId != null) {
            userSkill = getSkill(skillId);
        } else {
            throw new IncorrectArgumentException("Both skillName and skillId are null");
        }
        @SuppressWarnings("deprecation")
        UserGroupFullValue result = validObject(userSkill, skillName, skillId, typeName);
        return result;
    }

    public UserGroupFullValue getSkill(String skillName)
            throws SkillNotFoundException, ServerException {
        final String typeName = "skill";
        UserGroupFullValue skillValue;
        try {
            skillValue = session.getSkill(skillName);
        } catch (NameNotFoundException e) {
            throw new SkillNotFoundException(skillName);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        UserGroupFullValue result = validObject(skillValue, skillName, typeName);
        return result;
    }

    /**
     * Reads skill attributes by id. A finder exception and a null result both become
     * ObjectNotFoundException with the Skill type, so callers never receive null.
     */
    public UserGroupFullValue getSkill(Long skillId) throws ObjectNotFoundException, ServerException {
        UserGroupFullValue skill = null;
        try {
            skill = session.getSkillAttributes(skillId);
        } catch (javax.ejb.FinderException ex) {
            throw new ObjectNotFoundException(skillId, WsObjectType.Skill);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (skill == null) {
            throw new ObjectNotFoundException(skillId, WsObjectType.Skill);
        }
        return skill;
    }

    public void checkSkillExists(String skillName) throws SkillNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.SKILL, skillName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new SkillNotFoundException(skillName);
    }

    public void checkSkillDoesntExist(String skillName) throws SkillAlreadyExistsException, ServerException {
        try {
            checkSkillExists(skillName);
        } catch (SkillNotFoundException e) {
            return;    //ok: skill doesn't exist
        }
        throw new SkillAlreadyExistsException(skillName);
    }

    /**
     * Compiles the pattern locally before the remote call, so a malformed pattern fails fast as
     * InvalidRegexpPatternException. A null pattern makes Pattern.compile throw a
     * NullPointerException, which ends up as an internal fault.
     */
    public Collection<UserGroupFullValue> getSkills(String userNamePattern, final boolean full)
            throws InvalidRegexpPatternException, ServerException {
        Collection<UserGroupFullValue> skills;
        try {
            Pattern.compile(userNamePattern);
            skills = session.getSkills(userNamePattern);
        } catch (PatternSyntaxException e) {
            throw new InvalidRegexpPatternException(userNamePattern, e);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        if (skills == null) {
            throw ServerExceptionFactory.internalFault("Failed to get skills for domain. List is null");
        }
        return skills;
    }

    public PDDispositionFullValue getDisposition(String dispositionName)
            throws DispositionNotFoundException, ServerException {
        final String typeName = "disposition";
        PDDispositionFullValue dispositionValue = null;
        try {
            dispositionValue = session.getDisposition(dispositionName);
        } catch (NameNotFoundException ex) {
            throw new DispositionNotFoundException(dispositionName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        PDDispositionFullValue result = validObject(dispositionValue, dispositionName, typeName);
        return result;
    }

    /**
     * An unknown name and a null id from the session both become ObjectNotFoundException, so the
     * returned id is never null. getCampaignId, getListId, getDialProfileId, getAgentGroupId and
     * getUserProfileId apply the same rule with their own not-found types.
     */
    public Long getDispositionId(String dispositionName) throws ServerException, ObjectNotFoundException {
        Long id = null;
        try {
            id = session.getDispositionId(dispositionName);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(dispositionName, WsObjectType.Disposition);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new ObjectNotFoundException(dispositionName, WsObjectType.Disposition);
        }
        return id;
    }

    /**
     * Returns all dispositions; a null collection from the session is reported as an internal
     * fault.
     */
    public Collection<PDDispositionFullValue> getDispositons() throws ServerException {
        Collection<PDDispositionFullValue> dispositions = null;
        try {
            dispositions = session.getDispositions();
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (dispositions == null) {
            throw ServerExceptionFactory.internalFault("Failed to obtain list of dispositions");
        }
        return dispositions;
    }

    public Long getCampaignId(String campaignName) throws CampaignNotFoundException, ServerException {
        Long id = null;
        try {
            id = session.getCampaignId(campaignName);
        } catch (NameNotFoundException ex) {
            throw new CampaignNotFoundException(campaignName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new CampaignNotFoundException(campaignName);
        }
        return id;
    }

    public Long getListId(String listName) throws ListNotFoundException, ServerException {
        Long id = null;
        try {
            id = session.getListId(listName);
        } catch (NameNotFoundException ex) {
            throw new ListNotFoundException(listName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new ListNotFoundException(listName);
        }
        return id;
    }


    /**
     * Looks up a dial profile by id; the EJB not-found case becomes DialProfileNotFoundException.
     * An empty string is passed to validObject as the name, so any failure message there has no
     * name in it.
     */
    public DialProfileValue getDialProfile(Long id)
            throws DialProfileNotFoundException, ServerException {
        final String typeName = "profile";
        DialProfileValue profile = null;
        try {
            profile = session.getDialProfile(id);
        } catch (javax.ejb.ObjectNotFoundException ex) {
            throw new DialProfileNotFoundException(id);
        } catch (Exception ex) {
            // Other failures get a formatted message naming the profile id, for example "Exception
            // finding profile with id 42"; the original exception is not passed to the fault here.
            throw ServerExceptionFactory
                    .internalFault(CommonUtils.formatString("Exception finding %s with id %d", typeName, id));
        }
        @SuppressWarnings("deprecation")
        DialProfileValue result = validObject(profile, "", typeName);
        return result;
    }

    public DialProfileFullValue getDialProfile(String profileName)
            throws DialProfileNotFoundException, ServerException {
        final String typeName = "profile";
        DialProfileFullValue profileValue = null;
        try {
            profileValue = session.getDialProfile(profileName);
        } catch (NameNotFoundException ex) {
            throw new DialProfileNotFoundException(profileName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        DialProfileFullValue result = validObject(profileValue, profileName, typeName);
        return result;
    }

    public Long getDialProfileId(String profileName) throws DialProfileNotFoundException, ServerException {
        Long id = null;
        try {
            id = session.getDialProfileId(profileName);
        } catch (NameNotFoundException ex) {
            throw new DialProfileNotFoundException(profileName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new DialProfileNotFoundException(profileName);
        }
        return id;
    }

    public IvrScriptValue getIvrScript(String ivrScriptName)
            throws ObjectNotFoundException, ServerException {
        final String typeName = "IVRScript";
        IvrScriptValue ivrScriptValue = null;
        try {
            ivrScriptValue = session.getIvrScript(ivrScriptName);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(ivrScriptName, WsObjectType.IvrScript);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        IvrScriptValue result = validObject(ivrScriptValue, ivrScriptName, typeName);
        return result;
    }

    /**
     * Reads script attributes by id. A finder failure becomes IvrScriptNotFoundException, and
     * validObject is given "id=" plus the id, so its message still identifies the script.
     */
    public IvrScriptValue getIvrScript(Long id)
            throws IvrScriptNotFoundException, ServerException {
        final String typeName = "IVRScript";
        IvrScriptValue ivrScriptValue = null;
        try {
            ivrScriptValue = session.getIvrScriptAttributes(id);
        } catch (javax.ejb.FinderException e) {
            throw new IvrScriptNotFoundException(id);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        IvrScriptValue result = validObject(ivrScriptValue, "id=" + id, typeName);
        return result;
    }

    public PromptValue getPrompt(String promptName)
            throws PromptNotFoundException, ServerException {
        final String typeName = "prompt";
        PromptValue promptValue = null;
        try {
            promptValue = session.getPromptValue(promptName);
        } catch (NameNotFoundException ex) {
            throw new PromptNotFoundException(promptName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        PromptValue result = validObject(promptValue, promptName, typeName);
        return result;
    }

    /**
     * A null result from the session is replaced with an empty list, so callers can iterate
     * without checking. A bad pattern becomes InvalidRegexpPatternException.
     */
    public Collection<LanguagePromptLightValue> getPromptsByNamePattern(String userNamePattern)
            throws InvalidRegexpPatternException, ServerException {
        try {
            return MoreObjects.firstNonNull(session.getPromptsByNamePattern(userNamePattern), Collections.emptyList());
        } catch (PatternSyntaxException e) {
            throw new InvalidRegexpPatternException(userNamePattern, e);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * Succeeds only when checkPromptExists reports the prompt missing; a normal return from that
     * check means the name is taken and PromptAlreadyExistsException is thrown.
     */
    public void checkPromptDoesntExists(String promptName) throws PromptAlreadyExistsException, ServerException {
        try {
            checkPromptExists(promptName);
        } catch (PromptNotFoundException ex) {
            return;     // no prompt
        }
        throw new PromptAlreadyExistsException(promptName);
    }

    public void checkPromptExists(String promptName) throws PromptNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.PROMPT, promptName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new PromptNotFoundException(promptName);
    }


    public void checkDispositionDoesntExists(String dispositionName) throws DispositionAlreadyExistsException, ServerException {
        try {
            checkDispositionExists(dispositionName);
        } catch (DispositionNotFoundException ex) {
            return;     // no disposition
        }
        throw new DispositionAlreadyExistsException(dispositionName);
    }

    public void checkDispositionExists(String dispositionName) throws DispositionNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.DISPOSITION, dispositionName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new DispositionNotFoundException(dispositionName);
    }

    /**
     * Fetches a scheduler schedule by name; an unknown name becomes ScheduleNotFoundException and
     * the value is checked with validObject.
     */
    public SumAppClasses.SumSchedule getSchedule(String scheduleName)
            throws ScheduleNotFoundException, ServerException {
        final String typeName = "schedule";
        SumAppClasses.SumSchedule schedule = null;
        try {
            schedule = session.getSumSchedule(scheduleName);
        } catch (NameNotFoundException ex) {
            throw new ScheduleNotFoundException(scheduleName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        SumAppClasses.SumSchedule result = validObject(schedule, scheduleName, typeName);
        return result;
    }

    /**
     * Returns a summary string for CSV upload data built by FileStringSaver.getDataInfo. It logs
     * nothing itself; the caller decides where the text goes.
     */
    public String logCsvData(String data) {
        return FileDataSavers.FileStringSaver.getDataInfo(data);
    }

    public String logImportData(ImportData data) {
        return FileDataSavers.FileImportDataSaver.getDataInfo(data);
    }

    /**
     * Summarises a collection by its size alone, for example "[3 items]", so large payloads are
     * not written out in full.
     */
    public String logCollection(Collection<?> collection) {
        return CommonUtils.formatString("[%d items]", collection.size());
    }

    /**
     * Starts speech generation on the session, then calls timedGetter with getSpeech until a file
     * is returned. The two timing values come from AdminWsProperties. A TtsException is logged and
     * rethrown as is; any other failure is logged and wrapped by TransitException.
     */
    public RemoteBlockFile createSpeech(String xml, int speechLength) throws TtsException {
        int speechTextPartSize = AdminWsProperties.ttsSpeechCreationPartSize.get();
        final long speechTimeout = AdminWsProperties.ttsSpeechCreationTimeout.get();

        try {
            RemoteBlockFile remoteFile = null;
            final long speechId = session.createSpeech(xml);
            // The first timedGetter argument grows with the text size. For a speech length of 2500
            // and a part size of 1000, round(2.5) is 3, plus 1 gives a factor of 4, so
            // speechTimeout times 4 is passed.
            long factor = Math.round(speechLength / (double) speechTextPartSize) + 1;
            remoteFile = CommonUtils.timedGetter(speechTimeout * factor, speechTimeout, new CommonUtils.TimedGetter<RemoteBlockFile>() {
                public RemoteBlockFile tryToGet() throws Exception {
                    try {
                        return session.getSpeech(speechId);
                    } catch (TtsException ex) {
                        // A TtsException from getSpeech becomes null here, so it does not leave
                        // the getter.
                        return null;
                    }
                }
            });
            // A null result after timedGetter returns is turned into a TtsException, so callers
            // get either a file or an exception.
            if (remoteFile == null) {
                throw new TtsException("Failed to get generated speech file");
            }
            return remoteFile;
        } catch (TtsException ex) {
            log.warn("Exception while getting speech file ", ex);
            throw ex;
        } catch (Exception ex) {
            log.warn("Exception while getting speech file ", ex);
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Copies a generated remote file into an upload: it downloads to a uniquely named temp file,
     * uploads that file through the upload interface, then calls execute. Any failure in these
     * steps becomes an internal fault.
     */
    public void uploadRemoteFile(RemoteBlockFile remoteFile, UploadFile uploadFile) throws ServerException {
        File tmpFile = null;
        try {
            MediaFileUI mfRemote = new MediaFileUIImpl(remoteFile);
            tmpFile = com.syratec.util.FileUtils.createTempFile("ws_prompt_gen_" + CommonUtils.generateId(), ".tmp");
            mfRemote.download(tmpFile);
            MediaFileUI mfUpload = new MediaFileUIImpl(uploadFile.getUploadInterface());
            mfUpload.upload(tmpFile);
            uploadFile.execute();
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        } finally {
            // The temp file is deleted whether or not the transfer worked; it stays null, and is
            // skipped, if creating it failed.
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    /**
     * A null attributes result is turned into a NullPointerException inside the try, so it is
     * reported as an internal fault rather than returning a null name.
     */
    public String getCampaignName(Long campaignId) throws ServerException {
        PDCampaignValue campaign = null;
        try {
            campaign = session.getCampaignAttributes(campaignId);
            if (campaign == null) {
                throw new NullPointerException("getCampaignAttributes returned null");
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        return campaign.getName();
    }

    /**
     * Converts the numeric state from the session into the CampaignState enum; an unknown campaign
     * name becomes CampaignNotFoundException.
     */
    public CampaignState getCampaignState(String campaignName)
            throws CampaignNotFoundException, ServerException {
        try {
            int state = session.getCampaignState(campaignName);
            return CampaignState.getCampaignState(state);
        } catch (NameNotFoundException ex) {
            throw new CampaignNotFoundException(campaignName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Finds a schedule entry by exact name. A null name, or "default" in any letter case, returns
     * the schedule's default entry instead. A name with no match returns null, which callers must
     * handle.
     */
    private ScheduleEntry getIvrScheduleEntry(String entryName, IvrSchedule schedules)
            throws ServerException {

        log.info("getIvrScheduleEntry: " + entryName);

        ScheduleEntry scheduleEntry = null;
        try {
            if (entryName != null && !entryName.toLowerCase().equals("default")) {
                for (Iterator iterator = schedules.getEntries().iterator(); iterator.hasNext(); ) {
                    ScheduleEntry entry = (ScheduleEntry) iterator.next();
                    if (entry.getName().equals(entryName)) {
                        scheduleEntry = entry;
                        break;
                    }
                }
            } else {
                scheduleEntry = schedules.getDefaultEntry();
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        return scheduleEntry;
    }

    /**
     * Turns a stored script value into an IVRScript. A null input, or a ScriptException during
     * unmarshalling, yields null; the exception is logged, not rethrown.
     */
    private IVRScript getScript(IvrScriptValue scriptValue) {

        if (scriptValue == null) {
            return null;
        }
        try {
            return IVRSerializer.getInstance().unmarshall(scriptValue);
        } catch (ScriptException e) {
            log.error("Error during conversion of IvrScriptValue to IVRScript.", e);
        }
        return null;
    }

    /**
     * Unmarshalls the script and indexes the variables returned by getVariables(64) by name. A
     * null script from getScript becomes an internal fault. If the same name occurs twice, the
     * later variable wins in the map.
     */
    private Map<String, Variable> mapExternalVariables(IvrScriptValue ivrScriptValue)
            throws IncorrectArgumentException, ServerException {
        IVRScript ivrScript;
        try {
            ivrScript = getScript(ivrScriptValue);
            if (ivrScript == null) {
                throw new NullPointerException("Failed to unmarshall scriptValue: result is null");
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        // external (script parameter) variables
        Collection<Variable> extVariables = ivrScript.getVariables(64);
        // A script with no parameter variables cannot accept any parameters, so this is reported
        // as a bad argument naming the script.
        if (extVariables.isEmpty()) {
            throw new IncorrectArgumentException(
                    CommonUtils.formatString("Script \"%s\" has no parameters", ivrScriptValue.getName()));
        }

        Map<String, Variable> extVariablesMap = new HashMap<String, Variable>();
        for (Variable variable : extVariables) {
            extVariablesMap.put(variable.getName(), variable);
        }
        return extVariablesMap;
    }

    /**
     * Points one IVR schedule entry of an inbound or autodial campaign at a script, then
     * optionally sets its parameters and, for inbound campaigns, its visual-mode options. The
     * result is marshalled back onto the campaign value in memory; nothing here saves the campaign
     * to the session.
     */
    public void setCampaignIvrSchedule(
            PDCampaignValue campaign,
            IvrScriptSchedule schedule, VisualModeSettings visualModeSettings)
            throws WrongCampaignTypeException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException {
        checkCampaigDesiredTypes(campaign, CampaignType.INBOUND, CampaignType.AUTODIAL);

        final String scriptName = schedule.getScriptName();
        Collection<ScriptParameterValue> params = schedule.getScriptParameters();
        // The script is locked before it is read and is released in the finally block, so the
        // script cannot change while its id and variables are copied into the entry.
        ObjectLockRef lockRef = lockIvrScript(scriptName);
        try {
            IvrScriptValue ivrScriptValue = getIvrScript(scriptName);
            IvrSchedule ivrSchedule;
            // An existing schedule is unmarshalled and edited in place. Otherwise a new one is
            // created, using the session's time zone when one is set.
            if (campaign.getIvrSchedule() != null) {
                ivrSchedule = (IvrSchedule) ScheduleSerializer.getInstance().unmarshall(campaign.getIvrSchedule());
            } else {
                ivrSchedule = new IvrSchedule();
                TimeZone tz = session.getTimeZone();
                if (tz != null) {
                    ivrSchedule.setTimeZone(tz);
                }
            }

            // The autodial flag is recomputed from the campaign flags on every call, so it follows
            // the campaign type even for a schedule read from storage.
            ivrSchedule.setAutodial(CampaignType.isAutodial(campaign.getFlags()));

            // An unknown entry name yields null from getIvrScheduleEntry, which is reported as
            // IvrScheduleNotFoundException naming the campaign and the entry.
            ScheduleEntry scheduleEntry = getIvrScheduleEntry(schedule.getName(), ivrSchedule);
            if (scheduleEntry == null) {
                throw new IvrScheduleNotFoundException(campaign.getName(), schedule.getName());
            }
            scheduleEntry.setScriptId(ivrScriptValue.getId());

            // Parameters are checked and converted only when some are supplied, so a call without
            // parameters leaves the entry's existing parameter map as it was. A supplied list
            // replaces the whole map.
            if (params != null && !params.isEmpty()) {
                Map<String, Variable> extVariablesMap = mapExternalVariables(ivrScriptValue);
                Map<String, Value> scriptParameters = new HashMap<String, Value>();
                for (ScriptParameterValue param : params) {
                    Variable variable = extVariablesMap.get(param.getName());
                    if (variable == null) {
                        throw new IncorrectArgumentException(
                                CommonUtils.formatString("No schedule parameter \"%s\" exists for script \"%s\"", param.getName(), scriptName));
                    }
                    // A parameter given with a null value is kept in the map with a null Value
                    // instead of being converted by TypesConverter.
                    Value value = null;
                    if (param.getValue() != null) {
                        value = TypesConverter.toTypeValue(param, variable.getType());
                    }
                    scriptParameters.put(param.getName(), value);
                }
                scheduleEntry.setParameters(scriptParameters);
            }
            // Visual-mode options apply only to inbound campaigns. Each option is copied only when
            // it is non-null, so the caller can change one setting and leave the rest as stored.
            if (CampaignType.isInbound(campaign.getFlags()) && visualModeSettings != null) {
                if (visualModeSettings.getVisualModeEnabled() != null){

                    // When visual mode is being switched on for an entry that had it off, and the
                    // campaign's VIVR session limit is zero or less, the limit is raised to 100.
                    // For example, a limit of 0 becomes 100, while a limit of 5 is kept.
                    if(visualModeSettings.getVisualModeEnabled() && ! scheduleEntry.isVisualChannelEnabled() && campaign.getMaxNumVivrSessions() <= 0){
                        campaign.setMaxNumVivrSessions(100);
                    }
                    scheduleEntry.setVisualChannelEnabled(visualModeSettings.getVisualModeEnabled());
                }
                if (visualModeSettings.getChatEnabled() != null){
                    scheduleEntry.setChatEnabled(visualModeSettings.getChatEnabled());
                }
                if (visualModeSettings.getCallbackEnabled() != null){
                    scheduleEntry.setCallbackEnabled(visualModeSettings.getCallbackEnabled());
                }
                if (visualModeSettings.getEmailEnabled() != null){
                    scheduleEntry.setEmailEnabled(visualModeSettings.getEmailEnabled());
                }
                if (visualModeSettings.getSentimentFeedbackEnabled() != null){
                    scheduleEntry.setSentimentFeedbackEnabled(visualModeSettings.getSentimentFeedbackEnabled());
                }
                if (visualModeSettings.getVideoEnabled() != null){
                    scheduleEntry.setVideoEnabled(visualModeSettings.getVideoEnabled());
                }
                if (visualModeSettings.getCssTheme() != null){
                    scheduleEntry.setCssTheme(visualModeSettings.getCssTheme().toString());
                }
                if (visualModeSettings.getxFrameOptionsEnabled() != null){
                    scheduleEntry.setxFrameOptions(visualModeSettings.getxFrameOptionsEnabled());
                }
                if (visualModeSettings.getxFrameOption() != null){
                    // The service enum is mapped to the scheduler's XFrameOption by constant name,
                    // so both enums must keep matching names or valueOf throws.
                    scheduleEntry.setxFrameOption(XFrameOption.valueOf(visualModeSettings.getxFrameOption().toString()));
                }
                if (visualModeSettings.getxFrameOptionUrl() != null){
                    scheduleEntry.setxFrameOptionUrl(visualModeSettings.getxFrameOptionUrl());
                }
            }
            // The edited schedule is written back as the campaign's serialized schedule; this is
            // the only change to the campaign besides the possible VIVR limit.
            campaign.setIvrSchedule(ScheduleSerializer.getInstance().marshall(ivrSchedule));
        } catch (Exception ex) {
            // Every failure, including the declared checked ones, passes through
            // TransitException.wrap, and the finally block then releases the script lock.
            throw TransitException.wrap(ex);
        } finally {
            unlockObject(lockRef);
        }
    }

    /**
     * Reads the script assigned to one entry of an autodial campaign's schedule. It returns null
     * when the campaign has no schedule or the entry has no script id. The script name is found by
     * id, and the result carries no parameters.
     */
    public IvrScriptSchedule getAutodialCampaignIvrSchedule(
            PDCampaignValue campaign,
            String scheduleName)
            throws WrongCampaignTypeException, JAXBException, ServerException {
        checkCampaigDesiredTypes(campaign, CampaignType.AUTODIAL);
        if (campaign.getIvrSchedule() == null) {
            return null;
        }
        IvrSchedule ivrSchedule;
        ivrSchedule = (IvrSchedule) ScheduleSerializer.getInstance().unmarshall(campaign.getIvrSchedule());
        ScheduleEntry scheduleEntry = getIvrScheduleEntry(scheduleName, ivrSchedule);
        Long scriptId = scheduleEntry.getScriptId();
        if (scriptId != null) {
            try {
                IvrScriptValue script = getIvrScript(scriptId);
                return new IvrScriptSchedule(scheduleName, script.getName(), null);
            } catch (Exception ex) {
                throw ServerExceptionFactory.internalFault(ex);
            }
        }
        return null;
    }

    /**
     * Inbound counterpart of the autodial reader. Besides the script name, it rebuilds
     * VisualModeSettings from the entry, so the result mirrors what setCampaignIvrSchedule stores.
     */
    public InboundIvrScriptSchedule getInboundCampaignIvrSchedule(
            PDCampaignValue campaign,
            String scheduleName)
            throws WrongCampaignTypeException, JAXBException, ServerException {
        checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);
        if (campaign.getIvrSchedule() == null) {
            return null;
        }
        IvrSchedule ivrSchedule;
        ivrSchedule = (IvrSchedule) ScheduleSerializer.getInstance().unmarshall(campaign.getIvrSchedule());
        ScheduleEntry scheduleEntry = getIvrScheduleEntry(scheduleName, ivrSchedule);
        Long scriptId = scheduleEntry.getScriptId();
        if (scriptId != null) {
            try {
                IvrScriptValue script = getIvrScript(scriptId);
                IvrScriptSchedule sch = new IvrScriptSchedule(scheduleName, script.getName(), null);
                // The CSS theme string and the scheduler XFrameOption are converted back to
                // service enums by name. A null value on the entry stays null rather than being
                // passed to valueOf.
                VisualModeSettings vms = new VisualModeSettings(
                        scheduleEntry.isVisualChannelEnabled(),
                        scheduleEntry.isChatEnabled(), scheduleEntry.isCallbackEnabled(),
                        scheduleEntry.isVideoEnabled(), scheduleEntry.isSentimentFeedbackEnabled(),
                        scheduleEntry.isEmailEnabled(),
                        scheduleEntry.getCssTheme()==null?null:CSSTheme.valueOf(scheduleEntry.getCssTheme()),
                        scheduleEntry.isxFrameOptions(),
                        scheduleEntry.getxFrameOption()==null?null:com.syratec.ws.admin.service.XFrameOption.valueOf(scheduleEntry.getxFrameOption().toString()),
                        scheduleEntry.getxFrameOptionUrl());
                return new InboundIvrScriptSchedule(sch, vms);
            } catch (Exception ex) {
                throw ServerExceptionFactory.internalFault(ex);
            }
        }
        return null;
    }

    /**
     * With a type given, the fixed read-only reason codes are searched first, and a match on both
     * name and type is returned without a remote call. Otherwise the session is asked, with a null
     * type when none was given, and a missing or null result becomes ObjectNotFoundException.
     */
    public ReasonCodeLightValue getReasonCode(String reasonCodeName, ReasonCodeType type)
            throws ObjectNotFoundException, ServerException {
        ReasonCodeLightValue reasonCode = null;
        com.syratec.inf.interfaces.ReasonCodeType reasonCodeType =
                (type != null) ? EnumTypesConverter.toVccType(type) : null;

        if (type != null) {
            for (ReasonCodeLightValue code : ReasonCodes.READONLY_VALUES) {
                if (code.getName().equals(reasonCodeName) && code.getType().equals(reasonCodeType)) {
                    return code;
                }
            }
        }

        try {
            reasonCode = session.getReasonCode(reasonCodeName, reasonCodeType);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (reasonCode == null) {
            throw new ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        }
        return reasonCode;
    }

    /**
     * Copy of the default CRM column names, built once when the class loads; getCrmFields uses it
     * to sort default fields ahead of custom ones.
     */
    private static final List<String> defaultCRMFields = getDefaultCrmFields();


    private static final List<String> getDefaultCrmFields() {
        return new ArrayList<String>(Arrays.asList(CRMRecordValue.DEFAULT_COLS));
    }

    /**
     * The name and description of the built-in default campaign strategy. addDefaultStrategy and
     * containsDefaultStrategy recognise the default strategy by this name, and the description
     * text may not be changed.
     */
    private static final String TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME = "Default Strategy";
    private static final String TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC = "This strategy is used in the case there is no custom strategy is applied to a contact record.";

    /**
     * Returns CRM fields keyed by name, with default columns first and custom fields after, each
     * group in the order the session listed them. For example, if only B is a default column,
     * session order A, B, C becomes B, A, C.
     */
    public Map<String, CRMFieldInfoLight> getCrmFields() throws ServerException {
        try {
            List<CRMFieldInfoLight> fields = session.getCRMFieldInfos();

            Map<String, CRMFieldInfoLight> crmFields = new LinkedHashMap<String, CRMFieldInfoLight>();
            Map<String, CRMFieldInfoLight> extraCrmFields = new LinkedHashMap<String, CRMFieldInfoLight>();

            for (CRMFieldInfoLight field : fields) {
                if (defaultCRMFields.contains(field.getName())) {
                    crmFields.put(field.getName(), field);
                } else {
                    extraCrmFields.put(field.getName(), field);
                }
            }

            // The two maps hold disjoint names because each field goes into exactly one of them,
            // so appending the custom fields cannot overwrite a default one.
            crmFields.putAll(extraCrmFields);

            return crmFields;
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Maps field id to field name for callers that hold only ids; a duplicate id keeps the last
     * name listed.
     */
    public Map<Long, String> getCrmFieldNames() throws ServerException {
        try {
            List<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            Map<Long, String> crmFields = new HashMap<Long, String>(fields.size());
            for (CRMFieldInfoLight info : fields) {
                crmFields.put(info.getId(), info.getName());
            }
            return crmFields;
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Unlike getCrmFields, this returns a HashMap, so the field order is not kept; a duplicate
     * name keeps the last info listed.
     */
    public Map<String, CRMFieldInfoLight> getCrmFieldInfos() throws ServerException{
        try {
            List<CRMFieldInfoLight> fields = session.getCRMFieldInfos();

            Map<String, CRMFieldInfoLight> crmFields = new HashMap<String, CRMFieldInfoLight>(fields.size());
            for(CRMFieldInfoLight info : fields){
                crmFields.put(info.getName(), info);
            }

            return crmFields;
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * Loads the field map once and checks each requested name against it. The first missing name
     * is thrown as CrmFieldNotFoundException, and an empty collection passes.
     */
    public void checkAllFieldsExists(Collection<FieldEntry> fields) throws CrmFieldNotFoundException, ServerException {
        Map<String, CRMFieldInfoLight> crmFields = getCrmFields();
        for (FieldEntry field : fields) {
            if (!crmFields.containsKey(field.getFieldName())) {
                throw new CrmFieldNotFoundException(field.getFieldName());
            }
        }
    }

    public UserProfileFullValue getUserProfile(String profileName)
            throws UserProfileNotFoundException, ServerException {
        UserProfileFullValue profile = null;
        final String typeName = "User Profile";
        try {
            profile = session.getUserProfile(profileName);
        } catch (NameNotFoundException ex) {
            throw new UserProfileNotFoundException(profileName);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        UserProfileFullValue result = validObject(profile, profileName, typeName);
        return result;
    }

    /**
     * Fetches an agent group by name; an unknown name becomes ObjectNotFoundException with the
     * AgentGroup type, and the result is checked with validObject.
     */
    public AgentGroupFullValue getAgentGroupValue(String groupName)
            throws ObjectNotFoundException, ServerException {
        AgentGroupFullValue group = null;
        final String typeName = "Agen Group";
        try {
            group = session.getAgentGroup(groupName);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(groupName, WsObjectType.AgentGroup);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        @SuppressWarnings("deprecation")
        final AgentGroupFullValue result = validObject(group, groupName, typeName);
        return result;
    }

    public Long getAgentGroupId(String agentGroupName)
            throws ObjectNotFoundException, ServerException {
        Long id = null;
        try {
            id = session.getAgentGroupId(agentGroupName);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(agentGroupName, WsObjectType.AgentGroup);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new ObjectNotFoundException(agentGroupName, WsObjectType.AgentGroup);
        }
        return id;
    }

    /**
     * The id lookup returns the session's value as is, without the validObject checks that the
     * name variant applies.
     */
    public AgentGroupFullValue getAgentGroupValue(Long id)
            throws ObjectNotFoundException, ServerException {
        AgentGroupFullValue group = null;
        try {
            group = session.getAgentGroup(id);
        } catch (javax.ejb.ObjectNotFoundException ex) {
            throw new ObjectNotFoundException(id, WsObjectType.AgentGroup);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        return group;
    }

    /**
     * Maps the user's internal role names to service role types and removes each one found from
     * the desired set. With needAll, any role left missing fails. Without it, the check fails only
     * when none of the desired roles was found.
     */
    public void checkUserHaveDesiredRoles(UserValue user, UserRoleType[] desiredRoles, boolean needAll)
            throws UserHasNoRequiredRolesException {
        log.entering("checkUserHaveDesiredRoles", new Object[]{user, desiredRoles, needAll});
        Set<UserRoleType> missingRoles = new HashSet<UserRoleType>(Arrays.asList(desiredRoles));
        log.info("Desired roles: " + missingRoles);
        for (RoleValue role : user.getRoles()) {
            // Only these five internal names are recognised; for example, DomainSupervisor
            // satisfies the Supervisor type, and any other role the user holds is ignored.
            if ("Agent".equals(role.getName())) {
                missingRoles.remove(UserRoleType.Agent);
            } else if ("DomainSupervisor".equals(role.getName())) {
                missingRoles.remove(UserRoleType.Supervisor);
            } else if ("DomainAdmin".equals(role.getName())) {
                missingRoles.remove(UserRoleType.DomainAdmin);
            } else if ("Reporting".equals(role.getName())) {
                missingRoles.remove(UserRoleType.Reporting);
            } else if ("CrmManager".equals(role.getName())){
                missingRoles.remove(UserRoleType.CrmManager);
            }
        }

        log.info("Missing roles: " + missingRoles);
        // Example with desired Agent and Supervisor for a user holding only Agent: one role stays
        // missing, so needAll throws listing Supervisor. Without needAll, 1 missing is not equal
        // to 2 desired, so the check passes.
        if (needAll && !missingRoles.isEmpty()) {
            throw new UserHasNoRequiredRolesException(
                    user.getName(), missingRoles.toArray(new UserRoleType[missingRoles.size()]));
        } else if (missingRoles.size() == desiredRoles.length) {
            throw new UserHasNoRequiredRolesException(
                    user.getName(), missingRoles.toArray(new UserRoleType[missingRoles.size()]));
        }
    }

    /**
     * Checks the session directly instead of going through an exists method: a false answer is
     * success, and any other outcome raises ObjectAlreadyExistsException. The profile, IVR script,
     * call-variable group and call-variable checks below follow the same pattern.
     */
    public void checkAgentGroupDoesntExist(String agentGroupName)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            if (!session.checkObjectExists(ObjectType.AGENT_GROUP, agentGroupName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectAlreadyExistsException(agentGroupName, WsObjectType.AgentGroup);
    }

    public void checkUserProfileDoesntExist(String userProfileName)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            if (!session.checkObjectExists(ObjectType.USER_PROFILE, userProfileName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectAlreadyExistsException(userProfileName, WsObjectType.UserProfile);
    }

    public Long getUserProfileId(String userProfileName)
            throws ObjectNotFoundException, ServerException {
        Long id = null;
        try {
            id = session.getUserProfileId(userProfileName);
        } catch (NameNotFoundException ex) {
            throw new ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        if (id == null) {
            throw new ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
        }
        return id;
    }

    public void checkCampaignProfileExists(String campaignProfileName)
            throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.PROFILE, campaignProfileName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(campaignProfileName, WsObjectType.CampaignProfile);
    }

    /**
     * Built on checkCampaignProfileExists: its not-found exception means the name is free. A
     * server failure from the existence check propagates unchanged.
     */
    public void checkCampaignProfileDoesnExist(String campaignProfileName)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            checkCampaignProfileExists(campaignProfileName);
        } catch (ObjectNotFoundException e) {
            return;    //ok: campaign profile doesn't exist
        }
        throw new ObjectAlreadyExistsException(campaignProfileName, WsObjectType.CampaignProfile);
    }

    /**
     * Each call creates a new query alias visitor bound to this helper's session; the constant
     * visitor below is created the same way.
     */
    public CrmCriteriaUtils.QueryAliasVisitorImpl createQueryAliasVisitorImpl() {
        return new CrmCriteriaUtils.QueryAliasVisitorImpl(session);
    }

    public CrmCriteriaUtils.QueryConstantVisitorImpl createQueryConstantVisitor() {
        return new CrmCriteriaUtils.QueryConstantVisitorImpl(session);
    }

    public void checkIVRScriptExists(String name)
            throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.IVRSCRIPT, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(name, WsObjectType.IvrScript);
    }

    public void checkIVRScriptDoesntExist(String name)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            if (!session.checkObjectExists(ObjectType.IVRSCRIPT, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectAlreadyExistsException(name, WsObjectType.IvrScript);
    }

    public void checkCAVGroupExists(String name)
            throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.CAV_GROUP, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(name, WsObjectType.CallVariableGroup);
    }

    public void checkCAVGroupDoesntExist(String name)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            if (!session.checkObjectExists(ObjectType.CAV_GROUP, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectAlreadyExistsException(name, WsObjectType.CallVariableGroup);
    }

    public void checkCAVExists(String name)
            throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.CAV, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(name, WsObjectType.CallVariable);
    }

    public void checkCAVDoesntExist(String name)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            if (!session.checkObjectExists(ObjectType.CAV, name)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectAlreadyExistsException(name, WsObjectType.CallVariable);
    }

    public CAVGroupValue getCAVGroup(String groupName)
            throws ObjectNotFoundException, ServerException {
        final String typeName = "call variable group";
        CAVGroupValue groupValue;
        try {
            groupValue = session.getCallVariableGroup(groupName);
        } catch (NameNotFoundException e) {
            throw new ObjectNotFoundException(groupName, WsObjectType.CallVariableGroup);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        CAVGroupValue result = validObject(groupValue, groupName, typeName);
        return result;
    }

    public void checkAuthProfileExists(String authProfileName)
            throws AuthProfileNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.AUTH_PROFILE, authProfileName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new AuthProfileNotFoundException(authProfileName);
    }

    /**
     * A null or empty role list counts as satisfied and returns true. Otherwise true is returned
     * as soon as any user role name equals the service name of any requested role.
     */
    public boolean hasOneOfRoles(UserValue user, UserRoleType... roles) {
        if (user == null) {
            throw new NullPointerException("user is null");
        }
        if (roles == null || roles.length < 1) {
            return true;
        }
        for (UserRoleType desiredRole : roles) {
            for (RoleValue role : user.getRoles()) {
                if (role.getName().equals(desiredRole.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the logged-in user from the context, not a user passed in. Unlike the UserValue
     * overload, an empty array returns false because the loop finds nothing to match. A missing
     * logged-in user, or a failure while reading it, becomes an internal fault.
     */
    public boolean hasOneOfRoles(String... roles) throws ServerException {
        if (roles == null) {
            throw new NullPointerException("roles is null");
        }
        final Set<String> userRoles;
        try {
            final UserDetailsDto loggedUser = vccContext.getUserMain();
            if (loggedUser == null) {
                throw ServerExceptionFactory.internalFault("failed to get logged user");
            }
            userRoles = loggedUser.getRoles();
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        for (String role : roles) {
            log.info("searching: " + role);
            for (String userRole : userRoles) {
                if (userRole.equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    public CRMFieldInfoLight getContactField(String fieldName)
            throws ObjectNotFoundException, ServerException {
        final String typeName = "contact field";
        CRMFieldInfoLight crmFieldValue;
        try {
            crmFieldValue = session.getContactField(fieldName);
        } catch (NameNotFoundException e) {
            throw new ObjectNotFoundException(fieldName, WsObjectType.CrmField);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        @SuppressWarnings("deprecation")
        CRMFieldInfoLight result = validObject(crmFieldValue, fieldName, typeName);
        return result;
    }

    public void checkContactFieldExists(String fieldName)
            throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.CRM_FIELD, fieldName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(fieldName, WsObjectType.CrmField);
    }

    public void checkContactFieldDoesntExist(String fieldName)
            throws ObjectAlreadyExistsException, ServerException {
        try {
            checkContactFieldExists(fieldName);
        } catch (ObjectNotFoundException e) {
            return;    //ok: contact field doesn't exist
        }
        throw new ObjectAlreadyExistsException(fieldName, WsObjectType.CrmField);
    }


    public void checkConnectorExists(String connectorName) throws ObjectNotFoundException, ServerException {
        try {
            if (session.checkObjectExists(ObjectType.CONNECTOR, connectorName)) {
                return;
            }
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
        throw new ObjectNotFoundException(connectorName, WsObjectType.Connector);
    }


    public void checkConnectorDoesnExist(String connectorName) throws ObjectAlreadyExistsException, ServerException {
        try {
            checkConnectorExists(connectorName);
        } catch (ObjectNotFoundException ex) {
            return;    //ok: connector doesn't exist
        }
        throw new ObjectAlreadyExistsException(connectorName, WsObjectType.Connector);
    }

    /**
     * Values cached per helper and filled on first use. They are volatile so that the
     * double-checked reads below see a fully assigned value from any thread.
     */
    private volatile String domainName = null;
    private volatile PhoneUtils.NumberFormat phoneFormat = null;

    /**
     * Loads the domain name once under the instance lock; the second null check stops two threads
     * that both saw null from both calling the session.
     */
    public String getDomainName() {
        if (domainName == null) {
            synchronized (AdminSessionHelper.this) {
                if (domainName == null) {
                    try {
                        domainName = session.getDomainName();
                    } catch (Exception ex) {
                        log.error("Failed to get domain name", ex);
                        // A failed load caches this placeholder, so later calls return it without
                        // asking the session again.
                        domainName = "<none>";
                    }
                }
            }
        }
        return domainName;
    }

    /**
     * Same lazy-load pattern as getDomainName. On failure the library's default number format is
     * cached, so phone handling can go on with a fallback.
     */
    public PhoneUtils.NumberFormat getPhoneFormat() {
        if (phoneFormat == null) {
            synchronized (AdminSessionHelper.this) {
                if (phoneFormat == null) {
                    try {
                        phoneFormat = session.getNumberFormat();
                    } catch (Exception ex) {
                        log.error("Failed to get phone format", ex);
                        phoneFormat = PhoneUtils.DEFAULT_FORMAT;
                    }
                }
            }
        }
        return phoneFormat;
    }

    /**
     * Strategies are allowed only on autodial or outbound campaigns whose list dialing mode, taken
     * from the same flags, is EXTENDED_STRATEGY. Each rule has its own exception, so the caller
     * can tell which one failed.
     */
    public void validateCampaignCanHaveStrategies(PDCampaignValue pdCampaignValue) throws WrongCampaignTypeException, WrongListDialingMode {
        long flags = pdCampaignValue.getFlags();
        if (!CampaignType.isAutodial(flags) && !CampaignType.isOutbound(flags)) {
            throw new WrongCampaignTypeException(pdCampaignValue.getName(),
                    new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND},
                    CampaignType.flagsToType(flags));
        }
        ListDialingMode listDialingMode = ListDialingMode.flagsToMode(flags);
        if (!ListDialingMode.EXTENDED_STRATEGY.equals(listDialingMode)) {
            throw new WrongListDialingMode(pdCampaignValue.getName(), listDialingMode, ListDialingMode.EXTENDED_STRATEGY);
        }
    }

    /**
     * Parses the strategy XML into a new container. A JAXBException is logged and rethrown as an
     * unchecked wrapped internal fault, so callers do not declare it.
     */
    public CampaignStrategies unmarshallStratigies(String xmlStrategies) {
        CampaignStrategies strategies = new CampaignStrategies();
        try {
            strategies.unmarshall(xmlStrategies);
        } catch (JAXBException e) {
            log.error("Exception while unmarshall campaign starategies", e);
            throw TransitException.wrap(ServerExceptionFactory.internalFault("Exception while campaign unmarshall campaign stratigies"));
        }
        return strategies;
    }

    /**
     * Returns a container holding only the default strategy, in a growable ArrayList that
     * addDefaultStrategy or callers may extend.
     */
    public CampaignStrategies createDefaultStrategies() {
        CampaignStrategies strategies = new CampaignStrategies();
        List<CampaignStrategy> strategiesList = new ArrayList<>();
        strategiesList.add(createDefaultStrategy());
        strategies.setCampaignStrategies(strategiesList);
        return strategies;
    }


    /**
     * Builds the default strategy with the three fixed default periods, enabled, with no filter
     * and a start-after value of 600000. The name and description are the constants that
     * addDefaultStrategy checks.
     */
    private static CampaignStrategy createDefaultStrategy() {
        List<CampaignStrategyPeriod> schedule = new ArrayList<>();
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_ONE);
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_TWO);
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_THREE);

        CampaignStrategy result = new CampaignStrategy();
        result.setName(TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME);
        result.setDescription(TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC);
        result.setEnabled(true);
        result.setStartAfterTime(600000L);
        result.setSchedule(schedule);
        result.setFilter(null);

        return result;
    }

    /**
     * Static variant used where no helper instance exists; its list comes from Arrays.asList, so
     * it is fixed-size and adding to it throws UnsupportedOperationException.
     */
    public static CampaignStrategies createDefaultStarategies() {
        CampaignStrategies result = new CampaignStrategies();
        result.setCampaignStrategies(Arrays.asList(new CampaignStrategy[]{createDefaultStrategy()}));
        return result;
    }


    /**
     * Checks every strategy named like the default: it must be last, have no filter conditions, be
     * enabled and keep the standard description. If none is found, the default is appended to the
     * same list in place, and the same container is returned.
     */
    public CampaignStrategies addDefaultStrategy(CampaignStrategies vccCampaignStrategies) throws IncorrectArgumentException {
        List<CampaignStrategy> strats = vccCampaignStrategies.getCampaignStrategies();
        boolean found = false;
        for (int i = 0; i < strats.size(); i++) {
            CampaignStrategy cs = strats.get(i);
            if (TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME.equals(cs.getName())) {
                // Example: for strategies A, Default Strategy, B, the default sits at index 1 of
                // 3, not 2, so the call is rejected.
                if (i != strats.size() - 1) {
                    throw new IncorrectArgumentException("Default Strategy is not the last strategy in the strategies siquence");
                }
                if (cs.getFilter() != null && cs.getFilter().getConditions().size() > 0) {
                    throw new IncorrectArgumentException("Default Strategy cannot have filters ");
                }
                if (!cs.isEnabled()) {
                    throw new IncorrectArgumentException("Default Strategy cannot be disabled ");
                }
                if (!TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC.equals(cs.getDescription())) {
                    throw new IncorrectArgumentException("The description of Default Strategy cannot be changed");
                }
                found = true;
            }
        }
        if (!found) {
            strats.add(createDefaultStrategy());
            vccCampaignStrategies.setCampaignStrategies(strats);
        }
        return vccCampaignStrategies;
    }

    /**
     * Parses the campaign's stored strategy XML and looks only at names, so a strategy named like
     * the default counts even if its other settings differ.
     */
    public boolean containsDefaultStrategy(PDCampaignValue pdCampaignValue) {
        List<CampaignStrategy> strats = unmarshallStratigies(pdCampaignValue.getStrategies()).getCampaignStrategies();
        for (CampaignStrategy cs : strats) {
            if (TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME.equals(cs.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Full admin means the support-admin switch, or flag index 64 set in the context's flag array.
     * This one answer lets checkPermission skip the per-permission flag and lets canEditUser pass.
     */
    public boolean hasFullAdminPermissions() throws ServerException {
        return isSupportAdmin || FlagsUtil.isSet(vccContext.getFlags(), 64);
    }

    /**
     * A full admin may edit anyone. Otherwise editing is allowed only when the target user holds
     * no role named DomainAdmin.
     */
    public boolean canEditUser(Collection<RoleValue> userRoles) throws ServerException {
        if(hasFullAdminPermissions()){
            return true;
        }
        return TypesConverter.findByName(userRoles, "DomainAdmin") == null;
    }

    public boolean canEditUser(UserValue user) throws ServerException {
        return canEditUser(Arrays.asList(user.getRoles()));
    }

    /**
     * Anyone the caller may edit is visible. Otherwise the caller sees only their own user,
     * matched by user name.
     */
    public boolean canSeeUser(UserValue user) throws ServerException {
        if (canEditUser(user)) {
            return true;
        }
        UserDetailsDto loggedUser = vccContext.getUserMain();
        return Objects.equals(loggedUser.getUserName(), user.getName());
    }

    public UserDetailsDto getUserMain() throws ServerException {
        return vccContext.getUserMain();
    }

    public boolean[] getUserFlags() throws ServerException{
        return vccContext.getFlags();
    }

    /**
     * Throws the caller-supplied exception when the caller is not a full admin and the given flag
     * index is not set, so each call site picks its own error type.
     */
    public <E extends Exception> void checkPermission(int permission, Supplier<E> exceptionFactory) throws E, ServerException {
        if(!hasFullAdminPermissions() && FlagsUtil.isNotSet(vccContext.getFlags(), permission)){
            throw exceptionFactory.get();
        }
    }

    /**
     * True for support admins or for a logged-in user holding either role; the role lookup can
     * raise ServerException.
     */
    public boolean isMasterAdmin() throws ServerException {
        return isSupportAdmin || hasOneOfRoles("PartitionAdmin", "Support");
    }

    /**
     * Turns the checked ServerException from the role lookup into an unchecked wrapped exception,
     * so the method declares only AccessDisallowedException.
     */
    public void checkHaveRole(String role) throws AccessDisallowedException {
        try {
            if (!hasOneOfRoles(role)) {
                throw new AccessDisallowedException("You have no the \"" + role + "\" role to perform this request");
            }
        } catch (ServerException e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Autodial campaigns need at least one line, so a null, zero or negative count becomes 1.
     */
    public void initCampaignDefaultValues(AutodialCampaign campaign) {
        Integer numOfLines = campaign.getMaxNumOfLines();
        if (numOfLines == null || numOfLines < 1) {
            campaign.setMaxNumOfLines(1);
        }
    }

    /**
     * Inbound campaigns accept zero lines; only null or negative counts become 1, so 0 is kept and
     * -1 becomes 1.
     */
    public void initCampaignDefaultValues(InboundCampaign campaign) {
        Integer numOfLines = campaign.getMaxNumOfLines();
        if (numOfLines == null || numOfLines < 0) {
            campaign.setMaxNumOfLines(1);
        }
    }


    //a permission check is required if the ftp sync flag or the ftp server settings change
    public void validateCampaignFtpSettingsCanBeChanged(GeneralCampaign newCampaignData, PDCampaignValue currentCampaignValue) throws ServerException, NoPermissionException {
        // Null fields in the new data mean no change. The sync setting is compared with flag index
        // 23 of the current flags, and host, user and password with the current credentials, and
        // any difference marks the change.
        boolean ftpSettingsChanged = false;
        if (newCampaignData.isUseFtp() != null) {
            Long currentFlags = currentCampaignValue.getFlags();
            boolean currentSyncRecFlag = FlagsUtil.isSet(currentFlags, 23);
            ftpSettingsChanged |= (newCampaignData.isUseFtp() != currentSyncRecFlag);
        }
        FTCredentials currentCred = currentCampaignValue.getFtCredentials();
        // A campaign with no stored credentials is compared as if all three values were null, so
        // supplying any host, user or password counts as a change.
        if (currentCred == null) {
            currentCred = new FTCredentials(null, null, null);
        }

        if (newCampaignData.getFtpHost() != null) {
            ftpSettingsChanged |= !newCampaignData.getFtpHost().equals(currentCred.getHost());
        }
        if (newCampaignData.getFtpUser() != null) {
            ftpSettingsChanged |= !newCampaignData.getFtpUser().equals(currentCred.getUser());
        }
        if (newCampaignData.getFtpPassword() != null) {
            ftpSettingsChanged |= !newCampaignData.getFtpPassword().equals(currentCred.getPassword());
        }
        // The permission is checked only when something actually differs, so resending the current
        // values needs no extra right.
        if (ftpSettingsChanged) {
            checkPermission(196, () -> new NoPermissionException());
        }
    }

    /**
     * Returns the user's SAML federation id; remote and finder failures are logged and rethrown
     * unchecked.
     */
    public String getFederationId(Long userId) {
        try {
            return session.getUserSAMLFederationId(userId);
        } catch (RemoteException | javax.ejb.FinderException e) {
            log.error("Exception while setFederationId for userId " + userId, e);
            throw TransitException.wrap(e);
        }
    }

    /**
     * A federation id already used by another user becomes IncorrectArgumentException naming that
     * id and user. Other remote, finder and configuration failures are logged and rethrown
     * unchecked.
     */
    public void setFederationId(Long userId, String federationId) throws IncorrectArgumentException {
        try {
            session.setUserSAMLFederationId(userId, federationId);
        } catch (FederationIdAlreadyExistsException e) {
            log.error("FederationIdAlreadyExistsException while setFederationId for userName=" + e.getName() + " federationId=" + e.getFederationId(), e);
            throw new IncorrectArgumentException("Federation Id " + e.getFederationId() + " already exists. Cannot set it for user " + e.getName());
        } catch (RemoteException | javax.ejb.FinderException | PhoenixDomainConfigException e) {
            log.error("Exception while setFederationId for userId " + userId + " federationId=" + federationId, e);
            throw TransitException.wrap(e);
        }
    }

    /**
     * Batch id-to-name lookup. Only RemoteException is wrapped; the EJB not-found exception
     * reaches the caller unchanged.
     */
    public Map<Long, String> getNamesByIds(Collection<Long> ids, ObjectType type) throws javax.ejb.ObjectNotFoundException{
        try {
            return session.getNamesByIds(type, ids);
        } catch (RemoteException e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Batch name-to-id lookup. RemoteException is wrapped unchecked, while NameNotFoundException
     * is passed through for the caller to map.
     */
    public Map<String, Long> getIdsByNames(Collection<String> ids, ObjectType type) throws NameNotFoundException{
        try {
            return session.getIdsByNames(type, ids);
        } catch (RemoteException e) {
            throw TransitException.wrap(e);
        }
    }
}
