/*
 * Builds and drives a Swing tab that lists a user's roles on the left and, through a CardLayout on
 * the right, shows one scrollable panel of permission check boxes per role. Construction builds a
 * panel for every role in the model and fills the shared permissionBoxes map from permission
 * description to CheckBoxGroup. It then calls update, which pushes the model's grants into the
 * boxes and wires the app-type and web-API check-box pairs. Item listeners write box changes back
 * into the UserRole objects unless a refresh is in progress. Adding or removing roles, and
 * beforeSave, also copy box state into the model. validate checks media selection and supervisor
 * visibility before a save.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.UserApplicationPermissions;
import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.cc.ui.RoledUserNameGetter;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.DomainAdminFacade;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.AlphabeticalListModel;
import com.syratec.ui.CheckBoxGroup;
import com.syratec.ui.ComponentTitledBorder;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.NoHTMLListCellRenderer;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * Controller for the roles tab over a UserPermissionModel. The model supplies the user's roles,
 * the roles that can still be added, which roles may be edited, the migration state and an
 * optional media model whose changes re-run update.
 */
public class RoleTabController
        extends AbstractTabController<UserPermissionModel> {
    private static final Logger LOG = new Logger(RoleTabController.class);

    /**
     * Maps each rendered permission description to its check-box group.
     * appendPermissionDescriptions fills it bottom-up, and the save, set, enable and validate
     * paths read it. Lookups such as new UserPermissionDescription(149) depend on that class's
     * equals and hashCode. The public constructor lets a caller supply the map.
     */
    private final Map<UserPermissionDescription, CheckBoxGroup> permissionBoxes;
    /**
     * Holds one scroll pane per role. updatePermissions uses it to detect roles that still need a
     * card built.
     */
    private final Map<UserRole, Component> permissionsComponents = new HashMap<UserRole, Component>();
    /**
     * Holds one full/limited radio group per admin role. It is filled only in the admin branch of
     * appendPermissionDescriptions, and the flag-64 paths look the group up here.
     */
    private final Map<UserRole, RadioGroup<Boolean>> fullPermissionsGroups = new HashMap<UserRole, RadioGroup<Boolean>>();

    private UIAction addRoleAction;
    private UIAction removeRoleAction;
    private JList<UserRole> rolesList;
    private JPanel panel;
    private JPanel permissionsPanel;

    /**
     * A single field shared by the accessor of every admin role's radio group. setPermission
     * overwrites it from whichever admin role it processes last.
     */
    private Boolean                   hasFullAdministratorPermissions = false;
    /**
     * The role whose card was last shown. The selection listener uses it to skip switching cards
     * again for the same role.
     */
    private UserRole                  prevSelectedValueInRolesList;
    /**
     * Set for the duration of updatePermissions. While set, CBListener ignores the item events
     * caused by programmatic setSelected calls. Without it, a refresh would write half-updated box
     * state back into the roles.
     */
    private final AtomicBoolean       permissionsUpdateInProgress    = new AtomicBoolean( false );
    private final DomainAdminFacade adminFacade;

    /**
     * Starts with an empty box map that only this controller fills.
     */
    RoleTabController(DomainAdminFacade facade, UserPermissionModel model) {
        this( facade, model, new HashMap<UserPermissionDescription, CheckBoxGroup>() );
    }

    /**
     * adminFacade and permissionBoxes must be assigned before createPanel, because building the
     * role panels reads both. update then loads the current selections into the new boxes.
     */
    public RoleTabController( DomainAdminFacade adminFacade
                            , UserPermissionModel model
                            , Map<UserPermissionDescription, CheckBoxGroup> permissionBoxes ) {
        super(UIConstants.TABPANE_ROLES, model);
        LOG.entering( "<init>", new Object[] {model} );

        this.adminFacade    = adminFacade;
        this.permissionBoxes = permissionBoxes;

        // The panel must exist before update runs, because update reads rolesList and the two
        // actions.
        setPanel( createPanel() );
        update();
    }

    /**
     * Lays out two grid rows. The first row holds the "roles" and "permissions" header labels. The
     * second holds the roles list, which stretches only vertically, and the permissions card
     * panel, which takes all extra width and height.
     */
    private JPanel createPanel() {
        panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_ROLES)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(new JLabel(Translator.label(UIConstants.TABPANE_PERMISSIONS)), c);

        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.weightx = 0;
        c.weighty = 1;
        panel.add(createRolesPanel(), c);

        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        panel.add(createPermissionsPanel(), c);

        // The media model is optional. When it is present, each of its changes re-runs update, so
        // permissions that depend on a media type are re-enabled or disabled.
        if(getModel().getMediaModel() != null) {
            getModel().getMediaModel().addListener(this::update);
        }

        return panel;
    }

    /**
     * Creates one card per role present at construction. Roles added later get their cards in
     * updatePermissions.
     */
    private JPanel createPermissionsPanel() {
        permissionsPanel = new JPanel( new CardLayout() );
        for( UserRole userRole : getModel().getUserRoles() ) {
            createRolePermissionsComponent( userRole );
        }
        permissionsPanel.setPreferredSize( new Dimension( 500, 100 ) );
        return permissionsPanel;
    }

    /**
     * Wraps a role's permission panel in a scroll pane and registers it both in
     * permissionsComponents and as a card. The card is named after the role value's name, which
     * the selection listener passes to CardLayout.show.
     */
    private void createRolePermissionsComponent( UserRole userRole ) {
        JPanel rolePermissionPanel = createRolePermissionPanel( userRole );

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 1;
        // This empty label has weighty 1 and absorbs leftover vertical space, so the permission
        // rows stay packed at the top.
        rolePermissionPanel.add( new JLabel(), c );

        JScrollPane comp = new JScrollPane( rolePermissionPanel );
        comp.getVerticalScrollBar().setUnitIncrement( 8 );
        permissionsComponents.put( userRole, comp );
        permissionsPanel.add( comp, userRole.getRoleValue().getName() );
    }

    /**
     * Protected so a subclass can supply a different panel. The insets are cloned because
     * appendPermissionDescriptions changes c.insets.left for indentation. Changing the shared
     * constant would shift every other layout that uses it.
     */
    protected JPanel createRolePermissionPanel( UserRole userRole ) {
        JPanel panel = new JPanel( new GridBagLayout() );
        panel.setBorder( BorderFactory.createEmptyBorder( 2, 0, 2, 0 ) );

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = ( Insets ) com.syratec.ui.UIConstants.SMALL_INSETS.clone();
        appendPermissionDescriptions( panel, c, userRole );

        return panel;
    }

    /**
     * Each role predicate compares the role value against fixed role names through
     * CCUtilsLight.checkRole.
     */
    private static boolean isAgentRole( UserRole role ) {
        return CCUtilsLight.checkRole( role.getRoleValue(), "Agent" );
    }

    private static boolean isSupervisorRole( UserRole role ) {
        return CCUtilsLight.checkRole( role.getRoleValue(), "DomainSupervisor" );
    }

    private static boolean isAdminRole( UserRole role ) {
        // Admin covers two role names, so a PartitionAdmin role also gets the admin layout.
        return CCUtilsLight.checkRole( role.getRoleValue(), "DomainAdmin", "PartitionAdmin" );
    }

    private static boolean isCrmManagerRole( UserRole role) {
        return CCUtilsLight.checkRole( role.getRoleValue(), "CrmManager" );
    }

    /**
     * Shows the agent type editor only when the role matches "Agent" and the facade reports the
     * agent type as editable.
     */
    private boolean showAgentTypeEditor( UserRole role ) {
        return CCUtilsLight.checkRoles( new RoleValue[]{role.getRoleValue()}, "Agent" )
            && adminFacade.isAgentTypeEditable();
    }

    private boolean hasPartitionAdminRole() {
        return hasRole("PartitionAdmin");
    }

    private boolean hasSupervisorRole() {
        return hasRole("DomainSupervisor");
    }

    /**
     * Views the user's roles as RoleValues through CollectionDecorator. The result is true when
     * any of the user's roles matches the name, not just the role being built.
     */
    private boolean hasRole(String role) {
        Collection<RoleValue> roles = CollectionDecorator.create(getModel().getUserRoles(), UserRole::getRoleValue);
        return CCUtilsLight.checkRoles(roles, role);
    }

    /**
     * Admin roles get their run permissions first, then a full/limited radio pair. The limited
     * option is a titled border whose title is the radio button, and it holds the manage
     * permissions. Every other role gets its own permission list in one column. For both kinds,
     * initAppTypeEditor runs last, because it looks up boxes that only exist once this method has
     * put them into permissionBoxes.
     */
    private void appendPermissionDescriptions(JPanel panel, GridBagConstraints c, UserRole role) {
        if( isAdminRole( role ) ) {
            appendPermissionDescriptions( panel, c, UserPermissionDescription.getAdministratorRunPermissions(), role, 1 );

            final GridBagConstraints c1 = new GridBagConstraints();
            c1.anchor = GridBagConstraints.LINE_START;
            c1.gridwidth = GridBagConstraints.REMAINDER;
            c1.fill = GridBagConstraints.HORIZONTAL;
            c1.weightx = 1;
            c1.insets = (Insets) com.syratec.ui.UIConstants.SMALL_INSETS.clone();

            // This accessor binds the radio selection to the shared field. Choosing an option
            // stores the value and re-applies the enable and select state to the root boxes of
            // every admin role.
            RadioGroup<Boolean> fullPermissionGroup = new RadioGroup<Boolean>( new Accessor<Boolean>() {
                public Boolean get() {
                    return hasFullAdministratorPermissions;
                }

                public void set( Boolean value ) {
                    hasFullAdministratorPermissions = value;
                    updateFullAdministratorPermissions();
                }
            } );

            fullPermissionsGroups.put( role, fullPermissionGroup );

            // c1.insets is a private clone, so zeroing its left inset leaves the UI constant
            // untouched.
            c1.insets.left = 0;
            JRadioButton rbFull = fullPermissionGroup.addButtonWithoutBorder(
                AdminTranslator.translatePermission( 64 ), Boolean.TRUE );
            rbFull.setBorder( BorderFactory.createEmptyBorder( 2, 0, 2, 0 ) );
            JPanel panel1 = new JPanel( new GridBagLayout() );
            panel1.add( rbFull, c1 );
            // A user holding PartitionAdmin is forced to full permissions. The radio group itself
            // is disabled for such users where flag 64 is handled.
            if (hasPartitionAdminRole()) {
                hasFullAdministratorPermissions = true;
            }

            final JPanel limitedPermPanel = new JPanel( new GridBagLayout() );

            final JRadioButton rbLimited = fullPermissionGroup.addButtonWithoutBorder(
                Translator.label( Strings.TEXT_LIMITED_PERMISSIONS ), Boolean.FALSE );
            ComponentTitledBorder titledBorder = new ComponentTitledBorder( rbLimited, limitedPermPanel,
                BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder( 7, 0, 2, 0 ),
                    BorderFactory.createTitledBorder( null, null ) ) );
            // Repaints the limited panel when the embedded title button changes state, so its
            // border redraws with the new button state.
            rbLimited.addItemListener( new ItemListener() {
                public void itemStateChanged( ItemEvent e ) {
                    limitedPermPanel.repaint();
                }
            } );
            c1.insets.left = 0;
            c1.weighty = 1;
            c1.fill = GridBagConstraints.BOTH;
            panel1.add( titledBorder, c1 );

            // Works on a clone, so widening and filling for panel1 does not leak into the caller's
            // constraints. GridBagConstraints.clone also copies the insets.
            GridBagConstraints c2 = ( GridBagConstraints ) c.clone();
            c2.weightx = 1;
            c2.fill = GridBagConstraints.BOTH;
            panel.add( panel1, c2 );

            c2.fill = GridBagConstraints.NONE;
            appendPermissionDescriptions( limitedPermPanel, c2,
                UserPermissionDescription.getAdministratorManagePermissions(), role, 1 );
            // Trailing glue with weighty 1 keeps the limited permissions pinned to the top of
            // their bordered panel.
            c2.weighty = 1;
            limitedPermPanel.add( Box.createVerticalGlue(), c2 );

            initAppTypeEditor( role );
        } else {
            appendPermissionDescriptions( panel, c, role.getPermissions(), role, 1 );
            initAppTypeEditor(role);
            if(isCrmManagerRole(role)) {  // CRM manager always gets this permission and cannot edit any
                // The grant is set directly on the role object rather than on a box, and the whole
                // panel is then disabled.
                role.setPermissionGranted( new UserPermissionDescription( 177 ), true );
                UIUtils.enableWithChildren( panel, false );
            }
        }
    }

    /**
     * Handles the agent check-box pair, whose groups are looked up under flags 149 and 150, and
     * returns quietly if either is not rendered. When the domain's client app type is overloaded,
     * both boxes are disabled. If neither box is selected, the java box is selected. If the java
     * box is unselected while the domain migrates, both boxes are locked.
     */
    private void initAgentTypeEditor()
    {
        CheckBoxGroup javaAgentGroup = permissionBoxes.get( new UserPermissionDescription( 149 ) );
        CheckBoxGroup webAgentGroup  = permissionBoxes.get( new UserPermissionDescription( 150 ) );
        if (javaAgentGroup == null || webAgentGroup == null) {
            return;
        }

        JCheckBox cbJavaAgent = javaAgentGroup.getParent();
        JCheckBox cbWebAgent  = webAgentGroup.getParent();

        if ( adminFacade.getDomainConfig().getClientAppTypeOverload() ) {
            cbJavaAgent.setEnabled( false );
            cbWebAgent.setEnabled( false );
        }

        if ( !cbJavaAgent.isSelected() && !cbWebAgent.isSelected() ) {
            cbJavaAgent.setSelected( true );
        }

        if(!cbJavaAgent.isSelected() && getModel().isDomainMigratingToPhoenix()) {
            cbJavaAgent.setEnabled(false);
            cbWebAgent.setEnabled(false);
        }

        // A ChangeListener also fires on armed, pressed and rollover changes. The body reads
        // isSelected, so those extra events only repeat the same outcome. Unchecking the java box
        // forces the web box on and, during migration, locks both boxes, so the user cannot switch
        // back.
        cbJavaAgent.addChangeListener( e -> {
            if ( !cbJavaAgent.isSelected() ) {
                cbWebAgent.setSelected( true );
                if(getModel().isDomainMigratingToPhoenix()) {
                    cbJavaAgent.setEnabled(false);
                    cbWebAgent.setEnabled(false);
                }
            }
        } );

        // Unchecking the web box forces the java box on, so at least one of the two stays
        // selected.
        cbWebAgent.addChangeListener( e -> {
            if ( !cbWebAgent.isSelected() ) {
                cbJavaAgent.setSelected( true );
            }
        } );

    }

    /**
     * Dispatches on the role value's name. PartitionAdmin is not listed, so it falls into the
     * default branch even though it receives the admin layout.
     */
    private void initAppTypeEditor( UserRole role )
    {
        switch( role.getRoleValue().getName() ) {
        case "DomainAdmin":      initAppTypeEditor( UserApplicationPermissions.ADMIN       ); break;
        case "DomainSupervisor": initAppTypeEditor( UserApplicationPermissions.SUPERVISOR  ); break;
        case "Agent":            if ( showAgentTypeEditor( role ) ) initAgentTypeEditor();    break;
        default: // app type is not support by this role
            return;
        }
    }

    /**
     * editable comes from the facade for the role kind. For supervisors, overridden comes from the
     * domain config's supervisor app type overload, and for admins it stays false. The run box and
     * the web-API box are looked up by the flags carried in UserApplicationPermissions.
     */
    private void initAppTypeEditor( UserApplicationPermissions appAccess )
    {
        boolean editable   = false;
        boolean overridden = false;
        switch( appAccess ) {
            case ADMIN:      editable   = adminFacade.isAdminTypeEditable();
                             break;
            case SUPERVISOR: editable   = adminFacade.isSupervisorTypeEditable();
                             overridden = adminFacade.getDomainConfig().getSupervisorAppTypeOverload();
                             break;
            default:
                LOG.debug( "initAppTypeEditor: unexpected " + appAccess );
                return;
        }

        // Both lookups return null when no rendered group carries the flag. A fresh exception is
        // passed only so the log carries a stack trace.
        JCheckBox cbCanRun = findPermissionCheckBox( appAccess.canRun );
        JCheckBox cbWebApi = findPermissionCheckBox( appAccess.webApi );
        if ( cbCanRun == null || cbWebApi == null ) {
            LOG.error( "Failed to find CAN_RUN or CAN_USE_WEB_API permission check-box for " + appAccess, new IllegalStateException() );
            return;
        }

        // This method runs again on every updatePermissions. It strips every item listener except
        // CBListener, including those added by earlier runs, so the wiring below is not stacked
        // up, while the listener that saves into the model is kept.
        Predicate<? super ItemListener> lFilter = l -> ! (l instanceof CBListener);
        Arrays.stream( cbCanRun.getItemListeners() ).filter( lFilter ).forEach( cbCanRun::removeItemListener );
        Arrays.stream( cbWebApi.getItemListeners() ).filter( lFilter ).forEach( cbWebApi::removeItemListener );

        wireUpWebApiPermission( cbCanRun, cbWebApi, appAccess.role );

        // A missing java or web app box is treated as a domain offering only one client type. In
        // that case, only the run and web-API wiring above applies.
        JCheckBox cbJavaApp = findPermissionCheckBox( appAccess.javaApp );
        JCheckBox cbWebApp  = findPermissionCheckBox( appAccess.webApp  );
        if ( cbJavaApp == null || cbWebApp == null ) {
            LOG.debug( "Domain is java-only or web-only" );
            return;
        }

        // The java/web pair is editable only when the facade allows it and the domain config does
        // not override it. Otherwise both boxes are hidden rather than disabled.
        if ( editable && ! overridden ) {
            Arrays.stream( cbJavaApp.getItemListeners() ).filter( lFilter ).forEach( cbJavaApp::removeItemListener );
            Arrays.stream( cbWebApp.getItemListeners()  ).filter( lFilter ).forEach( cbWebApp ::removeItemListener );

            // The java and web boxes follow the run box. Example: while migrating, with java
            // unchecked and run checked, notMigratingToPhoenix is false, so both boxes become
            // disabled.
            cbCanRun.addItemListener( e -> {
                boolean notMigratingToPhoenix = cbJavaApp.isSelected() || ! getModel().isDomainMigratingToPhoenix();
                cbWebApp.setEnabled( cbCanRun.isSelected() && notMigratingToPhoenix );
                cbJavaApp.setEnabled( cbCanRun.isSelected() && notMigratingToPhoenix );
            } );

            wireUpWebPermission( cbJavaApp, cbWebApp );
        } else {
            cbJavaApp.setVisible( false );
            cbWebApp .setVisible( false );
        }
    }

    /**
     * Scans the map linearly and returns the parent check box of the first group whose description
     * has the flag, or null when none does.
     */
    JCheckBox findPermissionCheckBox( int flag )
    {
        for ( Map.Entry<UserPermissionDescription, CheckBoxGroup> entry : permissionBoxes.entrySet() ) {
            if ( entry.getKey().getFlag() == flag ) {
                return entry.getValue().getParent();
            }
        }
        return null;
    }

    /**
     * Defaults the run box to checked when neither box is selected. The box pair is then
     * constrained by migration state and by whether the role is newly added to the user.
     */
    private void wireUpWebApiPermission( JCheckBox cbCanRun, JCheckBox cbWebApi, String role )
    {
        if ( ! cbCanRun.isSelected() && ! cbWebApi.isSelected() ) {
            cbCanRun.setSelected( true );
        }

        if ( ! getModel().isDomainMigratingToPhoenix() ) {
            // when domain is not migrating just make sure that at least one of permissions is selected
            ensureAtLeastOneSelected( cbCanRun, cbWebApi );

        } else if(getModel().isNewUserRole(role)) {
            // when creating new users we want to make sure only one of values is selected, not both
            ensureOnlyOneSelected(cbCanRun, cbWebApi);

        } else if ( cbWebApi.isSelected() && cbCanRun.isSelected() ) {
            // when domain is migrating strategy to run java or web is to allow switching only
            // from both checked to only one checked permission
            ItemListener disableBoth = e -> {
                // Once either box is unchecked from the both-checked state, both are locked, so
                // the user can narrow to one option but not restore both.
                if ( e.getStateChange() == ItemEvent.DESELECTED ) {
                    cbCanRun.setEnabled( false );
                    cbWebApi.setEnabled( false );
                }
            };
            cbCanRun.addItemListener( disableBoth );
            cbWebApi.addItemListener( disableBoth );
        } else {
            // otherwise disable both
            cbCanRun.setEnabled( false );
            cbWebApi.setEnabled( false );
        }
    }

    private void wireUpWebPermission( JCheckBox cbJavaApp, JCheckBox cbWebApp )
    {
        // Forces a default when neither app box is selected, with web as the default during
        // migration and java otherwise.
        if ( ! cbJavaApp.isSelected() && ! cbWebApp.isSelected() ) {
            if ( getModel().isDomainMigratingToPhoenix() ) {
                cbWebApp.setSelected( true );   // during migrations always allow web so in
            } else {
                cbJavaApp.setSelected( true );  // case users skip contacting customer care
            }                                   // and have both check boxes disabled
        }

        if ( !cbJavaApp.isSelected() && getModel().isDomainMigratingToPhoenix() ) {  // user is already on web
            cbJavaApp.setEnabled( false );
            cbWebApp.setEnabled( false );
        }

        // From here on, unchecking one box while the other is unchecked re-checks the other.
        ensureAtLeastOneSelected( cbJavaApp, cbWebApp );

        if ( getModel().isDomainMigratingToPhoenix() ) {  // users is not allowed to migrate from web back to java
            cbJavaApp.addItemListener( e -> {
                if ( e.getStateChange() == ItemEvent.DESELECTED ) {
                    cbJavaApp.setEnabled( false );
                    cbWebApp.setEnabled( false );
                }
            } );
        }
    }

    /**
     * Debug dump to standard output. Each description is indented two spaces per nesting level and
     * printed with its flag, title and selection. Descriptions without a group are skipped
     * together with their subtrees.
     */
    private static void printPermissions( List<UserPermissionDescription> list
                                        , Map<UserPermissionDescription, CheckBoxGroup> permissionBoxes ) {
        printPermissions( list, permissionBoxes, 0 );
    }
    private static void printPermissions( List<UserPermissionDescription> list
                                        , Map<UserPermissionDescription, CheckBoxGroup> permissionBoxes
                                        , int level ) {
        for (UserPermissionDescription pd : list) {
            CheckBoxGroup cbg = permissionBoxes.get(pd);
            if(cbg == null) {
                continue;
            }
            String repeat = StringUtils.repeat("  ", level);
            System.out.println(repeat + pd.getFlag() + " " + pd.getTitle() + ": " + cbg.isSelected());
            printPermissions(pd.getChilds(), permissionBoxes, level + 1);
        }
    }

    /**
     * keep track of 1..3 total number of columns available to split a permission group across
     * instead of using a single column
     */
    private static final Map<String, Integer> permissionColumns = new HashMap<String, Integer>();
    static {
        permissionColumns.put( Strings.CHECK_CAN_RUN_SUPERVISOR,      2 );
        permissionColumns.put( Strings.CHECK_CAN_RUN_ADMIN,           2 );
        permissionColumns.put( Strings.CHECK_CAN_MAKE_CALLS_TO,       2 );
        permissionColumns.put( Strings.CHECK_CAN_CREATE_CONFERENCE_WITH, 3 );
        permissionColumns.put( Strings.CHECK_CAN_TRANSFER_CALLS_TO,   3 );

        permissionColumns.put( Strings.TEXT_USER_CAN_ACCESS_SELECTED_CLIENT, 2 );
    }
    /**
     * Looks up the description's title. Titles not in the map get a single column. Example: a
     * title equal to CHECK_CAN_TRANSFER_CALLS_TO lays its children out in 3 columns.
     */
    private static int getPermissionColumns( UserPermissionDescription pd ) {
        Integer result = permissionColumns.get( pd.getTitle() );
        return result == null ? 1 : result.intValue();
    }

    /**
     * Recursive builder. c.gridx and c.gridy are advanced in place and shared with the caller, so
     * rows continue after each recursion. Children are built before their parent's CheckBoxGroup,
     * because that group is made from the children's groups already stored in permissionBoxes.
     */
    private void appendPermissionDescriptions( JPanel panel
                                             , GridBagConstraints c
                                             , List<UserPermissionDescription> list
                                             , UserRole role
                                             , int columns ) {
        // Boxes of roles the model does not allow to be edited are built disabled. The same flag
        // gates the radio group.
        boolean disableBoxes = !getModel().canEditRole( role ); // disable modifying roles the model does not allow to edit

        Iterator<UserPermissionDescription> iterator = list.iterator();
        while (iterator.hasNext()) {
            UserPermissionDescription pd = iterator.next();

            // Flag 64 gets no check box, grid cell or permissionBoxes entry. The role's radio
            // group is looked up instead and enabled only if the role is editable and the user has
            // no PartitionAdmin role. Its TRUE button carries the saving listener.
            if ( pd.getFlag() == 64 ) {
                RadioGroup<Boolean> fullPermissionGroup = fullPermissionsGroups.get( role );
                fullPermissionGroup.setEnabled( !disableBoxes && !hasPartitionAdminRole() );
                fullPermissionGroup.getButton( Boolean.TRUE ).addItemListener( new CBListener( role, pd ) );
                continue;
            }

            JCheckBox box = null;
            JComponent cmp;
            // A JUST_LABEL description becomes a plain label. box stays null, so the group has no
            // parent box and no CBListener is added.
            if ( pd.getRelation().equals( CheckBoxGroup.ParentRelation.JUST_LABEL )) {
                JLabel label = new JLabel( pd.getTitle() );
                cmp = label;
            } else {
                box = UIUtils.createCheckBoxWithoutBorder( pd.getTitle() );
                box.setSelected( isPermissionGranted( role, pd ) );
                box.setEnabled( !disableBoxes );
                cmp = box;
            }

            List<UserPermissionDescription> childs = pd.getChilds();
            // Example with columns 3: at gridx 0 and 1 the item is added and gridx moves on. At
            // gridx 2, 2+1<3 fails, so the item is added and the row wraps. A last item with no
            // children also wraps. With one column the test always fails.
            if ( c.gridx + 1 < columns && (iterator.hasNext() || !childs.isEmpty()) ) {
                // keep multiple items on a line
                panel.add(cmp, c);
                c.gridx++;
            } else {
                // With several columns the last item keeps a single cell. With one column it spans
                // the remaining row, weightx 1 stretches it, and both settings are reset so later
                // cells are not stretched.
                if ( columns > 1 ) {
                    // case of very last item and multiple columns
                    panel.add(cmp, c);
                } else {
                    // case of one column and anything
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.weightx = 1;
                    panel.add(cmp, c);
                    c.weightx = 0;
                    c.gridwidth = 1;
                }
                // Wrapping resets to the first column of the next row.
                c.gridx = 0;
                c.gridy++;
            }

            if(!childs.isEmpty()) {
                // Children in a new section are indented by 20 pixels and use the column count
                // looked up for the parent's title. The indent is removed afterwards so siblings
                // keep their level. Other children continue with the current column count.
                if (pd.areChildsInNewSection()) {
                    c.insets.left += 20;
                    appendPermissionDescriptions(panel, c, childs, role, getPermissionColumns( pd ));
                    c.insets.left -= 20;
                } else {
                    appendPermissionDescriptions(panel, c, childs, role, columns);
                }
            }

            // Only non-group boxes get a CBListener. Group descriptions have no listener of their
            // own that writes into the role.
            if(box != null && !pd.isGroup()) {
                box.addItemListener(new CBListener(role, pd));
            }

            // The children's groups were put into the map by the recursion above, so each lookup
            // returns the group just built for that child.
            List<CheckBoxGroup> list1 = new ArrayList<CheckBoxGroup>(childs.size());
            for (UserPermissionDescription child : childs) {
                list1.add(permissionBoxes.get(child));
            }

            CheckBoxGroup group = new CheckBoxGroup( pd.getRelation(), box, list1 );
            // Replaces any earlier entry for an equal description, for example one built while
            // rendering another role.
            permissionBoxes.put( pd, group );

            // set grandparent checkbox for all childs
            for ( UserPermissionDescription child : childs ) {
                permissionBoxes.get( child ).setGrandParent( group.getParent() );
            }

            // bring the group state in line with the current selections
            group.getStrategy().onChildSelectionChanged();
            group.getStrategy().onParentSelectionChanged();
        }
    }

    /**
     * && binds tighter than ||, so the result is (full && admin role && not a run permission) ||
     * granted in the role. Example: with full on, an admin role and an ungranted manage
     * permission, the result is true. An ungranted run permission is false.
     */
    private boolean isPermissionGranted( final UserRole role, final UserPermissionDescription pd ) {
        return  hasFullAdministratorPermissions   // grant all (except run permissions) for admin role
                   && isAdminRole(role)
                   && ! UserPermissionDescription.getAdministratorRunPermissions().contains(pd) // not a run permission
            || role.isPermissionGranted(pd);
    }

    /**
     * Per-box listener that saves one permission, including its children, into a role.
     * initAppTypeEditor recognises it by class and keeps it when stripping listeners.
     */
    private final class CBListener
            implements ItemListener {
        UserRole role;
        UserPermissionDescription pd;

        CBListener(UserRole role, UserPermissionDescription pd) {
            this.role = role;
            this.pd = pd;
        }

        public void itemStateChanged(ItemEvent e) {
            // Ignores events fired while updatePermissions is setting boxes from the model.
            if ( permissionsUpdateInProgress.get() ) {
                return;
            }

            int stateChange = e.getStateChange();
            if (stateChange == ItemEvent.SELECTED ||
                    stateChange == ItemEvent.DESELECTED) {
                savePermission(role, pd);
            }
        }
    }

    /**
     * Builds the add/remove actions and a single-selection roles list. The list is kept
     * alphabetical by translated role name, and the renderer shows that name instead of the
     * UserRole object.
     */
    private JPanel createRolesPanel()
    {
        addRoleAction = new UIAction( "CMD_ADD_ROLE", UIConstants.BUTTON_ADD ) {
            public void actionPerformed( ActionEvent e ) {
                addRoles();
            }
        };
        removeRoleAction = new UIAction( "CMD_REMOVE_ROLE", UIConstants.BUTTON_REMOVE ) {
            public void actionPerformed( ActionEvent e ) {
                removeRoles();
            }
        };
        ActionableListPanel2 rolePanel = new ActionableListPanel2(null, false, new Action[]{ addRoleAction, removeRoleAction } );
        rolesList = rolePanel.getList();

        final Getter<UserRole, String> getter = new Getter<UserRole, String>() {
            public String get( UserRole obj ) throws RuntimeException {
                return getRoleDisplayName( obj );
            }
        };
        AlphabeticalListModel model = new AlphabeticalListModel( getter );
        rolesList.setModel( model );
        rolesList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        rolesList.setCellRenderer( new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent( list, getter.get((UserRole) value), index, isSelected, cellHasFocus );
            }
        });

        // Switches the card to the newly selected role and refreshes the actions. An empty
        // selection is ignored, and so is reselecting the same role.
        rolesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                UserRole selectedValue = rolesList.getSelectedValue();
                if( selectedValue != null && ! selectedValue.equals( prevSelectedValueInRolesList ) ) {
                    // avoid repetitive refreshing of panels when one role is selected and an item from multiple roles is selected
                    CardLayout layout = (CardLayout) permissionsPanel.getLayout();
                    layout.show( permissionsPanel, selectedValue.getRoleValue().getName() );
                    updateActions();
                    prevSelectedValueInRolesList = selectedValue;
                }
            }
        });

        // Widens the list's grandparent container to at least 180 pixels.
        UIUtils.makePreferredWidthAtLeast( rolesList.getParent().getParent(), 180 );

        return rolePanel;
    }

    /**
     * Asks for confirmation before removing the single selected role. savePermissions runs first,
     * so the current box state of every role is copied into the model before the role is dropped.
     */
    private void removeRoles()
    {
        LOG.entering( "removeRoles", new Object[] {} );

        UserRole selectedValue = rolesList.getSelectedValue();
        if ( selectedValue == null ) {
            return;
        }

        if ( JOptionPane.showConfirmDialog( panel
                                          , MessageFormat.format( MessageConstants.MSG_REMOVE_ROLE, getRoleDisplayName( selectedValue ) )
                                          , UIConstants.TITLE_CONFIRM
                                          , JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION ) {
            return;
        }
        savePermissions();
        getModel().removeUserRoles( Collections.singletonList( selectedValue ) );
    }

    /**
     * Offers the roles not yet held, sorted by translated name, in a dialog that allows several to
     * be picked. Presets are applied to each picked role before it is added. The last picked role
     * is then selected and every role's box state is saved.
     */
    void addRoles() {
        LOG.entering( "addRoles", new Object[] {} );

        List<UserRole> availableRoles = new ArrayList<UserRole>( getModel().getAvailableRoles() );
        if ( availableRoles.isEmpty() ) {
            Five9OptionPane.showMessageDialog( getPanel(), MessageConstants.MSG_USER_HAS_ALL_ROLES );
            return;
        }

        Collections.sort(availableRoles, new Comparator<UserRole>() {
            public int compare(UserRole o1, UserRole o2) {
                return getRoleDisplayName( o1 ).compareTo( getRoleDisplayName( o2 ) );
            }
        });

        JList<UserRole> roleList = UIUtils.createList( availableRoles.toArray() );
        roleList.setCellRenderer( new NoHTMLListCellRenderer() {
            public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
                return super.getListCellRendererComponent( list, getRoleDisplayName( (UserRole)value ), index, isSelected, cellHasFocus );
            }
        });
        Object[] msg = {MessageConstants.MSG_SELECT_ROLE_TO_ADD, UIUtils.createScrollPane( roleList ) };

        if (JOptionPane.showConfirmDialog(getPanel(), msg,
                UIConstants.TITLE_SELECT_ROLES,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            List<UserRole> roles = roleList.getSelectedValuesList();
            for(UserRole addedRole : roles) {

                // Every added admin role starts with flag 64 granted, whatever the migration
                // state.
                if (isAdminRole(addedRole)) {
                        // grant max permissions for newly added admin role
                        addedRole.setPermissionGranted(new UserPermissionDescription(64), true);
                }

                // The supervisor and agent presets below apply only while the domain migrates.
                if (!getModel().isDomainMigratingToPhoenix()) {
                    continue;
                }
                if (isSupervisorRole(addedRole)) {
                    // preset supervisor permissions for new supervisors during migration
                    addedRole.setPermissionGranted(new UserPermissionDescription(167), true);
                    addedRole.setPermissionGranted(new UserPermissionDescription(166), true);
                    addedRole.setPermissionGranted(new UserPermissionDescription(165), false);
                    addedRole.setPermissionGranted(new UserPermissionDescription(190), false);
                }
                if (isAgentRole(addedRole)) {
                    // grant just web agent for new agents
                    addedRole.setPermissionGranted(new UserPermissionDescription(150), true);
                    addedRole.setPermissionGranted(new UserPermissionDescription(149), false);
                }
            }
            getModel().addUserRoles(roles);

            if (!roles.isEmpty()) {
                // listIterator(size).previous() returns the last picked role, and selecting it
                // shows that role's card.
                rolesList.setSelectedValue(roles.listIterator(roles.size()).previous(), true);
            }
            savePermissions();
        }
    }

    /**
     * Hook called before the profile is saved, so the model holds the current box state.
     */
    public void beforeSave() {
        savePermissions();
    }

    /**
     * Walks every role's top-level permissions. savePermission recurses into their children, so
     * the whole tree is copied from the boxes into the roles.
     */
    private void savePermissions() {
        for (UserRole userRole : getModel().getUserRoles()) {
            List<UserPermissionDescription> permissions = userRole.getPermissions();
            for (UserPermissionDescription pd : permissions) {
                savePermission( userRole, pd );
            }
        }
    }

    /**
     * Rebuilds the list from the model and creates cards for roles that have none, moving the
     * pending selection to such a new role. It then pushes grants into the boxes, rewires the
     * app-type editors, re-applies full-admin and media state, and restores the selection. The
     * finally block clears the flag even if a step throws.
     */
    public void updatePermissions() {
        permissionsUpdateInProgress.set( true );
        try {
            UserRole selectedValue = rolesList.getSelectedValue();

            DefaultListModel<UserRole> listModel = (DefaultListModel<UserRole>) rolesList.getModel();
            listModel.removeAllElements();
            Collection<UserRole> userRoles = getModel().getUserRoles();
            for ( UserRole userRole : userRoles ) {
                listModel.addElement( userRole );
                if ( !permissionsComponents.containsKey( userRole ) ) {
                    createRolePermissionsComponent( userRole );
                    // When several new roles appear in one pass, the last one in iteration order
                    // ends up selected.
                    selectedValue = userRole;
                }

                for( UserPermissionDescription pd : userRole.getPermissions() ) {
                    setPermission( userRole, pd );
                }
                // Runs for every role on every refresh. The listener stripping in the ADMIN and
                // SUPERVISOR path keeps this from stacking duplicates there.
                initAppTypeEditor( userRole );
            }

            updateFullAdministratorPermissions();

            if( getModel().getMediaModel() != null ) {
                updatePermissionsEnabledState(UserAttributes.PERMISSIONS_DEPENDENT_ON_VOICE_MEDIA,
                        getModel().getMediaModel().isMediaEnabled(MediaType.VOICE));
                updatePermissionsEnabledState(UserAttributes.PERMISSIONS_DEPENDENT_ON_CHAT_MEDIA,
                        getModel().getMediaModel().isMediaEnabled(MediaType.CHAT));
                updatePermissionsEnabledState(UserAttributes.PERMISSIONS_DEPENDENT_ON_SOCIAL_MEDIA,
                        getModel().getMediaModel().isMediaEnabled(MediaType.SOCIAL));
                updatePermissionsEnabledState(UserAttributes.PERMISSIONS_DEPENDENT_ON_EMAIL_MEDIA,
                        getModel().getMediaModel().isMediaEnabled(MediaType.EMAIL));
            }

            if ( userRoles.contains( selectedValue ) ) {
                rolesList.setSelectedValue( selectedValue, true );
            } else {
                // If the previously selected role is gone, the first row is selected instead.
                rolesList.setSelectedIndex( 0 );
            }
        } finally {
            permissionsUpdateInProgress.set( false );
        }
    }

    /**
     * Returns false after a warning when the media model is invalid, or when a supervisor has no
     * supervisor view permission selected. Otherwise it returns true.
     */
    public boolean validate() {
        if( getModel().getMediaModel() != null && ! getModel().getMediaModel().isValid() ) {
            Five9OptionPane.showWarningDialog(getPanel(), Messages.ERR_PROFILE_MEDIA_TYPE_NOT_SELECTED);
            return false;
        }

        if (hasSupervisorRole()) {
            boolean hasAtLeastOnePermission = false;
            List<UserPermissionDescription> supervisorPermissionsList = UserPermissionDescription.getSupervisorViewPermissions();
            // Scans every rendered box, across all roles, and stops at the first selected
            // non-group box whose description is in the supervisor view list.
            for (Map.Entry<UserPermissionDescription, CheckBoxGroup> pair : permissionBoxes.entrySet()) {
                UserPermissionDescription pd = pair.getKey();
                if (!pd.isGroup() &&
                        supervisorPermissionsList.contains(pd) &&
                        pair.getValue().getParent() != null &&
                        pair.getValue().getParent().isSelected()) {
                    hasAtLeastOnePermission = true;
                    break;
                }
            }
            if (!hasAtLeastOnePermission) {
                Five9OptionPane.showWarningDialog(getPanel(), Messages.INFO_SUPERVISOR_MUST_BE_ABLE_TO_SEE_AT_LEAST_ONE_TAB);
                return false;
            }
        }

        return true;
    }

    /**
     * Flag 64 is read from the role's radio group: it is granted when TRUE is selected. Any other
     * flag is read from its check-box group and then applied recursively to the children.
     */
    private void savePermission(UserRole userRole, UserPermissionDescription pd) {
        if( pd.getFlag() == 64 ) {
            userRole.setPermissionGranted( pd, fullPermissionsGroups.get( userRole ).isSelected( Boolean.TRUE ) );
        } else {
            userRole.setPermissionGranted( pd, permissionBoxes.get( pd ).isSelected() );
            for ( UserPermissionDescription child : pd.getChilds() ) {
                savePermission( userRole, child );
            }
        }
    }

    /**
     * Flag 64 stores the role's grant in the shared field and lets the radio group re-read it
     * through its accessor. Group descriptions get no direct selection, but their children are
     * still set. A missing box group throws with the role and permission in the message.
     */
    private void setPermission( UserRole userRole, UserPermissionDescription pd ) {
        if (pd.getFlag() == 64) {
            hasFullAdministratorPermissions = userRole.isPermissionGranted(pd);
            fullPermissionsGroups.get(userRole).update();
        } else {
            if (!pd.isGroup()) {
                CheckBoxGroup checkBoxGroup = permissionBoxes.get(pd);
                if (checkBoxGroup == null) {
                    throw new NullPointerException("CheckBoxGroup not found for next parameters: " +
                            "role=" + userRole + ", perm=" + pd);
                }
                checkBoxGroup.setSelected( isPermissionGranted( userRole, pd ) );
            }
            for (UserPermissionDescription child : pd.getChilds()) {
                setPermission(userRole, child);
            }
        }
    }

    /**
     * Reloads the box state before updating the actions, because updateActions reads the list
     * selection that updatePermissions restores.
     */
    protected void update() {
        updatePermissions();
        updateActions();
    }

    /**
     * Add is enabled only when some roles remain available and the user is not migrating. Remove
     * needs more than one role and an editable selected role. Example: with one role, size is 1,
     * so remove stays disabled and the user keeps at least one role.
     */
    private void updateActions() {
        int size = getModel().getUserRoles().size();
        UserRole role = rolesList.getSelectedValue();
        addRoleAction.setEnabled( !getModel().getAvailableRoles().isEmpty()
                                        && ! getModel().isUserMigratingToPhoenix() );
        removeRoleAction.setEnabled( size > 1 && getModel().canEditRole( role ) );
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    private static String getRoleDisplayName(UserRole role) {
        return RoledUserNameGetter.translateRole(role.getRoleValue().getName());
    }

    /**
     * Root boxes of admin roles are enabled only when full permissions are off and the acting
     * admin is not a limited admin. With full on, each root group and its direct children, one
     * level deep, are selected.
     */
    private void updateFullAdministratorPermissions() {
        boolean enable = !hasFullAdministratorPermissions
                              && ! adminFacade.getAdminService().getPermissions().isLimitedAdmin();
        for (UserRole userRole : getModel().getUserRoles()) {
            if (!isAdminRole(userRole)) {
                continue;
            }
            for (UserPermissionDescription pd : userRole.getPermissions()) {
                if( pd.isRootLevel() ) {
                    permissionBoxes.get( pd ).getParent().setEnabled( enable );
                    if( hasFullAdministratorPermissions ) {
                        // select all permissions if "full administrator rights" is checked
                        CheckBoxGroup group = permissionBoxes.get(pd);
                        group.setSelected(true);
                        for (CheckBoxGroup cbg : group.getChilds()) {
                            cbg.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one media type's enabled state to every matching permission of every role. The flag
     * array is indexed by permission flag.
     */
    private void updatePermissionsEnabledState(boolean[] permissions, boolean enabledState) {
        for (UserRole userRole : getModel().getUserRoles()) {
            for (UserPermissionDescription pd : userRole.getPermissions()) {
                updatePermissionEnabledState(permissions, enabledState, pd);
            }
        }
    }

    /**
     * A description matches when its own flag is set in the array, or when it has flag -1 and a
     * direct child's flag is set. A match enables or disables the parent box and the direct
     * children's boxes, then re-runs the group strategy so the dependent state follows.
     */
    private void updatePermissionEnabledState(boolean[] permissions, boolean enabledState,
                                              UserPermissionDescription pd) {
        if(isPermissionUpdateNeeded(permissions, pd) ||
                (pd.getFlag() != -1 && FlagsUtil.isSet(permissions, pd.getFlag()))) {
            CheckBoxGroup checkBoxGroup = permissionBoxes.get(pd);
            if(checkBoxGroup != null) {
                if(checkBoxGroup.getParent() != null) {
                    checkBoxGroup.getParent().setEnabled( enabledState );
                }
                for (UserPermissionDescription child : pd.getChilds()) {
                    permissionBoxes.get(child).getParent().setEnabled( enabledState );
                }
                checkBoxGroup.getStrategy().onParentSelectionChanged();
            }
        }
    }

    /**
     * Returns true only for a description without a flag of its own (-1) that has at least one
     * direct child whose flag is set. Example: a -1 parent whose child flag is set matches.
     */
    private static boolean isPermissionUpdateNeeded(boolean[] permissions, UserPermissionDescription pd) {
        if(pd.getFlag() == -1) {
            for(UserPermissionDescription child : pd.getChilds()) {
                if(child.getFlag() != -1 && FlagsUtil.isSet(permissions, child.getFlag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each box re-checks the other if it is unchecked while the other is also unchecked. Example:
     * with both checked, unchecking A changes nothing, and then unchecking B re-checks A.
     */
    private static void ensureAtLeastOneSelected(JCheckBox cb1, JCheckBox cb2) {
        cb1.addItemListener( new CarryOverItemListener( cb2 ) );
        cb2.addItemListener( new CarryOverItemListener( cb1 ) );
    }

    /**
     * Each change sets the other box to the opposite state. Example: checking A unchecks B. B's
     * listener then sets A selected, which is unchanged, so no further event fires.
     */
    private static void ensureOnlyOneSelected(JCheckBox cb1, JCheckBox cb2) {
        cb1.addItemListener( e -> cb2.setSelected( e.getStateChange() == ItemEvent.DESELECTED ));
        cb2.addItemListener( e -> cb1.setSelected( e.getStateChange() == ItemEvent.DESELECTED ));
    }

    /**
     * Item listener that re-checks its counterpart box when its own box is deselected while the
     * counterpart is also deselected.
     */
    private static class CarryOverItemListener implements ItemListener {
        private final JCheckBox cbCounterparty;

        public CarryOverItemListener( JCheckBox cbCounterparty )
        {
            this.cbCounterparty = cbCounterparty;
        }

        public void itemStateChanged(ItemEvent e) {
            if ( e.getStateChange() == ItemEvent.DESELECTED && ! cbCounterparty.isSelected() ) {
                cbCounterparty.setSelected( true );
            }
        }
    }
}
