/*
 * Builds the source step of a data-import wizard, a Swing panel where the user chooses where
 * import data comes from (manual entry, a local file or FTP) and whether a report summary is
 * emailed. Widget edits are written straight into DataSourceModel and ConfigModel, and both models
 * notify one shared listener that calls update(), which reads the models back into the widgets and
 * enables only those of the selected, allowed source. validate() checks the report addresses, the
 * chosen source and its file or FTP settings. FTP credentials are copied into the data model after
 * a successful FTP check and whenever the panel is hidden, and the last file-chooser path is kept
 * in user preferences.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.common.FTPPanel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.EmailUtils;
import com.syratec.util.FileUtils;
import com.syratec.util.InvalidEmailException;
import com.syratec.util.Logger;
import com.syratec.util.Setter;
import com.syratec.util.Validateable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

public class SourcePanelDescriptor extends BasePanelDescriptor<DataSourceModel> implements Validateable {

    private static final Logger LOG = new Logger(SourcePanelDescriptor.class);

    public static final String ID = SourcePanelDescriptor.class.getName();

    private static final String CSV_FILE_EXTENSION = ".csv";

    /**
     * Character limit for the report recipients field, passed to addLimitedTextField in
     * createPanel.
     */
    private static final int MAX_LEN_SEND_REPORT_TO = 1024;

    private static final String PREF_DEFAULT_CRM_SOURCE_FILE_DIR = "DEFAULT_CRM_SOURCE_FILE_DIR";

    /**
     * Per-user preferences node for this package; persistentItem loads loadPath from it at
     * construction and saves it after each file choice.
     */
    private final static Preferences preferences = Preferences.userNodeForPackage(SourcePanelDescriptor.class);

    private final PersistentItemBase<SourcePanelDescriptor> persistentItem;

    /**
     * Last path picked in the file chooser, defaulting to the first file system root when no
     * preference is stored yet.
     */
    private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(), PREF_DEFAULT_CRM_SOURCE_FILE_DIR);

    private static int FILE_NAME_MAX_LEN = 1024;

    private final ConfigModel configModel;

    /**
     * Files each source-specific widget under its DataSource so update() can enable or disable a
     * whole source's widgets together.
     */
    private final ComponentsHolder componentsHolder;

    /**
     * Only these sources get radio buttons and widgets in createPanel, and validate() rejects any
     * other source held in the model.
     */
    private final Set<DataSource> allowedSources;

    /**
     * Created only when LOCAL is allowed; update() checks it for null before use.
     */
    private JCheckBox cbSkipPreview;

    private RadioGroup<DataSource> rgDataSource;

    private JTextField tfLocalFileName;

    /**
     * Created only when FTP is allowed; every use in this class checks it for null first.
     */
    private FTPPanel ftpPanel;

    private JCheckBox cbSendReport;

    private JTextField tfSendReportTo;

    /**
     * Handed to the field helpers so that typing or choosing a file writes the name into the data
     * model.
     */
    private static final Setter<DataSourceModel, String> LOCAL_FILE_NAME_SETTER = new Setter<DataSourceModel, String>() {
        @Override
        public void set(DataSourceModel dataModel, String value) {
            dataModel.setLocalFileName(value);
        }
    };

    private static final Setter<DataSourceModel, String> FTP_FILE_NAME_SETTER = new Setter<DataSourceModel, String>() {
        @Override
        public void set(DataSourceModel dataModel, String value) {
            dataModel.setFtpFileName(value);
        }
    };

    /**
     * The panel must be built before loadValues(), because update() dereferences rgDataSource,
     * cbSendReport and tfSendReportTo. persistentItem is assigned last, but the file chooser
     * action only reads it when clicked, after construction has finished.
     */
    @SuppressWarnings("unchecked")
    public SourcePanelDescriptor(DataSourceModel dataModel, ConfigModel configModel, Set<DataSource> allowedSources) {
        super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_SOURCE);

        LOG.entering("<init>", new Object[]{dataModel, configModel, allowedSources});

        this.configModel = configModel;
        this.allowedSources = allowedSources;

        componentsHolder = new ComponentsHolder();

        // One listener for both models, so a change to either the source settings or the report
        // settings re-runs update().
        ModelListener modelListener = new ModelListener() {
            @Override
            public void changed() {
                update();
            }
        };

        dataModel.addListener(modelListener);
        configModel.addListener(modelListener);

        setPanelComponent(createPanel());
        loadValues();

        persistentItem = new PersistentItemBase<SourcePanelDescriptor>(this);
        persistentItem.add(loadPath);
        persistentItem.load(preferences);
    }

    /**
     * Credentials are pushed into the FTP panel only here; after that they travel the other way,
     * through saveDataToModel().
     */
    private void loadValues() {
        update();
        if(ftpPanel != null){
            ftpPanel.setCredentials(dataModel.getFtCredentials());
        }        
    }

    /**
     * For each DataSource, its widgets are enabled only when it is both the selected source and
     * allowed. For example, with LOCAL selected and {LOCAL, FTP} allowed, the local file field and
     * its button are enabled and the FTP panel is disabled. The skip-preview box is handled
     * separately and is enabled only for LOCAL.
     */
    private void update() {
        LOG.entering("update", new Object[]{allowedSources});

        DataSource dataSource = dataModel.getSource();
        for (DataSource ds : DataSource.values()) {
            boolean allowed = allowedSources.contains(ds);
            for (Component cmp : componentsHolder.getComponents(ds)) {
                cmp.setEnabled(dataSource == ds && allowed);
            }
        }

        rgDataSource.setEnabled(allowedSources);
        rgDataSource.update();

        cbSendReport.setSelected(configModel.isSendReportSummary());
        UIUtils.setTextFieldText(tfSendReportTo, configModel.getSendReportTo());
        tfSendReportTo.setEnabled(configModel.isSendReportSummary());

        if (cbSkipPreview != null) {
            cbSkipPreview.setSelected(configModel.isSkipPreview());
            cbSkipPreview.setEnabled(dataModel.getSource() == DataSource.LOCAL);
        }

        UIUtils.setTextFieldText(tfLocalFileName, dataModel.getLocalFileName());
        if(ftpPanel != null){
            UIUtils.setTextFieldText(ftpPanel.getFileNameField(), dataModel.getFtpFileName());
        }

        // getWizard() is null while the constructor runs, so the wizard buttons are only
        // re-evaluated once the panel is attached.
        if (getWizard() != null) {
            getWizard().getController().resetButtonsToPanelRules();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, returning what showErrorMessage
     * returns: report recipients first (only if sending is on), then whether the source is
     * allowed, then source-specific checks. MANUALLY needs nothing more.
     */
    @Override
    public boolean validate() {
        LOG.entering("validate");

        if (configModel.isSendReportSummary()) {
            String email = configModel.getSendReportTo();

            if (StringUtils.isBlank(email)) {
                return showErrorMessage(tfSendReportTo, Messages.ERR_MISSED_VALUE, Strings.TEXT_EMAIL);
            } else {
                Collection<String> emails = EmailUtils.splitEmails(email, ",;");
                for (String oneEmail : emails) {
                    try {
                        EmailUtils.checkEmailValidity(oneEmail);
                    } catch (InvalidEmailException e) {
                        return showErrorMessage(tfSendReportTo, ExceptionsTranslator.translate(e).getMessage());
                    }
                }
            }
        }

        if (!allowedSources.contains(dataModel.getSource())) {
            return showErrorMessage(Messages.ERR_UNALLOWED_SOURCE);
        }

        switch (dataModel.getSource()) {
            case MANUALLY:
                return true;
            // The local file must be non-blank, exist and be readable before its size or type is
            // looked at.
            case LOCAL:
                if (StringUtils.isBlank(dataModel.getLocalFileName())) {
                    return showErrorMessage(tfLocalFileName, Messages.ERR_FILE_IS_REQUIRED);
                }

                if (!FileUtils.doesFileExist(dataModel.getLocalFileName())) {
                    return showErrorMessage(tfLocalFileName, Messages.ERR_FILE_DOESNT_EXIST, dataModel.getLocalFileName());
                }

                if (!FileUtils.canReadFile(dataModel.getLocalFileName())) {
                    return showErrorMessage(tfLocalFileName, Messages.ERR_CANT_READ_FILE, dataModel.getLocalFileName());
                }

                // The size limit is checked only when the preview is skipped. A SecurityException
                // from the check is logged and shown as an unreadable-file warning.
                if (configModel.isSkipPreview()) {
                    try {
                        CRMUploader.checkFileLength(new File(dataModel.getLocalFileName()));
                    } catch (CRMUploader.FileIsTooBigException e) {
                        return showErrorMessage(e.getMessage());
                    } catch (SecurityException e) {
                        LOG.error("validate", e);
                        Five9OptionPane.showWarningDialogFmt(getPanelComponent(), Messages.ERR_CANT_READ_FILE, dataModel.getLocalFileName());
                        return false;
                    }
                }

                return validateFileType(dataModel.getLocalFileName());
            case FTP:
                // Without an FTP panel the FTP source passes. On success, the panel's credentials
                // are copied into the model so later wizard steps see them.
                boolean res = ftpPanel == null ? true : ftpPanel.validateFTP(false);
                if(res){
                    saveDataToModel();
                }
                return res;
            default:
                LOG.error("unepxected DataSource value: " + dataModel.getSource());
                return false;
        }
    }

    /**
     * The extension is compared with ".csv" ignoring case, so "DATA.CSV" passes without a dialog.
     * Any other name, such as "data.txt", asks the user for confirmation with NO preselected, and
     * only YES accepts it.
     */
    private boolean validateFileType(String fileName) {
        LOG.entering("validateFileType", new Object[]{fileName});
        return CSV_FILE_EXTENSION.equalsIgnoreCase(FileUtils.getExtension(fileName)) ||
                Five9OptionPane.showConfirmDialog(getPanelComponent(), MessageFormat.format(Messages.ERR_NOT_CSV_FILE, fileName),
                        Five9OptionPane.Button.NO, Five9OptionPane.YES_NO) == Five9OptionPane.Button.YES;
    }

    /**
     * Radio buttons are added only for allowed sources, in the order MANUALLY, LOCAL, FTP.
     * componentsHolder.setDataSource is called before each group of widgets is added so that they
     * are filed under the right source.
     */
    private JComponent createPanel() {
        LOG.entering("createPanel");

        JComponent panel = new JPanel(new GridBagLayout());

        rgDataSource = RadioGroup.<DataSource>create(new SourceAccessor());
        if (allowedSources.contains(DataSource.MANUALLY)) {
            addRadioButton(panel, rgDataSource.addButton(DataSource.MANUALLY.getCaption(), DataSource.MANUALLY));
        }

        if (allowedSources.contains(DataSource.LOCAL)) {
            addRadioButton(panel, rgDataSource.addButton(DataSource.LOCAL.getCaption(), DataSource.LOCAL));

            componentsHolder.setDataSource(DataSource.LOCAL);
            tfLocalFileName = componentsHolder.add(addFileLookupField(panel, LOCAL_FILE_NAME_SETTER));

            // This checkbox is not put in componentsHolder, because update() sets its enabled
            // state directly from the selected source.
            cbSkipPreview = new JCheckBox(new AbstractAction(Strings.CHECK_SKIP_PREVIEW) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    configModel.setSkipPreview(cbSkipPreview.isSelected());
                }
            });
            cbSkipPreview.setBorder(BorderFactory.createEmptyBorder());
            addLabeledComponent(panel, cbSkipPreview, null, true);
        }

        if (allowedSources.contains(DataSource.FTP)) {
            componentsHolder.setDataSource(DataSource.FTP);
            componentsHolder.add(createFtpPanel(panel));

            // The createFtpPanel call just above assigns ftpPanel, so it is non-null here. Every
            // edit of the FTP file name goes straight into the data model.
            ftpPanel.getFileNameField().getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent evt) {
                    FTP_FILE_NAME_SETTER.set(dataModel, ftpPanel.getFileName());
                }
            });

        }
        // The report settings below the separator apply to every source.
        addHorizontalSeparator(panel);

        // The change is written to configModel, whose listener runs update(), which enables or
        // disables tfSendReportTo to match.
        cbSendReport = new JCheckBox(new AbstractAction(Strings.TEXT_SEND_REPORT_TO) {
            @Override
            public void actionPerformed(ActionEvent e) {
                configModel.setSendReportSummary(cbSendReport.isSelected());
            }
        });
        cbSendReport.setBorder(BorderFactory.createEmptyBorder());

        addLabeledComponent(panel, cbSendReport, null, false);
        tfSendReportTo = addLimitedTextField(panel, MAX_LEN_SEND_REPORT_TO, null, false, null);
        tfSendReportTo.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent evt) {
                configModel.setSendReportTo(tfSendReportTo.getText());
            }
        });

        addTopAligner(panel);

        return panel;
    }

    /**
     * The later settings override the earlier ones, so the effective gridwidth is REMAINDER and
     * the FTP panel takes a full row. The method also assigns the ftpPanel field, which
     * createPanel relies on.
     */
    private FTPPanel createFtpPanel(Container parent) {
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = UIConstants.SMALL_INSETS;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        ftpPanel = new FTPPanel(true);
        parent.add(ftpPanel, c);
        return ftpPanel;
    }

    /**
     * Each button takes its own full row and stretches horizontally.
     */
    private void addRadioButton(Container parent, JRadioButton button) {
        LOG.entering(Level.TRACE, "addRadioButton", new Object[]{parent, button});

        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        c.weightx = 1;

        parent.add(button, c);
    }

    /**
     * Adds a length-limited file name field plus a choose button. Both are registered in
     * componentsHolder under the current source.
     */
    private LimitedTextField addFileLookupField(Container parent, final Setter<DataSourceModel, String> setter) {
        LOG.entering(Level.TRACE, "addFileLookupField", new Object[]{parent, setter});

        final LimitedTextField result = addLimitedTextField(parent, FILE_NAME_MAX_LEN,
                com.syratec.cc.ui.i18n.common.Strings.TEXT_FILE_NAME, true, 1, setter);

        final Action chooseFileAction = new AbstractAction(com.syratec.cc.ui.i18n.admin.nt.Strings.ACTION_CHOOSE_FILE) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The chooser opens at the typed path, or at the saved loadPath when the field is
                // blank. For a path that is not a directory, JFileChooser starts in its parent.
                String currentDirectory = StringUtils.isBlank(result.getText()) ?
                        loadPath.getValue() :
                        result.getText();

                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File(currentDirectory));

                if (fileChooser.showOpenDialog(getPanelComponent()) == JFileChooser.APPROVE_OPTION) {
                    File f = fileChooser.getSelectedFile();
                    // Only an existing file is accepted. Its path goes to the model, whose
                    // listener refreshes the text field, and it becomes the saved start path in
                    // preferences.
                    if (f.exists()) {
                        setter.set(dataModel, f.getPath());
                        loadPath.setValue(f.getPath());
                        persistentItem.save(preferences);
                    }
                }
            }
        };

        GridBagConstraints c = new GridBagConstraints();
        // The shared insets constant is cloned so that changing the left inset does not alter it
        // for other components.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left = 3;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        parent.add(componentsHolder.add(new JButton(chooseFileAction)), c);

        return result;
    }

    /**
     * Keeps widgets per DataSource. The TreeMap orders keys by enum declaration order, and the
     * source for add() defaults to LOCAL until setDataSource is called.
     */
    private static class ComponentsHolder {
        private final Map<DataSource, Collection<Component>> data = new TreeMap<DataSource, Collection<Component>>();
        private DataSource dataSource = DataSource.LOCAL;

        public <T extends Component> T add(T component) {
            getComponents(dataSource).add(component);
            return component;
        }

        /**
         * Creates and stores an empty list on first lookup, so update() can loop over every
         * DataSource, including ones with no widgets.
         */
        public Collection<Component> getComponents(DataSource dataSource) {
            Collection<Component> result = data.get(dataSource);
            if (result == null) {
                result = new ArrayList<Component>();
                data.put(dataSource, result);
            }
            return result;
        }

        public void setDataSource(DataSource dataSource) {
            this.dataSource = dataSource;
        }
    }

    /**
     * Lets the RadioGroup read and write the selected source directly in the data model.
     */
    private class SourceAccessor implements Accessor<DataSource> {
        @Override
        public void set(DataSource value) {
            dataModel.setSource(value);
        }

        @Override
        public DataSource get() {
            return dataModel.getSource();
        }
    }
    
    /**
     * Copies the FTP panel's credentials into the model; does nothing when FTP is not offered.
     */
    private void saveDataToModel(){
        if(ftpPanel != null){
            dataModel.setFtCredentials(ftpPanel.getCredentials());
        }
    }
    
    /**
     * Saves credentials before the wizard leaves this step, whichever source is selected and
     * whether or not validation ran.
     */
    @Override
    public void aboutToHidePanel(){
        LOG.entering("aboutToHidePanel");
        saveDataToModel();
        super.aboutToHidePanel();
        
    }
    

}
