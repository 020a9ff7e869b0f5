/*
 * Builds the campaign's recording settings tab and copies those settings to and from the campaign
 * value. The settings cover automatic recording and its dependent options, naming the recording
 * after the session id, continuing a recording after a third-party transfer or while on hold, and
 * FTP delivery with credentials. createPanel lays out the widgets through createRecordingsOptions
 * and createFtpPanel, then tunePanel loads the campaign's flag positions into them, so tunePanel
 * needs both builders to have run first. save writes the selections back into the same flag
 * positions, plus one CampaignFlagsUtil flag and the FTP credentials. Between createSubscriptions
 * and closeSubscriptions the tab also reacts to tenant feature changes, which can enable or
 * disable the third-party option.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.FTPPanel;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.CheckBoxGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class RecordingPanelController extends CampaignPanelControllerBase implements TenantFeatureListener {

    private static final Logger LOG = new Logger(RecordingPanelController.class);

    /**
     * The method reference binds to the superclass implementation, so the getCCAdministrator
     * override below can delegate here without calling itself. Every administrator lookup in this
     * class goes through this supplier, and setAdminSupplier can swap it.
     */
    @VisibleForTesting
    private Supplier<CCAdministrator> adminSupplier = RecordingPanelController.super::getCCAdministrator;

    //UI components
    private JCheckBox autoRecord = null;
    private JCheckBox userCanControl = null;
    private JCheckBox recordQueueCallbacks = null;
    private JCheckBox targetSid = null;
    private JCheckBox continueRecord = null;
    private FTPPanel ftpPanel = null;
    @VisibleForTesting
    private JCheckBox sendRecordingsToFtp = null;

    private JCheckBox cbContinueRecordingOnHold = null;
    private JRadioButton rbContinueAgentRecordingOnHold = null;
    private JRadioButton rbContinueNetworkRecordingOnHold = null;

    protected RecordingPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    @Override
    protected void createSubscriptions() {
        // Registers for tenant feature changes, and closeSubscriptions removes the registration,
        // so onChanged is delivered only between the two calls.
        Notificator.getTenantFeatureListeners().addListener(this);
        super.createSubscriptions();
    }

    @Override
    protected void closeSubscriptions() {
        super.closeSubscriptions();
        Notificator.getTenantFeatureListeners().removeListener(this);
    }

    @Override
    public void onChanged(final Set<TenantFeature> newTenantFeatures) {
        // Defers the check box update to the Swing event thread, whatever thread delivers the
        // notification.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                adjustContinueRecordCheckBox(continueRecord, newTenantFeatures);
            }
        });
    }

    @Override
    public boolean save() {
        LOG.entering("save");

        // Returns before touching the campaign value, so a failed FTP validation leaves
        // credentials and flags as they were.
        if (sendRecordingsToFtp.isSelected() && !ftpPanel.validateFTP(false))
            return false;

        getCampaignValue().setFtCredentials(ftpPanel.getCredentials());

        // Flags are changed in a local copy and stored only by setFlags below. Position 59 means
        // agent when set and calling party when clear, and tunePanel reads it back the same way.
        long flags = getCampaignValue().getFlags();

        flags = FlagsUtil.set(flags, 24, autoRecord.isSelected());
        flags = FlagsUtil.set(flags, 56, userCanControl.isSelected());
        flags = FlagsUtil.set(flags, 25, targetSid.isSelected());
        flags = FlagsUtil.set(flags, 53, continueRecord.isSelected());
        flags = FlagsUtil.set(flags, 23, sendRecordingsToFtp.isSelected());

        flags = FlagsUtil.set(flags, 58, cbContinueRecordingOnHold.isSelected());
        flags = FlagsUtil.set(flags, 59, rbContinueAgentRecordingOnHold.isSelected());

        // Position 66 is written through CampaignFlagsUtil on the campaign value itself, not into
        // the local flags.
        CampaignFlagsUtil.set(getCampaignValue(), 66, recordQueueCallbacks.isSelected());

        getCampaignValue().setFlags(flags);

        return true;
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        GridBagConstraints c = new GridBagConstraints();
        JPanel recordingPanel = new JPanel(new GridBagLayout());
        // One constraints object is reused for every row; REMAINDER gives each component its own
        // row.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = UIConstants.INSETS;
        createRecordingsOptions(recordingPanel, c);

        c.insets = UIConstants.LAST_INSETS;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JPanel panel = createFtpPanel();
        recordingPanel.add(panel, c);

        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.weighty = 1.0;

        c.insets = new Insets(0, 0, 0, 0);

        // An empty filler with weighty 1.0 takes the spare vertical space, which keeps the rows at
        // the top.
        recordingPanel.add(new JPanel(), c);

        // Must follow both builders because tunePanel dereferences the fields they assign.
        tunePanel();

        return recordingPanel;
    }

    protected void tunePanel() {
        final long flags = getCampaignValue().getFlags();

        autoRecord.setSelected(FlagsUtil.isSet(flags, 24));
        userCanControl.setSelected(FlagsUtil.isSet(flags, 56));
        targetSid.setSelected(FlagsUtil.isSet(flags, 25));
        continueRecord.setSelected(FlagsUtil.isSet(flags, 53));
        // Applied after the flag is loaded, so a stored position 53 is shown unchecked when the
        // tenant lacks the feature. The next save then clears it.
        adjustContinueRecordCheckBox(continueRecord, getCCAdministrator().getTenantFeatures());

        final boolean ftpFlag = FlagsUtil.isSet(flags, 23);
        sendRecordingsToFtp.setSelected(ftpFlag);
        sendRecordingsToFtp.setEnabled(canManageFtp());
        // Later clicks enable or disable the FTP panel. Without the permission the check box
        // itself is disabled, so the panel keeps its initial state.
        sendRecordingsToFtp.addItemListener(e -> ftpPanel.setEnabled(e.getStateChange() == ItemEvent.SELECTED));
        ftpPanel.setCredentials(getCampaignValue().getFtCredentials());
        ftpPanel.setEnabled(ftpFlag && canManageFtp());

        final boolean recEnabled = FlagsUtil.isSet(flags, 58);
        cbContinueRecordingOnHold.setSelected(recEnabled);
        rbContinueNetworkRecordingOnHold.setEnabled(recEnabled);
        rbContinueAgentRecordingOnHold.setEnabled(recEnabled);

        // Exactly one radio button ends up selected, because both share the ButtonGroup built in
        // createRecordingsOptions.
        if (FlagsUtil.isSet(flags, 59)) {
            rbContinueAgentRecordingOnHold.setSelected(true);
        } else {
            rbContinueNetworkRecordingOnHold.setSelected(true);
        }

        recordQueueCallbacks.setSelected(CampaignFlagsUtil.isSet(getCampaignValue(), 66));
    }

    /**
     * Example: if the set lacks THIRD_PARTY_CONTINUE_RECORDING, the box is unchecked and disabled.
     * If the set contains it, the box is enabled and its selection is left alone.
     */
    static void adjustContinueRecordCheckBox(JCheckBox checkBox, Set<TenantFeature> newTenantFeatures) {
        boolean featureEnabled = newTenantFeatures.contains(TenantFeature.THIRD_PARTY_CONTINUE_RECORDING);
        if (!featureEnabled) {
            checkBox.setSelected(false);
        }
        checkBox.setEnabled(featureEnabled);
    }

    /**
     * Assigns most UI fields and mutates the caller's constraints, leaving c.insets at
     * SMALL_INSETS for the rows that follow.
     */
    protected void createRecordingsOptions(final JPanel panel, final GridBagConstraints c) {
        if (getCCAdministrator().getDomainFTPValue().isFtpCustomization()) {
            c.insets = UIConstants.INSETS;
            final JTextArea textArea = UIUtils.createMultilineLabel(Strings.TEXT_RECORDING_FTP_CUSTOMIZATION);
            panel.add(textArea, c);
        }
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        autoRecord = new JCheckBox(com.syratec.constants.client.admin.UIConstants.CHECKBOX_AUTO_RECORD_CALLS_AGENT);
        panel.add(autoRecord, c);

        // Cloned so that adding 20 to the left inset indents these dependent rows without altering
        // the shared SMALL_INSETS constant.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left += 20;

        userCanControl = new JCheckBox(Strings.CHECK_USER_CAN_CONTROL_RECORDING);
        panel.add(userCanControl, c);

        recordQueueCallbacks = new JCheckBox(Strings.CHECK_RECORD_QUEUE_CALLBACKS);
        panel.add(recordQueueCallbacks, c);

        new CheckBoxGroup(CheckBoxGroup.ParentRelation.DEPENDENCY,
                autoRecord, CheckBoxGroup.checkBoxesToGroups(new JCheckBox[]{userCanControl, recordQueueCallbacks}));

        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.bottom = 0;
        targetSid = new JCheckBox(com.syratec.constants.client.admin.UIConstants.CHECKBOX_SET_NAME_RECORDING_SESSION_ID);
        panel.add(targetSid, c);

        // Works on the clone from the line above. The extra 21 on the left lines the warning label
        // up under the check box text.
        c.insets.top = 0;
        c.insets.bottom = 2;
        c.insets.left += 21;
        panel.add(new JLabel(Strings.TEXT_WARNING_FOR_SET_NAME_TO_SESSION_ID), c);

        c.insets = UIConstants.SMALL_INSETS;
        continueRecord = new JCheckBox(Strings.CHECK_CONTINUE_RECORDING_WHEN_TRANSFERRED_TO_3RD_PARTY);
        panel.add(continueRecord, c);

        c.weightx = 0.0;
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        panel.add(cbContinueRecordingOnHold =
                new JCheckBox(Strings.TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD), c);

        // Modifies the clone made above, so only the two radio buttons are indented by 20.
        c.insets.left += 20;
        rbContinueAgentRecordingOnHold = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_RECORD_AGENT);
        panel.add(rbContinueAgentRecordingOnHold, c);

        rbContinueNetworkRecordingOnHold = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_RECORD_CALLING_PARTY);
        panel.add(rbContinueNetworkRecordingOnHold, c);

        // Keeps the radio buttons enabled only while the on-hold check box is selected.
        cbContinueRecordingOnHold.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                final boolean enabled = cbContinueRecordingOnHold.isSelected();
                rbContinueNetworkRecordingOnHold.setEnabled(enabled);
                rbContinueAgentRecordingOnHold.setEnabled(enabled);
            }
        });
        ButtonGroup recGroup = new ButtonGroup();
        recGroup.add(rbContinueAgentRecordingOnHold);
        recGroup.add(rbContinueNetworkRecordingOnHold);
        // Default choice for a new layout; tunePanel replaces it with the stored position 59.
        rbContinueAgentRecordingOnHold.setSelected(true);

        c.insets = UIConstants.SMALL_INSETS;
        sendRecordingsToFtp = new JCheckBox(Strings.CHECK_USE_THIS_FTP_SITE_TO_SEND_RECORDINGS_TO);
        panel.add(sendRecordingsToFtp, c);
    }

    /**
     * Null until createFtpPanel has run.
     */
    protected JPanel getFtpPanel() {
        return this.ftpPanel;
    }

    /**
     * Wraps the FTP panel in an untitled group pane, stretched horizontally, and assigns the
     * ftpPanel field.
     */
    private JPanel createFtpPanel() {
        JPanel panel = UIUtils.createTitledGroupPane(null);
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        ftpPanel = new FTPPanel();
        panel.add(ftpPanel, c);
        return panel;
    }

    @Override
    public void onCampaignUpdate() {
       LOG.entering("onCampaignUpdate");

       // nothing to do
    }

    /**
     * The result decides whether the FTP check box and the FTP panel can be enabled in tunePanel.
     */
    private boolean canManageFtp() {
        return getCCAdministrator().checkPermissionFlag(196);
    }

    @Override
    protected CCAdministrator getCCAdministrator() {
        return adminSupplier.get();
    }

    /**
     * Affects only lookups made after the call, so it has to be set before createPanel for the
     * panel to use it.
     */
    void setAdminSupplier(Supplier<CCAdministrator> adminSupplier) {
        this.adminSupplier = adminSupplier;
    }

    JCheckBox getSendRecordingsToFtp() {
        return sendRecordingsToFtp;
    }
}
