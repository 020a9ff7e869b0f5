/*
 * Builds and drives an administrator tab for export settings, with sub-tabs for FTP upload of
 * recordings, scheduled reports and, when allowed, transcripts and advanced recordings. The
 * constructor builds every widget first and then calls update(), which copies model values into
 * the widgets. Edits to the time-zone combos go straight into the model through listeners.
 * Everything else is read back from the widgets only when Save is pressed, pushed into the model,
 * and then sent to the server through pdAdmin. Transcript widgets exist only when their tab is
 * built, so both update and save null-check them.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.FTPPanel;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.AdvancedRecordingsController;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.AdvancedRecordingsControllerCallback;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.TimeZone;

import javax.naming.NoPermissionException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class ExportTabController extends AbstractTabController<ExportTabModel> {

    private static final Logger LOG = new Logger(ExportTabController.class);

    private final CCAdministrator pdAdmin;
    private JTabbedPane tabPane;
    private LimitedTextField fileNamePreview;
    /**
     * Built at field initialization, so the combo already exists when createPanel adds it and when
     * update() first reads its selection.
     */
    private final JComboBox timeZone = UIUtils.createTimeZoneCombo();
    private FTPPanel ftpRecordingPanel;
    private FTPPanel ftpReportingPanel;
    private FTPPanel ftpTranscriptsPanel;
    private AdvancedRecordingsController ftpAdvancedRecordingsController;
    private final Dialog parent;

    private JCheckBox cbDeleteRecordingsOnFTPUpload;
    private JCheckBox cbExportChatTranscripts;
    private JCheckBox cbExportEmailTranscripts;
    private JCheckBox cbExportSocialTranscripts;

    private final JComboBox transcriptsTimeZone = UIUtils.createTimeZoneCombo();

    /**
     * Used both as the character limit of the read-only preview fields and as the length passed to
     * the model's preview getters, so the two stay in step.
     */
    private static final int MAX_PREVIEW_LENGTH = 1024;
    private LimitedTextField transcriptsFileNamePreview;

    private final DomainConfig initialDomainConfig;

    public ExportTabController(Dialog parent, CCAdministrator pdAdmin, ExportTabModel model, DomainConfig initialDomainConfig) {
        super(UIConstants.TAB_EXPORT, model);
        this.parent = parent;
        this.pdAdmin = pdAdmin;
        this.initialDomainConfig = initialDomainConfig;
        // The panel must be built before update() runs, because update() writes into the recording
        // and reporting widgets that createPanel creates.
        setPanel(createPanel());
        update();
    }

    @Override
    public boolean canClose() {
        // With no advanced-recordings tab there is nothing that can block closing.
        if (ftpAdvancedRecordingsController == null) {
            return true;
        }
        boolean canClose = ftpAdvancedRecordingsController.canClose();
        if (!canClose) {
            // If the advanced tab refuses to close, it is brought to the front so the user sees
            // what is blocking. The lookup works because that tab was added under this same
            // caption.
            tabPane.setSelectedIndex(tabPane.indexOfTab(Strings.CAPTION_ADVANCED_RECORDINGS));
        }
        return canClose;
    }

    @Override
    public void close() {
        if (ftpAdvancedRecordingsController != null) {
            ftpAdvancedRecordingsController.close();
        }
    }

    public void showNagMessage() {
        if (ftpAdvancedRecordingsController != null) {
            ftpAdvancedRecordingsController.showNagMessage(getPanel());
        }
    }

    @Override
    protected void update() {
        // The recording and reporting panels are created whenever the panel is built, so they are
        // not null-checked here. The transcript widgets below may be absent and are checked.
        ftpRecordingPanel.setCredentials(getModel().getRecordingFTCredentials());
        cbDeleteRecordingsOnFTPUpload.setSelected(getModel().isDeleteRecordingsOnFTPUpload());
        ftpReportingPanel.setCredentials(getModel().getReportFTCredentials());
        fileNamePreview.setText(getModel().getPreview(MAX_PREVIEW_LENGTH));
        // The combo is only re-selected when it differs from the model, which avoids a needless
        // trip through its listener that writes the zone back into the model. getTimeZone() must
        // not return null, because equals is called on it.
        if (!getModel().getTimeZone().equals(timeZone.getSelectedItem())) {
            timeZone.setSelectedItem(getModel().getTimeZone());
        }
        timeZone.setEnabled(getModel().isTimeZoneEnabled());

        if (ftpTranscriptsPanel != null) {
            ftpTranscriptsPanel.setCredentials(getModel().getTranscriptsFTCredentials());
        }
        if (cbExportChatTranscripts != null) {
            cbExportChatTranscripts.setSelected(getModel().isExportChatTranscripts());
        }
        if (cbExportEmailTranscripts != null) {
            cbExportEmailTranscripts.setSelected(getModel().isExportEmailTranscripts());
        }
        if (cbExportSocialTranscripts != null) {
            cbExportSocialTranscripts.setSelected(getModel().isExportSocialTranscripts());
        }

        // Unlike the recording zone, a null transcripts zone is tolerated and leaves the combo
        // selection as it is.
        if (getModel().getTranscriptsTimeZone() != null && !getModel().getTranscriptsTimeZone().equals(transcriptsTimeZone.getSelectedItem())) {
            transcriptsTimeZone.setSelectedItem(getModel().getTranscriptsTimeZone());
        }

        if (transcriptsFileNamePreview != null) {
            transcriptsFileNamePreview.setText(getModel().getTranscriptPreview(MAX_PREVIEW_LENGTH));
        }
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // No exception handlers are registered for this tab.
        return new ExceptionHandler[]{};
    }

    private JPanel createPanel() {

        LOG.entering("createPanel");

        UIAction actionSave = new UIAction("cmdSave", UIConstants.BUTTON_SAVE) {

            private static final long serialVersionUID = 1L;

            // Export settings are saved first, then the advanced-recordings settings. The second
            // call runs even when the first returns early after failed validation.
            @Override
            public void actionPerformed(ActionEvent e) {
                saveExportSettings();
                saveAdvancedRecordingsSettings();
            }
        };

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;

        JPanel result = new JPanel(new GridBagLayout());

        // A vertical weight of 1 lets the tab pane take all spare height. It is reset to 0 below
        // so the Save row keeps only its natural height.
        c.weighty = 1.0;

        tabPane = new JTabbedPane();
        tabPane.addTab(Strings.CAPTION_SEND_RECORDINGS, createRecordingsPanel());
        // The advanced tab needs both the tenant feature and permission flag 196. It is created
        // after createRecordingsPanel because it is handed the delete-on-upload checkbox that that
        // method creates. Calling it earlier would pass null.
        if (pdAdmin.getTenantFeatures().contains(TenantFeature.ENHANCED_RECORDINGS_EXPORT) && pdAdmin.checkPermissionFlag(196)) {
            ftpAdvancedRecordingsController = createAdvancedRecordingsController(cbDeleteRecordingsOnFTPUpload);
            tabPane.addTab(Strings.CAPTION_ADVANCED_RECORDINGS, ftpAdvancedRecordingsController.getPanel());
        }
        tabPane.addTab(Strings.CAPTION_SCHEDULED_REPORTS, createScheduledReportsPanel());
        // The transcripts tab is added only when bit 54 of the extents flags is set and text
        // processing is allowed. Otherwise the transcript fields stay null.
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 54) && pdAdmin.canProcessText()) {
            tabPane.addTab(Strings.CAPTION_EXPORT_TRANSCRIPTS, createTranscriptsPanel());
        }
        result.add(tabPane, c);

        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LAST_LINE_END;
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        buttonPanel.add(new JButton(actionSave));
        result.add(buttonPanel, c);

        return result;
    }

    /**
     * The same checkbox instance is shared with the recordings FTP panel, so both tabs see one
     * selection state.
     */
    private AdvancedRecordingsController createAdvancedRecordingsController(JCheckBox cbDeleteRecordingsOnFTPUpload) {
        return new AdvancedRecordingsController(
                parent,
                new AdvancedRecordingsControllerCallback(pdAdmin, initialDomainConfig),
                cbDeleteRecordingsOnFTPUpload,
                UIUtilsCallbackImpl.getSingleton());
    }

    private JPanel createRecordingsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;

        // The customization note is added only when the model reports FTP customization, and it
        // sits above the FTP panel.
        if (getModel().isFtpCustomization()) {
            c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
            final JTextArea textArea = UIUtils.createMultilineLabel(Strings.TEXT_RECORDING_FTP_CUSTOMIZATION);
            panel.add(textArea, c);
        }
        c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;
        cbDeleteRecordingsOnFTPUpload = new JCheckBox(Strings.CHECK_DELETE_RECORDINGS_ON_FTP_UPLOAD);
        // The delete checkbox is passed into the FTP panel and is laid out inside it rather than
        // being added here.
        ftpRecordingPanel = new FTPPanel(false, cbDeleteRecordingsOnFTPUpload);
        panel.add(ftpRecordingPanel, c);

        cbDeleteRecordingsOnFTPUpload.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A warning is shown only when the box becomes checked. Unchecking it is silent.
                if (cbDeleteRecordingsOnFTPUpload.isSelected()) {
                    UIUtils.showErrorMessage(panel, Strings.TEXT_DELETE_RECORDINGS_ON_FTP_UPLOAD_WARNING);
                }
            }
        });

        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_RECORDING_FILE_NAME_PATTERN)), c);

        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // The file-name pattern table has a vertical weight of 1, so it absorbs the extra height
        // of the sub-tab.
        panel.add(new ExportTableController(getModel(), parent).getPanel(), c);

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Each label row uses gridwidth 1 followed by REMAINDER for the field, which makes two
        // columns where only the field stretches (weightx 0 versus 1).
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_ZONE)), c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(timeZone, c);
        timeZone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The time zone is written to the model right away, unlike the FTP fields, which
                // wait for Save.
                getModel().setTimeZone((TimeZone) timeZone.getSelectedItem());
            }
        });

        c.weightx = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_FILE_NAME_PREVIEW)), c);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The field is read-only, and update() fills it with the model's preview.
        fileNamePreview = new LimitedTextField(panel, MAX_PREVIEW_LENGTH);
        fileNamePreview.setEditable(false);
        fileNamePreview.setColumns(25);
        UIUtils.setComponentDefaultBackground(fileNamePreview);
        panel.add(fileNamePreview, c);
        return panel;
    }

    private JPanel createScheduledReportsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;
        c.weightx = 1.0;
        ftpReportingPanel = new FTPPanel();
        panel.add(ftpReportingPanel, c);
        c.weighty = 1.0;
        // An empty filler with a vertical weight of 1 pushes the FTP panel to the top of the tab.
        panel.add(new JPanel(), c);
        return panel;
    }

    private JPanel createTranscriptsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Cloned because the insets constant is shared, and setting bottom on it directly would
        // change spacing wherever else it is used.
        c.insets = (Insets) com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.bottom = 0;
        c.weightx = 1.0;

        final JPanel panelChatEmailSocial = new JPanel(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.WEST;
        c2.weightx = 0.0;
        c2.fill = GridBagConstraints.NONE;
        // A new GridBagConstraints has its own Insets object, so changing c2's insets affects
        // nothing else.
        c2.insets.top = 0;
        c2.insets.right = 0;
        c2.gridwidth = 1;
        panelChatEmailSocial.add(new JLabel(Strings.LABEL_EXPORT_TRANSCRIPTS_FOR));
        c2.weightx = 0.0;
        c2.fill = GridBagConstraints.HORIZONTAL;

        // Each checkbox is created only when pdAdmin reports that channel is available. A missing
        // channel leaves its field null, and update and save then skip it.
        if (pdAdmin.canProcessChat()) {
            cbExportChatTranscripts = new JCheckBox(Strings.CHECKBOX_EXPORT_CHAT_TRANSCRIPTS);
            panelChatEmailSocial.add(cbExportChatTranscripts, c2);
        }

        c2.weightx = 1.0;

        if (pdAdmin.canProcessEmail()) {
            cbExportEmailTranscripts = new JCheckBox(Strings.CHECKBOX_EXPORT_EMAIL_TRANSCRIPTS);
            panelChatEmailSocial.add(cbExportEmailTranscripts, c2);
        }

        // The row of channel checkboxes is embedded in the transcripts FTP panel in the same way
        // the delete checkbox is embedded in the recordings panel.
        ftpTranscriptsPanel = new FTPPanel(false, panelChatEmailSocial);
        panel.add(ftpTranscriptsPanel, c);

        // Cloned again before bottom and top are changed below, for the same shared-constant
        // reason.
        c.insets = (Insets) com.syratec.ui.UIConstants.INSETS.clone();
        c.insets.bottom = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS.bottom;

        panel.add(new JLabel(Translator.label(Strings.TEXT_TRANSCRIPTS_FILE_NAME_PATTERN)), c);
        c.insets.top = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS.top;

        c.weighty = 1.0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new TranscriptsExportTableController(getModel(), parent).getPanel(), c);

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_ZONE)), c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(transcriptsTimeZone, c);
        transcriptsTimeZone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setTranscriptsTimeZone((TimeZone) transcriptsTimeZone.getSelectedItem());
            }
        });

        // Mutating c.insets here only affects this cloned copy. The preview row gets the normal
        // bottom inset.
        c.insets.bottom = com.syratec.ui.UIConstants.INSETS.bottom;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_FILE_NAME_PREVIEW)), c);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        transcriptsFileNamePreview = new LimitedTextField(panel, MAX_PREVIEW_LENGTH);
        transcriptsFileNamePreview.setEditable(false);
        transcriptsFileNamePreview.setColumns(25);
        UIUtils.setComponentDefaultBackground(transcriptsFileNamePreview);
        panel.add(transcriptsFileNamePreview, c);

        return panel;
    }

    private void saveExportSettings() {
        LOG.entering("saveExportSettings");
        // Validation short-circuits, so an invalid reporting panel stops the save before the
        // recording panel is checked. On failure nothing is written to the model or the server.
        if (!ftpReportingPanel.validateFTP() || !ftpRecordingPanel.validateFTP()) {
            return;
        }
        try {
            // The model is changed before the server call. If that call fails, the model keeps the
            // new values even though the server does not.
            getModel().setRecordingFTCredentials(ftpRecordingPanel.getCredentials());
            getModel().setDeleteRecordingsOnFTPUpload(cbDeleteRecordingsOnFTPUpload.isSelected());
            getModel().setReportFTCredentials(ftpReportingPanel.getCredentials());

            if (ftpTranscriptsPanel != null) {
                getModel().setTranscriptsFTCredentials(ftpTranscriptsPanel.getCredentials());
            }
            if (cbExportChatTranscripts != null) {
                getModel().setExportChatTranscripts(cbExportChatTranscripts.isSelected());
            }
            if (cbExportEmailTranscripts != null) {
                getModel().setExportEmailTranscripts(cbExportEmailTranscripts.isSelected());
            }
            if (cbExportSocialTranscripts != null) {
                getModel().setExportSocialTranscripts(cbExportSocialTranscripts.isSelected());
            }

            // All FTP settings collected in the model are sent in one call. A remote or permission
            // failure is logged and reported to the user, and no exception is rethrown.
            pdAdmin.setDomainConfigurationData(getModel().getDomainFtpValue());
        }
        catch (RemoteException | NoPermissionException e) {
            LOG.error(e);
            UIUtils.displayError(getPanel(), MessageConstants.MSG_SAVE_DOMAIN, com.syratec.constants.client.admin.MessageConstants.MSG_FAILED_TO_SAVE_THE_FTP_INFORMATION, false);
        }
    }

    protected void saveAdvancedRecordingsSettings() {
        // Nothing is saved when the advanced tab was not created because of the feature or
        // permission check.
        if (ftpAdvancedRecordingsController != null) {
            ftpAdvancedRecordingsController.save();
        }
    }

}
