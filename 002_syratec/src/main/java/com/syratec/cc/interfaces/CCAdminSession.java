/*
 * Declares the remote calls an administrator client makes on a domain: reading settings and whole
 * object lists, creating, saving, renaming and removing configuration objects, moving file
 * content, and starting or cancelling long server jobs. It extends CCUserSession, so the calls of
 * a user session are reachable here too. Each method declares RemoteException or, in
 * getAuthHeader, its superclass IOException, so any call can fail in transport as well as with the
 * checked exceptions that name the rule it broke. Create calls mostly return the new value or its
 * id, and the matching save calls take a whole value back.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.campaign.lf.LFRecordsExportResponse;
import com.syratec.cc.campaign.lf.LFRecordsPreviewResponse;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.conf.dr.InvalidDialingRuleException;
import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.ResultHolder;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.db.DatabaseException;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTCredentialException;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.CRMCursor;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldValueIncorrectException;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordAlreadyExistsException;
import com.syratec.inf.interfaces.CRMRecordDoesNotExistException;
import com.syratec.inf.interfaces.CRMRecordObsoleteException;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RemovingAniGroupIsInCustomerSettingsException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserExpirationInfo;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.Variable;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumUiProperties;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.util.DiffCollection;
import com.syratec.util.NetUtils;
import com.syratec.util.Pair;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.NoPermissionException;

/**
 * Remote session of a domain administrator: the admin client's whole reach to the server.
 */
public interface CCAdminSession extends CCUserSession {

    /**
     * Returns the UserValue of the administrator who owns this session; getUserAttributes fetches
     * any user by id instead.
     */
    UserValue getLoggedInUserValue() throws RemoteException;

    boolean isPartitionAdmin() throws RemoteException;

    /**
     * Domain flags come back as one long bit set; getSoftphoneDefaultFlags and updatePermission
     * also carry flags as plain numbers.
     */
    long getDomainFlags() throws RemoteException;

    boolean getAdvancedConnectorsFeatureStatus() throws RemoteException;

    Set<TenantFeature> getTenantFeatures() throws RemoteException;

    boolean getWebAnalyticsAgents() throws RemoteException;

    boolean canUsePlusSupervisors() throws RemoteException;

    boolean canProcessVideo() throws RemoteException;

    boolean isSmsRoutingEnabled() throws RemoteException;

    /**
     * Keyed by LockedObject, so each locked object appears once in the returned map, with a single
     * RoledId.
     */
    Map<LockedObject, RoledId> getExistingObjectLocks() throws RemoteException;

    Collection<UserExpirationInfo> getSoonExpireUsers() throws RemoteException;

    /**
     * Every getter from here to getReasonCodes takes no argument and returns the domain's whole
     * set of that kind of object in one call, with no filter or paging.
     */
    Collection<PromptValue> getPrompts() throws RemoteException;

    Collection<SpeedDialAdapter> getSpeedDials() throws RemoteException;

    /**
     * A wildcard result such as Collection<? extends SumSchedule> lets the client read elements as
     * the named type but not add to the collection; getConnectors, getProfiles, getCampaigns and
     * getLightIvrScripts return the same shape.
     */
    Collection<? extends SumAppClasses.SumSchedule> getSumSchedules() throws RemoteException;

    Collection<TtsVoiceValue> getTTSVoices() throws RemoteException;

    Collection<? extends ConnectorLightValue> getConnectors() throws RemoteException;

    Collection<? extends DialProfileValue> getProfiles() throws RemoteException;

    Collection<UserValue> getUsers() throws RemoteException;

    Collection<UserProfileFullValue> getUserProfiles() throws RemoteException;

    /**
     * Returns CAVGroupFullValue, which adds only constructors to CAVGroupValue;
     * deprecatedCreateCAVGroup, deprecatedSaveCAVGroup and removeCAVGroup take the same type or a
     * group id.
     */
    Collection<CAVGroupFullValue> deprecatedGetCAVGroups() throws RemoteException;

    /**
     * Each CAVFullValue names its group only as a NamedIdObject, so matching it to an entry from
     * deprecatedGetCAVGroups goes by id. CAVFullValue.isTheSame can tell whether an edited copy
     * differs before it goes to saveCAV.
     */
    Collection<CAVFullValue> getCAVs() throws RemoteException;

    Collection<UserGroupFullValue> getSkills() throws RemoteException, FinderException, CannotRemoveUserRoleUsedInAgentGroupException;

    Collection<AgentGroupFullValue> getAgentGroups() throws RemoteException;

    Collection<PDDispositionFullValue> getDispositions() throws RemoteException;

    Collection<PDListValue> getLists() throws RemoteException;

    Collection<? extends PDCampaignValue> getCampaigns() throws RemoteException;

    Collection<? extends IvrScriptLightValue> getLightIvrScripts() throws RemoteException;

    Collection<ObjectOwnershipValue> getOwnerships() throws RemoteException, OwnershipException;

    Collection<IvrScriptIconValue> getIvrScriptIcons() throws RemoteException;

    Collection<IvrResourceLightValue> getIvrResources() throws RemoteException;

    Collection<DomainScheduleValue> getDomainSchedules() throws RemoteException;

    Collection<ReasonCodeLightValue> getReasonCodes() throws RemoteException;

    List<CRMFieldInfoLight> getCRMFieldInfos() throws RemoteException;

    Collection<AuthProfileValue> getAuthProfiles() throws RemoteException, ServerUnavailableException;

    /**
     * ANI settings travel as a Pair of two strings in both directions. validateANI checks one
     * number and returns a result object instead of throwing, so it can run before setAnis, which
     * throws InvalidANIException or NoPermissionException.
     */
    Pair<String, String> getAnis() throws RemoteException;

    void setAnis(Pair<String,String> anis) throws RemoteException, InvalidANIException, NoPermissionException;

    ANIvalidationResult validateANI(String ani) throws RemoteException;

    boolean checkDncForNumber(String number) throws RemoteException;

    /**
     * Checks a whole array of numbers in one remote call and answers with a boolean array, where
     * checkDncForNumber answers for a single number.
     */
    boolean[] checkDncForNumbers(String[] numbers) throws RemoteException;

    int importDnc(Collection<String> entries) throws RemoteException, DncUpdateIsDisabledException, DncUpdateIsRestrictedException;

    /**
     * Unlike removeNumbersFromDnc and importDnc, this single-number removal declares neither
     * DncUpdateIsDisabledException nor DncUpdateIsRestrictedException, so it gives callers no
     * checked signal of those states.
     */
    int removeNumberFromDnc(String number) throws RemoteException;

    int removeNumbersFromDnc(String[] numbers) throws RemoteException, DncUpdateIsDisabledException, DncUpdateIsRestrictedException;

    /**
     * These three limits come back as plain ints; saveCampaign and saveSkill declare exceptions
     * for exceeded line counts and play-file counts.
     */
    int getMaxInboundLines() throws RemoteException;

    int getMaxOutboundLines() throws RemoteException;

    int getMaxPlayFilesPerSkill() throws RemoteException;

    DiffCollection<RoleValue> getRoles() throws RemoteException, FinderException;

    CRMRecordValue lookupCRM(Long crmRecordId) throws RemoteException, InfException, CRMRecordDoesNotExistException;

    /**
     * Takes the criteria as a map from Object keys to string-to-string maps. With them come a
     * CrmLookupDncOption, a CRMCursor and a maxResultRecords cap on how many records one call
     * returns.
     */
    CRMLookupResult lookupCRMByCriteria(Map<Object,Map<String,String>> criteria, CrmLookupDncOption dncOption, CRMCursor crmCursor, int maxResultRecords) throws RemoteException, InfException, FieldDoesNotExistException;

    CRMRecordValue addCRMRecord(CRMRecordValue crmRecord) throws RemoteException, CRMFieldValueIncorrectException, CRMRecordAlreadyExistsException, InfException;

    /**
     * Declares CRMRecordObsoleteException and CRMRecordDoesNotExistException on top of the errors
     * addCRMRecord declares, and returns a CRMRecordValue just as addCRMRecord does.
     */
    CRMRecordValue updateCRMRecord(CRMRecordValue crmRecord) throws RemoteException, CRMFieldValueIncorrectException, CRMRecordObsoleteException, CRMRecordDoesNotExistException, CRMRecordAlreadyExistsException, InfException;

    void removeCRMrecords(Long[] crmRecordIds) throws RemoteException, InfException;

    /**
     * addCRMField returns the new field's id as a long. removeCRMField can be refused with
     * CampaignsAreRunningException or RemovingObjectIsInUseException, while updateCRMField
     * declares only RemoteException and InfException.
     */
    long addCRMField(CRMFieldInfoLight field) throws RemoteException, InfException;

    void removeCRMField(CRMFieldInfoLight field) throws RemoteException, RemoveException, InfException, CampaignsAreRunningException, RemovingObjectIsInUseException;

    void updateCRMField(CRMFieldInfoLight field) throws RemoteException, InfException;

    Collection<PDEmailUploadedFileValue> getEmailUploadedFiles() throws RemoteException;

    UploadFile updateEmailUploadedFile(Long id, int dataSize) throws RemoteException, MaxStorageSizeException, ObjectDoesNotExistException;

    /**
     * The content itself is not an argument. The call takes the file name, dataSize and type,
     * returns an UploadFile handle, and can throw MaxStorageSizeException or
     * ObjectAlreadyExistException before any handle exists. updateEmailUploadedFile works the same
     * way for an existing id.
     */
    UploadFile createEmailUploadedFile(String fileName, int dataSize, PDEmailUploadedFileAttributes.Type type) throws RemoteException, CreateException, MaxStorageSizeException, ObjectAlreadyExistException;

    /**
     * Takes a primitive long, so a null id cannot be passed here as it can to
     * updateEmailUploadedFile and removeEmailUploadedFile; the content comes back as a
     * RemoteBlockFile.
     */
    RemoteBlockFile downloadEmailUploadedFile(long id) throws RemoteException, FinderException, FileNotFoundException;

    void removeEmailUploadedFile(Long id) throws RemoteException, FinderException, RemoveException, ObjectInUseException;

    int getEmailUploadedFileStorageSize() throws RemoteException;

    /**
     * addRealTimeSchedule returns an UploadFile handle, while addFtpSchedule returns a
     * SumSchedule; both declare ScheduleCreationException and ScheduleInvalidCrmFieldException.
     */
    UploadFile addRealTimeSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleValidationException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

    void addRealtimeListUpdate(long listId, Collection<Long> crmIds, String sendReportTo) throws RemoteException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

    SumAppClasses.SumSchedule addFtpSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

    /**
     * cancelUpdate and removeSchedule take a schedule id, and updateSchedule takes a whole
     * SumSchedule; all three declare ScheduleNotFoundException. Only removeSchedule and
     * updateSchedule declare ScheduleIsProcessingException, and only cancelUpdate declares
     * ScheduleNotQueuedException.
     */
    void cancelUpdate(Long scheduleId) throws RemoteException, ScheduleNotFoundException, ScheduleNotQueuedException, CantCancelScheduledUpdateException;

    void removeSchedule(Long scheduleId) throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleDeletionException;

    void updateSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleUpdationException, ScheduleInvalidCrmFieldException;

    /**
     * Creates a user from a name alone and returns a UserValue, the type saveUser takes; the call
     * can fail on the domain's user count or extension limits.
     */
    UserValue createUser(String name) throws RemoteException, FinderException, CreateException, UserCountLimitException, UserExtensionLimitException;

    UserValue getUserAttributes(Long id) throws RemoteException, FinderException;

    boolean isUserLoggedIn(long id) throws RemoteException;

    /**
     * A single save here can be rejected for several reasons: an extension clash or format, a
     * duplicate user name, a password policy violation, DNIS assignment, flags, a profile change,
     * or licence and screen configuration.
     */
    void saveUser(UserValue user) throws RemoteException, FinderException, ExtensionAlreadyInUseByCampaignException, ExtensionAlreadyInUseByUserException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException, CannotChangeAgentActivityStatusUsedInIvrException, CannotRemoveUserRoleUsedInAgentGroupException, UserNameAlreadyExistsException, ProfileWasChangedException, PwdPolicyViolationException, DNISAlreadyAssignedException, DNISNotFoundException, IncorrectFlagsException, PhoenixDomainConfigException, NiceLicenseException, NiceScreenWrongConfigException;

    /**
     * Comes in two overloads: one takes a newPin, the other only the user id and no new value.
     */
    void resetPin(Long id, String newPin) throws RemoteException, FinderException;

    void resetPin(Long id) throws RemoteException, FinderException;

    Collection<CallbackValue> getCallbacks(Long userId) throws RemoteException;

    long getCallbacksCount(Long userId) throws RemoteException;

    /**
     * Moves a CallbackValue from one user to another by id; removeCallback also needs the owning
     * user's id next to the value.
     */
    void moveCallback(CallbackValue callback, Long fromUserId, Long toUserId) throws RemoteException;

    void removeCallback(CallbackValue callback, Long userId) throws RemoteException, RemoveException;

    /**
     * A Selector over RecordingField is passed with the Address and the srsAvailable flag;
     * getCallRecordingCount answers for an Address with a boolean enabled flag instead.
     */
    List<RecordingValue> getCallRecordings(Address address, Selector<RecordingField> selector, boolean srsAvailable) throws RemoteException;

    /**
     * Returns a Boolean, so a caller must allow for null as well as true or false.
     */
    Boolean changeSkillVoicemailState(long skillId, Map<Long,VMStatus> skillVmIds, VMStatus newStatus) throws RemoteException, FinderException;

    void transferVoicemail(long voicemailId, Long fromSkillId, Long fromAgentId, Address toAddress) throws RemoteException;

    RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException, FileNotFoundException, DatabaseException;

    void removeCallRecording(Long recordingId) throws RemoteException;

    /**
     * Counts come back as a Pair of two Integers for the statuses in the EnumSet; getVoicemails
     * takes the same Address and status set plus a Selector over VoicemailField.
     */
    Pair<Integer, Integer> getVoicemailCount(Address address, EnumSet<VMStatus> statuses) throws RemoteException, DatabaseException;

    List<VoicemailValue> getVoicemails(Address address, EnumSet<VMStatus> statses, Selector<VoicemailField> selector) throws RemoteException;

    /**
     * Skills travel as UserGroupFullValue. createSkill can hit SkillCountLimitException, and
     * saveSkill can fail with MaxPlayFileCountExceededException or SkillPromptNotFoundException.
     */
    UserGroupFullValue createSkill(String name) throws RemoteException, FinderException, CreateException, SkillCountLimitException;

    UserGroupFullValue getSkillAttributes(Long id) throws RemoteException, FinderException;

    void saveSkill(UserGroupFullValue skill) throws RemoteException, FinderException, MaxPlayFileCountExceededException, SkillPromptNotFoundException;

    RemoteBlockFile getSkillGreeting(String name) throws RemoteException, FinderException, FieldIsNotDefinedException;

    UploadFile uploadSkillGreeting(String name) throws RemoteException, FinderException;

    void resetSkillGreeting(String name) throws RemoteException, FinderException;

    /**
     * Greetings are addressed by skill name, and copySkillGreeting declares
     * SkillAlreadyHasGreetingException and CopyException.
     */
    void copySkillGreeting(String source, String dest) throws RemoteException, FinderException, CopyException, SkillAlreadyHasGreetingException;

    /**
     * createDisposition takes only a name and declares only RemoteException. saveDisposition
     * declares eight checked exceptions besides RemoteException, among them
     * AnsMachineTimeoutIsInvalidException, whose getMin, getMax and getActual give the rejected
     * value and its bounds.
     */
    PDDispositionFullValue createDisposition(String name) throws RemoteException;

    void saveDisposition(PDDispositionFullValue dispositionValue) throws RemoteException, FinderException, DispositionTypeChangeException, AnsMachineTimeoutIsInvalidException, BothIVRAndPromptAreSpecifiedInDispoException, DispositionAlreadyExistsException, PromptNotFoundException, IVRScriptNotFoundException, ScriptException;

    void testEmailNotification(String dispositionName, PDEmailValue emailValue) throws RemoteException;

    /**
     * testEmailNotification returns nothing, while testIMNotification returns a String for the
     * given user ids.
     */
    String testIMNotification(String dispositionName, Collection<Long> users) throws RemoteException;

    PDListValue createList(String name) throws RemoteException, NameUniquenessException, CreateException;

    /**
     * removeList can be refused while a schedule is processing or while the list is in use.
     * getList looks a list up by name and declares ObjectNotFoundException.
     */
    void removeList(Long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException, ScheduleIsProcessingException;

    void saveList(PDListValue value) throws RemoteException, FinderException;

    /**
     * Reads CRM data for one list: columnIds choose the columns, and startFrom and fetchCount set
     * where reading begins and how many rows one call returns.
     */
    PDListCRMData getCRMDataForList(long id, List<Long> columnIds, String[] startFrom, int fetchCount) throws RemoteException;

    PDListValue getList(String name) throws RemoteException, ObjectNotFoundException;

    void refreshLists() throws RemoteException;

    PDCampaignValue createCampaign(String name, int type) throws RemoteException, CreateException, FinderException;

    PDCampaignValue getCampaignAttributes(Long id) throws RemoteException, FinderException;

    Collection<CampaignListStatsValue> getCampaignListStats(Collection<Long> campaignIds) throws RemoteException, FinderException;

    /**
     * Declares a long list of checked exceptions, among them the disposition errors
     * AnsMachineTimeoutIsInvalidException and BothIVRAndPromptAreSpecifiedInDispoException.
     * Because AlreadySurveyAnotherCampaignException extends CampaignException, a catch of
     * CampaignException here also catches it.
     */
    void saveCampaign(PDCampaignValue value) throws RemoteException, FinderException, MaintenanceModeStartedException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException, CampaignException, BothIVRAndPromptAreSpecifiedInDispoException, PromptNotFoundException, IVRScriptNotFoundException, AnsMachineTimeoutIsInvalidException, WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException, CampaignInvalidNumOfLinesException, CampaignMaxLinesNumberIsExceededException, IllegalListDialingPriorityException;

    /**
     * Takes a primitive long id plus ReconfigOperations. It declares exceptions for a campaign
     * that is in use, in an illegal state, processing a schedule, or used as the default for
     * manual external calls.
     */
    void removeCampaign(long id, ReconfigOperations reconfigs) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException, ScheduleIsProcessingException, CampaignInUseException, MaintenanceModeStartedException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;

    /**
     * User greetings use three different keys: getUserGreeting takes a name, uploadGreeting an
     * extension and a user name, and resetUserGreeting a user id.
     */
    RemoteBlockFile getUserGreeting(String name) throws RemoteException, FinderException, FieldIsNotDefinedException;

    UploadFile uploadGreeting(String extension, String userName) throws RemoteException, FinderException;

    void resetUserGreeting(Long id) throws RemoteException, FinderException;

    /**
     * createProfile returns the light DialProfileValue, while getDialProfileFullValue fetches by
     * id the DialProfileFullValue that saveProfile takes; removeProfile goes by name.
     */
    DialProfileValue createProfile(String name) throws RemoteException, CreateException;

    void removeProfile(String name) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

    DialProfileFullValue getDialProfileFullValue(Long id) throws RemoteException, ObjectNotFoundException;

    void saveProfile(DialProfileFullValue profileValue) throws RemoteException, ObjectNotFoundException, InvalidANIException, DisabledCRMFieldValueUsedException, ANIGroupDoesntExistException, ANIMappingDoesntExistException;

    /**
     * Classic and advanced connectors have separate create, save and get calls. Classic ones use
     * ConnectorValue; advanced ones use the immutable AdvancedConnectorValue, which callers change
     * through toBuilder() before saveAdvancedConnector.
     */
    Long createConnector(ConnectorValue valueClassic) throws RemoteException, FinderException, CreateException, ConnectorConfigurationException;

    Long createAdvancedConnector(AdvancedConnectorValue valueAdvanced) throws RemoteException, FinderException, CreateException, ConnectorConfigurationException;

    void saveConnector(ConnectorValue valueClassic) throws RemoteException, FinderException, ConnectorConfigurationException;

    void saveAdvancedConnector(AdvancedConnectorValue valueAdvanced) throws RemoteException, FinderException, ConnectorConfigurationException;

    /**
     * getClassicConnector takes a primitive long id, and getAdvancedConnector a Long one.
     */
    ConnectorValue getClassicConnector(long id) throws RemoteException, FinderException;

    AdvancedConnectorValue getAdvancedConnector(Long id) throws RemoteException, FinderException;

    void renameConnector(long id, String name) throws RemoteException, FinderException, ConnectorConfigurationException;

    /**
     * Takes the settings as text, such as the JSON string that AdvancedConnectorValue keeps in
     * advancedSettings, and declares ConnectorConfigurationException.
     */
    void checkWellFormOfAdvancedConnectorSettings(String settings) throws RemoteException, ConnectorConfigurationException;

    /**
     * Conversions go both ways and return the converted value; the advanced-to-classic call also
     * takes a message string.
     */
    AdvancedConnectorValue convertClassicToAdvancedConnector(ConnectorValue connectorValue) throws RemoteException, ConnectorConfigurationException;

    ConnectorValue convertAdvancedToClassicConnector(AdvancedConnectorValue connectorValue, String message) throws RemoteException, ConnectorConfigurationException;

    /**
     * IVR scripts are created from a name and a data string and then addressed by id, except
     * export, which goes by script name. Several of these calls declare AccessDeniedException.
     */
    IvrScriptValue createIvrScript(String scriptName, String data) throws RemoteException, FinderException, CreateException;

    void removeIvrScript(Long id) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException, RemovingObjectIsInUseByCampaignDispositionException, AccessDeniedException;

    void saveIvrScript(IvrScriptValue value) throws RemoteException, FinderException, AccessDeniedException, ScriptException;

    IvrScheduleValidationResult validateIvrScheduleEntries(List<ScheduleEntry> entries) throws RemoteException;

    /**
     * Icons are updated from a whole value and removed by id, and updating declares
     * InvalidIconException.
     */
    void updateIvrScriptIcon(IvrScriptIconValue value) throws RemoteException, FinderException, InvalidIconException, AccessDeniedException;

    void removeIvrScriptIcon(Long id) throws RemoteException, FinderException, AccessDeniedException;

    IvrScriptValue getIvrScriptAttributes(Long id) throws RemoteException, FinderException, AccessDeniedException;

    Collection<Variable> getIvrScriptVariables(Long id, int flagsOr) throws RemoteException, FinderException;

    RemoteBlockFile exportIvrScriptToArchive(String scriptName) throws RemoteException, AccessDeniedException;

    /**
     * Import takes a script name and an archive path, declares only RemoteException, and returns
     * an IvrRestoreCallback rather than a script value.
     */
    IvrRestoreCallback importIvrScriptFromArchive(String ivrScriptName, String archivePath) throws RemoteException;

    /**
     * Ownerships are created from a whole ObjectOwnershipValue but updated and removed by
     * EntityId; updatePermission takes an int flags value.
     */
    void createOwnership(ObjectOwnershipValue ownership) throws RemoteException, OwnershipException;

    void updatePermission(EntityId entityId, int flags) throws RemoteException, ObjectNotFoundException, OwnershipException;

    void removeOwnership(EntityId entityId) throws RemoteException, OwnershipException;

    String registerIvrDebugRequest(IvrDebugRequestParams params) throws RemoteException;

    void updateAuthProfiles(Collection<AuthProfileValue> authProfiles) throws RemoteException, ObjectDoesNotExistException, ServerUnavailableException;

    /**
     * The only method here that does not declare RemoteException; its IOException covers it, since
     * RemoteException extends IOException. The timeout is an Integer, so null may be passed. HTTP
     * and security failures surface as HttpResponseException and GeneralSecurityException.
     */
    String getAuthHeader(Long id, Integer timeout) throws ObjectDoesNotExistException, ServerUnavailableException, HttpResponseException, IOException, GeneralSecurityException;

    /**
     * createReasonCode and saveReasonCode both declare the name and shortcut uniqueness exceptions
     * and ReasonCodeCountLimitException, and create returns the new id as a long.
     */
    long createReasonCode(ReasonCodeLightValue reasonCodeValue) throws RemoteException, CreateException, ReasonCodeNameUniquenessException, ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException;

    void saveReasonCode(ReasonCodeLightValue reasonCodeValue) throws RemoteException, ObjectNotFoundException, ReasonCodeNameUniquenessException, ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException;

    void removeReasonCode(Long reasonCodeId) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException;

    void savePrompt(PromptValue value) throws RemoteException, FinderException;

    /**
     * Comes in two removePrompt overloads: one takes a PromptValue and a language, the other only
     * a name, and the name form declares the in-use exceptions.
     */
    void removePrompt(PromptValue prompt, String language) throws RemoteException, FinderException, RemoveException;

    void removePrompt(String name) throws RemoteException, RemovingObjectIsInUseException, FinderException, RemoveException, RemovingObjectIsInUseByCampaignDispositionException;

    /**
     * Returns an UploadFile handle; the create flag and the language go along with the prompt
     * value.
     */
    UploadFile uploadPrompt(PromptValue value, boolean create, String language) throws RemoteException, UploadPromptException;

    /**
     * createSpeech returns a long target id; cancelSpeechCreation and getSpeech take that id, and
     * all three declare TtsException.
     */
    long createSpeech(String text) throws RemoteException, TtsException;

    void cancelSpeechCreation(long targetId) throws RemoteException, TtsException;

    RemoteBlockFile getSpeech(long targetId) throws RemoteException, TtsException;

    Collection<MasterBackupDNISValue> getMasterBackupDNISs() throws RemoteException;

    /**
     * setTrustedIPs can reject a client address or an IP range, and getTrustedIPs returns the same
     * TrustedIPInfo type.
     */
    void setTrustedIPs(TrustedIPInfo info) throws RemoteException, IllegalClientAddressException, IllegalIPRangeException;

    TrustedIPInfo getTrustedIPs() throws RemoteException;

    /**
     * getDomainValue returns a DomainFtpValue, the type setDomainConfigurationData takes; the
     * separate domain settings go as a plain String through getDomainSettings and
     * setDomainSettings.
     */
    DomainFtpValue getDomainValue() throws RemoteException;

    void setDomainSettings(String value) throws RemoteException, PhoenixDomainConfigException;

    void setDomainConfigurationData(DomainFtpValue value) throws RemoteException, NoPermissionException;

    /**
     * testFTConnection takes credentials, a connection id and a file name and returns a boolean.
     * validateFTConnection takes only credentials, returns a String and also declares
     * FTCredentialException.
     */
    boolean testFTConnection(FTCredentials credentialValue, String connectionId, String filename) throws RemoteException, FTCreateConnectionException, FTException;

    String validateFTConnection(FTCredentials credentialValue) throws RemoteException, FTCreateConnectionException, FTException, FTCredentialException;

    void setDomainPasswordPolicy(PwdPolicy policy) throws RemoteException, PhoenixDomainConfigException;

    List<BlacklistedPasswordValue> getPasswordBlacklist() throws RemoteException;

    /**
     * Takes only the changes as a DiffCollection and returns a List of the same type that
     * getPasswordBlacklist returns.
     */
    List<BlacklistedPasswordValue> updatePasswordBlacklist(DiffCollection<BlacklistedPasswordValue> changes) throws RemoteException, PasswordBlacklistException, PhoenixDomainConfigException;

    List<BlacklistedPasswordValue> getGlobalPasswordBlacklist() throws RemoteException, PasswordBlacklistException;

    String getDomainSettings() throws RemoteException;

    DomainVM2EmailValue getVM2EmailValue() throws RemoteException;

    void setVM2EmailValue(DomainVM2EmailValue value) throws RemoteException;

    DispositionParamValue getDispositionParamValue() throws RemoteException;

    void setDispositionParamValue(DispositionParamValue value) throws RemoteException;

    DomainInternalCallValue getInternalCallValue() throws RemoteException;

    void setInternalCallValue(DomainInternalCallValue value) throws RemoteException;

    Collection<Certificate> getCustomCertificates() throws RemoteException, CertificateManagerException;

    /**
     * Sends custom certificates as a whole collection and declares
     * UnsupportedCertificateException; setAcceptAllCerts is a separate boolean switch that
     * isAcceptAllCerts reads back.
     */
    void setCustomCertificates(Collection<Certificate> col) throws RemoteException, CertificateManagerException, UnsupportedCertificateException;

    void setAcceptAllCerts(boolean accept) throws RemoteException;

    boolean isAcceptAllCerts() throws RemoteException;

    /**
     * Speed dials are created from a code, a number and a description, with uniqueness exceptions
     * for both code and number. updateSpeedDial declares only the number one, and removal goes by
     * name.
     */
    SpeedDialAdapter createSpeedDial(String code, String number, String description) throws RemoteException, SpeedDialCodeAlreadyExistException, SpeedDialNumberAlreadyExistException, CreateException;

    void updateSpeedDial(SpeedDialAdapter adapter) throws RemoteException, FinderException, SpeedDialNumberAlreadyExistException;

    void removeSpeedDial(String name) throws RemoteException, FinderException, RemoveException;

    /**
     * createDialingRule takes no argument and returns a DialingRule. saveDialingRules takes the
     * whole collection and declares RemoveException as well as InvalidDialingRuleException.
     */
    DialingRule createDialingRule() throws RemoteException;

    Collection<DialingRule> getDialingRules() throws RemoteException;

    void saveDialingRules(Collection<DialingRule> rules) throws RemoteException, RemoveException, InvalidDialingRuleException;

    /**
     * The start message id, timestamp and UUID mark the message where reading starts, and
     * messagesCount bounds how many come back; getLogMessagesCount counts messages for the same
     * source and object id.
     */
    ResultHolder getLogMessages(EventLogger.Source source, int objectId, long startMessageId, long startMessageTimestamp, UUID startMessageUuid, int messagesCount) throws RemoteException, EventLoggerException;

    int getLogMessagesCount(EventLogger.Source source, int objectId) throws RemoteException, EventLoggerException;

    /**
     * createAutoRule returns an AutoRuleValue, removeAutoRule goes by id, and saveAutoRule takes
     * the whole value.
     */
    AutoRuleValue createAutoRule(AutoRuleValue autoRuleValue) throws RemoteException, InfException;

    Collection<AutoRuleValue> getAutoRules() throws RemoteException;

    void removeAutoRule(Long id) throws RemoteException, FinderException, InfException;

    void saveAutoRule(AutoRuleValue autoRuleValue) throws RemoteException, InfException;

    /**
     * createUserProfile returns the new profile id as a long; save declares the same exceptions as
     * create and adds ObjectNotFoundException.
     */
    long createUserProfile(UserProfileFullValue userProfile) throws RemoteException, NameUniquenessException, VerintUserProfileException, NiceLicenseException, NiceScreenWrongConfigException, CanNotAddUsersToUserProfileException;

    void saveUserProfile(UserProfileFullValue userProfile) throws RemoteException, NameUniquenessException, VerintUserProfileException, NiceLicenseException, NiceScreenWrongConfigException, CanNotAddUsersToUserProfileException, ObjectNotFoundException;

    /**
     * createCAV returns the new id as a Long, and both it and saveCAV declare
     * MaxCCFCountException; getMaxCCFFields returns an int.
     */
    Long createCAV(CAVFullValue cav) throws RemoteException, NameUniquenessException, MaxCCFCountException;

    void saveCAV(CAVFullValue cav) throws RemoteException, ObjectNotFoundException, NameUniquenessException, MaxCCFCountException;

    /**
     * deprecatedCreateCAVGroup returns a long id and deprecatedSaveCAVGroup takes the
     * CAVGroupFullValue back. removeCAVGroup takes a primitive long id and declares
     * RemovingObjectIsInUseException.
     */
    long deprecatedCreateCAVGroup(CAVGroupFullValue group) throws RemoteException, NameUniquenessException;

    void removeCAVGroup(long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException;

    void deprecatedSaveCAVGroup(CAVGroupFullValue group) throws RemoteException, ObjectNotFoundException, NameUniquenessException;

    int getMaxCCFFields() throws RemoteException;

    /**
     * Members of an agent group are the user ids in AgentGroupFullValue.getUsers. Both create and
     * save declare UserHasNoRequiredRoleException and NameUniquenessException, and create returns
     * the id as a long.
     */
    long createAgentGroup(AgentGroupFullValue fullValue) throws RemoteException, NameUniquenessException, ObjectNotFoundException, UserHasNoRequiredRoleException;

    void saveAgentGroup(AgentGroupFullValue fullValue) throws RemoteException, ObjectNotFoundException, NameUniquenessException, UserHasNoRequiredRoleException;

    void resetCampaignDropCallStats(Long campaignId) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

    /**
     * Returns a map keyed by Long campaign id for the ids passed in; resetCampaignDropCallStats
     * works on a single campaign.
     */
    Map<Long, CampaignDropCallStatsValue> getCampaignDropCallStats(Collection<Long> campaignIds) throws RemoteException, CampaignException;

    /**
     * Available canned reports come back grouped by ReportFolderValue. For each user they are read
     * with getCannedReportsByUserId and written as a whole collection with
     * setCannedReportsForUser.
     */
    Map<ReportFolderValue, Collection<ReportValue>> getAvailableCannedReports() throws RemoteException;

    Collection<ReportValue> getCannedReportsByUserId(Long userId) throws RemoteException;

    void setCannedReportsForUser(long userId, Collection<ReportValue> reportGroupValues) throws RemoteException;

    Collection<ANIGroupValue> getANIGroups() throws RemoteException;

    /**
     * createANIGroup returns an ANIGroupValue and declares checks on ANI and group validity, the
     * group count, ANIs per group and area code. setANIGroup keeps the validity, per-group and
     * area code checks and adds ANIGroupDoesntExistException.
     */
    ANIGroupValue createANIGroup(ANIGroupValue group) throws RemoteException, ANIGroupExistException, CantCreateANIGroupException, InvalidANIException, InvalidANIGroupException, TooManyAniGroupsException, TooManyAnisInAGroupException, InvalidAreaCodeException;

    void setANIGroup(ANIGroupValue group) throws RemoteException, ANIGroupDoesntExistException, InvalidANIException, InvalidANIGroupException, TooManyAnisInAGroupException, InvalidAreaCodeException;

    /**
     * Can be refused while the group is in use or named in customer settings.
     */
    void removeANIGroup(Long aniGroupId) throws RemoteException, RemovingObjectIsInUseException, RemovingAniGroupIsInCustomerSettingsException;

    DomainAniGroupSettings getDomainAniGroupSettings() throws RemoteException;

    void setDomainAniGroupSettings(DomainAniGroupSettings settings) throws RemoteException;

    Collection<LocalANIValue> getANIAssociations(Long aniGroupId) throws RemoteException;

    List<RecordingFileNameItem> getDefaultFilePattern() throws RemoteException;

    OutboundCallsConfig getOutboundCallsConfig() throws RemoteException;

    /**
     * createCustomResource returns a CustomResourceValue, and uploadCustomResource an UploadFile
     * handle; resources are looked up and removed by name or by id and renamed by id.
     */
    CustomResourceValue createCustomResource(CustomResourceValue resource) throws RemoteException, CreateException;

    UploadFile uploadCustomResource(CustomResourceValue resource, boolean create) throws RemoteException, UnknownResourceTypeException;

    void removeCustomResource(String name) throws RemoteException, RemoveException;

    void removeCustomResourceById(Long id, boolean ignoreAbsence) throws RemoteException, FinderException, RemoveException;

    RemoteBlockFile getCustomResource(CustomResourceValue resource) throws RemoteException, FinderException, UnknownResourceTypeException;

    CustomResourceValue getCustomResourceValue(String name) throws RemoteException, FinderException;

    CustomResourceValue getCustomResourceValueById(Long id) throws RemoteException, FinderException;

    void updateCustomResourceName(Long id, String name) throws RemoteException, FinderException;

    String getVivrURL(Long campaignId) throws RemoteException;

    Collection<SAMLConfig> getDomainSAMLConfiguration() throws RemoteException, FinderException;

    /**
     * SAML settings are read and written as a whole Collection<SAMLConfig>, and setting them also
     * declares RemoveException and CreateException.
     */
    void setDomainSAMLConfiguration(Collection<SAMLConfig> config) throws RemoteException, FinderException, SAMLConfigIncorrectException, RemoveException, CreateException;

    String getUserSAMLFederationId(Long id) throws RemoteException, FinderException;

    /**
     * Returns a boolean and declares FederationIdAlreadyExistsException.
     */
    boolean setUserSAMLFederationId(Long id, String strFederationId) throws RemoteException, FinderException, FederationIdAlreadyExistsException, PhoenixDomainConfigException;

    /**
     * Softphone default flags travel as a Long, so null is a possible value in both directions.
     */
    Long getSoftphoneDefaultFlags() throws RemoteException;

    void setSoftphoneDefaultFlags(Long flags) throws RemoteException;

    GracefulAgentStateTransitionSettings getGracefulAgentStateTransitionSettings() throws RemoteException;

    void setGracefulAgentStateTransitionSettings(GracefulAgentStateTransitionSettings settings) throws RemoteException, GracefulAgentStateTransitionTimeoutOutOfRangeException;

    Set<WebCustomizationValue> getWebCustomizationSettings() throws RemoteException;

    void setWebCustomizationSettings(Set<WebCustomizationValue> settings) throws RemoteException, ValidateException;

    OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings() throws RemoteException;

    void setOutboundCampaignPrioritizationSettings(OutboundCampaignPrioritizationSettings settings) throws RemoteException;

    /**
     * The domain locale is a Long id. getDomainLocales returns the LocaleValue set, and
     * getConfigurationTranslations and updateConfigurationTranslations also take a locale id.
     */
    Long getLocaleId() throws RemoteException;

    void setLocaleId(Long localeId) throws RemoteException;

    Set<LocaleValue> getDomainLocales() throws RemoteException;

    UnifiedCommunicationSettings getUnifiedCommunicationSettings() throws RemoteException;

    void setUnifiedCommunicationSettings(UnifiedCommunicationSettings settings) throws RemoteException;

    Collection<UnifiedCommunication> getUnifiedCommunications() throws RemoteException;

    /**
     * Takes a map from Long ids to Boolean, so several unified communications are switched in one
     * call.
     */
    void enableUnifiedCommunications(Map<Long,Boolean> unifiedCommunications) throws RemoteException;

    Collection<UnifiedCommunicationFieldValue> getUnifiedCommunicationsFieldsValues() throws RemoteException;

    void saveUnifiedCommunicationsFieldsValues(Collection<UnifiedCommunicationFieldValue> fields) throws RemoteException;

    Collection<AdminConfigTranslationValue> getConfigurationTranslations(Long localeId) throws RemoteException, ObjectNotFoundException;

    void updateConfigurationTranslations(Long localeId, Collection<AdminConfigTranslationValue> adminConfigTranslationValues) throws RemoteException, ObjectNotFoundException;

    WebAnalyticsSettings getWebAnalyticsSettings() throws RemoteException;

    void setWebAnalyticsSettings(WebAnalyticsSettings value) throws RemoteException;

    /**
     * Declares separate exceptions for an empty name, an invalid name and a duplicate name, plus
     * maintenance mode and a missing campaign.
     */
    void renameCampaign(Long id, String newName) throws RemoteException, MaintenanceModeStartedException, CampaignDoesNotExistException, EmptyCampaignNameException, InvalidCampaignNameException, DuplicateCampaignNameException;

    ACDTaskSelectionMode getACDTaskSelectionMode() throws RemoteException;

    void setACDTaskSelectionMode(ACDTaskSelectionMode mode) throws RemoteException;

    DomainExtensionsSettings getExtensionRange() throws RemoteException;

    /**
     * Declares exceptions for an out-of-range extension, an extension length that is too small or
     * too large, a bad format and a bad range.
     */
    void setExtensionRange(DomainExtensionsSettings settings) throws RemoteException, ExtensionsOutOfRangeException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException, ExtensionIncorrectRangeException;

    DomainColdTransferSettings getColdTransferSettings() throws RemoteException;

    void setColdTransferSettings(DomainColdTransferSettings value) throws RemoteException, TransferTimeoutOutOfRangeException;

    boolean canUseSalesForceAgents() throws RemoteException;

    boolean canUseOraclePlusAgents() throws RemoteException;

    Map<AgentApplicationType, String> getServiceProviderLoginURL() throws RemoteException;

    Collection<TrustedOriginValue> getTrustedOrigins() throws RemoteException;

    /**
     * Updates trusted origins in one call from three inputs: edited values, new origin strings to
     * add, and Long ids to remove. NetUtils.InvalidURLException is among the declared errors.
     */
    void updateTrustedOrigins(Collection<TrustedOriginValue> trustedOriginValues, Set<String> originsToAdd, Set<Long> originsToRemove) throws RemoteException, TrustedOriginNotFoundException, TrustedOriginDuplicateException, NetUtils.InvalidURLException;

    String getVerintScreenRecordingIdent(Long id) throws RemoteException;

    void setVerintScreenRecordingIdent(Long id, String screenRecordingIdent) throws RemoteException;

    boolean isVerintAgentLevelPackages() throws RemoteException;

    Map<Integer, Boolean> getVerintPackages(Long id) throws RemoteException, VerintPackagesException;

    Map<Integer, Boolean> getUserProfileVerintPackages(Long id) throws RemoteException, VerintPackagesException;

    boolean canUseClearViewDashboard() throws RemoteException;

    String getVisualizationUrl() throws RemoteException;

    void setVisualizationUrl(String visualizationUrl) throws RemoteException;

    SalesforceGatewaySettings getSalesforceGatewaySettings() throws RemoteException;

    void setSalesforceGatewaySettings(SalesforceGatewaySettings settings) throws RemoteException, InvalidSalesforceGatewaySettings;

    FileExportConfigurationValue getFileExportConfiguration() throws RemoteException;

    void setFileExportConfiguration(FileExportConfigurationValue cfg) throws RemoteException, RemoveException, CreateException, FinderException, NoPermissionException;

    boolean isFtpUploadPaused() throws RemoteException, FinderException;

    void setFtpUploadPaused(boolean paused) throws RemoteException, FinderException;

    Five9AccessSettings getFive9AccessSettings() throws RemoteException;

    void setFive9AccessSettings(Five9AccessSettings five9AccessSettings) throws RemoteException, Five9AccessIncorrectSettingsException;

    SumUiProperties getSumUiProperties() throws RemoteException;

    IvrResourceFullValue getIvrResource(Long id) throws RemoteException, IvrResourceException;

    void removeIvrResource(Long id) throws RemoteException, IvrResourceException;

    long createIvrResource(IvrResourceFullValue value) throws RemoteException, IvrResourceException;

    /**
     * startFileExportRuleRun returns a Long run id, and cancelFileExportRuleRun takes that id
     * together with the rule id; runFrom and runTo are Longs and may be null.
     */
    Long startFileExportRuleRun(Long fileRuleId, Long runFrom, Long runTo) throws RemoteException, FileExportException;

    void cancelFileExportRuleRun(Long fileRuleId, Long runId) throws RemoteException, FileExportException;

    UserLockoutStateValue getUserLockoutState(long userId) throws RemoteException;

    Map<String, String> getOverridenTranslations(String translationGroupName, Locale locale) throws RemoteException;

    /**
     * Applies a DiffCollection of schedule changes and returns failures as a List of
     * DomainScheduleException instead of throwing them.
     */
    List<DomainScheduleException> updateDomainSchedules(DiffCollection<DomainScheduleValue> diff) throws RemoteException;

    /**
     * List filtering runs asynchronously: each request method returns a String request id that the
     * matching get or cancel call takes. Statistics have request and cancel calls here. Preview
     * has request, get and cancel. Export has request and a get that also takes a fetchCount.
     */
    String requestListFilteringStatisticAsync(ListFilteringConfig cfg) throws RemoteException;

    void cancelListFilteringStatistic(String requestId) throws RemoteException;

    PhoenixDomainInfo getPhoenixDomainInfo() throws RemoteException;

    String requestListFilteringRecordsPreviewAsync(ListFilteringConfig cfg) throws RemoteException;

    LFRecordsPreviewResponse getListFilteringPreviewRecords(String requestId) throws RemoteException;

    void cancelListFilteringRecordsPreview(String requestId) throws RemoteException;

    String requestListFilteringRecordsExportAsync(ListFilteringConfig cfg) throws RemoteException;

    LFRecordsExportResponse getListFilteringNextRecords(String requestId, int fetchCount) throws RemoteException;

    /**
     * Cancels updates for one object given by ObjectType and Long id, declaring the same
     * CantCancelScheduledUpdateException as cancelUpdate.
     */
    void cancelUpdates(ObjectType objectType, Long objectId) throws RemoteException, CantCancelScheduledUpdateException;

    /**
     * removeUser, removeSkill, removeDisposition and removeConnector go by name, while
     * removeUserProfile, removeCAV and removeAgentGroup go by Long id. removeUser also declares
     * RemovingObjectIsInUseByCampaignDispositionException.
     */
    void removeUser(String name) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemovingObjectIsInUseByCampaignDispositionException, RemoveException;

    void removeSkill(String name) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

    void removeDisposition(String name) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

    PDDispositionFullValue getDispositionAttributes(Long id) throws RemoteException, FinderException;

    void resetDialingListsPosition(Long id) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

    /**
     * Takes a lessThanSecs threshold and returns a map from String keys to collections of Strings.
     */
    Map<String, Collection<String>> checkCampaignQueueTime(Long id, int lessThanSecs) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

    void removeConnector(String name) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

    void removeOverriddenPrompt(String name) throws RemoteException, FinderException, RemoveException;

    /**
     * Returns the prompt content as a RemoteBlockFile for one language, and declares
     * NonFilePromptTypeException as well as FileNotFoundException.
     */
    RemoteBlockFile getPrompt(String name, String language) throws RemoteException, FinderException, NonFilePromptTypeException, FileNotFoundException;

    PromptValue getPromptAttributes(Long id) throws RemoteException, FinderException;

    UserProfileFullValue getUserProfileAttributes(Long id) throws RemoteException, ObjectNotFoundException;

    void removeUserProfile(Long id) throws RemoteException, ObjectNotFoundException;

    void removeCAV(Long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException;

    void removeAgentGroup(Long id) throws RemoteException, ObjectNotFoundException;

    long getCallRecordingCount(Address address, boolean enabled) throws RemoteException;

    void removePersonalVoicemail(long voicemailId, Long id) throws RemoteException;

    /**
     * Takes the campaign id, disposition ids, a window given by the Long afterSeconds and
     * beforeSeconds, which may be null, and a user name and role string; it declares
     * IllegalCampaignStateException.
     */
    void resetCampaignDispositions(Long id, Collection<Long> dispositionsId, Long afterSeconds, Long beforeSeconds, String userName, String role) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException;

    /**
     * Besides the full value, takes a set of IvrResourceFullValue.Field entries. createIvrResource
     * returns a long id, and getIvrResource fetches the value by Long id.
     */
    void updateIvrResource(IvrResourceFullValue resourceValue, Set<IvrResourceFullValue.Field> curStateFields) throws RemoteException, IvrResourceException;
}
