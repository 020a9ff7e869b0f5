/*
 * Builds the general settings tab for an outbound campaign as a Swing panel and copies its
 * controls back into the campaign value. createPanel adds the header and lays out a queue timeout
 * spinner, flag checkboxes, an optional SMS number picker, and the start and distribution panels.
 * It fills each control from getCampaignValue(). onCampaignUpdate refreshes enabled states, and
 * save writes the controls back as a queue timeout, flag bits, an SMS DNIS id and the distribution
 * settings. save, onCampaignUpdate and fillListFilteringConfig read widgets that only createPanel
 * creates, so the panel must be built before any of them is called.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class OutboundGeneralPanelController extends GeneralPanelController {
    private static final Logger LOG = new Logger(OutboundGeneralPanelController.class);


    /**
     * Enabled or disabled in onCampaignUpdate by preview mode alone, independent of the spinner's
     * own state.
     */
    private JLabel queueTimeoutLabel;

    private JSpinner queueTimeout;

    private JCheckBox chkShowOutOfNumbersAlert;

    private JCheckBox chkPassANIfor3rdPartyTransfer;
    private JCheckBox chkPassANIfor3rdPartyConferences;

    private JCheckBox chkDoNotUseDNClist;
    private JComboBox cbTransferAlgorithm;
    private JComboBox cbTimeWindow;
    private JCheckBox chkTrainingMode;
    /**
     * Stays null when isEuDomain is true, because doSpecificGeneralPanelPainting only creates it
     * outside that case; callers must null-check it.
     */
    private JCheckBox cbUseTMQueueTimeout;
    private JTextField tfOutboundSmsNumber;
    private JButton btnAddClearSmsNumber;
    /**
     * The SMS number chosen in the UI but not yet saved; null means none. It changes only through
     * onAddClearSmsNumber, and save turns it into the campaign's SMS DNIS id.
     */
    private MasterBackupDNISValue smsOutboundNumber;
    private final boolean isEuDomain = AdminPermissionsUtils.isEUDomain();
    /**
     * Read once when the controller is constructed. It decides whether the SMS number row is built
     * at all, so the SMS fields stay null when it is false.
     */
    private final boolean isSmsEnabled = getCCAdministrator().isSmsRoutingEnabled();
    private final UIUtilsCallback uiUtilsCallback;
    /**
     * Upper bound in seconds that save accepts when bit 62 of CCAdministrator.extentsFlag is set.
     */
    private static final int MAX_EUROPE_DOMAIN_MAX_QUEUE_TIMEOUT = 2;
    /**
     * Constructor
     *
     * @param campaignHolder campaign holder
     * @param nameValidator  name validator
     */
    OutboundGeneralPanelController(CampaignHolder campaignHolder, NameValidator nameValidator, UIUtilsCallback uiUtilsCallback) {
        super(campaignHolder, nameValidator);
        this.uiUtilsCallback = uiUtilsCallback;
    }

    protected JPanel getStartAndDistributionPanel() {
        // Both children use default relative placement with equal weights, so the start panel and
        // the distribution panel sit side by side and share extra space.
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;

        panel.add(getStartCampaignPanel(true), c);
        panel.add(createDistributionPanel(), c);

        return panel;
    }

    private JPanel createDistributionPanel() {
        JPanel distributionPanel = UIUtils.createTitledGroupPane(Strings.LABEL_TRANSFER_TO_AGENT);
        distributionPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.FIRST_INSETS;
        c.weightx = 0.0;
        distributionPanel.add(new JLabel(Translator.label(Strings.LABEL_DISTRIBUTION)), c);

        // The 21-pixel left inset indents the algorithm combo under its label.
        c.insets = new Insets(2, 21, 2, 7);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbTransferAlgorithm = new JComboBox<>(SkillTransferAlgorithmType.values());
        UIUtils.makePreferredWidthLess(cbTransferAlgorithm, 100);
        cbTransferAlgorithm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection is stored in the campaign value first, so updateTransferAlgorithm
                // reselects that same item and enables the time window from the newly chosen
                // algorithm.
                getCampaignValue().setDistributionAlgorithm((SkillTransferAlgorithmType) cbTransferAlgorithm.getSelectedItem());
                updateTransferAlgorithm();
            }
        });
        cbTransferAlgorithm.setRenderer(new BasicComboBoxRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows each enum value through its IVRTranslator text instead of its toString.
                String text = IVRTranslator.translate((SkillTransferAlgorithmType) value);
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        distributionPanel.add(cbTransferAlgorithm, c);

        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        distributionPanel.add(new JLabel(Translator.label(Strings.LABEL_TIME_FRAME)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbTimeWindow = new JComboBox<>(SkillTransferAlgorithmTimeWindow.values());
        UIUtils.makePreferredWidthLess(cbTimeWindow, 100);
        cbTimeWindow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Mirrors the algorithm listener: the chosen time frame is stored on the campaign
                // value before the controls are refreshed from it.
                getCampaignValue().setTimeFrame((SkillTransferAlgorithmTimeWindow) cbTimeWindow.getSelectedItem());
                updateTransferAlgorithm();
            }
        });
        cbTimeWindow.setRenderer(new BasicComboBoxRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                String text = IVRTranslator.translate((SkillTransferAlgorithmTimeWindow) value);
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        distributionPanel.add(cbTimeWindow, c);

        // Must come after both combos exist, since updateTransferAlgorithm touches both; it sets
        // the initial selections and the time window's enabled state.
        updateTransferAlgorithm();

        return distributionPanel;
    }

    @Override
    public boolean save() {
        LOG.entering("save");

        // If the base class rejects the save, nothing below runs and the campaign value keeps its
        // previous timeout and flags.
        if (super.save()) {
            int seconds = UIUtils.getSecondsMS(queueTimeout);
            // When extentsFlag bit 62 is set, a timeout of 00:05 gives 5 seconds, which exceeds
            // the limit of 2, so a warning is shown and save returns false before anything is
            // written.
            if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 62)
                    && seconds > MAX_EUROPE_DOMAIN_MAX_QUEUE_TIMEOUT) {
                Five9OptionPane.showWarningDialog(queueTimeout.getParent(), MessageConstants.MSG_QUEUE_TIMEOUT_FOR_EUROPEAN_DOMAINS_WARN);
                return false;
            }
            getCampaignValue().setQueueTimeout(seconds);

            // The flag bits are gathered in a local copy and stored with one setFlags call below.
            long flags = getCampaignValue().getFlags();

            // Bit 36 is stored inverted: a checked alert box clears it, matching how
            // doSpecificGeneralPanelPainting fills the box from isNotSet.
            flags = FlagsUtil.set(flags, 36, !chkShowOutOfNumbersAlert.isSelected());
            flags = FlagsUtil.set(flags, 46, chkPassANIfor3rdPartyTransfer.isSelected());
            flags = FlagsUtil.set(flags, 57, chkPassANIfor3rdPartyConferences.isSelected());
            // Bit 39 is written only under the same extentsFlag bit 24 that makes its checkbox
            // visible, so a hidden box leaves the stored value untouched.
            if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 24)) {
                flags = FlagsUtil.set(flags, 39, chkDoNotUseDNClist.isSelected());
            }
            flags = FlagsUtil.set(flags, 52, chkTrainingMode.isSelected());
            if (cbUseTMQueueTimeout != null) {
                CampaignFlagsUtil.set(getCampaignValue(), 67, cbUseTMQueueTimeout.isSelected());
            }
            // A null pending number clears the campaign's SMS DNIS; otherwise the id of the master
            // DNIS is stored.
            getCampaignValue().setSmsDnisId(smsOutboundNumber == null ? null : smsOutboundNumber.getMasterDNIS().getId());
            getCampaignValue().setFlags(flags);

            // These repeat what the combo listeners already stored, so the saved values always
            // match the visible selections.
            getCampaignValue().setDistributionAlgorithm((SkillTransferAlgorithmType) cbTransferAlgorithm.getSelectedItem());
            getCampaignValue().setTimeFrame((SkillTransferAlgorithmTimeWindow) cbTimeWindow.getSelectedItem());

            return true;
        }

        return false;
    }

    @Override
    public void fillListFilteringConfig(ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder) {
        super.fillListFilteringConfig(statsConfigBuilder);

        // The DNC check is the inverse of the box: ticking "do not use" turns the list check off.
        statsConfigBuilder.checkDncList(!chkDoNotUseDNClist.isSelected());
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");

        GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel(new GridBagLayout());

        createHeader(generalPanel, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = UIConstants.INSETS;
        doSpecificGeneralPanelPainting(generalPanel, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(7, 0, 7, 0);
        // The start and distribution row gets 7-pixel vertical insets to separate it from the
        // settings above and the wrap-up panel below.
        generalPanel.add(getStartAndDistributionPanel(), c);

        c.insets = new Insets(0, 0, 2, 0);
        generalPanel.add(getWrapUpTimeLimitPanel(), c);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        // An empty label with weighty 1.0 absorbs the leftover height, so the real rows stay
        // packed at the top.
        generalPanel.add(new JLabel(), c);


        tunePanel();

        return generalPanel;
    }

    @Override
    protected void doSpecificGeneralPanelPainting(final JPanel generalPanel, GridBagConstraints c) {
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;

        queueTimeoutLabel = new JLabel(Translator.label(Strings.TEXT_MAX_QUEUE_TIME));
        generalPanel.add(queueTimeoutLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        // With isEuDomain true no checkbox follows, so the spinner ends the row itself; otherwise
        // the checkbox takes the row's last cell.
        c.gridwidth = isEuDomain ? GridBagConstraints.REMAINDER : 1;
        c.weightx = 1.0;
        queueTimeout = UIUtils.createDurationSpinner_MM_SS(false);
        // The stored timeout is a whole number of seconds, narrowed to int for the MM:SS spinner.
        UIUtils.setSecondsMS(queueTimeout, (int) getCampaignValue().getQueueTimeout());
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(queueTimeout, Calendar.SECOND);
        queueTimeout.setMinimumSize(new Dimension(130, 20));
        generalPanel.add(queueTimeout, c);
        if(!isEuDomain) {
            c.gridwidth = GridBagConstraints.REMAINDER;
            cbUseTMQueueTimeout = new JCheckBox(Strings.CHECK_USE_TM_MAX_QUEUE_TIME);
            cbUseTMQueueTimeout.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ticking the box disables the spinner at once, without waiting for a campaign
                    // update.
                    updateQueueTimeoutState(cbUseTMQueueTimeout.isSelected());
                }
            });
            generalPanel.add(cbUseTMQueueTimeout, c);

            // Selecting the box programmatically does not fire its action listener, so the
            // spinner's state is set later by onCampaignUpdate.
            cbUseTMQueueTimeout.setSelected(CampaignFlagsUtil.isSet(getCampaignValue(), 67));
        }
        // gridwidth is still REMAINDER from either branch above, so the note takes a row of its
        // own, right-aligned, and the anchor goes back to WEST afterward.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        generalPanel.add(new JLabel(Strings.TEXT_NOTE_CHECK_AGENTS_AUTO_ANSWER), c);
        c.anchor = GridBagConstraints.WEST;

        if(isSmsEnabled) {
            // The label and the SMS panel share a row: the label takes one cell and the panel
            // fills the rest.
            c.gridwidth = 1;
            c.weightx = 0.0;
            generalPanel.add(new JLabel(Translator.label(Strings.TEXT_OUTBOUND_SMS_NUMBER)), c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            generalPanel.add(createSmsOutboundNumberPanel(), c);
        }


        // The checkboxes below each take a full row, because gridwidth remains REMAINDER.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        generalPanel.add(chkShowOutOfNumbersAlert = new JCheckBox(Translator.html(Strings.OPTION_SHOW_OUT_OF_NUMBERS_ALERT)), c);
        chkShowOutOfNumbersAlert.setSelected(FlagsUtil.isNotSet(getCampaignValue().getFlags(), 36));

        generalPanel.add(chkPassANIfor3rdPartyTransfer = new JCheckBox(Translator.html(Strings.OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER)), c);
        chkPassANIfor3rdPartyTransfer.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 46));

        generalPanel.add(chkPassANIfor3rdPartyConferences = new JCheckBox(Translator.html(Strings.OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES)), c);
        chkPassANIfor3rdPartyConferences.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 57));

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;

        generalPanel.add(chkDoNotUseDNClist = new JCheckBox(Strings.OPTION_DO_NOT_USE_DNC_LIST), c);
        chkDoNotUseDNClist.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 39));
        // Hidden unless extentsFlag bit 24 is set; the box is still created, so save and
        // fillListFilteringConfig can read it.
        chkDoNotUseDNClist.setVisible(FlagsUtil.isSet(CCAdministrator.extentsFlag, 24));

        chkDoNotUseDNClist.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only turning the option on asks for confirmation, with NO as the default; any
                // answer other than YES unticks the box again, and unticking never prompts.
                if (chkDoNotUseDNClist.isSelected()
                        && Five9OptionPane.showConfirmDialog(generalPanel, MessageConstants.MSG_ENABLING_IGNORE_DNC_LIST_WARN,
                        Five9OptionPane.Button.NO, Five9OptionPane.Button.YES, Five9OptionPane.Button.NO) !=
                        Five9OptionPane.Button.YES) {
                    chkDoNotUseDNClist.setSelected(false);
                }
            }
        });

        chkTrainingMode = new JCheckBox(Strings.OPTION_TRAINING_MODE);

        generalPanel.add(chkTrainingMode, c);
        chkTrainingMode.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 52));
        chkTrainingMode.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// training mode can be changed only while the campaign is not running
				if (getCampaignValue().getState() != 0) {
					// The box is reset to the stored bit, so the click has no effect while the
					// campaign state is non-zero.
					chkTrainingMode.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 52));
					Five9OptionPane.showWarningDialog(
							getCCAdministrator().getClientFrame(),
							MessageConstants.MSG_PLEASE_STOP_CAMPAIGN_FIRST, true);
					return;
				}
				// Unlike the other checkboxes, training mode is written to the campaign value
				// immediately and the holder is updated, instead of waiting for save.
				getCampaignValue().setFlags(FlagsUtil.setFlags(getCampaignValue()
				.getFlags(), chkTrainingMode.isSelected(), 52) );
 
				updateCampaignHolder();
			}
		} );
    }

    @Override
    public void onCampaignUpdate() {
        super.onCampaignUpdate();

        // Preview mode disables both the label and the spinner; the spinner is also disabled when
        // bit 67 is set.
        final boolean enabled = !EjbValueUtils.isCampaignInPreviewMode(getCampaignValue());
        updateQueueTimeoutState(CampaignFlagsUtil.isSet(getCampaignValue(), 67));
        queueTimeoutLabel.setEnabled(enabled);

        updateTransferAlgorithm();
    }

    private void updateTransferAlgorithm() {
        // Reads the campaign value back into the combos, so callers that changed the value only
        // need to call this to resync. The time window combo is enabled only for algorithms that
        // report isTimeWindow.
        cbTransferAlgorithm.setSelectedItem(getCampaignValue().getDistributionAlgorithm());
        cbTimeWindow.setEnabled(getCampaignValue().getDistributionAlgorithm().isTimeWindow());
        cbTimeWindow.setSelectedItem(getCampaignValue().getTimeFrame());
    }

    private void updateQueueTimeoutState(boolean useTelemarketingMaxQueueTime) {

        boolean isCampaignInPreviewMode = EjbValueUtils.isCampaignInPreviewMode(getCampaignValue());
        // Enabled only when both are false. For example, no preview mode and no checkbox gives an
        // enabled spinner, while preview mode with an unticked checkbox still disables it.
        queueTimeout.setEnabled(!isCampaignInPreviewMode && !useTelemarketingMaxQueueTime);
    }

    private JPanel createSmsOutboundNumberPanel() {
        tfOutboundSmsNumber = new JTextField();
        tfOutboundSmsNumber.setEditable(false);

        // One button serves both actions; its caption switches between Add and Clear according to
        // whether a number is pending.
        btnAddClearSmsNumber = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_ADD);
        // Sized before the caption is first set, so toggling between the two captions does not
        // resize the button.
        alignPreferredSize(btnAddClearSmsNumber, com.syratec.cc.ui.i18n.common.Strings.ACTION_ADD,
                com.syratec.cc.ui.i18n.common.Strings.ACTION_CLEAR);

        // Starts from the campaign's saved SMS DNIS, looked up in the administrator's DNIS map.
        smsOutboundNumber = getCCAdministrator().getMasterBackupDNISs().get(getCampaignValue().getSmsDnisId());

        // A saved number that DNISUtils no longer reports as SMS-enabled is treated as no number.
        if(!DNISUtils.isSmsEnabled(smsOutboundNumber)) {
            smsOutboundNumber = null;
        }

        updateSmsOutboundNumber(smsOutboundNumber);

        btnAddClearSmsNumber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onAddClearSmsNumber();
            }
        });

        JPanel smsNumberPanel = new JPanel(new BorderLayout(3, 0));
        smsNumberPanel.add(tfOutboundSmsNumber);
        smsNumberPanel.add(btnAddClearSmsNumber, BorderLayout.EAST);

        return smsNumberPanel;
    }

    @VisibleForTesting
    void onAddClearSmsNumber() {
        // With no number pending, a selection dialog is offered. Otherwise the number is cleared
        // only if the confirm dialog returns 0. Either way only the pending field changes until
        // save.
        if (smsOutboundNumber == null) {
            smsOutboundNumber = addSmsOutboundNumber();
        } else if (uiUtilsCallback.showConfirmDialog(getPanel(), Messages.QUEST_REMOVE_OUTBOUND_SMS_NUMBER,
                com.syratec.constants.client.admin.UIConstants.TITLE_CONFIRM, 0) == 0) {
            smsOutboundNumber = null;
        }

        // Refreshes the caption and text field from the possibly changed field, including when
        // adding yields null.
        updateSmsOutboundNumber(smsOutboundNumber);
    }

    @VisibleForTesting
    void updateSmsOutboundNumber(MasterBackupDNISValue smsOutboundNumber) {
        if (smsOutboundNumber == null) {
            btnAddClearSmsNumber.setText(com.syratec.cc.ui.i18n.common.Strings.ACTION_ADD);
            tfOutboundSmsNumber.setText("");
        } else {
            btnAddClearSmsNumber.setText(com.syratec.cc.ui.i18n.common.Strings.ACTION_CLEAR);
            String renderedString = DNISUtils.MASTER_BACKUP_DNIS_NAME_GETTER.get(smsOutboundNumber);
            // show which campaign already uses this number
            if (smsOutboundNumber.getCampaignId() != null) {
                String campaignName = getCCAdministrator().getObjectsCache().getCampaigns()
                        .getName(smsOutboundNumber.getCampaignId());
                // Shows the number together with the name of the campaign it is assigned to,
                // looked up in the objects cache by that campaign's id.
                renderedString = MessageFormat.format(Strings.TEXT_OUTBOUND_SMS_NUMBER_USED_IN, renderedString,
                        campaignName);
            }
            tfOutboundSmsNumber.setText(renderedString);
        }
    }

    private MasterBackupDNISValue addSmsOutboundNumber() {
        LOG.entering("addSmsOutboundNumber");

        try {
            List<MasterBackupDNISValue> unassignedDNISs = getUnassignedDNISs();
            // getUnassignedDNISs returns an empty list when loading fails, so such errors end here
            // with the "not available" warning rather than the error display.
            if (!unassignedDNISs.isEmpty()) {
                return AdminControlUtils.selectDNIS(getPanel(), Strings.TITLE_SELECT_SMS_NUMBER,
                        MessageFormat.format(Messages.MSG_SELECT_SMS_NUMBER_TO_ADD_TO, getCampaignValue().getName()),
                        uiUtilsCallback, unassignedDNISs);
            }
            uiUtilsCallback.showWarningDialog(getPanel(), MessageConstants.MSG_DNIS_IS_NOT_AVAILABLE);
        } catch (RuntimeException e) {
            // Only runtime failures from the selection dialog or the warning reach this point; the
            // method then returns null, so nothing is assigned.
            Utils.displayError(getCCAdministrator().getClientFrame(), MessageConstants.MSG_GET_UNASSIGNED_DNIS, e, false);
        }

        return null;
    }

    private List<MasterBackupDNISValue> getUnassignedDNISs() {
        try {
            // The DNIS map is reloaded first, so numbers added or reassigned elsewhere are
            // reflected before filtering.
            getCCAdministrator().reloadMasterBackupDNISs();
            Map<Long, MasterBackupDNISValue> dnises = getCCAdministrator().getMasterBackupDNISs();
            List<MasterBackupDNISValue> dnisList = new ArrayList<>();
            Collection<PDCampaignValue> campaigns = getCCAdministrator().getObjectsCache().getCampaigns().getValues();

            for (MasterBackupDNISValue masterBackupDNIS : dnises.values()) {
                // A number qualifies only if it is SMS-enabled and no cached campaign uses it as
                // its outbound SMS DNIS.
                if (DNISUtils.isSmsEnabled(masterBackupDNIS)
                        && !isUsedAsOutboundSmsNumber(masterBackupDNIS.getMasterDNIS().getId(), campaigns)) {
                    dnisList.add(masterBackupDNIS);
                }
            }

            // the number currently saved for this campaign is offered as well
            MasterBackupDNISValue currentSavedValue = getCCAdministrator().getMasterBackupDNISs()
                    .get(getCampaignValue().getSmsDnisId());
            // Added only when DNISUtils reports it as SMS-enabled. It is found through the
            // campaign's saved SMS DNIS id, not the pending field.
            if (DNISUtils.isSmsEnabled(currentSavedValue)) {
                dnisList.add(currentSavedValue);
            }

            return dnisList;
        } catch (RemoteException | RuntimeException e) {
            LOG.error("getUnassignedDNISs()", e);
            // Failures are logged and reported as an empty list instead of being thrown to the
            // caller.
            return Collections.emptyList();
        }
    }

    /**
     * Linear scan over all cached campaigns; campaigns without an SMS DNIS are skipped, so a null
     * id never matches.
     */
    private static boolean isUsedAsOutboundSmsNumber(Long dnisId, Collection<PDCampaignValue> campaigns) {
        for (PDCampaignValue campaign : campaigns) {
            if (campaign.getSmsDnisId() != null && campaign.getSmsDnisId().equals(dnisId)) {
                return true;
            }
        }
        return false;
    }

    // sizes the button to fit the wider of the two captions
    private static void alignPreferredSize(JButton btn, String caption1, String caption2) {
        String backup = btn.getText();
        // For example, if "Clear" renders wider than "Add", the button is measured with "Clear",
        // that width becomes its minimum preferred width, and the original text is then restored.
        btn.setText(UIUtils.stringWidth(btn, caption1) > UIUtils.stringWidth(btn, caption2) ? caption1 : caption2);
        UIUtils.makePreferredWidthAtLeast(btn, btn.getPreferredSize().width);
        btn.setText(backup);
    }
}
