/*
 * Creates or edits one user in a tabbed admin dialog that extends ItemDialog. The constructor
 * keeps two views of the user: oldUser, a serialized copy used as the baseline for comparisons,
 * and lwtUser, the working value that the tabs edit directly. It then builds the tabs and fills
 * their controls from lwtUser. On apply, beforeApply validates a further copy, writes the control
 * values into it and makes it the new lwtUser; doApply uploads the avatar, saves the user through
 * EditUserProcessor, then stores canned reports, the SAML federation id and the screen-recording
 * identifier. Permission checkboxes, the roles tab and the screen-recording models all write into
 * one shared flag array held by userProperties, and cache and notificator listeners keep the
 * dialog in step with outside changes until the window closes.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.CallbackValue;
import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.FederationIdAlreadyExistsException;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.interfaces.SkillAttributes;
import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserLockoutStateValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.interfaces.VCCServerRuntimeException;
import com.syratec.cc.interfaces.VerintPackagesException;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.NamedIdControls;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.RecordingTable;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.admin.GreetingController;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.admin.nice.NiceFeatureController;
import com.syratec.cc.ui.admin.nice.NiceFeatureModelImpl;
import com.syratec.cc.ui.admin.nice.NiceTranslator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.node.userprofile.RoleTabController;
import com.syratec.cc.ui.admin.node.userprofile.UserPermissionDescription;
import com.syratec.cc.ui.admin.node.userprofile.UserPermissionModel;
import com.syratec.cc.ui.admin.node.userprofile.UserRole;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.admin.reports.CannedReportsController;
import com.syratec.cc.ui.admin.reports.CannedReportsModel;
import com.syratec.cc.ui.admin.scc.MediaController;
import com.syratec.cc.ui.admin.scc.MediaModel;
import com.syratec.cc.ui.admin.verint.VerintFeatureController;
import com.syratec.cc.ui.admin.verint.VerintFeatureModel;
import com.syratec.cc.ui.admin.verint.VerintFeatureModelInterface;
import com.syratec.cc.ui.admin.verint.VerintPackagesFeatureController;
import com.syratec.cc.ui.admin.verint.VerintPackagesFeatureModel;
import com.syratec.cc.ui.common.CallbacksController;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.common.RecordingsController;
import com.syratec.cc.ui.common.RecordingsPanel;
import com.syratec.cc.ui.common.Storage;
import com.syratec.cc.ui.common.StorageImpl;
import com.syratec.cc.ui.common.UserItem;
import com.syratec.cc.ui.common.UserLevelTable;
import com.syratec.cc.ui.common.pwdpolicy.PwdChangeCause;
import com.syratec.cc.ui.common.pwdpolicy.PwdDialog;
import com.syratec.cc.ui.common.vm.UserVMPanel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.SimpleCallbacksModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailException;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.cc.vm.common.VoicemailNotFoundException;
import com.syratec.constants.client.UIConstants;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.db.DatabaseException;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.inf.SecureValue;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.inf.interfaces.UserFormatter;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.UserPinUtils;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.nice.NiceValidations;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.CheckBoxGroup;
import com.syratec.ui.DatePanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.JFileFilter;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.TableBrowserAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FileUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.GUIDGenerator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.syratec.verint.VerintDuplicateIdentifierException;
import com.syratec.verint.VerintPackage;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.text.DateFormat;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Transformer;

/**
 * Mode, the two user values and the tab indices are shared state read by nearly every method, so
 * an order change in the constructor or in createTabbedPane can leave a field unset when the next
 * step reads it. Every server call goes through editUserProcessor or getCCAdministrator(); the
 * dialog holds no connection of its own.
 */
final class EditUserDialog extends ItemDialog {


    /** Максимальный размер файла для аватара - 500кБ */
    private final long MAX_AVATAR_FILE_SIZE = 1024 * 500;
    /**
     * Локальный размер label относительно общих настроек
     */
    private final Dimension LOCAL_LABEL_DIMENSION =  new Dimension(
            LABEL_DIMENSION.width + 20, LABEL_DIMENSION.height);

    /**
     * DLG_MODE_NEW hides the callbacks and recordings tabs, lets the user name be typed, keeps the
     * extension read-only, copies the e-mail into the user name and skips the profile-difference
     * prompts; updateUserParametersAfterSuccessfulSave switches to DLG_MODE_EDIT once the first
     * save succeeds.
     */
    public static enum DialogMode {DLG_MODE_NEW, DLG_MODE_EDIT};

    private static final Logger LOG = new Logger(EditUserDialog.class);
    /**
     * Preference namespace handed to UserVMPanel and RecordingsPanel so both panels store their
     * table settings under the same key.
     */
    private static final String PACKAGE_FOR_PREFS = "com.syratec.cc.ui.admin";

    /**
     * Index of the roles tab, taken from getTabCount() just before the tab is added; updateUI
     * disables the tab at this index for users in a profile.
     */
    private int roleTabId;
    /**
     * -1 until createTabbedPane adds the skills tab; the index is a position, so it stays valid
     * only as long as no tab is inserted before it.
     */
    private int skillsTabId = -1;
    /**
     * -1 means no canned reports tab. checkCannedReportsTab appends the tab when the Reporting
     * role appears and removes it by this index when the role goes, then resets the value to -1.
     */
    private int cannedReportsTabId = -1;
    private DialogMode mode;
    /**
     * Baseline of the user as last loaded or saved. Role novelty (UserRoleImpl.isNew), the
     * migration confirmations and the lost-skills warning all compare against it, so it is
     * recopied only after a successful save.
     */
    private UserValue oldUser;
    /**
     * Working user that the tabs edit in place: roles, skills, avatar id and password attribute
     * live here until beforeApply replaces it with the validated copy that doApply saves.
     */
    private UserValue lwtUser;
    /**
     * Single gateway for server work: saving, validation, custom resources, callbacks, recordings,
     * DNIS lists and screen-recording settings.
     */
    final EditUserProcessor editUserProcessor;

    /**
     * Medium-length date format in the default locale, used only by the start date spinner.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM);

    @VisibleForTesting
    JTabbedPane tabbedPane = null;
    private JTextField eMailField = null;
    private JTextField vmCcEmailField = null;
    private JTextField userNameField = null;
    /**
     * Holds the password as a SecureValue and knows whether it changed; doBeforeApply writes the
     * NewPassword attribute only when isChanged() reports true.
     */
    @VisibleForTesting
    PasswordModel passwordModel;
    /**
     * Shows only a placeholder, the text "password" for saved users or empty for new ones, and is
     * never editable; the real value arrives through PwdDialogCallback and stays in passwordModel.
     */
    private JTextField passwordField;
    private JTextField firstNameField = null;
    private JTextField lastNameField = null;
    private JTextField fullNameField = null;
    private JTextField extensionField = null;
    private JTextField phoneNumberField = null;
    private JTextField federationIdField = null;
    private JTextField unifiedIdField = null;
    private JTextField osLoginField = null;
    private DatePanel startDatePanel = null;
    /**
     * Shows lwtUser's skill levels; onUserGroupsListModified reloads it from lwtUser after every
     * add or remove, and level edits flow back through UserLevelTableCallback.setLevel.
     */
    private UserLevelTable<UserSkillLevelValue> userLevelTable ;

    private RoleTabController roleTabController;
    /**
     * Set in createRolesPanel; its listener calls updateUI on every role change, and updateActions
     * keeps Apply disabled while it holds no role.
     */
    private RolesModel rolesModel = null;

    /**
     * Domain voicemail-to-e-mail settings loaded in setVals; null when loading failed, which
     * silences the blank reply-to warning in doBeforeApply.
     */
    private DomainVM2EmailValue vm2EmailSettings;
    private ObjectEventListener skillEventListener;

    private final NiceFeatureModelImpl niceFeatureModel;
    private NiceFeatureController niceFeatureController;
    private Component niceTabComponent;

    private CannedReportsModel cannedReportsModel;
    private final UserPropertiesImpl userProperties;
    private final GreetingController greetingController;
    /**
     * One entry per permission checkbox, filled by appendPermissionDescriptions from the general,
     * voicemail and recordings panels and also handed to RoleTabController. createTabbedPane walks
     * it to wire each non-group checkbox to its flag, and getPermissionDescription looks
     * descriptions up by flag.
     */
    private final HashMap<UserPermissionDescription, CheckBoxGroup> permissionBoxes = new HashMap<>();

    /**
     * Both cache listeners are held in fields because the caches register them with
     * addWeakListener; the fields keep them reachable for the dialog's life and let windowClosed
     * remove the same instances.
     */
    private final ObjectStorageChangeListener<UserValue> userUpdateListener;
    private final ObjectStorageChangeListener<UserProfileFullValue> profileChangeListener;
    private JPanel skillButtonsPanel ;
    /**
     * Items are profile ids as Long, with null meaning no profile; doBeforeApply casts the
     * selection to Long, and updateUI resets the selection to lwtUser's stored profile key.
     */
    @VisibleForTesting
    JComboBox cbUserProfiles;
    private JComboBox cbTZ;
    /**
     * Stays -1 when the administrator can process neither SCC text nor video, in which case no
     * media tab exists and updateUI never touches this index.
     */
    private int mediaTabId = -1;
    private MediaModel mediaModel;
    /**
     * Image chosen in editAvatar and not yet uploaded; saveAvatar uploads it, and a successful
     * save or a vanished file sets it back to null.
     */
    private File avatar;
    /**
     * Mirrors federationIdField through a document listener, is loaded by loadSAMLSettings,
     * written back into the field by updateUI and sent to the server by saveSAMLSettings.
     */
    private String federationId;
    private JComboBox localeCombo;
    private JLabel lbDnis;
    /**
     * Holds master DNIS ids plus a leading null entry for no DNIS; the display text comes from the
     * getter installed in createDNISesCombo.
     */
    private JComboBox<Long> cbDnis;
    /**
     * True until the first refreshDNISesCombo call, which therefore selects lwtUser's stored DNIS
     * id; later refreshes keep whatever the combo shows.
     */
    private boolean firstDnisComboRefresh = true;
    /**
     * Last directory used for avatar files, persisted through WindowPersistence; it starts at the
     * first file system root returned by File.listRoots().
     */
    private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(), "loadImagesPath");

    /**
     * initVerint sets up at most one of the two screen-recording pairs:
     * verintFeatureController/verintFeatureModel or
     * verintPackagesFeatureController/verintPackagesFeatureModel; getVerintModel returns whichever
     * model exists.
     */
    @VisibleForTesting
    VerintFeatureController verintFeatureController = null;
    @VisibleForTesting
    VerintFeatureModel verintFeatureModel = null;

    @VisibleForTesting
    VerintPackagesFeatureController verintPackagesFeatureController = null;
    @VisibleForTesting
    VerintPackagesFeatureModel verintPackagesFeatureModel = null;

    private Component verintTabComponent = null;
    private MediaController mediaController;

    /**
     * Set only for the verintFeatureController tab; the packages tab is added without an index, so
     * updateVerintTabVisibility never disables it.
     */
    @VisibleForTesting
    int verintTabId = -1;
    private final UIUtilsCallback uiCallback;

    /**
     * Order matters: the copies and models must exist before init() builds the tabs, initVerint
     * must run before init() because createTabbedPane adds the screen-recording tab only when a
     * controller is already set, and setVals must follow init() because it fills the controls that
     * init() creates.
     */
    public EditUserDialog(final UserValue lwtUser, String title, DialogMode mode, EditUserProcessor editUserProcessor,
                          final CCAdministrator administrator, UIUtilsCallback uiCallback) {
        // The header shows the new-user caption in DLG_MODE_NEW and the user's name otherwise.
        super(NamedIdObject.Factory.create(lwtUser.getId(), getUIUserName(mode, lwtUser)), administrator);

        // The deep copy is taken before checkInitialValue alters lwtUser's SCC config, so oldUser
        // keeps the value exactly as it was passed in.
        oldUser = SerializableObject.copy(lwtUser);
        // checkInitialValue changes and returns the same object, so the caller's UserValue and
        // lwtUser start as one instance until beforeApply swaps in a copy.
        this.lwtUser = checkInitialValue(lwtUser);
        // Built from the config as adjusted by checkInitialValue: null when neither SCC text nor
        // video can be processed, otherwise a non-null config.
        this.mediaModel = new MediaModel(lwtUser.getSccConfig());

        this.editUserProcessor = editUserProcessor;
        this.mode = mode;

        // Starts from lwtUser's flag array; permission checkboxes, the roles tab and
        // doBeforeApplyVerint write into it, and doBeforeApply copies it back onto the saved user.
        userProperties = new UserPropertiesImpl(lwtUser.getFlags());
        greetingController = new GreetingController(new GreetingControllerCallbackImpl());

        // Seeded with the domain's licences, the user and its OS login; isNiceUser decides from
        // the licence list whether the related tab is built at all.
        niceFeatureModel = new NiceFeatureModelImpl(administrator.getNiceLicenseManager().getNiceLicenses(), lwtUser,
                lwtUser.getOsLogin());
        passwordModel = new PasswordModel();

        this.uiCallback = uiCallback;
        // Only UPDATE events that contain this user's id trigger a refresh.
        // EditUserDialog.this.lwtUser is read at event time because the field is reassigned after
        // each apply and refresh.
        userUpdateListener = SwingInvokerProxy.createProxy(
                new ObjectStorageChangeListener<UserValue>() {
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<UserValue> e) {
                        if (e.getAction() == ObjectStorageChangeEvent.Action.UPDATE &&
                                e.getIds().contains(EditUserDialog.this.lwtUser.getId())) {
                            updateNotLockedUserParameters();
                        }
                    }
                });
        editUserProcessor.getObjectsCache().getUsers().addWeakListener(userUpdateListener);

        // Fires only when a removed profile id matches the id selected in the combo; removal of
        // any other profile is ignored.
        profileChangeListener = SwingInvokerProxy.createProxy(
                new ObjectStorageChangeListener<UserProfileFullValue>() {
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<UserProfileFullValue> e) {
                        if (e.getAction() == ObjectStorageChangeEvent.Action.REMOVE &&
                                e.getIds().contains(cbUserProfiles.getSelectedItem())) {
                            userProfileRemoved();
                        }
                    }
                });
        editUserProcessor.getObjectsCache().getUserProfiles().addWeakListener(profileChangeListener);

        // Detaches everything registered in the constructor and in createMediaPanel so the caches
        // and media controller stop calling into a closed dialog; the skill notificator listener
        // is removed separately in onClosed.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                editUserProcessor.getObjectsCache().getUsers().removeWeakListener(userUpdateListener);
                editUserProcessor.getObjectsCache().getUserProfiles().removeWeakListener(profileChangeListener);
                greetingController.close();
                if (mediaController != null) {
                    mediaController.unsubscribe();
                }
            }
        });
        // The label dimension is an instance field, so under the Aqua look and feel labels in this
        // dialog end up LABEL_DIMENSION.width + 40 wide without changing the shared
        // LABEL_DIMENSION.
        if (UIUtils.isAQUA_LAF) {
            LOCAL_LABEL_DIMENSION.setSize(LOCAL_LABEL_DIMENSION.width+20, LOCAL_LABEL_DIMENSION.height);
        }

        initVerint();

        init();
        if(title != null) {
            setTitle(title);
        }
        setVals();
        // Registers loadPath with window persistence so the avatar directory chosen in editAvatar
        // is remembered across sessions.
        new WindowPersistence(this, "loadPath", new IPersistentItem[] {loadPath});
    }

    /**
     * Passes a null title, so the constructor keeps the title set by ItemDialog.
     */
    public EditUserDialog(UserValue lwtUser, DialogMode mode, EditUserProcessor editUserProcessor,
                          CCAdministrator administrator, UIUtilsCallback uiCallback) {
        this(lwtUser, null,mode, editUserProcessor, administrator, uiCallback);
    }

    /**
     * Aligns the user's SCC config with what the administrator can process: with neither SCC text
     * nor video any existing config is dropped; otherwise a missing config is replaced by a new
     * default SccUserConfigValue so the media tab always has a value to edit.
     */
    private UserValue checkInitialValue(UserValue value) {
        SccUserConfigValue sccConfig = value.getSccConfig();
        if (!canProcessSccText() && !canProcessVideo()) {
            if (sccConfig != null) {
                value.setSccConfig(null);
            }
        }
        else {
            if (sccConfig == null) {
                value.setSccConfig(new SccUserConfigValue());
            }
        }
        return value;
    }

    /**
     * Clears the selection first so the refilled combo does not keep the deleted id, then refills
     * it with the visible profiles. Without a profile the locale can be chosen again, and the
     * screen-recording model is told the user's own recording flag now applies.
     */
    private void userProfileRemoved() {
        cbUserProfiles.setSelectedItem(null);
        NamedIdControls.updateCombo(cbUserProfiles, AdminObjectUtils.getUserProfileStorage(),
                new Filter<UserProfileFullValue>() {
                    public boolean verify(UserProfileFullValue p) {
                        return AdminPermissionsUtils.isProfileVisible(p);
                    }
                }, true);
        if (localeCombo != null){
            localeCombo.setEnabled(true);
        }

        VerintFeatureModelInterface model = getVerintModel();
        if (model != null) {
            model.userProfileRemoved(getUserScreenRecordingEnabled());
        }
    }

    /**
     * Replaces lwtUser with the cache's current value after another client updated this user. Only
     * the Password attribute is carried over; other edits held on lwtUser are replaced, while text
     * fields keep their contents because updateUI does not refill them.
     */
    private void updateNotLockedUserParameters() {
        LOG.entering("updateNotLockedUserParameters");

        UserValue value =
                editUserProcessor.getObjectsCache().getUsers().findById(lwtUser.getId());

        // Flag 16's checkbox is resynced from the server value; the lookup depends on a
        // description with flag 16 having been registered when the general panel built its
        // permission checkboxes.
        boolean isSet = FlagsUtil.isSet(value.getFlags(), 16);
        UserPermissionDescription pd = getPermissionDescription(16);
        permissionBoxes.get(pd).getParent().setSelected(isSet);

        UserProfileKeyValue oldProfile = lwtUser.getUserProfileKey();
        UserProfileKeyValue newProfile = value.getUserProfileKey();
        // isEqual compares the two keys, so a change from none to a profile, from a profile to
        // none, or between profiles all count as a change.
        boolean profileChanged = !NamedIdObject.Factory.isEqual(oldProfile, newProfile);
        boolean profileAssigned = newProfile != null;
        // New users get no message, since their profile is being chosen in this same dialog.
        if (!DialogMode.DLG_MODE_NEW.equals(mode) && profileChanged) {
            String msg = MessageFormat.format(profileAssigned ? Messages.MSG_USER_WAS_MOVED_TO_USER_PROFILE : Messages.MSG_USER_WAS_MOVED_FROM_USER_PROFILE,
                                              value.getName(), profileAssigned ? newProfile.getName() : oldProfile.getName());

            Five9OptionPane.showMessageDialog(this, msg);
        }

        // The password entered through PwdDialog exists only on the local object, so it is read
        // before lwtUser is replaced and put back afterwards; otherwise a pending password change
        // would be lost.
        Object pwd = lwtUser.getAttribute("Password");
        lwtUser = value;

        // returns back unsaved password
        if (pwd != null) {
            lwtUser.setAttribute("Password", pwd);
        }

        // When the user left a profile, roles and flags are not reset here; updateUI then reflects
        // the refreshed lwtUser.
        if (profileAssigned) {
            updateRolesAndFlags(AdminObjectUtils.getUserProfileValue(newProfile.getId()), true);
        }

        updateUI();
    }

    /**
     * The focus request is queued so it runs after super.setVisible has shown the window;
     * requesting focus before that would have no effect.
     */
    public void setVisible(boolean b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                firstNameField.requestFocus();
            }
        });
        super.setVisible(b);
    }

    /**
     * Runs whether or not the save succeeded: DNIS assignments may have changed on the server, and
     * the lock banner is rebuilt from the server's current lockout state.
     */
    protected void afterApply(boolean success) {
        super.afterApply(success);
        editUserProcessor.requestDnisesRefresh();
        refreshLockedStateComponent();
    }

    /**
     * Works on a serialized copy so a failed check leaves lwtUser untouched; only after
     * doBeforeApply returns true does the copy become lwtUser for doApply to save.
     */
    protected boolean beforeApply() {
        LOG.entering("beforeApply");
        // Stopping an open cell editor commits a half-typed skill level through
        // UserLevelTableCallback.setLevel into lwtUser before the copy is taken; without it the
        // edit would be missing from what is saved.
        TableCellEditor cellEditor = userLevelTable.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
        UserValue copy = SerializableObject.copy(lwtUser);
        if (doBeforeApply(copy)) {
            lwtUser = copy; // передаем наверх копию которая мь сохранить, сам объект редактируемый не меняем
            return true;
        }
        return false;
    }

    /**
     * Applies a profile's roles and flags to the dialog but keeps the user's own value for each
     * index in USER_INDIVIDUAL_FLAGS. For example, if the profile has flag f false and the user
     * has it true, and f is an individual flag, the result keeps true. With a null profile only
     * the permission checkboxes and the screen-recording model are refreshed.
     */
    private void updateRolesAndFlags(UserProfileFullValue profile, boolean notifyListeners) {
        if (profile != null) {
            rolesModel.updateRoles(profile.getRoles().toArray(new RoleValue[0]), notifyListeners);

            // we should not update user individual flags from profile
            boolean[] flags = profile.getFlags();
            boolean[] userFlagsBefore = userProperties.getFlags();
            for (int flagId: UserAttributes.USER_INDIVIDUAL_FLAGS) {
                flags[flagId] = userFlagsBefore[flagId];
            }

            userProperties.setFlags(flags);
        }
        // Runs even for a null profile so the role tab's checkboxes show the current flags.
        roleTabController.updatePermissions();
        VerintFeatureModelInterface model = getVerintModel();
        if (model != null) {
            model.userProfileAssigned(loadVerintProfile(profile), getUserScreenRecordingEnabled(), hasAgentRole());
        }
    }

    /**
     * Returns true at once when no screen-recording model exists. With screen recording enabled,
     * an empty or badly formatted identifier blocks apply and switches to the tab. It runs before
     * doBeforeApply copies the flag array, so flags 168 and 172 set here reach the saved user.
     */
    @VisibleForTesting
    boolean doBeforeApplyVerint(UserValue copy, Long newProfileId) {
        VerintFeatureModelInterface model = getVerintModel();
        if (model == null) {
            return true;
        }
        if (model.isScreenRecordingEnabled()) {
            if (StrUtils.isEmpty(model.getScreenRecordingIdent())) {
                uiCallback.showWarningDialog(this, Messages.ERR_VERINT_IDENT_CANT_BE_EMPTY);
                tabbedPane.setSelectedComponent(verintTabComponent);
                return false;
            } else if (!VerintFeatureController.isCorrectIdentifierFormat(model.getScreenRecordingIdent())) {
                uiCallback.showWarningDialog(this, Messages.ERR_VERINT_INCORRECT_OS_LOGIN_FORMAT);
                tabbedPane.setSelectedComponent(verintTabComponent);
                return false;
            }
        }
        // Flag 168 is written only for users without a profile; with a profile the profile's value
        // stays.
        if (newProfileId == null) {
            // if it is not profile then change flag
            userProperties.setFlag(168, model.isScreenRecordingEnabled());
        }
        // Present only in agent-level packages mode; sends its flag 172 and its package selection
        // with the saved user.
        if (verintPackagesFeatureModel != null) {
            userProperties.setFlag(172, verintPackagesFeatureModel.isSendToVerint());
            copy.setVerintPackages(verintPackagesFeatureModel.getVerintPackages());
        }
        return true;
    }

    /**
     * Checks run in a fixed order and the first failure returns false: media validity, profile
     * change rules, migration confirmations, processor validation, screen-recording checks, role
     * tab validation and the OS login check. Only after all of them succeed is the prepared copy
     * complete; a failure can still leave rolesModel, mediaModel and userProperties changed by an
     * earlier profile step.
     */
    private boolean doBeforeApply(UserValue copy) {

        if (!mediaModel.isValid()) {
            Five9OptionPane.showWarningDialog(this, Messages.ERR_MEDIA_TYPE_NOT_SELECTED);
            return false;
        }

        // The combo holds profile ids, so the selection is a Long or null.
        Long newProfileId = (Long)cbUserProfiles.getSelectedItem();
        UserProfileKeyValue oldProfile = copy.getUserProfileKey();
        if (newProfileId != null) {
            // A change means no previous profile or a different id; reselecting the current
            // profile skips the whole branch, so roles and flags are not reloaded.
            boolean profileChanged = oldProfile == null ? true : !oldProfile.getId().equals(newProfileId);
            if (profileChanged) {
                UserProfileFullValue profile = AdminObjectUtils.getUserProfileValue(newProfileId);
                // A user editing their own account may only pick a profile that keeps the
                // DomainAdmin role; otherwise they would remove their own admin access.
                if (AdminPermissionsUtils.isLoggedInUser(copy) &&
                        !CCUtilsLight.checkRoles(profile.getRoles(), new String[] {"DomainAdmin"})) {
                    uiCallback.showErrorMessage(this, Messages.ERR_CANT_SET_PROFILE_WITHOUT_ADMIN_ROLE_FOR_CURRENT_USER);
                    return false;
                }

                // profile was assigned
                // check if user base properties differ from profile's one
                if (!DialogMode.DLG_MODE_NEW.equals(mode) &&
                        !AdminObjectUtils.getUsersWhichHaveDifferentRolesPermsSkills(profile,
                                Collections.singletonList(copy)).isEmpty()) {

                    if (Five9OptionPane.Button.YES !=
                            uiCallback.showConfirmDialog(
                            this,
                            MessageFormat.format(Messages.WARN_USER_HAS_DIFF_FROM_PROFILE_PROPERTIES, profile.getName()) + "\n" +
                                    Messages.WARN_SELECTED_USERS_HAVE_DIFF_PROPERTIES_2,
                            Five9OptionPane.Button.NO,
                            Five9OptionPane.Button.YES, Five9OptionPane.Button.NO
                    )) {
                        return false;
                    }
                }

                // The copy now takes its media config, roles and flags from the profile. Listeners
                // are not notified, so updateUI does not run in the middle of apply, and the
                // copy's own SCC config is cleared because the profile's config is used.
                copy.setUserProfileKey(profile);
                if (mediaModel != null) {
                    mediaModel.setValue(profile.getSccConfig());
                }
                updateRolesAndFlags(profile, false);

                copy.setSccConfig(null); // profile's config always should be used
            }
        }
        else {
            // Without a profile the copy keeps its own media config, or null when neither SCC text
            // nor video can be processed, matching checkInitialValue.
            copy.setUserProfileKey(null);
            updateRolesAndFlags(null, false);
            copy.setSccConfig(!canProcessSccText() && !canProcessVideo() ? null : mediaModel.getValue());
        }
        // Only a warning: apply continues even when flag 34 is set and the domain reply-to address
        // is blank.
        if (userProperties.isFlagSet(34) && vm2EmailSettings != null &&
                StrUtils.isBlank(vm2EmailSettings.getReplyTo())) {
            Five9OptionPane.showWarningDialog(getParent(), MessageConstants.MSG_EMAIL_TO_RECEIVE_ERRORS_BLANK);
        }
        // During domain migration each pair of UI and API flags is checked separately; declining
        // either confirmation stops apply.
        if (isMigratingToPhoenix()) {
            if (!confirmUiApiMigration(188, 189)) {
                return false;
            }
            if (!confirmUiApiMigration(167, 190)) {
                return false;
            }
        }
        // On ValidationException the message is shown next to the field the error source maps to,
        // or as a plain warning when no field matches.
        try {
            editUserProcessor.validate(userProperties);
        } catch (ValidationException e) {
            Component errorComponent = getComponentByValidationExceptionSource(e.getErrorSource());
            if (errorComponent != null) {
                UIUtils.showErrorMessage(this, errorComponent, e.getMessage());
            } else {
                Five9OptionPane.showWarningDialog(this, e.getMessage());
            }
            return false;
        }
        // Placed before the flags are copied onto the saved user, so flags set in
        // doBeforeApplyVerint are saved.
        if (!doBeforeApplyVerint(copy, newProfileId)) {
            return false;
        }

        // From here control values are copied onto the saved user; the first and last names come
        // from trimmed field text.
        copy.setFirstName(userProperties.getFirstName());
        copy.setLastName(userProperties.getLastName());
        copy.setFullName(userProperties.getFullName());
        copy.setName(userProperties.getName());
        copy.setEMail(userProperties.getEMail());
        copy.setVmCcEmail(userProperties.getVmCcEmail());
        copy.setExtension(userProperties.getExtension());

        // The phone number field exists only when extents flag 51 is set.
        if(phoneNumberField != null){
            copy.setPhoneNumber(phoneNumberField.getText());
        }

        // The flag array collects every checkbox, role tab, profile and screen-recording change
        // made above.
        copy.setFlags(userProperties.getFlags());
        copy.setStartDate(userProperties.getStartDate());
        copy.setUserTimeZone((UserTimeZone) cbTZ.getSelectedItem());

        // An unchanged password sends nothing, so saving does not overwrite the stored password.
        if (userProperties.isPasswordChanged()) {
            copy.setAttribute("NewPassword", userProperties.getPassword().getValue());
        }

        // The role tab can still reject apply; beforeSave runs only after its validation passed.
        if (!roleTabController.validate()) {
            return false;
        }
        roleTabController.beforeSave();

        // If the saved roles no longer include Agent, DomainSupervisor or Reporting while the old
        // user had one of them or Analytics, and skills are listed, the user is warned that the
        // skills will be dropped; apply still goes on.
        if (!CCUtilsLight.userHasAnyRole(copy, new String[]{"Agent", "DomainSupervisor", "Reporting"})) {
            boolean wasAgentOrSuperOrReporting = CCUtilsLight.userHasAnyRole(oldUser, new
                    String[] {"Agent", "DomainSupervisor", "Reporting", "Analytics"});

            Collection<UserSkillLevelValue> userSkillLevels = userLevelTable.getItems();
            if (wasAgentOrSuperOrReporting && !userSkillLevels.isEmpty()) {
                Five9OptionPane.showWarningDialog(this, Messages.WARN_USERS_SKILLS_WERE_REMOVED_NO_SUCH_ROLES, true);
            }
        }

        // The OS login comes from its own field when that field exists, otherwise from the NICE
        // feature model.
        if (osLoginField != null) {
            copy.setOsLogin(osLoginField.getText());
        } else {
            copy.setOsLogin(niceFeatureModel.getOsLogin());
        }

        // EnumSet.copyOf throws on an empty collection, so the empty case is built with noneOf.
        Collection<NiceFeature> selectedNiceFeatures = niceFeatureModel.getSelectedNiceFeatures();
        EnumSet<NiceFeature> set =
                selectedNiceFeatures.isEmpty() ? EnumSet.noneOf(NiceFeature.class) : EnumSet.copyOf(selectedNiceFeatures);
        copy.setNiceFeatures(set);

        // The OS login is checked against the profiles only for users who get the NICE tab; a
        // failure switches to that tab.
        if (isNiceUser()) {
            try {
                NiceValidations.checkOsLogin(copy, editUserProcessor.getObjectsCache().getUserProfiles());
            } catch (NiceScreenWrongConfigException e) {
                tabbedPane.setSelectedComponent(niceTabComponent);
                Five9OptionPane.showWarningDialog(this, NiceTranslator.translate(e, Arrays.asList(copy.getName())), true);
                return false;
            }
        }
        if(unifiedIdField != null){
            copy.setUnifiedId(unifiedIdField.getText());
        }
        if(localeCombo != null){
            copy.setLocaleId((Long)localeCombo.getSelectedItem());
        }
        // The selected DNIS id; null means no DNIS.
        copy.setDnisId((Long)cbDnis.getSelectedItem());

        LOG.debug(MessageFormat.format("removed skills {0}", copy.getRemovedUserSkillLevels()));
        LOG.debug(MessageFormat.format("added skills {0}", copy.getAddedUserSkillLevels()));

        return true;
    }

    /**
     * Maps a validation error source to the field to highlight. For example, INVALID_EMAIL_CC
     * returns vmCcEmailField; a source without a case returns null and the caller falls back to a
     * plain warning.
     */
    private Component getComponentByValidationExceptionSource(ValidationException.ErrorSource errorSource) {
        switch (errorSource) {
            case INVALID_PASSWORD:
                return passwordField;
            case INVALID_EMAIL_TO:
                return eMailField;
            case INVALID_EMAIL_CC:
                return vmCcEmailField;
            case INVALID_EXTENSION:
                return extensionField;
            default:
                return null;
        }
    }
    
    /**
     * Asks for confirmation only when the old user had both flags set and the edited flags no
     * longer have both. For example, with 188 and 189 set before and 189 cleared now, the dialog
     * appears and apply goes on only if option 0 is chosen; in every other case it returns true
     * without asking.
     */
    private boolean confirmUiApiMigration(int uiFlag, int apiFlag) {
        int[] uiAndApiFlags = new int[] {uiFlag, apiFlag};
        if (FlagsUtil.isSetAll(oldUser.getFlags(), uiAndApiFlags) && !FlagsUtil.isSetAll(userProperties.getFlags(),
                uiAndApiFlags)) {
            String message = MessageFormat.format(Translator.html(Messages.WARN_DOMAIN_AUTH_MIGRATION),
                    AdminTranslator.translatePermission(uiFlag),
                    AdminTranslator.translatePermission(apiFlag));
            return uiCallback.showModalOptionDialog(this, message, UIConstants.TITLE_CONFIRM, 2,
                    2, null) == 0;
        }
        return true;
    }

    /**
     * Resource name the avatar image is stored under for a saved user.
     */
    String getResourceNameForAvatar() {
        return CustomResourcesUtils.getResourceNameForUserAvatar(lwtUser);
    }

    /**
     * Unsaved users have no id, so the avatar gets a name with a fresh GUID; each attempt yields a
     * distinct name.
     */
    static String getTempResourceNameForAvatar() {
        return "temp_avatar_" + GUIDGenerator.getSingleton().createGUID();
    }

    /**
     * Does nothing without text processing or a chosen avatar. Otherwise it finds or creates the
     * user's custom resource, records its id on lwtUser and blocks until the upload listener
     * reports an end. Any exception inside is swallowed, and then a missing upload or a reported
     * failure becomes a SaveUserException.
     */
    private void saveAvatar() throws SaveUserException {
        if (!editUserProcessor.canProcessText()) {
            return;
        }
        if (avatar == null) {
            return;
        }

        // A file that vanished after selection is not an error for the save: the avatar is
        // dropped, the save goes on, and the message is queued for later.
        if (avatar.exists()) {
            CustomResourceValue currentCRValue = null;
            boolean uploaded = false;
            final AtomicBoolean errorWhileUploading = new AtomicBoolean(false);

            try {
                // Existing resources are looked up only for saved users; a FinderException just
                // means none exists yet and a new one is created below.
                if (!isUnderConstruction()) {
                    try {
                        currentCRValue = editUserProcessor.getCustomResourceValue(getResourceNameForAvatar());

                        // An existing resource without a file name takes the new file's name.
                        if (StrUtils.isEmpty(currentCRValue.getFilename())) {
                            currentCRValue.setFilename(avatar.getName());
                        }
                    } catch (FinderException e) {
                        LOG.info("Custom resource not found for user " + lwtUser.getName());
                    }
                }

                if (currentCRValue == null) {
                    LOG.info("Creating new custom resource for user " + lwtUser.getName());
                    currentCRValue = editUserProcessor.createCustomResource(
                            new CustomResourceValue(null,
                                    isUnderConstruction() ? getTempResourceNameForAvatar() : getResourceNameForAvatar(),
                                    null, avatar.getName(), CustomResourceValue.Type.IMAGE, 0L));
                }

                // Set before editUserProcessor.save runs, so the saved user already points at the
                // avatar resource.
                lwtUser.setAvatarResourceId(currentCRValue.getId());

                // The latch is counted down on completed, cancelled and failed, so await returns
                // on every outcome the listener reports.
                final CountDownLatch latch = new CountDownLatch(1);
                uploaded = CustomResourcesUtils.updateFileCustomResource(this, currentCRValue, avatar,
                        new FileUploader.Listener() {

                            public void completed() {
                                LOG.debug("Custom resource uploading completed.");
                                latch.countDown();
                            }

                            public void cancelled() {
                                LOG.debug("Custom resource uploading cancelled.");
                                latch.countDown();
                            }

                            public void failed() {
                                LOG.error("Error while uploading custom resource file.");
                                errorWhileUploading.set(true);
                                latch.countDown();
                            }
                        });

                LOG.debug("Custom resource uploading started. Waiting for completion...");
                latch.await();
                LOG.debug("Custom resource uploading completed");
            }
            catch (Exception ignored) {
            }
            // A cancelled upload sets no error flag, so the outcome then rests on
            // updateFileCustomResource's return value.
            if (!uploaded || errorWhileUploading.get()) {
                throw new SaveUserException(MessageFormat.format(Strings.TEXT_ERROR_UPLOADING_CUSTOM_RESOURCE_FILE, Strings.TEXT_IMAGE));
            }
        } else {
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        UIUtils.showErrorMessage(EditUserDialog.this, Strings.TEXT_ERROR_AVATAR_FILE_DISAPPEARED);
                    }
                });
            avatar = null;
        }
    }

    /**
     * Only for unsaved users: removes the avatar resource uploaded before the failed save and
     * clears its id from lwtUser. Called from doApply's failure path; failures are logged and
     * shown but not thrown.
     */
    private void clearAvatar() {
        if (!editUserProcessor.canProcessText()) {
            return;
        }
        if (isUnderConstruction()) {
            if (lwtUser.getAvatarResourceId() != null) {
                try {
                    editUserProcessor.removeCustomResource(lwtUser.getAvatarResourceId(), true);
                    lwtUser.setAvatarResourceId(null);
                } catch (Exception e) {
                    LOG.error("", e);
                    UIUtils.showErrorMessage(this, MessageFormat.format(Strings.TEXT_ERROR_REMOVING_CUSTOM_RESOURCE_FILE, Strings.TEXT_IMAGE));
                }
            }
        }
    }

    /**
     * Runs the save steps in order: avatar upload, user save, resetting dialog state, then canned
     * reports, SAML federation id and screen-recording identifier. Any SaveUserException returns
     * false after the old user's migration state is reloaded from the server; clearing the avatar
     * and showing the error are queued on the event thread.
     */
    protected boolean doApply() {
        LOG.entering("doApply");
        LOG.debug("going to save user " + (lwtUser != null ? lwtUser.getName() : null));

        try {
            // The avatar goes first so lwtUser carries the new resource id when it is saved.
            saveAvatar();
            editUserProcessor.save(lwtUser);

            // Runs right after the user save, before the secondary settings, so a later failure
            // still leaves the dialog in edit mode with the new baseline.
            updateUserParametersAfterSuccessfulSave();

            saveCannedReports();
            // A false result shows an error but does not fail the apply; only an exception does.
            if (!saveSAMLSettings()) {
                UIUtils.showErrorMessage(this, Messages.ERR_SAVING_SAML_SETTINGS);
            }
            saveVerintSettings();

            // Resets passwordModel to the saved attribute so the next apply does not send the same
            // password again.
            passwordModel.initialize(SecureValue.create(true, (String) lwtUser.getAttribute("Password")));
            return true;
        } catch (SaveUserException e) {
            LOG.warn("doApply", e);
            // The migration state on oldUser is reloaded so updateUIForPhoenixMigration reflects
            // the server state after a failed save.
            try {
                oldUser.setPhoenixMigrationState(getCCAdministrator().getUserAttributes(
                        oldUser.getId()).getPhoenixMigrationState());
            } catch (Exception x) {
                LOG.error("", x);
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    clearAvatar();
                    UIUtils.showErrorMessage(EditUserDialog.this, e);
                }
            });
            return false;
        }
    }

    /**
     * Turns the dialog into an edit of the now saved user: the extension becomes editable, the
     * user name read-only, the header shows the name, the role and skill-level change tracking on
     * lwtUser is cleared, and oldUser becomes a fresh copy so later comparisons start from the
     * saved state.
     */
    private void updateUserParametersAfterSuccessfulSave() {
        // Also stops the e-mail listener from copying into the user name, since it checks the mode
        // on every change.
        mode = DialogMode.DLG_MODE_EDIT;
        extensionField.setText(lwtUser.getExtension());
        enableTextField(extensionField, true);
        enableTextField(userNameField, false);
        nameField.setText(userNameField.getText());
        lwtUser.cleanRole();
        lwtUser.cleanUserSkillLevelsDiff();
        oldUser = SerializableObject.copy(lwtUser);
        avatar = null;
        roleTabController.updatePermissions();
    }

    /**
     * Skipped when no canned reports tab exists; remote failures become SaveUserException with the
     * original cause.
     */
    private void saveCannedReports() throws SaveUserException {
        if (cannedReportsTabId == -1) {
            return;
        }
        try {
            getCCAdministrator().setCannedReportsForUser(lwtUser.getId(), 
                                                         cannedReportsModel.getUserCannedReports());
        } catch (RemoteException e) {
            LOG.warn("saveCannedReports", e);
            throw new SaveUserException(e.getMessage(), e);
        } catch (VCCServerRuntimeException e) {
            LOG.warn("saveCannedReports", e);
            throw new SaveUserException(e.getMessage(), e);
        }
    }

    /**
     * A duplicate federation id is turned into a message naming the user and the id that clash;
     * other remote and configuration failures carry their own message.
     */
    private boolean saveSAMLSettings() throws SaveUserException {
        try {
            return editUserProcessor.setUserSAMLFederationId(lwtUser.getId(), federationId);
        }
        catch (RemoteException | FinderException | PhoenixDomainConfigException e) {
            LOG.warn("saveSAMLSettings", e);
            throw new SaveUserException(e.getMessage(), e);
        }
        catch (FederationIdAlreadyExistsException e) {
            LOG.warn("saveSAMLSettings", e);
            throw new SaveUserException(
                MessageFormat.format(Messages.ERR_DUPLICATE_FEDERATION_ID, e.getName(), e.getFederationId()),
                e);
        }
    }

    /**
     * Fills every control from lwtUser once the tabs exist. Order matters: loadSAMLSettings must
     * run before updateUI, which writes federationId into its field.
     */
    private void setVals() {
        LOG.entering("setVals");
        // Only the first 6 characters of the e-mail reach the log.
        LOG.debug("Username: " + lwtUser.getName() + "; e-mail: " + StrUtils.crop(lwtUser.getEMail(), 6, "..."));
        firstNameField.setText(lwtUser.getFirstName());
        lastNameField.setText(UserNode.getLastName(lwtUser));
        ((LimitedTextField)lastNameField).setMaxLength(32);
        fullNameField.setText(lwtUser.getFullName());
        extensionField.setText(lwtUser.getExtension());

        if(phoneNumberField != null){
            phoneNumberField.setText(lwtUser.getPhoneNumber());
        }

        eMailField.setText(lwtUser.getEMail());
        vmCcEmailField.setText(lwtUser.getVmCcEmail());
        userNameField.setText(lwtUser.getName());
        // passwordModel starts from the stored Password attribute, so isChanged stays false until
        // PwdDialog supplies a new value.
        passwordModel.initialize(SecureValue.create(true, (String) lwtUser.getAttribute("Password")));
        cbTZ.setSelectedItem(lwtUser.getUserTimeZone());

        if (osLoginField != null) {
            osLoginField.setText(lwtUser.getOsLogin());
        }
        onUserGroupsListModified();

        // disabled by default
        tabbedPane.setEnabledAt(skillsTabId, false);
        
        // On failure the error is shown and vm2EmailSettings stays null, which turns off the
        // reply-to warning in doBeforeApply.
        try {
            vm2EmailSettings = editUserProcessor.getDomainVM2EmailSettings();
        } catch (Exception e) {
            LOG.warn("Exception occured while loading domain \"voicemail to e-mail\" settings", e);
            UIUtils.displayError(getParent(), MessageConstants.MSG_LOAD_EMAIL_SETTINGS, e.getMessage(), false, false);
        }

        // New users keep the date panel's initial state; saved users show their start date or an
        // empty panel when none is stored.
        if (mode != DialogMode.DLG_MODE_NEW) {
            if (lwtUser.getStartDate() == null) {
                startDatePanel.setEmptyDate();
            }
            else {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(lwtUser.getStartDate());
                startDatePanel.setCalendar(c);
            }
        }
        
        if(unifiedIdField != null){
            unifiedIdField.setText(lwtUser.getUnifiedId());
        }
        
        if(localeCombo != null){
            localeCombo.setSelectedItem(lwtUser.getLocaleId());
        }
        
        // Reads the federation id before updateUI puts it into federationIdField.
        loadSAMLSettings();
        updateUI();
    }

    /**
     * Unsaved users have no federation id; on a load failure the error is shown and federationId
     * keeps its previous value.
     */
    private void loadSAMLSettings() {
        if (isUnderConstruction()) {
            federationId = null;
            return;
        }

        try {
            federationId = editUserProcessor.getUserSAMLFederationId(lwtUser.getId());
        }
        catch (Exception e) {
            LOG.warn("Exception occured while loading user's SAML settings (Federation ID)", e);
            UIUtils.displayError(getParent(), Messages.MSG_LOAD_SAML_SETTINGS, e.getMessage(), false, false);
        }
    }

    /**
     * A null id means the user has never been saved; avatar naming, voicemail, greeting and DNIS
     * handling all branch on it.
     */
    private boolean isUnderConstruction() {
        return lwtUser.getId() == null;
    }

    /**
     * Tabs are added in a fixed order and each stored index is the tab count just before its add.
     * With media allowed: General 0, Roles 1, Media 2, Skills 3; without media, Skills is 2. Every
     * panel that adds permission checkboxes is built before the loop that wires them.
     */
    protected JTabbedPane createTabbedPane() {
        JTabbedPane tabPane = UIUtils.createTabbedPane();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_GENERAL, createGeneralPanel());
        roleTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_ROLES, createRolesPanel());

        if (canProcessSccText() || canProcessVideo()) {
            mediaTabId = tabPane.getTabCount();
            tabPane.add(Strings.CAPTION_MEDIA_TAB, createMediaPanel());
        }
        skillsTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_SKILLS, createSkillsPanel());
        if (mode != DialogMode.DLG_MODE_NEW) {
            tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_CALLBACKS, createCallbackPanel());
        }
        tabPane.add(com.syratec.cc.ui.i18n.common.Strings.CAPTION_USER_VOICEMAIL_TAB, createVoicemailPanel());
        if (mode != DialogMode.DLG_MODE_NEW) {
            tabPane.add(com.syratec.cc.ui.i18n.common.Strings.CAPTION_USER_RECORDINGS_TAB, createRecordingsPanel());
        }
        // Listeners are added after appendPermissionDescriptions set the initial states, so
        // filling the checkboxes does not write flags back.
        for (final Map.Entry<UserPermissionDescription, CheckBoxGroup> e : permissionBoxes.entrySet()) {
            final UserPermissionDescription pd = e.getKey();
            if (pd.isGroup()) {
                continue;
            }

            final JCheckBox cb = e.getValue().getParent();
            if (cb != null) {
                cb.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // A checkbox maps to its flag through an exclusive or: for an inversed
                        // description a checked box clears the flag and an unchecked one sets it.
                        boolean selected = cb.isSelected() != pd.isInversed();
                        int flag = pd.getFlag();

                        userProperties.setFlag(flag, selected);
                    }
                });
            }
        }

        // Only NICE users get this tab, and the feature model then follows role changes through
        // rolesModel.
        if (isNiceUser()) {
            niceFeatureController = new NiceFeatureController(niceFeatureModel, true);
            niceTabComponent = tabPane.add(niceFeatureController.getTitle(), niceFeatureController.getPanel());
            rolesModel.addListener(niceFeatureModel);
        }

        // verintFeatureController takes priority; the packages controller's tab is added only when
        // the first one was not created.
        if (verintFeatureController != null) {
            verintTabId = tabPane.getTabCount();
            verintTabComponent = tabPane.add(verintFeatureController.getTitle(),
                                             verintFeatureController.getPanel());
        }
        else if (verintPackagesFeatureController != null) {
	        	verintTabComponent = tabPane.add(verintPackagesFeatureController.getTitle(),
	                verintPackagesFeatureController.getPanel());
        }

        // Decided from lwtUser's roles when the dialog opens; checkCannedReportsTab later adds or
        // removes the tab as roles change.
        if (CCUtilsLight.checkRoles(lwtUser.getRoles(), new String[]{"Reporting"})) {
            createCannedReportsPanel(tabPane);
        }

        tabbedPane = tabPane;
        // Returning to the first tab queues a rebuild of the lock banner, so a lockout that
        // changed meanwhile shows.
        tabbedPane.addChangeListener(event -> {
            if(tabbedPane.getSelectedIndex() == 0) {
                SwingUtilities.invokeLater(this::refreshLockedStateComponent);
            }
        });
        return tabbedPane;
    }
    
    private boolean canProcessSccText() {
        return getCCAdministrator().canProcessText();
    }

    private boolean canProcessVideo() {
        return CCAdministrator.canProcessVideo();
    }

    /**
     * NICE handling applies to everyone except PartitionAdmin users, and only when the domain has
     * at least one NICE licence.
     */
    private boolean isNiceUser() {
        return !CCUtilsLight.checkRoles(lwtUser.getRoles(), new String[] {"PartitionAdmin"}) &&
                !niceFeatureModel.getNiceLicenses().isEmpty();
    }

    /**
     * The model is created once and reused, so choices made before the Reporting role was removed
     * and added back are still there.
     */
    private JPanel createCannedReportsPanel(JTabbedPane pane) {
        if (cannedReportsModel == null) {
            cannedReportsModel = new CannedReportsModel(getCCAdministrator(), lwtUser);
        }
        CannedReportsController cannedReportsController = new CannedReportsController(cannedReportsModel);
        cannedReportsTabId = pane.getTabCount();
        pane.add(cannedReportsController.getTitle(), cannedReportsController.getPanel());
        return cannedReportsController.getPanel();
    }
    /**
     * The listener reruns updateUI on every role change and tells the packages model whether an
     * Agent role is now present.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private JPanel createRolesPanel() {
        rolesModel = new RolesModel();
        rolesModel.addListener(new ModelListener() {
            public void changed() {
                updateUI();
                if (verintPackagesFeatureModel != null) verintPackagesFeatureModel
                        .setHasAgentRole(hasAgentRole());
            }
        });

        roleTabController = new RoleTabController(getCCAdministrator(), rolesModel, permissionBoxes);

        return roleTabController.getPanel();
    }

    /**
     * Subscribes the media controller; windowClosed unsubscribes it.
     */
    private JPanel createMediaPanel() {
        mediaController = new MediaController(mediaModel);
        mediaController.subscribe();
        return mediaController.getPanel();
    }

    /**
     * Adds one checkbox per description and recurses into children with 20 more pixels of left
     * inset, restoring it afterwards because the constraints object is shared with the caller.
     * Children are built first so their groups are in permissionBoxes when the parent group is
     * formed.
     */
    private void appendPermissionDescriptions(
            final JPanel panel, GridBagConstraints c, List<UserPermissionDescription> permissions) {

        for (UserPermissionDescription pd : permissions) {
            JCheckBox box = new JCheckBox(pd.getTitle());
            panel.add(box, c);

            List<UserPermissionDescription> childs = pd.getChilds();
            if (!childs.isEmpty()) {
                c.insets.left += 20;
                appendPermissionDescriptions(panel, c, childs);
                c.insets.left -= 20;
            }

            // A group box is checked only when every non-group child flag is set; a group with no
            // such children counts as checked. For example, children with flags true and false
            // leave the group unchecked.
            boolean allChildsSelected = true;
            List<CheckBoxGroup> list = new ArrayList<>(childs.size());
            for (UserPermissionDescription t : childs) {
                CheckBoxGroup checkBoxGroup = permissionBoxes.get(t);
                list.add(checkBoxGroup);

                if (!t.isGroup()) {
                    allChildsSelected = allChildsSelected && userProperties.isFlagSet(t.getFlag());
                }
            }

            // A plain permission uses the same exclusive-or rule as the listeners: checked when
            // the flag differs from isInversed.
            box.setSelected(
                    pd.isGroup() ? allChildsSelected : userProperties.isFlagSet(pd.getFlag()) != pd.isInversed());
            CheckBoxGroup group = new CheckBoxGroup(pd.getRelation(), box, list);
            permissionBoxes.put(pd, group);
        }
    }

    /**
     * Linear search over the map keys; returns the first description with the flag, or null when
     * none is registered.
     */
    private UserPermissionDescription getPermissionDescription(int flag) {
        for (UserPermissionDescription pd : permissionBoxes.keySet()) {
            if (pd.getFlag() == flag) {
                return pd;
            }
        }
        return null;
    }

    /**
     * The label takes one cell with no stretch and the edit fills the rest of the row, so each
     * call produces exactly one form row.
     */
    private static JTextField customizeLabeledEdit(String labelCaption, Dimension labelDimension, int editCols,
            GridBagLayout gridBag, GridBagConstraints c, Container parent, boolean readOnly, JTextField edit) {

        JLabel label = new JLabel(labelCaption);

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        parent.add(label, c);

        enableTextField(edit, !readOnly);
        edit.setColumns(editCols);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        parent.add(edit, c);
        return edit;
    }

    /**
     * Sets both editable and enabled so the field is shown greyed out as well as locked.
     */
    private static void enableTextField(JTextField edit, boolean enabled) {
        edit.setEditable(enabled);
        edit.setEnabled(enabled);
    }

    private JTextField createCustomLabeledEdit(String labelCaption, GridBagLayout gridBag,
            GridBagConstraints c, Container parent, boolean readOnly, JTextField edit) {

        return customizeLabeledEdit(labelCaption, LOCAL_LABEL_DIMENSION, 25, gridBag, c, parent, readOnly, edit);
    }

    /**
     * Uses a plain LimitedTextField built with the dialog as its only argument.
     */
    private JTextField createCustomLabeledEdit(String labelCaption, GridBagLayout gridBag,
            GridBagConstraints c, Container parent, boolean readOnly) {

        return createCustomLabeledEdit(labelCaption, gridBag, c, parent, readOnly, new LimitedTextField(this));
    }

    private JTextField createCustomLabeledEdit(String labelCaption, GridBagLayout gridBag,
            GridBagConstraints c, Container parent) {

        return createCustomLabeledEdit(labelCaption, gridBag, c, parent, false);
    }


    /**
     * Returns null without touching the header when the resource has no id or file name, or is not
     * an image. Otherwise it shows the default image at once and downloads the file in a
     * background worker; the header changes again only if the download finishes without being
     * cancelled.
     */
    private ImageIcon loadAvatar(ImageIcon defaultImage, final CustomResourceValue crValue) {
        if (crValue.getId() == null || crValue.getFilename() == null) {
            return null;
        }
        if (crValue.getType() != CustomResourceValue.Type.IMAGE) {
            return null;
        }
        ImageIcon result = new ImageIcon();

        setGeneralIconImage(defaultImage);

        // loading of avatar
        SwingWorker<File, Object> worker = new SwingWorker<File, Object>() {
            private Five9ProgressMonitor pm = null;
            private File file;

            @Override
            public File doInBackground() {
                pm = new Five9ProgressMonitor(EditUserDialog.this,
                        MessageFormat.format(Strings.CAPTION_DOWNLOADING_AVATAR, lwtUser.getName()),
                        UserFormatConstants.EMPTY_STRING, 0, 100, UIConstants.BUTTON_CANCEL);
                pm.setIndeterminate(true);
                try {
                    LOG.entering("Custom resource file downloading ...");
                    file = CustomResourcesUtils.loadFile(crValue);
                    LOG.debug("Custom resource file downloaded (" + file + ")");
                    return file;
                } catch (Throwable e) {
                    LOG.error("Getting of custom resource file: ", e);
                    pm.close();
                    file = null;
                    return null;
                }
            }

            @Override
            public void done() {
                if (pm.isCanceled()) {
                    pm.close();
                    file = null;
                    return;
                }
                pm.close();
                if (file == null) {
                    return;
                }
                LOG.entering("Custom resource is converting...", file);
                // The ImageIcon file constructor loads the image fully before returning, so the
                // temporary file can be deleted right after.
                ImageIcon newImageIcon = new ImageIcon(file.getAbsolutePath());
                setGeneralIconImage(newImageIcon);
                file.delete();
                LOG.debug("Custom resource convertation done (" + file + ")");
            }
        };

        worker.execute();

        return result;
    }

    /**
     * Builds the General tab in row order: header with avatar, name fields, contact fields,
     * password, optional OS login, start date, profile, time zone, federation id, optional unified
     * id, DNIS, locale and the user-level permission checkboxes. Listeners wired here keep the
     * full name, user name, federation id and locale in step with other controls.
     */
    protected JPanel createGeneralPanel() {
        final GridBagLayout gridBag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();

        JPanel generalPanel = new JPanel(gridBag);

        ImageIcon defaultAvatar = new ImageIcon();
        defaultAvatar.setImage(CCImageCache.getSingleton().getIcon("resources/images/user_big.png").getImage());

        createGeneralHeader(c, generalPanel, defaultAvatar);

        // The stored avatar is fetched only when the user has one and text processing is
        // available; lookup failures are shown as warnings and the default image stays.
        if (lwtUser.getAvatarResourceId() != null && editUserProcessor.canProcessText()) {
            try {
                CustomResourceValue crValue = editUserProcessor.getCustomResourceValue(getResourceNameForAvatar());
                loadAvatar(defaultAvatar, crValue);
            } catch (RemoteException e) {
                LOG.error("", e);
                Five9OptionPane.showWarningDialog(this, e.getMessage());
            } catch (FinderException e) {
                LOG.error("", e);
                Five9OptionPane.showWarningDialog(this, e.getMessage());
            }
        }

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;

        addSeparator(gridBag, c, generalPanel);

        c.insets = SMALL_INSETS;

        firstNameField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FIRST_NAME), gridBag, c, generalPanel, 
            false, new LimitedTextField(this, 32, StrUtils::htmlClean));
        lastNameField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_LAST_NAME), gridBag, c, generalPanel,
            false, new LimitedTextField(this, 250, StrUtils::htmlClean));

        fullNameField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FULL_NAME), gridBag, c, generalPanel, true);
        // The extension is read-only unless in edit mode; updateUserParametersAfterSuccessfulSave
        // enables it after a new user is first saved.
        extensionField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_EXTENSION), gridBag, c, generalPanel,
                mode != DialogMode.DLG_MODE_EDIT);
        if (isUnifiedCommunication()) {
            phoneNumberField = createCustomLabeledEdit(Translator.label(Strings.TEXT_PHONE_NUMBER), gridBag, c,
                    generalPanel);
        }
        eMailField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_EMAIL_ADDRESS), gridBag, c, generalPanel);
        // The user name can be typed only for new users and is limited to 64 characters.
        userNameField = createCustomLabeledEdit(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_USER_NAME), gridBag, c, generalPanel,
            mode != DialogMode.DLG_MODE_NEW, new LimitedTextField(this, 64));
        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        JLabel label = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_PASSWORD);
        label.setPreferredSize(LOCAL_LABEL_DIMENSION);
        generalPanel.add(label, c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        passwordField = new JPasswordField();
        // The field shows a placeholder for saved users; the "..." button opens PwdDialog and
        // PwdDialogCallback stores the entered password in passwordModel.
        passwordField.setText(mode != DialogMode.DLG_MODE_NEW ? "password" : "");
        passwordField.setEditable(false);
        passwordField.setEnabled(false);
        generalPanel.add(passwordField, c);
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        JButton btn = new JButton("...");
        btn.addActionListener(e1 -> {
            try {
                PwdDialog.createPasswordDialog(EditUserDialog.this, userProperties.getName(),
                        editUserProcessor.getPasswordPolicy(), PwdChangeCause.ADMIN, 
                        new PwdDialogCallback(editUserProcessor, passwordModel, passwordField, uiCallback,
                            getParent())).setVisible(true);
            }
            catch (RemoteException e) {
                LOG.error(e);
            }
            catch (PwdPolicyOutOfRangeValueException ex) {
                LOG.error(ex);
                UIUtils.displayError(getParent(), com.syratec.cc.ui.i18n.common.Strings.TEXT_OPER_PWD_CREATION,
                        ex.getMessage(), false, false);
            }
        });
        generalPanel.add(btn, c);
        // The separate OS login field appears only when extents flag 59 is set and the NICE tab,
        // which has its own OS login, is absent.
        if (isOSLoginFieldForced() && !isNiceUser()) {
            osLoginField = createCustomLabeledEdit(Translator.label(Strings.TEXT_OSLOGIN), gridBag, c, generalPanel);
        }

        JLabel startDateLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_USER_START_DATE);
        startDateLabel.setPreferredSize(LOCAL_LABEL_DIMENSION);
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(startDateLabel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        startDatePanel = new DatePanel(DatePanel.Mode.SPINNER);
        startDatePanel.setFormat(DATE_FORMAT);
        UIUtils.setToolTipTextWithChildren(startDatePanel, Utils.getTimeZoneToolTipText());
        generalPanel.add(startDatePanel, c);

        label = new JLabel(Translator.label(Strings.TEXT_APPLY_USER_PROFILE));
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(label, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        cbUserProfiles = NamedIdControls.createCombo(AdminObjectUtils.getUserProfileStorage(),
                new Filter<UserProfileFullValue>() {
                    public boolean verify(UserProfileFullValue p) {
                        return AdminPermissionsUtils.isProfileVisible(p);
                    }
                },
                CCImageCache.getSingleton().getIcon("resources/images/nodes/UserProfile/16.png"),
                com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE, true);
        // PartitionAdmin users cannot be put into a profile, and below they are always shown as
        // active.
        boolean isPartitionAdmin = CCUtilsLight.userHasAnyRole(lwtUser, new
            String[] {"PartitionAdmin"});
        cbUserProfiles.setEnabled(!isPartitionAdmin);
        // The profile combo's preferred size, with the label height, is reused for the time zone,
        // DNIS and locale combos so all rows line up.
        Dimension dim = cbUserProfiles.getPreferredSize();
        dim.height = LABEL_DIMENSION.height;
        cbUserProfiles.setPreferredSize(dim);
        generalPanel.add(cbUserProfiles, c);

        label = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_USER_TZ));
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(label, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbTZ = Utils.createCustomTimeZoneCombo();
        cbTZ.setPreferredSize(dim);
        generalPanel.add(cbTZ, c);

        federationIdField = createCustomLabeledEdit(Translator.label(Strings.TEXT_FEDERATION_ID), gridBag, c,
                generalPanel);

        if(isUnifiedCommunication()){
            unifiedIdField = createCustomLabeledEdit(Translator.label(Strings.TEXT_UNIFIED_COMMUNICATION_ID), gridBag, c,
                    generalPanel);
        }

        lbDnis = new JLabel(Translator.label(Strings.TEXT_AGENT_DID));
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(lbDnis, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbDnis = createDNISesCombo();
        cbDnis.setPreferredSize(dim);

        generalPanel.add(cbDnis, c);

        JLabel localeLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_LOCALE));
        localeLabel.setPreferredSize(LOCAL_LABEL_DIMENSION);
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(localeLabel, c);
        localeCombo = CommonControls.createLocalesCombo(true);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        localeCombo.setPreferredSize(dim);
        generalPanel.add(localeCombo, c);

        // Reacts to the combo itself, before apply: the locale is editable only without a profile,
        // and the screen-recording model and tab follow the newly selected profile.
        cbUserProfiles.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                UserProfileFullValue profile = getSelectedProfile();
                if (localeCombo != null) {
                    localeCombo.setEnabled(profile == null);
                }

                VerintFeatureModelInterface model = getVerintModel();
                if (model != null) {
                    model.userProfileAssigned(loadVerintProfile(profile), getUserScreenRecordingEnabled(), hasAgentRole());
                    updateVerintTabVisibility(hasAgentRole(), profile);
                }
            }
        });

        // For a new user the user name follows the e-mail as it is typed; the mode check inside
        // stops this once the user has been saved.
        if (mode == DialogMode.DLG_MODE_NEW) {
            eMailField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                protected void update(DocumentEvent e) {
                    if (mode == DialogMode.DLG_MODE_NEW) {
                        userNameField.setText(eMailField.getText());
                    }
                }
            });
        }
        firstNameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                updateFullName();
            }
        });
        lastNameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                updateFullName();
            }
        });
        federationIdField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                federationId = federationIdField.getText();
            }
        });

        c.insets = SMALL_INSETS;
        c.weightx = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;

        // Three user-level permissions: flag 15 alone, flag 17 with child 16, and flag 144 only
        // when the logged-in administrator has flag 144 set.
        List<UserPermissionDescription> permissions = new ArrayList<>();
        UserPermissionDescription isActivePd = new UserPermissionDescription(15, new int[] {});
        permissions.add(isActivePd);

        final UserPermissionDescription pd = new UserPermissionDescription(17,
                new int[] {16});
        permissions.add(pd);

        UserPermissionDescription canAccessBillingPd = null;
        try {
            boolean canAccessBilling = FlagsUtil.isSet(getCCAdministrator().getLoggedInUserValue().getFlags(),
                144);
            if (canAccessBilling) {
                canAccessBillingPd = new UserPermissionDescription(144, new int[] {});
                permissions.add(canAccessBillingPd);
            }
        }
        catch (RemoteException e) {
            LOG.error("", e);
        }

        appendPermissionDescriptions(generalPanel, c, permissions);

        // PartitionAdmin users are always active, so the box is forced checked and locked.
        if (isPartitionAdmin) {
            // admin is always active
            JCheckBox isActive = permissionBoxes.get(isActivePd).getParent();
            isActive.setSelected(true);
            isActive.setEnabled(false);
        }

        // The flag 144 box is locked for PartitionAdmin users and when administrators edit
        // themselves.
        if (canAccessBillingPd != null) {
            JCheckBox canAccessBillingChbx = permissionBoxes.get(canAccessBillingPd).getParent();
            canAccessBillingChbx.setEnabled(
                !isPartitionAdmin && !getCCAdministrator().getUserId().equals(lwtUser.getId()));
        }

        c.insets = new Insets(0,0,0,0);
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // An empty label that takes all spare space so the rows above stay at the top.
        generalPanel.add(new JLabel(), c);   // empty panel for place vertical alignment

        return generalPanel;
    }

    private boolean isMigratingToPhoenix() {
        return getCCAdministrator().getPhoenixDomainInfo().isMigrating();
    }

    /**
     * True only when the domain is migrating and the user's last known state is set and not
     * NONMIGRATING.
     */
    private boolean isUserMigratingToPhoenix() {
        return isMigratingToPhoenix() && oldUser.getPhoenixMigrationState() != null &&
                oldUser.getPhoenixMigrationState() != PhoenixMigrationState.NONMIGRATING;
    }

    private void updateFullName() {
        fullNameField.setText(getAutoFullName());
    }

    /**
     * Adds a space only when both parts are non-blank. For example, "Ann" and "Lee" give "Ann
     * Lee"; "Ann" and "" give "Ann"; "" and "Lee" give "Lee".
     */
    private String getAutoFullName() {
        String firstName = getFirstName();
        String lastName = getLastName();
        return firstName + ((!StrUtils.isBlank(firstName) && !StrUtils.isBlank(lastName)) ? " " : "") + lastName;
    }

    private String getFirstName() {
        return firstNameField.getText().trim();
    }

    private String getLastName() {
        return lastNameField.getText().trim();
    }

    /**
     * Builds the skill table with Add and Remove buttons; updateUI hides the buttons for users in
     * a profile.
     */
    private JPanel createSkillsPanel() {
        userLevelTable = new UserLevelTable<>(com.syratec.cc.ui.i18n.common.Strings.TEXT_SKILLS,
                "resources/images/skill.png", new UserLevelTableCallback());
        UIAction actionAdd = new UIAction("cmdAdd", com.syratec.constants.client.admin.UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addSkills();
            }
        };

        UIAction actionDel = new UIAction("cmdDel", com.syratec.constants.client.admin.UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeSkills();
            }
        };

        // The skill notificator listener registered here is removed in onClosed.
        notificatorSubscription();

        ActionablePanel2 panel = new ActionablePanel2(null, userLevelTable, new Action[]{actionAdd, actionDel});
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        skillButtonsPanel = panel.getButtonsPanel();
        return panel;
    }

    /**
     * Reads lwtUser's stored key, not the combo, so picking a profile in the combo changes tab
     * states only after apply or a refresh.
     */
    private boolean isUserInProfile() {
        return lwtUser.getUserProfileKey() != null;
    }

    private void notificatorSubscription() {
        skillEventListener = new ObjectEventListenerAdapter() {
            public void onObjectRemoved(ObjectType type, Long id) {
                onSkillRemoved(id);
            }

            public void onObjectUpdated(ObjectType type, Long id) {
                onSkillUpdated(id);
            }
        };
        Notificator.getObjectEventListeners().addListener(ObjectType.SKILL, skillEventListener);
    }

    @Override
    protected void onClosed() {
        Notificator.getObjectEventListeners().removeListener(ObjectType.SKILL, skillEventListener);
        super.onClosed();
    }

    /**
     * Only the first skill level whose group id matches is removed.
     */
    private void onSkillRemoved(Long id) {
        LOG.entering("onSkillRemoved", "skill: " + id);
        for (UserSkillLevelValue userSkillLevel : lwtUser.getUserSkillLevels()) {
            if (userSkillLevel.getUserGroupId() == id) {
                removeSkill(userSkillLevel);
                return;
            }
        }
    }

    /**
     * The skill is dropped when the updated skill no longer lists this user, unless it is an
     * addition still pending in this dialog, which must survive until it is saved.
     */
    private void onSkillUpdated(final Long id) {
        LOG.entering("onSkillUpdated", "skill: " + id);
        for (UserSkillLevelValue userSkillLevel : lwtUser.getUserSkillLevels()) {
            if (userSkillLevel.getUserGroupId() == id) {
                UserGroupFullValue ugfv = editUserProcessor.getObjectsCache().getSkills().findById(id);
                if (!CCUtilsLight.userIsInGroup(ugfv, lwtUser.getId()) && !lwtUser.getAddedUserSkillLevels().contains(
                        userSkillLevel))
                {
                    removeSkill(userSkillLevel);
                }
                return;
            }
        }
    }

    /**
     * Only for saved users. Callbacks load in the background into a list shared with the table
     * data source; move and delete change the server first, then the local list, then refresh the
     * table.
     */
    private JPanel createCallbackPanel() {

        LOG.entering("createCallbackPanel");

        final Collection<CallbackValue> callbacks = new ArrayList<>();
        String title = MessageFormat.format(com.syratec.cc.ui.i18n.common.Strings.CAPTION_CALLBACKS, lwtUser.getName());
        JTable table = new Five9Table();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableDataSourceImpl<CallbackValue> callbacksDataSource = new TableDataSourceImpl<>(callbacks);

        new SimpleCallbacksModelData(callbacksDataSource,
                editUserProcessor.getObjectsCache().getUsers(), editUserProcessor.getObjectsCache().getSkills(),
                editUserProcessor.getObjectsCache().getCampaigns(), table,
                getCCAdministrator().getPersonalInfo().getPhoneNumberFormat());
        new TableBrowserAdapter(title, table, title, 1,
                CCImageCache.getSingleton().getIcon("resources/images/callback.png"),
                new Object[]{UIConstants.COLUMN_COMMENTS}, null).install();

        loadCallbacks(callbacks, callbacksDataSource);

        final CallbacksController callbacksController = new CallbacksController(table,
                new CallbacksController.CallbacksProcessor() {

                    // Built once per panel from the users cache; getCurrentUser finds this user in
                    // it by name.
                    private final Storage<UserItem> localUsersStorage =
                            StorageImpl.create(editUserProcessor.getObjectsCache().getUsers(), new UserConvertor());

                    public UserItem getCurrentUser() {
                        return localUsersStorage.findByName(lwtUser.getName());
                    }

                    public Storage<UserItem> getUsers() {
                        return localUsersStorage;
                    }

                    public ObjectStorage<?> getSkills() {
                        return editUserProcessor.getObjectsCache().getSkills();
                    }

                    public ObjectStorage<?> getCampaigns() {
                        return editUserProcessor.getObjectsCache().getCampaigns();
                    }

                    public void moveCallback(CallbackValue callback, Long userIdTo) throws Exception {
                        editUserProcessor.moveCallback(callback, lwtUser.getId(), userIdTo);
                        callbacks.remove(callback);
                        callbacksDataSource.update();
                    }

                    public void removeCallback(CallbackValue callback) throws Exception {
                        editUserProcessor.removeCallback(callback, lwtUser.getId());
                        callbacks.remove(callback);
                        callbacksDataSource.update();
                    }

                    public ObjectStorage<?> getUsersOriginal() {
                        return editUserProcessor.getObjectsCache().getUsers();
                    }

                    public PhoneUtils.NumberFormat getNumberFormat() {
                        return getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
                    }
                });

        UIAction moveAction = new UIAction("move", com.syratec.cc.ui.i18n.common.Strings.ACTION_MOVE_CALLBACKS) {
            public void actionPerformed(ActionEvent e) { callbacksController.move(); }
        };
        UIAction exportAction = new UIAction("export", com.syratec.cc.ui.i18n.common.Strings.ACTION_EXPORT_CALLBACKS) {
            public void actionPerformed(ActionEvent e) { callbacksController.export(); }
        };
        UIAction removeAction = new UIAction("delete", com.syratec.cc.ui.i18n.common.Strings.ACTION_DELETE) {
            public void actionPerformed(ActionEvent e) { callbacksController.delete(); }
        };


        // The actions start disabled and the selection listener enables them while at least one
        // row is selected.
        moveAction.setEnabled(false);
        exportAction.setEnabled(false);
        removeAction.setEnabled(false);

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                boolean enable = table.getSelectedRowCount() > 0;
                exportAction.setEnabled(enable);
                moveAction.setEnabled(enable);
                removeAction.setEnabled(enable);
            }
        });

        JPanel actionablePanel = new ActionablePanel2(com.syratec.constants.client.admin.UIConstants.LABEL_CALLBACK, table, false,
                new Action[] {moveAction, exportAction, removeAction});
        actionablePanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        return actionablePanel;
    }

    /**
     * The fetch runs in the background; on failure the error is shown and null is returned, and
     * done() adds rows only for a non-null result.
     */
    private void loadCallbacks(final Collection<CallbackValue> callbacks,
            final TableDataSourceImpl<CallbackValue> dataSource) {

        new SwingWorker<Collection<CallbackValue>, Object>() {

            public Collection<CallbackValue> doInBackground() {
                try {
                    Collection<CallbackValue> callbacks = editUserProcessor.getCallbacks(lwtUser.getId());
                    return callbacks;
                }
                catch (Exception e) {
                    Utils.displayError(EditUserDialog.this, com.syratec.cc.ui.i18n.common.Messages.ERROR_LOADCALLBACKS,
                            e, false);
                    return null;
                }
            }

            public void done() {
                Collection<CallbackValue> c;
                try {
                    c = get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (c != null) {
                    callbacks.addAll(c);
                    dataSource.update();
                }
            }

        }.execute();

    }
    /**
     * Builds the voicemail tab: the flag 34 permission with children 35 and 63, the CC e-mail
     * field, the user's voicemail table and the greeting panel. The CC field's enabled state is
     * taken from flag 34 once, then follows the checkbox.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private JPanel createVoicemailPanel() {
        GridBagLayout gridBag = new GridBagLayout();
        final JPanel panel = new JPanel(gridBag);
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.insets = new Insets(2, 2, 0, 7);
        c.anchor = GridBagConstraints.WEST;

        UserPermissionDescription pd = new UserPermissionDescription(34, 
            new int[]{35, 63});
        appendPermissionDescriptions(panel, c, Collections.singletonList(pd));

        final boolean vmCcEmailEnabled = userProperties.isFlagSet(34);
        final JLabel vmCcEmailLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CC_EMAIL_TO));

        c.gridwidth = 1;
        c.weightx = 0;
        c.insets.left += 25;
        vmCcEmailLabel.setEnabled(vmCcEmailEnabled);
        panel.add(vmCcEmailLabel, c);
        vmCcEmailField = new LimitedTextField(this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        vmCcEmailField.setEnabled(vmCcEmailEnabled);
        panel.add(vmCcEmailField, c);

        CheckBoxGroup checkBoxGroup = permissionBoxes.get(pd);
        checkBoxGroup.getParent().addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean enabled = e.getStateChange() == ItemEvent.SELECTED;
                vmCcEmailLabel.setEnabled(enabled);
                vmCcEmailField.setEnabled(enabled);
            }
        });

        c.insets = new Insets(7, 7, 5, 7);
        panel.add(TitledLinePane.createHighlighted(com.syratec.cc.ui.i18n.common.Strings.TEXT_RECEIVED_VOICEMAIL), c);

        //--- таблица с VM
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        UserVMPanel.Callback callback = new UserVMPanel.Callback() {
            public UserItem getCurrentUser() {
                return new UserItemImpl(lwtUser);
            }

            public ObjectStorage<?> getCampaigns() {
                return getCCAdministrator().getObjectsCache().getCampaigns();
            }

            public UserFormat getUserFormat() {
                return CCAdministrator.getUserFormat();
            }

            public Collection<UserItem> getUsers() {
                return CollectionUtils.collect(getCCAdministrator().getObjectsCache().getUsers().getValues(),
                        new Transformer<UserValue, UserItem>() {
                            public UserItem transform(UserValue value) {
                                return new UserItemImpl(value);
                            }
                        });
            }

            public RemoteBlockFile getVoicemailRecording(Long recordingId) throws RemoteException, FinderException {
                return getCCAdministrator().getRecording(recordingId);
            }

            public void removeVoicemail(long voicemailId) throws RemoteException, VoicemailNotFoundException,
                    DatabaseException {
                getCCAdministrator().removePersonalVoicemail(voicemailId);
            }

            public void transferVoicemail(long voicemailId, Long fromUserId, Address recipient) throws RemoteException,
                    VoicemailException, VoicemailNotFoundException, DatabaseException {
                getCCAdministrator().transferVoicemail(voicemailId, null, fromUserId, recipient);
            }

            // An unsaved user has no voicemail, so the list is empty and the count below is 0
            // without a server call.
            public List<VoicemailValue> getVoicemail(Selector<VoicemailField> selector) throws DatabaseException,
                    RemoteException {
                if (isUnderConstruction()) {
                    return Collections.emptyList();
                } else {
                    return getCCAdministrator().getVoicemails(
                            new Address(new Address.Agent(lwtUser.getId(), true)),
                            EnumSet.allOf(VMStatus.class), selector);
                }
            }

            public int getVoicemailCount() throws RemoteException, DatabaseException {
                if (isUnderConstruction()) {
                    return 0;
                } else {
                    return getCCAdministrator().getVoicemailCount(
                            new Address(new Address.Agent(lwtUser.getId(), true)),
                            EnumSet.allOf(VMStatus.class));
                }
            }

            public boolean getAllowResetPin() {
                return true;
            }

            // A null PIN goes straight to resetPin; only a non-null PIN is checked with isPinValid
            // and rejected with a warning when invalid.
            public void resetPin(String pin) {
                try {
                    if (null != pin && !UserPinUtils.isPinValid(pin))
                        Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                Messages.ERR_PIN_IS_INVALID);
                    else {
                        getCCAdministrator().resetPin(lwtUser.getId(), pin);
                        Five9OptionPane.showMessageDialogFmt(getCCAdministrator().getClientFrame(),
                                Messages.MSG_PIN_HAS_BEEN_SETTED, new Object[]{lwtUser.getName()});
                    }
                } catch (RemoteException e) {
                } catch (FinderException e) {
                    LOG.error("", e);
                    Five9OptionPane.showWarningDialogFmt(getCCAdministrator().getClientFrame(),
                            Messages.ERR_CAN_RESET_PIN_FOR_NOT_EXISTING_USER, new Object[] {lwtUser.getName()});
                } catch (Exception e) {
                    LOG.error("", e);
                    Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                            Messages.ERR_RESET_PIN_INTERNAL_ERROR);
                }
            }

            public void resetPin() {
                try {
                    getCCAdministrator().resetPin(lwtUser.getId());
                    Five9OptionPane.showMessageDialogFmt(getCCAdministrator().getClientFrame(),
                            Messages.MSG_PIN_HAS_BEEN_RESETTED, new Object[] {lwtUser.getName()});
                } catch (RemoteException e) {
                } catch (FinderException e) {
                    LOG.error("", e);
                    Five9OptionPane.showWarningDialogFmt(getCCAdministrator().getClientFrame(),
                            Messages.ERR_CAN_RESET_PIN_FOR_NOT_EXISTING_USER, new Object[] {lwtUser.getName()});
                } catch (Exception e) {
                    LOG.error("", e);
                    Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                            Messages.ERR_RESET_PIN_INTERNAL_ERROR);
                }
            }

            public PhoneUtils.NumberFormat getNumberFormat() {
                return getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
            }
        };

        final UserVMPanel userVMPanel = new UserVMPanel(callback, PACKAGE_FOR_PREFS);
        panel.add(userVMPanel, c);

        c.insets = new Insets(0, 0, 0, 0);

        //--- Greeting
        c.weighty = 0;
        panel.add(createGreetingPanel(), c);

        // Loads the voicemail table once the panel is built.
        userVMPanel.refresh();
        
        return panel;
    }

    /**
     * Builds the recordings tab: the flag 46 permission checkbox above the call recordings table
     * for this user.
     */
    private JPanel createRecordingsPanel() {
        LOG.entering("createRecordingsPanel");

        RecordingTable recTable = new RecordingTable(lwtUser.getName(), CCAdministrator.getUserFormat(), 
            editUserProcessor.getObjectsCache().getCampaigns(),
            getCCAdministrator().getPersonalInfo().getPhoneNumberFormat());
        recTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // getCurrentUser looks the user up in the cache by lwtUser's name rather than its id.
        RecordingsController recordingsController = new RecordingsController(recTable, 
            new RecordingsController.RecordingsProcessor() {
                @Override
                public UserValue getCurrentUser() {
                    ObjectStorage<UserValue> users = editUserProcessor.getObjectsCache().getUsers();
                    return users.findById(users.findIdByName(lwtUser.getName()));
                }

                @Override
                public Collection<UserValue> getUsers() {
                    return editUserProcessor.getObjectsCache().getUsers().getValues();
                }

                @Override
                public RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException {
                    return editUserProcessor.getRecording(recordingId);
                }

                @Override
                public void removeRecording(Long recordingId) throws Exception {
                    editUserProcessor.removeRecording(recordingId);
                }
            }
        );
        
        RecordingsPanel recPanel = new RecordingsPanel(recTable, recordingsController,
            new RecordingsPanel.Callback() {

                @Override
                public List<RecordingValue> getCallRecordings(Selector<RecordingField> selector, 
                    boolean showUploaded) throws DatabaseException, IllegalArgumentException, RemoteException {
                    
                    return editUserProcessor.getCallRecordings(lwtUser.getId(), selector, showUploaded);
                }

                @Override
                public long getCallRecordingsCount(boolean showUploaded)
                        throws RemoteException, ObjectNotFoundException, DatabaseException {

                    return editUserProcessor.getCallRecordingsCount(lwtUser.getId(), showUploaded);
                }

            }, PACKAGE_FOR_PREFS);

        final int HGAP = 7;
        final int VGAP = 7;
        final int SMALL_VGAP = 2;
        JPanel vmFlags = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(VGAP, SMALL_VGAP, SMALL_VGAP, HGAP);
        c.anchor = GridBagConstraints.WEST;

        UserPermissionDescription pd = new UserPermissionDescription(46, new int[] {});
        appendPermissionDescriptions(vmFlags, c, Collections.singletonList(pd));
        
        c.insets = new Insets(VGAP, HGAP, 0, HGAP);
        c.fill = GridBagConstraints.HORIZONTAL;
        vmFlags.add(TitledLinePane.createHighlighted(Strings.TEXT_SAVED_RECORDINGS), c);

        JPanel contentPane = new JPanel(new GridBagLayout());
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        contentPane.add(vmFlags, c);

        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, HGAP, 0);
        contentPane.add(recPanel, c);

        recPanel.refresh();
        return contentPane;
    }

    private Component createGreetingPanel() {
        return greetingController.getUI();
    }

    /**
     * Reloads the table from lwtUser, which holds the authoritative skill list while the dialog is
     * open.
     */
    private void onUserGroupsListModified() {
        userLevelTable.setData(lwtUser.getUserSkillLevels());
    }

    private static String getUIUserName(DialogMode mode, UserValue user) {
        return mode == DialogMode.DLG_MODE_NEW ?
               com.syratec.constants.client.admin.UIConstants.LABEL_NEW_USER :
               user.getName();
    }

    /**
     * Passes the groups the user already has to the skill list builder, then adds each chosen
     * skill at the default level. An unsaved user gets -1 as user id. A result of 0 from
     * showConfirmDialog is JOptionPane.OK_OPTION.
     */
    void addSkills() {
        final Collection<UserGroupFullValue> userGroups = new ArrayList<>();
        for (UserSkillLevelValue userSkillLevel: userLevelTable.getItems()) {
            UserGroupFullValue userGroup =
                    getCCAdministrator().getObjectsCache().getSkills().findById(userSkillLevel.getUserGroupId());
            if (userGroup != null) {
                userGroups.add(userGroup);
            }
        }
        JList listOfSkills = CCAdministrator.rootNode.skillNode.createItemList(userGroups);
        if (listOfSkills != null && listOfSkills.getModel().getSize() != 0) {
            Object[] msg = new Object[]{
                    MessageFormat.format(com.syratec.cc.ui.i18n.common.Strings.TEXT_SELECT_SKILL_TO_ADD, getUIUserName(mode, lwtUser)),
                    UIUtils.createScrollPane(listOfSkills)};

            if (JOptionPane.showConfirmDialog(this, msg, com.syratec.cc.ui.i18n.common.Strings.CAPTION_SELECT_SKILL,
                    JOptionPane.OK_CANCEL_OPTION) == 0) {
                for (Object obj : listOfSkills.getSelectedValues()) {
                    UserGroupFullValue grp = (UserGroupFullValue) obj;
                    UserSkillLevelValue userSkillLevelValue =
                            new UserSkillLevelValue(grp.getId(), grp.getName(),
                                    isUnderConstruction() ? -1 : lwtUser.getId(),
                                    SkillAttributes.DEFAULT_LEVEL);
                    lwtUser.addUserSkillLevel(userSkillLevelValue);
                    LOG.debug("adding skill: " + userSkillLevelValue);
                }
                onUserGroupsListModified();
            }
        } else {
            Five9OptionPane.showWarningDialog(this, com.syratec.cc.ui.i18n.common.Strings.TEXT_NO_SKILLS_TO_ADD);
        }
    }

    /**
     * Asks once per selected skill. A single skill offers Yes and No; several also offer Yes to
     * all and Cancel. For example, with three selected, No on the first and Yes to all on the
     * second removes the second and third without further prompts.
     */
    void removeSkills() {
        LOG.entering("removeSkills");
        Collection<UserSkillLevelValue> selectedSkills = userLevelTable.getSelectedItems();
        if (0 == selectedSkills.size()) {
            Five9OptionPane.showWarningDialog(this, com.syratec.cc.ui.i18n.common.Strings.TEXT_NO_SKILLS_SELECTED);
        } else {
            boolean yesToAll = false;

            Five9OptionPane.Button[] buttons = selectedSkills.size() == 1 ?
                    Five9OptionPane.YES_NO : Five9OptionPane.YES_YESTOALL_NO_CANCEL;

            for (UserSkillLevelValue userSkillLevel : selectedSkills) {

                switch (yesToAll ? Five9OptionPane.Button.YES : Five9OptionPane.showConfirmDialog(
                        this,
                        MessageFormat.format(com.syratec.cc.ui.i18n.common.Strings.TEXT_REMOVE_SKILL_FROM, userSkillLevel.getUserGroupName(), getUIUserName(mode, lwtUser)),
                        Five9OptionPane.Button.YES,
                        buttons)) {
                    // Sets yesToAll and falls through to YES, so this skill is removed and later
                    // ones are not asked about.
                    case YES_TO_ALL:
                        yesToAll = true;
                        // fall through
                    case YES:
                        break;
                    // Cancel or a closed dialog stops the loop; skills removed earlier stay
                    // removed.
                    case CANCEL:
                    case NULL:
                        return;
                    // Any other answer, such as No, skips only this skill.
                    default:
                        continue;
                }

                removeSkill(userSkillLevel);
            }
        }
    }

    void removeSkill(UserSkillLevelValue userSkillLevel) {
        LOG.entering("removeSkill", userSkillLevel);
        lwtUser.removeUserSkillLevel(userSkillLevel);
        onUserGroupsListModified();
    }

    /**
     * Removes only the first skill level whose group id matches.
     */
    void removeSkill(long skillId) {
        for (UserSkillLevelValue userSkillLevel : lwtUser.getUserSkillLevels()) {
            if (skillId == userSkillLevel.getUserGroupId()) {
                removeSkill(userSkillLevel);
                break;
            }
        }
    }
    
    /**
     * The header name is shown read-only and borderless; the avatar button exists only with text
     * processing.
     */
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel, ImageIcon headerIcon) {
        super.createGeneralHeaderWithCenteredImage(c, generalPanel, headerIcon);

        nameField.setEditable(false);
        nameField.setBorder(new EmptyBorder(0, 0, 0, 0));

        UIUtils.setComponentDefaultBackground(nameField);

        if (editUserProcessor.canProcessText()) {
            JButton selectAvatar = new JButton(Strings.TEXT_SELECT_AVATAR);
            generalPanel.add(selectAvatar);
            selectAvatar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    editAvatar();
                }
            });
        }

        refreshLockedStateComponent();
    }

    /**
     * Skipped for unsaved users. The name panel is expected to hold the name field plus at most
     * one warning label, so an existing second component is removed first and repeated calls do
     * not stack labels.
     */
    @VisibleForTesting
    void refreshLockedStateComponent() {
        if(lwtUser.getId() == null) {
            return;
        }

        JPanel panelWithNameField = (JPanel) nameField.getParent();
        if(panelWithNameField.getComponentCount() == 2) {
            panelWithNameField.remove(panelWithNameField.getComponent(1));
        }

        // A null state or an unlocked user leaves the banner empty. A lock with no expiry shows
        // the plain text; otherwise the expiry timestamp is formatted into the message.
        UserLockoutStateValue lockedState = editUserProcessor.getUserLockoutState(lwtUser.getId());
        if(lockedState != null && lockedState.isLocked()) {
            GridBagConstraints localC = new GridBagConstraints();
            localC.insets.top += 7;
            localC.weightx = 1;
            localC.anchor = GridBagConstraints.LINE_START;
            localC.fill = GridBagConstraints.HORIZONTAL;
            localC.gridwidth = GridBagConstraints.REMAINDER;

            DateFormat df = new SimpleDateFormat(UserFormatConstants.DEFAULT_EVENT_TIME_FORMAT);

            JLabel warningLabel = new JLabel(lockedState.getLockoutExpirationTimestamp() == null ?
                    Strings.TEXT_LOCKED_USER :
                    MessageFormat.format(Strings.TEXT_LOCKED_USER_WITH_DATETIME,
                            df.format(new Date(lockedState.getLockoutExpirationTimestamp()))));
            warningLabel.setForeground(Color.RED);

            panelWithNameField.add(warningLabel, localC);
        }

        panelWithNameField.revalidate();
        panelWithNameField.repaint();;
    }

    /**
     * Returns false when the image did not load, which ImageIcon reports as width or height -1.
     * Larger images are scaled to fit 48 pixels while keeping the ratio: 96x64 becomes 48x32, and
     * 30x120 becomes 12x48. Images within 48x48 are used as they are.
     */
    boolean setGeneralIconImage(ImageIcon image) {
        int width = image.getIconWidth();
        int height = image.getIconHeight();
        if (width == -1 || height == -1) {
            return false;
        }
        if (width > 48 || height > 48) {
            if (width != 0 && height != 0) {
                int newWidth = 48;
                int newHeight = 48;
                if (width > height) {
                    newHeight = (48 * height) / width;
                } else {
                    newWidth = (48 * width) / height;
                }
                usedIcon.setImage(image.getImage().getScaledInstance(newWidth, newHeight, Image.SCALE_SMOOTH));
                repaint();
            } else {
                usedIcon.setImage(image.getImage());
            }
        } else {
            usedIcon.setImage(image.getImage());
        }
        return true;
    }

    /**
     * Reads the GIF structure to find an application extension block, taken here as the sign of
     * animation. Files that are not named with the GIF extension or are under 14 bytes return
     * false, and any read error or unexpected block also returns false.
     */
    private static boolean checkFileIsAnimatedGIF(File file) {
        int indexOfDot = file.getName().lastIndexOf('.');
        String extension = indexOfDot == -1 ? "" : file.getName().substring(file.getName().lastIndexOf('.') + 1);
        if (StrUtils.isEmpty(extension) || !extension.equals(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_GIF_TYPE)) {
            return false;
        }

        if (file.length() < 14)
            return false;

        RandomAccessFile rFile = null;
        try {
            rFile = new RandomAccessFile(file, "r");

            // Byte 10 is the packed field of the GIF logical screen descriptor; bit 0x80 marks a
            // global color table whose size is 3 * 2^(n+1) bytes, where n is the low three bits.
            rFile.seek(10);

            int gctfByte = rFile.readUnsignedByte();
            int nextBlockAddr;
            // For example, a packed byte 0xF7 has the table bit and n = 7, so the table is 3 * 256
            // = 768 bytes and the next block starts at 13 + 768 = 781; without a table it starts
            // at 13.
            if ((gctfByte & 0x80) == 0x80) {
                nextBlockAddr = 11+1+1+3*(1 << ((gctfByte & 0x7)+1));
            } else {
                nextBlockAddr = 11+1+1;
            }

            while (true) {
                rFile.seek(nextBlockAddr);
                int b1 = rFile.readUnsignedByte();
                int b2 = rFile.readUnsignedByte();

                // An extension introducer 0x21 followed by label 0xFF is an application extension,
                // and its presence returns true.
                if (b1 == 0x21 && b2 == 0xFF) {
                    return true;
                } else if (b1 == 0x21 && (b2 == 0xFE || b2 == 0x01 || b2 == 0xF9)) {
                    int blockSize = rFile.readUnsignedByte();
                    nextBlockAddr += 1+1+1+blockSize+1;
                } else {
                    return false;
                }
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (rFile != null) rFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Lets the user pick a JPG, PNG or GIF of at most 1024 * 500 = 512000 bytes. Animated GIFs and
     * oversized files are rejected; avatar is set only when the image loads and is shown in the
     * header, and the upload waits for the next apply.
     */
    private void editAvatar() {
        LOG.entering("editFile");

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Strings.CAPTION_IMAGE_TO_LOAD);
        chooser.setApproveButtonText(com.syratec.cc.ui.i18n.common.Strings.ACTION_SELECT);
        chooser.setApproveButtonToolTipText(Strings.ACTION_LOAD_SELECTED_IMAGE);
        chooser.setCurrentDirectory(new File(loadPath.getValue()));
        JFileFilter jFileFilter = new JFileFilter(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_JPG_TYPE);
        jFileFilter.addExtension(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_PNG_TYPE);
        jFileFilter.addExtension(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_GIF_TYPE);
        // The filter hides missing files and files over the size limit from the chooser.
        jFileFilter.setCustomAcceptFileListrner(new JFileFilter.CustomViewFileFilter() {
            public boolean accept(File f) {
                if (!f.exists()) {
                    return false;
                }
                return f.length() <= MAX_AVATAR_FILE_SIZE;
            }
        });
        chooser.setFileFilter(jFileFilter);

        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        loadPath.setValue(chooser.getCurrentDirectory().getAbsolutePath());

        if (checkFileIsAnimatedGIF(chooser.getSelectedFile())) {
            UIUtils.showErrorMessage(this, Strings.TEXT_ERROR_ANIMATED_GIF_NOT_SUPPORTED);
            return;
        }
        // The size is checked again on the chosen file itself.
        if (chooser.getSelectedFile().length() > MAX_AVATAR_FILE_SIZE) {
            UIUtils.showErrorMessage(this, Strings.TEXT_ERROR_AVATAR_FILE_TOO_LARGE);
            return;
        }

        ImageIcon newAvatar = new ImageIcon(chooser.getSelectedFile().getAbsolutePath());
        if (setGeneralIconImage(newAvatar)) {
            avatar = chooser.getSelectedFile();
        }
        else {
            UIUtils.showErrorMessage(this, Strings.TEXT_ERROR_AVATAR_WRONG_FORMAT);
        }
    }

    /**
     * Keeps the canned reports tab in step with the current roles: appends it when Reporting is
     * present and missing, removes it when Reporting is gone.
     */
    private void checkCannedReportsTab() {
        if (CCUtilsLight.checkRoles(
                getRoleValues(rolesModel.getUserRoles()), new String[]{"Reporting"}))
        {
            if (cannedReportsTabId == -1) {
                createCannedReportsPanel(tabbedPane);
            }
        }
        else if (cannedReportsTabId != -1) {
            tabbedPane.remove(cannedReportsTabId);
            cannedReportsTabId = -1;
        }

    }

    /**
     * Recomputes tab states from lwtUser and the role model: profile users lose the roles tab,
     * media tab, NICE features and skill buttons. The skills tab needs Agent, DomainSupervisor or
     * Reporting, and the DNIS row needs an Agent role. It also resets the profile combo and
     * federation field to the stored values.
     */
    private void updateUI() {
        updateUIForPhoenixMigration();
        boolean hasProfile = isUserInProfile();
        boolean hasAgentRole = hasAgentRole();
        tabbedPane.setEnabledAt(roleTabId, !hasProfile);
        tabbedPane.setEnabledAt(skillsTabId,
            CCUtilsLight.checkRoles(getRoleValues(rolesModel.getUserRoles()), new String[] {"Agent", "DomainSupervisor", "Reporting"}));
        if (canProcessSccText() || canProcessVideo()) {
            tabbedPane.setEnabledAt(mediaTabId, !hasProfile && hasAgentRole);
        }
        if (niceFeatureController != null) {
            if (!hasProfile) {
                niceFeatureController.enableAllFeatures();
            }
            else {
                niceFeatureController.disableAllFeatures();
            }
        }
        checkCannedReportsTab();

        skillButtonsPanel.setVisible(!hasProfile);

        // A profile user left on the now disabled roles tab is moved to the first tab.
        if (hasProfile) {
            final int selectedIndex = tabbedPane.getSelectedIndex();
            if (selectedIndex == roleTabId) {
                tabbedPane.setSelectedIndex(0);
            }
        }
        UserProfileKeyValue userProfileKey = lwtUser.getUserProfileKey();
        Long profileId = userProfileKey == null ? null : userProfileKey.getId();
        cbUserProfiles.setSelectedItem(profileId);
        federationIdField.setText(federationId);
        lbDnis.setVisible(hasAgentRole);
        cbDnis.setVisible(hasAgentRole);
        // The DNIS list is rebuilt on every update so assignments made elsewhere show up.
        refreshDNISesCombo();

        updateVerintTabVisibility(hasAgentRole, profileId == null ? null : AdminObjectUtils.getUserProfileValue(profileId));

        onUserGroupsListModified();
        updateActions();
    }

    /**
     * Locks controls while the user is being migrated: in the MIGRATING state only the profile
     * combo and federation id are disabled; in any other non-NONMIGRATING state the whole General
     * tab, labels included, is disabled. Nothing here re-enables them.
     */
    private void updateUIForPhoenixMigration() {
        if (isUserMigratingToPhoenix()) {
            if (oldUser.getPhoenixMigrationState() == PhoenixMigrationState.MIGRATING) {
                cbUserProfiles.setEnabled(false);
                federationIdField.setEnabled(false);
            }
            else {
                UIUtils.enableWithChildren(tabbedPane.getComponentAt(0), false,
                        UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
            }
        }
    }

    /**
     * With a profile the profile's Agent role decides instead of the passed flag; no change
     * happens when the tab has no stored index.
     */
    private void updateVerintTabVisibility(boolean hasAgentRole, UserProfileFullValue profile) {
        if (verintTabId != -1) {
            if (profile != null) {
                hasAgentRole = CCUtilsLight.checkRoles(profile.getRoles(), new String[] {"Agent"});
            }
            tabbedPane.setEnabledAt(verintTabId, hasAgentRole);
        }
    }

    private UserProfileFullValue getSelectedProfile() {
        if (cbUserProfiles != null && cbUserProfiles.getSelectedItem() != null) {
            Long profileId = (Long)cbUserProfiles.getSelectedItem();
            return profileId != null ? AdminObjectUtils.getUserProfileValue(profileId) : null;
        }
        return null;
    }

    /**
     * Follows the combo: with a profile selected only the profile's roles count, otherwise
     * lwtUser's own roles.
     */
    private boolean hasAgentRole() {
        UserProfileFullValue profile = getSelectedProfile();
        return profile == null ?
                CCUtilsLight.checkRoles(lwtUser.getRoles(), new String[]{"Agent"}) :
                CCUtilsLight.checkRoles(profile.getRoles().getValues(), new String[]{"Agent"});
    }

    /**
     * Apply and the default button stay disabled while the user has no role.
     */
    private void updateActions() {
        UIAction action = getController().getAction("cmdApply");
        if (action != null) {
            action.setEnabled(rolesModel.getSize() != 0);
        }
        defaultButton.setEnabled(rolesModel.getSize() != 0);
    }

    /**
     * Extents flag 59 forces the separate OS login field; isUnifiedCommunication below reads flag
     * 51.
     */
    private static boolean isOSLoginFieldForced() {
        return FlagsUtil.isSet(CCAdministrator.extentsFlag, 59);
    }

    private static boolean isUnifiedCommunication() {
        return FlagsUtil.isSet(CCAdministrator.extentsFlag, 51);
    }

    /**
     * The popup listener rebuilds the list each time it opens. The display getter shows a master
     * DNIS name, or the none text for null and for ids no longer in the unassigned map.
     */
    public JComboBox<Long> createDNISesCombo() {
        JComboBox<Long> comboBox = new JComboBox<>();

        comboBox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                refreshDNISesCombo();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });

        UIUtils.setComboBoxDisplayStringGetter(comboBox, com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE,
                new Getter<Long, String>() {
                    public String get(Long dnisId) throws RuntimeException {
                        MasterBackupDNISValue dnis = editUserProcessor.getUnassignedDnises().get(dnisId);
                        return dnis != null ? dnis.getMasterDNIS().getName() : com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE;
                    }
                });

        return comboBox;
    }

    /**
     * Rebuilds the DNIS list from the unassigned DNISes, keeping those with no user or this user,
     * sorted by name, with a null entry first. The first call selects lwtUser's stored DNIS, later
     * calls keep the current choice; a non-editable JComboBox does not select an id that is not in
     * the list, so the selection then stays null.
     */
    protected void refreshDNISesCombo() {
        if (cbDnis == null) {
            return;
        }
        
        Long wasSelected = firstDnisComboRefresh ? lwtUser.getDnisId() : (Long)cbDnis.getSelectedItem();

        cbDnis.removeAllItems();
        cbDnis.addItem(null);

        List<MasterBackupDNISValue> dnisList = new ArrayList<>(editUserProcessor.getUnassignedDnises().values());
        Collections.sort(dnisList, DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR);

        for (MasterBackupDNISValue value: dnisList) {
            if (value.getUserId() == null || value.getUserId().equals(lwtUser.getId())) {
                cbDnis.addItem(value.getMasterDNIS().getId());
            }
        }
        
        cbDnis.setSelectedItem(wasSelected);
        firstDnisComboRefresh = false;
    }

    /**
     * Table source that keeps the caller's collection itself, so callers change the list and call
     * update(). Only one listener is kept, through a WeakReference, and a new addListener replaces
     * it; cell text is formatted with CCAdministrator's user format.
     */
    private static final class TableDataSourceImpl<T> implements TableDataSource<T>, UserFormatter {

        private final Collection<T> values;
        private WeakReference<Runnable> listener;

        public TableDataSourceImpl(Collection<T> values) {
            this.values = values;
        }

        public void addListener(WeakReference<Runnable> listener) {
            this.listener = listener;
        }

        public UserFormatter getUserFormatter() {
            return this;
        }

        public Collection<T> getValues() {
            return values;
        }

        public String format(Object o, String fmt) {
            return CCAdministrator.getUserFormat().fmt(o, fmt);
        }

        /**
         * Runs the listener only when it is still reachable; otherwise update() does nothing.
         */
        public void update() {
            final Runnable runner = listener != null ? listener.get() : null;
            if (runner != null) {
                runner.run();
            }
        }
    }

    /**
     * Connects GreetingController to this user's greeting. Upload, reset and playback need a saved
     * user, and after cancelUpload every later startUpload reports failure at once.
     */
    private final class GreetingControllerCallbackImpl implements GreetingController.Callback {

        private final boolean noGreeting = false;
        private boolean canceled = false;


        public RemoteBlockFile createRemoteBlockFile()
                throws RemoteException, FileNotFoundException, FinderException, FieldIsNotDefinedException {
            return editUserProcessor.getGreeting(lwtUser.getName());
        }

        /**
         * Uploads in a background worker behind an indeterminate progress monitor. If the monitor
         * was cancelled while the upload ran, the greeting is reset and failure is reported; any
         * exception also reports failure. Only a non-cancelled, non-null result shows the uploaded
         * message.
         */
        public void startUpload(final File greeting, final GreetingController.UploadListener listener)
                throws RemoteException, DatabaseException, FinderException {

            if (canceled) {
                listener.uploadFinished(false);
            }
            else {
                new SwingWorker<Object, Object>() {

                    private volatile Five9ProgressMonitor pm = null;

                    public Object doInBackground() {
                        pm = new Five9ProgressMonitor(EditUserDialog.this,
                                                      com.syratec.cc.ui.i18n.admin.Messages.INFO_DOWNLOADING_GREETING,
                                                      "", 0, 100, UIConstants.BUTTON_CANCEL, true);
                        pm.setMillisToPopup(0);
                        pm.setIndeterminate(true);
                        try {
                            editUserProcessor.uploadGreeting(greeting,
                                                             FileUtils.getExtension(greeting).toLowerCase(),
                                                             lwtUser.getName());

                            if (pm.isCanceled()) {
                                try {
                                    resetGreeting();
                                }
                                catch (FileNotFoundException e) {
                                    LOG.error("", e);
                                }
                                catch (IOException e) {
                                    LOG.error("", e);
                                }
                                listener.uploadFinished(false);
                                return null;
                            }
                            listener.uploadFinished(true);
                            return new Object();
                        }
                        catch (RemoteException e) {
                            listener.uploadFinished(false);
                        }
                        catch (FinderException e) {
                            listener.uploadFinished(false);
                        }
                        catch (CreateException e) {
                            listener.uploadFinished(false);
                        }
                        catch (Exception e) {
                            listener.uploadFinished(false);
                        }
                        return null;
                    }

                    public void done() {
                        boolean cancelled = pm != null ? pm.isCanceled() : true;
                        if (pm != null) {
                            pm.close();
                        }
                        boolean uploaded;
                        try {
                            uploaded = get() != null;
                        } catch (Exception e) {
                            uploaded = false;
                        }
                        if (!cancelled && uploaded) {
                            Five9OptionPane.showMessageDialog(EditUserDialog.this,
                                    com.syratec.constants.client.MessageConstants.MSG_FILE_UPLOADED);
                        }
                    }
                }.execute();

            }

        }

        public void cancelUpload() {
            canceled = true;
        }

        /**
         * Does nothing for an unsaved user.
         */
        public void resetGreeting() throws FileNotFoundException, RemoteException, FinderException, IOException {
            if (!isUnderConstruction()) {
                editUserProcessor.resetGreeting(lwtUser.getId());
            }
        }

        public String getHasNoGreetingMessage() {
            return Messages.WARN_NO_GREETING_FOR_USER;
        }

        public boolean isUploadEnabled() {
            return !isUnderConstruction();
        }

        public boolean isResetEnabled() {
            return !isUnderConstruction();
        }

        public boolean isPlayerEnabled() {
            return !isUnderConstruction();
        }

    }

    /**
     * Ties a role to the shared flag array. Equality and hash use only the role, so removeAll and
     * contains in RolesModel match by role no matter which tenant features were attached.
     */
    @SuppressWarnings({"EqualsAndHashcode"})
    private class UserRoleImpl implements UserRole {
        private final RoleValue role;
        private final Set<TenantFeature> tenantFeatures;

        UserRoleImpl(RoleValue role, Set<TenantFeature> tenantFeatures) {
            this.role = role;
            this.tenantFeatures = tenantFeatures;
        }

        public RoleValue getRoleValue() {
            return role;
        }

        public List<UserPermissionDescription> getPermissions() {
            return UserPermissionDescription.getPermissionDescriptions(role,
                    CCAdministrator.extentsFlag,
                    CCAdministrator.virtualExtentsFlag,
                    CCAdministrator.getDomainFlags(),
                    tenantFeatures);
        }

        // A group is granted only when all its children are granted, checked recursively; a leaf
        // is granted when its flag differs from isInversed.
        public boolean isPermissionGranted(UserPermissionDescription permission) {
            if (permission.isGroup()) {
                for (UserPermissionDescription child : permission.getChilds()) {
                    if (!isPermissionGranted(child)) {
                        return false;
                    }
                }
                return true;
            }
            boolean isSet = userProperties.isFlagSet(permission.getFlag());
            return permission.isInversed() ? !isSet : isSet;
        }

        // Group descriptions are ignored, since only their children carry flags.
        public void setPermissionGranted(UserPermissionDescription permission, boolean granted) {
            if (!permission.isGroup()) {
                userProperties.setFlag(permission.getFlag(), permission.isInversed() ? !granted : granted);
            }
        }

        // A role is new when oldUser, the last saved state, lacks a role with this name.
        public boolean isNew() {
            return !oldUser.hasRole(role.getName());
        }
        @SuppressWarnings({"UnusedDeclaration"})
        @Override
        public int hashCode() {
            final int PRIME = 31;
            int result = 1;
            result = PRIME * result + ((role == null) ? 0 : role.hashCode());
            return result;
        }
        @SuppressWarnings({"UnusedDeclaration"})
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            final UserRoleImpl other = (UserRoleImpl) obj;
            if (role == null) {
                if (other.role != null) return false;
            } else if (!role.equals(other.role)) return false;
            return true;
        }
    }

    /**
     * Role list shown by the roles tab. Roles outside AdminPermissionsUtils.getAvailableRoles are
     * dropped, except DomainAdmin and PartitionAdmin, which are always kept. Adding or removing
     * roles updates lwtUser too and notifies listeners, which triggers updateUI.
     */
    private class RolesModel extends AbstractModel implements UserPermissionModel  {

        Collection<UserRole> roles = new ArrayList<>();

        RolesModel() {
            doUpdateRoles(lwtUser.getRoles());
        }

        private void doUpdateRoles(RoleValue[]rvs) {

            Collection<RoleValue> supportedRoles = AdminPermissionsUtils.getAvailableRoles();

            Set<TenantFeature> tenantFeatures = editUserProcessor.getTenantFeatures();

            roles.clear();
            for (RoleValue r : rvs) {
                if (supportedRoles.contains(r)
                        || r.getName().equals("DomainAdmin")
                        || r.getName().equals("PartitionAdmin")) {
                    roles.add(new UserRoleImpl(r, tenantFeatures));
                }
            }
        }

        public void updateRoles(RoleValue[]rvs, boolean notifyListeners) {
            doUpdateRoles(rvs);
            if (notifyListeners)
                notifyListeners();
        }

        public MediaModel getMediaModel() {
            return mediaModel;
        }

        /**
         * Offers the available roles minus those the user already has, matched through
         * UserRoleImpl equality on the RoleValue.
         */
        public Collection<UserRole> getAvailableRoles() {
            Collection<RoleValue> supportedRoles = AdminPermissionsUtils.getAvailableRoles();
            supportedRoles.removeAll(getRoleValues(roles));
            Collection<UserRole> userRoles = new ArrayList<>(supportedRoles.size());
            for (RoleValue roleValue : supportedRoles) {
                userRoles.add(new UserRoleImpl(roleValue, editUserProcessor.getTenantFeatures()));
            }
            return userRoles;
        }

        public Collection<UserRole> getUserRoles() {
            return roles;
        }

        public void addUserRoles(Collection<UserRole> roles) {
            this.roles.addAll(roles);

            for (UserRole role : roles) {
                lwtUser.addRole(role.getRoleValue());
            }

            notifyListeners();
        }

        public void removeUserRoles(Collection<UserRole> roles) {
            this.roles.removeAll(roles);

            for (UserRole role : roles) {
                lwtUser.removeRole(role.getRoleValue());
            }

            notifyListeners();
        }

        /**
         * PartitionAdmin can never be edited; DomainAdmin cannot be edited by a limited
         * administrator or on the administrator's own account.
         */
        public boolean canEditRole(UserRole role) {
            boolean isAdminRole = CCUtilsLight.checkRoles(Collections.singleton(role.getRoleValue()), new String[] {
                    "PartitionAdmin"});
            if (isAdminRole)
                return false;

            isAdminRole = CCUtilsLight.checkRoles(Collections.singleton(role.getRoleValue()), new String[] {
                    "DomainAdmin"});
            return isAdminRole ? !(AdminPermissionsUtils.isLimitedAdmin()
                    || AdminPermissionsUtils.isLoggedInUser(lwtUser)) : true;

        }

        public boolean isDomainMigratingToPhoenix() {
            return EditUserDialog.this.isMigratingToPhoenix();
        }

        public boolean isUserMigratingToPhoenix() {
            return EditUserDialog.this.isUserMigratingToPhoenix();
        }

        /**
         * Looks the role up by name and asks UserRoleImpl.isNew; a name not among the current
         * roles counts as new.
         */
        public boolean isNewUserRole(String name) {
            return roles.stream().filter(r -> r.getRoleValue().getName().equals(name)).map(UserRole::isNew).findFirst()
                .orElse(Boolean.TRUE);
        }

        public long getSize() {
            return roles.size();
        }
    }

    /**
     * Thrown by the save steps in doApply; doApply catches it, returns false and shows its
     * message.
     */
    @SuppressWarnings({"ClassIndependentOfOuterClass"})
    public static final class SaveUserException extends Exception {

        public SaveUserException(final String message) {
            super(message);
        }

        public SaveUserException(final String message, Throwable cause) {
            super(message, cause);
        }

    }

    /**
     * Carries the error source that getComponentByValidationExceptionSource maps to a field.
     */
    @SuppressWarnings({"ClassIndependentOfOuterClass"})
    public static final class ValidationException extends Exception {

        private final ValidationException.ErrorSource errorSource;

        public enum ErrorSource {INVALID_PASSWORD, INVALID_EMAIL_TO, INVALID_EMAIL_CC, INVALID_EXTENSION};

        public ValidationException(String msg, ValidationException.ErrorSource errorSource) {
            super(msg);
            this.errorSource = errorSource;
        }

        public ValidationException.ErrorSource getErrorSource() {
            return errorSource;
        }
    }

    /**
     * Read-only view of the edited values handed to editUserProcessor.validate.
     */
    public static interface UserProperties {

        public SecureValue getPassword();
        public boolean isPasswordChanged();
        public String getEMail();
        public String getVmCcEmail();
        public String getExtension();
        public String getName();
        public String getFullName();
        public boolean[] getFlags();
    }

    /**
     * Reads the text fields live on every call, trimming e-mail and user name; only the flag array
     * is stored, and setFlags swaps in a profile's array.
     */
    @SuppressWarnings({"AnonymousInnerClassMayBeStatic"})
    private final class UserPropertiesImpl implements UserProperties {

        private boolean[] flags;

        public UserPropertiesImpl(boolean[] flags) {
            this.flags = flags;
        }

        public String getEMail() {
            return eMailField.getText().trim();
        }

        public String getVmCcEmail() {
            return vmCcEmailField.getText();
        }

        public SecureValue getPassword() {
            return passwordModel.getPassword();
        }

        public boolean isPasswordChanged() {
            return passwordModel.isChanged();
        }

        public String getExtension() {
            return extensionField.getText();
        }

        public String getName() {
            return userNameField.getText().trim();
        }

        public String getFullName() {
            return fullNameField.getText();
        }

        public String getFirstName() {
            return EditUserDialog.this.getFirstName();
        }

        public String getLastName() {
            return EditUserDialog.this.getLastName();
        }

        public boolean[] getFlags() {
            return flags;
        }

        boolean isFlagSet(int flag) {
            return flags[flag];
        }

        void setFlag(int flag, boolean set) {
            flags[flag] = set;
        }

        void setFlags(boolean[] flags) {
            this.flags = flags;
        }

        // Null when the date panel is empty.
        public Long getStartDate() {
            return startDatePanel.isDateSet() ? startDatePanel.getCalendar().getTimeInMillis() : null;
        }
    }

    /**
     * Maps each UserRole to its RoleValue through CollectionDecorator, so the role checks can run
     * on role values.
     */
    private static Collection<RoleValue> getRoleValues(Collection<UserRole> roles) {
        return CollectionDecorator.create(roles, new Getter<UserRole, RoleValue>() {
            public RoleValue get(UserRole obj) throws RuntimeException {
                return obj.getRoleValue();
            }
        });
    }

    /**
     * Binds the skill table to lwtUser. No custom column is shown, so getCustomValue throws if
     * called.
     */
    @SuppressWarnings({"AnonymousInnerClassMayBeStatic"})
    private final class UserLevelTableCallback implements UserLevelTable.Callback<UserSkillLevelValue> {
        
        public boolean showCustomColumn() {
            return false;
        }

        public String getCustomValue(UserSkillLevelValue item) {
            throw new UnsupportedOperationException();
        }

        public String getItemName(UserSkillLevelValue item) {
            return item.getUserGroupName();
        }

        public Long getLevel(UserSkillLevelValue item) {
            return item.getLevel();
        }
        
        // Writes the level into the item and records the change on lwtUser so it is part of the
        // next save.
        public void setLevel(UserSkillLevelValue item, Long level) {
            item.setLevel(level);
            lwtUser.updateUserSkillLevel(item);
        }

        public String getCustomColumnName() {
            return null;
        }
    }

    private static final class UserConvertor implements Getter<UserValue, UserItem> {
        public UserItem get(UserValue value) {
            return new UserItemImpl(value);
        }
    }

    //Конструктор для конвертации объекта UserValue в объект UserItem для модели получателей в UserVMPanel
    private static final class UserItemImpl implements UserItem {

        /**
         * Wraps a UserValue for the voicemail and callback panels; name, id, active state and
         * Agent role are read from it on each call.
         */
        private final UserValue original;

        public UserItemImpl(UserValue original) {
            this.original = original;
        }

        public String getName() {
            return original.getName();
        }

        public Long getId() {
            return original.getId();
        }

        public boolean isActive() {
            return CCUtilsLight.isUserActive (original);
        }

        public boolean hasAgentRole() {
            return CCUtilsLight.userHasAnyRole(original, new String[]{"Agent"});
        }

    }

    /**
     * Flag 168 is the user's own screen-recording flag; doBeforeApplyVerint writes it only for
     * users without a profile.
     */
    private boolean getUserScreenRecordingEnabled() {
        return FlagsUtil.isSet(lwtUser.getFlags(), 168);
    }

    /**
     * Loads the model from the user's flag 168, the stored identifier (empty for an unsaved user)
     * and the assigned profile; a remote failure is logged and the model keeps whatever was set
     * before it.
     */
    private void initVerintControls() {
        if (verintFeatureModel == null) return;

        try {
            boolean userScreenRecordingEnabled = getUserScreenRecordingEnabled();
            verintFeatureModel.setScreenRecordingEnabled(userScreenRecordingEnabled);

            String verintScreenRecordingIdent = isUnderConstruction() ? "" :
                editUserProcessor.getVerintScreenRecordingIdent(lwtUser.getId());
            verintFeatureModel.setScreenRecordingIdent(verintScreenRecordingIdent);

            UserProfileFullValue profile = lwtUser.getUserProfileKey() != null ?
                AdminObjectUtils.getUserProfileValue(lwtUser.getUserProfileKey().getId()) : null;
            verintFeatureModel.userProfileAssigned(profile, userScreenRecordingEnabled, hasAgentRole());
        }
        catch (RemoteException e) {
            LOG.error("Exception while fetching Verint configuration", e);
        }
    }

    /**
     * Without a profile the send flag 172, the packages (loaded once and kept on lwtUser), the
     * Agent role and flag 168 come from the user; with one they come from the profile. The
     * controller is created last, so a remote failure leaves the model set but no controller, and
     * createTabbedPane then adds no tab.
     */
    private void initVerintPackagesControls() {
        try {
            verintPackagesFeatureModel = new VerintPackagesFeatureModel();
            boolean isScreenRecordingFlag = false;

            boolean userScreenRecordingEnabled = getUserScreenRecordingEnabled();
            UserProfileFullValue profile = (lwtUser.getUserProfileKey() == null) ? null : AdminObjectUtils
                .getUserProfileValue(lwtUser.getUserProfileKey().getId());
            if (profile == null) { // user doesn't have a profile
                verintPackagesFeatureModel.setSendToVerint(FlagsUtil.isSet(
                    lwtUser.getFlags(), 172));
                if (lwtUser.getVerintPackages() == null) {
                    lwtUser.setVerintPackages(editUserProcessor.getVerintPackages(lwtUser.getId()));
                }
                LOG.debug("getVerintPackages() loaded via admin " + lwtUser.getVerintPackages());
                verintPackagesFeatureModel.setVerintPackages(lwtUser.getVerintPackages());
                verintPackagesFeatureModel.setHasAgentRole(CCUtilsLight
                    .checkRoles(lwtUser.getRoles(), new String[]{"Agent"}));
                isScreenRecordingFlag = userScreenRecordingEnabled;
            }
            else { // get agent packages from profile
                profile = loadVerintProfile(profile);
                verintPackagesFeatureModel.userProfileAssigned(profile, userScreenRecordingEnabled,
                    CCUtilsLight.checkRoles(profile.getRoles().getValues(), new String[]{"Agent"}));
                isScreenRecordingFlag = FlagsUtil.isSet(profile.getFlags(), 168);
            }
            // The identifier is loaded only when the model reports screen recording, and the
            // enabled state then follows the user's or the profile's flag 168.
            if (verintPackagesFeatureModel.isScreenRecording()) {
                String verintScreenRecordingIdent = isUnderConstruction() ? "" :
                        editUserProcessor.getVerintScreenRecordingIdent(lwtUser.getId());
                verintPackagesFeatureModel.setScreenRecordingIdent(verintScreenRecordingIdent);
                verintPackagesFeatureModel.setScreenRecordingEnabled(isScreenRecordingFlag);
            }
            for (VerintPackage p : VerintPackage.values()) {
                LOG.debug("initVerintPackagesControls() isVerintPackageSelected(" + p + ") = " +
                          verintPackagesFeatureModel.isVerintPackageSelected(p));
            }
            verintPackagesFeatureController = new VerintPackagesFeatureController(
                    com.syratec.cc.ui.i18n.admin.nt.Strings.CAPTION_VERINT, verintPackagesFeatureModel, false);
        }
        catch (RemoteException | VerintPackagesException e) {
            LOG.error("Exception while fetching Verint configuration", e);
        }
    }

    /**
     * Nothing is set up unless the tenant features allow it. Agent-level packages mode builds the
     * packages model and controller; otherwise screen recording, if allowed, builds the other
     * pair. Any exception is logged and leaves the feature off.
     */
    private void initVerint() {
        Set<TenantFeature> tenantFeatures = editUserProcessor.getTenantFeatures();
        if (!VerintFeatureController.isVerintAllowed(tenantFeatures)) return;

        try {
            boolean isVerintAgentLevelPackages = editUserProcessor.isVerintAgentLevelPackages();
            if(isVerintAgentLevelPackages){
                initVerintPackagesControls();
            }
            else if (VerintFeatureController.isVerintScreenRecordingAllowed(tenantFeatures)) {
                verintFeatureModel = new VerintFeatureModel();
                verintFeatureController = new VerintFeatureController(com.syratec.cc.ui.i18n.admin.nt.Strings.CAPTION_VERINT,
                                                                                             verintFeatureModel, false);
                initVerintControls();
            }
        }
        catch (Exception e) {
            LOG.error("Exception in initVerint()", e);
        }
    }

    /**
     * Only in agent-level packages mode are the profile's packages fetched and stored on the
     * profile passed in; null profiles and the other mode return the argument unchanged.
     */
    private UserProfileFullValue loadVerintProfile(UserProfileFullValue profile) {
        try {
            if(profile == null || !editUserProcessor.isVerintAgentLevelPackages()){
                return profile;
            }
        }
        catch (RemoteException e) {
            LOG.error("Exception in loadVerintProfile()", e);
            return profile;
        }

        try {
            profile.setVerintPackages(editUserProcessor.getUserProfileVerintPackages(profile.getId()));
        }
        catch (RemoteException | VerintPackagesException e) {
            LOG.error(e);
            UIUtils.showErrorMessage(this, e);
        }
        return profile;
    }

    /**
     * A duplicate identifier switches to the screen-recording tab and reports the user who already
     * holds it; remote failures carry their own message.
     */
    private void saveVerintScreenRecordingIdent(Long userId, String ident) throws SaveUserException {
        try {
            editUserProcessor.setVerintScreenRecordingIdent(userId, ident);
        }
        catch (RemoteException e) {
            LOG.warn("RemoteException in setVerintScreenRecordingIdent()", e);
            throw new SaveUserException(e.getMessage(), e);
        }
        catch (VerintDuplicateIdentifierException e) {
            LOG.warn("VerintDuplicateIdentifierException in saveVerintSettings()", e);
            if(verintTabComponent != null) {
                tabbedPane.setSelectedComponent(verintTabComponent);
            }
            throw new SaveUserException(MessageFormat.format(Messages.ERR_VERINT_DUPLICATE_OS_LOGIN, e.getUsername()));
        }
    }

    /**
     * verintFeatureModel's identifier is always saved; the packages model's is saved only when
     * screen recording is on and its identifier field is visible.
     */
    private void saveVerintSettings() throws SaveUserException {
        if (verintFeatureModel != null) {
            LOG.debug("saveVerintSettings() verintFeatureModel.getScreenRecordingIdent() = " +
                      verintFeatureModel.getScreenRecordingIdent());
            saveVerintScreenRecordingIdent(lwtUser.getId(), verintFeatureModel.getScreenRecordingIdent());
        }
        else if (verintPackagesFeatureModel != null && verintPackagesFeatureModel.isScreenRecording() &&
                 verintPackagesFeatureController != null &&
                 verintPackagesFeatureController.isScreenRecordingIdVisible()) {
            LOG.debug("saveVerintSettings() verintPackagesFeatureModel.getScreenRecordingIdent() = " +
                      verintPackagesFeatureModel.getScreenRecordingIdent());
            saveVerintScreenRecordingIdent(lwtUser.getId(), verintPackagesFeatureModel.getScreenRecordingIdent());
        }
    }

    @VisibleForTesting
    JPanel getNameFieldPanel() {
        return (JPanel) nameField.getParent();
    }

    /**
     * Prefers verintFeatureModel; initVerint sets at most one of the two, so the other is null.
     */
    @VisibleForTesting
    VerintFeatureModelInterface getVerintModel() {
        return verintFeatureModel != null ?  verintFeatureModel : verintPackagesFeatureModel;
    }

    /**
     * Static so it can be built and tested apart from the dialog; it holds its own references to
     * everything it needs.
     */
    @SuppressWarnings({"AnonymousInnerClassMayBeStatic"})
    @VisibleForTesting
    static final class PwdDialogCallback implements PwdDialog.Callback {

        private final EditUserProcessor editUserProcessor;
        private final PasswordModel passwordModel;
        private final JTextField passwordField;
        private final UIUtilsCallback uiUtilsCallback;
        private final Component parent;

        // The secret goes only into passwordModel; the text field just gets the placeholder.
        public void passwordEntered(SecureValue password) {
            passwordModel.setPassword(password);
            passwordField.setText("password");
        }

        // A remote failure is shown and reported as not blacklisted, so PwdDialog accepts the
        // password.
        public boolean isBlacklisted(SecureValue password) {
            try {
                return editUserProcessor.isPasswordBlacklisted(password);
            } catch (RemoteException e) {
                LOG.error(e);
                uiUtilsCallback.displayError(parent, com.syratec.cc.ui.i18n.common.Strings.TEXT_OPER_PWD_CREATION,
                        e.getMessage(), false);
                return false;
            }
        }

        public PwdDialogCallback(EditUserProcessor editUserProcessor, PasswordModel passwordModel,
            JTextField passwordField, UIUtilsCallback uiUtilsCallback, Component parent) {
            this.editUserProcessor = editUserProcessor;
            this.passwordModel = passwordModel;
            this.passwordField = passwordField;
            this.uiUtilsCallback = uiUtilsCallback;
            this.parent = parent;
        }
    }
}
