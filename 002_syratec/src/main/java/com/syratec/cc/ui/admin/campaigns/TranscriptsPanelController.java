/*
 * Edits a campaign's transcript export settings: an enable checkbox, per-channel sub-options, an
 * export-as-SID option and an optional FTP destination. createPanel builds the checkboxes and the
 * FTP panel, then tunePanel loads them from flags2 bits 68 to 72 and the transcripts credentials.
 * save writes the same bits and credentials back, but only after the FTP panel validates when FTP
 * export is checked. The administrator is reached through a replaceable Supplier so tests can
 * substitute it.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.FTPPanel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TranscriptsPanelController extends CampaignPanelControllerBase {

    private static final Logger LOG = new Logger(TranscriptsPanelController.class);
    @VisibleForTesting
    private Supplier<CCAdministrator> adminSupplier = () -> super.getCCAdministrator();
    private JCheckBox cbExportTranscriptsPerCampaign = null;
    /**
     * The chat, email and social checkboxes stay null when the administrator cannot process that
     * channel, so every use checks for null.
     */
    private JCheckBox cbExportChatTranscripts = null;
    private JCheckBox cbExportEmailTranscripts = null;
    private JCheckBox cbExportSocialTranscripts = null;
    private JCheckBox cbExportTranscriptsAsSID = null;
    @VisibleForTesting
    private JCheckBox cbExportToThisFtp = null;
    private FTPPanel ftpPanel = null;

    protected TranscriptsPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    @Override
    public boolean save() {
        LOG.entering("save");
        // When FTP export is checked and validation fails, save returns false before anything is
        // written to the campaign.
        if (cbExportToThisFtp.isSelected() && !ftpPanel.validateFTP(false)) {
            return false;
        }
        if (cbExportToThisFtp.isSelected()) {
            getCampaignValue().setTranscriptsCredentials(ftpPanel.getCredentials());
        } else {
            // Unchecking FTP export clears the stored credentials.
            getCampaignValue().setTranscriptsCredentials(null);
        }
        // Each checkbox is written to its own flags2 bit; bits for channels whose checkbox was not
        // created keep their previous value.
        long flags2 = getCampaignValue().getFlags2();
        flags2 = FlagsUtil.setFlags2(flags2, cbExportTranscriptsPerCampaign.isSelected(), 68);
        if (cbExportChatTranscripts != null) {
            flags2 = FlagsUtil.setFlags2(flags2, cbExportChatTranscripts.isSelected(), 69);
        }
        if (cbExportEmailTranscripts != null) {
            flags2 = FlagsUtil.setFlags2(flags2, cbExportEmailTranscripts.isSelected(), 70);
        }
        if (cbExportSocialTranscripts != null) {
            flags2 = FlagsUtil.setFlags2(flags2, cbExportSocialTranscripts.isSelected(), 71);
        }
        flags2 = FlagsUtil.setFlags2(flags2, cbExportTranscriptsAsSID.isSelected(), 72);
        getCampaignValue().setFlags2(flags2);
        return true;
    }

    @Override
    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate");

    }

    protected void createTranscriptsOptions(JPanel panel, GridBagConstraints c) {
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        cbExportTranscriptsPerCampaign = new JCheckBox(Strings.CHECKBOX_EXPORT_TRANSCRIPTS_PER_CAMPAIGN);
        panel.add(cbExportTranscriptsPerCampaign, c);
        // The shared constant is cloned before its left inset is increased by 20, so the indented
        // sub-options don't change SMALL_INSETS for the rest of the UI.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left += 20;
        if (getCCAdministrator().canProcessChat()) {
            cbExportChatTranscripts = new JCheckBox(Strings.CHECKBOX_EXPORT_CHAT_TRANSCRIPTS);
            panel.add(cbExportChatTranscripts, c);
        }
        if (getCCAdministrator().canProcessEmail()) {
            cbExportEmailTranscripts = new JCheckBox(Strings.CHECKBOX_EXPORT_EMAIL_TRANSCRIPTS);
            panel.add(cbExportEmailTranscripts, c);
        }
        if (CCAdministrator.canProcessSocial()) {
            cbExportSocialTranscripts = new JCheckBox(Strings.CHECKBOX_EXPORT_SOCIAL_TRANSCRIPTS);
            panel.add(cbExportSocialTranscripts, c);
        }
        // Channel sub-options are enabled only while the per-campaign export box is checked;
        // tunePanel sets the same state at load time.
        cbExportTranscriptsPerCampaign.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (cbExportChatTranscripts != null) {
                    cbExportChatTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
                }
                if (cbExportEmailTranscripts != null) {
                    cbExportEmailTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
                }
                if (cbExportSocialTranscripts != null) {
                    cbExportSocialTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
                }
            }
        });
        // Resets to the unindented insets for the remaining top-level checkboxes.
        c.insets = UIConstants.SMALL_INSETS;
        cbExportTranscriptsAsSID = new JCheckBox(Strings.CHECKBOX_EXPORT_TRANSCRIPTS_AS_SID);
        panel.add(cbExportTranscriptsAsSID, c);
        c.insets = UIConstants.SMALL_INSETS;
        cbExportToThisFtp = new JCheckBox(Strings.CHECKBOX_EXPORT_TRANSCRIPTS_TO_THIS_FTP);
        panel.add(cbExportToThisFtp, c);
    }

    protected JPanel getFtpPanel() {
        return ftpPanel;
    }

    protected JPanel createFtpPanel() {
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

    protected void tunePanel() {
        // Needs the checkboxes and ftpPanel to exist, so createPanel calls it only after both are
        // built.
        long flags2 = getCampaignValue().getFlags2();
        cbExportTranscriptsPerCampaign.setSelected(FlagsUtil.isSet2(flags2, 68));
        if (cbExportChatTranscripts != null) {
            cbExportChatTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
            cbExportChatTranscripts.setSelected(FlagsUtil.isSet2(flags2, 69));
        }
        if (cbExportEmailTranscripts != null) {
            cbExportEmailTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
            cbExportEmailTranscripts.setSelected(FlagsUtil.isSet2(flags2, 70));
        }
        if (cbExportSocialTranscripts != null) {
            cbExportSocialTranscripts.setEnabled(cbExportTranscriptsPerCampaign.isSelected());
            cbExportSocialTranscripts.setSelected(FlagsUtil.isSet2(flags2, 71));
        }
        cbExportTranscriptsAsSID.setSelected(FlagsUtil.isSet2(flags2, 72));
        boolean hasFtpCredentials = getCampaignValue().getTranscriptsCredentials() != null;
        cbExportToThisFtp.setSelected(hasFtpCredentials);
        // Without the permission the FTP checkbox still shows the stored state but cannot be
        // changed.
        cbExportToThisFtp.setEnabled(canManageFtp());
        // Checking or unchecking the box turns the FTP fields on or off.
        cbExportToThisFtp.addItemListener(e -> ftpPanel.setEnabled(e.getStateChange() == ItemEvent.SELECTED));
        ftpPanel.setCredentials(getCampaignValue().getTranscriptsCredentials());
        // The FTP fields start enabled only when credentials are stored and the user may manage
        // FTP.
        ftpPanel.setEnabled(hasFtpCredentials && canManageFtp());
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        GridBagConstraints c = new GridBagConstraints();
        JPanel transcriptsPanel = new JPanel(new GridBagLayout());
        c.gridwidth = GridBagConstraints.REMAINDER; // колонка
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = UIConstants.INSETS;
        createTranscriptsOptions(transcriptsPanel, c);
        c.insets = UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER; // колонка
        JPanel localFtpPanel = createFtpPanel();
        // Disabled at creation; tunePanel then sets the real enabled state.
        getFtpPanel().setEnabled(false);
        transcriptsPanel.add(localFtpPanel, c);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        // An empty filler panel with weighty 1.0 takes the spare vertical space so the options
        // stay at the top.
        transcriptsPanel.add(new JPanel(), c);
        tunePanel();
        return transcriptsPanel;
    }

    private boolean canManageFtp() {
        // The permission flag is passed as the literal 196 to checkPermissionFlag.
        return getCCAdministrator().checkPermissionFlag(196);
    }

    @Override
    protected CCAdministrator getCCAdministrator() {
        return adminSupplier.get();
    }

    /**
     * Package-private hook for replacing the administrator, for example with a test double.
     */
    void setAdminSupplier(Supplier<CCAdministrator> adminSupplier) {
        this.adminSupplier = adminSupplier;
    }

    JCheckBox getCbExportToThisFtp() {
        return cbExportToThisFtp;
    }
}
