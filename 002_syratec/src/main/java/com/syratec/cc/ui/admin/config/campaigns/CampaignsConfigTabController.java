/*
 * Builds and runs a Swing admin tab for campaign settings: the default campaign and mode for
 * manual calls, preview interruption, graceful agent state transition (GAST) and outbound
 * prioritization. On construction, load() copies server-side settings from the callback into the
 * model, createPanel() builds the controls, and update() pushes model values into them. After
 * that, each control listener writes its value straight into the model, and save() copies the
 * model back out through the callback. A listener registered with Notificator updates the
 * prioritization flags when they change elsewhere and then refreshes every control; unsubscribe()
 * removes it. The GAST controls exist only when callback.isFreedomEnabled() returns true, and
 * every method that touches them checks that flag again.
 */
package com.syratec.cc.ui.admin.config.campaigns;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.notificator.CampaignsConfigListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Binds CampaignsConfigModel to its controls in both directions: listeners write control values to
 * the model, and update() writes model values to the controls.
 */
public class CampaignsConfigTabController extends AbstractTabController<CampaignsConfigModel> {
    private static final Logger LOG = new Logger(CampaignsConfigTabController.class);

    /**
     * Used as the initial state of the GAST checkbox and as the mode in load()'s fallback GAST
     * settings.
     */
    public static final boolean DEFAULT_TRANSITION_MODE_ENABLED = false;

    /**
     * Supplies the campaign list, the domain config, the GAST and prioritization settings, and the
     * isFreedomEnabled flag; assigned once in the constructor.
     */
    private CampaignsConfigTabCallback callback;
    /**
     * Kept in a field so that unsubscribe() can remove the same instance it registered.
     */
    private final CampaignsConfigListener listener;

    /**
     * Items are campaign ids as Long, with null first for "no default"; the model stores that null
     * as 0.
     */
    private JComboBox cbDefCampaignForManualCalls = null;
    private JRadioButton rbAgentMayManuallySelectCampaign = null;
    private JCheckBox cbMaySelectNone = null;
    private JRadioButton rbAgentUseDefaultCampaign = null;
    private JCheckBox cbDialpadBeforeConnection = null;
    private JCheckBox cbPreviewInterruptibleByCalls = null;
    private JCheckBox cbPreviewInterruptibleByVMs = null;

    /**
     * The four GAST fields stay null unless callback.isFreedomEnabled() was true when
     * createSettingsPanel ran.
     */
    private JCheckBox cbGASTMode = null;
    private JLabel lbGASTDescription = null;
    private JSpinner spGASTTransitionDelay = null;
    private JLabel lbGASTDelayCaption = null;

    private JCheckBox cbPriority = null;
    private JCheckBox cbRatio = null;


    /**
     * The panel is built before the first update(), because createPanel() calls load() to fill the
     * model and then creates the controls that update() writes into.
     */
    public CampaignsConfigTabController(CampaignsConfigTabCallback callback) {
        super(Strings.CAPTION_CAMPAIGNS_TAB, new CampaignsConfigModel());

        this.callback = callback;

        listener = new CampaignsConfigListener() {
            @Override
            public void onCampaignsConfigChanged(OutboundCampaignPrioritizationSettings prioritizationSettings) {
                // Null settings are ignored, so the model keeps its current prioritization flags.
                if (prioritizationSettings == null) {
                    return;
                }

                getModel().setPrioritizationPriorityEnabled(prioritizationSettings.getPriorityEnabled());
                getModel().setPrioritizationRatioEnabled(prioritizationSettings.getRatioEnabled());

                // Refreshes every control from the model, not only the two prioritization
                // checkboxes.
                update();
            }
        };
        Notificator.getCampaignsConfigListeners().addListener(listener);

        setPanel(createPanel());
        update();
    }

    /**
     * load() runs first so that the model already holds the fetched values before any control is
     * created.
     */
    private JPanel createPanel() {
        load();

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JButton btSave = new JButton(UIConstants.BUTTON_SAVE);
        btSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // On failure the error is logged and shown with the exception message; the model
                // and controls keep the unsaved edits, so the user can retry.
                try {
                    save();
                } catch (ModelException e1) {
                    LOG.error("Unexpected exception while saving Campaigns settings", e1);
                    UIUtils.showErrorMessage(getPanel(),
                            Messages.TEXT_ERROR_SAVING_CAMPAIGNS_SETTINGS, new Object[]{e1.getMessage()});
                }
            }
        });
        buttons.add(btSave);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // These constraints are shared by all three rows below: each row spans the full width and
        // is placed on its own line.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;

        panel.add(createSettingsPanel(), c);

        // An empty filler row takes all extra vertical space, which pushes the Save row to the
        // bottom while the settings stay at the top.
        c.weighty = 1.0;
        panel.add(new JPanel(), c);

        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        panel.add(buttons, c);

        return panel;
    }

    private Component createSettingsPanel() {
        JPanel settingsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridwidth = 2;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        settingsPanel.add(new TitledLinePane(Strings.TEXT_MANUAL_CALLS, Color.BLACK), c);

        c.gridy++;
        c.gridwidth = 1;
        c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
        settingsPanel.add(new JLabel(Translator.label(Strings.TEXT_DEF_CAMPAIGN_FOR_MANUAL_CALLS)), c);

        c.gridx++;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.EAST;

        // The combo lists null first, then every campaign id in the order storage.getValues()
        // returns them; storage is also passed to createIdCombo.
        ObjectStorage<PDCampaignValue> storage = callback.getCampaigns();
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(null);
        for (PDCampaignValue campaign : storage.getValues()) {
            list.add(campaign.getId());
        }
        cbDefCampaignForManualCalls = CommonControls.createIdCombo(list, storage, "resources/images/campaign.png");

        settingsPanel.add(cbDefCampaignForManualCalls, c);

        // Only the width is forced, to 130 pixels; the height keeps its preferred value.
        Dimension dimension = cbDefCampaignForManualCalls.getPreferredSize();
        dimension.width = 130;
        cbDefCampaignForManualCalls.setPreferredSize(dimension);

        cbDefCampaignForManualCalls.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A null selection is stored as 0. updateAssociatingManualCalls then treats 0 as
                // "no default campaign" and forces the manual-select mode.
                Long campaign = (Long) cbDefCampaignForManualCalls.getSelectedItem();
                getModel().setDefCampaignForManualCalls(campaign == null ? 0 : campaign.longValue());
                updateAssociatingManualCalls();
            }
        });

        c.gridy++;
        c.gridx = 0;
        c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
        rbAgentMayManuallySelectCampaign = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN);
        rbAgentMayManuallySelectCampaign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateAssociatingManualCallMode();
            }
        });
        settingsPanel.add(rbAgentMayManuallySelectCampaign, c);

        // A wider left inset places this checkbox under the "may manually select" radio button,
        // because it only applies to that mode.
        c.insets = new Insets(2, 56, 2, 7);
        c.gridy++;
        cbMaySelectNone = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_MAY_SELECT_NONE);
        cbMaySelectNone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setMaySelectNone(cbMaySelectNone.isSelected());
            }
        });
        settingsPanel.add(cbMaySelectNone, c);

        c.insets = com.syratec.ui.UIConstants.INDENTED_LAST_INSETS;
        c.gridy++;
        rbAgentUseDefaultCampaign = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_ALWAYS_USE_DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS);
        rbAgentUseDefaultCampaign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateAssociatingManualCallMode();
            }
        });
        settingsPanel.add(rbAgentUseDefaultCampaign, c);

        // Makes the two radio buttons mutually exclusive, so updateAssociatingManualCallMode only
        // needs to read rbAgentMayManuallySelectCampaign to know the mode.
        ButtonGroup group = new ButtonGroup();
        group.add(rbAgentMayManuallySelectCampaign);
        group.add(rbAgentUseDefaultCampaign);

        c.gridy++;
        c.gridwidth = 2;
        c.insets = com.syratec.ui.UIConstants.INDENTED_INSETS;
        cbDialpadBeforeConnection = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_DIALPAD_BEFORE_CONNECTION);
        cbDialpadBeforeConnection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setDialpadBeforeConnection(cbDialpadBeforeConnection.isSelected());
            }
        });
        settingsPanel.add(cbDialpadBeforeConnection, c);
        // setSelected fires no ActionEvent, so this only sets the initial display; the model is
        // untouched, and update() later overrides the checkbox.
        cbDialpadBeforeConnection.setSelected(false);

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;

        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        settingsPanel.add(new TitledLinePane(Strings.CAPTION_PREVIEW_INTERRUPT_OPTIONS), c);

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;

        c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
        cbPreviewInterruptibleByCalls = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PREVIEW_INTERRUPTIBLE_BY_CALLS);
        settingsPanel.add(cbPreviewInterruptibleByCalls, c);
        // Only the initial display is set here; the model value is applied later by update().
        cbPreviewInterruptibleByCalls.setSelected(false);

        cbPreviewInterruptibleByCalls.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setPreviewInterruptibleByCalls(cbPreviewInterruptibleByCalls.isSelected());
            }
        });

        c.gridy++;

        cbPreviewInterruptibleByVMs = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PREVIEW_INTERRUPTIBLE_BY_VOICEMAILS);
        settingsPanel.add(cbPreviewInterruptibleByVMs, c);
        cbPreviewInterruptibleByVMs.setSelected(false);
        cbPreviewInterruptibleByVMs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setPreviewInterruptibleByVoicemails(cbPreviewInterruptibleByVMs.isSelected());
            }
        });

        // The whole GAST section is skipped when isFreedomEnabled is false, leaving its fields
        // null.
        if (callback.isFreedomEnabled()) {
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 2;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;

            c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
            settingsPanel.add(new TitledLinePane(Strings.CAPTION_GAST), c);

            c.gridy++;

            c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
            cbGASTMode = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_GAST_MODE);
            settingsPanel.add(cbGASTMode, c);

            c.gridy++;
            c.insets = new Insets(0, 42, 2, 7);
            lbGASTDescription = new JLabel(Strings.TEXT_GAST_DESCRIPTION);
            settingsPanel.add(lbGASTDescription, c);

            // Only "enabled" changes are handled: the text turns SystemColor.textText when the
            // label is enabled and textInactiveText when it is disabled.
            lbGASTDescription.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (!evt.getPropertyName().equals("enabled")) {
                        return;
                    }
                    lbGASTDescription.setForeground(evt.getNewValue().
                            equals(Boolean.TRUE) ? SystemColor.textText : SystemColor.textInactiveText);
                }
            });

            c.gridy++;
            c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            // c.insets is the fresh Insets created above, so changing its fields here does not
            // alter any shared UIConstants instance; left 70 indents the caption below the
            // description.
            c.insets.left = 70;
            c.insets.top = 7;
            lbGASTDelayCaption = new JLabel(Strings.CAPTION_GAST_DELAY);
            settingsPanel.add(lbGASTDelayCaption, c);

            c.gridx++;
            c.anchor = GridBagConstraints.EAST;
            c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
            c.fill = GridBagConstraints.HORIZONTAL;
            // The initial value is 30000 ms (00:30 in MM:SS), the range is 0 to 59000 ms, so 00:00
            // to 00:59, and each step is one second.
            spGASTTransitionDelay = UIUtils.createTimeSpinner(
                    new Date(30000L),
                    new Date(0), new Date(59 * 1000), UIUtils.createTimeFormat_MM_SS(), Calendar.SECOND);
            // With the text not editable, the value changes only through the spinner's step
            // actions.
            UIUtils.setSpinnerEditable(spGASTTransitionDelay, false);
            settingsPanel.add(spGASTTransitionDelay, c);

            UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(spGASTTransitionDelay, Calendar.SECOND);

            spGASTTransitionDelay.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Every spinner change, including the one update() causes through
                    // setSecondsMS, writes the delay back into the model.
                    getModel().setGracefulAgentStateTransitionDelay(UIUtils.getSecondsMS(spGASTTransitionDelay));
                }
            });

            cbGASTMode.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getModel().setGracefulAgentStateTransitionMode(cbGASTMode.isSelected());

                    updateGASTControls();
                }
            });
            // setSelected fires no ActionEvent, so the listener above does not run;
            // updateGASTControls is called directly so the enabled states match the checkbox.
            cbGASTMode.setSelected(DEFAULT_TRANSITION_MODE_ENABLED);

            updateGASTControls();
        }

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;

        settingsPanel.add(new TitledLinePane(Strings.CAPTION_PRIORITIZATION_SETTINGS), c);

        // The priority and ratio checkboxes sit side by side in one left-aligned row, 21 pixels
        // apart.
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
        layout.setHgap(21);
        JPanel priorityOptions = new JPanel(layout);
        cbPriority = UIUtils.createCheckBoxWithoutBorder(com.syratec.cc.ui.i18n.common.Strings.TEXT_PRIORITY);
        priorityOptions.add(cbPriority);

        cbPriority.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setPrioritizationPriorityEnabled(cbPriority.isSelected());
            }
        });

        cbRatio = UIUtils.createCheckBoxWithoutBorder(com.syratec.cc.ui.i18n.common.Strings.TEXT_RATIO);
        priorityOptions.add(cbRatio);
        cbRatio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setPrioritizationRatioEnabled(cbRatio.isSelected());
            }
        });

        c.gridx = 0;
        c.gridy++;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        settingsPanel.add(priorityOptions, c);

        return settingsPanel;
    }

    /**
     * Returns an empty array, so this tab registers no exception handlers.
     */
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * Every control setter here can fire its listener back into the model; the values written are
     * the model's own, so the model stays the same.
     */
    protected void update() {
        cbMaySelectNone.setSelected(getModel().isMaySelectNone());

        long campaign = getModel().getDefCampaignForManualCalls();
        // Converts the model's 0 back to the null item. A change of selection fires the
        // ItemListener, which also runs updateAssociatingManualCalls.
        cbDefCampaignForManualCalls.setSelectedItem(campaign == 0 ? null : campaign);

        rbAgentMayManuallySelectCampaign.setSelected(getModel().getAssociatingManualCallMode() ==
                DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY);
        rbAgentUseDefaultCampaign.setSelected(getModel().getAssociatingManualCallMode() ==
                DomainConfig.AssociatingManualCallMode.USE_DEFAULT);

        cbDialpadBeforeConnection.setSelected(getModel().isDialpadBeforeConnection());

        // Runs after the mode and maySelectNone have been set, so with no default campaign it
        // overrides both with "select manually" and "may select none".
        updateAssociatingManualCalls();

        cbPreviewInterruptibleByCalls.setSelected(getModel().isPreviewInterruptibleByCalls());
        cbPreviewInterruptibleByVMs.setSelected(getModel().isPreviewInterruptibleByVoicemails());

        // Same guard as in createSettingsPanel; without it, the null GAST fields would be
        // dereferenced.
        if (callback.isFreedomEnabled()) {
            cbGASTMode.setSelected(getModel().isGracefulAgentStateTransitionModeEnabled());
            UIUtils.setSecondsMS(spGASTTransitionDelay, getModel().getGracefulAgentStateTransitionDelay());

            updateGASTControls();
        }

        cbPriority.setSelected(getModel().isPrioritizationPriorityEnabled());
        cbRatio.setSelected(getModel().isPrioritizationRatioEnabled());
    }

    /**
     * Rule: with default campaign 0, agents must select manually and may select none. Both the
     * controls and the model are forced to that before the enabled states are recalculated.
     */
    void updateAssociatingManualCalls() {
        if (getModel().getDefCampaignForManualCalls() == 0) {
            cbMaySelectNone.setSelected(true);
            getModel().setMaySelectNone(true);
            rbAgentMayManuallySelectCampaign.setSelected(true);
            getModel().setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY);
        }
        enableAssociatingManualCalls();
    }

    /**
     * Example: campaign 5 in USE_DEFAULT mode enables both radios but disables "may select none";
     * campaign 0 disables all three controls.
     */
    private void enableAssociatingManualCalls() {
        boolean enabled = getModel().getAssociatingManualCallMode() ==
                DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY;
        boolean campaignSelected = getModel().getDefCampaignForManualCalls() != 0;

        cbMaySelectNone.setEnabled(enabled && campaignSelected);
        rbAgentUseDefaultCampaign.setEnabled(campaignSelected);
        rbAgentMayManuallySelectCampaign.setEnabled(campaignSelected);
    }

    /**
     * Called after either radio is clicked; by then the ButtonGroup has already updated the
     * selection, so reading one radio is enough.
     */
    void updateAssociatingManualCallMode() {
        getModel().setAssociatingManualCallMode(rbAgentMayManuallySelectCampaign.isSelected() ?
                DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY :
                DomainConfig.AssociatingManualCallMode.USE_DEFAULT);
        enableAssociatingManualCalls();
    }

    /**
     * Needs the GAST controls to exist, so it must only be called when isFreedomEnabled is true.
     */
    void updateGASTControls() {
        boolean enabled = cbGASTMode.isSelected();
        spGASTTransitionDelay.setEnabled(enabled);
        lbGASTDescription.setEnabled(enabled);
        lbGASTDelayCaption.setEnabled(enabled);
    }

    /**
     * Must be called when the tab is discarded; otherwise Notificator keeps this controller
     * reachable and keeps calling update() on it.
     */
    @Override
    public void unsubscribe() {
        Notificator.getCampaignsConfigListeners().removeListener(listener);
    }

    /**
     * Writes the domain config, then the prioritization settings, then the GAST settings. If a
     * later call fails, the earlier writes are not undone.
     */
    public void save() throws ModelException {
        try {
            // Manual-call and preview settings are written onto the config object returned by
            // getActualDomainConfig, then handed back through saveDomainConfig.
            DomainConfig config = callback.getActualDomainConfig();
            config.setMaySelectNone(getModel().isMaySelectNone());
            config.setDefCampaignForManualCalls(getModel().getDefCampaignForManualCalls());
            config.setAssociatingManualCallMode(getModel().getAssociatingManualCallMode());
            config.setDialpadBeforeConnection(getModel().isDialpadBeforeConnection());

            config.setPreviewInterruptibleByCalls(getModel().isPreviewInterruptibleByCalls());
            config.setPreviewInterruptibleByVoicemails(getModel().isPreviewInterruptibleByVoicemails());
            callback.saveDomainConfig(config);

            callback.setOutboundCampaignPrioritizationSettings(getModel().getPrioritizationSettings());

            // The GAST settings are sent even when the GAST controls were not built; they then
            // carry the values loaded in load().
            callback.setGracefulAgentStateTransitionSettings(getModel().getGastSettings());
        } catch (GracefulAgentStateTransitionTimeoutOutOfRangeException e) {
            throw new ModelException(Messages.TEXT_ERROR_GAST_PERIOD_VALUE_OUT_OF_RANGE, e, getModel());
        } catch (Exception e) {
            throw new ModelException(e, getModel());
    	}
    }

    /**
     * Each of the two settings reads falls back to defaults and logs a warning.
     * getInitialDomainConfig has no fallback, so its exception propagates out through createPanel
     * and the constructor.
     */
    private void load() {
    	GracefulAgentStateTransitionSettings gastSettings;
    	try {
			gastSettings = callback.getGracefulAgentStateTransitionSettings();
		} catch (Exception e1) {
			LOG.warn("Exception occured while getting Gracefull Agent State Transition Settings.", e1);
			// Fallback GAST settings: the mode is DEFAULT_TRANSITION_MODE_ENABLED (false) and the
			// delay is 30.
			gastSettings = new GracefulAgentStateTransitionSettings(
					DEFAULT_TRANSITION_MODE_ENABLED, 
					30);
		}
    	getModel().setGastSettings(gastSettings);

        OutboundCampaignPrioritizationSettings prioritizationSettings;
    	try {
            prioritizationSettings = callback.getOutboundCampaignPrioritizationSettings();
        } catch (Exception e1) {
            LOG.warn("Exception occured while getting Outbound Campaign Prioritization Settings.", e1);
            // Fallback prioritization settings: priority and ratio are both disabled.
            prioritizationSettings = new OutboundCampaignPrioritizationSettings(false, false);
        }
        getModel().setPrioritizationSettings(prioritizationSettings);

    	DomainConfig config = callback.getInitialDomainConfig();
        getModel().setMaySelectNone(config.getMaySelectNone());
        getModel().setDefCampaignForManualCalls(config.getDefCampaignForManualCalls());
        getModel().setAssociatingManualCallMode(config.getAssociatingManualCallMode());
        getModel().setDialpadBeforeConnection(config.getDialpadBeforeConnection());

        getModel().setPreviewInterruptibleByCalls(config.getPreviewInterruptibleByCalls());
        getModel().setPreviewInterruptibleByVoicemails(config.getPreviewInterruptibleByVoicemails());

        // Runs only after every model field has been filled from the loaded values.
        getModel().save();
    }
}
