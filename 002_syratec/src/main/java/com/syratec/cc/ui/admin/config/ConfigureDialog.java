/*
 * Builds the domain configuration dialog: a tabbed window in which each tab loads one group of
 * domain settings and saves it through the CCAdministrator held in pdAdmin. Some tabs are laid out
 * here directly, such as KPI thresholds, e-mail notifications, outbound lines and the account tab.
 * Most others are separate controllers that get their data through anonymous callback objects.
 * Those callbacks read from a DomainConfig snapshot taken once in the constructor, and most of
 * them save by fetching the current DomainConfig, changing only their own fields and sending its
 * XML back. Opening the dialog takes a server-side CONFIG object lock that is released when the
 * window closes. Closing is refused while a controller reports it cannot close, and subscriptions
 * to shared object storages are dropped in windowClosed listeners.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationExceptionVisitorAdapter;
import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.cc.conf.util.DomainConfigUtils;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.InvalidSalesforceGatewaySettings;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.L360Settings;
import com.syratec.cc.interfaces.LivePersonAccountConfig;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.cc.interfaces.SalesforceSettings;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.cert.CertX509Controller;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.config.TimeZoneDialing.TimeZoneDialingController;
import com.syratec.cc.ui.admin.config.TimeZoneDialing.TimeZoneDialingTabCallback;
import com.syratec.cc.ui.admin.config.anigroup.ANIGroupTabCallback;
import com.syratec.cc.ui.admin.config.anigroup.ANIGroupTabController;
import com.syratec.cc.ui.admin.config.audiosettings.AudioSettingsConfigModel;
import com.syratec.cc.ui.admin.config.audiosettings.AudioSettingsController;
import com.syratec.cc.ui.admin.config.authprofile.controller.AuthProfileTabController;
import com.syratec.cc.ui.admin.config.authprofile.service.AdminAuthProfileServiceFactory;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.MessageConsumer;
import com.syratec.cc.ui.admin.config.authprofile.service.MessageConsumerFactory;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.admin.config.campaigns.CampaignsConfigTabCallback;
import com.syratec.cc.ui.admin.config.campaigns.CampaignsConfigTabController;
import com.syratec.cc.ui.admin.config.export.ExportTabController;
import com.syratec.cc.ui.admin.config.export.ExportTabModel;
import com.syratec.cc.ui.admin.config.five9access.Five9AccessTabCallback;
import com.syratec.cc.ui.admin.config.five9access.Five9AccessTabController;
import com.syratec.cc.ui.admin.config.l360.L360TabCallback;
import com.syratec.cc.ui.admin.config.l360.L360TabController;
import com.syratec.cc.ui.admin.config.localization.LocalizationTabController;
import com.syratec.cc.ui.admin.config.password.PasswordBlacklistController;
import com.syratec.cc.ui.admin.config.password.PasswordBlacklistModel;
import com.syratec.cc.ui.admin.config.password.PasswordBlacklistPanel;
import com.syratec.cc.ui.admin.config.salesforce.SalesforceTabCallback;
import com.syratec.cc.ui.admin.config.salesforce.SalesforceTabController;
import com.syratec.cc.ui.admin.config.saml.SAMLConfigModel;
import com.syratec.cc.ui.admin.config.saml.SAMLConfigTabCallback;
import com.syratec.cc.ui.admin.config.saml.SAMLConfigTabController;
import com.syratec.cc.ui.admin.config.schedules.DomainScheduleController;
import com.syratec.cc.ui.admin.config.sfgateway.SfGatewayTabCallback;
import com.syratec.cc.ui.admin.config.sfgateway.SfGatewayTabController;
import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitConfigCallback;
import com.syratec.cc.ui.admin.config.toolkit.controller.DesktopToolkitTabController;
import com.syratec.cc.ui.admin.config.unifiedcommunication.UnifiedCommunicationController;
import com.syratec.cc.ui.admin.config.unifiedcommunication.UnifiedCommunicationModel;
import com.syratec.cc.ui.admin.config.visualization.VisualizationTabCallback;
import com.syratec.cc.ui.admin.config.visualization.VisualizationTabController;
import com.syratec.cc.ui.admin.config.web.WebConfigModel;
import com.syratec.cc.ui.admin.config.web.WebPanelController;
import com.syratec.cc.ui.admin.config.webanalytics.WebAnalyticsConfigModel;
import com.syratec.cc.ui.admin.config.webanalytics.WebAnalyticsPanelController;
import com.syratec.cc.ui.admin.dr.DialingRulesController;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.speeddial.SpeedDialController;
import com.syratec.cc.ui.admin.trustedIP.TrustedIPPanelController;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RemovingAniGroupIsInCustomerSettingsException;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.TabController;
import com.syratec.util.CastUtils;
import com.syratec.util.EmailUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.InvalidEmailException;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import lombok.Data;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.StringUtils;

/**
 * A JDialog that owns every tab's controller and the Swing fields that the load and save helpers
 * read and write. The helpers depend on initialDomainConfig being set before createTabbedPane
 * runs.
 */
public class ConfigureDialog extends JDialog {
    private static final Logger LOG = new Logger(ConfigureDialog.class);

    /**
     * Remote administration facade used for every load and save. It also supplies the client frame
     * that error dialogs are parented to.
     */
    private final CCAdministrator pdAdmin;

    /**
     * Upper bound of the voicemail e-mail size spinner in megabytes. 20 << 20 is 20971520 bytes,
     * so the byte conversion in saveEmailVals cannot overflow an int.
     */
    private static final int MAX_MAX_EMAIL_SIZE = 20;// megabytes
    /**
     * Starting value of the e-mail size spinner, also restored when loading the e-mail settings
     * fails.
     */
    private static final int DEFAULT_MAX_EMAIL_SIZE = 5;// megabytes
    private static final String OBJECT_LOCK_ID = "config";
    /**
     * Created in createTabbedPane. canClose uses it to switch to the tab whose controller refuses
     * to close, and the constructor registers it with WindowPersistence.
     */
    JTabbedPane tabPane = null;

    /**
     * Speed-of-answer threshold shown in whole seconds. The domain config stores it in
     * milliseconds, so setKPIVals divides by 1000 and save multiplies by 1000.
     */
    @VisibleForTesting
    JSpinner slSpeedOfAnswer;
    /**
     * Minimum time threshold in whole seconds, converted to and from milliseconds in the same way
     * as slSpeedOfAnswer.
     */
    @VisibleForTesting
    JSpinner slMinTimeOut;
    private JTextArea emailField;
    private JSpinner emailSizeSpinner;
    private JCheckBox sendEmailWithLoginCredentials;
    /**
     * Snapshot of the domain config read once in the constructor. The load helpers and several
     * callbacks read from it, so they keep returning the values from when the dialog opened even
     * after a tab has saved changes.
     */
    private DomainConfig initialDomainConfig;
    private JCheckBox checkBoxQCB;
    private JSpinner longCallDuration;
    private JSpinner shortCallDuration;
    private JSpinner longACWTime;
    private JSpinner shortACWTime;
    private JSpinner longHoldDuration;
    private JSpinner longParkDuration;
    /**
     * Kept as a field because canClose asks it whether the dialing rules tab may be left.
     */
    private DialingRulesController dialingRulesController;
    private JSpinner inboundLineUtilizationThreshold;
    private JSpinner autoCallsThreshold;
    private JLabel autoLinesLabel;
    private JLabel maxOutboundLinesLabel;
    /**
     * Outbound line limits fetched by loadOutboundLines. It stays null if that fetch fails, which
     * the auto calls spinner listener checks for.
     */
    private OutboundCallsConfig outboundCallsConfig;
    private JTextArea inboundLineUtilizationEmails;
    private JTextArea mmNotificationsEmails;
    private JTextArea pswdChangedNotificationsEmails;
    private JTextArea loginPstnNotificationsEmails;
    /**
     * These controllers are kept in fields so canClose can query them. All of them are assigned
     * while the tabs are built, before the dialog can be closed.
     */
    private AuthProfileTabController authProfileTabController;
    private SAMLConfigTabController samlController;
    private ExportTabController exportTabController;
    private DomainScheduleController domainScheduleController;

    /**
     * Opens the dialog or brings back the one already showing, so at most one ConfigureDialog is
     * managed by WindowSingletonManager. The lock is only requested when no window exists yet, and
     * releasing it is tied to windowClosed, which fires only once dispose actually goes through.
     */
    public static void display(final CCAdministrator admin) {
        LOG.entering("display");
        Window window = WindowSingletonManager.getInstance().getWindow(ConfigureDialog.class);
        try {
            if (window == null) {
                // The lock is taken before the window is created. If another administrator holds
                // it, ObjectAlreadyLockedException skips the show call and the dialog never opens.
                admin.updateObjectLock(ObjectType.CONFIG, "config", true);
                WindowSingletonManager.getInstance().show(ConfigureDialog.class, new AbstractWindowHandler() {

                    public Window create() {
                        return new ConfigureDialog(admin);
                    }
                });
                window = WindowSingletonManager.getInstance().getWindow(ConfigureDialog.class);
                // The window fetched back from the manager gets the listener that releases the
                // lock. Because dispose is gated by canClose, the lock stays held while any tab
                // refuses to close.
                window.addWindowListener(new WindowAdapter() {

                    public void windowClosed(WindowEvent e) {
                        try {
                            admin.updateObjectLock(ObjectType.CONFIG, "config", false);
                        } catch (RemoteException re) {
                            LOG.error(re);
                        } catch (Exception e1) {
                            LOG.error("Never should be here", e1);
                        }
                    }

                });
            } else {
                // A window already exists, and this session holds its lock from the first call, so
                // it is shown again without asking for the lock a second time.
                WindowSingletonManager.getInstance().show(ConfigureDialog.class, new AbstractWindowHandler() {

                    public Window create() {
                        return new ConfigureDialog(admin);
                    }
                });
            }
        } catch (RemoteException re) {
            LOG.error("", re);
        } catch (ObjectAlreadyLockedException e) {
            // The error is shown only when someone else holds the lock. If the lock owner equals
            // this administrator's own role id, the exception is swallowed without a message.
            if (e.getLockOwner() != admin.getPersonalInfo().getRoledId()) {
                UIUtils.displayError(
                        admin.getClientFrame(),
                        Strings.TEXT_OPER_START_CONFIGURE,
                        MessageFormat.format(Messages.ERR_CONFIGURATION_LOCKED, AdminTranslator.translate(e.getLockOwner())),
                        false);
            }
        } catch (IsNotLockOwnerException e) {
            LOG.error("Never should be here", e);
        }
    }

    /**
     * Package-private so display and tests create it. The order matters: initialDomainConfig must
     * be read before createTabbedPane, because the tab builders and their load helpers read that
     * snapshot.
     */
    ConfigureDialog(CCAdministrator admin) {
        super(admin.getClientFrame(), XStrings.TITLE_VCC_CONFIGURATION);
        LOG.entering("ConfigureDialog");

        // With DISPOSE_ON_CLOSE the window's close box goes through the overridden dispose, so it
        // is gated by canClose just like the Exit button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        pdAdmin = admin;
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(UIUtils.createEmptyDialogBorder());

        // Bit 29 of the extents flags decides whether the account tab built by
        // createLivePersonAccountPanel is added.
        boolean livePersonChatsEnabled = FlagsUtil.isSet(CCAdministrator.extentsFlag, 29);

        initialDomainConfig = pdAdmin.getDomainConfig();
        mainPanel.add(createTabbedPane(livePersonChatsEnabled));

        mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        // The preferred size of the fully built tab pane becomes the minimum size, so the dialog
        // cannot be shrunk below its first layout.
        pack();
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(getParent());
        // Registers the tab pane as a persistent item under the key "tabPanePersistence" with the
        // dialog's WindowPersistence.
        new WindowPersistence(this, new IPersistentItem[] { Persistency.createPersistentItem(tabPane, "tabPanePersistence") });
    }

    /**
     * Bottom strip with a single Exit button pushed to the right by horizontal glue.
     */
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        final UIAction actionExit = new UIAction("cmdExit", com.syratec.cc.ui.i18n.common.Strings.TEXT_EXIT) {

            public void actionPerformed(ActionEvent e) {
                // Calls the overridden dispose, so Exit does nothing visible when a tab reports
                // that it cannot close.
                dispose();
            }
        };
        panel.add(Box.createHorizontalGlue());
        panel.add(new JButton(actionExit));
        return panel;
    }

    /**
     * Full administrators pass every check. Limited administrators pass only when the given bit is
     * set in the logged-in user's flags, for example flag 89 for maintenance notice e-mails. A
     * RemoteException while reading the user makes the check fail, so the guarded tab or field is
     * hidden or disabled.
     */
    private boolean checkPermissionFlag(int flag) {
        try {
            return !AdminPermissionsUtils.isLimitedAdmin() ||
                   FlagsUtil.isSet(pdAdmin.getLoggedInUserValue().getFlags(), flag);
        } catch (RemoteException re) {
            LOG.error("", re);
            return false;
        }
    }

    /**
     * Adds the tabs in a fixed order. Several are added only when a permission bit, an extents
     * flag bit or a CCAdministrator capability allows them. Controllers that canClose later
     * queries are stored in fields here.
     */
    private JTabbedPane createTabbedPane(boolean livePersonChatsEnabled) {
        LOG.entering("createTabbedPane", livePersonChatsEnabled);
        tabPane = new JTabbedPane();
        addTabController(tabPane,createOtherParametersTabController());

        // The export controller is always built and stored, even when permission 196 keeps its tab
        // out of the pane, because canClose calls it unconditionally.
        createExportTabController();
        if(checkPermissionFlag(196)) {

            addTabController(tabPane, exportTabController);

        }

        tabPane.addTab(com.syratec.constants.client.admin.UIConstants.TAB_KPI, createProductivityThresholdsPanel());
        tabPane.addTab(com.syratec.constants.client.admin.UIConstants.TAB_EMAIL, createEmailPanel());
        // Add Certificate Panel into the Configure dialog
        tabPane.addTab(com.syratec.cc.ui.i18n.common.Strings.CAPTION_CERTIFICATES, createCertPanel());
        tabPane.addTab(Strings.CAPTION_SPEED_DIAL, createSpeedDialPanel());

        AbstractTabController<?> aniGroupTabController = createANIGroupTabController();
        tabPane.addTab(aniGroupTabController.getTitle(), aniGroupTabController.getPanel());
        tabPane.addTab(Strings.CAPTION_DIALING_RULES, createDialingRulesPanel());

        AbstractTabController<?> authProfilesTabController = createAuthProfilesTabController();
        tabPane.addTab(Strings.CAPTION_AUTH_PROFILES, authProfilesTabController.getPanel());

        PasswordPoliciesTabController passwordPoliciesTabController = new PasswordPoliciesTabController(pdAdmin, UIUtilsCallbackImpl.getSingleton());
        PhoenixDomainInfo phxDomainInfo = pdAdmin.getPhoenixDomainInfo();
        // For a migrated domain, or one where password policy management is turned off for this
        // admin, the tab stays visible but every child, labels included, is disabled.
        // createPasswordBlacklistPanel applies the same rule.
        if(phxDomainInfo.isMigrated() || phxDomainInfo.isPwdPolicyManagementDisabledInClassicAdmin()) {
            UIUtils.enableWithChildren(passwordPoliciesTabController.getPanel(), false, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
        }
        addTabController(tabPane, passwordPoliciesTabController);
        tabPane.addTab(Strings.TITLE_PWD_BLACKLIST_PASSWORD_RESTRICTIONS, createPasswordBlacklistPanel(pdAdmin));

        addTabController(tabPane, createCampaignsConfigTab());
        if(checkPermissionFlag(86)) {
            tabPane.addTab(Strings.CAPTION_TRUSTED_IP, createTrustedIPPanel());
        }

        AbstractTabController<?> l360Controller = createL360TabController();
        tabPane.addTab(l360Controller.getTitle(), l360Controller.getPanel());

        // The controller is constructed whether or not extents flag bit 30 lets its tab be shown.
        AbstractTabController<?> salesforceController = createSalesforceTabController();
        if(FlagsUtil.isSet(CCAdministrator.extentsFlag, 30)) {
            tabPane.addTab(salesforceController.getTitle(), salesforceController.getPanel());
        }
        tabPane.addTab(Strings.CAPTION_OUTBOUND_LINES, createOutboundLinesPanel());
        if(livePersonChatsEnabled) {
            tabPane.addTab(Strings.TEXT_LIVE_PERSON_ACCOUNT, createLivePersonAccountPanel());
        }

        // The SAML tab gets its data only through this callback. saveSettings returns true only
        // after setDomainSAMLConfiguration succeeds, and every failure path shows a message and
        // returns false.
        samlController = new SAMLConfigTabController(this,
                new SAMLConfigModel(new SAMLConfigTabCallback() {

                    @Override
                    public boolean saveSettings(Collection<SAMLConfig> configs) {
                        try {
                            pdAdmin.setDomainSAMLConfiguration(configs);
                            // The catch blocks run from specific to general: a configuration error
                            // shows its translated message, the three EJB exceptions show the
                            // generic database error, and anything else falls through to
                            // Utils.displayError.
                            return true;
                        } catch (SAMLConfigIncorrectException e) {
                            LOG.error("Error while saving SAML settings", e);
                            UIUtils.displayError(ConfigureDialog.this, Strings.TEXT_SAVE_SAML_SETTINGS,
                                    ExceptionsTranslator.translate(e).getMessage());
                        } catch (CreateException e) {
                            LOG.error("Error while saving SAML settings", e);
                            UIUtils.displayError(ConfigureDialog.this, Strings.TEXT_SAVE_SAML_SETTINGS,
                                    Messages.ERR_GENERIC_DB_ERROR);
                        } catch (FinderException e) {
                            LOG.error("Error while saving SAML settings", e);
                            UIUtils.displayError(ConfigureDialog.this, Strings.TEXT_SAVE_SAML_SETTINGS,
                                    Messages.ERR_GENERIC_DB_ERROR);
                        } catch (RemoveException e) {
                            LOG.error("Error while saving SAML settings", e);
                            UIUtils.displayError(ConfigureDialog.this, Strings.TEXT_SAVE_SAML_SETTINGS,
                                    Messages.ERR_GENERIC_DB_ERROR);
                        } catch (Exception e) {
                            LOG.error("Error while saving SAML settings", e);
                            Utils.displayError(ConfigureDialog.this, Strings.TEXT_SAVE_SAML_SETTINGS, e, false);
                        }
                        return false;
                    }

                    @Override
                    public Collection<SAMLConfig> getSettings() {
                        try {
                            return pdAdmin.getDomainSAMLConfiguration();
                        } catch (Exception e) {
                            LOG.error("Error while loading SAML settings", e);
                            UIUtils.displayError(pdAdmin.getClientFrame(), Strings.TEXT_LOAD_SAML_SETTINGS, e, false);
                            // A load failure gives the tab an empty list instead of null, so it
                            // opens with no configurations after the error is shown.
                            return new ArrayList<>();
                        }
                    }

                    @Override
                    public Set<AgentApplicationType> getSupportedIntegrations() {
                        // Builds the set from the administrator's capabilities. For example, if
                        // only canUseSalesForceAgents is true, the set holds just SALESFORCE_PLUS.
                        // It is empty when none apply.
                        Set<AgentApplicationType> result = new HashSet<>();
                        if(pdAdmin.canUseOraclePlusAgents())
                            result.add(AgentApplicationType.ORACLESC_PLUS);
                        if(pdAdmin.canUseSalesForceAgents())
                            result.add(AgentApplicationType.SALESFORCE_PLUS);
                        if(pdAdmin.isExternalJSandCSS())
                            result.add(AgentApplicationType.AGENT_3PARTY_PLUS);
                        return result;
                    }

                    @Override
                    public Map<AgentApplicationType, String> getServiceProviderLoginURL() {
                        return pdAdmin.getServiceProviderLoginURL();
                    }
                }), UIUtilsCallbackImpl.getSingleton());
        addTabController(tabPane, samlController);

        addTabController(tabPane, new AudioSettingsController(pdAdmin, new AudioSettingsConfigModel()));
        if (pdAdmin.isFreedomEnabled()) {
            addTabController(tabPane, new WebPanelController(pdAdmin, initialDomainConfig, new WebConfigModel()));
        }
        if (CCAdministrator.isWebAnalyticsEnabled()) {
            addTabController(tabPane, new WebAnalyticsPanelController(pdAdmin, new WebAnalyticsConfigModel()));
        }
        if (pdAdmin.isExternalJSandCSS()) {
            // Added only when isExternalJSandCSS is true, the same capability that adds
            // AGENT_3PARTY_PLUS to the SAML integrations.
            addTabController(tabPane, new DesktopToolkitTabController(new DesktopToolkitConfigCallback() {

                @Override
                public Set<WebCustomizationValue> getWebCustomizationSettings() {
                    return pdAdmin.getWebCustomizationSettings();
                }

                @Override
                public void setWebCustomizationSettings(Set<WebCustomizationValue> settings) throws ValidateException {
                    pdAdmin.setWebCustomizationSettings(settings);
                }

            }));
        }
        if (pdAdmin.canUseClearViewDashboard()) {
            addTabController(tabPane, new VisualizationTabController(new VisualizationTabCallback() {
                @Override
                public void setVisualizationUrl(String url) throws RemoteException {
                    pdAdmin.setVisualizationUrl(url);
                }

                @Override
                public String getVisualizationUrl() {
                    return pdAdmin.getVisualizationUrl();
                }
            }, UIUtilsCallbackImpl.getSingleton()));
        }
        if (CCAdministrator.isUnifiedCommunication()) {
            addTabController(tabPane, new UnifiedCommunicationController(pdAdmin, new UnifiedCommunicationModel()));
        }
        addTabController(tabPane, new LocalizationTabController(this, pdAdmin));
        // Saves with read-modify-write: it fetches the current config, replaces the two time zone
        // dialing values and sends the whole XML. Failures are only shown, and the tab is not told
        // about them.
        addTabController(tabPane, new TimeZoneDialingController(new TimeZoneDialingTabCallback() {
            @Override
            public void saveSettings(TimeZoneAssignment timeZoneAssignment, StateDialingRule stateDialingRule) {
                try {
                    DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
                    localDomainConfig.setTimeZoneAssignment(timeZoneAssignment);
                    localDomainConfig.setStateDialingRule(stateDialingRule);
                    pdAdmin.setDomainSettings(localDomainConfig.getXML());
                } catch (Exception e) {
                    LOG.error("Exception occured while saving Time Zone Dialing Settings", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_SAVE_TIME_ZONE_DIALING_SETTINGS,
                            e.getMessage(),
                            false,
                            false);
                }
            }

            @Override
            public TimeZoneAssignment getTimeZoneAssignment() {
                // Both getters read the snapshot, so after a save in this session the tab still
                // gets the values the dialog opened with.
                return initialDomainConfig.getTimeZoneAssignment();
            }

            @Override
            public StateDialingRule getStateDialingRule() {
                return initialDomainConfig.getStateDialingRule();
            }
        }));

        if (pdAdmin.isExternalRoutingEnabled()) {
            addTabController(tabPane, createSalesforceGatewayTab());
        }

        addTabController(tabPane, new Five9AccessTabController(new Five9AccessTabCallback() {

            @Override
            public Five9AccessSettings getFive9AccessSettings() {
                return pdAdmin.getFive9AccessSettings();
            }

            @Override
            public void setFive9AccessSettings(Five9AccessSettings five9AccessSettings) throws RemoteException, Five9AccessIncorrectSettingsException {
                pdAdmin.setFive9AccessSettings(five9AccessSettings);
            }

            @Override
            public TimeZone getDomainTimeZone() {
                // The domain default time zone also comes from the snapshot taken at construction.
                return initialDomainConfig.getDefaultTimeZone();
            }
        }));

        domainScheduleController = new DomainScheduleController(pdAdmin);
        tabPane.addTab(Strings.TEXT_SCHEDULES, domainScheduleController.getPanel());

        // Under the Aqua look and feel the preferred size is pinned to the size computed now, from
        // two reads of the same preferred size.
        if (UIUtils.isAQUA_LAF) {
            Dimension prefSize = tabPane.getPreferredSize();
            tabPane.setPreferredSize(new Dimension(tabPane.getPreferredSize().width, prefSize.height));
        }
        return tabPane;
    }

    /**
     * Lets tests replace the schedule controller that canClose queries.
     */
    @VisibleForTesting
    protected void setDomainScheduleController(DomainScheduleController controller) {
        this.domainScheduleController = controller;
    }

    /**
     * Wires the gateway tab to the administrator and subscribes it to the shared auth profile
     * storage. The subscription is dropped in windowClosed, so it lasts exactly as long as the
     * dialog is open.
     */
    private SfGatewayTabController createSalesforceGatewayTab() {
        final SfGatewayTabController tabController = new SfGatewayTabController(new SfGatewayTabCallback() {

            @Override
            public void setSalesforceGatewaySettings(SalesforceGatewaySettings sfGatewaySettings) throws RemoteException, InvalidSalesforceGatewaySettings {
                pdAdmin.setSalesforceGatewaySettings(sfGatewaySettings);
            }

            @Override
            public SalesforceGatewaySettings getSalesforceGatewaySettings() {
                return pdAdmin.getSalesforceGatewaySettings();
            }

            @Override
            public ObjectStorage<AuthProfileValue> getAuthProfiles() {
                return pdAdmin.getObjectsCache().getAuthProfiles();
            }

        });
        // Subscribing here and unsubscribing on close keeps the shared cache from holding a
        // listener into a disposed dialog.
        tabController.subscribe(pdAdmin.getObjectsCache().getAuthProfiles());
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                tabController.unsubscribe(pdAdmin.getObjectsCache().getAuthProfiles());
            }
        });
        return tabController;
    }

    /**
     * Puts a controller's panel in the pane under the controller's own title. canClose relies on
     * that same title when it looks up the export tab.
     */
    private static void addTabController(JTabbedPane tabPane, TabController controller) {
        tabPane.add(controller.getTitle(), controller.getPanel());
    }

    /**
     * Saves the KPI values, then the negative agent behaviour values, in two separate round trips.
     * A failure in the first part is reported and the second part still runs, against a freshly
     * fetched config that already holds the first part if it was saved.
     */
    @VisibleForTesting
    void save() {
        try {
            DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
            // The spinner holds seconds and the config stores milliseconds. For example, 20
            // becomes 20000.
            localDomainConfig.setSpeedOfAnswer(((SpinnerNumberModel) slSpeedOfAnswer.getModel()).getNumber().intValue() * 1000);
            localDomainConfig.setMinimumTime(((SpinnerNumberModel) slMinTimeOut.getModel()).getNumber().intValue() * 1000);
            localDomainConfig.setQCBOption(checkBoxQCB.isSelected());
            pdAdmin.setDomainSettings(localDomainConfig.getXML());
        } catch (Exception ex) {
            LOG.warn("Exception occured while saving Domain configuration.", ex);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    Strings.TEXT_SAVE_DOMAIN_CONFIGURATION,
                    ex.getMessage(),
                    false,
                    false);
        }
        saveNegativeAgentBehaviourParameters();
    }

    /**
     * Read-modify-write of the six duration thresholds. UIUtils.getSecondsHMS turns each HH:MM:SS
     * spinner into seconds.
     */
    private void saveNegativeAgentBehaviourParameters() {
        LOG.entering("saveNegativeAgentBehaviourParameters");
        try {
            DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
            localDomainConfig.setLongCallDuration(UIUtils.getSecondsHMS(longCallDuration));
            localDomainConfig.setShortCallDuration(UIUtils.getSecondsHMS(shortCallDuration));
            localDomainConfig.setLongACWTime(UIUtils.getSecondsHMS(longACWTime));
            localDomainConfig.setShortACWTime(UIUtils.getSecondsHMS(shortACWTime));
            localDomainConfig.setLongHoldDuration(UIUtils.getSecondsHMS(longHoldDuration));
            localDomainConfig.setLongParkDuration(UIUtils.getSecondsHMS(longParkDuration));
            pdAdmin.setDomainSettings(localDomainConfig.getXML());
            // Listeners are told about the new config only after setDomainSettings returns. An
            // exception skips the notification and shows the error instead.
            Notificator.getConfigNotifier().onDomainConfigChanged(localDomainConfig);
        } catch (Exception e) {
            LOG.error("Exception occured while saving negative agent behaviour criteria", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    Strings.TEXT_SAVE_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA,
                    e.getMessage(),
                    false,
                    false);
        }
    }

    /**
     * Fills the six duration spinners from the snapshot. If any read fails, all six are reset to
     * the built-in defaults, so the spinners never show a mix of old and partial values.
     */
    private void loadAPEParameters() {
        LOG.entering("loadNegativeAgentBehaviourParameters");
        try {
            UIUtils.setSecondsHMS(longCallDuration, initialDomainConfig.getLongCallDuration());
            UIUtils.setSecondsHMS(shortCallDuration, initialDomainConfig.getShortCallDuration());
            UIUtils.setSecondsHMS(longACWTime, initialDomainConfig.getLongACWTime());
            UIUtils.setSecondsHMS(shortACWTime, initialDomainConfig.getShortACWTime());
            UIUtils.setSecondsHMS(longHoldDuration, initialDomainConfig.getLongHoldDuration());
            UIUtils.setSecondsHMS(longParkDuration, initialDomainConfig.getLongParkDuration());
        } catch (Exception e) {
            LOG.warn("Exception occured while loading negative agent behaviour criteria", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    Strings.TEXT_LOAD_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA,
                    e.getMessage(),
                    false,
                    false);
            loadNegativeAgentBehaviourDefaults();
        }
    }

    /**
     * Only resets the KPI controls to defaults: 20 s speed of answer, 5 s minimum time, QCB option
     * cleared, plus the duration defaults. Nothing is stored until Save is pressed.
     */
    @VisibleForTesting
    void loadDefaults() {
        loadNegativeAgentBehaviourDefaults();
        ((SpinnerNumberModel) slSpeedOfAnswer.getModel()).setValue(20);
        ((SpinnerNumberModel) slMinTimeOut.getModel()).setValue(5);
        checkBoxQCB.setSelected(false);

    }

    /**
     * Defaults in seconds: 10 * 60 = 600 (10 minutes) for long call and long ACW, 10 for short
     * call, 0 for short ACW, and 300 (5 minutes) for long hold and long park.
     */
    private void loadNegativeAgentBehaviourDefaults() {
        UIUtils.setSecondsHMS(longCallDuration, 10 * 60);
        UIUtils.setSecondsHMS(shortCallDuration, 10);
        UIUtils.setSecondsHMS(longACWTime, 10 * 60);
        UIUtils.setSecondsHMS(shortACWTime, 0);
        UIUtils.setSecondsHMS(longHoldDuration, 5 * 60);
        UIUtils.setSecondsHMS(longParkDuration, 5 * 60);
    }

    /**
     * Builds the certificate tab from CertX509Controller. On either exception it falls through to
     * a plain panel holding the service-unavailable message, so the tab is always present.
     */
    private JPanel createCertPanel() {
        LOG.entering("createCertPanel");
        try {
            CertX509Controller certX509Controller = new CertX509Controller(this, pdAdmin);
            JPanel panel = certX509Controller.getPanel();
            panel.setBorder(new EmptyBorder(UIConstants.INSETS));
            return panel;
        } catch (RemoteException re) {
            // A RemoteException is only logged. Only a CertificateManagerException also shows an
            // error dialog before the fallback panel is returned.
            LOG.error("", re);
        } catch (CertificateManagerException ce) {
            UIUtils.displayError(
                    this,
                    Strings.TEXT_OPER_CERTIFICATE_LOADING,
                    Messages.ERR_CERTIFICATE_SERVICE_UNAVAILABLE);
            LOG.error("Loading of certificates", ce);
        }

        // return general panel with error message.
        JPanel panel = new JPanel(new BorderLayout());
        // The fallback panel shows the same unavailability text that the error dialog uses.
        panel.add(new JLabel(Messages.ERR_CERTIFICATE_SERVICE_UNAVAILABLE), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Stores the controller in a field for canClose.
     */
    private JPanel createDialingRulesPanel() {
        LOG.entering("createDialingRulesPanel");
        dialingRulesController = new DialingRulesController(pdAdmin);
        // The controller is itself registered as a window listener on the dialog, so it receives
        // this dialog's window events directly.
        addWindowListener(dialingRulesController);
        JPanel panel = dialingRulesController.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.SMALL_INSETS));
        return panel;
    }

    /**
     * The speed dial controller watches the shared speed dial storage while the dialog is open and
     * stops when it closes, using the same pattern as the gateway tab.
     */
    private JPanel createSpeedDialPanel() {
        LOG.entering("createSpeedDialPanel");
        final SpeedDialController controller = new SpeedDialController(pdAdmin);
        JPanel panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        controller.subscribe(pdAdmin.getObjectsCache().getSpeedDials());
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                controller.unsubscribe(pdAdmin.getObjectsCache().getSpeedDials());
            }
        });
        return panel;
    }

    /**
     * The cold transfer settings are fetched here and wrapped in the tab's model. The snapshot
     * config is passed in as well.
     */
    private OtherParametersTabController createOtherParametersTabController() {
        DomainColdTransferSettings coldTransferSettings = pdAdmin.getColdTransferSettings();
        OtherParametersTabModel model = new OtherParametersTabModel(coldTransferSettings);
        return new OtherParametersTabController(this, pdAdmin, model, initialDomainConfig, UIUtilsCallbackImpl.getSingleton());
    }

    /**
     * Sets the exportTabController field as a side effect, which createTabbedPane and canClose
     * rely on, and returns the same instance.
     */
    private ExportTabController createExportTabController() {
        LOG.entering("createExportTabController");
        List<RecordingFileNameItem> defaultItems = pdAdmin.getDefaultFilePattern();
        DomainFtpValue domainFtpValue = pdAdmin.getDomainFTPValue();
        exportTabController = new ExportTabController(this, pdAdmin, new ExportTabModel(domainFtpValue, defaultItems),
                initialDomainConfig);
        return exportTabController;
    }

    /**
     * Builds the e-mail tab as a stack of titled sections: voicemail notification, new users,
     * inbound line utilization, maintenance notice, password changed and PSTN login. One Save
     * button validates and stores them all. The fields are filled by loadEmailVals at the end,
     * once they all exist.
     */
    JPanel createEmailPanel() {
        LOG.entering("createEmailPanel");
        JPanel emailPanel = new JPanel(new BorderLayout());
        emailPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        JPanel headerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.INSETS;
        headerPanel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_EMAIL_PARAMETERS_DESCRIPTION), c);
        c.gridy++;
        c.weightx = 1.0;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        headerPanel.add(new JSeparator(), c);
        JPanel parametersPanel = new JPanel(new GridBagLayout());
        JPanel voicemailParametersPanel = new JPanel(new GridBagLayout());
        // to set common width of the labels
        Dimension labelsDimension = new Dimension(UIConstants.LABEL_DIMENSION);
        // Labels are widened and heightened from the standard label size. For example, a 100 x 20
        // standard label becomes 200 x 30, so the labels across sections line up.
        labelsDimension.height = (int) (labelsDimension.height * 1.5);
        labelsDimension.width = labelsDimension.width * 2;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.EAST;
        c.insets = UIConstants.SMALL_INSETS;
        JLabel emailLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_EMAIL_REPLY_TO);
        emailLabel.setPreferredSize(labelsDimension);
        voicemailParametersPanel.add(emailLabel, c);
        c.gridx++;
        c.weightx = 10.0;
        emailField = UIUtils.createOneLineLimitedTextArea(voicemailParametersPanel);
        JScrollPane pane = new JScrollPane(emailField, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // A preferred width of 16 keeps the text content from dictating the column width. The grid
        // bag weights size the field instead.
        pane.setPreferredSize(new Dimension(16, pane.getPreferredSize().height));
        voicemailParametersPanel.add(pane, c);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        JLabel sizeLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_EMAIL_MAX_SIZE);
        sizeLabel.setPreferredSize(labelsDimension);
        voicemailParametersPanel.add(sizeLabel, c);
        c.gridx++;
        // gridy is reset to 0 and then incremented below, which places the spinner panel at column
        // 1, row 1, next to the size label.
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 10.0;
        JPanel spinnerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 0;
        c1.weightx = 0.0;
        c1.fill = GridBagConstraints.NONE;
        c1.ipadx = 25; // space for 2 digits for faster spinner input
        c1.insets = new Insets(0, 0, 0, 5);
        // E-mail size in megabytes, from 1 to MAX_MAX_EMAIL_SIZE in steps of 1. It cannot be typed
        // into, so its value always stays in that range.
        emailSizeSpinner = new JSpinner(new SpinnerNumberModel(DEFAULT_MAX_EMAIL_SIZE, 1, MAX_MAX_EMAIL_SIZE, 1));
        UIUtils.setSpinnerEditable(emailSizeSpinner, false);
        spinnerPanel.add(emailSizeSpinner, c1);
        c1.ipadx = 0; // remove space for 2 digits
        c1.insets = new Insets(0, 0, 0, 0);
        c1.gridx++;
        c1.weightx = 1.0;
        c1.anchor = GridBagConstraints.WEST;
        spinnerPanel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_EMAIL_SIZE_UNIT), c1);
        c.gridy++;
        voicemailParametersPanel.add(spinnerPanel, c);
        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Validation runs in order and stops at the first failure with a warning, without
                // saving anything. An empty reply-to address is accepted, while a non-empty one
                // must be a valid address, and only its first 60 characters are shown in the
                // warning.
                String emailForVMNotificationErrors = emailField.getText();
                if(emailForVMNotificationErrors != null &&
                        emailForVMNotificationErrors.length() != 0 &&
                        !NetUtils.isEMailValid(emailForVMNotificationErrors)) {
                    Five9OptionPane.showWarningDialog(ConfigureDialog.this, MessageFormat.format(MessageConstants.MSG_NOT_VALID_EMAIL,
                            StrUtils.crop(emailForVMNotificationErrors, 60, "...")));
                    return;
                }
                // Inbound utilization addresses are checked only when the threshold is above 0.
                // With a threshold of 0, invalid text passes and is still saved as typed.
                String inbLineUtilizationEmails = inboundLineUtilizationEmails.getText();
                if(((Integer)inboundLineUtilizationThreshold.getValue()).intValue() > 0 &&
                        !validateEmails(inbLineUtilizationEmails)) {
                    return;
                }
                // PSTN login addresses are always checked. The password-changed addresses are not
                // validated here.
                String pstnLoginEmails = loginPstnNotificationsEmails.getText();
                if(!validateEmails(pstnLoginEmails)) {
                    return;
                }
                // Maintenance notice addresses are checked only when permission 89 is granted, the
                // same condition that enables the field and that saveEmailVals uses to store it.
                if(checkPermissionFlag(89)) {
                    String emailForMMNotification = mmNotificationsEmails.getText();
                    if(!StringUtils.isBlank(emailForMMNotification)) {
                        Collection<String> emails = EmailUtils.splitEmails(emailForMMNotification,
                                ",;");
                        for (String email : emails) {
                            try {
                                EmailUtils.checkEmailValidity(email);
                            } catch (InvalidEmailException ee) {
                                Five9OptionPane.showWarningDialog(ConfigureDialog.this,
                                        ExceptionsTranslator.translate(ee).getMessage());
                                return;
                            }
                        }
                    }
                }
                // Reached only when every check above passed.
                saveEmailVals();
            }
        });
        sbuttonPanel.add(button);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 10.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(com.syratec.constants.client.admin.UIConstants.LABEL_VOICEMAIL_NOTIFICATION,
                Color.BLACK), c);
        c.weightx = 1.0;
        c.gridy++;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(voicemailParametersPanel, c);
        c.gridy++;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(com.syratec.constants.client.admin.UIConstants.LABEL_NEW_USERS_NOTIFICATION,
                Color.BLACK), c);
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 28, 7, 0);
        c.anchor = GridBagConstraints.WEST;
        sendEmailWithLoginCredentials = new JCheckBox(com.syratec.constants.client.admin.UIConstants.LABEL_SEND_EMAIL_WITH_LOGIN_CREDENTIALS);
        parametersPanel.add(sendEmailWithLoginCredentials, c);
        // inbound lines utilization
        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_INBOUND_LINE_UTILIZATION, Color.BLACK), c);
        JPanel inboundLinesUtilizationNotificationPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 1.0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.EAST;
        c2.insets = UIConstants.SMALL_INSETS;
        JLabel utilizationThresholdLabel = new JLabel(Translator.label(Strings.TEXT_INBOUND_LINES_UTILIZATION_THRESHOLD));
        utilizationThresholdLabel.setPreferredSize(labelsDimension);
        inboundLinesUtilizationNotificationPanel.add(utilizationThresholdLabel, c2);
        JPanel thresoldSpinnerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c3 = new GridBagConstraints();
        c3.gridx = 0;
        c3.gridy = 0;
        c3.weightx = 0.0;
        c3.fill = GridBagConstraints.NONE;
        c3.ipadx = 20; // space for 2 digits for faster spinner input
        c3.insets = new Insets(0, 0, 0, 5);
        inboundLineUtilizationThreshold = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
        // Keeps the addresses field enabled only while the threshold is above 0, matching the
        // validation rule in the Save handler.
        inboundLineUtilizationThreshold.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                inboundLineUtilizationEmails.setEnabled(((Integer) inboundLineUtilizationThreshold.getValue()).intValue() > 0);
            }
        });
        // Making each valid keystroke commit means the change listener fires while the user types,
        // not only when the field loses focus, so the addresses field is enabled or disabled at
        // once.
        UIUtils.setSpinnerAllowsInvalidInput(inboundLineUtilizationThreshold, false);
        JFormattedTextField ftField = ((JSpinner.DefaultEditor)inboundLineUtilizationThreshold.getEditor()).getTextField();
        DefaultFormatter formatter = (DefaultFormatter)((DefaultFormatterFactory)ftField.getFormatterFactory()).getDefaultFormatter();
        formatter.setCommitsOnValidEdit(true);
        thresoldSpinnerPanel.add(inboundLineUtilizationThreshold, c3);
        c3.ipadx = 0; // remove space for 2 digits
        c3.insets = new Insets(0, 0, 0, 0);
        c3.gridx++;
        c3.weightx = 1.0;
        c3.anchor = GridBagConstraints.WEST;
        thresoldSpinnerPanel.add(new JLabel(com.syratec.cc.ui.i18n.common.nt.Strings.TEXT_PERCENT), c3);
        c2.gridx++;
        c2.weightx = 10.0;
        inboundLinesUtilizationNotificationPanel.add(thresoldSpinnerPanel, c2);
        c2.gridx = 0;
        c2.gridy++;
        c2.weightx = 1.0;
        JLabel inboundLinesEmailLabel = new JLabel(Strings.TEXT_INBOUND_LINES_UTILIZATION_EMAILS);
        inboundLinesEmailLabel.setPreferredSize(labelsDimension);
        inboundLinesUtilizationNotificationPanel.add(inboundLinesEmailLabel, c2);
        c2.gridx++;
        c2.weightx = 10.0;
        // Unlike the reply-to field, these text areas are created with the dialog itself as the
        // argument.
        inboundLineUtilizationEmails = UIUtils.createOneLineLimitedTextArea(this);
        inboundLineUtilizationEmails.setColumns(20);
        pane = new JScrollPane(inboundLineUtilizationEmails, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setPreferredSize(new Dimension(16, pane.getPreferredSize().height));
        inboundLinesUtilizationNotificationPanel.add(pane, c2);
        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(inboundLinesUtilizationNotificationPanel, c);
        // end inbound lines utilization
        c.gridy++;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_MAINTENANCE_NOTICE_NOTIFICATION, Color.BLACK), c);
        mmNotificationsEmails = UIUtils.createOneLineLimitedTextArea(this);
        // Without permission 89 the maintenance notice field is shown but disabled.
        boolean enabled = checkPermissionFlag(89);
        JPanel mmNotificationsPanel = createSmallEmailNotificationPane(mmNotificationsEmails, enabled, labelsDimension, c2,
                Strings.TEXT_MAINTENANCE_NOTICE_NOTIFICATION_EMAILS);
        c.gridy++;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(mmNotificationsPanel, c);
        c.gridy++;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_PASSWORD_CHANGED_NOTIFICATION, Color.BLACK), c);
        // createSmallEmailNotificationPane leaves c2 with insets (0, 0, 0, 5), so they are reset
        // here before the next section's label is placed.
        c2.insets = UIConstants.SMALL_INSETS;
        pswdChangedNotificationsEmails = UIUtils.createOneLineLimitedTextArea(this);
        JPanel pswdChangeNotificationsPanel = createSmallEmailNotificationPane(pswdChangedNotificationsEmails, true, labelsDimension, c2,
                Strings.TEXT_PASSWORD_CHANGED_NOTIFICATION_EMAILS);
        c.gridy++;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(pswdChangeNotificationsPanel, c);
        c.gridy++;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_PSTN_LOGIN_NOTIFICATION, Color.BLACK), c);
        c2.insets = UIConstants.SMALL_INSETS;
        loginPstnNotificationsEmails = UIUtils.createOneLineLimitedTextArea(this);
        Dimension localLabelDimension = new Dimension(UIConstants.LABEL_DIMENSION);
        // The PSTN login label gets its own, taller dimension: 2.2 times the standard height and
        // twice the width, instead of the shared 1.5 times height.
        localLabelDimension.height = (int) (localLabelDimension.height * 2.2);
        localLabelDimension.width = localLabelDimension.width * 2;
        JPanel loginPstnNotificationsPanel = createSmallEmailNotificationPane(loginPstnNotificationsEmails, true, localLabelDimension, c2,
                Strings.TEXT_PSTN_LOGIN_NOTIFICATION_EMAILS);
        c.gridy++;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(loginPstnNotificationsPanel, c);

        c.gridy++;
        // An empty label takes all extra vertical space, which pushes the Save button to the
        // bottom right.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        JLabel label = new JLabel();
        parametersPanel.add(label, c);
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.SOUTHEAST;
        parametersPanel.add(sbuttonPanel, c);
        emailPanel.add(headerPanel, BorderLayout.NORTH);
        emailPanel.add(parametersPanel, BorderLayout.CENTER);
        // Must run last, because it writes into every field created above.
        loadEmailVals();
        return emailPanel;
    }

    private boolean validateEmails(String emails) {
        if(!StringUtils.isBlank(emails)) {
            Collection<String> emailsCollection = EmailUtils.splitEmails(emails, ",;");
            for (String email : emailsCollection) {
                if(StringUtils.isBlank(email) || !NetUtils.isEMailValid(email.trim())) {
                    Five9OptionPane.showWarningDialog(this,
                            MessageFormat.format(MessageConstants.MSG_NOT_VALID_EMAIL, StrUtils.crop(email, 60, "...")));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds one label-plus-field row. It reuses and mutates the caller's constraints object c2:
     * gridx, gridy, weights, fill, anchor and insets are all left changed. The text area's enabled
     * state comes from the argument.
     */
    private static JPanel createSmallEmailNotificationPane(JTextArea textArea, boolean enabled, Dimension labelsDimension,
            GridBagConstraints c2, String labelTitle) {
        JPanel emailNotificationPanel = new JPanel(new GridBagLayout());
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 1.0;
        JLabel pswdChangeNotificationsLabel = new JLabel(labelTitle);
        pswdChangeNotificationsLabel.setPreferredSize(labelsDimension);
        emailNotificationPanel.add(pswdChangeNotificationsLabel, c2);
        c2.gridx++;
        c2.weightx = 10.0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.EAST;
        c2.insets = new Insets(0, 0, 0, 5);
        textArea.setColumns(20);
        textArea.setEnabled(enabled);
        JScrollPane pane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setPreferredSize(new Dimension(16, pane.getPreferredSize().height));
        emailNotificationPanel.add(pane, c2);
        return emailNotificationPanel;
    }

    /**
     * Loads the voicemail size and reply-to address from the VM-to-e-mail settings, and everything
     * else from the snapshot. Fields loaded before an exception keep their values.
     */
    private void loadEmailVals() {
        LOG.entering("loadEmailVals");
        try {
            // The size is stored in bytes and shown in megabytes. Shifting right by 20 divides by
            // 1048576, so 5242880 becomes 5, and any remainder below a whole megabyte is dropped.
            DomainVM2EmailValue domainVM2EmailConfig = pdAdmin.getDomainVM2EmailSettings();
            ((SpinnerNumberModel) emailSizeSpinner.getModel()).setValue(Integer.valueOf(domainVM2EmailConfig.getMaxVMSize() >> 20))
            ;
            emailField.setText(domainVM2EmailConfig.getReplyTo());
            sendEmailWithLoginCredentials.setSelected(initialDomainConfig.getSendInitialEmail());
            ((SpinnerNumberModel)inboundLineUtilizationThreshold.getModel()).setValue(Integer.valueOf(initialDomainConfig.getEmailLineUtilizationThreshold()));
            inboundLineUtilizationEmails.setText(initialDomainConfig.getEmailLineUtilizationEmails());
            inboundLineUtilizationEmails.setEnabled(initialDomainConfig.getEmailLineUtilizationThreshold() > 0);
            mmNotificationsEmails.setText(initialDomainConfig.getMaintenanceNoticeNotificationEmails());
            pswdChangedNotificationsEmails.setText(initialDomainConfig.getPasswordChangedNotificationEmails());
            loginPstnNotificationsEmails.setText(initialDomainConfig.getLoginPstnNotificationEmails());
        } catch (Exception e) {
            LOG.warn("Exception occured while loading e-mail settings", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    MessageConstants.MSG_LOAD_EMAIL_SETTINGS,
                    e.getMessage(),
                    false,
                    false);
            // After a failure only the size spinner is reset. If the first remote call fails, the
            // text fields stay empty.
            emailSizeSpinner.setValue(Integer.valueOf(DEFAULT_MAX_EMAIL_SIZE));
        }
    }

    /**
     * Saves in two separate calls. The voicemail e-mail settings go first, then the domain config.
     * If the second call fails, the first change stays stored.
     */
    private void saveEmailVals() {
        LOG.entering("saveEmailVals");
        try {
            // The size is converted back to bytes by shifting left by 20, so 5 becomes 5242880.
            DomainVM2EmailValue domainVM2EmailConfig = new DomainVM2EmailValue(
                    emailField.getText(),
                    ((Integer)emailSizeSpinner.getValue()).intValue() << 20);
            pdAdmin.setDomainVM2EmailSettings(domainVM2EmailConfig);
            // A fresh config is fetched and only the e-mail fields are changed, so settings saved
            // by other tabs since the dialog opened are kept.
            DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
            localDomainConfig.setSendInitialEmail(sendEmailWithLoginCredentials.isSelected());
            localDomainConfig.setEmailLineUtilizationThreshold((Integer) inboundLineUtilizationThreshold.getValue());
            localDomainConfig.setEmailLineUtilizationEmails(inboundLineUtilizationEmails.getText());
            // Without permission 89 the maintenance notice addresses are not written, so the
            // stored value from the fetched config is kept.
            if(checkPermissionFlag(89)) {
                localDomainConfig.setMaintenanceNoticeNotificationEmails(EmailUtils.formatEmailsString(mmNotificationsEmails.getText(), ",;"));
            }
            localDomainConfig.setPasswordChangedNotificationEmails(EmailUtils.formatEmailsString(pswdChangedNotificationsEmails.getText(),
                    ",;"));
            // These address lists pass through EmailUtils.formatEmailsString with comma and
            // semicolon separators. The inbound utilization list above is stored as typed.
            localDomainConfig.setLoginPstnNotificationEmails(EmailUtils.formatEmailsString(loginPstnNotificationsEmails.getText(), ",;"));
            pdAdmin.setDomainSettings(localDomainConfig.getXML());
        } catch (Exception e) {
            LOG.error("Exception occured while saving e-mail settings", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    MessageConstants.MSG_SAVE_EMAIL_SETTINGS,
                    ExceptionsTranslator.translate(e).getMessage(),
                    false,
                    false);
        }
    }

    /**
     * Builds the KPI tab: the KPI and negative agent behaviour sections, a filler and a
     * Default/Save button row.
     */
    private JPanel createProductivityThresholdsPanel() {
        JPanel controlPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton dbutton = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_DEFAULT);
        dbutton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                loadDefaults();
            }
        });
        buttons.add(dbutton);
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // save is queued with invokeLater, so it runs on a later turn of the event
                // dispatch thread, after the current button event finishes.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        save();
                    }
                });
            }
        });
        buttons.add(button);
        controlPanel.add(buttons, c);
        JPanel panel = new JPanel(new GridBagLayout());
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(createKPIPanel(), c);
        panel.add(createProductivityExceptionsPanel(), c);
        c.weighty = 1.0;
        panel.add(new JLabel(), c);
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.SOUTHEAST;
        panel.add(controlPanel, c);
        // Must run after createKPIPanel and createProductivityExceptionsPanel, because those
        // create all eight spinners. Before that they would still be null.
        UIUtils.justifyComponentsDimensions(new Component[] {
                    slSpeedOfAnswer, slMinTimeOut, longCallDuration, shortCallDuration,
                    longACWTime, shortACWTime, longHoldDuration, longParkDuration
                });
        return panel;
    }

    /**
     * The two KPI spinners have a minimum of 0 and no maximum, and cannot be typed into.
     * setKPIVals runs at the end, after the check box exists.
     */
    private JPanel createKPIPanel() {
        LOG.entering("createKPIPanel");
        GridBagConstraints c = new GridBagConstraints();
        JPanel KPIPanel = new JPanel(new GridBagLayout());
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 2;
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        TitledLinePane title = new TitledLinePane(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_PARAMETERS, Color.BLACK);
        KPIPanel.add(title, c);
        c.gridy++;
        c.ipady = 10;
        JTextArea textArea = UIUtils.createTextArea();
        textArea.setText(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_PARAMETERS_DESCRIPTION);
        textArea.setBackground(null);
        textArea.setFont(KPIPanel.getFont());
        KPIPanel.add(textArea, c);
        c.gridwidth = 1;
        c.ipady = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.gridy++;
        c.gridx = 0;
        JLabel label = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_SPEED_OF_ANSWER);
        label.setPreferredSize(UIConstants.LABEL_DIMENSION);
        KPIPanel.add(label, c);
        c.gridx++;
        SpinnerNumberModel spModel = new SpinnerNumberModel();
        spModel.setMinimum(Integer.valueOf(0));
        slSpeedOfAnswer = new JSpinner(spModel);
        UIUtils.setSpinnerEditable(slSpeedOfAnswer, false);
        KPIPanel.add(slSpeedOfAnswer, c);
        c.gridx = 0;
        c.gridy++;
        label = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_MINIMUM_TIME);
        label.setPreferredSize(UIConstants.LABEL_DIMENSION);
        KPIPanel.add(label, c);
        c.gridx++;
        SpinnerNumberModel mtModel = new SpinnerNumberModel();
        mtModel.setMinimum(0);
        slMinTimeOut = new JSpinner(mtModel);
        UIUtils.setSpinnerEditable(slMinTimeOut, false);
        KPIPanel.add(slMinTimeOut, c);
        c.gridx = 0;
        c.gridy++;
        checkBoxQCB = UIUtils.createCheckBoxWithoutBorder(com.syratec.constants.client.admin.UIConstants.CHECKBOX_KPI_SL_SOA_CALCULATING);
        KPIPanel.add(checkBoxQCB, c);
        setKPIVals();
        return KPIPanel;
    }

    /**
     * Converts the stored milliseconds to whole seconds with integer division, so 20000 shows as
     * 20 and 1999 as 1. Only XMLConfigException is caught, and it is just logged, leaving the
     * spinners at 0.
     */
    private void setKPIVals() {
        LOG.entering("setKPIVals");
        try {
            ((SpinnerNumberModel) slSpeedOfAnswer.getModel()).setValue(Integer.valueOf(initialDomainConfig.getSpeedOfAnswer()).intValue() / 1000);
            ((SpinnerNumberModel) slMinTimeOut.getModel()).setValue(Integer.valueOf(initialDomainConfig.getMinimumTime()).intValue() / 1000);
            checkBoxQCB.setSelected(initialDomainConfig.getQCBOption());
        } catch (XMLConfig.XMLConfigException e) {
            LOG.warn("", e);
        }
    }

    /**
     * Trusted IP tab, added only when permission 86 passes.
     */
    private JPanel createTrustedIPPanel() {
        LOG.entering("createTrustedIPPanel");
        TrustedIPPanelController controller = new TrustedIPPanelController(this, pdAdmin);
        JPanel panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        return panel;
    }

    /**
     * getSettings reads user name, password bytes and the two screen-pop flags from the snapshot.
     * On any failure it shows the error and returns settings with null credentials and both flags
     * false, so the tab still opens.
     */
    private AbstractTabController<?> createL360TabController() {
        LOG.entering("createL360TabController");
        L360TabController controller = new L360TabController(new L360TabCallback() {

            public L360Settings getSettings() {
                try {
                    String userName = initialDomainConfig.getL360Username();
                    byte[] password = initialDomainConfig.getL360Password();
                    boolean assignOnScreenPop = initialDomainConfig.getL360AssignOnScreenPop();
                    boolean reassignOnScreenPop = initialDomainConfig.getL360ReassignOnScreenPop();
                    return new L360Settings(userName, password, assignOnScreenPop, reassignOnScreenPop);
                } catch (Exception e) {
                    LOG.error("Error while loading Leads360 settings", e);
                    UIUtils.displayError(pdAdmin.getClientFrame(),
                            Strings.TEXT_LOAD_L360_SETTINGS,
                            e, false);
                    return new L360Settings(null, null, false, false);
                }
            }

            // Read-modify-write of the four values on a freshly fetched config.
            public void saveSettings(L360Settings settings) {
                try {
                    DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
                    localDomainConfig.setL360Username(settings.userName);
                    localDomainConfig.setL360Password(settings.password);
                    localDomainConfig.setL360AssignOnScreenPop(settings.assignOnScreenPop);
                    localDomainConfig.setL360ReassignOnScreenPop(settings.reassignOnScreenPop);
                    pdAdmin.setDomainSettings(localDomainConfig.getXML());
                } catch (Exception e) {
                    LOG.error("Error while saving Leads360 settings", e);
                    Utils.displayError(ConfigureDialog.this,
                            Strings.TEXT_SAVE_L360_SETTINGS,
                            e, false);
                }
            }
        });
        return controller;
    }

    /**
     * Same load and save pattern as the L360 tab, with six values. A load failure gives an
     * all-null, disabled settings object.
     */
    private AbstractTabController<?> createSalesforceTabController() {
        LOG.entering("createSalesforceTabController");
        SalesforceTabController controller = new SalesforceTabController(new SalesforceTabCallback() {

            public SalesforceSettings getSettings() {
                try {
                    String userName = initialDomainConfig.getSalesforceUsername();
                    byte[] password = initialDomainConfig.getSalesforcePassword();
                    byte[] securityToken = initialDomainConfig.getSalesforceSecurityToken();
                    byte[] consumerKey = initialDomainConfig.getSalesforceConsumerKey();
                    byte[] consumerSecret = initialDomainConfig.getSalesforceConsumerSecret();
                    boolean enabled = initialDomainConfig.getSalesforceEmailEnabled();
                    return new SalesforceSettings(enabled, userName, password, securityToken, consumerKey, consumerSecret);
                } catch (Exception e) {
                    LOG.error("Error while loading Salesforce settings", e);
                    UIUtils.displayError(pdAdmin.getClientFrame(),
                            Strings.TEXT_LOAD_SALESFORCE_SETTINGS,
                            e, false);
                    return new SalesforceSettings(false, null, null, null, null, null);
                }
            }

            // The setter order does not matter, because everything is sent together by the single
            // setDomainSettings call.
            public void saveSettings(SalesforceSettings settings) {
                try {
                    DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
                    localDomainConfig.setSalesforceUsername(settings.userName);
                    localDomainConfig.setSalesforcePassword(settings.password);
                    localDomainConfig.setSalesforceConsumerKey(settings.consumerKey);
                    localDomainConfig.setSalesforceConsumerSecret(settings.consumerSecret);
                    localDomainConfig.setSalesforceSecurityToken(settings.securityToken);
                    localDomainConfig.setSalesforceEmailEnabled(settings.enabled);
                    pdAdmin.setDomainSettings(localDomainConfig.getXML());
                } catch (Exception e) {
                    LOG.error("Error while saving Salesforce settings", e);
                    Utils.displayError(ConfigureDialog.this,
                            Strings.TEXT_SAVE_SALESFORCE_SETTINGS,
                            e, false);
                }
            }
        });
        return controller;
    }

    /**
     * The title sits in row 0 and the description in row 1. Each helper call then increments
     * gridy, so the six duration rows fill rows 2 to 7 in the order written.
     */
    private JPanel createProductivityExceptionsPanel() {
        LOG.entering("createNegativeAgentBehaviourPanel");

        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.gridwidth = 2;
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        TitledLinePane title = new TitledLinePane(com.syratec.constants.client.admin.UIConstants.LABEL_APE_PARAMETERS, Color.BLACK);
        panel.add(title, c);

        c.gridy++;
        c.ipady = 10;
        JTextArea textArea = UIUtils.createTextArea();
        textArea.setText(com.syratec.constants.client.admin.UIConstants.LABEL_APE_PARAMETERS_DESCRIPTION);
        textArea.setBackground(null);
        textArea.setFont(panel.getFont());
        panel.add(textArea, c);

        c.gridwidth = 1;
        c.ipady = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;

        // The last argument picks the calendar field that UIUtils adjusts when the spinner gains
        // focus: minutes for long durations and seconds for short ones.
        longCallDuration = aPEPanelAddTimeSpinner(panel, Strings.TEXT_LONG_CALL_DURATION, c, Calendar.MINUTE);
        shortCallDuration = aPEPanelAddTimeSpinner(panel, Strings.TEXT_SHORT_CALL_DURATION, c, Calendar.SECOND);
        longACWTime = aPEPanelAddTimeSpinner(panel, Strings.TEXT_LONG_ACW_TIME, c, Calendar.MINUTE);
        shortACWTime = aPEPanelAddTimeSpinner(panel, Strings.TEXT_SHORT_ACW_TIME, c, Calendar.SECOND);
        longHoldDuration = aPEPanelAddTimeSpinner(panel, Strings.TEXT_LONG_HOLD_DURATION, c, Calendar.SECOND);
        longParkDuration = aPEPanelAddTimeSpinner(panel, Strings.TEXT_LONG_PARK_DURATION, c, Calendar.MINUTE);

        // Loaded only after all six spinners are assigned, because loadAPEParameters writes to
        // each of them.
        loadAPEParameters();
        return panel;
    }

    /**
     * Adds one label and HH:MM:SS duration spinner row. It mutates the caller's constraints,
     * advancing gridy by one and leaving gridx at 1.
     */
    private static JSpinner aPEPanelAddTimeSpinner(JPanel panel, String labelText, GridBagConstraints c, int focusField) {
        JLabel label = new JLabel(Translator.label(labelText));
        label.setPreferredSize(UIConstants.LABEL_DIMENSION);
        JSpinner spinner = UIUtils.createDurationSpinner_HH_MM_SS(false);
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(spinner, focusField);
        c.gridy++;
        c.gridx = 0;
        panel.add(label, c);
        c.gridx++;
        panel.add(spinner, c);
        return spinner;
    }

    /**
     * Asks the controllers in a fixed order. The first one that refuses has its tab selected and
     * closing stops. The export controller's close runs only when all of them agree.
     */
    @VisibleForTesting
    protected boolean canClose() {
        if (!exportTabController.canClose()) {
            tabPane.setSelectedIndex(tabPane.indexOfTab(exportTabController.getTitle()));
            return false;
        }

        if (!dialingRulesController.canClose()) {
            tabPane.setSelectedIndex(tabPane.indexOfTab(Strings.CAPTION_DIALING_RULES));
            return false;
        }

        if (!authProfileTabController.canClose()) {
            tabPane.setSelectedIndex(tabPane.indexOfTab(Strings.CAPTION_AUTH_PROFILES));
            return false;
        }

        if (!samlController.canClose()) {
            tabPane.setSelectedIndex(tabPane.indexOfTab(Strings.CAPTION_SAML_CONFIGURATION));
            return false;
        }
        
        if (!domainScheduleController.canClose()) {
            tabPane.setSelectedIndex(tabPane.indexOfTab(Strings.TEXT_SCHEDULES));
            return false;
        }

        // Closing the export controller happens only on the path where the dialog will really be
        // disposed.
        exportTabController.close();
        return true;
    }

    /**
     * All close paths come here, through the Exit button and through DISPOSE_ON_CLOSE. When
     * canClose refuses, the window stays open and no windowClosed listeners run, so the lock and
     * subscriptions are kept.
     */
    @Override
    public void dispose() {
        if(canClose()) {
            super.dispose();
        }
    }

    /**
     * Builds the outbound lines tab: a total-lines label, the auto calls threshold spinner with a
     * live count of the lines it allows, and a Save button.
     */
    private JPanel createOutboundLinesPanel() {
        LOG.entering("createOutboundLinesPanel");
        JPanel outboundLinesPanel = new JPanel(new BorderLayout());
        outboundLinesPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        JPanel parametersPanel = new JPanel(new GridBagLayout());
        // to set common width of the labels
        Dimension largeLabelsDimension = new Dimension(UIConstants.LABEL_DIMENSION);
        largeLabelsDimension.height = (int) (largeLabelsDimension.height * 1.5);
        // The auto calls label is 2.8 times the standard width and 1.5 times its height.
        largeLabelsDimension.width = (int) (largeLabelsDimension.width * 2.8);

        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveOutboundLines();
            }
        });
        sbuttonPanel.add(button);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_OUTBOUND_LINES_UTILIZATION, Color.BLACK), c);
        JPanel outboundLinesUtilizationPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 1.0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.EAST;
        c2.insets = UIConstants.SMALL_INSETS;
        // Shows 0 until loadOutboundLines fills in the real total.
        maxOutboundLinesLabel = new JLabel(MessageFormat.format(Strings.LABEL_TOTAL_NUMBER_OF_OUTBOUND_LINES, Integer.valueOf(0) ));
        maxOutboundLinesLabel.setPreferredSize(UIConstants.LABEL_DIMENSION);
        outboundLinesUtilizationPanel.add(maxOutboundLinesLabel, c2);
        c2.gridx = 0;
        c2.gridy++;
        c2.weightx = 1.0;
        JLabel maxAutoCallsLabel = new JLabel(Strings.LABEL_MAX_AUTO_CALLS);
        maxAutoCallsLabel.setPreferredSize(largeLabelsDimension);
        outboundLinesUtilizationPanel.add(maxAutoCallsLabel, c2);
        JPanel autoCallsSpinnerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c3 = new GridBagConstraints();
        c3.gridx = 0;
        c3.gridy = 0;
        c3.weightx = 0.0;
        c3.fill = GridBagConstraints.NONE;
        c3.ipadx = 20; // space for 2 digits for faster spinner input
        c3.insets = new Insets(0, 0, 0, 5);
        // Threshold percentage from 25 to 100, starting at 100.
        autoCallsThreshold = new JSpinner(new SpinnerNumberModel(100, 25, 100, 1));
        autoCallsThreshold.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // The null check covers the window before loading and the case where loading
                // failed. Otherwise a temporary config with the spinner's threshold is built so
                // DomainConfigUtils can recompute the line count shown next to it.
                if (outboundCallsConfig != null) {
                    OutboundCallsConfig newOutboundCallsConfig = new OutboundCallsConfig(
                            outboundCallsConfig.getMaxOutboundCalls(), (Integer) autoCallsThreshold.getValue(),
                            outboundCallsConfig.getAutoCallsAllowed());
                    int autoLinesNumber = DomainConfigUtils.calcOutboundLinesThreshold(newOutboundCallsConfig);
                    autoLinesLabel.setText(MessageFormat.format(Strings.TEXT_AMOUNT_OF_LINES, Integer.valueOf(autoLinesNumber)));
                }
            }
        });
        // Same commit-on-valid-edit setup as the inbound threshold, so the line count updates
        // while the user types.
        UIUtils.setSpinnerAllowsInvalidInput(autoCallsThreshold, false);
        JFormattedTextField ftField = ((JSpinner.DefaultEditor)autoCallsThreshold.getEditor()).getTextField();
        DefaultFormatter formatter = (DefaultFormatter)((DefaultFormatterFactory)ftField.getFormatterFactory()).getDefaultFormatter();
        formatter.setCommitsOnValidEdit(true);
        autoCallsSpinnerPanel.add(autoCallsThreshold, c3);
        c3.ipadx = 0; // remove space for 2 digits
        c3.insets = new Insets(0, 0, 0, 0);
        c3.gridx++;
        c3.weightx = 1.0;
        c3.anchor = GridBagConstraints.WEST;
        autoLinesLabel = new JLabel(MessageFormat.format(Strings.TEXT_AMOUNT_OF_LINES, Integer.valueOf(0)));
        autoCallsSpinnerPanel.add(autoLinesLabel, c3);
        c2.gridx++;
        c2.weightx = 10.0;
        outboundLinesUtilizationPanel.add(autoCallsSpinnerPanel, c2);

        // outbound lines utilization
        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(outboundLinesUtilizationPanel, c);
        // end outbound lines utilization

        c.gridy++;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        parametersPanel.add(sbuttonPanel, c);
        outboundLinesPanel.add(parametersPanel, BorderLayout.CENTER);
        // Runs after all the labels and the spinner exist, because it writes to them.
        loadOutboundLines();
        return outboundLinesPanel;
    }

    /**
     * Sets outboundCallsConfig first, so the setValue below fires the change listener with a
     * non-null config and the line count is recomputed from the domain's stored threshold.
     */
    private void loadOutboundLines() {
        LOG.entering("loadOutboundLines");
        try {
            outboundCallsConfig = pdAdmin.getOutboundCallsConfig();
            maxOutboundLinesLabel.setText(MessageFormat.format(Strings.LABEL_TOTAL_NUMBER_OF_OUTBOUND_LINES, Integer.valueOf(outboundCallsConfig.getMaxOutboundCalls())));
            int autoLinesNumber = DomainConfigUtils.calcOutboundLinesThreshold(outboundCallsConfig);
            // This first count uses the threshold inside outboundCallsConfig. The spinner update
            // below may replace it with one based on the domain config's threshold.
            autoLinesLabel.setText(MessageFormat.format(Strings.TEXT_AMOUNT_OF_LINES, Integer.valueOf(autoLinesNumber)));
            ((SpinnerNumberModel)autoCallsThreshold.getModel()).setValue(Integer.valueOf(initialDomainConfig.getAutoCallsThreshold()));
            // The spinner stays enabled only when DomainConfigUtils reports that auto calls are
            // enabled. On any load error it is disabled too.
            if (!DomainConfigUtils.isAutoCallsEnabled(outboundCallsConfig)) {
                autoCallsThreshold.setEnabled(false);
            }
        } catch (Exception e) {
            LOG.warn("Exception occured while loading outbound lines", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    MessageConstants.MSG_LOAD_OUTBOUND_LINES_SETTINGS,
                    e.getMessage(),
                    false,
                    false);
            autoCallsThreshold.setEnabled(false);
        }
    }

    /**
     * Read-modify-write of the auto calls threshold alone.
     */
    private void saveOutboundLines() {
        LOG.entering("saveOutboundLines");
        try {
            DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
            localDomainConfig.setAutoCallsThreshold((Integer) autoCallsThreshold.getValue());
            pdAdmin.setDomainSettings(localDomainConfig.getXML());
        } catch (Exception e) {
            LOG.error("Exception occured while saving outbound lines", e);
            UIUtils.displayError(
                    pdAdmin.getClientFrame(),
                    MessageConstants.MSG_SAVE_OUTBOUND_LINES_SETTINGS,
                    e.getMessage(),
                    false,
                    false);
        }
    }

    /**
     * Builds the account tab from the snapshot. A missing config is replaced with five empty
     * strings, so the text fields always get non-null text.
     */
    private JPanel createLivePersonAccountPanel() {
        LOG.entering("createLivePersonAccountPanel");
        LivePersonAccountConfig config = initialDomainConfig.getLivePersonAccountConfig();
        if (config == null) {
            config = new LivePersonAccountConfig("", "", "", "", "");
        }

        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        c.gridwidth = 1;

        c.insets = UIConstants.FIRST_INSETS;
        panel.add(new JLabel(Translator.label("Live Person Account Id")), c);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        final JTextField tfAccountId;
        panel.add(tfAccountId = new JTextField(config.getAccountId()), c);

        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = UIConstants.FIRST_INSETS;
        panel.add(new JLabel(Translator.label("Application Key")), c);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        final JTextField tfAppKey;
        panel.add(tfAppKey = new JTextField(config.getAppKey()), c);

        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label("Application Secret")), c);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        final JTextField tfAppSecret;
        panel.add(tfAppSecret = new JTextField(config.getAppSecret()), c);

        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = UIConstants.FIRST_INSETS;
        panel.add(new JLabel(Translator.label("Access Token")), c);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        final JTextField tfAccessToken;
        panel.add(tfAccessToken = new JTextField(config.getAccessToken()), c);

        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = UIConstants.FIRST_INSETS;
        panel.add(new JLabel(Translator.label("Access Token Secret")), c);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        final JTextField tfAccessTokenSecret;
        panel.add(tfAccessTokenSecret = new JTextField(config.getAccessTokenSecret()), c);
        c.weighty = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(), c);


        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {

            // Builds a new account config from the five text fields as typed and saves it by
            // read-modify-write on a fresh domain config.
            public void actionPerformed(ActionEvent evt) {
                try {
                    String accountId = tfAccountId.getText();
                    String appKey = tfAppKey.getText();
                    String appSecret = tfAppSecret.getText();
                    String accessToken = tfAccessToken.getText();
                    String accessTokenSecret = tfAccessTokenSecret.getText();
                    LivePersonAccountConfig config = new LivePersonAccountConfig(accountId, appKey, appSecret, accessToken, accessTokenSecret);
                    DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
                    localDomainConfig.setLivePersonAccountConfig(config);
                    pdAdmin.setDomainSettings(localDomainConfig.getXML());
                } catch (Exception e) {
                    LOG.error("Exception occured while saving outbound lines", e);
                    UIUtils.displayError(
                        pdAdmin.getClientFrame(),
                        Strings.TEXT_SAVE_LIVE_PERSON_ACCOUNT,
                        e.getMessage(),
                        false,
                        false);
                }
            }
        });
        panel.add(button, c);
        loadLivePersonAccountParams();
        return panel;
    }

    private void loadLivePersonAccountParams() {
        LOG.entering("loadLivePersonAccountParam");
    }

    /**
     * Connects the ANI group tab to the administrator. Each callback catches its own failure and
     * shows it. The value returned on failure differs from callback to callback, and the tab must
     * handle those values.
     */
    private AbstractTabController<?> createANIGroupTabController() {
        LOG.entering("createANIGroupTabController");

        ANIGroupTabController controller = new ANIGroupTabController(new ANIGroupTabCallback() {

            // On failure it returns the defaults the tab passed in, so the caller always gets
            // settings back.
            public DomainAniGroupSettings getSettings(DomainAniGroupSettings defaultSettings) {
                LOG.entering("getSettings");
                DomainAniGroupSettings settings = defaultSettings;
                try {
                    settings = pdAdmin.getDomainAniGroupSettings();
                } catch (Exception e) {
                    LOG.warn("Exception occured while loading ANI Group settings", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_LOAD_ANI_PARAMETERS,
                            e.getMessage(),
                            false,
                            false);
                }
                return settings;
            }

            public void saveSettings(DomainAniGroupSettings settings) {
                LOG.entering("saveSettings");
                try {
                    pdAdmin.setDomainAniGroupSettings(settings);
                } catch (Exception e) {
                    LOG.error("Exception occured while saving ANI Groups settings", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_SAVE_ANI_PARAMETERS,
                            e.getMessage(),
                            false,
                            false);
                }
            }

            // Returns null when loading the associations fails.
            public Collection<LocalANIValue> getANIGroupAssociations(Long id) {
                LOG.entering("getANIGroupAssociation");
                Collection<LocalANIValue> aniAssociations = null;
                try {
                    aniAssociations = pdAdmin.getANIAssociations(id);
                } catch (Exception e) {
                    LOG.error("Exception occured while loading ANI Associations", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_LOAD_ANI_ASSOCIATIONS,
                            e.getMessage(),
                            false,
                            false);
                }
                return aniAssociations;
            }

            // Returns an empty list instead of null when loading fails.
            public Collection<ANIGroupValue> getANIGroups() {
                LOG.entering("getANIGroups");
                Collection<ANIGroupValue> aniGroupValueList = new ArrayList<ANIGroupValue>();
                try {
                    aniGroupValueList = pdAdmin.getANIGroups();
                } catch (Exception e) {
                    LOG.error("Exception occured while loading ANI Groups", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_LOAD_ANI_GROUPS,
                            e.getMessage(),
                            false,
                            false);
                }
                return aniGroupValueList;
            }

            // Returns null when the server call fails, and the created group otherwise.
            public ANIGroupValue createANIGroup(ANIGroupValue aniGroupValue) {
                ANIGroupValue createdAniGroupValue = null;
                try {
                    createdAniGroupValue = pdAdmin.createANIGroup(aniGroupValue);
                } catch (Exception e) {
                    LOG.error("Exception occured while creating ANI Group", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_ADD_ANI_GROUPS,
                            e.getMessage(),
                            false,
                            false);
                }
                return createdAniGroupValue;

            }

            // Returns true only on success. A group in use shows that exception's own message, and
            // a group used in customer settings shows a message naming the group. Other errors get
            // the generic error dialog.
            public boolean removeANIGroup(Long id, String name) {
                try {
                    pdAdmin.removeANIGroup(id);
                    return true;
                } catch (RemovingObjectIsInUseException roe) {
                    Five9OptionPane.showWarningDialog(ConfigureDialog.this, roe.getMessage());
                } catch (RemovingAniGroupIsInCustomerSettingsException e) {
                    Five9OptionPane.showWarningDialog(
                        ConfigureDialog.this,
                        MessageFormat.format(MessageConstants.MSG_ANI_GROUP_IN_USE, name));
                } catch (Exception e) {
                    LOG.error("Exception occured while removing ANI Group", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_REMOVE_ANI_GROUPS,
                            e.getMessage(),
                            false,
                            false);
                }
                return false;
            }

            public boolean editANIGroup(ANIGroupValue aniGroupValue) {
                try {
                    pdAdmin.setANIGroup(aniGroupValue);
                    return true;
                } catch (Exception e) {
                    LOG.error("Exception occured while editing ANI Group", e);
                    UIUtils.displayError(
                            pdAdmin.getClientFrame(),
                            Strings.TEXT_EDIT_ANI_GROUPS,
                            e.getMessage(),
                            false,
                            false);
                }
                return false;
            }

            @Override
            public void showWarning(String msg) {
                Five9OptionPane.showWarningDialog(ConfigureDialog.this, msg);
            }

            @Override
            public ObjectStorage<DialProfileValue> getProfilesObjectStorage() {
                return pdAdmin.getObjectsCache().getProfiles();
            }
            // Removal is postponed: the listener is detached only when the dialog closes, not when
            // this method is called.
            @Override
            public void unsubscribe(final ObjectStorage<DialProfileValue> profileStorage, final ObjectStorageChangeListener<DialProfileValue> dialProfilesListener) {
                addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        profileStorage.removeChangeListener(dialProfilesListener);
                    }
                });
            }
        },pdAdmin.getPersonalInfo().getPhoneNumberFormat());
        return controller;
    }

    /**
     * The campaigns tab gets both the snapshot, through getInitialDomainConfig, and a freshly
     * fetched config, through getActualDomainConfig. It saves whatever config it builds, through
     * saveDomainConfig.
     */
    private TabController createCampaignsConfigTab() {
        final CampaignsConfigTabController campaignsConfigTab = new CampaignsConfigTabController(new CampaignsConfigTabCallback() {
            @Override
            public ObjectStorage<PDCampaignValue> getCampaigns() {
                return pdAdmin.getObjectsCache().getCampaigns();
            }

            @Override
            public DomainConfig getInitialDomainConfig() {
                return initialDomainConfig;
            }

            @Override
            public void saveDomainConfig(DomainConfig domainConfig) throws RemoteException, XMLConfig.XMLConfigException, PhoenixDomainConfigException {
                pdAdmin.setDomainSettings(domainConfig.getXML());
            }

            @Override
            public boolean isFreedomEnabled() {
                return pdAdmin.isFreedomEnabled();
            }

            @Override
            public GracefulAgentStateTransitionSettings getGracefulAgentStateTransitionSettings() {
                return pdAdmin.getGracefulAgentStateTransitionSettings();
            }

            @Override
            public void setGracefulAgentStateTransitionSettings(GracefulAgentStateTransitionSettings gracefulAgentStateTransitionSettings) throws GracefulAgentStateTransitionTimeoutOutOfRangeException {
                pdAdmin.setGracefulAgentStateTransitionSettings(gracefulAgentStateTransitionSettings);
            }

            @Override
            public OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings() {
                return pdAdmin.getOutboundCampaignPrioritizationSettings();
            }

            @Override
            public void setOutboundCampaignPrioritizationSettings(OutboundCampaignPrioritizationSettings settings) {
                pdAdmin.setOutboundCampaignPrioritizationSettings(settings);
            }

            @Override
            public DomainConfig getActualDomainConfig() {
                return pdAdmin.getDomainConfig();
            }
        });
        // The tab's subscriptions are released when the window closes, which only happens after
        // canClose allows it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                campaignsConfigTab.unsubscribe();
            }
        });
        return campaignsConfigTab;
    }

    /**
     * Builds the auth profile tab from a cached service, a factory for message consumers and admin
     * info. It is stored in a field for canClose and subscribed to the shared auth profile storage
     * until the window closes.
     */
    private AbstractTabController<?> createAuthProfilesTabController() {
        LOG.entering("createAuthProfilesTabController");
        AuthProfileService authProfileService = AdminAuthProfileServiceFactory.createCached(pdAdmin);
        MessageConsumerFactory messageConsumerFactory = new AuthProfileMessageConsumerFactory(pdAdmin);
        AdminInfo adminInfo = AdminInfo.createFrom(pdAdmin);

        authProfileTabController = AuthProfileTabController.create(authProfileService, messageConsumerFactory, adminInfo);
        authProfileTabController.subscribe(pdAdmin.getObjectsCache().getAuthProfiles());
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                authProfileTabController.unsubscribe(pdAdmin.getObjectsCache().getAuthProfiles());
            }
        });
        return authProfileTabController;
    }

    /**
     * Creates a new consumer, with a new AdminComponentSupplier, on every call. Test results and
     * service results get different consumers.
     */
    private static class AuthProfileMessageConsumerFactory implements MessageConsumerFactory {
        private final CCAdministrator admin;

        private AuthProfileMessageConsumerFactory(CCAdministrator admin) {
            this.admin = admin;
        }

        @Override
        public MessageConsumer createTestMessageConsumer() {
            return new AuthProfileTestMessageConsumer(new AdminComponentSupplier(admin));
        }

        @Override
        public MessageConsumer createServiceMessageConsumer() {
            return new AuthProfileServiceMessageConsumer(new AdminComponentSupplier(admin));
        }

    }


    /**
     * Picks the parent for message dialogs: the event source when it is a Swing component,
     * otherwise the client frame.
     */
    public static class AdminComponentSupplier implements ComponentSupplier {

        private final CCAdministrator admin;

        private AdminComponentSupplier(CCAdministrator admin) {
            this.admin = admin;
        }

        @Override
        public Component getComponentForSource(Object source) {
            if (source instanceof Component) {
                return (Component) source;
            }
            return admin.getClientFrame();
        }
    }

    /**
     * Reports the result of testing an auth profile. On success it offers to copy the result text
     * to the system clipboard.
     */
    private static class AuthProfileTestMessageConsumer implements MessageConsumer {
        private final ComponentSupplier componentSupplier;

        private AuthProfileTestMessageConsumer(ComponentSupplier componentSupplier) {
            this.componentSupplier = componentSupplier;
        }

        @Override
        public void onSuccess(Object source, String operation, String message) {
            final Component component = componentSupplier.getComponentForSource(source);
            Object[] options = {
                AuthProfileMessages.Operation.copyToClipboard(),
                AuthProfileMessages.Operation.close()
            };
            int result = JOptionPane.showOptionDialog(
                component,
                AuthProfileMessages.Operation.success(),
                operation,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,
                options,
                null
            );
            // showOptionDialog returns the index of the chosen option, and OK_OPTION equals 0, so
            // only the first button, copy to clipboard, copies. Close returns 1, and closing the
            // window returns CLOSED_OPTION (-1).
            if (result == JOptionPane.OK_OPTION) {
                Transferable stringSelection = new StringSelection(message);
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipboard.setContents(stringSelection, null);
            }
        }

        /**
         * Logs the failure, then shows the translated error parented to the component chosen for
         * the source.
         */
        @Override
        public void onError(Object source, String operation, Exception error) {
            LOG.error("Exception occurred while " + operation, error);
            UIUtils.displayError(componentSupplier.getComponentForSource(source), operation, ExceptionsTranslator.translate(error),
                    false);
        }

    }

    /**
     * Reports the results of auth profile service operations. On errors it gives special handling
     * to a profile that is still in use.
     */
    private static class AuthProfileServiceMessageConsumer implements MessageConsumer {
        private final ComponentSupplier componentSupplier;

        private AuthProfileServiceMessageConsumer(ComponentSupplier componentSupplier) {
            this.componentSupplier = componentSupplier;
        }

        @Override
        public void onSuccess(Object source, String operation, String message) {
            Component component = componentSupplier.getComponentForSource(source);
            // Messages wider than half the screen go into a scrollable dialog. Shorter ones use a
            // plain information dialog.
            if (UIUtils.isTextWidthMoreThanHalfScreenSize(component, message)) {
                UIUtils.showScrollableMessage(
                    component,
                    operation,
                    message
                );
            } else {
                JOptionPane.showMessageDialog(component, message, operation, JOptionPane.INFORMATION_MESSAGE);
            }
        }

        @Override
        public void onError(Object source, String operation, Exception error) {
            LOG.error("Exception occurred while " + operation, error);
            final Component component = componentSupplier.getComponentForSource(source);
            // Validation errors are dispatched through the visitor. Only the in-use case gets the
            // owner list dialog, and every other validation error, like any non-validation error,
            // gets the translated error dialog.
            if (error instanceof AuthProfileValidationException) {
                AuthProfileValidationException validationException = CastUtils.<AuthProfileValidationException>cast(error);
                validationException.visit(new AuthProfileValidationExceptionVisitorAdapter() {
                    // Looks up the profile and the storage holding its owners in the global
                    // objects cache, then lists the owners by name.
                    public void accept(AuthProfileValidationException.AuthProfileIsInUseException e) {
                        AdminObjectsCache objectsCache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
                        AuthProfileValue authProfileValue = objectsCache.getAuthProfiles().findById(e.getProfileId());
                        final ObjectStorage<? extends NamedIdObject<Long>> ownerStorage = objectsCache.getStorage(e.getOwnerObjectType());
                        String ownerTypeName = e.getOwnerObjectType().getName();
                        showAuthProfileInUseDialog(component, authProfileValue, ownerTypeName, e.getOwnerObjectIds(), ownerStorage);
                    }

                    protected void handleByDefault(AuthProfileValidationException e) {
                        UIUtils.displayError(component, operation, ExceptionsTranslator.translate(error), false);
                    }
                });
            } else {
                UIUtils.displayError(component, operation, ExceptionsTranslator.translate(error), false);
            }
        }

        /**
         * Package-private and static so it can be called without a consumer instance. It shows a
         * warning with the wrapped title above a scrollable list of the owners.
         */
        static void showAuthProfileInUseDialog(
            Component component,
            AuthProfileValue authProfileValue,
            String ownerTypeName,
            Collection<Long> ownerObjectIds,
            ObjectStorage<? extends NamedIdObject<Long>> ownerStorage
        ) {
            JScrollPane scrollPane = UIUtils.createScrollPane(createAuthProfileOwnerList(ownerObjectIds, ownerStorage));

            final String title = AuthProfileMessages.Service.authProfileInUseBy(authProfileValue.getName(), ownerTypeName);
            // JOptionPane displays each element of an Object[] message in turn, so the text
            // appears above the list.
            Object[] message = new Object[] {StrUtils.wrapText(title), scrollPane};
            JOptionPane.showMessageDialog(component, message, com.syratec.constants.client.admin.UIConstants.TITLE_WARNING,
                JOptionPane.WARNING_MESSAGE);
        }

        /**
         * Each owner id becomes a name and id entry, with the name looked up in the owner's
         * storage. The entries keep the iteration order of the collection.
         */
        private static JList createAuthProfileOwnerList(Collection<Long> ownerObjectIds, ObjectStorage<? extends NamedIdObject<Long>> ownerStorage) {
            NamedValueListModel<AuthProfileOwnerModel> model = new NamedValueListModel<>();
            for (Long ownerId : ownerObjectIds) {
                model.addElement(AuthProfileOwnerModel.create(ownerStorage.getName(ownerId), ownerId));
            }
            JList ownerList = UIUtils.createList(model);
            ownerList.setCellRenderer(new NamedObjectCellRenderer());
            return ownerList;
        }

        /**
         * Lombok generates getters, which implement NamedIdObject, plus equals, hashCode and
         * toString. It also generates a static create(name, id) factory whose parameters follow
         * the field order.
         */
        @Data
        @RequiredArgsConstructor(staticName = "create")
        private static final class AuthProfileOwnerModel implements NamedIdObject<Long> {
            private final String name;
            private final Long id;
        }
    }

    /**
     * Static and test-visible. A RemoteException while fetching the blacklist gives an empty
     * model, so the panel still builds. The controller needs the panel and the panel needs the
     * controller, so the panel is created first and the controller attached afterwards.
     */
    @VisibleForTesting
    static JPanel createPasswordBlacklistPanel(CCAdministrator admin) {
        PasswordBlacklistModel passwordBlacklistModel;
        try {
            passwordBlacklistModel = new PasswordBlacklistModel(admin.getPasswordBlacklist());
        } catch (RemoteException e) {
            LOG.error("Error retrieving password blacklist", e);
            passwordBlacklistModel = new PasswordBlacklistModel(Collections.<com.syratec.inf.interfaces.BlacklistedPasswordValue>emptyList());
        }
        PasswordBlacklistPanel panel = new PasswordBlacklistPanel(passwordBlacklistModel);
        panel.setController(new PasswordBlacklistController(panel, passwordBlacklistModel, admin));

        PhoenixDomainInfo phxDomainInfo = admin.getPhoenixDomainInfo();
        // Uses the same disable rule as the password policies tab in createTabbedPane.
        if (phxDomainInfo.isMigrated() || phxDomainInfo.isPwdPolicyManagementDisabledInClassicAdmin()) {
            UIUtils.enableWithChildren(panel, false, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
        }
        return panel;
    }

    /**
     * Maps the source of a message to the component that dialogs are parented to. It is
     * implemented by AdminComponentSupplier.
     */
    private interface ComponentSupplier {
        Component getComponentForSource(Object source);
    }
}
