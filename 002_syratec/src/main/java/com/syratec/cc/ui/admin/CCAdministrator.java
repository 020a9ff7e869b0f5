/*
 * Abstract base for the desktop Swing administration client. It builds the main window: a
 * navigation tree on the left, the selected node's panel on the right, and a toolbar, menu bar and
 * status bar. doLoadUI creates the tree before the split pane that wraps it, and the toolbar
 * before the menu bar, because the View menu reuses toolbar actions looked up by command key.
 * Toolbar and menu actions are registered with an ActionManager whose checkers combine the
 * maintenance state, the permission flags and the current selection. Do-not-call list (DNC) file
 * jobs run on background threads and send numbers in packets of 200 to abstract server methods
 * that subclasses implement. Static capability flags (extentsFlag, virtualExtentsFlag) drive the
 * can/is feature checks.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.campaign.lf.LFRecordsExportResponse;
import com.syratec.cc.campaign.lf.LFRecordsPreviewResponse;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.campaign.lf.RequestOperationException;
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
import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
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
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCampaignException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCavException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIGroupException;
import com.syratec.cc.interfaces.InvalidANINumberException;
import com.syratec.cc.interfaces.InvalidAreaCodeException;
import com.syratec.cc.interfaces.InvalidCampaignNameException;
import com.syratec.cc.interfaces.InvalidIconException;
import com.syratec.cc.interfaces.InvalidSalesforceGatewaySettings;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.IvrDebugRequestParams;
import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.cc.interfaces.LocaleValue;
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
import com.syratec.cc.jms.Chat;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.UILocalizationHelper;
import com.syratec.cc.ui.UserApplicationBase;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.anis.ANISDialog;
import com.syratec.cc.ui.admin.anis.ANISDialogModel;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.eventlog.EventLogDialog;
import com.syratec.cc.ui.admin.nice.NiceLicenseManager;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.DialogNode;
import com.syratec.cc.ui.admin.node.PopupMenuNode;
import com.syratec.cc.ui.admin.node.PropertiesDisplayable;
import com.syratec.cc.ui.admin.node.RootNode;
import com.syratec.cc.ui.admin.node.UINode;
import com.syratec.cc.ui.admin.node.user.DnisesCache;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.login.LoginConnectionAdapter;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailException;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.cc.vm.common.VoicemailNotFoundException;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.db.DatabaseException;
import com.syratec.helper.CompositeSupplier;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTCredentialException;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.AutomationRuleAlreadyExistException;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.CRMCursor;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldValueIncorrectException;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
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
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.LocaleUtils;
import com.syratec.inf.interfaces.MaintenanceServerState;
import com.syratec.inf.interfaces.MappingAlreadyExistException;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RemovingAniGroupIsInCustomerSettingsException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ivr.backup.IvrBackupException;
import com.syratec.ivr.backup.IvrRestoreException;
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
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.highlightj.HighlightJ;
import com.syratec.util.DiffCollection;
import com.syratec.util.FileUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.MaxSizeLinkedList;
import com.syratec.util.NetUtils;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.syratec.verint.VerintDuplicateIdentifierException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.prefs.Preferences;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.NoPermissionException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Base class for Commutator Administrator application
 *
 */
@SuppressWarnings({"ContinueOrBreakFromFinallyBlock"})
public abstract class CCAdministrator extends UserApplicationBase implements DomainAdminFacade {

  // Class-wide logger; most methods log entering/exiting through it so UI flows can be traced.
  private static final Logger          LOG = new Logger(CCAdministrator.class);

  protected final static int DEFAULT_FRAME_WIDTH = 800;
  protected final static int DEFAULT_FRAME_HEIGHT = 600;

  // Divider position, in pixels, used when no splitter value has been stored in the user
  // preferences yet.
  private final static int VIEW_TREE_SPLIT_VALUE_DEFAULT = 200;

  // Preference keys: VIEW_TREE_KEY records whether the navigation tree is shown, and
  // VIEW_TREE_SPLIT_VALUE records the last divider location while it was shown.
  protected final static String VIEW_TREE_KEY = "viewTreePersistent";
  protected final static String VIEW_TREE_SPLIT_VALUE = "viewTreeSplitterValue";

  // Flag numbers tested against virtualExtentsFlag through FlagsUtil by canUsePlusSupervisors,
  // canUsePlusAdmins, isWebAnalyticsEnabled, canProcessVideo and isSmsRoutingEnabled; they are
  // separate from the numbers tested against extentsFlag.
  public final static int VIRTUAL_WEB_ANALYTICS_ENABLED = 1; // web analytics metrics feature enabled
  public final static int VIRTUAL_SUPERVISORS_PLUS_ENABLED = 2; // ability to assign supervisors+ privilege to user role
  public final static int VIRTUAL_VIDEO_AGENTS_ENABLED = 3; // Video Agents
  public final static int VIRTUAL_ADMINS_PLUS_ENABLED = 4; // Administrators+
  public final static int VIRTUAL_SMS_ENABLED = 5; // SMS routing

  // Preference key under which UILocalizationHelper stores the chosen UI locale; the static
  // initializer passes it together with DEFAULT_LOCALE_ON_START.
  public final static String LOCALIZATION_PREFERENCE_FOR_LOCALE = "Localization.Locale.AdministratorUI";
  private final static String DEFAULT_LOCALE_ON_START = "en-US";

  // Shared UserFormat created once in the static initializer and handed out by getUserFormat.
  private static UserFormat uf = null;

  // Navigation tree built by createTree; the selection listener and mouse listener attached there
  // drive node selection, popup menus and dialog opening.
  protected JTree tree;
  private JScrollPane scrolledTree = null;
  private DefaultTreeModel treeModel = null;

  // Static root of the admin tree, assigned by createTree from createRootNode. Toolbar actions
  // reach campaign and object operations through it, and the back/forward navigation compares
  // history entries against its node to detect entries that no longer belong to the current tree.
  public static RootNode rootNode = null;
  private JSplitPane splitPane = null;

  public JLabel statusField = null;
  public JLabel connectionLabel = null;

  // Holds every action registered with a checker; update() re-evaluates the checkers and is called
  // after maintenance events and after each tree selection.
  private final ActionManager actionManager = new ActionManager();

  // Node most recently passed to doUIForSelectedNode; the toolbar enablement checkers and the
  // properties action read it, and updateNavHistory records its tree node.
  private AdminTreeNode selectedNode;

  // Back/forward history of selected tree nodes, created lazily by updateNavHistory with a cap of
  // 35 entries.
  protected LinkedList<DefaultMutableTreeNode> treeSelectionHistory = null;
  // Position of the user inside the history while stepping back or forward; -1 means the user is
  // at the newest entry and has not navigated yet.
  protected int treeSelectionHistoryIndex = -1;
  // Set only while navTreeBackward or navTreeForward changes the selection, so that the resulting
  // selection event does not append to the history.
  protected boolean isSelectionFromNavAction = false;

  protected JButton backButton = null;
  protected JButton forwardButton = null;

  // Per-user preference node for this package, set in the static initializer; it stores frame
  // bounds, splitter state, tree visibility and the chat audio option.
  protected static Preferences userPrefs;
  static         CCImageCache  imageCache = CCImageCache.getSingleton();

  // Static capability bits of the domain, tested by number through FlagsUtil in the can/is
  // methods; because it is static, every instance and the static checks see the same value.
  public        static long   extentsFlag = 0L;
  // Static domain flags, exposed only through getDomainFlags and the protected setDomainFlags.
  private static long   domainFlags = 0L;

  // Current tenant feature set; it is never null, starts empty, and is replaced only by
  // setTenantFeatures.
  private Set<TenantFeature> tenantFeatures = EnumSet.noneOf(TenantFeature.class);
  // Capability bits addressed by the VIRTUAL_* numbers; kept in an AtomicLong so that reads
  // through get() see the latest value written from any thread.
  public static final AtomicLong virtualExtentsFlag = new AtomicLong(0);

  // UI node whose panel is currently shown on the right; the Refresh and Filter actions refresh
  // its subtree when it is an AdminTreeNode.
  private UINode currentUINode;

  private JMenuItem chatMenuItem = null;
  
  // Language radio items keyed by locale id, filled by rebuildLanguageMenu so that updateMenu can
  // select the item of the stored locale.
  private final Map<String, JMenuItem> languageMenuItems = new HashMap<String, JMenuItem>();
  private JMenu languageMenu = null;
  // Filter toggle state. setFilteringEnabled keeps the View menu checkbox in step when the toggle
  // is changed from the toolbar.
  private boolean isFilteringEnabled;
  private JMenuItem filteringMenuItem;

  // Filter for the DNC file choosers. It accepts directories so the user can browse into folders,
  // and files whose lower-cased path ends with the text-file suffix constant; a null file or path
  // is rejected.
  private static final FileFilter TXT_FILE_FILTER = new FileFilter() {
    public boolean accept(File f) {
      if (null==f || null==f.toString()) return false;
      return f.isDirectory() ? true : f.toString().toLowerCase().endsWith(GenericConstants.CON_DOT_TXT);
    }

    public String getDescription() {
      return com.syratec.constants.client.admin.GenericConstants.CON_TEXT_FILES;
    }
  };

  static {
    // Runs once when the class loads, so the preference node and the UI locale are ready before
    // any window or label is created.
    userPrefs = Preferences.userNodeForPackage(CCAdministrator.class);
    UILocalizationHelper.initialize(userPrefs, LOCALIZATION_PREFERENCE_FOR_LOCALE, DEFAULT_LOCALE_ON_START);
    uf = new UserFormat();
  }

  // Listener for updates to user objects, registered in createActionMenu; it re-enables the DNC,
  // default-ANI and configure items when the logged-in user's permissions change.
  private ObjectEventListenerAdapter userEventListener;

  // actions are available only while activity is not banned by maintenance
  private final Supplier<Boolean> inMaintenanceModeChecker = new Supplier<Boolean>() {
    // Returns true while activity is not banned, so actions guarded by this checker turn off
    // during maintenance.
    public Boolean get() {
      return !isActivityBanned();
    }
  };

  // Command keys shared by the toolbar buttons and the View menu items; createViewMenu finds the
  // toolbar actions by these keys, so the toolbar must be built first.
  private static final String CMD_REFRESH = "CMD_REFRESH";
  private static final String CMD_FILTER = "CMD_FILTER";

  // Registers a connection listener so that the start of maintenance, and any later maintenance
  // state change, re-evaluates every registered action.
  protected CCAdministrator() {
    super();
    addListener(new LoginConnectionAdapter() {
      @Override
      public void onMaintenanceStarted() {
        actionManager.update();
      }

      @Override
      public void onMaintenanceState(MaintenanceServerState state) {
        actionManager.update();
      }
    });
  }

  // Instance accessor for the static extentsFlag.
  public long getExtentsFlag() {
    return extentsFlag;
  }

  // Called from the shutdown hook. The divider location is written only while the tree is shown,
  // because with the left side removed the divider position would not reflect the tree width and
  // would overwrite the value saved when the tree was hidden.
  public void savePreferences() {
    LOG.entering("savePreferences");
    UIUtils.storeFrameBounds(getClientFrame(), userPrefs);
    // Null check is needed when the hook runs before doLoadUI has created the split pane.
    if (null != splitPane) {
      if (null != splitPane.getLeftComponent()) {
        userPrefs.putInt(VIEW_TREE_SPLIT_VALUE, splitPane.getDividerLocation());
      }
    }
  }

  // Forces pending preference changes to the backing store; a failure is only printed, so callers
  // carry on.
  protected void savePrefs() {
    try {
      userPrefs.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Registers a JVM shutdown hook that saves the window layout and then closes the login
  // connection.
  protected void setupShutdownHook() {
    LOG.entering("setupShutdownHook");
    Runnable shutdownHook = new Runnable() {
      public void run() {
        LOG.debug("shutdownHook...");
        savePreferences();
        LOG.info("saved UI preferences");
        // The argument -2L is passed unchanged to the connection's close method.
        getLoginConnection().close(-2L);
        LOG.debug("end shutdownHook");
      }
    };

    // A named thread makes the hook easy to find in thread dumps taken during shutdown.
    Runtime.getRuntime().addShutdownHook(new Thread(shutdownHook, "CCAdministrator Shutdown Hook"));
  }

  // Builds the main frame once; later calls return at once because frame is already set. The tree
  // must exist before createSplitPane wraps it in a scroll pane, and the toolbar is created before
  // the menu bar because the View menu looks up the toolbar's refresh and filter actions.
  protected void doLoadUI() {
    LOG.entering("doLoadUI");
    if (null != frame) {
      return;
    }

    updateLoadingStatus(MessageConstants.MSG_CREATING_ADMINISTRATOR_UI);

    // Each updateLoadingStatus call after a build step moves the loading indicator forward.
    createTree();
    updateLoadingStatus();

    createSplitPane();
    // Starts the background highlighter initialization; getHighlightJ later waits on this same
    // worker for its result.
    highlightJ.execute();

    // Setting a non-null frame here makes any later doLoadUI call return early.
    frame = new JFrame(AdministratorVersionData.DOMAIN_ADMINISTRATOR_TITLE);
    frame.setIconImage(imageCache.getImage("resources/images/domainAdmin.png"));

    frame.getContentPane().add(splitPane);
    frame.getContentPane().add("South", createStatusBar());
    frame.getContentPane().add("North", createToolBar());

    frame.setJMenuBar(createMenuBar());
    updateLoadingStatus();

    frame.pack();

    tree.requestFocusInWindow();

    // The window is not closed by the system button; windowClosing asks for confirmation and calls
    // exitClient only on Yes, so choosing No leaves the client running.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (Five9OptionPane.showConfirmDialog(frame,
                        MessageConstants.MSG_CONFIRM_LOGOUT_EXIT,
                        UIConstants.TITLE_LOGOUT) == JOptionPane.YES_OPTION)
        {
          exitClient();
        }
      }
    });
  }

  // Lays out the toolbar groups in order (navigation, object management, campaign start/stop,
  // refresh and filter), separated by toolbar separators.
  protected JToolBar createToolBar() {
    LOG.entering("createToolBar");

    JToolBar toolBar = new JToolBar(UIConstants.TITLE_CCADMINISTRATOR_TOOLBAR);
    createNavToolBar(toolBar);
    toolBar.addSeparator();

    createObjMgtToolBar(toolBar);
    toolBar.addSeparator();

    createCpgActionToolBar(toolBar);

    toolBar.addSeparator();

    // Refresh is disabled during maintenance through inMaintenanceModeChecker; when run, it
    // refreshes the subtree of the node shown on the right.
    JButton button = createToolBarButton(CMD_REFRESH, Strings.ACTION_VIEW_REFRESH, UIConstants.BUTTON_REFRESH,
            "resources/images/refresh.png", inMaintenanceModeChecker, new Runnable() {
      @Override
      public void run() {
        updateAdminTreeNodes();
      }
    });
    toolBar.add(button);

    // Filter uses Supplier.TRUE_SUPPLIER, so it stays enabled even during maintenance. It flips
    // the filtering state, which also updates the menu checkbox, and then refreshes the current
    // subtree so the new state is applied.
    button = createToolBarButton(CMD_FILTER, Strings.ACTION_VIEW_FILTER,
            com.syratec.cc.ui.i18n.common.Strings.TEXT_FILTER,
            "resources/images/filter.png", Supplier.TRUE_SUPPLIER, new Runnable() {
      @Override
      public void run() {
        setFilteringEnabled(!isFilteringEnabled());
        updateAdminTreeNodes();
      }
    });
    toolBar.add(button);

    return toolBar;
  }

  // Does nothing when the shown node is not an AdminTreeNode, including before any node has been
  // selected.
  private void updateAdminTreeNodes() {
    LOG.entering("updateAdminTreeNodes");
    if (currentUINode instanceof AdminTreeNode) {
      AdminTreeNode node = (AdminTreeNode) currentUINode;
      node.updateAdminTreeNodes();
    }
  }

  public boolean isFilteringEnabled() {
    return isFilteringEnabled;
  }

  // The menu item is null until createViewMenu runs; before that only the field changes, and
  // createViewMenu reads the field when it creates the item.
  public void setFilteringEnabled(boolean enabled) {
    this.isFilteringEnabled = enabled;
    if (null != filteringMenuItem) {
      filteringMenuItem.setSelected(enabled);
    }
  }

  // Wraps a Runnable in a UIAction that has an icon and a tooltip. When a checker is given, the
  // action is registered with the action manager so that update() can enable or disable it; with a
  // null checker the action keeps its initial enabled state.
  private Action createAction(final String actionCmd, String actionText, String actionToolTip, String imagePath,
                              final Supplier<Boolean> checker, final Runnable action)
  {
    UIAction uiAction = new UIAction(actionCmd, actionText, imageCache.getIcon(imagePath)) {
      @Override
      public void actionPerformed(ActionEvent e) {
        action.run();
      }
    };
    uiAction.putValue(Action.SHORT_DESCRIPTION, actionToolTip);
    if (null != checker) {
      actionManager.putAction(uiAction, checker);
    }
    return uiAction;
  }

  // Creates the action and wraps it in an icon-only button that shows a border on hover.
  private JButton createToolBarButton(final String actionCmd, String actionText, String actionToolTip, String imagePath,
                                      final Supplier<Boolean> checker, final Runnable action)
  {
    Action uiAction = createAction(actionCmd, actionText, actionToolTip, imagePath, checker, action);
    return tuneToolBarButton(new JButton(uiAction));
  }

  // Both campaign buttons share one composite checker, so they are enabled only outside
  // maintenance and only when permission flag 68 passes. Support admins pass every permission
  // check.
  protected void createCpgActionToolBar(JToolBar toolBar) {
    CompositeSupplier<Boolean> supplier = new BoolCompositeSupplier(new Supplier<Boolean>() {
      public Boolean get() {
        return checkPermissionFlag(68);
      }
    });
    toolBar.add(createToolBarButton("CMD_START_CMP", UIConstants.LABEL_STARTCAMPAIGN, UIConstants.LABEL_STARTCAMPAIGN,
            "resources/images/play.png", supplier, new Runnable() {
      public void run() {
        rootNode.campaignNode.startCampaign();
      }
    }));

    toolBar.add(createToolBarButton("CMD_STOP_CMP", UIConstants.LABEL_STOPCAMPAIGN, UIConstants.LABEL_STOPCAMPAIGN,
            "resources/images/stop.png", supplier, new Runnable() {
      public void run() {
        rootNode.campaignNode.stopCampaign();
      }
    }));
  }

  // AND-combines the maintenance checker with a caller-supplied checker. It is an inner class
  // because it reads the instance field inMaintenanceModeChecker.
  private class BoolCompositeSupplier extends CompositeSupplier<Boolean> {
    BoolCompositeSupplier(final Supplier<Boolean> supplier) {
      super(new Supplier[] {
              inMaintenanceModeChecker,
              supplier,
      });
    }

    /**
     * Reduction step used by CompositeSupplier: the result is true only when both values are true;
     * a null Boolean here would fail on unboxing.
     */
    @Override
    protected Boolean multiply(Boolean o1, Boolean o2) {
      return o1 && o2;
    }
  }

  // Add and Remove need a selected node that is manageable. Properties additionally needs the node
  // to implement PropertiesDisplayable, and the cast in its action relies on that check having
  // enabled the button. All three are also disabled during maintenance.
  protected void createObjMgtToolBar(JToolBar toolBar) {
    CompositeSupplier<Boolean> itemSupplier = new BoolCompositeSupplier(new Supplier<Boolean>() {
      public Boolean get() {
        return null != selectedNode && selectedNode.isManagable()
                        && selectedNode instanceof PropertiesDisplayable;
      }
    });
    CompositeSupplier<Boolean> nodeSupplier = new BoolCompositeSupplier(new Supplier<Boolean>() {
      public Boolean get() {
        return null != selectedNode && selectedNode.isManagable();
      }
    });

    JButton button = createToolBarButton("CMD_ADD_OBJECT", UIConstants.LABEL_ADD_OBJECT, UIConstants.LABEL_ADD_OBJECT,
            "resources/images/add.png", nodeSupplier, new Runnable() {
      public void run() {
        CCAdministrator.rootNode.addObject();
      }
    });
    toolBar.add(button);

    button = createToolBarButton("CMD_REMOVE_OBJECT", UIConstants.LABEL_REMOVE_OBJECT, UIConstants.LABEL_REMOVE_OBJECT,
            "resources/images/remove.png", nodeSupplier, new Runnable() {
      public void run() {
        CCAdministrator.rootNode.removeObjects();
      }
    });
    toolBar.add(button);

    button = createToolBarButton("CMD_SHOW_PROPS", UIConstants.LABEL_OBJECT_PROPERTIES, UIConstants.LABEL_OBJECT_PROPERTIES,
            "resources/images/props.png", itemSupplier, new Runnable() {
      public void run() {
        ((PropertiesDisplayable) selectedNode).displayProperties();
      }
    });
    toolBar.add(button);
  }

  // Builds a plain toolbar button for the back and forward controls, which use their own listeners
  // instead of registered actions. Text and icon are each optional; tuneToolBarButton clears the
  // text afterwards in any case.
  private static JButton createToolBarButton(String buttonText, ImageIcon buttonIcon) {
    final JButton button = new JButton();

    if (null != buttonText) {
      button.setText(buttonText);
    }
    if (null != buttonIcon) {
      button.setIcon(buttonIcon);
    }

    return tuneToolBarButton(button);
  }

  // The border is painted only while the pointer is over an enabled button, which gives a flat
  // look with hover feedback. The text is cleared so that action-backed buttons show only their
  // icon, and the action's short description serves as the tooltip.
  private static JButton tuneToolBarButton(final JButton button)
  {
    button.addMouseListener(new MouseAdapter() {

      public void mouseEntered(MouseEvent e) {
        if (button.isEnabled()) {
          button.setBorderPainted(true);
        }
      }

      public void mouseExited(MouseEvent e) {
        button.setBorderPainted(false);
      }
    });

    button.setBorderPainted(false);
    button.setFocusPainted(false);
    button.setText("");
    return button;
  }

  // Both navigation buttons start disabled; updateNavHistory and the navTree methods enable them
  // once the history has somewhere to go.
  protected void createNavToolBar(JToolBar toolBar) {
    backButton = createToolBarButton(null, imageCache.getIcon("resources/images/back.png"));
    backButton.setToolTipText(UIConstants.BACK_BUTTON_TOOLTIP);
    backButton.setEnabled(false);

    backButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        navTreeBackward();
      }
    });

    toolBar.add(backButton);

    forwardButton = createToolBarButton(null, imageCache.getIcon("resources/images/forward.png"));
    forwardButton.setToolTipText(UIConstants.FORWARD_BUTTON_TOOLTIP);
    forwardButton.setEnabled(false);
    forwardButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        navTreeForward();
      }
    });
    toolBar.add(forwardButton);
  }

  // The menu order is Actions, Options, View, Help. createViewMenu depends on actions that
  // createToolBar has already registered.
  protected JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();

    menuBar.add(createActionMenu());
    menuBar.add(createOptionsMenu());
    menuBar.add(createViewMenu());
    menuBar.add(createHelpMenu(getClientFrame()));

    return menuBar;
  }

  // The audio checkbox defaults to on and writes its state to preferences on every toggle. The
  // language submenu is created empty and is filled later by rebuildLanguageMenu.
  protected JMenu createOptionsMenu() {
    JMenu menu = new JMenu();
    Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_OPTIONS);

    final JCheckBoxMenuItem item = new JCheckBoxMenuItem();
    Translator.applyLabelEx(item, Strings.ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE);
    item.setSelected(userPrefs.getBoolean(Chat.AUDIO_ON_MESSAGE, true));

    item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        userPrefs.putBoolean(Chat.AUDIO_ON_MESSAGE, item.isSelected());
      }
    });
    menu.add(item);

    menu.addSeparator();
    menu.add(languageMenu = new JMenu());
    Translator.applyLabelEx(languageMenu, Strings.ACTION_SELECT_LANGUAGE);

    return menu;
  }

  // Rebuilds the language radio items from the locale storage. It returns early when the Options
  // menu has not been created yet.
  protected void rebuildLanguageMenu() {
    if (null == languageMenu) {
      return;
    }

    languageMenu.removeAll();

    final ButtonGroup group = new ButtonGroup();

    // Locales whose id does not map to a Java Locale are skipped, so they get no menu item.
    for (final LocaleValue locale : AdminObjectUtils.getLocalesStorage().getValues()) {
      final Locale javaLocale = LocaleUtils.getLocaleByLocaleId(locale.getLocaleId());
      if (null == javaLocale) {
        continue;
      }

      final String localeName = UILocalizationHelper.getFriendlyLocaleName(javaLocale);

      Action action = new AbstractAction(localeName) {
        public void actionPerformed(ActionEvent e) {
          // Choosing a language only stores it through UILocalizationHelper, which is passed a
          // message about the default locale changing; the menu text is not rebuilt here.
          UILocalizationHelper.storeLocale(getClientFrame(), javaLocale, AdminObjectUtils.getLocalesStorage().getValues(), Messages.MSG_DEFAULT_LOCALE_CHANGED);
        }
      };

      // Radio items added to the ButtonGroup make the choices exclusive; the map lets updateMenu
      // find an item by locale id.
      final JMenuItem menuItem = new JRadioButtonMenuItem(action);

      languageMenuItems.put(locale.getLocaleId(), menuItem);
      languageMenu.add(menuItem);
      group.add(menuItem);
    }

    updateMenu();
  }

  // Selects the radio item of the stored locale, or the en-US item when none is stored. Nothing is
  // selected when the matching locale was skipped during the rebuild.
  private void updateMenu() {
    String usedLocaleId = UILocalizationHelper.getStoredLocale(AdminObjectUtils.getLocalesStorage().getValues());
    final JMenuItem item = languageMenuItems.get(usedLocaleId == null ? DEFAULT_LOCALE_ON_START : usedLocaleId);
    if (null != item) {
      item.setSelected(true);
    }
  }

  // Builds the View menu: the navigation-tree toggle, and the Refresh and Filter items, which
  // reuse the toolbar actions so their enabled state and behaviour stay the same as the toolbar's.
  protected JMenu createViewMenu() {

    JMenu menu = new JMenu();
    Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_VIEW);

    final JCheckBoxMenuItem item = new JCheckBoxMenuItem();
    Translator.applyLabelEx(item, Strings.ACTION_VIEW_NAVIGATION_TREE);

    // The tree is shown by default when no preference has been saved yet.
    boolean b = userPrefs.getBoolean(VIEW_TREE_KEY, true);

    item.setSelected(b);
    item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Showing the tree restores the saved divider location. Hiding it first saves the current
        // location, because once the left component is removed the divider no longer reflects the
        // tree width.
        if (item.isSelected()) {
          splitPane.setLeftComponent(scrolledTree);
          splitPane.setDividerLocation(userPrefs.getInt(VIEW_TREE_SPLIT_VALUE, VIEW_TREE_SPLIT_VALUE_DEFAULT));
        } else {
          userPrefs.putInt(VIEW_TREE_SPLIT_VALUE, splitPane.getDividerLocation());
          splitPane.setLeftComponent(null);
        }
        // Stores the actual visibility read from the split pane instead of the checkbox state.
        userPrefs.putBoolean(VIEW_TREE_KEY, splitPane.getLeftComponent() != null);
      }
    });

    menu.add(item);
    actionManager.putAction(item.getAction());
    menu.addSeparator();

    // getActionByCommand finds the action registered by createToolBar under CMD_REFRESH; this
    // depends on the toolbar having been built first.
    JMenuItem mi = new JMenuItem(ActionManager.getActionByCommand(actionManager, CMD_REFRESH));
    Translator.applyActionEx(mi);
    menu.add(mi);

    // Kept in a field so that setFilteringEnabled can update the checkbox when filtering is
    // toggled from the toolbar.
    filteringMenuItem = new JCheckBoxMenuItem(ActionManager.getActionByCommand(actionManager, CMD_FILTER));
    filteringMenuItem.setSelected(isFilteringEnabled);
    Translator.applyActionEx(filteringMenuItem);
    menu.add(filteringMenuItem);
    return menu;
  }

  /**
   * Creates "Help" menu.
   *
   * @return help menu
   */
  public JMenu createHelpMenu(final Component parent) {
    JMenu menu = new JMenu();
    Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_HELP);

    // A null entry in the action list stands for a separator, so separators come from the action
    // provider instead of this method.
    final Collection<UIAction> actions = getHelpMenuActions(parent);
    for (final UIAction action : actions) {
      if (null == action) {
        menu.addSeparator();
      } else {
        menu.add((JMenuItem) Translator.applyActionEx(new JMenuItem(), action));
      }
    }

    return menu;
  }

  // Each UIAction is given the list in its constructor, and the explicit null adds a separator
  // between Contents and About when the menu is built.
  public Collection<UIAction> getHelpMenuActions(final Component parent) {
    final ArrayList<UIAction> actions = new ArrayList<UIAction>();
    new UIAction("cmdShowHelpContents", com.syratec.cc.ui.i18n.common.Strings.ACTION_CONTENTS, actions) {
      public void actionPerformed(ActionEvent actionEvent) {
        helpContents();
      }
    };
    actions.add(null);
    new UIAction("cmdShowHelpAbout", com.syratec.cc.ui.i18n.common.Strings.ACTION_ABOUT, actions) {
      public void actionPerformed(ActionEvent actionEvent) {
        about(parent);
      }
    };
    return actions;
  }

  // A logged-in id with no user value in the admin object cache is treated as a support
  // administrator.
  public boolean isSupportAdmin() {
    return (null == AdminObjectUtils.getUserValue(getUserId()));
  }

  // Support administrators pass every permission flag; other users are checked against their own
  // user record.
  public boolean checkPermissionFlag(final int flag) {
    return isSupportAdmin() || AdminObjectUtils.checkUserPermissionFlag(getUserId(), flag);
  }

  // Hides and disables the chat menu item for support administrators; it does nothing if the
  // Actions menu has not been built yet.
  protected void doPrepareGui() {
    if (null != chatMenuItem) {
      chatMenuItem.setEnabled(!isSupportAdmin());
      chatMenuItem.setVisible(!isSupportAdmin());
    }
  }

  // Builds the Actions menu. The DNC items and Configure are registered with the maintenance
  // checker; Set Default ANI also requires permission flag 84. The menu also contains View ANI,
  // broadcast, chat, event log, the maintenance submenu and logout.
  protected JMenu createActionMenu() {
    JMenu menu = new JMenu();
    Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_ACTIONS);

    final UIAction actionImportDNC = new UIAction("CMD_IMPORT_DNC", Strings.ACTION_IMPORT_NUMBER_DNC) {
      public void actionPerformed(ActionEvent actionEvent) {
        importDnc();
      }
    };
    final JMenuItem miImportDNC = new JMenuItem(actionImportDNC);
    Translator.applyActionEx(miImportDNC);
    menu.add(miImportDNC);
    // Registering with inMaintenanceModeChecker makes actionManager.update() turn this item off
    // during maintenance.
    actionManager.putAction(actionImportDNC, inMaintenanceModeChecker);

    final UIAction actionCheckDNC = new UIAction("CMD_CHECK_DNC", Strings.ACTION_CHECK_DNC) {
      public void actionPerformed(ActionEvent actionEvent) {
        checkDncForNumbers();
      }
    };
    final JMenuItem miCheckDNC = new JMenuItem(actionCheckDNC);
    Translator.applyActionEx(miCheckDNC);
    menu.add(miCheckDNC);
    actionManager.putAction(actionCheckDNC, inMaintenanceModeChecker);

    final UIAction actionRemoveDNC = new UIAction("CMD_REMOVE_DNC", Strings.ACTION_REMOVE_NUMBERS_FROM_DNC) {
      public void actionPerformed(ActionEvent actionEvent) {
        removeNumbersFromDnc();
      }
    };
    final JMenuItem miRemoveFromDNC = new JMenuItem(actionRemoveDNC);
    Translator.applyActionEx(miRemoveFromDNC);
    menu.add(miRemoveFromDNC);
    actionManager.putAction(actionRemoveDNC, inMaintenanceModeChecker);

    menu.addSeparator();

    // This composite checker tests the maintenance state twice (once as its own first part and
    // once inside the supplier) and requires permission flag 84.
    final Action actionSetDefANI = getSetAniAction();
    actionManager.putAction(actionSetDefANI, new BoolCompositeSupplier(new Supplier<Boolean>() {
      public Boolean get() {
        return inMaintenanceModeChecker.get() && checkPermissionFlag(84);
      }
    }));

    // View Default ANI is not registered with the action manager, so it stays enabled in every
    // state.
    menu.add((JMenuItem) Translator.applyActionEx(new JMenuItem(), getViewAniAction()));
    menu.add((JMenuItem) Translator.applyActionEx(new JMenuItem(), actionSetDefANI));

    JMenuItem item5 = new JMenuItem();
    Translator.applyLabelEx(item5, com.syratec.cc.ui.i18n.common.Strings.ACTION_SEND_BROADCAST_MESSAGE);
    item5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CCAdministrator.this.sendBroadCastMessage();
      }
    });
    // Ctrl+S opens the broadcast message prompt.
    item5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    menu.add(item5);

    chatMenuItem = new JMenuItem();
    Translator.applyLabelEx(chatMenuItem, com.syratec.cc.ui.i18n.common.Strings.ACTION_CREATE_CHAT_SESSION);
    chatMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A null user collection asks the implementation to start a chat without preselected
        // users.
        CCAdministrator.this.chatWithUsers(null);
      }
    });
    menu.add(chatMenuItem);

    item5 = new JMenuItem();
    Translator.applyLabelEx(item5, Strings.ACTION_VIEW_EVENT_LOG);
    item5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CCAdministrator.this.viewEventLog();
      }
    });
    menu.add(item5);

    menu.addSeparator();

    final UIAction actionConfigure = new UIAction("CMD_CONFIGURE", Strings.ACTION_CONFIGURE) {
      public void actionPerformed(ActionEvent actionEvent) {
        configure();
      }
    };
    final JMenuItem miConfigure = new JMenuItem(actionConfigure);
    Translator.applyActionEx(miConfigure);
    menu.add(miConfigure);
    actionManager.putAction(actionConfigure, inMaintenanceModeChecker);

    menu.add(createMaintenanceMenu());

    menu.addSeparator();

    item5 = new JMenuItem();
    Translator.applyLabelEx(item5, com.syratec.cc.ui.i18n.common.Strings.ACTION_LOGOUT_EXIT);
    item5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Five9OptionPane.showConfirmDialog(
                getClientFrame(),
                MessageConstants.MSG_CONFIRM_LOGOUT_EXIT,
                UIConstants.TITLE_LOGOUT) == JOptionPane.YES_OPTION) {
          CCAdministrator.this.exitClient();
        }
      }
    });
    menu.add(item5);

    // Reacts only when the updated user is the logged-in user; other users' updates return at
    // once. It recomputes permission flags 75 (DNC items) and 84 (default ANI and Configure) and
    // applies them to the items directly.
    userEventListener = new ObjectEventListenerAdapter() {
      @Override
      public void onObjectUpdated(ObjectType type, Long id) {
        // id is unboxed through equals, so an update event with a null id would fail here.
        if (!id.equals(getUserId())) {
          return;
        }

        boolean canManageDNC = checkPermissionFlag(75);
        boolean canChangeConfigAndANI = checkPermissionFlag(84);

        miImportDNC.setEnabled(canManageDNC);
        miCheckDNC.setEnabled(canManageDNC);
        miRemoveFromDNC.setEnabled(canManageDNC);
        actionSetDefANI.setEnabled(canChangeConfigAndANI);
        miConfigure.setEnabled(canChangeConfigAndANI);
      }
    };
    // The listener is registered for USER object events only, once per Actions menu created.
    Notificator.getObjectEventListeners().addListener(ObjectType.USER, userEventListener);

    return menu;
  }

  // Shows the two ANI values from getAnis in one dialog. A blank value is reported as not set, and
  // any failure, including runtime errors, is shown as an error dialog instead of being thrown.
  private Action getViewAniAction() {
    return new UIAction("CMD_VIEW_ANI", Strings.ACTION_VIEW_DEFAULT_ANI) {
        @Override
        public void actionPerformed(ActionEvent e) {
          try {
            Pair<String, String> anis = getAnis();
            // Example: with first = "5551234" and second blank, the dialog shows the default-ANI
            // line with 5551234 and then a second line saying the other ANI is not set.
            String msg = StrUtils.isBlank(anis.first)
                    ? MessageConstants.MSG_DEFAULT_ANI_NOT_SET
                    : MessageFormat.format(MessageConstants.MSG_DEFAULT_ANI, anis.first);
            msg += "\n";
            msg += StrUtils.isBlank(anis.second)
                    ? MessageConstants.MSG_DEFAULT_DID_ANI_NOT_SET
                    : MessageFormat.format(MessageConstants.MSG_DEFAULT_DID_ANI, anis.second);

            Five9OptionPane.showWarningDialog(getClientFrame(), msg);

          } catch (Throwable t) {
            Utils.displayError(getClientFrame(), MessageConstants.MSG_VIEW_DEFAULT_ANI, t, false);
          }
        }
      };
    }

  // Opens the ANI editor filled with the current values; a RemoteException from loading or saving
  // is only logged, so the user sees no error dialog.
  private Action getSetAniAction() {
    return new UIAction("CMD_SET_ANI", Strings.ACTION_SET_DEFAULT_ANI) {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          updateAnis(getAnis());
        } catch (RemoteException e1) {
          LOG.error("", e1);
        }
      }
    };
  }

  // Shows a modal dialog seeded with the current pair and the user's phone number format. The new
  // pair is saved only when the dialog returns one. The method returns the new pair, or null when
  // the dialog gave none.
  protected Pair<String, String> updateAnis(Pair<String, String> anis) throws RemoteException {
    LOG.entering("updateAnis", anis);
    ANISDialogModel dialogModel = new ANISDialogModel(anis, getPersonalInfo().getPhoneNumberFormat());
    final ANISDialog dialog = new ANISDialog(getClientFrame(), dialogModel);
    dialog.setModal(true);
    // setVisible blocks here because the dialog is modal, so getNewValue is read only after the
    // user has closed it.
    dialog.setVisible(true);

    // A null value from the model means nothing is to be saved; the method then skips setAnis and
    // returns null.
    anis = dialogModel.getNewValue();
    if (null != anis) {
      try {
        setAnis(anis);

        String msg = StrUtils.isBlank(anis.first)
                ? MessageConstants.MSG_DEFAULT_ANI_NOT_SET
                : MessageFormat.format(MessageConstants.MSG_DEFAULT_ANI_SET, anis.first);
        msg += "\n";
        msg += StrUtils.isBlank(anis.second)
                ? MessageConstants.MSG_DEFAULT_DID_ANI_NOT_SET
                : MessageFormat.format(MessageConstants.MSG_DEFAULT_DID_ANI_SET, anis.second);

        Five9OptionPane.showMessageDialog(getClientFrame(), msg);

      } catch (InvalidANINumberException e) {
        // Caught before InvalidANIException so that an invalid number gets the message with the
        // phone rule description added; the other two failures show shorter warnings.
        Five9OptionPane.showWarningDialog(getClientFrame(),
                MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, e.getAni())
                        + ".\n"
                        + com.syratec.cc.ui.i18n.common.Messages.TEXT_PHONE_RULE_DESCRIPTION_ANI
        );

      } catch (InvalidANIException e) {
        Five9OptionPane.showWarningDialog(getClientFrame(),
                MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, e.getAni()));

      } catch (NoPermissionException e) {
        Five9OptionPane.showWarningDialog(
                getClientFrame(),
                Messages.ERR_USER_HAS_NO_PERMISSION_TO_SET_DEFAULT_ANI
        );
      }
    }
    LOG.exiting("updateAnis", anis);

    return anis;
  }

  // Builds the status bar: a stretchable status label (weightx 1) and, after it, a fixed-width
  // connection icon (weightx 0) that setOnline and setOffline swap.
  protected JPanel createStatusBar() {
    JPanel statusPanel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    // fill BOTH with weight 1 lets the status text take up all the horizontal space left by the
    // icon.
    c.weightx = 1;
    c.fill = GridBagConstraints.BOTH;

    // status
    statusField = new JLabel();
    statusField.setFont(new Font(null, Font.PLAIN, 10));
    statusField.setBackground(null);
    statusField.setBorder(UIUtils.createBorder());
    statusField.setPreferredSize(new Dimension(80, 24));

    statusPanel.add(statusField, c);

    // connection status
    c.weightx = 0.0;
    // Starts with the online icon; setOffline and setOnline replace it later.
    connectionLabel = new JLabel(imageCache.getIcon("resources/images/online.png"));
    connectionLabel.setBorder(UIUtils.createBorder());
    connectionLabel.setBackground(null);

    statusPanel.add(connectionLabel, c);

    return statusPanel;
  }

  /**
   * create splits for view.
   */
  protected void createSplitPane() {
    // The right side starts as an empty panel until the first node is selected.
    scrolledTree = new JScrollPane(tree);
    JPanel panel = new JPanel();
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrolledTree, panel);
    // Restores the saved divider location, or 200 pixels when none has been saved.
    splitPane.setDividerLocation(userPrefs.getInt(VIEW_TREE_SPLIT_VALUE, VIEW_TREE_SPLIT_VALUE_DEFAULT));

    // When the tree was hidden in the previous session the left side is removed, so the View menu
    // checkbox, which reads the same key, starts unchecked.
    if (!userPrefs.getBoolean(VIEW_TREE_KEY, true)) {
      splitPane.setLeftComponent(null);
    }
  }

  // The enabled argument is only logged. The domain configuration is fetched again and broadcast
  // to config listeners, which read the new state from it.
  protected void onReasonCodesEnabled(boolean enabled) {
    LOG.entering("onReasonCodesEnabled", enabled);

    Notificator.getConfigNotifier().onDomainConfigChanged(getDomainConfig());
  }

  // Refreshes the selected node's subtree before showing its UI. It is reached only from the
  // selection listener for added paths, where a node is selected.
  private void onTreeNodeSelected() {
    LOG.entering("onTreeNodeSelected");
    AdminTreeNode node = getSelectedAdminTreeNode();
    node.updateAdminTreeNodes();
    doUIForSelectedNode(node);
  }

  // Returns the AdminTreeNode stored as the user object of the selected tree node, or null when
  // nothing is selected.
  private AdminTreeNode getSelectedAdminTreeNode() {
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    return treeNode == null ? null : (AdminTreeNode) treeNode.getUserObject();
  }

  /**
   * instantiate JTree object
   */
  protected void createTree() {
    LOG.entering("createTree");
    // Assigns the static rootNode that the toolbar actions and the history checks use.
    rootNode = createRootNode();

    // asksAllowsChildren is false, so leaf status comes from the child count instead of each
    // node's allowsChildren flag.
    treeModel = new DefaultTreeModel(rootNode.getNode(), false);
    // Called after the model exists, so the child nodes are added under a root that already has a
    // model.
    rootNode.addComponents();

    // Tree labels come from AdminTreeNode.getName for values of that type; other values fall back
    // to the default text.
    tree = new JTree(treeModel) {

      @Override
      public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value instanceof AdminTreeNode) {
          final AdminTreeNode treeNode = (AdminTreeNode) value;
          return treeNode.getName();
        }
        return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
      }
    };

    tree.setCellRenderer(new TreeIconCellRenderer());
    tree.setEditable(false);
    tree.setDoubleBuffered(true);
    // A double click expands or collapses a node; the mouse listener below uses the same double
    // click to open dialogs for dialog nodes.
    tree.setToggleClickCount(2);
    // Single selection keeps getLastSelectedPathComponent unambiguous for every handler that reads
    // it.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Expands row 1, the first row under the root, when the tree is built.
    tree.expandRow(1);
    // Registration with the shared ToolTipManager is required for JTree cell tooltips to appear.
    ToolTipManager.sharedInstance().registerComponent(tree);
    tree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent e) {
        // Ignores events where a path was only removed from the selection, so each new selection
        // is handled once.
        if (!e.isAddedPath()) {
          return;
        }
        onTreeNodeSelected();
      }
    });

    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // Selects the node under the pointer for any button, so a right-click popup applies to the
        // clicked node. Clicking empty space passes a null path, which clears the selection, and
        // the null check then returns.
        tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));
        AdminTreeNode selectedObject = getSelectedAdminTreeNode();
        if (null == selectedObject) {
          return;
        }

        if (SwingUtilities.isRightMouseButton(e)) {
          // Casts every selected node to PopupMenuNode on a right click; a node with no menu
          // returns null and nothing is shown.
          final JPopupMenu menu = ((PopupMenuNode) selectedObject).getPopupMenu();
          if (null != menu) {
            menu.show(e.getComponent(), e.getX(), e.getY());
          }
        } else if (SwingUtilities.isLeftMouseButton(e)
                   && e.getClickCount() == 2
                   && selectedObject instanceof DialogNode)
        {
          // Nodes the user cannot manage open a permission warning instead of their dialog.
          if (selectedObject.isManagable()) {
            ((DialogNode) selectedObject).openDialog();
          } else {
            Five9OptionPane.showWarningDialog(getClientFrame(),
                                              Messages.ERR_NO_PERMISSION_TO_VIEW_EDIT_OBJECT, true);
          }
        }
      }
    });
  }

  // Requires createStatusBar to have run, since connectionLabel is created there.
  public void setOffline() {
    LOG.entering("setOffline");
    connectionLabel.setIcon(imageCache.getIcon("resources/images/offline.png"));
  }

  public void setOnline() {
    LOG.entering("setOnline");
    connectionLabel.setIcon(imageCache.getIcon("resources/images/online.png"));
  }

  // Runs after every selection, including those made by back/forward navigation. It records the
  // node, swaps the right-hand panel, appends to the history unless the selection came from
  // navigation, and then re-evaluates all actions, whose checkers read selectedNode.
  private void doUIForSelectedNode(AdminTreeNode selectedNode) {
    LOG.entering("doUIForSelectedNode", selectedNode);
    this.selectedNode = selectedNode;
    updateNodeUI(selectedNode);

    // Selections made by navTreeBackward or navTreeForward must not add entries, or stepping back
    // would grow the history it is walking.
    if (!isSelectionFromNavAction) {
      updateNavHistory();
    }

    // Must come after selectedNode is set, because the add, remove and properties checkers read
    // it.
    actionManager.update();
  }

  // Nodes without a UI leave the right panel and currentUINode unchanged, so Refresh keeps
  // targeting the last node that had a panel.
  protected void updateNodeUI(UINode node) {
    JComponent ui = node.getUI();
    if (null != ui) {
      // setRightComponent triggers a relayout that can move the divider, so the location is saved
      // first and put back afterwards.
      int currentDividerLocation = splitPane.getDividerLocation();
      splitPane.setRightComponent(ui);
      splitPane.setDividerLocation(currentDividerLocation);

      // Assigns the selectedNode field, which doUIForSelectedNode has just set to the node being
      // shown.
      currentUINode = selectedNode;
    }
  }

  // Appends the selected node and resets the index to -1 (newest). If the user had stepped back
  // and now picks a new node, the entries ahead of the index are dropped first. Example: with
  // history [A,B,C] and index 1 (at B), selecting D removes C and gives [A,B,D].
  protected void updateNavHistory() {
    if (null == treeSelectionHistory) {
      // The history is capped at 35 entries; the size checks below work on the capped list.
      treeSelectionHistory = new MaxSizeLinkedList(35);
    }

    // Only truncates when the user has navigated; with index -1 the new node is simply appended.
    if (treeSelectionHistoryIndex != -1 && !isSelectionFromNavAction) {
      while (treeSelectionHistory.size() > treeSelectionHistoryIndex + 1) {
        treeSelectionHistory.removeLast();
      }
    }

    treeSelectionHistory.add(selectedNode.getNode());
    treeSelectionHistoryIndex = -1;

    // Back becomes possible once there are two entries; Forward is disabled because a new
    // selection is always the newest entry.
    if (treeSelectionHistory.size() > 1) {
      if (!backButton.isEnabled()) {
        backButton.setEnabled(true);
      }
    } else if (backButton.isEnabled()) {
      backButton.setEnabled(false);
    }
    if (forwardButton.isEnabled()) {
      forwardButton.setEnabled(false);
    }
  }

  // Steps one entry back and selects it without recording it. Example: with history [A,B,C] and
  // index -1, the index becomes 2 and then 1, B is selected, and Forward is enabled. If the stored
  // node no longer hangs under the current root (for example after the tree was rebuilt), the
  // method calls itself to step back again until it reaches an attached node or index 0.
  protected void navTreeBackward() {
    // don't do past the top of the history list
    if (null == treeSelectionHistory || treeSelectionHistory.size() == 1) {
      // With at most one entry there is nowhere to go in either direction.
      backButton.setEnabled(false);
      forwardButton.setEnabled(false);
      return;
    }
    // if treeSelectionHistoryIndex is -1, then user isn't going back or forward in the History yet
    if (treeSelectionHistoryIndex == -1) {
      // set treeSelectionHistoryIndex to current history selection index
      treeSelectionHistoryIndex = treeSelectionHistory.size() - 1; //set index to the last history element
    }
    // Already at the oldest entry; Back is turned off and nothing is selected.
    if (treeSelectionHistoryIndex == 0) {
      backButton.setEnabled(false);
      return;
    }


    // The index is saved in resetIndexTo so that it can be put back after the selection event.
    treeSelectionHistoryIndex--;
    // save the index for when recursion backs out
    int resetIndexTo = treeSelectionHistoryIndex;

    // The node is selected by its full path from its own root, and the flag around the call keeps
    // doUIForSelectedNode from recording it.
    DefaultMutableTreeNode tNode = treeSelectionHistory.get(treeSelectionHistoryIndex);
    isSelectionFromNavAction = true;
    tree.setSelectionPath(new TreePath(tNode.getPath()));
    isSelectionFromNavAction = false;

    //restore the index more History
    treeSelectionHistoryIndex = resetIndexTo;
    // Reaching the oldest entry disables Back; Forward is enabled because there is now a newer
    // entry.
    if (treeSelectionHistoryIndex == 0) {
      backButton.setEnabled(false);
    }
    if (!forwardButton.isEnabled()) {
      forwardButton.setEnabled(true);
    }

    // getPath()[0] is the root of the tree the stored node belongs to; when it is not the current
    // root's node, the entry is stale and the method recurses to skip it.
    if (!(tNode.getPath()[0]).equals(rootNode.getNode())) {
      navTreeBackward();
    }
  }

  // Mirror of navTreeBackward. It only works after the user has stepped back: with index -1, or at
  // the last entry, there is nothing ahead, so Forward is disabled. Example: with history [A,B,C]
  // and index 1, it moves to 2, selects C and disables Forward.
  protected void navTreeForward() {
    // don't do past the top of the history list
    if (null == treeSelectionHistory || treeSelectionHistory.size() == 1) {
      // With at most one entry both directions are disabled.
      forwardButton.setEnabled(false);
      backButton.setEnabled(false);
      return;
    }
    // if treeSelectionHistoryIndex is -1, then user isn't going back or forward in the History yet
    if (treeSelectionHistoryIndex == -1 || (treeSelectionHistoryIndex == treeSelectionHistory.size() - 1)) {
      forwardButton.setEnabled(false);
      return;
    }
    // if treeSelectionHistoryIndex is set, just increment it
    treeSelectionHistoryIndex++;
    // save the index for when recursion backs out
    int resetIndexTo = treeSelectionHistoryIndex;
    // set the path to the current History index
    DefaultMutableTreeNode tNode = treeSelectionHistory.get(treeSelectionHistoryIndex);
    // The flag stops the selection listener's path from appending this node to the history.
    isSelectionFromNavAction = true;
    tree.setSelectionPath(new TreePath(tNode.getPath()));
    isSelectionFromNavAction = false;

    //restore the index more History
    treeSelectionHistoryIndex = resetIndexTo;
    // Landing on the newest entry disables Forward; Back is enabled because there is now an older
    // entry.
    if (treeSelectionHistoryIndex == treeSelectionHistory.size() - 1) {
      forwardButton.setEnabled(false);
    }
    if (!backButton.isEnabled()) {
      backButton.setEnabled(true);
    }

    // A stored node from a replaced tree is skipped by recursing one more step forward.
    if (!(tNode.getPath()[0]).equals(rootNode.getNode())) {
      navTreeForward();
    }
  }

  // Called once by createTree to build the tree's root; its result is stored in the static
  // rootNode.
  protected abstract RootNode createRootNode();

  // Invoked from the Help menu's About action with the window that should own the dialog.
  public abstract void about(Component parent);

  // Returns the two ANI values: first is shown with the default-ANI message and second with the
  // second ANI message by the View and Set actions.
  public abstract Pair<String, String> getAnis() throws RemoteException;

  // Saves the pair chosen in the ANI dialog; updateAnis turns its invalid-number and permission
  // exceptions into warnings.
  public abstract void setAnis(Pair<String, String> anis) throws RemoteException, InvalidANIException, NoPermissionException;

  public abstract ANIvalidationResult validateANI(String ani) throws RemoteException;

  // Called by the import thread with packets of up to 200 validated numbers; the returned count is
  // added to the total shown to the user.
  public abstract int importDnc(Collection<String> numbers) throws Exception;

  public abstract boolean checkDncForNumber(String number) throws Exception;

  // Must return one boolean per input number, in the same order; the check thread stops with an
  // error on a null result or a length mismatch.
  public abstract boolean[] checkDncForNumbers(String[] numbers) throws RemoteException;

  public abstract int removeNumberFromDnc(String number) throws Exception;

  public abstract int getMaxInboundLines() throws Exception;

  public abstract int getMaxOutboundLines() throws Exception;

  public abstract int getMaxPlayFilesPerSkill() throws RemoteException;

  // Called with full 200-number packets or a shorter final packet; the returned counts are added
  // up into the number of removed entries reported to the user.
  public abstract int removeNumbersFromDnc(String[] numbers) throws Exception;

  // Lets the user pick a text file with one number per line. The file is then read on a new thread
  // so the window stays responsive, and the numbers are converted to the user's phone format,
  // validated, and sent in packets of 200. Invalid lines are logged and skipped.
  private void importDnc() {
    LOG.entering("importDnc");
    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(UIConstants.TITLE_IMPORT_DNC_LIST);
    fileChooser.addChoosableFileFilter(TXT_FILE_FILTER);

    if (fileChooser.showDialog(getClientFrame(), com.syratec.constants.client.admin.GenericConstants.CON_IMPORT)
            != JFileChooser.APPROVE_OPTION) {
      return;
    }

    // The chooser can return a typed name for a file that does not exist, so its existence is
    // checked before the thread starts.
    final File f = fileChooser.getSelectedFile();

    if (!f.exists()) {
      Five9OptionPane.showWarningDialogFmt(
              getClientFrame(),
              MessageConstants.MSG_NOT_VALID_FILE, f);
      return;
    }

    new Thread(new Runnable() {

      public void run() {
        try {
          // The file is decoded as ISO-8859-1 regardless of the platform charset, unlike the check
          // and remove flows.
          BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "ISO-8859-1"));
          int numbersImported = 0;
          final Five9ProgressMonitor pm = new Five9ProgressMonitor(getClientFrame(),
                                                                   MessageConstants.MSG_IMPORTING_NUMBER_DNC);
          // The number format decides whether lines are parsed as localized numbers and converted
          // to E.164, or reduced to their digits.
          final PhoneUtils.NumberFormat nf = getPersonalInfo().getPhoneNumberFormat();
          try {
            final int PACKET_SIZE = 200;
            final List<String> al = new ArrayList<String>(PACKET_SIZE);
            String line = null;
            int lineIndex = 0;
            // lineIndex counts every line, including skipped ones, so the debug log points at the
            // real line in the file.
            while ((line = br.readLine()) != null) {
              lineIndex++;

              // Cancelling returns from inside the inner try, so the finally block still closes
              // the monitor and the reader, but no summary dialog appears.
              if (pm.isCanceled()) {
                return;
              }

              final String number = (nf.isLocalizedCRMAndConnectorsFormat())
                      ? PhoneUtils.localizedToE164Try(line, nf)
                      : PhoneUtils.Dnis.filterDigits(line, nf);

              // Numbers that fail validation are logged with their line index and are not sent.
              if (!PhoneUtils.Dnis.isValid(number, nf)) {
                LOG.debug(String.format("line %1$d: ignored invalid number [%2$s]",
                                        lineIndex, line));
                continue;
              }
              al.add(number);
              // Sends a packet once 200 numbers have gathered. Example: 450 valid lines are sent
              // as 200, 200 and a final 50 after the loop, with the note updated after each full
              // packet.
              if (al.size() >= PACKET_SIZE) {
                numbersImported += importDnc(al);
                al.clear();
                pm.setNote(MessageFormat.format(UIConstants.UI_IMPORTED_NUMBER, numbersImported));
              }
            }
            // Sends the remaining numbers that did not fill a whole packet.
            if (!al.isEmpty()) {
              numbersImported += importDnc(al);
            }
            LOG.debug(String.format("imported %1$d number(s)", numbersImported));
          } finally {
            // Runs even on cancel or failure, so the monitor window and the file handle are
            // released.
            pm.close();
            br.close();
          }

          // The count shown is the sum of the counts returned by the server, which can differ from
          // the number of lines sent.
          Five9OptionPane.showMessageDialogFmt(getClientFrame(),
                                               MessageConstants.MSG_IMPORTED_INTO_DNC_LIST, numbersImported);
        } catch (DncUpdateIsDisabledException e) {
          // Checked before the generic handler so that disabled and restricted imports get their
          // own messages instead of an error dialog.
          Five9OptionPane.showMessageDialog(getClientFrame(), Messages.MSG_DNC_IMPORT_IS_DISABLED);
        } catch (DncUpdateIsRestrictedException e) {
          handleDncUpdateIsRestrictedException(e);
        } catch (Exception e) {
          Utils.displayError(getClientFrame(), MessageConstants.MSG_IMPORT_DNC_LIST, e, false);
        }
      }
    }).start();
  }

  // Tells the user when DNC updates are allowed. The end hour is the interval start plus the
  // interval length plus one. Example: a start at 13:00 with a 2-hour length gives an end hour of
  // 16, shown as "1 PM" to "4 PM" with the time zone. Hours past 23 roll into the next day because
  // Calendar is lenient by default.
  public void handleDncUpdateIsRestrictedException(DncUpdateIsRestrictedException e) {
    Calendar start = Calendar.getInstance();
    start.setTime(e.getStartInterval());
    Calendar end = Calendar.getInstance();
    end.setTime(e.getStartInterval());
    // end starts as a copy of the same start instant, so only the hour field is moved forward.
    end.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY) + e.getLengthIntervalHrs() + 1);

    // Pattern "h a z" prints the 12-hour clock hour, the AM/PM marker and the time zone name.
    SimpleDateFormat format = new SimpleDateFormat("h a z");
    Five9OptionPane.showMessageDialogFmt(getClientFrame(), Messages.MSG_DNC_IMPORT_IS_DISABLED_NOW,
                 e.getSafeBundleSize(), format.format(start.getTime()), format.format(end.getTime()));
  }

  // Checks numbers from a file against the DNC list in three steps: read every non-blank line into
  // a two-column table marked "?", query the server in packets of 200 and write Yes/No into the
  // second column, then export the table to a temporary CSV file. IO failures and result-shape
  // failures are shown as the same check error.
  private void checkDncForNumbers() {

    LOG.entering("checkDncForNumbers");
    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(UIConstants.TITLE_CHECK_NUMBER_DNC);
    fileChooser.addChoosableFileFilter(TXT_FILE_FILTER);

    if (fileChooser.showDialog(getClientFrame(), MessageConstants.MSG_CHECK_NUMBERS)
            != JFileChooser.APPROVE_OPTION) {
      return;
    }

    final File f = fileChooser.getSelectedFile();

    if (!f.exists()) {
      Five9OptionPane.showWarningDialogFmt(getClientFrame(),
                                           MessageConstants.MSG_NOT_VALID_FILE, f);
      return;
    }

    // The progress monitor is created on the calling thread before the worker starts; the worker
    // closes it in its outer finally block.
    final Five9ProgressMonitor pm = new Five9ProgressMonitor(getClientFrame(),
                                                             MessageConstants.MSG_CHECKING_NUMBERS_DNC_LIST);

    new Thread(new Runnable() {

      public void run() {
        try {
          try {
            // colNumber and colDNC name the table columns; the reads below use the literal 0 for
            // the number column.
            final int colNumber = 0, colDNC = 1;

            final DefaultTableModel model = new DefaultTableModel();
            model.addColumn(UIConstants.COLUMN_NUMBER);
            model.addColumn(UIConstants.COLUMN_NUMBER_DNC_LIST);

            // Uses the platform default charset, while the import flow reads ISO-8859-1.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(f), Charset.defaultCharset()));
            try {
              // step 1: read numbers
              LOG.debug("going to read numbers from file");
              String line = null;
              while ((line = br.readLine()) != null) {
                if (pm.isCanceled()) {
                  return;
                }
                // Whitespace and every double quote are removed, so quoted CSV-style values are
                // accepted. No validity filter is applied, so every non-blank line becomes a row.
                line = line.trim().replaceAll("\"", "");
                if (line.length() > 0) {
                  // The table keeps the text as read; only the copies sent to the server are
                  // converted, so the exported file shows the user's own input next to each
                  // result.
                  model.addRow(new Object[]{line, "?"});
                }
              }
            } finally {
              br.close();
              br = null;
            }

            LOG.debug("going to check numbers");

            // Start time, used only for the debug log line once all packets are done.
            long time = new Date().getTime();

            // step 2: check numbers
            final int count = model.getRowCount();
            // The maximum is the row count plus one, keeping one step for the save phase. Example:
            // 450 rows give a maximum of 451, and progress reaches 200, 400 and then 450.
            pm.setMaximum(count + 1); //plus one more iteration for 'save data' operation
            pm.setMillisToPopup(0);
            pm.setIndeterminate(false);

            final PhoneUtils.NumberFormat nf = getPersonalInfo().getPhoneNumberFormat();

            // One array of 200 entries is reused for every packet; entries past the packet size
            // hold numbers from the previous packet.
            final int MAX_PACKET_SIZE = 200;
            final String[] numbers = new String[MAX_PACKET_SIZE];

            // The loop also ends when the user cancels; row advances by the packet size at the end
            // of each pass.
            for (int row = 0; row < count && !pm.isCanceled();) {
              // Example: with 450 rows, packets are 200, 200 and then min(200, 50) = 50.
              final int packetSize = Math.min(MAX_PACKET_SIZE, count - row);

              for (int j = 0; j < packetSize; j++) {
                String number = (String) model.getValueAt(row + j, 0);

                numbers[j] = (nf.isLocalizedCRMAndConnectorsFormat())
                             ? PhoneUtils.localizedToE164Try(number, nf)
                             : PhoneUtils.Dnis.filterDigits(number, nf);
              }

              // A short last packet is copied with subArray, so the stale entries left in the
              // reused array are not sent.
              String[] numsToCheck = (packetSize == MAX_PACKET_SIZE)
                                     ? numbers
                                     : subArray(numbers, 0, packetSize);

              LOG.trace("going to check numbers: " + Arrays.toString(numsToCheck));

              // Runs a blocking server call on this worker thread for each packet.
              final boolean[] result = checkDncForNumbers(numsToCheck);

              LOG.trace("result: " + Arrays.toString(result));

              // A null result or an array of the wrong length would mismatch rows and answers, so
              // either one aborts with DNCCheckException.
              if (null == result) {
                throw new DNCCheckException(MessageConstants.MSG_UNEXPECTED_NULL_RESULT);
              }
              if (result.length != packetSize) {
                throw new DNCCheckException(
                        String.format(MessageConstants.MSG_UNEXPECTED_RESULT_SIZE,
                                      packetSize, result.length));
              }

              // Writes the localized Yes or No next to each row of this packet, in order.
              for (int j = 0; j < packetSize; j++) {
                model.setValueAt(result[j]
                                 ? com.syratec.constants.client.admin.GenericConstants.CON_YES
                                 : com.syratec.constants.client.admin.GenericConstants.CON_NO,
                                 row + j, colDNC);
              }
              row += packetSize;
              pm.setProgress(row);
            }

            // Checked after the loop because cancelling ends the loop without finishing; nothing
            // is exported in that case.
            if (pm.isCanceled()) {
              return;
            }

            time = new Date().getTime() - time;
            LOG.debug("all numbers have been checked in " + (time / 1000) + " sec (" + time + " msec)");

            // step 3: save numbers
            pm.setIndeterminate(true);

            // The result is written to a temporary CSV file instead of a location chosen by the
            // user.
            File tmpFile = FileUtils.createTempFile("dnc", GenericConstants.CON_CSV);
            LOG.debug("going to save result to temporary file: " + tmpFile.getCanonicalPath());

            // Hands the filled table and the temporary file to the CSV export helper together with
            // the main window.
            UIUtils.exportCSV(null, model, tmpFile, getClientFrame(), true);

          } finally {
            pm.close();
          }
        } catch (IOException e) {
          LOG.error("", e);
          Utils.displayError(getClientFrame(), MessageConstants.MSG_CHECK_NUMBER_DNC, e, false);

        } catch (DNCCheckException e) {
          LOG.error("", e);
          Utils.displayError(getClientFrame(), MessageConstants.MSG_CHECK_NUMBER_DNC, e, false);
        }
      }
    }).start();
  }

  // Private checked exception for a malformed server answer, so it can be reported through the
  // same error dialog as IO failures.
  static private class DNCCheckException extends Exception {

    public DNCCheckException(String arg0) {
      super(arg0);
    }
  }

  // Removes the numbers listed in a text file from the DNC list on a new thread. Each non-blank
  // line, with its quotes stripped, is converted to the user's phone format and sent in packets of
  // 200; unlike the import, no validity check is made before sending. The total reported comes
  // from the counts returned by the server.
  private void removeNumbersFromDnc() {

    LOG.entering("removeNumbersFromDnc");
    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(UIConstants.TITLE_REMOVE_NUMBER_DNC);
    fileChooser.addChoosableFileFilter(TXT_FILE_FILTER);

    if (fileChooser.showDialog(getClientFrame(), MessageConstants.MSG_REMOVE_NUMBERS)
            != JFileChooser.APPROVE_OPTION) {
      return;
    }

    final File f = fileChooser.getSelectedFile();

    if (!f.exists()) {
      Five9OptionPane.showWarningDialogFmt(getClientFrame(),
                                           MessageConstants.MSG_NOT_VALID_FILE, f);
      return;
    }

    new Thread(new Runnable() {

      public void run() {
        try {
          // Reads with the platform default charset.
          BufferedReader br = new BufferedReader(
                  new InputStreamReader(new FileInputStream(f), Charset.defaultCharset()));

          final Five9ProgressMonitor pm = new Five9ProgressMonitor(getClientFrame(),
                                                                   MessageConstants.MSG_REMOVING_NUMBER_DNC);
          try {
            LOG.debug("going to remove numbers from DNC");
            final int PACKET_SIZE = 200;
            // One array of 200 entries is reused for every packet; a full packet is sent directly
            // and a partial one is copied first.
            final String numbers[] = new String[PACKET_SIZE];
            int numbersCount = 0;
            int numbersProcessed = 0;
            int numbersRemoved = 0;

            String line = null;
            long time = new Date().getTime();
            final PhoneUtils.NumberFormat nf = getPersonalInfo().getPhoneNumberFormat();
            // Cancellation is checked before each line is read; after a cancel, the numbers
            // already gathered are still sent by the remainder block below and the summary is
            // shown.
            while ((line = br.readLine()) != null && !pm.isCanceled()) {

              // All double quotes and the surrounding whitespace are removed; lines that end up
              // empty are skipped and not counted.
              line = line.trim().replaceAll(GenericConstants.CON_DOUBLE_QUOTE, UserFormatConstants.EMPTY_STRING);
              if (line.equals(UserFormatConstants.EMPTY_STRING)) {
                continue;
              }

              // A localized number format converts through E.164, otherwise only the digits are
              // kept, in the same way as the import and check flows.
              numbers[numbersCount++] = (nf.isLocalizedCRMAndConnectorsFormat())
                                        ? PhoneUtils.localizedToE164Try(line, nf)
                                        : PhoneUtils.Dnis.filterDigits(line, nf);

              // A full packet is sent as the whole array. Example: 450 numbers go as 200, 200, and
              // then 50 through subArray after the loop, with the processed note reading 200, 400
              // and 450.
              if (numbersCount == PACKET_SIZE) {
                numbersRemoved += removeNumbersFromDnc(numbers);
                numbersProcessed += numbersCount;
                pm.setNote(String.format(UIConstants.UI_PROCESSED_NUMBERS, numbersProcessed));
                numbersCount = 0;
              }
            }
            // Sends the remainder; subArray keeps stale entries from the previous packet out of
            // the request.
            if (numbersCount > 0) {
              numbersRemoved += removeNumbersFromDnc(subArray(numbers, 0, numbersCount));
              numbersProcessed += numbersCount;
              pm.setNote(String.format(UIConstants.UI_PROCESSED_NUMBERS, numbersProcessed));
            }
            time = new Date().getTime() - time;
            LOG.debug(String.format("removed %1$d numbers in %2$d msec.", numbersRemoved, time));
            // The dialog reports the summed removal counts, which can be lower than the number of
            // lines processed.
            Five9OptionPane.showMessageDialog(getClientFrame(),
                                              MessageFormat.format(MessageConstants.MSG_REMOVED_NUMBER_DNC,
                                                                   String.valueOf(numbersRemoved)));
          } finally {
            pm.close();
            br.close();
          }
        } catch (Exception e) {
          LOG.error("failure while numbers removal", e);
          Utils.displayError(getClientFrame(), MessageConstants.MSG_REMOVE_NUMBERS_DNC, e, false);
        }
      }
    }).start();
  }

  // Prompts for a message in a text area and sends it only when the input pane returns true;
  // otherwise nothing is sent.
  private void sendBroadCastMessage() {
    LOG.entering("sendBroadCastMessage");
    final JTextArea text = UIUtils.createTextArea();

    if (UIUtils.showTextInputPane(getClientFrame(),
                                  Translator.getPureLabel(com.syratec.cc.ui.i18n.common.Strings.ACTION_SEND_BROADCAST_MESSAGE),
                                  MessageConstants.MSG_ENTER_MESSAGE_BOARDCAST, text))
    {
      sendBroadcastMessage(text.getText());
    }
  }

  // Opens the event log dialog with a callback that routes its queries to this class's abstract
  // log methods and feature check.
  private void viewEventLog() {
    LOG.entering("viewEventLog");

    EventLogDialog.display(new EventLogDialog.Callback() {
      @Override
      public ResultHolder getLogMessages(EventLogger.Source source, int sourceId, long specifiedId, long specifiedTimestamp, UUID specifiedUuid, int countEntries)
              throws RemoteException, EventLoggerException
      {
        return CCAdministrator.this.getLogMessages(source, sourceId, specifiedId, specifiedTimestamp, specifiedUuid, countEntries);
      }

      @Override
      public int getLogMessagesCount(EventLogger.Source source, int sourceId)
              throws RemoteException, EventLoggerException
      {
        return CCAdministrator.this.getLogMessagesCount(source, sourceId);
      }

      @Override
      public boolean isAdvancedConnectorsFeatureEnabled() {
        return CCAdministrator.this.isAdvancedConnectorsFeatureEnabled();
      }
    });
  }

  public abstract Collection<RoleValue> getRoles() throws Exception;

  public abstract void updateObjectLock(ObjectType objectType, Long objId, boolean lock) throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException;

  public abstract void updateObjectLock(ObjectType objectType, String lockLabel, boolean lock) throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException;

  public abstract UserValue addUser(final String loginName)
          throws RemoteException, FinderException, CreateException,
                 UserCountLimitException, UserExtensionLimitException;

  public abstract UserValue getUserAttributes(Long userId) throws Exception;

  public abstract boolean isUserLoggedIn(final long userId)  throws Exception;

  public abstract void saveUser(UserValue user)
          throws RemoteException, FinderException, ExtensionAlreadyInUseByCampaignException,
                 ExtensionAlreadyInUseByUserException,
                 ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,
                 ExtensionIncorrectFormatException, CannotRemoveAgentRoleUsedInIvrException,
                 CannotChangeAgentActivityStatusUsedInIvrException, CannotRemoveUserRoleUsedInAgentGroupException,
                 UserNameAlreadyExistsException, NiceLicenseException, NiceScreenWrongConfigException, ProfileWasChangedException, PwdPolicyViolationException, DNISAlreadyAssignedException, DNISNotFoundException, IncorrectFlagsException, PhoenixDomainConfigException;

  public abstract void removeUser(UserValue user)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemovingObjectIsInUseByCampaignDispositionException, RemoveException;

  public abstract void resetPin(Long userId, String string) throws RemoteException, FinderException;

  public abstract void resetPin(Long userId) throws RemoteException, FinderException;

  public abstract Collection<CallbackValue> getUserCallbacks(Long userId) throws Exception;

  public abstract long getUserCallbacksCount(Long userId) throws RemoteException;

  public abstract void moveCallback(CallbackValue srcCallback, Long targetUserId, Long srcUserId) throws Exception;

  public abstract void removeCallback(CallbackValue callback, Long userId) throws RemoteException, RemoveException;

  public abstract long getCallRecordingsCount(long objId, boolean archive)
          throws RemoteException, ObjectNotFoundException, DatabaseException;

  public abstract RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException;

  public abstract void removeRecording(Long recordingId) throws Exception;

  public abstract void moveVoicemail(Long voicemailId, Long userId, Long skillId) throws Exception;

  public abstract List<RecordingValue> getCallRecordings(
          Address address,
          Selector<RecordingField>
                  selector,
          boolean archive)
          throws DatabaseException, IllegalArgumentException, RemoteException;

  public abstract Boolean changeSkillVoicemailState(long voicemailId,
                                                    Map<Long, VMStatus> fromStatuses, VMStatus newStatus) throws FinderException, VoicemailException, DatabaseException, RemoteException;

  public abstract void transferVoicemail(long voicemailId,
                                         Long fromPQid, Long toPQid,
                                         Address address) throws VoicemailException, VoicemailNotFoundException, DatabaseException, RemoteException;

  public abstract List<VoicemailValue> getVoicemails(Address address,
                                            EnumSet<VMStatus> vmStatuss,
                                            Selector<VoicemailField> selector) throws DatabaseException, RemoteException;

  public abstract int getVoicemailCount(Address address, EnumSet<VMStatus> statuses) throws RemoteException, DatabaseException;

  public abstract void removePersonalVoicemail(long voicemailId) throws VoicemailNotFoundException, DatabaseException, RemoteException;


  public abstract UserGroupFullValue addSkill(String name) throws Exception;

  public abstract UserGroupFullValue getSkillAttributes(Long skillId) throws Exception;

  public abstract void saveSkill(UserGroupFullValue savedSkill) throws RemoteException, FinderException, MaxPlayFileCountExceededException, SkillPromptNotFoundException;

  public abstract void removeSkill(UserGroupValue skill)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

  public abstract RemoteBlockFile getSkillGreeting(String skillName) throws RemoteException, FinderException, FileNotFoundException, FieldIsNotDefinedException;

  public abstract UploadFile uploadSkillGreeting(String skillName) throws RemoteException, DatabaseException, FinderException;

  public abstract void resetSkillGreeting(String skill) throws FileNotFoundException, FinderException, RemoteException;

  public abstract void copySkillGreeting(String sourceSkillName, String targetSkillName)
          throws FinderException, FileNotFoundException, CopyException, SkillAlreadyHasGreetingException, RemoteException;

  public abstract PDListValue addList(String listName) throws RemoteException, NameUniquenessException, CreateException;

  public abstract PDListCRMData getCRMDataForList(long listId, List<Long> salesforceIds, String[] mainColumns, int maxLineLen) throws RemoteException, Exception;

  public abstract void removeList(long id)
          throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException, ScheduleIsProcessingException;

  public abstract void saveList(PDListValue list) throws Exception;

  public abstract PDListValue getList(String listName) throws Exception;

  public abstract void refreshLists() throws Exception;

  public abstract PDCampaignValue addCampaign(String name, int type) throws Exception;

  public abstract PDCampaignValue getCampaignAttributes(Long campaignId) throws Exception;

  public abstract Collection<CampaignListStatsValue> getCampaignListStats(Collection<Long> camapgins) throws Exception;

  public abstract void resetCampaignDropCallStats(Long campaignId)
          throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

  public abstract Map<Long, CampaignDropCallStatsValue> getCampaignDropCallStats(Collection<Long> camapgins) throws RemoteException, CampaignException;

  public abstract void saveCampaign(PDCampaignValue savedCampaign)
          throws RemoteException, FinderException, IncorrectTypeOfSurveyCampaignException, IncorrectTypeOfSurveyCavException,
                 SurveyCampaignDoesNotExistsException, SurveyCampaignIsNotSelectedException,
                 SurveyCavDoesNotExistsException, AlreadySurveyAnotherCampaignException, SurveyEnabledForSurveyCampaignException,
                 ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, ExtensionIncorrectFormatException,
                 CampaignExtensionAlreadyInUseByCampaignException, CampaignExtensionAlreadyInUseByUserException, CampaignException,
                 BothIVRAndPromptAreSpecifiedInDispoException, PromptNotFoundException, IVRScriptNotFoundException,
                 AnsMachineTimeoutIsInvalidException, MaintenanceModeStartedException, CampaignDoesNotExistException,
                 CanNotCreateCampaignMgrInstanceException, WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException;

  public abstract void removeCampaign(long campaigId, ReconfigOperations reconfigOpts)
          throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException,
                 RemoveException, ScheduleIsProcessingException, CampaignInUseException,
                 MaintenanceModeStartedException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;

  public abstract void startCampaign(PDCampaignValue campaign)
          throws RemoteException, CampaignException, IllegalCampaignStateException,
                 CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, MaintenanceModeStartedException,
                 MaxRunningCampaignsException, ProhibitedDialingModeException, AutodialCampaignSuppressedException;

  public abstract void stopCampaign(PDCampaignValue campaign)
          throws RemoteException, CampaignException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, MaintenanceModeStartedException;

  public abstract void forceStopCampaign(PDCampaignValue campaign)
          throws RemoteException, CampaignException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException;

  public abstract void resetCampaign(PDCampaignValue campaign)
          throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException;

  public abstract void resetCampaignDispositions(PDCampaignValue campaign, Collection<Long> dispositionIds, Long beforeDays, Long untilPhase)
          throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException;

  public abstract void resetDialingListsPosition(PDCampaignValue campaign)
          throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

  public abstract Map<String, Collection<String>> checkCampaignQueueTime(PDCampaignValue campaign, int numMinutes)
          throws CampaignException, RemoteException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

  public abstract UploadFile uploadGreeting(String campaignName, String fileName) throws RemoteException, FinderException;

  public abstract void resetGreeting(long campaignId) throws IOException, RemoteException, FinderException;

  public abstract RemoteBlockFile getUserGreeting(String greetingObjectName) throws FinderException, FieldIsNotDefinedException, RemoteException;

  public abstract PDDispositionFullValue addDisposition(String dispositionName) throws Exception;

  public abstract void saveDisposition(PDDispositionFullValue savedDisposition) throws Exception;
  
  public abstract void removeDisposition(PDDispositionFullValue disposition)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

  public abstract PDDispositionFullValue getDispositionAttributes(PDDispositionFullValue disposition)
           throws FinderException, RemoteException;

  public abstract void testEmailNotification(String email, PDEmailValue emailValue) throws Exception;

  public abstract String testIMNotification(String test, Collection<Long> participants) throws Exception;

  public abstract DialProfileValue addProfile(String profileName)
          throws RemoteException, CreateException;

  public abstract void saveProfile(DialProfileFullValue profileData)
          throws RemoteException, ObjectNotFoundException, InvalidANIException,
                 DisabledCRMFieldValueUsedException, ANIGroupDoesntExistException,
                 ANIMappingDoesntExistException;

  public abstract void removeProfile(DialProfileValue profile)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

  public abstract DialProfileFullValue getDialProfileFullValue(Long id)
          throws RemoteException, ObjectNotFoundException;

  public abstract void removeConnector(ConnectorLightValue connector)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException;

  public abstract void saveConnector(ConnectorValueHolder value)
          throws RemoteException, FinderException, CreateException, ConnectorConfigurationException;

  public abstract ConnectorValueHolder getConnector(long connectorId)
          throws RemoteException, FinderException;

  public abstract void renameConnector(long connectorId, String connectorName)
          throws RemoteException, FinderException, ConnectorConfigurationException;

  // Read by the event log dialog through its callback.
  public abstract boolean isAdvancedConnectorsFeatureEnabled();

  public abstract void checkWellFormOfAdvancedConnectorSettings(String advancedSettings)
                  throws RemoteException, ConnectorConfigurationException;

  public abstract AdvancedConnectorValue convertClassicToAdvancedConnector(ConnectorValue classicConnectorId)
          throws RemoteException, ConnectorConfigurationException;

  public abstract ConnectorValue convertAdvancedToClassicConnector(AdvancedConnectorValue advancedConnectorId, String name)
          throws RemoteException, ConnectorConfigurationException;

  public abstract void removeReasonCode(Long id)
          throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException;

  public abstract long addReasonCode(ReasonCodeLightValue value)
          throws RemoteException, CreateException, ReasonCodeNameUniquenessException,
                 ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException;

  public abstract void saveReasonCode(ReasonCodeLightValue value)
          throws RemoteException, ObjectNotFoundException, ReasonCodeNameUniquenessException,
                 ReasonCodeShortcutUniquenessException, ReasonCodeCountLimitException;

  public abstract void savePrompt(PromptValue prompt) throws Exception;

  public abstract void removePrompt(PromptValue prompt)
          throws RemovingObjectIsInUseException, RemoteException, FinderException,
                 RemoveException, RemovingObjectIsInUseByCampaignDispositionException;

  public abstract void removePrompt(PromptValue prompt, String language)
          throws RemoteException, FinderException, RemoveException;

  public abstract UploadFile uploadPrompt(PromptValue prompt, boolean createNew, String language)
          throws RemoteException, UploadPromptException;

  public abstract RemoteBlockFile getPrompt(PromptValue prompt, String language) throws FinderException, RemoteException, FileNotFoundException, NonFilePromptTypeException;

  public abstract PromptValue getPromptAttributes(PromptValue prompt) throws FinderException, RemoteException;

  public abstract long createSpeech(String domainId) throws RemoteException, TtsException;

  public abstract void cancelSpeechCreation(long id) throws RemoteException, TtsException;

  public abstract RemoteBlockFile getSpeech(long id) throws RemoteException, TtsException;

  public abstract void removeIvrScript(Long ivrId)
          throws RemoteException, FinderException, RemovingObjectIsInUseException, RemoveException, RemovingObjectIsInUseByCampaignDispositionException, AccessDeniedException;

  public abstract void saveIvrScript(IvrScriptValue value)
          throws RemoteException, FinderException, ScriptException, AccessDeniedException;

  public abstract IvrScheduleValidationResult validateIvrScheduleEntries(List<ScheduleEntry> entries) throws RemoteException;

  public abstract IvrScriptValue addIvrScript(String name, String rootElement)
          throws RemoteException, FinderException, CreateException, AccessDeniedException;

  public abstract void updateIvrScriptIcon(IvrScriptIconValue value)
          throws RemoteException, FinderException, InvalidIconException, AccessDeniedException;

  public abstract void removeIvrScriptIcon(Long scriptId)
          throws RemoteException, FinderException, AccessDeniedException;

  public abstract IvrScriptValue getIvrScriptAttributes(Long scriptId)
          throws RemoteException, FinderException, AccessDeniedException;

  public abstract Collection<Variable> getIvrScriptVariables(Long ivrId, int version)
          throws RemoteException, FinderException, ScriptException;

  public abstract RemoteBlockFile exportIvrScriptToArchive(String name)
          throws RemoteException, IvrBackupException, AccessDeniedException;

  public abstract IvrRestoreCallback importIvrScriptFromArchive(String name, String archive)
          throws RemoteException, IvrRestoreException;

  public abstract void createObjectOwnership(ObjectOwnershipValue sharedObject)
          throws RemoteException, FinderException, ObjectAlreadyExistException, OwnershipException;

  public abstract void updatePermission(EntityId objectId, int newPermission)
          throws RemoteException, FinderException, OwnershipException;

  public abstract void removeObjectOwnership(EntityId objectId)
          throws RemoteException, FinderException, OwnershipException;

  public abstract String registerIvrDebugRequest(IvrDebugRequestParams params) throws RemoteException;

  public abstract Collection<AuthProfileValue> getAuthProfiles() throws RemoteException, ServerUnavailableException;

  public abstract void updateAuthProfiles(Collection<AuthProfileValue> profiles) throws RemoteException, AuthProfileValidationException, ObjectDoesNotExistException, ServerUnavailableException;

  public abstract String getAuthHeader(Long profileId, int writePeriodSec)
          throws IOException, ObjectDoesNotExistException, ServerUnavailableException, GeneralSecurityException, HttpResponseException;

  public abstract AutoRuleValue createAutoRule(AutoRuleValue rule) throws RemoteException, AutomationRuleAlreadyExistException, InfException;

  public abstract void saveAutoRule(AutoRuleValue rule) throws RemoteException, AutomationRuleAlreadyExistException, InfException;

  public abstract void removeAutoRule(Long ruleId) throws RemoteException, FinderException, InfException;

  public abstract Collection<AutoRuleValue> getAutoRules() throws RemoteException, FinderException;

  public abstract Collection<UserProfileFullValue> getUserProfiles() throws RemoteException;

  public abstract UserProfileFullValue getUserProfileAttributes(UserProfileFullValue profile)
          throws RemoteException, ObjectNotFoundException;

  public abstract long createUserProfile(UserProfileFullValue profile)
          throws RemoteException, NameUniquenessException, CanNotAddUsersToUserProfileException,
                 NiceLicenseException, NiceScreenWrongConfigException, VerintUserProfileException;

  public abstract void saveUserProfile(UserProfileFullValue profile)
          throws RemoteException, ObjectNotFoundException, NameUniquenessException,
                 CanNotAddUsersToUserProfileException,
                 NiceLicenseException, NiceScreenWrongConfigException, VerintUserProfileException;

  public abstract void removeUserProfile(UserProfileFullValue userProfile)
          throws RemoteException, ObjectNotFoundException;

  public abstract long createCAV(CAVFullValue cav) throws RemoteException, NameUniquenessException, MaxCCFCountException;

  public abstract Collection<CAVFullValue> getCAVs() throws RemoteException;

  public abstract void removeCAV(CAVFullValue cav)
          throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, RemoveException;

  public abstract void saveCAV(CAVFullValue cav)
          throws RemoteException, ObjectNotFoundException, NameUniquenessException, MaxCCFCountException;

  public abstract long deprecatedCreateCAVGroup(CAVGroupFullValue group) throws RemoteException, NameUniquenessException;

  public abstract Collection<CAVGroupFullValue> deprecatedGetCAVGroups() throws RemoteException;

  public abstract void removeCAVGroup(long id) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException;

  public abstract void deprecatedSaveCAVGroup(CAVGroupFullValue group)
          throws RemoteException, ObjectNotFoundException, NameUniquenessException;

  public abstract int getMaxCCField() throws RemoteException;

  public abstract long createAgentGroup(AgentGroupFullValue agentGroup) throws RemoteException, ObjectNotFoundException, NameUniquenessException, UserHasNoRequiredRoleException;

  public abstract void saveAgentGroup(AgentGroupFullValue agentGroup) throws RemoteException, ObjectNotFoundException, NameUniquenessException, UserHasNoRequiredRoleException;

  public abstract void removeAgentGroup(AgentGroupFullValue agentGroup) throws RemoteException, ObjectNotFoundException;

  public abstract DomainFtpValue getDomainFTPValue();

  public abstract void setDomainSettings(String xml) throws RemoteException, PhoenixDomainConfigException;

  public abstract void setDomainConfigurationData(DomainFtpValue value) throws RemoteException, NoPermissionException;

  public abstract DomainVM2EmailValue getDomainVM2EmailSettings() throws RemoteException;

  public abstract void setDomainVM2EmailSettings(DomainVM2EmailValue settings) throws RemoteException;

  public abstract DispositionParamValue getDomainDispositionNtfSettings() throws RemoteException;

  public abstract void setDomainDispositionNtfSettings(DispositionParamValue settings) throws RemoteException;

  public abstract DomainInternalCallValue getDomainInternalCallSettings() throws RemoteException;

  public abstract void setDomainInternalCallSettings(DomainInternalCallValue settings) throws RemoteException;

  // Returns the domain settings as text; getDomainConfig parses it into a DomainConfig.
  public abstract String getDomainSettings() throws RemoteException;

  // Never throws. If loading or parsing the settings fails, it logs a warning and returns a
  // configuration built from empty settings; only when that fallback also fails to parse does it
  // return null, so callers must handle null.
  @Override
  public DomainConfig getDomainConfig() {
    try {
      return new DomainConfig(getDomainSettings());

    } catch (Exception e) {
      LOG.warn("Exception occured while getting Domain config.", e);
      try {
        return new DomainConfig("");
      } catch (XMLConfig.XMLConfigException ce) {
        LOG.warn("", ce);
      }
    }

    return null;
  }

  public abstract void setDomainPasswordPolicy(PwdPolicy policy) throws RemoteException,
          PwdPolicyOutOfRangeValueException, PhoenixDomainConfigException;

  public abstract List<BlacklistedPasswordValue> getPasswordBlacklist() throws RemoteException;

  public abstract List<BlacklistedPasswordValue> updatePasswordBlacklist(DiffCollection<BlacklistedPasswordValue> blacklist)  throws RemoteException, PasswordBlacklistException, PhoenixDomainConfigException;

  /**
   * Returns global password blacklist (list of too weak passwords).
   */
  public abstract List<BlacklistedPasswordValue> getGlobalPasswordBlacklist() throws RemoteException, PasswordBlacklistException;

  public abstract boolean testFTConnection(FTCredentials info, String type, String fileName)
          throws RemoteException, FTCreateConnectionException, FTException;

  /**
   * @deprecated
   *
   * @param value used to get credentials
   * @return Absolute path to the home dir if it's mapped or 'MAPPING_NOT_SET'
   *         if it's not or '' if it's empty.
   * @throws FTCreateConnectionException When network problems happen
   * @throws FTException Unexpected network error or received not normalized data
   */
  @Deprecated
  public abstract String validateFTConnection(FTCredentials value) throws RemoteException,
                                                                          FTCreateConnectionException,
                                                                          FTException,
                                                                          FTCredentialException;

  public abstract Collection<String> getCRMColumnNames();

  public abstract CRMRecordValue lookupCRM(Long recordId) throws RemoteException, InfException, CRMRecordDoesNotExistException;

  public abstract CRMLookupResult lookupCRMByCriteria(Map<Object, Map<String, String>> criteria, CrmLookupDncOption dncOption, CRMCursor cursor, int pageSize) throws RemoteException, InfException, FieldDoesNotExistException;

  public abstract CRMRecordValue addCRMRecord(CRMRecordValue value)
          throws RemoteException, CRMFieldValueIncorrectException, InfException;

  public abstract CRMRecordValue updateCRMRecord(CRMRecordValue value)
          throws RemoteException, CRMFieldValueIncorrectException, CRMRecordObsoleteException, CRMRecordDoesNotExistException, InfException;

  public abstract void removeCRMrecords(Long[] ids) throws RemoteException, InfException;

  public abstract List<CRMFieldInfoLight> getCRMFieldInfos() throws RemoteException;

  public abstract Collection<String> getEditableCRMColumnNames();

  public abstract long addCRMField(CRMFieldInfoLight crmFieldInfoLight)
          throws RemoteException, FieldAlreadyExistException, CRMMaxCustomFieldsException, InfException;

  public abstract void removeCRMField(CRMFieldInfoLight value)
          throws RemoteException, RemoveException, FieldDoesNotExistException, InfException, CampaignsAreRunningException, RemovingObjectIsInUseException;

  public abstract void updateCRMField(CRMFieldInfoLight crmFieldInfoLight)
          throws RemoteException, FieldDoesNotExistException, FieldAlreadyExistException, MappingAlreadyExistException,
                 CanNotDisableFieldValueException, InfException;

  public abstract Collection<PDEmailUploadedFileValue> getEmailUploadedFiles() throws RemoteException;

  public abstract UploadFile updateEmailUploadedFile(Long fileId, int maxStorageSize)
          throws MaxStorageSizeException, ObjectDoesNotExistException, RemoteException;

  public abstract UploadFile createEmailUploadedFile(String fileName, int maxStorageSize, PDEmailUploadedFileAttributes.Type fileType)
          throws CreateException, MaxStorageSizeException, ObjectAlreadyExistException, RemoteException;

  public abstract RemoteBlockFile downloadEmailUploadedFile(long fileId) throws FinderException, RemoteException, FileNotFoundException;

  public abstract void removeEmailUploadedFile(long fileId) throws FinderException, RemoteException, RemoveException, ObjectInUseException;

  public abstract int getEmailUploadedFileStorageSize() throws RemoteException;

  public abstract SumAppClasses.SumSchedule addFtpSchedule(SumAppClasses.SumSchedule schedule)
          throws RemoteException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

  public abstract void updateSchedule(SumAppClasses.SumSchedule schedule)
          throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleUpdationException, ScheduleInvalidCrmFieldException;

  public abstract void removeSchedule(Long id)
          throws RemoteException, ScheduleNotFoundException, ScheduleIsProcessingException, ScheduleDeletionException;

  public abstract void cancelUpdate(Long id)
          throws RemoteException, ScheduleNotFoundException, ScheduleNotQueuedException, CantCancelScheduledUpdateException;

  public abstract void cancelUpdates(ObjectIdentifier identifier)
          throws RemoteException, CantCancelScheduledUpdateException;

  public abstract UploadFile addRealTimeSchedule(SumAppClasses.SumSchedule schedule)
          throws RemoteException, ScheduleValidationException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

  public abstract void addRealtimeListUpdate(long listId, Collection<Long> ccRecordIds, String columnName)
          throws RemoteException, ScheduleCreationException, ScheduleInvalidCrmFieldException;

  public abstract Collection<X509Certificate> getCustomCertificates() throws CertificateManagerException, RemoteException;

  public abstract void setCustomCertificates(Collection<X509Certificate> certificates)
          throws CertificateManagerException, UnsupportedCertificateException, RemoteException;

  public abstract void setAcceptAllCerts(boolean acceptAll) throws RemoteException, Exception;

  public abstract boolean isAcceptAllCerts() throws RemoteException;

  public abstract SpeedDialAdapter createSpeedDial(String displayString, String dialString, String name)
          throws RemoteException, SpeedDialCodeAlreadyExistException, SpeedDialNumberAlreadyExistException, CreateException;

  public abstract void updateSpeedDial(SpeedDialAdapter value)
          throws RemoteException, FinderException, SpeedDialNumberAlreadyExistException;

  public abstract void removeSpeedDial(SpeedDialAdapter value)
          throws RemoteException, FinderException, RemoveException;

  public abstract Collection<DialingRule> getDialingRules() throws RemoteException;

  public abstract DialingRule createDialingRule() throws RemoteException, Exception;

  public abstract void saveDialingRules(List<DialingRule> rules)  throws RemoveException, Exception;

  // Backs the event log dialog's paging query; the dialog callback passes its arguments through
  // unchanged.
  public abstract ResultHolder getLogMessages(final EventLogger.Source source,
                                              final int sourceId,
                                              final long specifiedId,
                                              final long specifiedTimestamp,
                                              final UUID specifiedUuid,
                                              final int countEntries) throws RemoteException, EventLoggerException;

  public abstract int getLogMessagesCount(EventLogger.Source source, int sourceId) throws RemoteException, EventLoggerException;

  // Invoked from the Actions menu's Configure item, which is disabled during maintenance and
  // without permission flag 84.
  public abstract void configure();

  // Convenience wrapper that starts a chat with a single preselected user.
  public void chatWithUser(RoledId user) {
    chatWithUsers(Collections.singleton(user));
  }

  // The Actions menu calls this with null to start a chat without preselected participants.
  public abstract void chatWithUsers(Collection<RoledId> users);

  // Returns the session's list of logged-in users; on any failure it shows an error dialog and
  // returns null, so callers must check for null.
  public Collection<RoledId> getUsersLoggedIn() {
    try {
      return getSession().getUsersLoggedIn();
    } catch (Exception e) {
      Utils.displayError(getClientFrame(),
                         com.syratec.constants.client.nt.MessageConstants.MSG_GET_USERS_LOGGED_IN,
                         e, false);
      return null;
    }
  }

  public JTree getTree() {
    return tree;
  }

  public DefaultTreeModel getTreeModel() {
    return treeModel;
  }

  public void setTreeModel(DefaultTreeModel treeModel) {
    this.treeModel = treeModel;
  }

  // Background worker that builds the highlighter once and runs a small highlight call so the
  // first real use does not pay the start-up cost. doLoadUI starts it, and getHighlightJ reads its
  // result.
  private final SwingWorker<HighlightJ, Void> highlightJ = new SwingWorker<HighlightJ, Void>() {

    @Override
    protected HighlightJ doInBackground() throws Exception {
      LOG.info("Initializing HighlightJ");
      HighlightJ result = new HighlightJ();

      LOG.info("Warming up HighlightJ");
      //warm-up HighlightJ
      result.highlight("auto", "&lt;<b>html</b>&gt;&lt;/<b>html</b>&gt;");

      LOG.info("HighlightJ initialized successfully");

      return result;
    }
  };

  // Waits at most 4 seconds for the background initialization. It returns null on a timeout, an
  // interruption or an initialization failure, so callers must handle null. Because a finished
  // worker keeps its result, later calls return the same instance at once.
  public HighlightJ getHighlightJ() {
    LOG.entering("getHighlightJ");
    final int timeoutInSeconds = 4;
    try {
      final HighlightJ result = highlightJ.get(timeoutInSeconds, TimeUnit.SECONDS);
      LOG.exiting("getHighlightJ");
      return result;
    } catch (InterruptedException e) {
      LOG.warn("", e);
      // Restores the interrupt flag that get() cleared, so code further up can still see the
      // interruption.
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      LOG.warn("", e);
    } catch (TimeoutException e) {
      LOG.warn("", e);
    }
    return null;
  }

  public static UserFormat getUserFormat() {
    return uf;
  }

  // Starts from the campaign types enabled by the permissions and removes OUTBOUND when no dialing
  // mode is enabled, since outbound campaigns could not dial.
  public EnumSet<CampaignType> getEnabledCampaignTypes() {
    EnumSet<CampaignType> result = AdminPermissionsUtils.getEnabledCampaignTypes();
    if (AdminPermissionsUtils.getEnabledDialingModes().isEmpty()) {
      result.remove(CampaignType.OUTBOUND);
    }
    return result;
  }

  // True when any text channel is available: chat, email, social or case.
  public boolean canProcessText() {
    return canProcessChat() || canProcessEmail() || canProcessSocial() || canProcessCase();
  }

  // Chat counts as available either by extents flag 41 or when external routing is enabled.
  public boolean canProcessChat() {
    return FlagsUtil.isSet(extentsFlag, 41) || isExternalRoutingEnabled();
  }

  public boolean canProcessEmail() {
    return FlagsUtil.isSet(extentsFlag, 42);
  }

  public static boolean canProcessSocial() {
    return FlagsUtil.isSet(extentsFlag, 43);
  }

  public boolean canProcessCase() {
    return isExternalRoutingEnabled();
  }

  // Maps each media type to its capability check. VOICE is always available; a type not listed
  // throws IllegalArgumentException, and a null media fails in the switch with
  // NullPointerException.
  public boolean canProcessMedia(MediaType media) {
    switch (media) {
      case CHAT: return canProcessChat();
      case SOCIAL: return canProcessSocial();
      case EMAIL: return canProcessEmail();
      case VIDEO: return canProcessVideo();
      case VOICE: return true;
      case CASE: return canProcessCase();
    }
    throw new IllegalArgumentException("Unknown MediaType: " + media);
  }

  // Uses the user's phone number format when it is known; otherwise, when the personal info or its
  // format is null, it falls back to extents flag 61.
  public boolean isE164() {
    final PersonalInfo info = getPersonalInfo();
    return (null == info || null == info.getPhoneNumberFormat())
            ? FlagsUtil.isSet(extentsFlag, 61)
            : info.getPhoneNumberFormat().isE164();
  }

  @Override
  public boolean isFreedomEnabled() {
    return FlagsUtil.isSet(extentsFlag, 46);
  }

  @Override
  public boolean canUsePlusSupervisors() {
    // The plus-supervisor option needs both the freedom flag (46) and the virtual supervisors-plus
    // flag.
    return isFreedomEnabled() && FlagsUtil.isSet(virtualExtentsFlag.get(), VIRTUAL_SUPERVISORS_PLUS_ENABLED);
  }

  @Override
  public boolean canUsePlusAdmins() {
    return isFreedomEnabled() && FlagsUtil.isSet(virtualExtentsFlag.get(), VIRTUAL_ADMINS_PLUS_ENABLED);
  }

  @Override
  public boolean isWebOnly() {
    return FlagsUtil.isSet(extentsFlag, 8);
  }

  // Agent type can be changed only with the freedom flag and when the domain is not web-only (flag
  // 8).
  @Override
  public boolean isAgentTypeEditable() {
    return isFreedomEnabled() && !isWebOnly();
  }

  // Supervisor and admin type editing additionally need their plus flags and are never allowed for
  // a web-only domain.
  @Override
  public boolean isSupervisorTypeEditable() {
    return canUsePlusSupervisors() && !isWebOnly(); // supervisor Web Only is not allowed
  }

  @Override
  public boolean isAdminTypeEditable() {
    return canUsePlusAdmins() && !isWebOnly(); // admin Web Only is not allowed
  }

  // Needs the freedom flag (46) as well as flag 47.
  public boolean isExternalJSandCSS() {
    return isFreedomEnabled() && FlagsUtil.isSet(extentsFlag, 47);
  }

  public static boolean isUnicodeAllowed() {
    return FlagsUtil.isSet(extentsFlag, 50);
  }

  // UTF-8 when flag 50 allows Unicode, otherwise ISO-8859-1.
  public static Charset getCharset() {
    return isUnicodeAllowed() ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
  }

  public static boolean isUnifiedCommunication() {
    return FlagsUtil.isSet(extentsFlag, 51);
  }

  public static boolean isWebAnalyticsEnabled() {
    return FlagsUtil.isSet(virtualExtentsFlag.get(), VIRTUAL_WEB_ANALYTICS_ENABLED);
  }

  public static boolean canProcessVideo() {
    return FlagsUtil.isSet(virtualExtentsFlag.get(), VIRTUAL_VIDEO_AGENTS_ENABLED);
  }

  public boolean isSmsRoutingEnabled() {
    return FlagsUtil.isSet(virtualExtentsFlag.get(), VIRTUAL_SMS_ENABLED);
  }

  // Builds TypeSettings for a given number format. isUnicodeAllowed is evaluated on each call, so
  // the result follows changes to extentsFlag made after the object was created.
  public static TypeSettings getTypeSettings(final PhoneUtils.NumberFormat numberFormat) {
    return new TypeSettings() {

      @Override
      public boolean isUnicodeAllowed() {
        return CCAdministrator.isUnicodeAllowed();
      }

      @Override
      public PhoneUtils.NumberFormat getNumberFormat() {
        return numberFormat;
      }
    };
  }

  // Uses the logged-in user's number format; personal info must already be loaded.
  public TypeSettings getDomainTypeSettings() {
    return getTypeSettings(getPersonalInfo().getPhoneNumberFormat());
  }

  public abstract Map<Long, MasterBackupDNISValue> getMasterBackupDNISs();

  public abstract void reloadMasterBackupDNISs() throws RemoteException;

  public abstract DnisesCache getDnisesCache();

  public abstract AdminObjectsCache getObjectsCache();

  public abstract AdminObjectsCacheManager getObjectsManager();

  public abstract UserValue getLoggedInUserValue() throws RemoteException;

  public abstract void setTrustedIPs(TrustedIPInfo info)
          throws RemoteException, IllegalClientAddressException, IllegalIPRangeException;

  public abstract TrustedIPInfo getTrustedIPs() throws RemoteException;

  public abstract NiceLicenseManager getNiceLicenseManager();

  public abstract Map<ReportFolderValue, Collection<ReportValue>> getAvailableCannedReportsForDomain() throws RemoteException;

  public abstract Collection<ReportValue> getCannedReportsByUserId(final Long userId) throws RemoteException;

  public abstract void setCannedReportsForUser(final long userId, final Collection<ReportValue> reports) throws RemoteException;

  // Returns a new array holding the elements from index from (inclusive) to index to (exclusive).
  // Example: subArray(numbers, 0, 50) copies the first 50 entries of a 200-entry packet buffer.
  public static String[] subArray(String[] source, int from, int to) {
    return Arrays.asList(source).subList(from, to).toArray(new String[]{});
  }

  public abstract void updateUITimeZone();

  public abstract Collection<ANIGroupValue> getANIGroups() throws RemoteException;

  public abstract ANIGroupValue createANIGroup(ANIGroupValue anIGroup)
          throws RemoteException, ANIGroupExistException,
                 CantCreateANIGroupException, InvalidANIException,
                 InvalidANIGroupException, TooManyAniGroupsException,
                 TooManyAnisInAGroupException, InvalidAreaCodeException;

  public abstract void setANIGroup(ANIGroupValue anIGroup)
          throws RemoteException, ANIGroupDoesntExistException,
                 InvalidANIException, InvalidANIGroupException,
                 TooManyAnisInAGroupException, InvalidAreaCodeException;

  public abstract void removeANIGroup(Long anIGroupId)
          throws RemoteException, RemovingObjectIsInUseException,
                 RemovingAniGroupIsInCustomerSettingsException;

  public abstract DomainAniGroupSettings getDomainAniGroupSettings() throws RemoteException;

  public abstract void setDomainAniGroupSettings(DomainAniGroupSettings value)
          throws RemoteException;

  public abstract Collection<LocalANIValue> getANIAssociations(Long anIGroupId) throws RemoteException;

  public abstract List<RecordingFileNameItem> getDefaultFilePattern();

  public abstract OutboundCallsConfig getOutboundCallsConfig() throws RemoteException;

  public abstract CustomResourceValue createCustomResource(CustomResourceValue resource) throws RemoteException, CreateException;

  public abstract UploadFile uploadCustomResource(CustomResourceValue resource, boolean createNew) throws RemoteException, UnknownResourceTypeException;

  public abstract void removeCustomResource(String name) throws RemoteException, RemoveException;

  public abstract void removeCustomResource(Long resourceId, boolean isIvrResource) throws FinderException, RemoteException, RemoveException;

  public abstract RemoteBlockFile getCustomResource(CustomResourceValue resource) throws FinderException, RemoteException, FileNotFoundException, UnknownResourceTypeException;

  public abstract CustomResourceValue getCustomResourceValue(String name) throws FinderException, RemoteException;

  public abstract CustomResourceValue getCustomResourceValue(Long id) throws FinderException, RemoteException;

  public abstract void updateCustomResourceName(Long customResourceId, String newResourceName) throws FinderException, RemoteException;

  public abstract String getVivrURL(Long scriptId) throws RemoteException;

  public abstract Collection<SAMLConfig> getDomainSAMLConfiguration() throws FinderException, RemoteException;

  public abstract void setDomainSAMLConfiguration(Collection<SAMLConfig> samlConfigs)
          throws FinderException, SAMLConfigIncorrectException, RemoveException, CreateException, RemoteException;

  public abstract String getUserSAMLFederationId(Long userId) throws RemoteException, FinderException;

  public abstract boolean setUserSAMLFederationId(Long userId, String federationId)
          throws RemoteException, FinderException, FederationIdAlreadyExistsException, PhoenixDomainConfigException;

  public abstract long getSoftphoneDefaultFlags();

  public abstract void setSoftphoneDefaultFlags(long flags);

  public abstract GracefulAgentStateTransitionSettings getGracefulAgentStateTransitionSettings();

  public abstract void setGracefulAgentStateTransitionSettings(
          GracefulAgentStateTransitionSettings data)
          throws GracefulAgentStateTransitionTimeoutOutOfRangeException;

  public abstract OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings();

  public abstract void setOutboundCampaignPrioritizationSettings(
          OutboundCampaignPrioritizationSettings value);

  public abstract Long getLocaleId();

  public abstract void setLocaleId(Long newLocaleId);

  public abstract Set<LocaleValue> getDomainLocales();

  public abstract Collection<UnifiedCommunication> getUnifiedCommunications();

  public abstract boolean enableUnifiedCommunications(Map<Long, Boolean> changeSet);

  public abstract Collection<UnifiedCommunicationFieldValue> getUnifiedCommunicationsFieldsValues();

  public abstract boolean saveUnifiedCommunicationsFieldsValues(
          Collection<UnifiedCommunicationFieldValue> collection);

  public abstract UnifiedCommunicationSettings getUnifiedCommunicationSettings();

  public abstract void setUnifiedCommunicationSettings(UnifiedCommunicationSettings s);

  public abstract Collection<AdminConfigTranslationValue> getConfigurationTranslations(long id) throws ObjectNotFoundException;

  public abstract void updateConfigurationTranslations(long configId,
                                                       Collection<AdminConfigTranslationValue> toSave)
          throws ObjectNotFoundException;

  public abstract WebAnalyticsSettings getWebAnalyticsSettings();

  public abstract void setWebAnalyticsSettings(WebAnalyticsSettings data);

  public abstract void renameCampaign(Long id, String name)
          throws EmptyCampaignNameException, InvalidCampaignNameException,
                 DuplicateCampaignNameException, MaintenanceModeStartedException,
                 CampaignDoesNotExistException;

  public abstract ACDTaskSelectionMode getACDTaskSelectionMode();

  public abstract void setACDTaskSelectionMode(ACDTaskSelectionMode value);

  public abstract DomainExtensionsSettings getExtensionRange();

  public abstract void setExtensionRange(DomainExtensionsSettings value)
          throws ExtensionsOutOfRangeException, ExtensionLengthTooSmallException,
                 ExtensionLengthTooLargeException, ExtensionIncorrectFormatException,
                 ExtensionIncorrectRangeException;

  public abstract DomainColdTransferSettings getColdTransferSettings();

  public abstract void setColdTransferSettings(DomainColdTransferSettings value)
          throws TransferTimeoutOutOfRangeException;

  public abstract boolean canUseSalesForceAgents();

  public abstract boolean canUseOraclePlusAgents();

  public abstract Map<AgentApplicationType, String>  getServiceProviderLoginURL();

  public abstract Collection<TrustedOriginValue> getTrustedOrigins();

  public abstract void updateTrustedOrigins(Collection<TrustedOriginValue> origins,
                                            Set<String> urlsToSave,
                                            Set<Long> idsToDelete)
          throws TrustedOriginNotFoundException, TrustedOriginDuplicateException,
                 NetUtils.InvalidURLException;

  public abstract String getVerintScreenRecordingIdent(Long userId) throws RemoteException;

  public abstract void setVerintScreenRecordingIdent(Long userId, String identifier)
          throws VerintDuplicateIdentifierException, RemoteException;

  public abstract boolean isVerintAgentLevelPackages() throws RemoteException;

  public abstract Map<Integer, Boolean> getVerintPackages(Long userId)
          throws RemoteException, VerintPackagesException;

  public abstract Map<Integer, Boolean> getUserProfileVerintPackages(Long userProfileId)
          throws RemoteException, VerintPackagesException;

  public abstract boolean canUseClearViewDashboard();

  public abstract String getVisualizationUrl();

  public abstract void setVisualizationUrl(String url) throws RemoteException;

  public abstract SalesforceGatewaySettings getSalesforceGatewaySettings();

  public abstract void setSalesforceGatewaySettings(SalesforceGatewaySettings sourceConfig)
          throws RemoteException, InvalidSalesforceGatewaySettings;

  // Also enables chat and case processing in canProcessChat and canProcessCase.
  public abstract boolean isExternalRoutingEnabled();

  // Returns a read-only view of the current set; the view follows the field only until
  // setTenantFeatures replaces the set.
  public Set<TenantFeature> getTenantFeatures() {
    return Collections.unmodifiableSet(tenantFeatures);
  }

  // Replaces the stored set only when it differs from the new one and notifies listeners once per
  // change. Null or an empty set becomes an empty EnumSet. A null argument is never equal to the
  // stored set, so passing null also resets the set and notifies.
  protected void setTenantFeatures(Set<TenantFeature> newFeatures) {
    if (!Objects.equals(tenantFeatures, newFeatures)) {
      if (newFeatures != null && !newFeatures.isEmpty()) {
        // EnumSet.copyOf makes a separate set, so later changes to the caller's set do not affect
        // the stored one.
        tenantFeatures = EnumSet.copyOf(newFeatures);
      } else {
        tenantFeatures = EnumSet.noneOf(TenantFeature.class);
      }
      notifyAboutTenantFeatureUpdate(tenantFeatures);
    }
  }

  // Package-private hook that forwards the new feature set to the tenant feature notifier.
  void notifyAboutTenantFeatureUpdate(Set<TenantFeature> newTenantFeatures) {
    Notificator.getTenantFeatureNotifier().onChanged(newTenantFeatures);
  }

  public abstract FileExportConfigurationValue getFileExportConfiguration();

  public abstract void setFileExportConfiguration(FileExportConfigurationValue configuration) throws RemoteException, RemoveException, CreateException, FinderException, NoPermissionException;

  public abstract boolean isFtpUploadPaused();

  public abstract void setFtpUploadPaused(boolean paused) throws RemoteException, FinderException;

  public abstract Five9AccessSettings getFive9AccessSettings();

  public abstract void setFive9AccessSettings(Five9AccessSettings settings) throws RemoteException, Five9AccessIncorrectSettingsException;

  public abstract SumUiProperties getSumUiProperties();

  public abstract Set<WebCustomizationValue> getWebCustomizationSettings();

  public abstract void setWebCustomizationSettings(Set<WebCustomizationValue> permissions) throws ValidateException;

  public static long getDomainFlags() {
    return domainFlags;
  }

  // Only subclasses and this package can change the static domain flags that getDomainFlags
  // returns.
  protected static void setDomainFlags(long flags) {
    CCAdministrator.domainFlags = flags;
  }

  public abstract IvrResourceFullValue getIvrResource(long id) throws IvrResourceException;

  public abstract void removeIvrResource(long id) throws RemoteException, IvrResourceException;

  public abstract long createIvrResource(IvrResourceFullValue resource) throws RemoteException, IvrResourceException;

  public abstract void updateIvrResource(IvrResourceFullValue resource, Set<IvrResourceFullValue.Field> fields) throws RemoteException, IvrResourceException;

  public abstract long startFileExportRuleRun(long fileExportId, long ruleId, long userId) throws FileExportException, RemoteException;

  public abstract void cancelFileExportRuleRun(long fileExportId, long ruleRunId) throws FileExportException, RemoteException;

  public abstract UserLockoutStateValue getUserLockoutState(long userId);

  public abstract Map<String, String> getOverridenTranslations(String module, Locale locale);

  public abstract Collection<DomainScheduleValue> getDomainSchedules() throws RemoteException;

  public abstract List<DomainScheduleException> updateDomainSchedules(DiffCollection<DomainScheduleValue> data) throws RemoteException;

  public abstract String requestListFilteringStatisticAsync(ListFilteringConfig config)
          throws RemoteException, RequestOperationException;

  public abstract void cancelListFilteringStatistic(String requestId);

  public abstract String requestListFilteringRecordsPreviewAsync(ListFilteringConfig config)
          throws RemoteException, RequestOperationException;

  public abstract LFRecordsPreviewResponse getListFilteringPreviewRecords(String requestId)
          throws RemoteException, RequestOperationException;

  public abstract void cancelListFilteringRecordsPreview(String requestId) throws RemoteException;

  public abstract String requestListFilteringRecordsExportAsync(ListFilteringConfig config)
          throws RemoteException, RequestOperationException;

  public abstract LFRecordsExportResponse getListFilteringNextRecords(String requestId, int limit)
          throws RemoteException, RequestOperationException;

  public abstract void cancelListFilteringRecordsExport(String requestId) throws RemoteException;
}
