/*
 * Runs the domain administration desktop client as one process-wide object that extends
 * CCAdministrator and reaches the server through a single CCAdminSession. After login,
 * afterSessionCreated reads feature flags and the time zone, doPrepareClient fills the
 * AdminObjectsCache storages in a fixed order, and doShowUI runs start-up checks. Most public
 * methods then pass their arguments to the session unchanged or return a fallback when the remote
 * call fails. Server pushes arrive on the administrator JMS topic and become tasks that run one at
 * a time on a worker thread, updating flags, caches or Notificator listeners. Cache changes reach
 * the UI on the Swing event thread through onObjectStorageChanged and ScheduleChangeListener.
 */
package com.syratec.cc.spi;

import com.syratec.cc.AdministratorVersion;
import com.syratec.cc.ClientCommonVersion;
import com.syratec.cc.Version;
import com.syratec.cc.campaign.lf.LFRecordsExportResponse;
import com.syratec.cc.campaign.lf.LFRecordsPreviewResponse;
import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.campaign.lf.RequestOperationException;
import com.syratec.cc.campaign.lf.RequestState;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.ResultHolder;
import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.cc.interfaces.ANIGroupDoesntExistException;
import com.syratec.cc.interfaces.ANIGroupExistException;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.ANIMappingDoesntExistException;
import com.syratec.cc.interfaces.ANIvalidationResult;
import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.AlreadySurveyAnotherCampaignException;
import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CallbackValue;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.CampaignExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.CampaignInUseException;
import com.syratec.cc.interfaces.CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;
import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.CannotChangeAgentActivityStatusUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveAgentRoleUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.CantCancelScheduledUpdateException;
import com.syratec.cc.interfaces.CantCreateANIGroupException;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.CopyException;
import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.interfaces.DNISAlreadyAssignedException;
import com.syratec.cc.interfaces.DNISNotFoundException;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DispositionParamValue;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainInternalCallValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.DuplicateCampaignNameException;
import com.syratec.cc.interfaces.EmptyCampaignNameException;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.EventLoggerException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionIncorrectRangeException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.ExtensionsOutOfRangeException;
import com.syratec.cc.interfaces.FederationIdAlreadyExistsException;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.IllegalClientAddressException;
import com.syratec.cc.interfaces.IllegalIPRangeException;
import com.syratec.cc.interfaces.IllegalListDialingPriorityException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCampaignException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCavException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIGroupException;
import com.syratec.cc.interfaces.InvalidAreaCodeException;
import com.syratec.cc.interfaces.InvalidCampaignNameException;
import com.syratec.cc.interfaces.InvalidIconException;
import com.syratec.cc.interfaces.InvalidSalesforceGatewaySettings;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.IvrDebugRequestParams;
import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.LimitOfListsWithTheSamePriorityExceededException;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.LockedObject;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxCCFCountException;
import com.syratec.cc.interfaces.MaxPlayFileCountExceededException;
import com.syratec.cc.interfaces.MaxRunningCampaignsException;
import com.syratec.cc.interfaces.MaxStorageSizeException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.NonFilePromptTypeException;
import com.syratec.cc.interfaces.ObjectAlreadyExistException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ObjectInUseException;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.OwnershipException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.ProfileWasChangedException;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.interfaces.ReconfigOperations;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.cc.interfaces.ScheduleCreationException;
import com.syratec.cc.interfaces.ScheduleDeletionException;
import com.syratec.cc.interfaces.ScheduleInvalidCrmFieldException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.interfaces.ScheduleNotFoundException;
import com.syratec.cc.interfaces.ScheduleNotQueuedException;
import com.syratec.cc.interfaces.ScheduleUpdationException;
import com.syratec.cc.interfaces.ScheduleValidationException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.SkillAlreadyHasGreetingException;
import com.syratec.cc.interfaces.SkillPromptNotFoundException;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.cc.interfaces.SurveyCampaignDoesNotExistsException;
import com.syratec.cc.interfaces.SurveyCampaignIsNotSelectedException;
import com.syratec.cc.interfaces.SurveyCavDoesNotExistsException;
import com.syratec.cc.interfaces.SurveyEnabledForSurveyCampaignException;
import com.syratec.cc.interfaces.TooManyAniGroupsException;
import com.syratec.cc.interfaces.TooManyAnisInAGroupException;
import com.syratec.cc.interfaces.TransferTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.cc.interfaces.TrustedOriginDuplicateException;
import com.syratec.cc.interfaces.TrustedOriginNotFoundException;
import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.cc.interfaces.UnifiedCommunicationSettings;
import com.syratec.cc.interfaces.UnknownResourceTypeException;
import com.syratec.cc.interfaces.UploadPromptException;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupValue;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.cc.interfaces.UserLockoutStateValue;
import com.syratec.cc.interfaces.UserNameAlreadyExistsException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.VerintPackagesException;
import com.syratec.cc.interfaces.VerintUserProfileException;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.interfaces.WebAnalyticsSettings;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.cc.jms.AdministratorTopic;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.LoginDialog;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.UILocalizationHelper;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminObjectsCacheManager;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.config.ConfigureDialog;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.nice.NiceLicenseManager;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.RootNode;
import com.syratec.cc.ui.admin.node.user.DnisesCache;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.cc.ui.login.LoginData;
import com.syratec.cc.ui.login.LoginException;
import com.syratec.cc.ui.login.LoginType;
import com.syratec.cc.ui.login.StartWorkException;
import com.syratec.cc.ui.model.PersonalInfoImpl;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailException;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.cc.vm.common.VoicemailNotFoundException;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.db.DatabaseException;
import com.syratec.i18n.Translator;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.dc.SumResourceData;
import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTCredentialException;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.AutomationRuleAlreadyExistException;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.CRMCursor;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMFieldValueIncorrectException;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
import com.syratec.inf.interfaces.CRMRecordAlreadyExistsException;
import com.syratec.inf.interfaces.CRMRecordDoesNotExistException;
import com.syratec.inf.interfaces.CRMRecordObsoleteException;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.CanNotDisableFieldValueException;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.FieldAlreadyExistException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportMessage;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.MappingAlreadyExistException;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RemovingAniGroupIsInCustomerSettingsException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.inf.interfaces.TaskResult;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserExpirationInfo;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.provider.AdminProviderClient;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ivr.backup.IvrBackupException;
import com.syratec.ivr.backup.IvrRestoreException;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.Variable;
import com.syratec.messenger.JmsMessageConsumer;
import com.syratec.messenger.admin.AdminBroadcastMessenger;
import com.syratec.messenger.admin.AdminBroadcastNotificationConsumer;
import com.syratec.nice.NiceLicense;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumUiProperties;
import com.syratec.tts.interfaces.TtsErrorCause;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ual.launcher.LaunchManager;
import com.syratec.ui.AboutDialog;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.CastUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.syratec.verint.VerintDuplicateIdentifierException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Suppliers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Level;

public class CCAdministratorSPIImpl extends CCAdministrator implements ObjectStorageChangeListener<NamedIdObject<Long>> {

    private static final Logger LOG = new Logger(CCAdministratorSPIImpl.class);

    /**
     * Passed to login() by start(). It equals the 27 updateLoadingStatus calls that
     * loadInitialData makes, so keep the two equal when a loading step is added or removed.
     */
    protected static final int LOADING_STEP_COUNT = 27;

    /**
     * Owns the AdminObjectsCache at the center of this class. The constructor registers listeners
     * on its storages, the loaders fill it, topic message types 2 and 3 apply server changes
     * through it, and doCleanClient clears it.
     */
    private final AdminObjectsCacheManager cacheManager;
    /**
     * Holds the license counts. Type 7 topic messages overwrite them, and getNiceLicenseManager
     * hands out this single instance.
     */
    private final NiceLicenseManager niceLicenseManager = new NiceLicenseManager();

    /**
     * Runs every admin topic task, one at a time in arrival order. It is built eagerly when the
     * object is constructed, and setJmsTaskRunner, which is marked for tests, can replace it.
     */
    private Executor adminJmsTaskRunner = createAdminJmsTaskRunner();

    /**
     * Receives the broadcast callbacks that flip single virtual extents positions. It backs
     * jmsMessageConsumer, which handles the topic message types that onMessage's switch does not
     * list.
     */
    @VisibleForTesting
    final AdminBroadcastMessenger adminBroadcastMessenger = new AdminBroadcastMessengerImpl();

    /**
     * The listener that createAdministratorSubscription subscribes to the administrator topic.
     */
    @VisibleForTesting
    final AdminTopicMessageListener adminTopicMessageListener = new AdminTopicMessageListener();

    /**
     * Must stay declared after adminBroadcastMessenger. Instance field initializers run in
     * declaration order, so moving this line higher would pass null to createMessageConsumer.
     */
    private final JmsMessageConsumer jmsMessageConsumer = AdminBroadcastNotificationConsumer.createMessageConsumer(adminBroadcastMessenger);

    private long usedMemoryAfterStart;
    /**
     * getOutboundCampaignPrioritizationSettings fills this lazily, and type 9 topic messages
     * overwrite it; null means nothing has been fetched yet. The JMS worker thread writes it and
     * UI callers read it, which is why it is an AtomicReference.
     */
    private final AtomicReference<OutboundCampaignPrioritizationSettings> cachedOutboundCampaignPrioritizationSettings = new AtomicReference<>(null);
    /**
     * Copy of the logged-in user fetched from the server, used when the users storage has no entry
     * for getUserId(). Once set, nothing shown here clears or refreshes it.
     */
    private volatile UserValue cachedLoggedInUser;
    /**
     * Makes doShowUI apply the saved frame bounds only on the first call that finds preferences,
     * so later calls do not reset the window bounds.
     */
    private boolean arePreferencesLoaded = false;

    /**
     * Set when the session is created and by type 11 topic messages on the JMS worker thread, and
     * read on the UI thread by isAdvancedConnectorsFeatureEnabled; volatile keeps that read
     * current.
     */
    private volatile boolean isAdvancedConnectorsEnabled;
    /**
     * Null until afterSessionCreated builds it. getAdminService throws IllegalStateException while
     * it is null, and doStartValidations uses it with no null check, so session creation must come
     * first.
     */
    private volatile AdminService adminService;
    /**
     * Keeps the fetched domain info for 15 minutes after each fetch. The fallback value built on a
     * failed fetch is kept just the same. resetPhoenixDomainInfoCache replaces this supplier to
     * force a new fetch.
     */
    private Supplier<PhoenixDomainInfo> phoenixDomainInfo = Suppliers.memoizeWithExpiration(this::retrievePhoenixDomainInfo,
                                                                                             15, TimeUnit.MINUTES);

    // extents flags that may be changed at runtime by the server
    private static final long DYNAMIC_EXTENTS_FLAGS_MASK = FlagsUtil.setFlags(0L, true,
            new int[]{45, 44, 43, 42, 41, 57, 9, 55, 15, 18, 19, 20, 36, 37, 38, 39, 40, 14, 53});

    static {
        // Runs once when the class is loaded, before getInstance can create the singleton, so the
        // version banner is logged and the administrator icons are put in the image cache first.
        LOG.info(Version.title("Administrator", AdministratorVersion.getVersion()) + ", "
                + Version.title("Client Common", ClientCommonVersion.getVersion()) + LaunchManager.getOSinfo());
        CCImageCache.getSingleton().loadAdministratorIcons();
    }

    /**
     * Initialization-on-demand holder. The JVM initializes this nested class on the first
     * getInstance call, which builds the singleton. Class initialization guarantees the
     * constructor runs once, even when several threads call getInstance at the same time.
     */
    private static final class LazyHolder {
        static final CCAdministratorSPIImpl INSTANCE = new CCAdministratorSPIImpl();
    }

    public static CCAdministratorSPIImpl getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Registers this object as a change listener on every storage in the cache, so storage events
     * become Notificator calls. It also adds a separate listener to the SUM schedules storage,
     * which shows realtime update reports. The constructor is package-private, so only getInstance
     * and code in this package can construct it.
     */
    CCAdministratorSPIImpl() {
        cacheManager = new AdminObjectsCacheManager();

        for (ObjectStorage<?> storage : cacheManager.getCache().getAllStorages()) {
            storage.addChangeListener(this);
        }
        cacheManager.getCache().getSumSchedules().addChangeListener(new ScheduleChangeListener());

        if (LazyHolder.INSTANCE != null) {
            if (getClass().isInstance(CCAdministratorSPIImpl.class)) {
                throw new Error("Instance of CCAdministratorSPIImpl has been created already.");
            }
        }
    }

    /**
     * Called from main. The declared exceptions are the login failures that main turns into error
     * dialogs before exiting.
     */
    public void start() throws PwdExpairedException, UserLockedOutException, InvalidVersionException, ServerUnavailableException, LoginException {
        LOG.entering("start");
        login(LOADING_STEP_COUNT);
    }

    @Override
    protected ImageIcon getSplashScreenIcon() {
        return CCImageCache.getSingleton().getIcon("resources/images/administratorsplash.png");
    }

    /**
     * Builds AdminService first, then copies the session's extents flags, domain flags,
     * advanced-connector status and tenant features into client state. After that it starts
     * translation setup, applies the domain time zone and computes the virtual flags. A
     * RemoteException at any step is logged and skips every later step; values already assigned
     * stay in place.
     */
    @Override
    protected void afterSessionCreated(LoginType loginType) {
        LOG.entering("afterSessionCreated", loginType);
        try {
            adminService = new AdminService(getLoginConnection(), getUserStorage());
            extentsFlag = getAdminSession().getExtentsFlags();
            setDomainFlags(getAdminSession().getDomainFlags());

            isAdvancedConnectorsEnabled = getAdminSession().getAdvancedConnectorsFeatureStatus();
            setTenantFeatures(getAdminSession().getTenantFeatures());
            // onSuccess does nothing. When the helper reports that a restart is required, the
            // launcher is started again.
            UILocalizationHelper.initializeTranslations(getDomainLocales(), new UILocalizationHelper.InitializationCallback() {

                public void onSuccess(Long selectedLocaleValue) {
                }

                public void onRestartRequired() {
                    startLauncher();
                }
            });
            updateUITimeZone();
            updateVirtualExtentsFlags();
        } catch (RemoteException e) {
            LOG.error("afterSessionCreated", e);
        }
    }

    /**
     * Uses the server's domain time zone, or the JVM default when the server returns null, and
     * only logs when the query fails. The user format is refreshed afterwards on both paths, so
     * formatted times follow the zone that is now active.
     */
    @Override
    public void updateUITimeZone() {
        try {
            TimeZone tz = getAdminSession().getTimeZone();
            Utils.initUITimeZone(tz == null ? TimeZone.getDefault() : tz);
        } catch (Exception e) {
            LOG.warn("Time Zone was not detected", e);
            TimeZone.setDefault(TimeZone.getDefault());
        }
        getUserFormat().updateTimeZone();
    }

    /**
     * Rebuilds the virtual extents flags from zero by asking the server four feature questions.
     * The answers go to positions 1, 2, 3 and 5, and a failed query leaves its position clear.
     * Returns whether the stored value changed. For example, if positions 1 and 3 were set and
     * canProcessVideo now fails, the new value has only position 1 and the method returns true.
     */
    private boolean updateVirtualExtentsFlags() {
        long oldVirtualExtentsFlags = virtualExtentsFlag.get();
        long newVirtualExtentsFlags = 0;
        try {
            newVirtualExtentsFlags = FlagsUtil.set(newVirtualExtentsFlags,
                    1, getAdminSession().getWebAnalyticsAgents());
        } catch (RemoteException e) {
            LOG.warn("Error invoking getWebAnalyticsAgents(), the feature will be disabled", e);
        }
        try {
            newVirtualExtentsFlags = FlagsUtil.set(newVirtualExtentsFlags,
                    2, getAdminSession().canUsePlusSupervisors());
        } catch (RemoteException e) {
            LOG.warn("Error invoking canUsePlusSupervisors(), the feature will be disabled", e);
        }
        try {
            newVirtualExtentsFlags = FlagsUtil.set(newVirtualExtentsFlags,
                    3, getAdminSession().canProcessVideo());
        } catch (RemoteException e) {
            LOG.warn("Error invoking canProcessVideo(), the feature will be disabled", e);
        }
        try {
            newVirtualExtentsFlags = FlagsUtil.set(newVirtualExtentsFlags,
                    5, getAdminSession().isSmsRoutingEnabled());
        } catch (RemoteException e) {
            LOG.warn("Error invoking isSmsRoutingEnabled(), the feature will be disabled", e);
        }
        // Written with a single set after all four queries, so readers see either the old value or
        // the complete new one, never a partly built value.
        virtualExtentsFlag.set(newVirtualExtentsFlags);
        return newVirtualExtentsFlags != oldVirtualExtentsFlags;
    }

    /**
     * Shows the frame, restores the saved bounds once, selects the tree root and then runs checks
     * that can open dialogs or end the client. An invalid ANI with no replacement exits, and
     * campaigns started with an error script produce a warning. Memory is measured last, so the
     * figure includes everything loaded before the UI appeared.
     */
    @Override
    protected void doShowUI() {
        LOG.entering("doShowUI");

        frame.setVisible(true);

        if (userPrefs != null && !arePreferencesLoaded) {
            UIUtils.setFrameBounds(frame, userPrefs, 800, 600);
            arePreferencesLoaded = true;
        }

        tree.setSelectionPath(new TreePath(rootNode.getPath()));

        checkANI();

        // Check for campaigns started with error script.
        validateWrongRunningCampaigns();

        fixMemoryAfterStart();
    }

    /**
     * Reads the domain ANI pair and validates only its first element against the user's phone
     * number format. updateAnis is asked for a replacement only when that check fails, because &&
     * short-circuits, and a null answer ends the client. Any exception, including one thrown by
     * updateAnis, shows an error and also exits.
     */
    private void checkANI() {
        LOG.entering("checkANI");
        try {
            Pair<String, String> anis = getAnis();
            PersonalInfoImpl personalInfo = getLoginConnection().getPersonalInfo();
            if (!PhoneUtils.Ani.isValid(anis.first, personalInfo.getPhoneNumberFormat()) && null == updateAnis(anis)) {
                exitClient();
            }
        } catch (Exception e) {
            Utils.displayError(getClientFrame(), MessageConstants.MSG_ANI_WITH_COLON, e, true);
            exitClient();
        }
    }

    /**
     * Warns about campaigns that are running with an erroneous script.
     */
    private void validateWrongRunningCampaigns() {
        LOG.entering("validateRunningCampaignsState");

        // Copies the cached campaigns into a local list, so the iterator's remove affects this
        // list and not the collection that getValues returned. Only campaigns that EjbValueUtils
        // reports as started with an error script stay in the list.
        ArrayList<PDCampaignValue> values = new ArrayList<>(getObjectsCache().getCampaigns().getValues());
        for (Iterator<PDCampaignValue> iter = values.iterator(); iter.hasNext(); ) {
            if (!EjbValueUtils.isCampaignStartedWithErrorScript(iter.next())) {
                iter.remove();
            }
        }

        // Every campaign was filtered out, so there is nothing to warn about.
        if (values.isEmpty()) {
            return;
        }

        // The remaining campaigns appear by name in a scrollable list, placed between the warning
        // text and the info text of the dialog.
        JList list = UIUtils.createList(new NamedValueListModel(values));
        list.setCellRenderer(new NamedObjectCellRenderer());

        JScrollPane scrollPane = new JScrollPane(list);

        Five9OptionPane.showWarningDialog(getClientFrame(), new Object[]{
                Translator.html(Messages.WARN_CAMPAIGNS_STARTED_WITH_ERROR),
                scrollPane, Messages.INFO_CAMPAIGNS_STARTED_WITH_ERROR});
    }

    /**
     * Shows the users whose passwords expire soon in a single-selection table, sorted by
     * expiration, inside a warning dialog. Table clicks drive the admin tree: a new selection
     * highlights the user's node, a right click opens its popup menu and a double click opens its
     * properties. Returns at once for an empty collection, and ignores users that have no node in
     * the tree.
     */
    private void showSoonExpireUsers(Collection<UserExpirationInfo> users) {
        LOG.entering("showSoonExpireUsers", users);

        if (users.isEmpty()) {
            return;
        }

        final JTable table = new Five9Table();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model's constructor attaches itself and its sorter to the table, so the new object
        // does not need to be kept.
        new UserExpirationTableModelData(table, users, getObjectsCache().getUsers());

        // handle user selection
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                LOG.entering(Level.TRACE, "mouseClicked", evt);
                // rowAtPoint returns -1 for a click below the last row, so such a click neither
                // selects nor opens anything.
                int selectedRow = table.rowAtPoint(evt.getPoint());
                if (selectedRow < 0) {
                    // not selected row
                    LOG.trace("exit, no row selected");
                    return;
                }
                // Selecting the row first means a right click also moves the selection. That fires
                // the selection listener below before any popup menu opens.
                table.setRowSelectionInterval(selectedRow, selectedRow);

                UserExpirationInfo user = (UserExpirationInfo) table.getValueAt(selectedRow, 0);

                // Looks up the node by user id under the users branch. A user that is not in the
                // tree gets no menu and no properties.
                ItemNode<?, ?> itemNode = (ItemNode<?, ?>) rootNode.userNode.getChildNode(user.getUserId());
                if (itemNode == null) {
                    LOG.trace("exit, child node not found");
                    return;
                }

                // A single right-button click opens the node's popup menu at the pointer. Any
                // click count above one, with any button, opens the properties, so an ordinary
                // double left click takes the second branch.
                if (evt.getClickCount() == 1 && SwingUtilities.isRightMouseButton(evt)) {

                    final JPopupMenu menu = itemNode.getPopupMenu();
                    if (menu != null) {
                        menu.show(evt.getComponent(), evt.getX(), evt.getY());
                    }

                } else if (evt.getClickCount() > 1) {
                    itemNode.displayProperties();
                }
            }
        });
        // Keeps the admin tree in step with the table. Each newly selected row refreshes the users
        // node, selects that user in the node's own table, then selects and scrolls to the user's
        // node in the tree.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // getSelectedRow is -1 when the selection is cleared, which also fires this
                // listener.
                int selectedRow = table.getSelectedRow();
                if (selectedRow < 0) {
                    return;
                }

                final UserExpirationInfo user = (UserExpirationInfo) table.getValueAt(selectedRow, 0);
                AdminTreeNode itemNode = rootNode.userNode.getChildNode(user.getUserId());
                if (itemNode == null) {
                    return;
                }

                updateNodeUI(rootNode.userNode);

                rootNode.userNode.selectTableItem(itemNode);

                tree.setSelectionPath(new TreePath(itemNode.getPath()));
                tree.scrollPathToVisible(tree.getSelectionPath());
            }
        });

        // A fixed 300 by 300 preferred size keeps a long user list scrollable inside the dialog
        // instead of stretching it.
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(300, 300));

        Five9OptionPane.showWarningDialog(getClientFrame(), new Object[]{
                Messages.WARN_USERS_PASSWORD_EXPIRE_SOON, scrollPane});
    }

    /**
     * Table model with a name column and an expiration column. Names are read from the users
     * storage by id each time a cell is drawn, not copied when the model is built.
     */
    private static final class UserExpirationTableModelData extends BaseEasyTableModelData<UserExpirationInfo> {

        private final ObjectStorage<?> usersStorage;

        public UserExpirationTableModelData(JTable table, Collection<UserExpirationInfo> users,
                                            ObjectStorage<?> usersStorage) {
            this.usersStorage = usersStorage;
            // Values are loaded before setup attaches the model and the sorter to the table.
            updateValues(users);

            // sort by expiration date
            ColumnedTableSorter<UserExpirationInfo> sorter = ColumnedTableSorter.create();
            // Column index 1 is the expiration column, the second one added in createColumns. This
            // argument must change if the column order does.
            sorter.setSortingStatus(1, 1);

            setup(table, sorter);
        }

        @Override
        protected void createColumns() {

            //
            // users column
            //

            addColumn(150, new TextColumnDescription<>(Strings.TEXT_NAME, new Getter<UserExpirationInfo, String>() {
                public String get(UserExpirationInfo info) {
                    return usersStorage.getName(info.getUserId());
                }
            }));

            //
            // expiration column
            //

            addColumn(150, SimpleColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EXPIRATION_DATE_TIME,
                    new Getter<UserExpirationInfo, Long>() {
                        // Sort key for the column: the raw end timestamp in milliseconds, so rows
                        // sort in time order rather than by the formatted text.
                        public Long get(UserExpirationInfo value) {
                            return value.getEndTimestampMillis();
                        }
                    },
                    new Getter<UserExpirationInfo, String>() {
                        // Display text for the column: the same timestamp in the session's short
                        // time format.
                        public String get(UserExpirationInfo value) {
                            return CCAdministrator.getUserFormat().fmt(value.getEndTimestampMillis(),
                                    UserFormatConstants.SHORT_TIME_STRING);
                        }
                    }));
        }
    }

    /**
     * Fetches every lock that exists at login and replays each one as a locked event on the Swing
     * event thread, the same way live type 1 topic messages are handled. A failure while fetching
     * or iterating logs one error and drops all entries not yet posted.
     */
    private void loadExistingObjectLocks() {
        LOG.entering("loadExistingObjectLocks");

        try {
            for (Map.Entry<LockedObject, RoledId> entry : getAdminSession().getExistingObjectLocks().entrySet()) {
                // The key's type and id and the owner are copied into final locals, so each posted
                // Runnable carries its own entry's values.
                final ObjectType objectType = entry.getKey().getObjectType();
                final String objectId = entry.getKey().getObjectId();
                final RoledId lockOwner = entry.getValue();

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        updateLockStatus(objectType, objectId, true, lockOwner);
                    }
                });
            }
        } catch (Exception ex) {
            LOG.error(MessageFormat.format(MessageConstants.MSG_ERR_GETTING_EXISTING_OBJ_LOCKS, ex.getMessage()), ex);
        }
    }

    /**
     * Asks the server for users whose passwords expire soon and, when there are any, schedules the
     * dialog on the Swing event thread. Errors are only logged, so start-up continues without the
     * warning.
     */
    private void loadExpireUsers() {
        LOG.entering("loadExpireUsers");
        try {
            final Collection<UserExpirationInfo> soonExpireUsers = getAdminSession().getSoonExpireUsers();

            if (!soonExpireUsers.isEmpty()) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        showSoonExpireUsers(soonExpireUsers);
                    }
                });
            }
        } catch (Exception e) {
            LOG.error("loadExpireUsers", e);
        }
    }

    @Override
    protected String getAppType() {
        return "domainAdmin";
    }

    /**
     * Fills every cache storage in a fixed order and shows one loading status per step. Most
     * loaders throw LoadingException, which stops the remaining steps and is only logged.
     * loadSpeedDials, loadSumSchedules, loadTTSVoices and loadAdditionalTranslations log their own
     * failures and let loading go on. The finally block ends the cacheUpdates phase and marks the
     * application ready, even after a failure.
     */
    private void loadInitialData() {
        LOG.entering("loadInitialData");
        try {
            // Paired with flushUpdates in the finally block, so the pair is closed on every path
            // out of this method, including an exception.
            cacheManager.cacheUpdates();

            updateLoadingStatus(Strings.TEXT_LOADING_TRANSLATIONS);
            loadAdditionalTranslations();

            updateLoadingStatus(Strings.TEXT_LOADING_OWNERSHIP_INFO);
            loadObjectOwnerships();

            updateLoadingStatus(AuthProfileMessages.Operation.loading());
            loadAuthProfiles();

            updateLoadingStatus(com.syratec.cc.ui.i18n.admin.Strings.TEXT_LOADING_CC_FIELDS);
            loadCAVs();

            updateLoadingStatus(com.syratec.cc.ui.i18n.admin.Strings.TEXT_LOADING_CAVS);
            loadCAVGroups();

            updateLoadingStatus(Strings.TEXT_LOADING_USERS);
            loadUsers();

            updateLoadingStatus(Strings.TEXT_LOADING_USER_PROFILES);
            loadUserProfiles();

            updateLoadingStatus(Strings.TEXT_LOADING_SKILLS);
            loadSkills();

            updateLoadingStatus(Strings.TEXT_LOADING_AGENT_GROUPS);
            loadAgentGroups();

            updateLoadingStatus(Strings.TEXT_LOADING_DISPOSITIONS);
            loadDispositions();

            updateLoadingStatus(Strings.TEXT_LOADING_LISTS);
            loadLists();

            updateLoadingStatus(Strings.TEXT_LOADING_CAMPAIGNS);
            // loadCampaigns also reloads the master and backup DNIS data. A failure there is
            // reported as a campaigns failure and stops the remaining steps.
            loadCampaigns();

            updateLoadingStatus(Strings.TEXT_LOADING_LIGHT_SCRIPTS);
            loadLightIvrScripts();

            updateLoadingStatus(Strings.TEXT_LOADING_IVR_SCRIPT_ICONS);
            loadIvrScriptIcons();

            updateLoadingStatus(com.syratec.cc.ui.i18n.admin.Strings.TEXT_LOADING_IVR_RESOURCES_INFO);
            loadIvrResources();

            updateLoadingStatus(Strings.TEXT_LOADING_PROFILES);
            loadProfiles();

            updateLoadingStatus(MessageConstants.MSG_LOADING_CONNECTORS);
            loadConnectors();

            updateLoadingStatus(MessageConstants.MSG_LOADING_PROMPTS);
            loadPrompts();

            updateLoadingStatus(MessageConstants.MSG_LOADING_SPEEDS);
            loadSpeedDials();

            updateLoadingStatus(MessageConstants.MSG_LOADING_SCHEDULES);
            loadSumSchedules();

            updateLoadingStatus(MessageConstants.MSG_LOADING_TTS);
            loadTTSVoices();

            updateLoadingStatus(MessageConstants.MSG_LOADIN_REASON_CODES);
            // The reason code storage also receives the fixed read-only codes from ReasonCodes, so
            // it holds more entries than the server returns.
            loadReasonCodes();
            
            updateLoadingStatus(MessageConstants.MSG_LOADIN_EMAIL_TEMPLATES);
            loadEmailTemplates();
            
            updateLoadingStatus(MessageConstants.MSG_LOADING_WF_RULES);
            loadAutoRules();

            updateLoadingStatus(MessageConstants.MSG_LOADING_CRM_FIELDS);
            loadCRMFieldsInfo();

            updateLoadingStatus(com.syratec.cc.ui.i18n.admin.Strings.TEXT_LOADING_SCHEDULES);
            loadSchedules();
            
            updateLoadingStatus(Strings.TEXT_LOADING_LANGUAGES);
            // getDomainLocales returns an empty set instead of throwing on a remote failure, so
            // this step fails only when the storage's init throws.
            loadLocales();
            
            // Rebuilt from the locales loaded just before. A LoadingException in any earlier step
            // skips it.
            rebuildLanguageMenu();

        } catch (LoadingException e) {
            LOG.error("loadInitialData", e);
        } finally {
            cacheManager.flushUpdates();
            applicationReady();
        }
    }

    /**
     * Catches Throwable, so even an Error from the server call or from the cache init becomes a
     * LoadingException and stops the remaining steps.
     */
    private void loadPrompts() throws LoadingException {
        LOG.entering("loadPrompts");
        try {
            cacheManager.getCache().getPrompts().init(getAdminSession().getPrompts());
        } catch (Throwable e) {
            throw new LoadingException("Failed to load prompts", e);
        }
    }

    /**
     * Any failure is logged, and loading goes on without speed dials.
     */
    private void loadSpeedDials() {
        LOG.entering("loadSpeedDials");
        try {
            cacheManager.getCache().getSpeedDials().init(getAdminSession().getSpeedDials());
        } catch (Throwable e) {
            LOG.error("Failed to load speed dials", e);
        }
    }

    /**
     * Logs only the message at warn level and the stack trace at debug level. Loading continues
     * without SUM schedules.
     */
    private void loadSumSchedules() {
        LOG.entering("loadSumSchedules");
        try {
            cacheManager.getCache().getSumSchedules().init(getAdminSession().getSumSchedules());
        } catch (Throwable e) {
            LOG.warn(MessageFormat.format("Error while loading schedules: {0}", e.getMessage()));
            LOG.debug("Failed to load sum schedules", e);
        }
    }

    /**
     * Only RemoteException is handled. getTTSSupportedLocales runs after the voices are stored,
     * and its return value is not used here.
     */
    private void loadTTSVoices() {
        LOG.entering("loadTTSVoices");
        try {
            cacheManager.getCache().getTtsVoices().init(getAdminSession().getTTSVoices());
            TTSUtils.getTTSSupportedLocales();
        } catch (RemoteException e) {
            LOG.warn(MessageFormat.format("Error while loading TTS system: {0}", e.getMessage()));
            LOG.debug("Failed to load TTS voices", e);
        }
    }

    private void loadConnectors() throws LoadingException {
        LOG.entering("loadConnectors");
        try {
            cacheManager.getCache().getConnectors().init(getAdminSession().getConnectors());
        } catch (Exception e) {
            throw new LoadingException("Failed to load connectors", e);
        }
    }

    private void loadProfiles() throws LoadingException {
        LOG.entering("loadProfiles");
        try {
            cacheManager.getCache().getProfiles().init(getAdminSession().getProfiles());
        } catch (Exception e) {
            throw new LoadingException("Failed to load profiles", e);
        }
    }

    /**
     * After filling the users storage, collects the names of users whose role array is empty, logs
     * them and shows one warning dialog listing all of them. For example, two users without roles
     * produce a single dialog that names both. The warning is shown from inside the loading
     * sequence.
     */
    private void loadUsers() throws LoadingException {
        LOG.entering("loadUsers");
        try {
            Collection<String> usersWithoutRoles = new ArrayList<>();
            cacheManager.getCache().getUsers().init(getAdminSession().getUsers());
            // warn about users that have no roles assigned
            for (UserValue user : cacheManager.getCache().getUsers().getValues()) {
                if (user.getRoles().length == 0) {
                    usersWithoutRoles.add(user.getName());
                }
            }
            if (!usersWithoutRoles.isEmpty()) {
                String warning = MessageFormat.format(Messages.WARN_USERS_WITHOUT_ROLES, usersWithoutRoles);
                LOG.warn(warning);
                Five9OptionPane.showWarningDialog(getClientFrame(), warning);
            }
        } catch (Exception e) {
            throw new LoadingException("Failed to load users", e);
        }
    }

    private void loadUserProfiles() throws LoadingException {
        LOG.entering("loadUserProfiles");
        try {
            cacheManager.getCache().getUserProfiles().init(getAdminSession().getUserProfiles());
        } catch (Exception e) {
            throw new LoadingException("Failed to load user profiles", e);
        }
    }

    /**
     * Uses the deprecated group query, the same call that deprecatedGetCAVGroups exposes.
     */
    private void loadCAVGroups() throws LoadingException {
        LOG.entering("loadCAVGroups");
        try {
            cacheManager.getCache().getCavGroups().init(getAdminSession().deprecatedGetCAVGroups());
        } catch (Exception e) {
            throw new LoadingException("Failed to load call attached variable groups", e);
        }
    }

    private void loadCAVs() throws LoadingException {
        LOG.entering("loadCAVs");
        try {
            cacheManager.getCache().getCavs().init(getAdminSession().getCAVs());
        } catch (Exception e) {
            throw new LoadingException("Failed to load call attached variables", e);
        }
    }

    private void loadSkills() throws LoadingException {
        LOG.entering("loadSkills");
        try {
            cacheManager.getCache().getSkills().init(getAdminSession().getSkills());
        } catch (Exception e) {
            throw new LoadingException("Failed to load skills", e);
        }
    }

    private void loadAgentGroups() throws LoadingException {
        LOG.entering("loadAgentGroups");
        try {
            cacheManager.getCache().getAgentGroups().init(getAdminSession().getAgentGroups());
        } catch (Exception e) {
            throw new LoadingException("Failed to load Agent Groups", e);
        }
    }

    private void loadDispositions() throws LoadingException {
        LOG.entering("loadDispositions");
        try {
            cacheManager.getCache().getDispositions().init(getAdminSession().getDispositions());
        } catch (Exception e) {
            throw new LoadingException("Failed to load dispositions", e);
        }
    }

    private void loadLists() throws LoadingException {
        LOG.entering("loadLists");
        try {
            cacheManager.getCache().getLists().init(getAdminSession().getLists());
        } catch (Exception e) {
            throw new LoadingException("Failed to load lists", e);
        }
    }

    /**
     * Campaigns are stored before the DNIS reload. If the reload fails, the campaigns stay cached
     * but the step still counts as failed.
     */
    private void loadCampaigns() throws LoadingException {
        LOG.entering("loadCampaigns");
        try {
            cacheManager.getCache().getCampaigns().init(getAdminSession().getCampaigns());
            reloadMasterBackupDNISs();
        } catch (Exception e) {
            throw new LoadingException("Failed to load campaigns", e);
        }
    }

    private void loadLightIvrScripts() throws LoadingException {
        LOG.entering("loadLightIvrScripts");
        try {
            cacheManager.getCache().getIvrScriptsLight().init(getAdminSession().getLightIvrScripts());
        } catch (Exception e) {
            throw new LoadingException("Failed to load light IVR scripts", e);
        }
    }

    private void loadObjectOwnerships() throws LoadingException {
        LOG.entering("loadObjectOwnerships");
        try {
            cacheManager.getCache().getObjectOwnership().init(getAdminSession().getOwnerships());
        } catch (Exception e) {
            throw new LoadingException("Failed to load object ownership info", e);
        }
    }

    private void loadIvrScriptIcons() throws LoadingException {
        LOG.entering("loadIvrScriptIcons");
        try {
            cacheManager.getCache().getIvrScriptIcons().init(getAdminSession().getIvrScriptIcons());
        } catch (Exception e) {
            throw new LoadingException("Failed to load IVR script icons", e);
        }
    }

    private void loadIvrResources() throws LoadingException {
        LOG.entering("loadIvrResources");
        try {
            cacheManager.getCache().getIvrResources().init(getAdminSession().getIvrResources());
        } catch (Exception e) {
            throw new LoadingException("Failed to load IVR resources", e);
        }
    }

    private void loadSchedules() throws LoadingException {
        LOG.entering("loadSchedules");
        try {
            cacheManager.getCache().getSchedules().init(getAdminSession().getDomainSchedules());
        } catch (Exception e) {
            throw new LoadingException("Failed to load schedules", e);
        }
    }

    /**
     * Merges the domain's reason codes with the fixed read-only codes into a new list, so the
     * collection the server returned is not modified, and initializes the storage with both.
     */
    private void loadReasonCodes() throws LoadingException {
        LOG.entering("loadReasonCodes");
        try {
            List<ReasonCodeLightValue> codes = new ArrayList<>(getAdminSession().getReasonCodes());
            codes.addAll(Arrays.asList(ReasonCodes.ADMIN_VISIBLE_READONLY_VALUES));
            cacheManager.getCache().getReasonCodes().init(codes);
        } catch (Exception e) {
            throw new LoadingException("Failed to load Reason Codes", e);
        }
    }
    
    /**
     * Reads the files through getEmailUploadedFiles rather than the session directly, so any
     * change to that method also changes what is cached here.
     */
    private void loadEmailTemplates() throws LoadingException {
        LOG.entering("loadEmailTemplates");
        try {
            List<PDEmailUploadedFileValue> files = new ArrayList<>(getEmailUploadedFiles());
            cacheManager.getCache().getEmailUploadedFiles().init(files);
        } catch (Exception e) {
            throw new LoadingException("Failed to load Email Templates", e);
        }
    }
    
    /**
     * Reads the rules through the public getAutoRules, which lets a RemoteException through; it is
     * wrapped here as a loading failure.
     */
    private void loadAutoRules() throws LoadingException {
        LOG.entering("loadAutoRules");
        try {
            cacheManager.getCache().getAutoRules().init(getAutoRules());
        } catch (Exception e) {
            throw new LoadingException("Failed to load Automation Rules", e);
        }
    }

    /**
     * Unlike most loaders, a server failure here does not stop loading, because getDomainLocales
     * turns it into an empty set. The locales storage is then initialized empty.
     */
    private void loadLocales() throws LoadingException {
        LOG.entering("loadLocales");
        try {
            cacheManager.getCache().getLocales().init(getDomainLocales());
        } catch (Exception e) {
            throw new LoadingException("Failed to load Locales", e);
        }
    }

    /**
     * The CRM field storage filled here is what getCRMColumnNames, getCRMColumnInfo and
     * getEditableCRMColumnNames read later, without asking the server.
     */
    private void loadCRMFieldsInfo() throws LoadingException {
        LOG.entering("loadCRMFieldsInfo");
        try {
            cacheManager.getCache().getCRMFields().init(getAdminSession().getCRMFieldInfos());
        } catch (Exception e) {
            throw new LoadingException("Failed to load CRM Fields Info", e);
        }
    }

    private void loadAuthProfiles() throws LoadingException {
        LOG.entering("loadAuthProfiles");
        try {
            cacheManager.getCache().getAuthProfiles().init(getAdminSession().getAuthProfiles());
        } catch (Exception e) {
            throw new LoadingException("Failed to load auth profiles", e);
        }
    }

    /**
     * For each message class, fetches the server's overrides for the named translation group in
     * the JVM default locale and merges them into that class's resources. getOverridenTranslations
     * returns an empty map on any error, so a failed group is merged as empty and loading
     * continues.
     */
    private void loadAdditionalTranslations() {
        LOG.entering("loadAdditionalTranslations");

        // clients common translations
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.GenericConstants.class, getOverridenTranslations(
                "ConstructGenericConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.LogConstants.class, getOverridenTranslations(
                "ConstructLogConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.MessageConstants.class, getOverridenTranslations(
                "ConstructMessageConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.UserFormatConstants.class, getOverridenTranslations(
                "ConstructUserFormatConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.UIConstants.class, getOverridenTranslations(
                "ConstructUIConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.ui.Strings.class, getOverridenTranslations(
                "ConstructStrings", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.cc.ui.i18n.common.Strings.class, getOverridenTranslations(
                "ClientsCommonStrings", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.cc.ui.i18n.common.Messages.class, getOverridenTranslations(
                "ClientsCommonMessages", Locale.getDefault()));

        // admin translations
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.cc.ui.i18n.admin.Strings.class, getOverridenTranslations(
                "AdminStrings", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.cc.ui.i18n.admin.Messages.class, getOverridenTranslations(
                "AdminMessages", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.admin.GenericConstants.class, getOverridenTranslations(
                "AdminGenericConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.admin.MessageConstants.class, getOverridenTranslations(
                "AdminMessageConstants", Locale.getDefault()));
        UILocalizationHelper.updateResourcesWithOverrides(com.syratec.constants.client.admin.UIConstants.class, getOverridenTranslations(
                "AdminUIConstants", Locale.getDefault()));
    }

    /**
     * Called by createSubscriptions after the chat subscription. Messages then reach
     * adminTopicMessageListener.onMessage.
     */
    private void createAdministratorSubscription() throws JMSException, NamingException, RemoteException {
        subscribeToTopic("administrator", null, adminTopicMessageListener);
    }

    /**
     * Applies broadcast feature changes to the virtual extents flags, each callback owning one
     * position. Listeners are notified only when the stored bit actually changes, so a repeated
     * broadcast with the same value is silent.
     */
    private final class AdminBroadcastMessengerImpl implements AdminBroadcastMessenger {

        @Override
        public void webAnalyticsAgentsChanged(boolean enabled) {
            // Position 1 is the one updateVirtualExtentsFlags fills from getWebAnalyticsAgents.
            if (FlagsUtil.isSet(virtualExtentsFlag.get(), 1)
                    != enabled) {
                virtualExtentsFlag.set(FlagsUtil.set(virtualExtentsFlag.get(),
                        1, enabled));
                Notificator.getExtentsFlagNotifier().onVirtualExtentsFlagsChanged();
            }
        }

        @Override
        public void videoAgentsChanged(boolean enabled) {
            // Position 3 is the one updateVirtualExtentsFlags fills from canProcessVideo.
            if (FlagsUtil.isSet(virtualExtentsFlag.get(), 3)
                    != enabled) {
                virtualExtentsFlag.set(FlagsUtil.set(virtualExtentsFlag.get(),
                        3, enabled));
                Notificator.getExtentsFlagNotifier().onVirtualExtentsFlagsChanged();
            }
        }

        @Override
        public void plusSupervisorsChanged(boolean enabled) {
            // Position 2 is the one updateVirtualExtentsFlags fills from canUsePlusSupervisors.
            if (FlagsUtil.isSet(virtualExtentsFlag.get(), 2)
                    != enabled) {
                virtualExtentsFlag.set(FlagsUtil.set(virtualExtentsFlag.get(),
                        2, enabled));
                Notificator.getExtentsFlagNotifier().onVirtualExtentsFlagsChanged();
            }
        }

        /**
         * Position 5 is set only when SMS agents exist and extents position 41 is set. For
         * example, hasSmsAgents true with position 41 clear stores false, and listeners hear of it
         * only if position 5 was set before.
         */
        @Override
        public void smsAgentsChanged(boolean hasSmsAgents) {
            boolean chatEnabled = FlagsUtil.isSet(extentsFlag, 41);
            boolean enabled = hasSmsAgents && chatEnabled;
            if (FlagsUtil.isSet(virtualExtentsFlag.get(), 5) != enabled) {
                virtualExtentsFlag.set(FlagsUtil.set(virtualExtentsFlag.get(),
                        5, enabled));
                Notificator.getExtentsFlagNotifier().onVirtualExtentsFlagsChanged();
            }
        }

    }

    /**
     * Receives administrator topic messages on the JMS delivery thread and chooses a handler from
     * the integer type property. The handler is handed to adminJmsTaskRunner, so the actual work
     * runs on the runner's thread instead of the delivery thread.
     */
    class AdminTopicMessageListener implements MessageListener {

        private final Logger log = new Logger(AdminTopicMessageListener.class);

        /**
         * Wraps each handler so that an exception is logged inside run and does not escape into
         * the executor; tasks queued after it still run.
         */
        private abstract class HandleAdminTopicMessageTask implements Runnable {

            private final Logger LOG = new Logger(HandleAdminTopicMessageTask.class);

            public void run() {
                try {
                    execute();
                } catch (Exception e) {
                    LOG.error("error while handling admin topic message", e);
                }
            }

            public abstract void execute() throws JMSException;
        }

        public void onMessage(final Message message) {
            log.entering("onMessage()", message);
            try {
                Runnable task = null;
                // A missing or non-integer type property throws here. The outer catch logs it and
                // no task is queued.
                int type = message.getIntProperty("type");
                switch (type) {
                    // Type 1 is a lock change. updateLockStatus reads its properties on the worker
                    // thread and then posts the listener call to the Swing event thread.
                    case 1: {
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                updateLockStatus((ObjectMessage) message);
                            }
                        };
                        break;
                    }
                    // Type 2 passes the message to the cache manager's update path, and type 3
                    // below to its remove path.
                    case 2: {
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                cacheManager.objectUpdate((ObjectMessage) message);
                            }
                        };
                        break;
                    }
                    case 3: {
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                cacheManager.objectRemove(message);
                            }
                        };
                        break;
                    }
                    // Type 4 replaces the tenant feature set with the set in the message body,
                    // which isExternalRoutingEnabled reads later.
                    case 4:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                ObjectMessage tenantFeaturesMessage = CastUtils.cast(message);
                                Set<TenantFeature> tenantFeatures = CastUtils.cast(tenantFeaturesMessage.getObject());
                                LOG.debug("TENANT_FEATURE_FLAGS_UPDATE: " + StrUtils.collectionToInfoString(
                                        tenantFeatures, 10));
                                setTenantFeatures(tenantFeatures);
                            }
                        };
                        break;
                    // Type 5 reports the end of a speech generation task; processTaskResult maps
                    // its result to a listener call.
                    case 5: {
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                processTaskResult(message);
                            }
                        };
                        break;
                    }
                    // Type 6 shows a popup whose text and source come from string properties.
                    // Campaign notifications also refresh the campaign statistics.
                    case 6: {
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                String msg = message.getStringProperty("notificationText");
                                log.debug("Workflow rule popup notification: " + msg);
                                AdministratorTopic.NotificationSource notificationSource = AdministratorTopic.NotificationSource.valueOf(
                                        message.getStringProperty("notificationSource"));
                                String messageText = message.getStringProperty("notificationText");
                                switch (notificationSource) {
                                    case CAMPAIGN:
                                        UIUtils.showScrollableMessage(getClientFrame(), messageText);
                                        updateCampaigns();
                                        break;
                                    case WORKFLOW_RULE:
                                        UIUtils.showScrollableMessage(getClientFrame(),
                                                Strings.CAPTION_WORKFLOW_RULE_NOTIFICATION,
                                                messageText);
                                        break;
                                    // The id property is compared with the logged-in user's id.
                                    // The popup is skipped only when both are known and equal: an
                                    // id of 42 with user 42 logged in shows nothing, while user 7
                                    // sees it. A missing or unreadable id leaves userID null, so
                                    // the popup is shown.
                                    case TZ_CHANGE:
                                        Long userID = null;
                                        try {
                                            userID = message.getLongProperty("id");
                                        } catch (Exception e1) {}
                                        Long currentUserID = getUserId();
                                        if (currentUserID == null || userID == null || !userID.equals(currentUserID)) {
                                            UIUtils.showScrollableMessage(getClientFrame(),
                                                    Strings.TIME_ZONE_CHANGE_NOTIFICATION,
                                                    messageText);
                                        }
                                        break;
                                    // An unknown source is logged but its text is still shown.
                                    default:
                                        LOG.warn(
                                                "Unknown notfication source in SupervisorTopic.POPUP_NOTIFICATION message: "
                                                        + notificationSource);
                                        UIUtils.showScrollableMessage(getClientFrame(), messageText);
                                        break;
                                }

                            }
                        };
                        break;
                    }
                    // Type 7 sends all three license counts together, and the manager receives
                    // them in one update call.
                    case 7:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                int niceAgentCount = message.getIntProperty(NiceLicense.USER.toString());
                                int niceScreenCount = message.getIntProperty(NiceLicense.SCREEN_RECORDED_AGENT.toString());
                                int niceIEXCount = message.getIntProperty(NiceLicense.IEX_SCHEDULED_AGENT.toString());
                                niceLicenseManager.update(niceAgentCount, niceScreenCount, niceIEXCount);
                            }
                        };
                        break;
                    // Type 8 merges new extents flags. Positions in DYNAMIC_EXTENTS_FLAGS_MASK
                    // take the message's values and every other position keeps its local value.
                    // For example, a position outside the mask stays set even when the message has
                    // it clear, while a masked position follows the message.
                    case 8:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                long newExtentsFlags = message.getLongProperty("EXTENTS_CONFIG");
                                LOG.debug("EXTENTS_CONFIG_UPDATE: " + newExtentsFlags);
                                extentsFlag &= ~DYNAMIC_EXTENTS_FLAGS_MASK;
                                extentsFlag |= (newExtentsFlags & DYNAMIC_EXTENTS_FLAGS_MASK);
                                // The virtual flags are recomputed with fresh server calls on the
                                // worker thread. Their listeners hear only of a real change, while
                                // extents listeners are notified after every type 8 message.
                                if (updateVirtualExtentsFlags()) {
                                    Notificator.getExtentsFlagNotifier().onVirtualExtentsFlagsChanged();
                                }
                                Notificator.getExtentsFlagNotifier().onExtentsFlagsChanged();
                            }
                        };
                        break;
                    // Type 9 carries new prioritization settings. The cache is updated and the
                    // statistics refreshed before the source is parsed, so a missing or unknown
                    // notificationSource makes valueOf throw but leaves the new settings in place.
                    // Config listeners are told only when the source is WORKFLOW_RULE.
                    case 9:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                OutboundCampaignPrioritizationSettings newSettings = new OutboundCampaignPrioritizationSettings(
                                        message.getBooleanProperty("obcPrioritizationPriority"),
                                        message.getBooleanProperty("obcPrioritizationRatio"));
                                LOG.debug("CAMPAIGNS_SETTINGS_UPDATE: " + newSettings);
                                cachedOutboundCampaignPrioritizationSettings.set(newSettings);
                                updateCampaigns();
                                AdministratorTopic.NotificationSource notificationSource = AdministratorTopic.NotificationSource.valueOf(
                                        message.getStringProperty("notificationSource"));
                                if (notificationSource == AdministratorTopic.NotificationSource.WORKFLOW_RULE) {
                                    LOG.debug(
                                            "CAMPAIGNS_SETTINGS_UPDATE caused by Workflow Rule, notificating listeners");
                                    Notificator.getCampaignsConfigNotifier().onCampaignsConfigChanged(newSettings);
                                }
                            }
                        };
                        break;
                    // Type 11 toggles the advanced connectors feature. The connector branch is
                    // reloaded on the Swing event thread only when the tree already has that node.
                    case 11:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                boolean status = message.getBooleanProperty("state");
                                isAdvancedConnectorsEnabled = status;
                                if (rootNode != null && rootNode.connectorNode != null) {
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            getTreeModel().reload(rootNode.connectorNode.getNode());
                                        }
                                    });
                                }
                            }
                        };
                        break;
                    // Types 12 and 13 pass list filtering status and statistic responses from the
                    // message body to their notifiers unchanged.
                    case 12:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                RequestState response = (RequestState) ((ObjectMessage) message).getObject();
                                LOG.debug("LIST_FILTERING_REQUEST_STATUS_UPDATED: " + response);
                                Notificator.getLFRequestStatusNotifier().onResponse(response);
                            }
                        };
                        break;
                    case 13:
                        task = new HandleAdminTopicMessageTask() {
                            @Override
                            public void execute() throws JMSException {
                                LFStatisticResponse response = (LFStatisticResponse) ((ObjectMessage) message).getObject();
                                LOG.debug("LIST_FILTERING_STATISTIC: " + response);
                                Notificator.getLFStatisticResponseNotifier().onResponse(response);
                            }
                        };
                        break;
                    // Type 101 passes only the rule run value from a file export message to the
                    // export config listeners.
                    case 101:
                        task = new HandleAdminTopicMessageTask() {

                            @Override
                            public void execute() throws JMSException {
                                FileExportMessage exportMessage = (FileExportMessage) ((ObjectMessage) message).getObject();
                                LOG.debug("FILE_EXPORT_ADMIN_MESSAGE: " + exportMessage);
                                Notificator.getExportConfigNotifier().onExportConfigChanged(
                                        exportMessage.getFileExportRuleRunValue());
                            }
                        };
                        break;
                    default:
                        // Types with no case here, such as 10, are offered to jmsMessageConsumer.
                        // Only a type that it also declines is logged as unexpected.
                        if (!jmsMessageConsumer.consumeMessage(message)) {
                            log.error("unexpected admin topic message type: " + type);
                        }
                }
                // With the default runner, tasks wait in one queue and run one after another, so
                // handlers never overlap and run in arrival order.
                if (task != null) {
                    adminJmsTaskRunner.execute(task);
                }

            } catch (Exception e) {
                log.error("error while handling admin topic message", e);
            }
        }
    }

    /**
     * Maps the taskResult property and notifies the speech generation listeners for the task id. A
     * FAILED result expects an ObjectMessage whose body is a TtsErrorCause. Because getTaskResult
     * turns every other string into FAILED, the default branch is not reached with that mapping.
     */
    private void processTaskResult(Message message) throws JMSException {
        long taskId = message.getLongProperty("id");
        String stringProperty = message.getStringProperty("taskResult");
        TaskResult taskResult = getTaskResult(stringProperty);
        LOG.entering("processTaskResult", taskResult, taskId);

        switch (taskResult) {
            case COMPLETED:
                Notificator.getTTSGeneratorNotifier().onGenerationCompleted(taskId);
                break;
            case FAILED:
                TtsErrorCause cause = (TtsErrorCause) ((ObjectMessage) message).getObject();
                Notificator.getTTSGeneratorNotifier().onGenerationFailed(taskId, cause);
                break;
            case CANCELED:
                Notificator.getTTSGeneratorNotifier().onGenerationCanceled(taskId);
                break;
            default:
                throw new RuntimeException("Unknown TaskResult:" + taskResult);
        }
    }

    /**
     * Exact, case-sensitive comparison with the names of CANCELED and COMPLETED. Any other string,
     * such as "completed" in lower case, becomes FAILED, and null throws NullPointerException from
     * equals.
     */
    private static TaskResult getTaskResult(String val) {
        if (val.equals(TaskResult.CANCELED.toString())) {
            return TaskResult.CANCELED;
        } else if (val.equals(TaskResult.COMPLETED.toString())) {
            return TaskResult.COMPLETED;
        }
        return TaskResult.FAILED;
    }

    /**
     * Reads the object type, id, lock state and owner on the calling thread, then posts the
     * listener call to the Swing event thread. ObjectType.valueOf throws for an unknown type name,
     * and the message body must be a Boolean.
     */
    protected void updateLockStatus(ObjectMessage msg) throws JMSException {
        LOG.entering("updateLockStatus", msg);

        // object id
        final ObjectType objectType = ObjectType.valueOf(msg.getStringProperty("objectType"));
        final String objectId = msg.getStringProperty("id");

        // new lock status
        final Boolean isLocked = (Boolean) msg.getObject();

        // user related properties
        final long userId = msg.getLongProperty("userId");
        final String userRole = msg.getStringProperty("userRole");
        final RoledId lockOwner = new RoledId(userId, userRole);

        // update
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                updateLockStatus(objectType, objectId, isLocked, lockOwner);
            }
        });
    }

    /**
     * Called on the Swing event thread, both by the replay of locks at login and by live type 1
     * messages, and routes to the locked or unlocked listener.
     */
    protected void updateLockStatus(ObjectType objectType, String objectId, boolean isLocked, RoledId lockOwner) {
        if (isLocked) {
            Notificator.getObjectLockNotifier().onObjectLocked(objectType, objectId, lockOwner);
        } else {
            Notificator.getObjectLockNotifier().onObjectUnlocked(objectType, objectId, lockOwner);
        }
    }

    /**
     * Campaign popup notifications and type 9 settings changes both come here to refresh the
     * campaign statistics.
     */
    private void updateCampaigns() {
        Notificator.getCampaignsNotifier().updateStats();
    }

    @Override
    protected void onChatBroadcastMessage(String msg) {
        // The broadcast text is placed in the status field through the broadcast message pattern;
        // doPrepareGui and doCleanGui later overwrite the same field.
        statusField.setText(MessageFormat.format(com.syratec.constants.client.MessageConstants.MSG_BROADCAST_COLON, msg));
    }

    private void createChatSubscription() throws JMSException, NamingException, RemoteException {
        super.createChatSubscription(userPrefs, getUserFormat(), true, true, null);
    }

    /**
     * The root node is named after the login's domain.
     */
    @Override
    protected RootNode createRootNode() {
        PersonalInfoImpl personalInfo = getLoginConnection().getPersonalInfo();
        return new RootNode(this, personalInfo.getDomainName());
    }

    @Override
    public void about(Component parent) {
        new AboutDialog(MessageFormat.format(MessageConstants.MSG_VENDOR_ADMINISTRATOR, XStrings.BUILD_VENDOR, "Service Edition"),
                MessageFormat.format(MessageConstants.MSG_VERSION, Version.VERSION_ID),
                MessageFormat.format(MessageConstants.MSG_BUILD_ID_DSTAMP_TSTAMP, "08122021-dh01_nn-13.0.5", "20211208", "0857"),
                "Copyright (c) 2001-2021 Example Corp. All Rights Reserved.",
                CCImageCache.getSingleton().getIcon("resources/images/domainAdmin.png"), parent);
    }

    /**
     * The ANI pair is read and written as a whole; checkANI validates only its first element.
     */
    @Override
    public Pair<String, String> getAnis() throws RemoteException {
        return getAdminSession().getAnis();
    }

    @Override
    public void setAnis(Pair<String, String> anis) throws RemoteException, InvalidANIException, NoPermissionException {
        getAdminSession().setAnis(anis);
    }

    @Override
    public ANIvalidationResult validateANI(String ani) throws RemoteException {
        return getAdminSession().validateANI(ani);
    }

    @Override
    public boolean checkDncForNumber(String number) throws Exception {
        return getAdminSession().checkDncForNumber(number);
    }

    @Override
    public boolean[] checkDncForNumbers(String[] numbers) throws RemoteException {
        return getAdminSession().checkDncForNumbers(numbers);
    }

    @Override
    public int importDnc(Collection<String> entries) throws Exception {
        return getAdminSession().importDnc(entries);
    }

    @Override
    public int removeNumberFromDnc(String number) throws Exception {
        return getAdminSession().removeNumberFromDnc(number);
    }

    @Override
    public int removeNumbersFromDnc(String[] numbers) throws Exception {
        return getAdminSession().removeNumbersFromDnc(numbers);
    }

    @Override
    public int getMaxInboundLines() throws Exception {
        return getAdminSession().getMaxInboundLines();
    }

    @Override
    public int getMaxOutboundLines() throws Exception {
        return getAdminSession().getMaxOutboundLines();
    }

    @Override
    public int getMaxPlayFilesPerSkill() throws RemoteException {
        return getAdminSession().getMaxPlayFilesPerSkill();
    }

    @Override
    public Collection<RoleValue> getRoles() throws Exception {
        return getAdminSession().getRoles();
    }

    /**
     * The numeric id is converted to its decimal string, so both overloads reach the same session
     * call, and lock listeners receive string ids.
     */
    @Override
    public void updateObjectLock(ObjectType objectType, Long objectId, boolean isLocking) throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException {
        updateObjectLock(objectType, objectId.toString(), isLocking);
    }

    @Override
    public void updateObjectLock(ObjectType objectType, String objectId, boolean isLocking) throws RemoteException, ObjectAlreadyLockedException,
            IsNotLockOwnerException {
        getAdminSession().updateObjectLock(objectType, objectId, isLocking);
    }

    /**
     * Names come from the cached CRM fields, not from the server, so they reflect the last load or
     * update of that storage.
     */
    @Override
    public Collection<String> getCRMColumnNames() {
        return CollectionDecorator.create(getObjectsCache().getCRMFields().getValues(), NameGetter.<CRMFieldInfoLight> create());
    }

    public Collection<CRMFieldInfoLight> getCRMColumnInfo() {
        return getObjectsCache().getCRMFields().getValues();
    }

    /**
     * Excludes fields of type MAPPED and treats every other type as editable, in the order
     * getValues returns.
     */
    @Override
    public Collection<String> getEditableCRMColumnNames() {
        Collection<CRMFieldInfoLight> fields = getObjectsCache().getCRMFields().getValues();
        Collection<String> result = new ArrayList<>();
        for (CRMFieldInfoLight field : fields) {
            if (!field.getFieldType().equals(CRMFieldType.MAPPED)) {
                result.add(field.getName());
            }
        }
        return result;
    }

    @Override
    public CRMRecordValue lookupCRM(Long crmRecordId) throws RemoteException, InfException, CRMRecordDoesNotExistException {
        return getAdminSession().lookupCRM(crmRecordId);
    }

    @Override
    public CRMLookupResult lookupCRMByCriteria(Map<Object, Map<String, String>> criteria, CrmLookupDncOption dncOption, CRMCursor crmCursor, int maxResultRecords)
            throws RemoteException, InfException, FieldDoesNotExistException {
        return getAdminSession().lookupCRMByCriteria(criteria, dncOption, crmCursor, maxResultRecords);
    }

    @Override
    public CRMRecordValue addCRMRecord(CRMRecordValue crmRecord) throws RemoteException, CRMFieldValueIncorrectException, CRMRecordAlreadyExistsException,
            InfException {
        return getAdminSession().addCRMRecord(crmRecord);
    }

    @Override
    public CRMRecordValue updateCRMRecord(CRMRecordValue crmRecord) throws RemoteException, CRMFieldValueIncorrectException, CRMRecordObsoleteException,
            CRMRecordDoesNotExistException, CRMRecordAlreadyExistsException, InfException {
        return getAdminSession().updateCRMRecord(crmRecord);
    }

    @Override
    public void removeCRMrecords(Long[] crmRecordIds) throws RemoteException, InfException {
        getAdminSession().removeCRMrecords(crmRecordIds);
    }

    @Override
    public long addCRMField(CRMFieldInfoLight field) throws RemoteException, FieldAlreadyExistException, CRMMaxCustomFieldsException, InfException {
        return getAdminSession().addCRMField(field);
    }

    @Override
    public void removeCRMField(CRMFieldInfoLight field) throws RemoteException, RemoveException, FieldDoesNotExistException, InfException,
            CampaignsAreRunningException, RemovingObjectIsInUseException {
        getAdminSession().removeCRMField(field);
    }

    @Override
    public void updateCRMField(CRMFieldInfoLight field) throws RemoteException, FieldDoesNotExistException, FieldAlreadyExistException,
            MappingAlreadyExistException, CanNotDisableFieldValueException, InfException {
        getAdminSession().updateCRMField(field);
    }

    @Override
    public List<CRMFieldInfoLight> getCRMFieldInfos() throws RemoteException {
        return getAdminSession().getCRMFieldInfos();
    }

    @Override
    public Collection<PDEmailUploadedFileValue> getEmailUploadedFiles() throws RemoteException {
        return getAdminSession().getEmailUploadedFiles();
    }

    @Override
    public UploadFile updateEmailUploadedFile(Long id, int dataSize) throws MaxStorageSizeException, ObjectDoesNotExistException, RemoteException {
        return getAdminSession().updateEmailUploadedFile(id, dataSize);
    }

    @Override
    public UploadFile createEmailUploadedFile(String fileName, int dataSize, PDEmailUploadedFileAttributes.Type type) throws CreateException, MaxStorageSizeException,
            ObjectAlreadyExistException, RemoteException {
        return getAdminSession().createEmailUploadedFile(fileName, dataSize, type);
    }

    @Override
    public RemoteBlockFile downloadEmailUploadedFile(long id) throws FinderException, RemoteException, FileNotFoundException {
        return getAdminSession().downloadEmailUploadedFile(id);
    }

    @Override
    public void removeEmailUploadedFile(long id) throws FinderException, RemoteException, RemoveException, ObjectInUseException {
        getAdminSession().removeEmailUploadedFile(id);
    }

    @Override
    public int getEmailUploadedFileStorageSize() throws RemoteException {
        return getAdminSession().getEmailUploadedFileStorageSize();
    }
    

    @Override
    public UploadFile addRealTimeSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleValidationException, ScheduleCreationException,
            ScheduleInvalidCrmFieldException {
        return getAdminSession().addRealTimeSchedule(schedule);
    }

    @Override
    public void addRealtimeListUpdate(long listId, Collection<Long> crmIds, String sendReportTo) throws RemoteException, ScheduleCreationException,
            ScheduleInvalidCrmFieldException {
        getAdminSession().addRealtimeListUpdate(listId, crmIds, sendReportTo);
    }

    @Override
    public SumAppClasses.SumSchedule addFtpSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleCreationException, ScheduleInvalidCrmFieldException {
        return getAdminSession().addFtpSchedule(schedule);
    }

    @Override
    public void cancelUpdate(Long scheduleId) throws RemoteException, ScheduleNotFoundException, ScheduleNotQueuedException,
            CantCancelScheduledUpdateException {
        getAdminSession().cancelUpdate(scheduleId);
    }

    @Override
    public void cancelUpdates(ObjectIdentifier objectIdentifier) throws RemoteException, CantCancelScheduledUpdateException {
        // The identifier is split into its object type and object id for the session call.
        getAdminSession().cancelUpdates(objectIdentifier.getObjectType(), objectIdentifier.getObjectId());
    }

    @Override
    public void removeSchedule(Long scheduleId) throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleDeletionException {
        getAdminSession().removeSchedule(scheduleId);
    }

    @Override
    public void updateSchedule(SumAppClasses.SumSchedule schedule) throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleUpdationException,
            ScheduleInvalidCrmFieldException {
        getAdminSession().updateSchedule(schedule);
    }

    @Override
    public UserValue addUser(String name) throws RemoteException, FinderException, CreateException, UserCountLimitException, UserExtensionLimitException {
        return getAdminSession().createUser(name);
    }

    @Override
    public UserValue getUserAttributes(Long id) throws Exception {
        return getAdminSession().getUserAttributes(id);
    }

    @Override
    public boolean isUserLoggedIn(long id) throws Exception {
        return getAdminSession().isUserLoggedIn(id);
    }

    @Override
    public void saveUser(UserValue user) throws RemoteException, FinderException, ExtensionAlreadyInUseByCampaignException, ExtensionAlreadyInUseByUserException,
            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException, CannotRemoveAgentRoleUsedInIvrException,
            CannotChangeAgentActivityStatusUsedInIvrException, CannotRemoveUserRoleUsedInAgentGroupException, UserNameAlreadyExistsException,
            NiceLicenseException, NiceScreenWrongConfigException, ProfileWasChangedException, PwdPolicyViolationException, DNISAlreadyAssignedException,
            DNISNotFoundException, IncorrectFlagsException, PhoenixDomainConfigException {
        getAdminSession().saveUser(user);
    }

    @Override
    public void removeUser(UserValue user) throws RemoteException, FinderException, RemovingObjectIsInUseException,
            RemovingObjectIsInUseByCampaignDispositionException, RemoveException {
        // Only the user's name is sent; the other contents of the value are not used.
        getAdminSession().removeUser(user.getName());
    }

    @Override
    public void resetPin(final Long id, String newPin) throws RemoteException, FinderException {
        getAdminSession().resetPin(id, newPin);
    }

    @Override
    public void resetPin(final Long id) throws RemoteException, FinderException {
        getAdminSession().resetPin(id);
    }

    @Override
    public Collection<CallbackValue> getUserCallbacks(Long userId) throws Exception {
        return getAdminSession().getCallbacks(userId);
    }

    @Override
    public long getUserCallbacksCount(Long userId) throws RemoteException {
        return getAdminSession().getCallbacksCount(userId);
    }

    @Override
    public void moveCallback(CallbackValue callback, Long fromUserId, Long toUserId) throws Exception {
        getAdminSession().moveCallback(callback, fromUserId, toUserId);
    }

    @Override
    public void removeCallback(CallbackValue callback, Long userId) throws RemoteException, RemoveException {
        getAdminSession().removeCallback(callback, userId);
    }

    /**
     * Reuses the general transfer call with no source skill, wrapping the target user's id in an
     * agent address.
     */
    @Override
    public void moveVoicemail(Long voicemailId, Long fromUserId, Long toUserId) throws Exception {
        getAdminSession().transferVoicemail(
                voicemailId, null, fromUserId, new Address(new Address.Agent(toUserId, true)));
    }
    
    @Override
    public long getCallRecordingsCount(long id, boolean srsAvailable) throws RemoteException, DatabaseException {
        // The user id is wrapped in an agent address, the same way moveVoicemail builds its
        // target.
        return getAdminSession().getCallRecordingCount(new Address(new Address.Agent(id, true)), srsAvailable);
    }
    
    @Override
    public List<RecordingValue> getCallRecordings(
            Address address, Selector<RecordingField> selector, boolean srsAvailable)
            throws DatabaseException, IllegalArgumentException, RemoteException {
        return getAdminSession().getCallRecordings(address, selector, srsAvailable);
    }
        
    @Override
    public Boolean changeSkillVoicemailState(long skillId, Map<Long, VMStatus> skillVmIds, VMStatus newStatus) 
            throws FinderException, VoicemailException, DatabaseException, RemoteException {
        return getAdminSession().changeSkillVoicemailState(skillId, skillVmIds, newStatus);
    } 
    
    @Override
    public void transferVoicemail(long voicemailId, Long fromSkillId, Long fromAgentId, Address toAddress) 
            throws VoicemailException, VoicemailNotFoundException, DatabaseException, RemoteException  {
        getAdminSession().transferVoicemail(voicemailId, fromSkillId, fromAgentId, toAddress);
    }
    
    @Override
    public void removePersonalVoicemail(long voicemailId) 
            throws VoicemailNotFoundException, DatabaseException, RemoteException {
        // The logged-in user's id is sent along with the voicemail id, not an id chosen by the
        // caller.
        getAdminSession().removePersonalVoicemail(voicemailId, getUserId());
    }

    /**
     * Turns the session's two failure types into FinderException and keeps the original as its
     * cause, so callers handle a single not-found type.
     */
    @Override
    public RemoteBlockFile getRecording(final Long recordingId) throws RemoteException, FinderException {
        try {
            return getAdminSession().getRecording(recordingId);
        } catch (FileNotFoundException e) {
            FinderException fe = new FinderException();
            fe.initCause(e);
            throw fe;
        } catch (DatabaseException e) {
            FinderException fe = new FinderException();
            fe.initCause(e);
            throw fe;
        }
    }

    @Override
    public void removeRecording(final Long recordingId) throws Exception {
        getAdminSession().removeCallRecording(recordingId);
    }

    @Override
    public int getVoicemailCount(Address address, EnumSet<VMStatus> statses) throws RemoteException, DatabaseException {
        // The first element of the returned pair is taken as the count.
        return getAdminSession().getVoicemailCount(address, statses).first;
    }

    @Override
    public List<VoicemailValue> getVoicemails(Address address, EnumSet<VMStatus> statses, Selector<VoicemailField> selector) throws DatabaseException,
            RemoteException {
        return getAdminSession().getVoicemails(address, statses, selector);
    }

    @Override
    public UserGroupFullValue addSkill(String name) throws Exception {
        return getAdminSession().createSkill(name);
    }

    @Override
    public UserGroupFullValue getSkillAttributes(Long id) throws Exception {
        return getAdminSession().getSkillAttributes(id);
    }

    @Override
    public void saveSkill(UserGroupFullValue skill) throws RemoteException, FinderException, MaxPlayFileCountExceededException, SkillPromptNotFoundException {
        getAdminSession().saveSkill(skill);
    }

    @Override
    public void removeSkill(UserGroupValue skill) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException {
        // Only the skill's name is sent to the server.
        getAdminSession().removeSkill(skill.getName());
    }

    @Override
    public RemoteBlockFile getSkillGreeting(String name) throws RemoteException, FinderException, FileNotFoundException, FieldIsNotDefinedException {
        return getAdminSession().getSkillGreeting(name);
    }

    @Override
    public UploadFile uploadSkillGreeting(String name) throws RemoteException, DatabaseException, FinderException {
        return getAdminSession().uploadSkillGreeting(name);
    }

    @Override
    public void resetSkillGreeting(String name) throws FileNotFoundException, FinderException, RemoteException {
        getAdminSession().resetSkillGreeting(name);
    }

    @Override
    public void copySkillGreeting(String source, String dest) throws FinderException, FileNotFoundException, CopyException, SkillAlreadyHasGreetingException,
            RemoteException {
        getAdminSession().copySkillGreeting(source, dest);
    }

    @Override
    public PDDispositionFullValue addDisposition(String name) throws Exception {
        return getAdminSession().createDisposition(name);
    }

    @Override
    public void saveDisposition(PDDispositionFullValue dispositionValue) throws Exception {
        getAdminSession().saveDisposition(dispositionValue);
    }

    @Override
    public void removeDisposition(PDDispositionFullValue dispositionValue) throws RemoteException, FinderException, RemovingObjectIsInUseException,
            RemoveException {
        // Only the disposition's name is sent to the server.
        getAdminSession().removeDisposition(dispositionValue.getName());
    }

    @Override
    public PDDispositionFullValue getDispositionAttributes(PDDispositionFullValue disposition) throws FinderException, RemoteException {
        // Only the id of the given disposition is sent, and a full value fetched from the server
        // is returned.
        return getAdminSession().getDispositionAttributes(disposition.getId());
    }

    @Override
    public void testEmailNotification(String dispositionName, PDEmailValue emailValue) throws Exception {
        getAdminSession().testEmailNotification(dispositionName, emailValue);
    }

    @Override
    public String testIMNotification(String dispositionName, Collection<Long> users) throws Exception {
        return getAdminSession().testIMNotification(dispositionName, users);
    }

    @Override
    public PDListValue addList(String name) throws RemoteException, NameUniquenessException, CreateException {
        return getAdminSession().createList(name);
    }

    @Override
    public void removeList(long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException,
            ScheduleIsProcessingException {
        getAdminSession().removeList(id);
    }

    @Override
    public void saveList(PDListValue value) throws Exception {
        getAdminSession().saveList(value);
    }

    @Override
    public PDListCRMData getCRMDataForList(long id, List<Long> columnIds, String[] startFrom, int fetchCount) throws RemoteException, Exception {
        return getAdminSession().getCRMDataForList(id, columnIds, startFrom, fetchCount);
    }

    @Override
    public PDListValue getList(String name) throws Exception {
        return getAdminSession().getList(name);
    }

    @Override
    public void refreshLists() throws Exception {
        getAdminSession().refreshLists();
    }

    @Override
    public PDCampaignValue addCampaign(String name, int type) throws Exception {
        return getAdminSession().createCampaign(name, type);
    }

    @Override
    public PDCampaignValue getCampaignAttributes(Long id) throws Exception {
        return getAdminSession().getCampaignAttributes(id);
    }

    @Override
    public Collection<CampaignListStatsValue> getCampaignListStats(Collection<Long> campaignIds) throws Exception {
        return getAdminSession().getCampaignListStats(campaignIds);
    }

    @Override
    public void saveCampaign(PDCampaignValue value) throws RemoteException, FinderException, MaintenanceModeStartedException, CampaignDoesNotExistException,
            CanNotCreateCampaignMgrInstanceException, IncorrectTypeOfSurveyCampaignException, IncorrectTypeOfSurveyCavException, SurveyCampaignDoesNotExistsException,
            SurveyCampaignIsNotSelectedException, SurveyCavDoesNotExistsException, AlreadySurveyAnotherCampaignException, SurveyEnabledForSurveyCampaignException,
            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException, LimitOfListsWithTheSamePriorityExceededException,
            IllegalListDialingPriorityException, CampaignExtensionAlreadyInUseByCampaignException, CampaignExtensionAlreadyInUseByUserException, CampaignException,
            BothIVRAndPromptAreSpecifiedInDispoException, PromptNotFoundException, IVRScriptNotFoundException, AnsMachineTimeoutIsInvalidException,
            WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException {
        getAdminSession().saveCampaign(value);

    }

    @Override
    public void removeCampaign(long id, ReconfigOperations reconfigs) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException,
            RemoveException, ScheduleIsProcessingException, CampaignInUseException, MaintenanceModeStartedException, CampaignDoesNotExistException,
            CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignIsUsedAsDefaultForManualExternalCallsRemovingException {
        getAdminSession().removeCampaign(id, reconfigs);
    }

    /**
     * Start, stop, force stop and reset send only the campaign id, so other contents of the value
     * do not reach the server.
     */
    @Override
    public void startCampaign(PDCampaignValue value) throws RemoteException, CampaignException, IllegalCampaignStateException, CanNotCreateCampaignMgrInstanceException,
            CampaignDoesNotExistException, MaintenanceModeStartedException, MaxRunningCampaignsException, ProhibitedDialingModeException,
            AutodialCampaignSuppressedException {
        getAdminSession().startCampaign(value.getId());
    }

    @Override
    public void stopCampaign(PDCampaignValue value) throws RemoteException, CampaignException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException,
            IllegalCampaignStateException, MaintenanceModeStartedException {
        getAdminSession().stopCampaign(value.getId());
    }

    @Override
    public void forceStopCampaign(PDCampaignValue value) throws RemoteException, CampaignException, CampaignDoesNotExistException,
            CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException {
        getAdminSession().forceStopCampaign(value.getId());
    }

    @Override
    public void resetCampaign(PDCampaignValue value) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException,
            CampaignDoesNotExistException, IllegalCampaignStateException {
        getAdminSession().resetCampaign(value.getId());
    }

    @Override
    public void resetCampaignDispositions(PDCampaignValue campaignValue, Collection<Long> dispositionsId, Long afterSeconds, Long beforeSeconds) throws RemoteException,
            CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException {
        // Adds the logged-in user's name and role to the request, taken from the personal info.
        getAdminSession().resetCampaignDispositions(
                campaignValue.getId(), dispositionsId, afterSeconds, beforeSeconds, getPersonalInfo().getUserName(), getPersonalInfo().getRoledId().getRole());
    }

    @Override
    public void resetDialingListsPosition(PDCampaignValue campaignValue) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException,
            CampaignDoesNotExistException {
        getAdminSession().resetDialingListsPosition(campaignValue.getId());
    }

    @Override
    public Map<String, Collection<String>> checkCampaignQueueTime(PDCampaignValue campaignValue, int lessThanSecs) throws CampaignException, RemoteException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
        // Only the campaign id and the threshold in seconds are sent.
        return getAdminSession().checkCampaignQueueTime(campaignValue.getId(), lessThanSecs);
    }

    @Override
    public RemoteBlockFile getUserGreeting(String name) throws RemoteException, FinderException, FieldIsNotDefinedException {
        return getAdminSession().getUserGreeting(name);
    }

    @Override
    public UploadFile uploadGreeting(String extension, String userName) throws RemoteException, FinderException {
        return getAdminSession().uploadGreeting(extension, userName);
    }

    @Override
    public void resetGreeting(long id) throws IOException, RemoteException, FinderException {
        getAdminSession().resetUserGreeting(id);
    }

    @Override
    public DialProfileValue addProfile(String name) throws RemoteException, CreateException {
        return getAdminSession().createProfile(name);
    }

    @Override
    public void removeProfile(DialProfileValue profileValue) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException {
        // Only the profile's name is sent to the server.
        getAdminSession().removeProfile(profileValue.getName());
    }

    @Override
    public DialProfileFullValue getDialProfileFullValue(Long id) throws RemoteException, ObjectNotFoundException {
        return getAdminSession().getDialProfileFullValue(id);
    }

    @Override
    public void saveProfile(DialProfileFullValue profileValue) throws RemoteException, ObjectNotFoundException, InvalidANIException,
            DisabledCRMFieldValueUsedException, ANIGroupDoesntExistException, ANIMappingDoesntExistException {
        getAdminSession().saveProfile(profileValue);
    }

    /**
     * A null id means the connector is new, so a create call is used; otherwise a save call.
     * Within each case the holder's classic flag picks the classic or the advanced call, giving
     * four possible session calls.
     */
    @Override
    public void saveConnector(ConnectorValueHolder valueHolder) throws RemoteException, FinderException, CreateException, ConnectorConfigurationException {
        if (valueHolder.getId() == null) {
            if (valueHolder.isClassicConnector()) {
                getAdminSession().createConnector(valueHolder.getValueClassic());
            } else {
                getAdminSession().createAdvancedConnector(valueHolder.getValueAdvanced());
            }
        } else {
            if (valueHolder.isClassicConnector()) {
                getAdminSession().saveConnector(valueHolder.getValueClassic());
            } else {
                getAdminSession().saveAdvancedConnector(valueHolder.getValueAdvanced());
            }
        }
    }

    /**
     * Returns null when the connector is not in the cache, without asking the server. Otherwise
     * fetches the full classic or advanced value, according to the flags of the cached light
     * value.
     */
    @Override
    public ConnectorValueHolder getConnector(long id) throws RemoteException, FinderException {
        ConnectorLightValue lightValue = getObjectsCache().getConnectors().findById(id);
        if (lightValue == null) {
            return null;
        }
        // flag 47 marks an advanced connector
        if (!FlagsUtil.isSet(lightValue.getFlags(), 47)) {
            return ConnectorValueHolder.createFromClassic(getAdminSession().getClassicConnector(id));
        }
        return ConnectorValueHolder.createFromAdvanced(getAdminSession().getAdvancedConnector(id));
    }

    @Override
    public void removeConnector(ConnectorLightValue connectorValue) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException {
        // Only the connector's name is sent to the server.
        getAdminSession().removeConnector(connectorValue.getName());
    }

    @Override
    public void renameConnector(long id, String name) throws RemoteException, FinderException, ConnectorConfigurationException {
        getAdminSession().renameConnector(id, name);
    }

    /**
     * Reads the volatile flag kept current by session start and type 11 messages, with no server
     * call.
     */
    @Override
    public boolean isAdvancedConnectorsFeatureEnabled() {
        return isAdvancedConnectorsEnabled;
    }

    @Override
    public void checkWellFormOfAdvancedConnectorSettings(String settings) throws RemoteException, ConnectorConfigurationException {
        getAdminSession().checkWellFormOfAdvancedConnectorSettings(settings);
    }

    @Override
    public AdvancedConnectorValue convertClassicToAdvancedConnector(ConnectorValue connectorValue) throws RemoteException, ConnectorConfigurationException {
        return getAdminSession().convertClassicToAdvancedConnector(connectorValue);
    }

    @Override
    public ConnectorValue convertAdvancedToClassicConnector(AdvancedConnectorValue connectorValue, String message) throws RemoteException,
            ConnectorConfigurationException {
        return getAdminSession().convertAdvancedToClassicConnector(connectorValue, message);
    }

    @Override
    public IvrScriptValue addIvrScript(String scriptName, String data) throws RemoteException, FinderException, CreateException {
        return getAdminSession().createIvrScript(scriptName, data);
    }

    @Override
    public void removeIvrScript(Long id) throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException,
            RemovingObjectIsInUseByCampaignDispositionException, AccessDeniedException {
        getAdminSession().removeIvrScript(id);
    }

    @Override
    public void saveIvrScript(IvrScriptValue value) throws RemoteException, FinderException, ScriptException, AccessDeniedException {
        getAdminSession().saveIvrScript(value);
    }

    @Override
    public IvrScheduleValidationResult validateIvrScheduleEntries(List<ScheduleEntry> entries) throws RemoteException {
        return getAdminSession().validateIvrScheduleEntries(entries);
    }

    @Override
    public void updateIvrScriptIcon(IvrScriptIconValue value) throws RemoteException, FinderException, InvalidIconException, AccessDeniedException {
        getAdminSession().updateIvrScriptIcon(value);
    }

    @Override
    public void removeIvrScriptIcon(Long id) throws RemoteException, FinderException, AccessDeniedException {
        getAdminSession().removeIvrScriptIcon(id);
    }

    @Override
    public IvrScriptValue getIvrScriptAttributes(Long id) throws RemoteException, FinderException, AccessDeniedException {
        return getAdminSession().getIvrScriptAttributes(id);
    }

    @Override
    public Collection<Variable> getIvrScriptVariables(Long id, int flagsOr) throws RemoteException, FinderException, ScriptException {
        return getAdminSession().getIvrScriptVariables(id, flagsOr);
    }

    @Override
    public RemoteBlockFile exportIvrScriptToArchive(String scriptName) throws RemoteException, IvrBackupException, AccessDeniedException {
        return getAdminSession().exportIvrScriptToArchive(scriptName);
    }

    @Override
    public IvrRestoreCallback importIvrScriptFromArchive(String ivrScriptName, String archivePath) throws RemoteException, IvrRestoreException {
        return getAdminSession().importIvrScriptFromArchive(ivrScriptName, archivePath);
    }

    @Override
    public void createObjectOwnership(ObjectOwnershipValue ownership) throws RemoteException, FinderException, ObjectAlreadyExistException, OwnershipException {
        getAdminSession().createOwnership(ownership);
    }

    @Override
    public void updatePermission(EntityId entityId, int flags) throws RemoteException, FinderException, OwnershipException {
        getAdminSession().updatePermission(entityId, flags);
    }

    @Override
    public void removeObjectOwnership(EntityId entityId) throws RemoteException, FinderException, OwnershipException {
        getAdminSession().removeOwnership(entityId);
    }

    @Override
    public String registerIvrDebugRequest(IvrDebugRequestParams params) throws RemoteException {
        return getAdminSession().registerIvrDebugRequest(params);
    }

    @Override
    public Collection<AuthProfileValue> getAuthProfiles() throws RemoteException, ServerUnavailableException {
        return getAdminSession().getAuthProfiles();
    }

    @Override
    public void updateAuthProfiles(Collection<AuthProfileValue> authProfiles) throws RemoteException, AuthProfileValidationException, ObjectDoesNotExistException,
            ServerUnavailableException {
        getAdminSession().updateAuthProfiles(authProfiles);
    }

    @Override
    public String getAuthHeader(Long id, int timeout) throws IOException, ObjectDoesNotExistException, ServerUnavailableException, GeneralSecurityException,
            HttpResponseException {
        return getAdminSession().getAuthHeader(id, timeout);
    }

    @Override
    public long addReasonCode(ReasonCodeLightValue reasonCodeValue) throws RemoteException, CreateException, ReasonCodeNameUniquenessException, ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException {
        return getAdminSession().createReasonCode(reasonCodeValue);
    }

    @Override
    public void saveReasonCode(ReasonCodeLightValue reasonCodeValue) throws RemoteException, ObjectNotFoundException, ReasonCodeNameUniquenessException, ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException {
        getAdminSession().saveReasonCode(reasonCodeValue);
    }

    @Override
    public void removeReasonCode(Long reasonCodeId) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException {
        getAdminSession().removeReasonCode(reasonCodeId);
    }

    @Override
    public void savePrompt(PromptValue value) throws Exception {
        getAdminSession().savePrompt(value);
    }

    /**
     * Overridden prompts go to removeOverriddenPrompt and all others to removePrompt; both calls
     * identify the prompt by name.
     */
    @Override
    public void removePrompt(PromptValue value) throws RemovingObjectIsInUseException, RemoteException, FinderException, RemoveException,
            RemovingObjectIsInUseByCampaignDispositionException {
        if (value.isOverridden()) {
            getAdminSession().removeOverriddenPrompt(value.getName());
        } else {
            getAdminSession().removePrompt(value.getName());
        }
    }

    @Override
    public void removePrompt(PromptValue prompt, String language) throws RemoteException, FinderException, RemoveException {
        getAdminSession().removePrompt(prompt, language);
    }

    @Override
    public UploadFile uploadPrompt(PromptValue value, boolean create, String language) throws RemoteException, UploadPromptException {
        return getAdminSession().uploadPrompt(value, create, language);
    }

    @Override
    public RemoteBlockFile getPrompt(PromptValue value, String language) throws FinderException, RemoteException, FileNotFoundException, NonFilePromptTypeException {
        // The prompt is fetched by name and language; other contents of the value are not used.
        return getAdminSession().getPrompt(value.getName(), language);
    }

    @Override
    public PromptValue getPromptAttributes(PromptValue value) throws FinderException, RemoteException {
        // Only the prompt's id is sent, and fresh attributes come back.
        return getAdminSession().getPromptAttributes(value.getId());
    }

    @Override
    public long createSpeech(String text) throws RemoteException, TtsException {
        return getAdminSession().createSpeech(text);
    }

    @Override
    public void cancelSpeechCreation(long targetId) throws RemoteException, TtsException {
        getAdminSession().cancelSpeechCreation(targetId);
    }

    @Override
    public RemoteBlockFile getSpeech(long targetId) throws RemoteException, TtsException {
        return getAdminSession().getSpeech(targetId);
    }

    @Override
    public void configure() {
        ConfigureDialog.display(this);
    }

    @Override
    public void chatWithUsers(Collection<RoledId> users) {
        try {
            createChatSession(users);
        } catch (Exception e) {
            Utils.displayError(getClientFrame(), MessageFormat.format(
                    com.syratec.constants.client.admin.nt.MessageConstants.MSG_CHAT_WITH_USER, users.toString()), e, false);
        }
    }

    /**
     * Served from the DNIS cache, which reloadMasterBackupDNISs refreshes during campaign loading.
     */
    @Override
    public Map<Long, MasterBackupDNISValue> getMasterBackupDNISs() {
        return getDnisesCache().getAllDnises();
    }

    /**
     * Rebuilds the whole map keyed by master DNIS id and hands it to the cache in one update. When
     * two entries share a master id, the later one replaces the earlier in the HashMap.
     */
    @Override
    public void reloadMasterBackupDNISs() throws RemoteException {
        Map<Long, MasterBackupDNISValue> newMasterBackupDNISs = new HashMap<>();
        for (MasterBackupDNISValue masterBackupDNIS : getAdminSession().getMasterBackupDNISs()) {
            newMasterBackupDNISs.put(masterBackupDNIS.getMasterDNIS().getId(), masterBackupDNIS);
        }
        getDnisesCache().updateDNISes(newMasterBackupDNISs);
    }

    /**
     * Every storage read in this class goes through this same cache object.
     */
    @Override
    public AdminObjectsCache getObjectsCache() {
        return cacheManager.getCache();
    }

    /**
     * Handed to AdminService in afterSessionCreated.
     */
    @Override
    public ObjectStorage<UserValue> getUserStorage() {
        return cacheManager.getCache().getUsers();
    }

    @Override
    public AdminObjectsCacheManager getObjectsManager() {
        return cacheManager;
    }

    /**
     * Prefers the users storage, then the saved fallback copy, and asks the server only when both
     * are missing, saving the answer as the fallback. A user present in the storage always takes
     * precedence, so the fallback matters only while the storage lacks that id.
     */
    @Override
    public UserValue getLoggedInUserValue() throws RemoteException {
        UserValue loggedInUser = getObjectsCache().getUsers().findById(getUserId());
        final UserValue value;
        if (loggedInUser != null) {
            value = loggedInUser;
        } else if (cachedLoggedInUser != null) {
            value = cachedLoggedInUser;
        } else {
            // The chained assignment stores the server's value both in the fallback field and in
            // the result.
            cachedLoggedInUser = value = getAdminSession().getLoggedInUserValue();
        }
        return value;
    }

    @Override
    public void setTrustedIPs(TrustedIPInfo info) throws RemoteException, IllegalClientAddressException, IllegalIPRangeException {
        getAdminSession().setTrustedIPs(info);
    }

    @Override
    public TrustedIPInfo getTrustedIPs() throws RemoteException {
        return getAdminSession().getTrustedIPs();
    }

    /**
     * Starts the singleton and turns each login failure into an error dialog that ends the
     * process. A LoginException caused by a session with an active call shows a logout message;
     * any other LoginException exits with status 0. Any other Throwable shows a fatal error built
     * from its description.
     */
    public static void main(String[] args) {
        try {
            CCAdministratorSPIImpl.getInstance().start();
        } catch (PwdExpairedException e) {
            UIUtils.displayErrorAndExit(Strings.TEXT_LOGIN, com.syratec.cc.ui.i18n.common.Messages.WARN_PWD_EXPAIRED);
        } catch (UserLockedOutException e) {
            UIUtils.displayErrorAndExit(Strings.TEXT_LOGIN, com.syratec.cc.ui.i18n.common.Messages.WARN_ACCOUNT_LOCKED_OUT);
        } catch (InvalidVersionException e) {} catch (ServerUnavailableException e) {
            LOG.error(e);
            UIUtils.displayErrorAndExit(Strings.TEXT_LOGIN, XStrings.ERR_SERVER_UNAVAILABLE);
        } catch (LoginException e) {
            if (e.getExceptionCause() == LoginException.Cause.SESSION_WITH_ACTIVE_CALL) {
                UIUtils.displayErrorAndExit(Strings.TEXT_LOGIN, com.syratec.constants.client.MessageConstants.MSG_LOGOUT_FAILED);
            } else {
                System.exit(0);
            }
        } catch (Throwable ex) {
            LOG.error("error during application startup", ex);
            UIUtils.displayFatalErrorAndExit(Utils.getExceptionDescription(ex));
        }
    }

    /**
     * On a RemoteException returns a new DomainFtpValue instead of failing, so callers always
     * receive an object.
     */
    @Override
    public DomainFtpValue getDomainFTPValue() {
        LOG.entering("getDomainFTPValue");
        try {
            return getAdminSession().getDomainValue();
        } catch (RemoteException e) {
            LOG.error("Cant getDomainFTPValue", e);
            return new DomainFtpValue();
        }
    }

    @Override
    public void setDomainSettings(String value) throws RemoteException, PhoenixDomainConfigException {
        getAdminSession().setDomainSettings(value);
    }

    @Override
    public void setDomainConfigurationData(DomainFtpValue value) throws RemoteException, NoPermissionException {
        getAdminSession().setDomainConfigurationData(value);
    }

    @Override
    public boolean testFTConnection(FTCredentials credentialValue, String connectionId, String filename) throws RemoteException, FTCreateConnectionException,
            FTException {
        LOG.entering("testFTPConnection", credentialValue, connectionId, filename);
        return getAdminSession().testFTConnection(credentialValue, connectionId, filename);
    }

    @Deprecated
    @Override
    public String validateFTConnection(FTCredentials credentialValue) throws RemoteException, FTCreateConnectionException, FTException, FTCredentialException {
        LOG.entering("validateFTPConnection", credentialValue);
        return getAdminSession().validateFTConnection(credentialValue);
    }

    @Override
    public void setDomainPasswordPolicy(PwdPolicy policy) throws RemoteException, PwdPolicyOutOfRangeValueException, PhoenixDomainConfigException {
        getAdminSession().setDomainPasswordPolicy(policy);
    }

    @Override
    public List<BlacklistedPasswordValue> getPasswordBlacklist() throws RemoteException {
        return getAdminSession().getPasswordBlacklist();
    }

    @Override
    public List<BlacklistedPasswordValue> updatePasswordBlacklist(DiffCollection<BlacklistedPasswordValue> changes)
            throws RemoteException, PasswordBlacklistException, PhoenixDomainConfigException {
        return getAdminSession().updatePasswordBlacklist(changes);
    }

    @Override
    public List<BlacklistedPasswordValue> getGlobalPasswordBlacklist() throws RemoteException, PasswordBlacklistException {
        return getAdminSession().getGlobalPasswordBlacklist();
    }

    @Override
    public String getDomainSettings() throws RemoteException {
        return getAdminSession().getDomainSettings();
    }

    @Override
    public DomainVM2EmailValue getDomainVM2EmailSettings() throws RemoteException {
        return getAdminSession().getVM2EmailValue();
    }

    @Override
    public void setDomainVM2EmailSettings(DomainVM2EmailValue value) throws RemoteException {
        getAdminSession().setVM2EmailValue(value);
    }

    @Override
    public DispositionParamValue getDomainDispositionNtfSettings() throws RemoteException {
        return getAdminSession().getDispositionParamValue();
    }

    @Override
    public void setDomainDispositionNtfSettings(DispositionParamValue value) throws RemoteException {
        getAdminSession().setDispositionParamValue(value);
    }

    @Override
    public DomainInternalCallValue getDomainInternalCallSettings() throws RemoteException {
        return getAdminSession().getInternalCallValue();
    }

    @Override
    public void setDomainInternalCallSettings(DomainInternalCallValue value) throws RemoteException {
        getAdminSession().setInternalCallValue(value);
    }

    /**
     * Utils.castCollection converts between the X509Certificate collections used by callers and
     * the Certificate collections used by the session, in both directions.
     */
    @Override
    public Collection<X509Certificate> getCustomCertificates() throws CertificateManagerException, RemoteException {
        return Utils.castCollection(getAdminSession().getCustomCertificates());
    }

    @Override
    public void setCustomCertificates(Collection<X509Certificate> certs) throws CertificateManagerException, UnsupportedCertificateException, RemoteException {
        final Collection<Certificate> col = Utils.castCollection(certs);
        getAdminSession().setCustomCertificates(col);
    }

    @Override
    public void setAcceptAllCerts(boolean accept) throws RemoteException, Exception {
        getAdminSession().setAcceptAllCerts(accept);
    }

    @Override
    public boolean isAcceptAllCerts() throws RemoteException {
        return getAdminSession().isAcceptAllCerts();
    }

    @Override
    public SpeedDialAdapter createSpeedDial(String code, String number, String description) throws RemoteException, SpeedDialCodeAlreadyExistException,
            SpeedDialNumberAlreadyExistException, CreateException {
        return getAdminSession().createSpeedDial(code, number, description);
    }

    @Override
    public void updateSpeedDial(SpeedDialAdapter adapter) throws RemoteException, FinderException, SpeedDialNumberAlreadyExistException {
        getAdminSession().updateSpeedDial(adapter);
    }

    @Override
    public void removeSpeedDial(SpeedDialAdapter adapter) throws RemoteException, FinderException, RemoveException {
        // Only the speed dial's name is sent to the server.
        getAdminSession().removeSpeedDial(adapter.getName());
    }

    @Override
    public DialingRule createDialingRule() throws RemoteException, Exception {
        return getAdminSession().createDialingRule();
    }

    @Override
    public Collection<DialingRule> getDialingRules() throws RemoteException {
        return getAdminSession().getDialingRules();
    }

    @Override
    public void saveDialingRules(List<DialingRule> rules) throws RemoveException, Exception {
        getAdminSession().saveDialingRules(rules);
    }

    @Override
    public ResultHolder getLogMessages(EventLogger.Source source, int objectId, long startMessageId, long startMessageTimestamp, UUID startMessageUuid, int messagesCount)
            throws RemoteException, EventLoggerException {
        return getAdminSession().getLogMessages(source, objectId, startMessageId, startMessageTimestamp, startMessageUuid, messagesCount);
    }

    @Override
    public int getLogMessagesCount(EventLogger.Source source, int objectId) throws RemoteException, EventLoggerException {
        return getAdminSession().getLogMessagesCount(source, objectId);
    }

    @Override
    public AutoRuleValue createAutoRule(AutoRuleValue autoRuleValue) throws RemoteException, AutomationRuleAlreadyExistException, InfException {
        return getAdminSession().createAutoRule(autoRuleValue);
    }

    @Override
    public Collection<AutoRuleValue> getAutoRules() throws RemoteException {
        return getAdminSession().getAutoRules();
    }

    @Override
    public void removeAutoRule(Long id) throws RemoteException, FinderException, InfException {
        getAdminSession().removeAutoRule(id);
    }

    @Override
    public void saveAutoRule(AutoRuleValue autoRuleValue) throws RemoteException, AutomationRuleAlreadyExistException, InfException {
        getAdminSession().saveAutoRule(autoRuleValue);
    }

    @Override
    public long createUserProfile(UserProfileFullValue userProfile) throws RemoteException, NameUniquenessException, CanNotAddUsersToUserProfileException,
            NiceLicenseException, NiceScreenWrongConfigException, VerintUserProfileException {
        return getAdminSession().createUserProfile(userProfile);
    }

    @Override
    public Collection<UserProfileFullValue> getUserProfiles() throws RemoteException {
        return getAdminSession().getUserProfiles();
    }

    @Override
    public UserProfileFullValue getUserProfileAttributes(UserProfileFullValue profile) throws RemoteException, ObjectNotFoundException {
        // Only the profile's id is sent, and full attributes come back.
        return getAdminSession().getUserProfileAttributes(profile.getId());
    }

    @Override
    public void removeUserProfile(UserProfileFullValue profile) throws RemoteException, ObjectNotFoundException {
        // Removal is by id only.
        getAdminSession().removeUserProfile(profile.getId());
    }

    @Override
    public void saveUserProfile(UserProfileFullValue userProfile) throws RemoteException, ObjectNotFoundException, NameUniquenessException,
            CanNotAddUsersToUserProfileException, NiceLicenseException, NiceScreenWrongConfigException, VerintUserProfileException {
        getAdminSession().saveUserProfile(userProfile);
    }

    @Override
    public long createCAV(CAVFullValue cav) throws RemoteException, NameUniquenessException, MaxCCFCountException {
        return getAdminSession().createCAV(cav);
    }

    @Override
    public Collection<CAVFullValue> getCAVs() throws RemoteException {
        return getAdminSession().getCAVs();
    }

    @Override
    public void removeCAV(CAVFullValue cav) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException {
        // Removal is by id only.
        getAdminSession().removeCAV(cav.getId());
    }

    @Override
    public void saveCAV(CAVFullValue cav) throws RemoteException, ObjectNotFoundException, NameUniquenessException, MaxCCFCountException {
        getAdminSession().saveCAV(cav);
    }

    @Override
    public long deprecatedCreateCAVGroup(CAVGroupFullValue group) throws RemoteException, NameUniquenessException {
        return getAdminSession().deprecatedCreateCAVGroup(group);
    }

    @Override
    public Collection<CAVGroupFullValue> deprecatedGetCAVGroups() throws RemoteException {
        return getAdminSession().deprecatedGetCAVGroups();
    }

    @Override
    public void removeCAVGroup(long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException {
        getAdminSession().removeCAVGroup(id);
    }

    @Override
    public void deprecatedSaveCAVGroup(CAVGroupFullValue group) throws RemoteException, ObjectNotFoundException, NameUniquenessException {
        getAdminSession().deprecatedSaveCAVGroup(group);
    }

    @Override
    public int getMaxCCField() throws RemoteException {
        return getAdminSession().getMaxCCFFields();
    }

    @Override
    public long createAgentGroup(AgentGroupFullValue fullValue) throws RemoteException, NameUniquenessException, ObjectNotFoundException,
            UserHasNoRequiredRoleException {
        return getAdminSession().createAgentGroup(fullValue);
    }

    @Override
    public void removeAgentGroup(AgentGroupFullValue fullValue) throws RemoteException, ObjectNotFoundException {
        // Removal is by id only.
        getAdminSession().removeAgentGroup(fullValue.getId());
    }

    @Override
    public void saveAgentGroup(AgentGroupFullValue fullValue) throws RemoteException, ObjectNotFoundException, NameUniquenessException,
            UserHasNoRequiredRoleException {
        getAdminSession().saveAgentGroup(fullValue);
    }

    protected LoginDialog getLoginDialog() {
        return new SPIAdministratorLogin();
    }

    @Override
    protected String getLocalVersion() {
        return AdministratorVersion.getVersion() + "@" + ClientCommonVersion.getVersion();
    }

    @Override
    protected String getClientTitle() {
        return com.syratec.constants.client.admin.UIConstants.TITLE_DOMAIN_ADMINISTRATOR;
    }

    /**
     * Creates the chat subscription first and the administrator topic second. An exception from
     * the chat subscription means the second is not created.
     */
    @Override
    public void createSubscriptions() throws JMSException, NamingException, RemoteException {
        LOG.entering("createSubscriptions");
        createChatSubscription();
        createAdministratorSubscription();
    }

    @Override
    public void destroySubscriptions() {
        LOG.entering("destroySubscriptions");
        closeChatSubscription();
    }

    /**
     * Empties every cached storage.
     */
    @Override
    protected void doCleanClient() {
        LOG.entering("doCleanClient");
        cacheManager.clear();
    }

    /**
     * Puts the window into the reconnecting state: reconnect listeners are told, the window is
     * brought up, popups are closed, the status field shows the reconnect message in red and the
     * client is marked offline. doPrepareGui undoes the status field changes.
     */
    @Override
    protected void doCleanGui() {
        LOG.entering("doCleanGui");
        Notificator.getReconnectEventNotifier().onReconnect();
        UIUtils.showWindowAnyway(getClientFrame());
        UIUtils.clearPopups(getClientFrame());
        statusField.setText(com.syratec.cc.ui.i18n.common.Messages.RECONNECT_MSG);
        statusField.setBackground(Color.RED);
        statusField.setForeground(Color.RED);
        setOffline();
    }

    /**
     * Loads the caches first, then replays existing locks, then checks for users whose passwords
     * expire soon.
     */
    @Override
    protected void doPrepareClient(LoginData loginData) {
        LOG.entering("doPrepareClient");
        loadInitialData();
        loadExistingObjectLocks();
        loadExpireUsers();
    }

    /**
     * Setting both colors to null makes the status field fall back to its inherited colors after
     * the red reconnect state.
     */
    @Override
    protected void doPrepareGui() {
        LOG.entering("doPrepareGui");
        super.doPrepareGui();
        statusField.setBackground(null);
        statusField.setForeground(null);
        statusField.setText(" "); //$NON-NLS-1$
        setOnline();
    }

    /**
     * Only the preferences are saved here.
     */
    @Override
    public void doLogout() {
        LOG.entering("doLogout");
        savePrefs();
    }

    /**
     * Every server call in this class goes through this cast of the base session. It throws
     * ClassCastException if the session is not a CCAdminSession.
     */
    private CCAdminSession getAdminSession() throws RemoteException {
        return (CCAdminSession) getSession();
    }

    @Override
    protected AdminProviderClient createProviderClient() {
        return new AdminProviderClient();
    }

    /**
     * Called by every cache storage, and turns each event into per-id notifications on the Swing
     * event thread. UPDATE becomes onObjectUpdated, while REMOVE and CLEAR both become
     * onObjectRemoved; clearing a storage that held ids 5 and 6 sends two removal events. Any
     * other action only logs a warning.
     */
    @Override
    public void onObjectStorageChanged(final ObjectStorageChangeEvent<NamedIdObject<Long>> event) {
        UIUtils.swingInvokeLater(new Runnable() {

            public void run() {
                switch (event.getAction()) {
                    case UPDATE: {
                        for (Long id : event.getIds()) {
                            Notificator.getObjectEventNotifier().onObjectUpdated(event.getSource().getObjectType(), id);
                        }
                        break;
                    }
                    case REMOVE:
                    case CLEAR: {
                        for (Long id : event.getIds()) {
                            Notificator.getObjectEventNotifier().onObjectRemoved(event.getSource().getObjectType(), id);
                        }
                        break;
                    }
                    default:
                        LOG.warn("unknown action in CCAdministratorSPIImpl.onObjectStorageChange()");
                }
            }
        });
    }

    /**
     * One core thread and one maximum thread with an unbounded FIFO queue: tasks run one at a time
     * in submission order, and submitting never blocks or rejects while the pool runs. The
     * five-minute keep-alive does not stop the core thread, and prestartCoreThread starts that
     * thread immediately.
     */
    private static Executor createAdminJmsTaskRunner() {
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5 * 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.prestartCoreThread();
        return executor;
    }

    public long getUsedMemoryAfterStart() {
        return usedMemoryAfterStart;
    }

    /**
     * Reads total and free heap, repeating until the total read again afterwards is unchanged, so
     * both figures come from the same heap size. Used memory is total minus free: 268435456 total
     * and 100663296 free give 167772160 bytes.
     */
    private void fixMemoryAfterStart() {
        // read the memory figures until the total heap size stops changing
        long tMemory, fMemory;
        final Runtime runtime = Runtime.getRuntime();

        do {
            tMemory = runtime.totalMemory();
            fMemory = runtime.freeMemory();
            LOG.info("TOTAL MEMORY: " + tMemory);
            LOG.info("FREE MEMORY: " + fMemory);
        } while (runtime.totalMemory() != tMemory);

        usedMemoryAfterStart = tMemory - fMemory;
        LOG.info("MAX MEMORY: " + runtime.maxMemory());
        LOG.info("USED MEMORY RIGHT AFTER START: " + usedMemoryAfterStart);
    }

    /**
     * Shows the outcome of the logged-in user's realtime schedule once its report arrives. Only
     * UPDATE events count. A schedule is skipped when it has no report attribute, when its status
     * is not 0, when it is not realtime, or when no user is logged in or it belongs to another
     * user.
     */
    private class ScheduleChangeListener implements ObjectStorageChangeListener<SumAppClasses.SumSchedule> {

        public void onObjectStorageChanged(ObjectStorageChangeEvent<SumAppClasses.SumSchedule> event) {
            if (event.getAction() != ObjectStorageChangeEvent.Action.UPDATE) {
                return;
            }

            for (SumAppClasses.SumSchedule schedule : event.getValues()) {
                // The report data is stored as the ATTR_REPORT attribute and is cast to
                // SumResourceData.
                SumResourceData data = (SumResourceData) schedule.getAttribute("ATTR_REPORT");
                LOG.trace("schedule id: " + schedule.getId() + "; data: " + data);
                if (data == null) {
                    // not report
                    continue;
                }

                if (schedule.getStatus() != 0L) {
                    continue;
                }

                if (!schedule.getType().isRealtime()) {
                    // not realtime
                    continue;
                }

                if (getUserId() == null || !getUserId().equals(schedule.getUserId())) {
                    // scheduled by another user
                    continue;
                }

                // show results
                switch (data.result) {
                    // SYSTEM_RECOVERY shows a fixed warning instead of the report. EXCELLENT,
                    // SUCCESS and CANCELLED show the report as information, and any other result
                    // shows the report as a warning.
                    case SYSTEM_RECOVERY:
                        Five9OptionPane.showWarningDialog(getClientFrame(),
                                Messages.WARN_REALTIME_SCHEDULE_RECOVERY);
                        break;
                    case EXCELLENT:
                    case SUCCESS:
                    case CANCELLED:
                        Five9OptionPane.showMessageDialog(getClientFrame(), data.getReport());
                        break;
                    default:
                        Five9OptionPane.showWarningDialog(getClientFrame(), data.getReport());
                }
            }
        }
    }

    /**
     * Checked wrapper thrown by most loaders in loadInitialData. Catching it there stops the
     * remaining loading steps.
     */
    public static class LoadingException extends Exception {

        public LoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    @Override
    public void resetCampaignDropCallStats(final Long campaignId) throws RemoteException, CampaignException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
        getAdminSession().resetCampaignDropCallStats(campaignId);
    }

    @Override
    public Map<Long, CampaignDropCallStatsValue> getCampaignDropCallStats(final Collection<Long> campaignIds) throws RemoteException,
            CampaignException {
        return getAdminSession().getCampaignDropCallStats(campaignIds);
    }

    @Override
    public NiceLicenseManager getNiceLicenseManager() {
        return niceLicenseManager;
    }

    @Override
    public Map<ReportFolderValue, Collection<ReportValue>> getAvailableCannedReportsForDomain() throws RemoteException {
        return getAdminSession().getAvailableCannedReports();
    }

    @Override
    public Collection<ReportValue> getCannedReportsByUserId(Long userId) throws RemoteException {
        return getAdminSession().getCannedReportsByUserId(userId);
    }

    @Override
    public void setCannedReportsForUser(long userId, Collection<ReportValue> reportGroupValues) throws RemoteException {
        getAdminSession().setCannedReportsForUser(userId, reportGroupValues);
    }

    @Override
    public Collection<ANIGroupValue> getANIGroups() throws RemoteException {
        return getAdminSession().getANIGroups();
    }

    @Override
    public ANIGroupValue createANIGroup(ANIGroupValue group) throws RemoteException, ANIGroupExistException, CantCreateANIGroupException, InvalidANIException,
            InvalidANIGroupException, TooManyAniGroupsException, TooManyAnisInAGroupException, InvalidAreaCodeException {
        return getAdminSession().createANIGroup(group);
    }

    @Override
    public void setANIGroup(ANIGroupValue group) throws RemoteException, ANIGroupDoesntExistException, InvalidANIException, InvalidANIGroupException,
            TooManyAnisInAGroupException, InvalidAreaCodeException {
        getAdminSession().setANIGroup(group);
    }

    @Override
    public void removeANIGroup(Long aniGroupId) throws RemoteException, RemovingObjectIsInUseException, RemovingAniGroupIsInCustomerSettingsException {
        getAdminSession().removeANIGroup(aniGroupId);
    }

    @Override
    public DomainAniGroupSettings getDomainAniGroupSettings() throws RemoteException {
        return getAdminSession().getDomainAniGroupSettings();
    }

    @Override
    public void setDomainAniGroupSettings(DomainAniGroupSettings settings) throws RemoteException {
        getAdminSession().setDomainAniGroupSettings(settings);
    }

    @Override
    public Collection<LocalANIValue> getANIAssociations(Long aniGroupId) throws RemoteException {
        return getAdminSession().getANIAssociations(aniGroupId);
    }

    /**
     * Returns an empty list when the server cannot be reached.
     */
    @Override
    public List<RecordingFileNameItem> getDefaultFilePattern() {
        LOG.entering("getDefaultFilePattern");
        try {
            return getAdminSession().getDefaultFilePattern();
        } catch (RemoteException e) {
            LOG.warn("Couldn't getDefaultFilePattern", e);
            return Collections.emptyList();
        }
    }

    @Override
    public OutboundCallsConfig getOutboundCallsConfig() throws RemoteException {
        return getAdminSession().getOutboundCallsConfig();
    }

    @Override
    public CustomResourceValue createCustomResource(CustomResourceValue resource) throws RemoteException, CreateException {
        return getAdminSession().createCustomResource(resource);
    }

    @Override
    public UploadFile uploadCustomResource(CustomResourceValue resource, boolean create) throws RemoteException, UnknownResourceTypeException {
        return getAdminSession().uploadCustomResource(resource, create);
    }

    @Override
    public void removeCustomResource(String name) throws RemoteException, RemoveException {
        getAdminSession().removeCustomResource(name);
    }

    @Override
    public void removeCustomResource(Long id, boolean ignoreAbsence) throws FinderException, RemoteException, RemoveException {
        getAdminSession().removeCustomResourceById(id, ignoreAbsence);
    }

    @Override
    public RemoteBlockFile getCustomResource(CustomResourceValue resource) throws FinderException, RemoteException, FileNotFoundException, UnknownResourceTypeException {
        return getAdminSession().getCustomResource(resource);
    }

    @Override
    public CustomResourceValue getCustomResourceValue(String name) throws FinderException, RemoteException {
        return getAdminSession().getCustomResourceValue(name);
    }

    @Override
    public CustomResourceValue getCustomResourceValue(Long id) throws FinderException, RemoteException {
        return getAdminSession().getCustomResourceValueById(id);
    }

    @Override
    public void updateCustomResourceName(Long id, String name) throws FinderException, RemoteException {
        getAdminSession().updateCustomResourceName(id, name);
    }

    @Override
    public String getVivrURL(Long campaignId) throws RemoteException {
        return getAdminSession().getVivrURL(campaignId);
    }

    @Override
    public Collection<SAMLConfig> getDomainSAMLConfiguration() throws FinderException, RemoteException {
        return getAdminSession().getDomainSAMLConfiguration();
    }

    @Override
    public void setDomainSAMLConfiguration(Collection<SAMLConfig> config) throws FinderException, SAMLConfigIncorrectException,
            RemoveException, CreateException, RemoteException {
        getAdminSession().setDomainSAMLConfiguration(config);
    }

    @Override
    public String getUserSAMLFederationId(Long id) throws FinderException, RemoteException {
        return getAdminSession().getUserSAMLFederationId(id);
    }

    @Override
    public boolean setUserSAMLFederationId(Long id, String strFederationId) throws RemoteException, FinderException,
            FederationIdAlreadyExistsException, PhoenixDomainConfigException {
        return getAdminSession().setUserSAMLFederationId(id, strFederationId);
    }

    /**
     * Returns 0, no flags set, when the server cannot be reached.
     */
    @Override
    public long getSoftphoneDefaultFlags() {
        LOG.entering("getSoftphoneDefaultFlags");
        try {
            return getAdminSession().getSoftphoneDefaultFlags();
        } catch (RemoteException e) {
            LOG.error("Can't get softphone default flags (for domain)", e);
            return 0;
        }
    }

    /**
     * A RemoteException is logged and the method returns normally, so the caller gets no error.
     */
    @Override
    public void setSoftphoneDefaultFlags(final long flags) {
        LOG.entering("setSoftphoneDefaultFlags");
        try {
            getAdminSession().setSoftphoneDefaultFlags(flags);
        } catch (RemoteException e) {
            LOG.error("Can't set softphone default flags (for domain)", e);
        }
    }

    /**
     * Returns null on a RemoteException, so callers must handle null.
     */
    @Override
    public GracefulAgentStateTransitionSettings getGracefulAgentStateTransitionSettings() {
        LOG.entering("getGracefulAgentStateTransitionSettings");
        try {
            return getAdminSession().getGracefulAgentStateTransitionSettings();
        } catch (RemoteException e) {
            LOG.error("Can't get GracefulAgentStateTransitionSettings", e);
            return null;
        }
    }

    /**
     * Only the timeout range exception reaches the caller; a RemoteException is logged and the
     * method returns normally.
     */
    @Override
    public void setGracefulAgentStateTransitionSettings(GracefulAgentStateTransitionSettings settings)
            throws GracefulAgentStateTransitionTimeoutOutOfRangeException {
        LOG.entering("setGracefulAgentStateTransitionSettings");
        try {
            getAdminSession().setGracefulAgentStateTransitionSettings(settings);
        } catch (RemoteException e) {
            LOG.error("Can't set GracefulAgentStateTransitionSettings", e);
        }
    }

    /**
     * Returns a new empty set on a RemoteException.
     */
    @Override
    public Set<WebCustomizationValue> getWebCustomizationSettings() {
        LOG.entering("getWebCustomizationSettings");
        try {
            return getAdminSession().getWebCustomizationSettings();
        } catch (RemoteException e) {
            LOG.error("Can't get WebCustomizationSettings", e);
            return new HashSet<>();
        }
    }

    /**
     * Only the validation exception reaches the caller; a RemoteException is logged and the method
     * returns normally.
     */
    @Override
    public void setWebCustomizationSettings(Set<WebCustomizationValue> settings) throws ValidateException {
        LOG.entering("setWebCustomizationSettings");
        try {
            getAdminSession().setWebCustomizationSettings(settings);
        } catch (RemoteException e) {
            LOG.error("Can't set WebCustomizationSettings", e);
        }
    }

    /**
     * Read-through cache: the first call fetches and stores the settings, and later calls return
     * the stored value until a type 9 message replaces it. A failed fetch returns null and leaves
     * the cache empty, so the next call tries again. Two threads may both fetch on first use, and
     * the later set wins.
     */
    @Override
    public OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings() {
        LOG.entering("getOutboundCampaignPrioritizationSettings");
        try {
            OutboundCampaignPrioritizationSettings result = cachedOutboundCampaignPrioritizationSettings.get();
            if (result == null) {
                result = getAdminSession().getOutboundCampaignPrioritizationSettings();
                cachedOutboundCampaignPrioritizationSettings.set(result);
            }
            return result;
        } catch (RemoteException e) {
            LOG.error("Can't get OutboundCampaignPrioritizationSettings", e);
            return null;
        }
    }

    /**
     * The cache is not written here; it changes only through the first get or a type 9 message.
     * Listeners are notified only when the server call returned normally.
     */
    @Override
    public void setOutboundCampaignPrioritizationSettings(OutboundCampaignPrioritizationSettings settings) {
        LOG.entering("setOutboundCampaignPrioritizationSettings");
        try {
            getAdminSession().setOutboundCampaignPrioritizationSettings(settings);
            Notificator.getCampaignsConfigNotifier().onCampaignsConfigChanged(settings);
        } catch (RemoteException e) {
            LOG.error("Can't set OutboundCampaignPrioritizationSettings", e);
        }
    }

    /**
     * Returns null on a RemoteException.
     */
    @Override
    public Long getLocaleId() {
        LOG.entering("getLocaleId");
        try {
            return getAdminSession().getLocaleId();
        } catch (RemoteException e) {
            LOG.error("Can't execute getLocaleId", e);
            return null;
        }
    }

    @Override
    public void setLocaleId(Long localeId) {
        LOG.entering("setLocaleId");
        try {
            getAdminSession().setLocaleId(localeId);
        } catch (RemoteException e) {
            LOG.error("Can't execute setLocaleId", e);
        }
    }

    /**
     * Returns an empty set on a RemoteException. afterSessionCreated and loadLocales both depend
     * on this and get no exception from it.
     */
    @Override
    public Set<LocaleValue> getDomainLocales() {
        LOG.entering("getDomainLocales");
        try {
            return getAdminSession().getDomainLocales();
        } catch (RemoteException e) {
            LOG.error("Can't execute getDomainLocales", e);
            return Collections.emptySet();
        }
    }

    /**
     * On failure, returns settings of type NONE with a null second argument and false.
     */
    @Override
    public UnifiedCommunicationSettings getUnifiedCommunicationSettings() {
        LOG.entering("getUnifiedCommunicationSettings");
        try {
            return getAdminSession().getUnifiedCommunicationSettings();
        } catch (RemoteException e) {
            LOG.error("Can't execute getUnifiedCommunicationSettings", e);
            return new UnifiedCommunicationSettings(UnifiedCommunicationSettings.Type.NONE, null, false);
        }
    }

    @Override
    public void setUnifiedCommunicationSettings(UnifiedCommunicationSettings settings) {
        LOG.entering("setUnifiedCommunicationSettings");
        try {
            getAdminSession().setUnifiedCommunicationSettings(settings);
        } catch (RemoteException e) {
            LOG.error("Can't execute setUnifiedCommunicationSettings", e);
        }
    }

    @Override
    public Collection<UnifiedCommunication> getUnifiedCommunications() {
        LOG.entering("getUnifiedCommunications");
        try {
            return getAdminSession().getUnifiedCommunications();
        } catch (RemoteException e) {
            LOG.error("Can't execute getUnifiedCommunications", e);
            return Collections.emptySet();
        }
    }

    /**
     * Returns true only when the server call returned normally.
     */
    @Override
    public boolean enableUnifiedCommunications(Map<Long, Boolean> unifiedCommunications) {
        LOG.entering("enableUnifiedCommunications");
        try {
            getAdminSession().enableUnifiedCommunications(unifiedCommunications);
            return true;
        } catch (RemoteException e) {
            LOG.error("Can't execute enableUnifiedCommunications", e);
            return false;
        }
    }

    @Override
    public Collection<UnifiedCommunicationFieldValue> getUnifiedCommunicationsFieldsValues() {
        LOG.entering("getUnifiedCommunicationsFieldsValues");
        try {
            return getAdminSession().getUnifiedCommunicationsFieldsValues();
        } catch (RemoteException e) {
            LOG.error("Can't execute getUnifiedCommunicationsFieldsValues", e);
            return Collections.emptySet();
        }
    }

    /**
     * Returns true only when the server call returned normally.
     */
    @Override
    public boolean saveUnifiedCommunicationsFieldsValues(Collection<UnifiedCommunicationFieldValue> fields) {
        LOG.entering("setUnifiedCommunicationSettings");
        try {
            getAdminSession().saveUnifiedCommunicationsFieldsValues(fields);
            return true;
        } catch (RemoteException e) {
            LOG.error("Can't execute saveUnifiedCommunicationsFieldsValues", e);
            return false;
        }
    }

    /**
     * Returns an empty list on a RemoteException; ObjectNotFoundException still reaches the
     * caller.
     */
    @Override
    public Collection<AdminConfigTranslationValue> getConfigurationTranslations(final long localeId) throws ObjectNotFoundException {
        LOG.entering("getConfigurationTranslations");
        try {
            return getAdminSession().getConfigurationTranslations(localeId);
        } catch (RemoteException e) {
            LOG.error("Can't execute getConfigurationTranslations", e);
            return Collections.emptyList();
        }
    }

    /**
     * A RemoteException is logged and the method returns normally; ObjectNotFoundException still
     * reaches the caller.
     */
    @Override
    public void updateConfigurationTranslations(final long localeId, final Collection<AdminConfigTranslationValue> adminConfigTranslationValues)
            throws ObjectNotFoundException {
        LOG.entering("updateConfigurationTranslations");
        try {
            getAdminSession().updateConfigurationTranslations(localeId, adminConfigTranslationValues);
        } catch (RemoteException e) {
            LOG.error("Can't execute updateConfigurationTranslations", e);
        }
    }

    /**
     * Returns a new default WebAnalyticsSettings on a RemoteException.
     */
    @Override
    public WebAnalyticsSettings getWebAnalyticsSettings() {
        try {
            return getAdminSession().getWebAnalyticsSettings();
        } catch (RemoteException e) {
            LOG.error("Can't execute getWebAnalyticsSettings", e);
            return new WebAnalyticsSettings();
        }
    }

    @Override
    public void setWebAnalyticsSettings(WebAnalyticsSettings value) {
        try {
            getAdminSession().setWebAnalyticsSettings(value);
        } catch (RemoteException e) {
            LOG.error("Can't execute setWebAnalyticsSettings", e);
        }
    }

    /**
     * The declared name and state exceptions reach the caller, but a RemoteException is logged and
     * the method returns normally.
     */
    @Override
    public void renameCampaign(Long id, String newName) throws EmptyCampaignNameException, InvalidCampaignNameException, DuplicateCampaignNameException,
            MaintenanceModeStartedException, CampaignDoesNotExistException {
        try {
            getAdminSession().renameCampaign(id, newName);
        } catch (RemoteException e) {
            LOG.error("Can't execute renameCampaign", e);
        }
    }

    /**
     * Falls back to BySkillLevel when the server cannot be reached.
     */
    @Override
    public ACDTaskSelectionMode getACDTaskSelectionMode() {
        try {
            return getAdminSession().getACDTaskSelectionMode();
        } catch (RemoteException e) {
            LOG.error("Can't execute getACDTaskSelectionMode", e);
            return ACDTaskSelectionMode.BySkillLevel;
        }
    }

    @Override
    public void setACDTaskSelectionMode(ACDTaskSelectionMode mode) {
        try {
            getAdminSession().setACDTaskSelectionMode(mode);
        } catch (RemoteException e) {
            LOG.error("Can't execute setACDTaskSelectionMode", e);
        }
    }

    /**
     * Returns a new DomainExtensionsSettings on a RemoteException.
     */
    @Override
    public DomainExtensionsSettings getExtensionRange() {
        try {
            return getAdminSession().getExtensionRange();
        } catch (RemoteException e) {
            LOG.error("Can't execute getExtensionRange", e);
            return new DomainExtensionsSettings();
        }
    }

    /**
     * Only the extension validation exceptions reach the caller; a RemoteException is logged and
     * the method returns normally.
     */
    @Override
    public void setExtensionRange(DomainExtensionsSettings settings) throws ExtensionsOutOfRangeException,
            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,
            ExtensionIncorrectFormatException, ExtensionIncorrectRangeException {
        try {
            getAdminSession().setExtensionRange(settings);
        } catch (RemoteException e) {
            LOG.error("Can't execute setExtensionRange", e);
        }
    }

    /**
     * Returns a new DomainColdTransferSettings on a RemoteException.
     */
    @Override
    public DomainColdTransferSettings getColdTransferSettings() {
        try {
            return getAdminSession().getColdTransferSettings();
        } catch (RemoteException e) {
            LOG.error("Can't execute getColdTransferSettings", e);
            return new DomainColdTransferSettings();
        }
    }

    /**
     * Only the timeout range exception reaches the caller; a RemoteException is logged and the
     * method returns normally.
     */
    @Override
    public void setColdTransferSettings(DomainColdTransferSettings value) throws TransferTimeoutOutOfRangeException {
        try {
            getAdminSession().setColdTransferSettings(value);
        } catch (RemoteException e) {
            LOG.error("Can't execute setColdTransferSettings", e);
        }
    }

    /**
     * Both capability checks here answer false when the server cannot be reached.
     */
    @Override
    public boolean canUseSalesForceAgents() {
        try {
            return getAdminSession().canUseSalesForceAgents();
        } catch (RemoteException e) {
            LOG.error("Can't execute canUseSalesForceAgents", e);
            return false;
        }
    }

    @Override
    public boolean canUseOraclePlusAgents() {
        try {
            return getAdminSession().canUseOraclePlusAgents();
        } catch (RemoteException e) {
            LOG.error("Can't execute canUseOraclePlusAgents", e);
            return false;
        }
    }

    /**
     * Returns an empty map on a RemoteException.
     */
    @Override
    public Map<AgentApplicationType, String> getServiceProviderLoginURL() {
        try {
            return getAdminSession().getServiceProviderLoginURL();
        } catch (RemoteException e) {
            LOG.error("Can't execute getServiceProviderLoginURL", e);
            return Collections.emptyMap();
        }
    }

    /**
     * Relies on adminService, which afterSessionCreated sets, so this must run after session
     * creation.
     */
    @Override
    protected void doStartValidations() throws StartWorkException {
        adminService.validateRunPermissions();
    }

    /**
     * Returns an empty list on a RemoteException.
     */
    @Override
    public Collection<TrustedOriginValue> getTrustedOrigins() {
        try {
            return getAdminSession().getTrustedOrigins();
        } catch (RemoteException e) {
            LOG.error("Can't execute getTrustedOrigins", e);
            return Collections.emptyList();
        }
    }

    /**
     * Only the origin and URL exceptions reach the caller; a RemoteException is logged and the
     * method returns normally.
     */
    @Override
    public void updateTrustedOrigins(final Collection<TrustedOriginValue> trustedOriginValues, final Set<String> originsToAdd, final Set<Long> originsToRemove)
            throws TrustedOriginNotFoundException, TrustedOriginDuplicateException, NetUtils.InvalidURLException {
        try {
            getAdminSession().updateTrustedOrigins(trustedOriginValues, originsToAdd, originsToRemove);
        } catch (RemoteException e) {
            LOG.error("Can't execute updateTrustedOrigins", e);
        }
    }

    @Override
    public String getVerintScreenRecordingIdent(final Long id) throws RemoteException {
        return getAdminSession().getVerintScreenRecordingIdent(id);
    }

    @Override
    public void setVerintScreenRecordingIdent(final Long id,
            final String screenRecordingIdent) throws VerintDuplicateIdentifierException, RemoteException {
        getAdminSession().setVerintScreenRecordingIdent(id, screenRecordingIdent);
    }

    @Override
    public boolean isVerintAgentLevelPackages() throws RemoteException {
        return getAdminSession().isVerintAgentLevelPackages();
    }

    @Override
    public Map<Integer, Boolean> getVerintPackages(final Long id) throws RemoteException, VerintPackagesException {
        return getAdminSession().getVerintPackages(id);
    }

    @Override
    public Map<Integer, Boolean> getUserProfileVerintPackages(Long id) throws RemoteException, VerintPackagesException {
        return getAdminSession().getUserProfileVerintPackages(id);
    }

    /**
     * Same holder idiom as LazyHolder: the DNIS cache is built, with the singleton passed in, on
     * the first getDnisesCache call.
     */
    private static final class LazyDnisesCacheHolder {

        static final DnisesCache INSTANCE = new DnisesCache(CCAdministratorSPIImpl.getInstance());
    }

    @Override
    public DnisesCache getDnisesCache() {
        return LazyDnisesCacheHolder.INSTANCE;
    }

    /**
     * Answers false when the server cannot be reached.
     */
    @Override
    public boolean canUseClearViewDashboard() {
        try {
            return getAdminSession().canUseClearViewDashboard();
        } catch (RemoteException e) {
            LOG.error("Can't execute canUseClearViewDashboard", e);
            return false;
        }
    }

    /**
     * Returns null on a RemoteException.
     */
    @Override
    public String getVisualizationUrl() {
        try {
            return getAdminSession().getVisualizationUrl();
        } catch (RemoteException e) {
            LOG.error("Can't execute getVisualizationUrl", e);
            return null;
        }
    }

    @Override
    public void setVisualizationUrl(String visualizationUrl) throws RemoteException {
        getAdminSession().setVisualizationUrl(visualizationUrl);
    }

    /**
     * On failure, returns settings built from false and null.
     */
    @Override
    public SalesforceGatewaySettings getSalesforceGatewaySettings() {
        try {
            return getAdminSession().getSalesforceGatewaySettings();
        } catch (RemoteException e) {
            LOG.error("Can't execute getSalesforceGatewaySettings", e);
            return new SalesforceGatewaySettings(false, null);
        }
    }

    @Override
    public void setSalesforceGatewaySettings(SalesforceGatewaySettings settings) throws RemoteException, InvalidSalesforceGatewaySettings {
        getAdminSession().setSalesforceGatewaySettings(settings);
    }

    /**
     * Reads the tenant feature set from session start or the latest type 4 message, with no server
     * call.
     */
    @Override
    public boolean isExternalRoutingEnabled() {
        return getTenantFeatures().contains(TenantFeature.EXTERNAL_ROUTING);
    }

    /**
     * On failure, returns a configuration made of two empty DiffCollections.
     */
    @Override
    public FileExportConfigurationValue getFileExportConfiguration() {
        try {
            return getAdminSession().getFileExportConfiguration();
        } catch (RemoteException e) {
            LOG.error("Can't execute getFileExportConfiguration", e);
            return new FileExportConfigurationValue(new DiffCollection(), new DiffCollection());
        }
    }

    @Override
    public void setFileExportConfiguration(FileExportConfigurationValue cfg) throws RemoteException, RemoveException, CreateException, FinderException,
            NoPermissionException {
        getAdminSession().setFileExportConfiguration(cfg);
    }

    /**
     * Both the remote and the finder failure answer false.
     */
    @Override
    public boolean isFtpUploadPaused() {
        try {
            return getAdminSession().isFtpUploadPaused();
        } catch (RemoteException | FinderException e) {
            LOG.error("Can't execute isFtpUploadPaused", e);
            return false;
        }
    }

    @Override
    public void setFtpUploadPaused(boolean paused) throws RemoteException, FinderException {
        getAdminSession().setFtpUploadPaused(paused);
    }

    /**
     * On failure, returns settings in NO_ACCESS mode with zero values, false and null.
     */
    @Override
    public Five9AccessSettings getFive9AccessSettings() {
        try {
            return getAdminSession().getFive9AccessSettings();
        } catch (RemoteException e) {
            LOG.error("Can't execute getFive9AccessSettings", e);
            return new Five9AccessSettings(Five9AccessSettings.AccessMode.NO_ACCESS, 0, 0, false, null);
        }
    }

    @Override
    public void setFive9AccessSettings(Five9AccessSettings five9AccessSettings)
            throws RemoteException, Five9AccessIncorrectSettingsException {
        getAdminSession().setFive9AccessSettings(five9AccessSettings);
    }

    /**
     * Returns null on a RemoteException.
     */
    @Override
    public SumUiProperties getSumUiProperties() {
        try {
            return getAdminSession().getSumUiProperties();
        } catch (RemoteException e) {
            LOG.error("Can't execute getSumUiProperties", e);
            return null;
        }
    }

    /**
     * Throws IllegalStateException until afterSessionCreated has set adminService.
     */
    @Override
    public AdminService getAdminService() {
        if (adminService == null) {
            throw new IllegalStateException("AdminService is not initialized yet");
        }
        return adminService;
    }

    /**
     * Returns null on a RemoteException, while IvrResourceException still reaches the caller.
     */
    @Override
    public IvrResourceFullValue getIvrResource(long id) throws IvrResourceException {
        try {
            return getAdminSession().getIvrResource(id);
        } catch (RemoteException e) {
            LOG.error("Can't execute getIvrResource", e);
            return null;
        }
    }

    @Override
    public void removeIvrResource(long id) throws RemoteException, IvrResourceException {
        getAdminSession().removeIvrResource(id);
    }

    @Override
    public long createIvrResource(IvrResourceFullValue value) throws RemoteException, IvrResourceException {
        return getAdminSession().createIvrResource(value);
    }

    @Override
    public void updateIvrResource(IvrResourceFullValue resourceValue, Set<IvrResourceFullValue.Field> curStateFields)
            throws RemoteException, IvrResourceException {
        getAdminSession().updateIvrResource(resourceValue, curStateFields);
    }

    @Override
    public long startFileExportRuleRun(long fileRuleId, long runFrom, long runTo) throws FileExportException, RemoteException {
        return getAdminSession().startFileExportRuleRun(fileRuleId, runFrom, runTo);
    }

    @Override
    public void cancelFileExportRuleRun(long fileRuleId, long runId) throws FileExportException, RemoteException {
        getAdminSession().cancelFileExportRuleRun(fileRuleId, runId);
    }

    /**
     * Affects only messages handled after the call; tasks already queued on the old runner still
     * run there.
     */
    @VisibleForTesting
    void setJmsTaskRunner(final Executor adminJmsTaskRunner) {
        this.adminJmsTaskRunner = adminJmsTaskRunner;
    }

    /**
     * Any exception, not only RemoteException, is logged and turned into null.
     */
    @Override
    public UserLockoutStateValue getUserLockoutState(long userId) {
        try {
            return getAdminSession().getUserLockoutState(userId);
        } catch (Exception e) {
            LOG.error("Can't execute getUserLockoutState", e);
            return null;
        }
    }

    /**
     * Any exception is logged and turned into an empty map; loadAdditionalTranslations depends on
     * this to keep loading.
     */
    @Override
    public Map<String, String> getOverridenTranslations(final String translationGroupName, final Locale locale) {
        try {
            return getAdminSession().getOverridenTranslations(translationGroupName, locale);
        } catch (Exception e) {
            LOG.error("Can't execute getOverridenTranslations", e);
            return Collections.emptyMap();
        }
    }

    @Override
    public Collection<DomainScheduleValue> getDomainSchedules() throws RemoteException {
        return getAdminSession().getDomainSchedules();
    }

    @Override
    public List<DomainScheduleException> updateDomainSchedules(DiffCollection<DomainScheduleValue> diff) throws RemoteException {
        return getAdminSession().updateDomainSchedules(diff);
    }

    @Override
    public String requestListFilteringStatisticAsync(ListFilteringConfig cfg) throws RemoteException, RequestOperationException {
        return getAdminSession().requestListFilteringStatisticAsync(cfg);
    }
    
    /**
     * A RemoteException is logged at warn level with the request id, and the method returns
     * normally.
     */
    @Override
    public void cancelListFilteringStatistic(final String requestId) {
        try {
            getAdminSession().cancelListFilteringStatistic(requestId);
        } catch (RemoteException e) {
            LOG.warn("Can't execute cancelListFilteringStatistic on requestId=" + requestId, e);
        }
    }

    /**
     * Served from the memoizing supplier, which makes at most one fetch per 15 minutes, counting a
     * cached fallback as a fetch.
     */
    @Override
    public PhoenixDomainInfo getPhoenixDomainInfo() {
        return phoenixDomainInfo.get();
    }

    /**
     * Installs a new supplier, so the next get() fetches again no matter how old the previous
     * answer is.
     */
    @Override
    public void resetPhoenixDomainInfoCache() {
        phoenixDomainInfo = Suppliers.memoizeWithExpiration(this::retrievePhoenixDomainInfo, 15, TimeUnit.MINUTES);
    }

    /**
     * On a RemoteException, builds fallback info from the login's domain id and name with
     * UNKNOWN_STATE. The supplier caches this fallback like a real answer, so the failure is not
     * retried until 15 minutes pass or the cache is reset.
     */
    private PhoenixDomainInfo retrievePhoenixDomainInfo() {
        try {
            return getAdminSession().getPhoenixDomainInfo();
        } catch (RemoteException e) {
            LOG.warn("Can't execute getPhoenixDomainInfo", e);
            return PhoenixDomainInfo.builder()
                    .domainId(getLoginConnection().getPersonalInfo().getDomainId())
                    .domainName(getLoginConnection().getPersonalInfo().getDomainName())
                    .migrationState(PhoenixMigrationState.UNKNOWN_STATE)
                    .build();
        }
    }

    @Override
    public String requestListFilteringRecordsPreviewAsync(ListFilteringConfig cfg) throws RemoteException, RequestOperationException {
        return getAdminSession().requestListFilteringRecordsPreviewAsync(cfg);
    }

    @Override
    public LFRecordsPreviewResponse getListFilteringPreviewRecords(String requestId) throws RemoteException, RequestOperationException {
        return getAdminSession().getListFilteringPreviewRecords(requestId);
    }

    @Override
    public void cancelListFilteringRecordsPreview(String requestId) throws RemoteException {
        getAdminSession().cancelListFilteringRecordsPreview(requestId);
    }

    @Override
    public String requestListFilteringRecordsExportAsync(ListFilteringConfig cfg) throws RemoteException, RequestOperationException {
        return getAdminSession().requestListFilteringRecordsExportAsync(cfg);
    }

    @Override
    public LFRecordsExportResponse getListFilteringNextRecords(String requestId, int fetchCount) throws RemoteException, RequestOperationException {
        return getAdminSession().getListFilteringNextRecords(requestId, fetchCount);
    }

    @Override
    public void cancelListFilteringRecordsExport(String requestId) throws RemoteException {
        getAdminSession().cancelListFilteringRecordsPreview(requestId);
    }
}
