/*
 * Builds and drives a Swing tab for a domain's web settings: whether agents and supervisors may
 * use the Java client, the web client or both, web session expiration times, and the trusted
 * origins allowed to call the REST API. The constructor builds every widget, then load copies the
 * DomainConfig values and the administrator's trusted origins into the WebConfigModel, and update
 * pushes the model into the widgets. After that, widget listeners write each change straight into
 * the model, and the visible origin list is kept in step with the model by hand on add, edit and
 * remove. Saving checks the times, calls model.save, writes the values into the administrator's
 * DomainConfig and sends its XML, then sends origin changes only if the list changed. While
 * isMigratingToPhoenix is true, the checkbox handlers let the Java choice be turned off but not
 * back on.
 */
package com.syratec.cc.ui.admin.config.web;

import com.syratec.cc.interfaces.TrustedOriginDuplicateException;
import com.syratec.cc.interfaces.TrustedOriginNotFoundException;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class WebPanelController extends AbstractTabController<WebConfigModel> {
    private static final Logger LOG = Logger.getLogger(WebPanelController.class);
    /**
     * Add refuses to open its dialog once the model already holds this many origins, so the check
     * is size >= 100 before the new one is created.
     */
    private static final int MAX_ORIGINS_ACCEPTABLE = 100;


    private JCheckBox cbOverrideAgentLevelClientType = null;
    private JCheckBox cbJavaAgentType = null;
    private JCheckBox cbWebAgentType = null;
    private JCheckBox cbOverrideSupervisorLevelClientType = null;
    private JCheckBox cbJavaSupervisorType = null;
    private JCheckBox cbWebSupervisorType = null;
    private JCheckBox chkExpirationEnabled;
    private JSpinner maxInactivityTime;
    private JSpinner warnTime;
    private JPanel expirationParametersPanel;

    private final CCAdministrator admin;
    private JButton btnEdit;
    private JButton btnRemove;
    /**
     * Mirrors getModel().getTrustedOrigins() for display; its elements come from that list or from
     * addTrustedOrigin, and updateTrustedOriginsList rebuilds it from the model.
     */
    private DefaultListModel<TrustedOriginValue> trustedOriginsModel = new DefaultListModel<>();
    private JList<TrustedOriginValue> trustedOrigins = new JList<>(trustedOriginsModel);

    /**
     * admin must be assigned before createPanel runs, because building the panel reads the
     * editable flags from it and load fetches the trusted origins from it.
     */
    public WebPanelController(CCAdministrator admin, DomainConfig domainConfig, WebConfigModel model) {
        super(Strings.CAPTION_WEB, model);
        this.admin = admin;
        setPanel(createPanel(domainConfig));
    }

    /**
     * Both app-type panels are always built, even when they are not shown, because load and update
     * read and set their checkboxes and would hit null fields otherwise. load runs last so that
     * every widget exists before update touches it.
     */
    public JPanel createPanel(DomainConfig domainConfig) {
        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton button = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
        button.addActionListener(this::onSave);
        sbuttonPanel.add(button);


        JPanel parametersPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // The same constraints object is reused for every add; GridBagLayout keeps its own copy
        // per component, so later changes to c only affect components added after them.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel agentAppTypePanel = createAgentAppTypePanel();
        // When hidden, the agent checkboxes still exist, are loaded from the model and keep
        // writing to it.
        if (admin.isAgentTypeEditable()) {
            parametersPanel.add(agentAppTypePanel, c);
        }

        JPanel supervisorAppTypePanel = createSupervisorAppTypePanel();
        if (admin.isSupervisorTypeEditable()) {
            parametersPanel.add(supervisorAppTypePanel, c);
        }

        c.insets = UIConstants.SMALL_INSETS;
        parametersPanel.add(createSessionSettingsPanel(), c);

        // Only the trusted-origins panel gets vertical weight and BOTH fill, so it takes all extra
        // height; weighty is reset next so the Save row keeps its preferred height.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        parametersPanel.add(createTrustedOriginsPanel(), c);

        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = UIConstants.LAST_INSETS;
        parametersPanel.add(sbuttonPanel, c);
        load(domainConfig);

        return parametersPanel;
    }

    private JPanel createAgentAppTypePanel() {
        JPanel agentAppTypePanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;

        agentAppTypePanel.add(new TitledLinePane(Strings.TEXT_SET_AGENT_ACCESS, Color.BLACK), c);

        // just agents
        c.insets = (Insets)UIConstants.INDENTED_INSETS.clone();
        cbOverrideAgentLevelClientType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_OVERRIDE_AGENT_LEVEL_SETTINGS);
        // A button ChangeListener also fires on rollover, arm and press changes, not only on
        // selection, so cbAgentOverrideChanged may run several times per click; it only recomputes
        // state, so repeats are harmless.
        cbOverrideAgentLevelClientType.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent ev) {
                cbAgentOverrideChanged();
            }
        });
        agentAppTypePanel.add(cbOverrideAgentLevelClientType, c);
        // Cloned because the left inset is changed next; mutating the shared constant would shift
        // every other component that uses it.
        c.insets = (Insets)UIConstants.INDENTED_SMALL_INSETS.clone();
        // Doubling the left inset puts the Java and Web boxes one indent level under the override
        // box.
        c.insets.left *= 2;
        cbJavaAgentType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_JAVA_AGENT);
        // Item listeners fire on programmatic setSelected too, so update and the sibling handlers
        // also run these handlers.
        cbJavaAgentType.addItemListener(e -> cbJavaAgentChanged());

        agentAppTypePanel.add(cbJavaAgentType, c);

        // c.insets is the clone made above and the Java box already has its own copy, so this
        // extra bottom gap applies only to the Web box.
        c.insets.bottom = 2;
        cbWebAgentType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_WEB_AGENT);
        cbWebAgentType.addItemListener(e -> cbWebAgentChanged());
        agentAppTypePanel.add(cbWebAgentType, c);

        return agentAppTypePanel;
    }

    private JPanel createSupervisorAppTypePanel() {
        JPanel supervisorAppTypePanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        supervisorAppTypePanel.add(new TitledLinePane(Strings.TEXT_SET_SUPERVISOR_ACCESS, Color.BLACK), c);

        // just supervisors
        c.insets = (Insets)UIConstants.INDENTED_INSETS.clone();
        // Same layout and listeners as the agent panel, wired to the supervisor handlers.
        cbOverrideSupervisorLevelClientType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_OVERRIDE_SUPERVISOR_LEVEL_SETTINGS);
        cbOverrideSupervisorLevelClientType.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent ev) {
                cbSupervisorOverrideChanged();
            }
        });
        supervisorAppTypePanel.add(cbOverrideSupervisorLevelClientType, c);
        c.insets = (Insets)UIConstants.INDENTED_SMALL_INSETS.clone();
        c.insets.left *= 2;
        cbJavaSupervisorType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_JAVA_SUPERVISOR);
        cbJavaSupervisorType.addItemListener(e -> cbJavaSupervisorChanged());

        supervisorAppTypePanel.add(cbJavaSupervisorType, c);
        c.insets.bottom = 2;
        cbWebSupervisorType = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_WEB_SUPERVISOR);
        cbWebSupervisorType.addItemListener(e -> cbWebSupervisorChanged());
        supervisorAppTypePanel.add(cbWebSupervisorType, c);

        return supervisorAppTypePanel;
    }

    private JPanel createSessionSettingsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        panel.add(new TitledLinePane(Strings.CAPTION_WEB_SESSION_EXPIRATION_SETTINGS), c);

        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The action listener for this box is attached in createExpirationParametersPanel, since
        // it needs expirationParametersPanel to exist first.
        chkExpirationEnabled = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_WEB_ENABLE_SESSION_EXPIRATION);
        panel.add(chkExpirationEnabled, c);
        panel.add(createExpirationParametersPanel(), c);

        return panel;
    }

    private JPanel createExpirationParametersPanel() {
        // spinner values are in minutes
        SpinnerNumberModel expirationTimeoutModel = new SpinnerNumberModel(
                480, //value
                10, //min
                720, //max
                5);//step
        maxInactivityTime = new JSpinner(expirationTimeoutModel);
        ((JSpinner.DefaultEditor) maxInactivityTime.getEditor()).getTextField().setColumns(4);

        // Warning time defaults to 20 minutes, in the range 5 to 60, in steps of 5.
        SpinnerNumberModel warnTimeModel = new SpinnerNumberModel(
                20, //value
                5, //min
                60, //max
                5);//step
        warnTime = new JSpinner(warnTimeModel);
        ((JSpinner.DefaultEditor) warnTime.getEditor()).getTextField().setColumns(4);

        expirationParametersPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.gridwidth = 1;
        JLabel lblExpiresAfter = new JLabel(Strings.TEXT_WEB_MAX_INACTIVITY_TIME);
        expirationParametersPanel.add(lblExpiresAfter, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 2;
        // ipadx widens each spinner by 16 pixels beyond its preferred width; it is reset to 0
        // before the next label is added.
        c.ipadx = 16;
        expirationParametersPanel.add(maxInactivityTime, c);
        c.gridwidth = 1;
        c.weightx = 1;
        c.ipadx = 0;
        JLabel lblWarnTime = new JLabel(Strings.TEXT_WEB_WARN_TIME_BEFORE_SESSION_EXPIRES);
        expirationParametersPanel.add(lblWarnTime, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 2;
        c.ipadx = 16;
        expirationParametersPanel.add(warnTime, c);

        // An ActionListener fires only on user clicks, not on setSelected, which is why update
        // calls chkExpirationEnabledChanged itself after setting the box.
        chkExpirationEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                chkExpirationEnabledChanged();
            }
        });

        // Listening on the spinner model means programmatic setValue from update also writes back
        // to the model, but only when the value actually differs from the current one.
        maxInactivityTime.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                maxInactivityTimeChanged();
            }
        });

        warnTime.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                warnTimeChanged();
            }
        });

        return expirationParametersPanel;
    }

    /**
     * The Java box is enabled only if override is on and either Java is ticked or no migration is
     * running; for example override on, Java off and migrating gives a disabled Java box, so it
     * cannot be re-ticked. The Web box only depends on the override box.
     */
    void cbAgentOverrideChanged() {
        cbJavaAgentType.setEnabled(cbOverrideAgentLevelClientType.isSelected() && (cbJavaAgentType.isSelected() || !isMigratingToPhoenix()));
        cbWebAgentType.setEnabled(cbOverrideAgentLevelClientType.isSelected());
        getModel().setOverrideAgentAppType(cbOverrideAgentLevelClientType.isSelected());
    }

    void cbSupervisorOverrideChanged() {
        cbJavaSupervisorType.setEnabled(cbOverrideSupervisorLevelClientType.isSelected() && (cbJavaSupervisorType.isSelected() || !isMigratingToPhoenix()));
        cbWebSupervisorType.setEnabled(cbOverrideSupervisorLevelClientType.isSelected());
        getModel().setOverrideSupervisorAppType(cbOverrideSupervisorLevelClientType.isSelected());
    }

    /**
     * Keeps at least one client kind ticked: unticking Java forces Web on, which fires
     * cbWebAgentChanged and stores the web flag. During a migration the Java box is disabled once
     * it is off.
     */
    void cbJavaAgentChanged() {
        if (!cbJavaAgentType.isSelected()) {
            cbWebAgentType.setSelected(true);
            if (isMigratingToPhoenix()) {
                cbJavaAgentType.setEnabled(false);
            }
        }

        getModel().setJavaAgent(cbJavaAgentType.isSelected());

    }

    /**
     * Unticking Web ticks Java when no migration is running; during a migration Web is ticked
     * again instead, so it cannot be removed. Trace with Java off and no migration: unticking Web
     * ticks Java, the nested cbJavaAgentChanged stores Java true, then this call stores Web false.
     */
    void cbWebAgentChanged() {
        if (!cbWebAgentType.isSelected()) {
            if (!isMigratingToPhoenix()) {
                cbJavaAgentType.setSelected(true);
            } else {
                cbWebAgentType.setSelected(true);
            }
        }
        getModel().setWebAgent(cbWebAgentType.isSelected());
    }

    /**
     * Supervisor counterpart of cbJavaAgentChanged, with the same at-least-one and migration
     * rules.
     */
    void cbJavaSupervisorChanged() {
        if (!cbJavaSupervisorType.isSelected()) {
            cbWebSupervisorType.setSelected(true);
            if (isMigratingToPhoenix()) {
                cbJavaSupervisorType.setEnabled(false);
            }
        }
        getModel().setJavaSupervisor(cbJavaSupervisorType.isSelected());
    }

    /**
     * Supervisor counterpart of cbWebAgentChanged.
     */
    void cbWebSupervisorChanged() {
        if (!cbWebSupervisorType.isSelected()) {
            if (!isMigratingToPhoenix()) {
                cbJavaSupervisorType.setSelected(true);
            } else {
                cbWebSupervisorType.setSelected(true);
            }
        }
        getModel().setWebSupervisor(cbWebSupervisorType.isSelected());
    }

    /**
     * Asks the administrator each time rather than keeping a local flag, so a reset in onSave is
     * seen by the next call.
     */
    private boolean isMigratingToPhoenix() {
        return admin.getPhoenixDomainInfo().isMigrating();
    }

    void maxInactivityTimeChanged() {
        // The spinner model holds Integer because it was built from int values; the value is
        // widened to long before conversion, e.g. 480 minutes becomes 28,800,000 ms.
        long minutes = (Integer) maxInactivityTime.getModel().getValue();
        getModel().setMaxInactiveTime(TimeUnit.MINUTES.toMillis(minutes));
    }

    void warnTimeChanged() {
        long minutes = (Integer) warnTime.getModel().getValue();
        getModel().setWarnTimeBeforeExpiration(TimeUnit.MINUTES.toMillis(minutes));
    }

    /**
     * Stores the flag and greys out both spinners and their labels when expiration is off; the
     * spinner values themselves stay in the model.
     */
    void chkExpirationEnabledChanged() {
        boolean enabled = chkExpirationEnabled.isSelected();
        getModel().setSessionExpirationEnabled(enabled);
        UIUtils.enableWithChildren(expirationParametersPanel, enabled, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
    }

    private Component createTrustedOriginsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        panel.add(new TitledLinePane(Strings.CAPTION_WEB_SITES_ALLOWED_FOR_REST_API), c);

        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        // The scroll pane takes the panel's spare height; weighty is reset to 0 before the buttons
        // row.
        panel.add(new JScrollPane(trustedOrigins), c);
        trustedOrigins.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtonsState();
            }
        });

        // Shows only the origin string of each TrustedOriginValue, or an empty cell for null.
        trustedOrigins.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                String text = value == null ? "" : ((TrustedOriginValue)value).getOrigin();
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        trustedOrigins.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // The first click of a double-click selects the row, so doEdit sees the clicked
                // item; it returns quietly if nothing is selected.
                if (evt.getClickCount() == 2) {
                    doEdit();
                }
            }
        });
        c.fill = GridBagConstraints.NONE;
        c.weighty = 0;
        panel.add(createButtonsPanel(), c);
        return panel;
    }

    private JPanel createButtonsPanel() {
        // Left-aligned row with 5 px between buttons and 1 px vertical gap.
        JPanel btnsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
        btnsPanel.setBorder(UIUtils.createEmptyBorder(UIConstants.SMALL_INSETS));

        btnEdit = new JButton(com.syratec.constants.client.UIConstants.BUTTON_EDIT);
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEdit();
            }
        });

        JButton btnAdd = new JButton(com.syratec.constants.client.UIConstants.BUTTON_ADD);
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Checked before the dialog so the user is not asked for an origin that cannot be
                // stored.
                if (getModel().getTrustedOrigins().size() >= MAX_ORIGINS_ACCEPTABLE) {
                    Five9OptionPane.showMessageDialog(getPanel(), MessageFormat.format(
                            Messages.TEXT_ERROR_MAXIMUM_TRUSTED_ORIGINS_REACHED, MAX_ORIGINS_ACCEPTABLE));
                    return;
                }

                // null means the dialog was cancelled or the entry was rejected as duplicate or
                // invalid, and the error was already shown.
                String newOrigin = editDialog(true, null);
                if (newOrigin == null) {
                    return;
                }

                // The model creates the item and the same object goes into the list model, so
                // later edits to it apply to both; it is then selected and scrolled into view.
                TrustedOriginValue item = getModel().addTrustedOrigin(newOrigin);
                trustedOriginsModel.addElement(item);
                trustedOrigins.setSelectedValue(item, true);
            }
        });
        btnRemove = new JButton(com.syratec.constants.client.UIConstants.BUTTON_REMOVE);
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Remove is only enabled when a row is selected, via updateButtonsState. The value
                // is removed from the model first and then the row from the list by its index.
                getModel().removeTrustedOrigin(trustedOrigins.getSelectedValue());
                trustedOriginsModel.remove(trustedOrigins.getSelectedIndex());
            }
        });

        btnsPanel.add(btnAdd);
        btnsPanel.add(btnRemove);
        btnsPanel.add(btnEdit);
        return btnsPanel;
    }

    public ExceptionHandler[] getHandlers() {
        // No extra handlers: onSave catches and reports its own exceptions.
        return new ExceptionHandler[]{};
    }

    /**
     * Fills the model from the stored domain settings and the administrator's current trusted
     * origins, then refreshes every widget from the model.
     */
    private void load(DomainConfig domainConfig) {
        WebConfigModel model = getModel();
        model.setOverrideAgentAppType(domainConfig.getClientAppTypeOverload());
        model.setAgentAppType(domainConfig.getClientAppType());
        model.setOverrideSupervisorAppType(domainConfig.getSupervisorAppTypeOverload());
        model.setSupervisorAppType(domainConfig.getSupervisorAppType());
        model.setSessionExpirationEnabled(domainConfig.getWebSessionExpirationEnabled());
        model.setMaxInactiveTime(domainConfig.getWebMaxInactiveTime());
        model.setWarnTimeBeforeExpiration(domainConfig.getWebWarnTimeBeforeExpiration());

        getModel().setTrustedOrigins(admin.getTrustedOrigins());

        update();
    }

    /**
     * Setting the checkboxes fires their item listeners, which write back into the model and may
     * apply the at-least-one rule, so the model can change while it is being displayed. Each
     * role's override handler runs after its boxes are set so that the enabled states are
     * recomputed from the final selections.
     */
    protected void update() {
        WebConfigModel model = getModel();
        cbOverrideAgentLevelClientType.setSelected(model.isOverrideAgentAppType());

        cbJavaAgentType.setSelected(model.isJavaAgent());
        cbWebAgentType.setSelected(model.isWebAgent());

        if (!cbJavaAgentType.isSelected() && isMigratingToPhoenix()) {
            cbJavaAgentType.setEnabled(false);
            cbWebAgentType.setEnabled(false);
        }

        // Recomputes both agent enabled states from the override box and the migration state, and
        // stores the override flag.
        cbAgentOverrideChanged();

        cbOverrideSupervisorLevelClientType.setSelected(model.isOverrideSupervisorAppType());
        cbJavaSupervisorType.setSelected(model.isJavaSupervisor());
        cbWebSupervisorType.setSelected(model.isWebSupervisor());

        if (!cbJavaSupervisorType.isSelected() && isMigratingToPhoenix()) {
            cbJavaSupervisorType.setEnabled(false);
            cbWebSupervisorType.setEnabled(false);
        }

        cbSupervisorOverrideChanged();

        chkExpirationEnabled.setSelected(model.isSessionExpirationEnabled());
        // Milliseconds are truncated to whole minutes: 90,500 ms becomes 1, and if that differs
        // from the spinner's current value the change listener stores 60,000 ms back in the model.
        maxInactivityTime.setValue((int) TimeUnit.MILLISECONDS.toMinutes(getModel().getMaxInactiveTime()));
        warnTime.setValue((int) TimeUnit.MILLISECONDS.toMinutes(getModel().getWarnTimeBeforeExpiration()));
        // Called directly because setSelected above does not fire the action listener; this also
        // applies the panel's enabled state.
        chkExpirationEnabledChanged();

        updateTrustedOriginsList();
    }

    /**
     * Exceptions are left to onSave, which chooses the message to show.
     */
    private void save() throws ModelException, XMLConfig.XMLConfigException, RemoteException, TrustedOriginNotFoundException,
            TrustedOriginDuplicateException, PhoenixDomainConfigException, NetUtils.InvalidURLException {
        WebConfigModel model = getModel();

        // Compared in milliseconds and checked even when expiration is off; equal values such as
        // 20 and 20 minutes also block the save.
        if (model.getMaxInactiveTime() <= model.getWarnTimeBeforeExpiration()) {
            Five9OptionPane.showMessageDialog(getPanel(), Messages.WARN_WEB_SESSION_SETTINGS_MAX_INACTIVE_TIME_LE_WARN_TIME);
            return;
        }
        // Only informs the user; the save continues.
        if (model.isSessionSettingsChanged()) {
            Five9OptionPane.showMessageDialog(getPanel(), Messages.MSG_WEB_SESSION_SETTINGS_CHANGES_APPLY);
        }

        // The model is saved first, then the same values are copied into the administrator's
        // DomainConfig, which is changed in place and sent as XML.
        model.save();

        DomainConfig localDomainConfig = admin.getDomainConfig();
        localDomainConfig.setClientAppTypeOverload(model.isOverrideAgentAppType());
        localDomainConfig.setClientAppType(model.getAgentAppType());
        localDomainConfig.setSupervisorAppTypeOverload(model.isOverrideSupervisorAppType());
        localDomainConfig.setSupervisorAppType(model.getSupervisorAppType());
        localDomainConfig.setWebSessionExpirationEnabled(model.isSessionExpirationEnabled());
        localDomainConfig.setWebMaxInactiveTime(model.getMaxInactiveTime());
        localDomainConfig.setWebWarnTimeBeforeExpirtaion(model.getWarnTimeBeforeExpiration());
        admin.setDomainSettings(localDomainConfig.getXML());

        // Origins are sent only when the list changed, then reloaded from the administrator and
        // redisplayed so the list shows what was stored.
        if (getModel().isTrustedOriginsListChanged()) {
            admin.updateTrustedOrigins(getModel().getUpdatedTrustedOrigins(),
                    getModel().getAddedTrustedOrigins(),
                    getModel().getRemovedTrustedOrigins());

            getModel().setTrustedOrigins(admin.getTrustedOrigins());
            updateTrustedOriginsList();
        }
    }

    /**
     * Clearing the list model drops the selection, so updateButtonsState then disables Edit and
     * Remove until a row is picked.
     */
    private void updateTrustedOriginsList() {
        trustedOriginsModel.clear();
        for (TrustedOriginValue item : getModel().getTrustedOrigins()) {
            trustedOriginsModel.addElement(item);
        }
        updateButtonsState();
    }


    /**
     * Edit and Remove need a selected row; Add does not.
     */
    public void updateButtonsState() {
        boolean goodSelection = trustedOrigins.getSelectedValue() != null;
        btnEdit.setEnabled(goodSelection);
        btnRemove.setEnabled(goodSelection);
    }
    
    /**
     * Returns the trimmed URL, or initialValue when the entry matches it ignoring case, or null
     * after a cancel, a duplicate or an invalid URL. Only the add dialog shows an icon.
     */
    private String editDialog(boolean addition, String initialValue) {
        String title = addition ? Strings.CAPTION_ADD_TRUSTED_ORIGIN_ACTION : Strings.CAPTION_EDIT_TRUSTED_ORIGIN_ACTION;
        String url = (String)JOptionPane.showInputDialog(getPanel(), Strings.TEXT_ENTER_TRUSTED_ORIGIN, title,
                JOptionPane.INFORMATION_MESSAGE,
                addition ? CCImageCache.getSingleton().getIcon("resources/images/add.png") : null, null, initialValue);
        if (url == null) {
            return null;
        }

        url = StrUtils.trim(url);
        // An edit that changes only letter case, or nothing, is treated as unchanged and skips the
        // duplicate check, which would otherwise match the item itself.
        if (StrUtils.compareIgnoreCase(url, initialValue) == 0) {
            return initialValue;
        }  
        // Duplicates are rejected with an error showing the entered URL.
        if (getModel().trustedOriginExists(url)) {
            UIUtils.showErrorMessage(getPanel(), MessageFormat.format(Messages.TEXT_ERROR_DUPLICATE_DOMAIN_TRUSTED_ORIGIN, url));
            return null;
        }
        try {
            // checkURL reports a bad URL by throwing; the message shows the URL the exception
            // carries and the method returns null.
            NetUtils.checkURL(url);
            return url;
        } catch (NetUtils.InvalidURLException e) {
            LOG.error("Invalid URL entered", e);
            UIUtils.showErrorMessage(getPanel(), MessageFormat.format(Messages.TEXT_ERROR_INVALID_TRUSTED_ORIGIN_URL, e.getUrl()));
        }
        return null;
    }
    /**
     * The model is told about the item before its origin is changed; setting the same item back at
     * its index makes the list repaint that row.
     */
    private void doEdit() {
        TrustedOriginValue item = trustedOrigins.getSelectedValue();
        if (item == null) {
            return;
        }
        String updatedOrigin = editDialog(false, item.getOrigin());
        if (updatedOrigin != null) {
            getModel().updateTrustedOrigin(item);
            item.setOrigin(updatedOrigin);
            trustedOriginsModel.set(trustedOrigins.getSelectedIndex(), item);
        }
    }

    /**
     * Every error except one is logged and shown as a translated save error; nothing is rethrown.
     */
    void onSave(ActionEvent unused) {
        try {
            save();
        }
        catch (RuntimeException | RemoteException | ModelException | XMLConfig.XMLConfigException | TrustedOriginNotFoundException
                | TrustedOriginDuplicateException| NetUtils.InvalidURLException  e) {
            LOG.error("Exception occurred while saving Freedom web settings", e);
            UIUtils.displayError(admin.getClientFrame(), Strings.TEXT_WEB_SAVE, AdminTranslator.translateDomainWebConfigurationSaveException(e));
        } catch (PhoenixDomainConfigException e) { // for this exceptions we need to do something different
            LOG.warn(e);
            admin.resetPhoenixDomainInfoCache();

            getModel().setJavaAgent(false);
            getModel().setJavaSupervisor(false);
            update();

            if (admin.getPhoenixDomainInfo().isMigrated()) {
                UIUtils.showErrorMessage(getPanel(), Messages.ERR_DOMAIN_AUTH_MIGRATED);
            } else if (admin.getPhoenixDomainInfo().isMigrating()) {
                UIUtils.showErrorMessage(getPanel(), Messages.ERR_DOMAIN_AUTH_MIGRATION);
            } else {
                UIUtils.displayError(admin.getClientFrame(), Strings.TEXT_WEB_SAVE, e.getMessage());
            }
        }
    }
}
