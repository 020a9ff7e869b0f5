/*
 * Lets the user create or edit one file-transfer destination (FTP, SFTP, FTPS, Google Drive or
 * Amazon S3 by default) and write the edited settings back into the destination object. The
 * constructor builds the widgets through init and createContentsComponent, wraps the destination
 * in an EditDestinationModel, and then copies its values into the widgets with updateUI. Changing
 * the protocol runs updateProtocolSettings, which relabels, shows, hides and enables fields to
 * suit that protocol. Pressing save goes through Controller to saveValue, which validates the name
 * and the protocol settings before it copies anything into the model. getCredentials rebuilds an
 * FTCredentials from the widgets for both saving and the test button, and the model's collection
 * of user keys is state shared by the certificate checkboxes, the certificate dialog, validation
 * and getCredentials.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.common.FTPCertificateDialog;
import com.syratec.cc.ui.admin.common.FtpTester;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedPasswordField;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.gson.Gson;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.apache.commons.lang.StringUtils;

/**
 * Overrides the dialog hooks init, createContentsComponent and getButtonController to supply its
 * form and its save behaviour; the widget fields are package-visible so tests can read and drive
 * them directly.
 */
public class EditDestinationDialog extends Five9Dialog2 {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = new Logger(EditDestinationDialog.class);

    /**
     * Holds the destination being edited and the working collection of user keys; saveValue writes
     * into its value only after every check passes.
     */
    private final EditDestinationModel model;

    @VisibleForTesting
    JTextField tfDestinationName;
    @VisibleForTesting
    JComboBox<FTCredentials.Protocol> cbProtocol;
    @VisibleForTesting
    JTextField tfDestinationHostname;
    @VisibleForTesting
    JTextField tfDestinationPort;
    @VisibleForTesting
    JTextField tfDestinationUsername;
    @VisibleForTesting
    JTextField tfDestinationPassword;
    @VisibleForTesting
    JTextField tfDestinationPrefix;
    /**
     * Filled by UIUtils.createTimeZoneCombo; its selection is cast back to TimeZone when saving,
     * so it must hold TimeZone items.
     */
    private JComboBox<TimeZone> cbTimeZone;
    @VisibleForTesting
    JCheckBox cbUseServerCertificate;
    @VisibleForTesting
    JButton editCertificateButton;
    @VisibleForTesting
    JCheckBox cbXAmzServerSideEncryption;
    @VisibleForTesting
    JCheckBox cbRewriteExisting;
    @VisibleForTesting
    JCheckBox cbWindowsNamingConventions;
    @VisibleForTesting
    JCheckBox cbImplicitFTPS;
    @VisibleForTesting
    JCheckBox cbAcceptAllCertificates;

    /**
     * Consulted only when the entered name differs from the destination's current name.
     */
    private final NameChecker nameChecker;


    @VisibleForTesting
    JLabel labelUsername;
    @VisibleForTesting
    JLabel labelPassword;
    /**
     * Hidden together with the port field for every protocol branch except the FTP-style one.
     */
    private JLabel labelPort;
    @VisibleForTesting
    JLabel labelHostname;
    @VisibleForTesting
    JLabel labelMaxConnections;

    /**
     * A blank entry means 0, and a stored value of 0 or less is shown as blank, so both forms
     * round-trip to the same result.
     */
    @VisibleForTesting
    JTextField tfMaxConnections;

    /**
     * Every validation error is reported through this callback, with the offending field passed
     * where one exists.
     */
    private final UIUtilsCallback uiCallback;
    /**
     * Supplies the certificate or key dialog, so callers and tests can substitute their own
     * implementation.
     */
    private final FTPCertificateDialogFactory factory;

    /**
     * Sets the entries and order of the protocol combo; a new array is returned on each call, and
     * a subclass may override this method to offer a different list.
     */
    protected FTCredentials.Protocol[] protocols() {
        return new FTCredentials.Protocol[]{ FTCredentials.Protocol.FTP,
                                             FTCredentials.Protocol.SFTP,
                                             FTCredentials.Protocol.FTPS,
                                             FTCredentials.Protocol.GOOGLE_DRIVE,
                                             FTCredentials.Protocol.AMAZON_S3
        };
    }

    /**
     * Convenience constructor whose factory opens a plain FTPCertificateDialog on the current user
     * keys.
     */
    public EditDestinationDialog(
            String caption,
            Dialog owner,
            FTPDestinationValue destination,
            NameChecker nameChecker,
            boolean createDestination,
            UIUtilsCallback uiCallback) {
        this(caption, owner, destination, nameChecker, createDestination, uiCallback, new FTPCertificateDialogFactory() {
            @Override
            public FTPCertificateDialog createDialog(Dialog parent, Collection<FTCredentials.Key> userKeys) {
                return new FTPCertificateDialog(parent, userKeys);
            }
        });
    }

    /**
     * The order of steps matters: init creates the widgets before anything touches them, and the
     * model must exist before updateUI reads from it.
     */
    public EditDestinationDialog(
            String caption,
            Dialog owner,
            FTPDestinationValue destination,
            NameChecker nameChecker,
            boolean createDestination,
            UIUtilsCallback uiCallback,
            FTPCertificateDialogFactory factory) {
        super(owner, caption);
        LOG.entering("<init>", new Object[] { caption, owner, destination });
        // Runs before nameChecker, uiCallback, factory and model are assigned, so widget
        // construction must not use them; only listeners that fire later may do so.
        init();
        setLocationRelativeTo(owner);
        setResizable(false);

        new WindowPersistence(this, new IPersistentItem[0]);
        // Taken after init so the preferred size reflects the finished layout; the dialog then
        // cannot shrink below it.
        setMinimumSize(getPreferredSize());

        this.nameChecker = nameChecker;
        this.uiCallback = uiCallback;
        this.factory = factory;
        model = new EditDestinationModel(destination);
        // The createDestination flag is passed along, but updateUI does not read it.
        updateUI(createDestination);
    }

    /**
     * Copies every stored setting into its widget; the certificate checkbox is ticked when the
     * credentials carry at least one user key.
     */
    private void updateUI(boolean createDestination) {


        tfDestinationName.setText(getModel().getValue().getName());
        cbProtocol.setSelectedItem(getModel().getValue().getCredentials().getProtocol());
        tfDestinationHostname.setText(getModel().getValue().getCredentials().getHost());
        Integer port = getModel().getValue().getCredentials().getPort();
        // A null port shows as an empty field; for example, a null port displays "" and a port of
        // 21 displays "21".
        tfDestinationPort.setText(port == null ? "" : port.toString());
        tfDestinationUsername.setText(getModel().getValue().getCredentials().getUser());
        tfDestinationPassword.setText(getModel().getValue().getCredentials().getPassword());
        cbUseServerCertificate.setSelected(!getModel().getValue().getCredentials().getUserKeys().isEmpty());
        tfDestinationPrefix.setText(getModel().getValue().getFilenamesPrefix());
        TimeZone tz = getModel().getValue().getTimeZone();
        cbTimeZone.setSelectedItem(tz);
        cbXAmzServerSideEncryption.setSelected(getModel().getValue().getCredentials().isXAmzServerSideEncryption());
        cbRewriteExisting.setSelected(getModel().getValue().getCredentials().isRewriteExistingFiles());
        cbWindowsNamingConventions.setSelected(getModel().getValue().getCredentials().isWindowsNamingConventions());
        cbImplicitFTPS.setSelected(getModel().getValue().getCredentials().isImplicitFTPS());
        cbAcceptAllCertificates.setSelected(getModel().getValue().getCredentials().isAcceptAllCertificates());
        // Runs after every checkbox is set, because the enabled state of the edit-certificate
        // button depends on cbUseServerCertificate and cbAcceptAllCertificates.
        updateProtocolSettings();

        int m = getModel().getValue().getMaxConnections();
        // For example, m = 0 or m = -2 shows an empty field, and m = 5 shows "5".
        tfMaxConnections.setText(m <= 0 ? "" : String.valueOf(m));
    }

    @Override
    protected void init() {
        super.init();
        tfDestinationName.setName("Name");
        cbProtocol.setName("Protocol");
        tfDestinationHostname.setName("Hostname");
        tfDestinationPort.setName("Port");
        tfDestinationUsername.setName("Username");
        tfDestinationPassword.setName("Password");
        tfDestinationPrefix.setName("Prefix");
        cbTimeZone.setName("Time Zone");
    }

    /**
     * Builds a single GridBagLayout form in which each row is a label with gridwidth 1 followed by
     * a field with gridwidth REMAINDER that ends the row; the constraint object c is reused and
     * changed between the adds.
     */
    protected Component createContentsComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 7, 0),
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)
        ));
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        // Cloned because c.insets.left is changed later, and editing the shared constant would
        // alter every other form that uses it.
        c.insets = (Insets) UIConstants.FIRST_INSETS.clone();

        panel.add(new JLabel(Translator.label(Strings.TEXT_NAME)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationName = new LimitedTextField(this);
        tfDestinationName.setColumns(25);
        panel.add(tfDestinationName, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_PROTOCOL)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Lists whatever protocols() returns; the renderer shows each protocol through
        // AdminTranslator instead of its enum name.
        cbProtocol = new JComboBox<FTCredentials.Protocol>(protocols());
        cbProtocol.setRenderer(new GettingComboBoxRenderer<>(new Getter<FTCredentials.Protocol, String>() {
            public String get(FTCredentials.Protocol obj) { return AdminTranslator.translate(obj); }
        }));
        // Any change of selection re-runs updateProtocolSettings, so the form always matches the
        // selected protocol.
        cbProtocol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateProtocolSettings();
            }
        });
        panel.add(cbProtocol, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        labelHostname = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_HOSTNAME));
        panel.add(labelHostname, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationHostname = new LimitedTextField(this);
        tfDestinationHostname.setColumns(25);
        panel.add(tfDestinationHostname, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        labelPort = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_PORT));
        panel.add(labelPort, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationPort = new LimitedTextField(this);
        tfDestinationPort.setColumns(25);
        panel.add(tfDestinationPort, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        labelUsername = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_USERNAME));
        panel.add(labelUsername, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationUsername = new LimitedTextField(this);
        tfDestinationUsername.setColumns(25);
        panel.add(tfDestinationUsername, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        labelPassword = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PASSWORD));
        panel.add(labelPassword, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationPassword = new LimitedPasswordField(this);
        tfDestinationPassword.setColumns(25);
        panel.add(tfDestinationPassword, c);


        // The two certificate checkboxes are stacked in this sub-panel, which sits next to the
        // button panel on the same row.
        JPanel flagsPanel = new JPanel(new GridBagLayout());

        cbUseServerCertificate = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_USE_USER_KEY);
        // Unticking the checkbox empties the model's user keys, so getCredentials then passes a
        // null key and validation sees no key.
        cbUseServerCertificate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!cbUseServerCertificate.isSelected()) {
                    getModel().getCurrentUserKeys().clear();
                }
                updateProtocolSettings();
            }
        });
        cbAcceptAllCertificates = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.FTPS_ACCEPT_ALL_CERTIFICATES);
        // Ticking this box discards any stored certificate, and the refresh that follows disables
        // the FTPS certificate button while it stays ticked.
        cbAcceptAllCertificates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbAcceptAllCertificates.isSelected()) {
                    getModel().getCurrentUserKeys().clear();
                }
                updateProtocolSettings();
            }
        });

        // Constraints shared by the flag panel and the button panel; each checkbox ends its own
        // row, and the top inset is zeroed so the rows sit tight.
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.weightx = 1.0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c2.insets.top = 0;

        flagsPanel.add(cbUseServerCertificate,c2);
        flagsPanel.add(cbAcceptAllCertificates,c2);
        // The flags panel spans two columns, and the button panel added next takes the rest of the
        // row.
        c.gridwidth = 2;
        panel.add(flagsPanel, c);

        c.weightx = 1.0;
        // c.insets is the clone made earlier, so this changes only this form's spacing.
        c.insets.left = UIConstants.BLOCK_MEMBER_INSETS.left;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTH;
        editCertificateButton = new JButton(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EDIT_USER_KEY);
        editCertificateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editCertificate();
            }
        });

        // The test button validates the current entries and tries a transfer without saving
        // anything.
        UIAction actionTest = new UIAction("cmdTest",
                com.syratec.cc.ui.i18n.admin.Strings.ACTION_TEST_FTP) {
                private static final long serialVersionUID = 1L;
                public void actionPerformed(ActionEvent e) {
                    testFtpConnection();
                }
            };
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        JButton testFtp = new JButton(actionTest);
        c2.weightx = 1.0;
        c2.anchor = GridBagConstraints.EAST;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.gridwidth = 1;
        // The empty labels fill the first column of each row, so the two buttons stack in the
        // second column.
        buttonPanel.add(new JLabel(),c2);
        c2.gridwidth = GridBagConstraints.REMAINDER;
        buttonPanel.add(editCertificateButton,c2);
        c2.gridwidth = 1;
        buttonPanel.add(new JLabel(),c2);
        c2.gridwidth = GridBagConstraints.REMAINDER;
        buttonPanel.add(testFtp,c2);


        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.EAST;
        panel.add(buttonPanel, c);

        // Later rows go back to the normal label and field pattern without weight.
        c.insets = UIConstants.FIRST_INSETS;
        c.weightx = 0;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        JLabel labelPrefix = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_PREFIX));
        panel.add(labelPrefix, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfDestinationPrefix = new LimitedTextField(this);
        tfDestinationPrefix.setColumns(25);
        panel.add(tfDestinationPrefix, c);


        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        JLabel labelTimezone = new JLabel(Translator.label(Strings.TEXT_TIME_ZONE));
        panel.add(labelTimezone, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbTimeZone = UIUtils.createTimeZoneCombo(true);
        panel.add(cbTimeZone, c);


        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        labelMaxConnections = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MAX_CONNECTIONS));
        panel.add(labelMaxConnections, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfMaxConnections = new LimitedTextField(this);
        tfMaxConnections.setColumns(25);
        panel.add(tfMaxConnections, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        // The fixed-width blank cell stands in the label column, so the checkbox panel lines up
        // under the fields.
        JLabel spacer = new JLabel(" ");
        spacer.setPreferredSize(new Dimension(89,10));
        panel.add(spacer, c);


        // Holds the per-protocol option checkboxes, one per row; updateProtocolSettings decides
        // which of them are visible.
        JPanel checboxPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c3 = new GridBagConstraints();
        c3.anchor = GridBagConstraints.LINE_START;
        c3.gridwidth = GridBagConstraints.REMAINDER;
        c3.fill = GridBagConstraints.HORIZONTAL;
        c3.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();

        cbXAmzServerSideEncryption = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_REQUEST_SERVER_SIDE_ENCRYPTION);
        checboxPanel.add(cbXAmzServerSideEncryption,c3);
        cbRewriteExisting = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_REWRITE_EXISTING);
        checboxPanel.add(cbRewriteExisting,c3);
        cbWindowsNamingConventions = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_USE_WINDOWS_NAMING_CONVENTIONS);
        checboxPanel.add(cbWindowsNamingConventions,c3);
        cbImplicitFTPS = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.FTPS_IMPLICIT);
        checboxPanel.add(cbImplicitFTPS,c3);

        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(checboxPanel, c);



        // An empty cell with weight and BOTH fill takes up spare space, which keeps the form
        // pinned to the top.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JLabel(), c);
        return  panel;
    }

    /**
     * Opens the certificate or key dialog on the model's key collection and blocks until it
     * closes, because it is modal; the code after that reads the model's keys again.
     */
    private void editCertificate() {
        FTPCertificateDialog dialog = factory.createDialog(this, getModel().getCurrentUserKeys());

        dialog.setModal(true);
        dialog.setVisible(true);

        // For Google Drive the user name is taken from the service account JSON
        if(FTCredentials.Protocol.GOOGLE_DRIVE == cbProtocol.getSelectedItem()) {
            // Only the first key is used; with no keys the string is empty and the username field
            // is left as it was.
            String credentialsJSON = getModel().getCurrentUserKeys().isEmpty() ? "" : getModel().getCurrentUserKeys().iterator().next().getTextRepresentation();
            if(StringUtils.isNotBlank(credentialsJSON)) {
                // Parses the JSON into a generic Map and takes the "client_email" entry, which
                // fills the username field that Google Drive mode makes read-only.
                String clientEmail = (String) new Gson().fromJson(credentialsJSON, Map.class).get("client_email");
                tfDestinationUsername.setText(clientEmail);
            }
        }

    }

    /**
     * Adjusts labels, visibility and enabled states for the selected protocol; it reads the
     * checkbox states as well, so it is re-run whenever those boxes change.
     */
    private void updateProtocolSettings() {
        FTCredentials.Protocol protocol = (FTCredentials.Protocol) cbProtocol.getSelectedItem();
        // S3 reuses the hostname, username and password fields for the bucket, access key and
        // secret key, and shows the encryption and naming options.
        if(protocol == FTCredentials.Protocol.AMAZON_S3) {
            labelHostname.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_BUCKET));
            labelPort.setVisible(false);
            tfDestinationPort.setVisible(false);
            labelUsername.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_ACCESS_KEY));
            tfDestinationUsername.setEditable(true);
            labelPassword.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_SECRET_KEY));
            labelPassword.setVisible(true);
            tfDestinationPassword.setVisible(true);
            editCertificateButton.setVisible(false);
            cbUseServerCertificate.setVisible(false);
            cbImplicitFTPS.setVisible(false);
            cbAcceptAllCertificates.setVisible(false);
            cbXAmzServerSideEncryption.setVisible(true);
            cbWindowsNamingConventions.setVisible(true);
        } else if(protocol == FTCredentials.Protocol.GOOGLE_DRIVE) {
            labelHostname.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.GOOGLE_DRIVE_FOLDER_ID));
            labelPort.setVisible(false);
            tfDestinationPort.setVisible(false);
            labelUsername.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_USERNAME));
            tfDestinationUsername.setEditable(false);
            labelPassword.setVisible(false);
            tfDestinationPassword.setVisible(false);
            editCertificateButton.setVisible(true);
            editCertificateButton.setEnabled(true);
            editCertificateButton.setText(com.syratec.cc.ui.i18n.admin.Strings.GOOGLE_DRIVE_SA_JSON);
            cbUseServerCertificate.setVisible(false);
            cbImplicitFTPS.setVisible(false);
            cbAcceptAllCertificates.setVisible(false);
            cbXAmzServerSideEncryption.setVisible(false);
            cbWindowsNamingConventions.setVisible(false);
        } else if(protocol == FTCredentials.Protocol.AZURE_BLOB_STORAGE) {
            labelHostname.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_CONTAINER_NAME));
            labelPort.setVisible(false);
            tfDestinationPort.setVisible(false);
            labelUsername.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_ACCOUNT_NAME));
            tfDestinationUsername.setEditable(true);
            labelPassword.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_ACCOUNT_KEY));
            labelPassword.setVisible(true);
            tfDestinationPassword.setVisible(true);
            editCertificateButton.setVisible(false);
            cbUseServerCertificate.setVisible(false);
            cbImplicitFTPS.setVisible(false);
            cbAcceptAllCertificates.setVisible(false);
            cbXAmzServerSideEncryption.setVisible(false);
            cbWindowsNamingConventions.setVisible(false);
        } else {
            boolean isSFTP = FTCredentials.Protocol.SFTP == protocol;
            boolean isFTPS = FTCredentials.Protocol.FTPS == protocol;

            labelHostname.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_HOSTNAME));
            labelPort.setVisible(true);
            tfDestinationPort.setVisible(true);
            labelUsername.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_USERNAME));
            tfDestinationUsername.setEditable(true);
            labelPassword.setText(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PASSWORD));
            labelPassword.setVisible(true);
            tfDestinationPassword.setVisible(true);
            editCertificateButton.setVisible(true);
            // FTPS hides the user-key checkbox, and its certificate button works only while
            // "accept all certificates" is unticked.
            if(isFTPS) {
                cbImplicitFTPS.setVisible(true);
                cbUseServerCertificate.setVisible(false);
                cbAcceptAllCertificates.setVisible(true);
                editCertificateButton.setEnabled(!cbAcceptAllCertificates.isSelected());
                editCertificateButton.setText(com.syratec.cc.ui.i18n.admin.Strings.FTPS_SERVER_CERTIFICATE);
            } else {
                cbImplicitFTPS.setVisible(false);
                cbUseServerCertificate.setVisible(true);
                cbUseServerCertificate.setEnabled(isSFTP);
                cbAcceptAllCertificates.setVisible(false);
                editCertificateButton.setEnabled(isSFTP && cbUseServerCertificate.isSelected());
                editCertificateButton.setText(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EDIT_USER_KEY);
            }
            cbXAmzServerSideEncryption.setVisible(false);
            cbWindowsNamingConventions.setVisible(true);
        }
    }

    /**
     * The base dialog obtains its button handling here; only save is customised.
     */
    protected UIController getButtonController() {
        return new Controller();
    }


    /**
     * Returns the model's value, which saveValue updates in place after a successful save.
     */
    public FTPDestinationValue getDestination() {
        return getModel().getValue();
    }

    @VisibleForTesting
    EditDestinationModel getModel() {
        return model;
    }

    private class Controller extends Five9DlgUIController {
        public Controller() {
            super(EditDestinationDialog.this);
        }

        /**
         * Passes saveValue's result back to the base controller, so a false result means a check
         * failed and nothing was written to the model.
         */
        protected boolean save() {
            return saveValue();
        }
    }

    /**
     * Stops at the first failure and shows one error; it checks max connections for every protocol
     * first and then applies the checks of the selected protocol.
     */
    private boolean validateFTPSettings() {
        try {
            if(!StringUtils.isBlank(tfMaxConnections.getText())) {
                // Parsed only to test the text; the number is discarded here and parsed again by
                // getMaxConnections. For example, "10" passes and "ten" fails, and so does " 10"
                // with a leading space.
                Integer.valueOf(tfMaxConnections.getText());
            }
        } catch (NumberFormatException e) {
            uiCallback.showErrorMessage(
                    this,
                    tfMaxConnections,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_MAX_CONNECTIONS
                    )
                );
            return false;
        }

        FTCredentials.Protocol selectedProtocol = (FTCredentials.Protocol) cbProtocol.getSelectedItem();
        if (FTCredentials.Protocol.GOOGLE_DRIVE == selectedProtocol) {
            return validateGoogleDriveSettings();
        } else if (FTCredentials.Protocol.AMAZON_S3 == selectedProtocol) {
            return validateAmazonS3Settings();
        } else if (FTCredentials.Protocol.AZURE_BLOB_STORAGE == selectedProtocol) {
            return validateMicrosoftAzureSettings();
        } else {
            // The port and username checks below also receive the hostname text, so their result
            // can depend on it.
            if( !AdvancedRecordingsUtils.isValidHostname(selectedProtocol, tfDestinationHostname.getText())) {
                uiCallback.showErrorMessage(
                        this,
                        tfDestinationHostname,
                        MessageFormat.format(
                                MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                                com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PARAMETERS
                        )
                );
                return false;
            }
            if( !AdvancedRecordingsUtils.isValidPort(selectedProtocol, tfDestinationHostname.getText(), tfDestinationPort.getText())) {
                uiCallback.showErrorMessage(
                        this,
                        tfDestinationPort,
                        MessageFormat.format(
                                MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                                com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PARAMETERS
                        )
                );
                return false;
            }
            if( !AdvancedRecordingsUtils.isValidUsername(selectedProtocol, tfDestinationHostname.getText(), tfDestinationUsername.getText())) {
                uiCallback.showErrorMessage(
                        this,
                        tfDestinationUsername,
                        MessageFormat.format(
                                MessageConstants.MSG_PLS_SPECIFY_FTP_VALUE_FOR_USERNAME,
                                com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PARAMETERS
                        )
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Checks that the bucket, access key and secret key are not blank, in that order.
     */
    private boolean validateAmazonS3Settings() {
        if(StringUtils.isBlank(tfDestinationHostname.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationHostname,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_BUCKET
                    )
            );
            return false;
        }
        if(StringUtils.isBlank(tfDestinationUsername.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationUsername,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_ACCESS_KEY
                    )
            );
            return false;
        }
        if(StringUtils.isBlank(tfDestinationPassword.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationPassword,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AMAZON_SECRET_KEY
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Requires a folder ID and at least one stored key; the key error names no field because the
     * key is edited in a separate dialog.
     */
    private boolean validateGoogleDriveSettings() {
        if(StringUtils.isBlank(tfDestinationHostname.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationHostname,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.GOOGLE_DRIVE_FOLDER_ID
                    )
            );
            return false;
        }
        if(getModel().getCurrentUserKeys().isEmpty()) {
            uiCallback.showErrorMessage(
                    this,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.GOOGLE_DRIVE_SA_KEY
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Checks that the container name, account name and account key are not blank, in that order.
     */
    private boolean validateMicrosoftAzureSettings() {
        if(StringUtils.isBlank(tfDestinationHostname.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationHostname,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_CONTAINER_NAME
                    )
            );
            return false;
        }
        if(StringUtils.isBlank(tfDestinationUsername.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationUsername,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_ACCOUNT_NAME
                    )
            );
            return false;
        }
        if(StringUtils.isBlank(tfDestinationPassword.getText())) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationPassword,
                    MessageFormat.format(
                            MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
                            com.syratec.cc.ui.i18n.admin.Strings.TEXT_AZURE_ACCOUNT_KEY
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Relies on validateFTPSettings having passed; called on its own with text such as "abc",
     * Integer.valueOf would throw NumberFormatException.
     */
    protected int getMaxConnections() {
        if(StringUtils.isBlank(tfMaxConnections.getText())) {
            return 0;
        } else {
            return Integer.valueOf(tfMaxConnections.getText());
        }
    }

    /**
     * Checks the name is non-blank, then that a changed name is unique, then the protocol
     * settings, and only then writes to the model, so a failure leaves the model unchanged.
     */
    public boolean saveValue() {
        String newName = tfDestinationName.getText();
        if(StringUtils.isBlank(newName)) {
            uiCallback.showErrorMessage(
                    this,
                    tfDestinationName,
                    com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_EMPTY_DESTINATION_NAME
            );
            return false;
        }
        // An unchanged name skips the uniqueness check, so re-saving a destination does not clash
        // with its own name; the checker also receives the current value.
        if(!StringUtils.equals(getModel().getValue().getName(), newName)) {
            if(!nameChecker.isNameUnique(newName, getModel().getValue())) {
                uiCallback.showErrorMessage(
                        this,
                        tfDestinationName,
                        com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_USED_DESTINATION_NAME
                );
                return false;
            }
        }

        if(!validateFTPSettings()) {
            return false;
        }

        getModel().getValue().setName(newName);
        // The credentials are rebuilt from the widgets at save time rather than taken from the
        // model, so hidden fields are handled by getCredentials.
        getModel().getValue().setCredentials(getCredentials());
        getModel().getValue().setFilenamesPrefix(tfDestinationPrefix.getText());
        getModel().getValue().setTimeZone((TimeZone) cbTimeZone.getSelectedItem());
        getModel().getValue().setMaxConnections(getMaxConnections());
        return true;
    }
    /**
     * Uses the same validation as saving but builds credentials from the live widgets and never
     * writes to the model.
     */
    private void testFtpConnection() {
        LOG.entering("testFtpConnection", new Object[0]);
        if (!validateFTPSettings()) {
            return;
        }
        // Stamps the test file name with the current time in a year, month, day, 24-hour time
        // pattern, where month and day have no leading zeros.
        String testFilename = MessageFormat.format(
                GenericConstants.CON_TEST_FTP_FILE,
                new SimpleDateFormat("yyyy_M_d_HHmmss").format(new Date())
        );
        FtpTester.testFtpConnection(this, getCredentials(), tfDestinationPrefix.getText(), testFilename);

    }

    /**
     * Maps the widgets to FTCredentials; for example, with Google Drive the password and port are
     * null and Windows naming is off whatever the widgets show.
     */
    private FTCredentials getCredentials() {
        FTCredentials.Protocol protocol = (FTCredentials.Protocol) cbProtocol.getSelectedItem();
        boolean isGoogleDrive = FTCredentials.Protocol.GOOGLE_DRIVE == protocol;
        boolean isFTPS = FTCredentials.Protocol.FTPS == protocol;
        // Only the first user key is sent; an empty collection gives null.
        String userKey = getModel().getCurrentUserKeys().isEmpty() ? null : getModel().getCurrentUserKeys().iterator().next().getTextRepresentation();
        // A blank port gives null; otherwise the text is parsed, so non-numeric text throws here
        // unless validation has already rejected it.
        Integer port = !isGoogleDrive && !StringUtils.isBlank(tfDestinationPort.getText()) ? Integer.valueOf(tfDestinationPort.getText()) : null;
        FTCredentials ftCredentials = new FTCredentials(protocol,
                tfDestinationHostname.getText(),
                tfDestinationUsername.getText(),
                isGoogleDrive ? null : tfDestinationPassword.getText(),
                userKey, port,
                !isGoogleDrive && cbWindowsNamingConventions.isSelected());
        ftCredentials.setXAmzServerSideEncryption(cbXAmzServerSideEncryption.isSelected());
        ftCredentials.setRewriteExistingFiles(cbRewriteExisting.isSelected());
        // The implicit-FTPS and accept-all flags are forced to false for every protocol other than
        // FTPS, even if their hidden boxes stayed ticked.
        ftCredentials.setImplicitFTPS(isFTPS && cbImplicitFTPS.isSelected());
        ftCredentials.setAcceptAllCertificates(isFTPS && cbAcceptAllCertificates.isSelected());
        return ftCredentials;
    }

    /**
     * Any attempt to serialise or deserialise the dialog fails at once with
     * NotSerializableException naming the class.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        throw new NotSerializableException(getClass().getName());
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        throw new NotSerializableException(getClass().getName());
    }

    /**
     * Creates the dialog that edits the given keys, with the given dialog as its parent.
     */
    public interface FTPCertificateDialogFactory {
        public FTPCertificateDialog createDialog(Dialog parent, Collection<FTCredentials.Key> userKeys);
    }

}
