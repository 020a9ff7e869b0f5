/*
 * Builds a Swing form for entering file-transfer connection settings and keeps an FTCredentials
 * object in step with it. Document listeners on the host, user and password fields copy edits into
 * the credentials as they are typed, and the host text is split into host and port. The protocol
 * radio buttons and the two check boxes write into the same object. update() recomputes which
 * certificate controls are enabled from the panel state, the protocol and the key check box, and
 * runs after each such change. validateFTP checks the fields and the parsed host before the test
 * button passes the credentials to FtpTester, and setCredentials loads an existing object back
 * into the fields.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedPasswordField;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.StringUtils;

public class FTPPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = new Logger(FTPPanel.class);

	/**
	 * Character limit given to the file name field; the other text fields are built without an
	 * explicit limit.
	 */
	private static final int FILE_NAME_MAX_LEN = 1024;

	private JTextField ftpFileName;
	private JTextField ftpHostnameField;
	private JTextField ftpUsernameField;
	private JTextField ftpPasswordField;

	private JCheckBox cbUseServerCertificate;
	@VisibleForTesting
	JCheckBox cbRewriteExisting;
	private JButton editCertificateButton;

	private RadioGroup<FTCredentials.Protocol> rgProtocol;

	/**
	 * Fixed at construction. When false, ftpFileName stays null; when true, the rewrite check box
	 * is not placed in the layout.
	 */
	private final boolean showFileName;
	/**
	 * Single object that the listeners, check boxes and protocol group all write into. It is never
	 * null, since setCredentials substitutes an empty one for null.
	 */
	private FTCredentials credentials = new FTCredentials(null, null, null);
	/**
	 * Result of the last host field parse. It is false while the text after ':' is not an integer,
	 * which makes validateFTP reject the host.
	 */
	private boolean hostPortValid = true;

	/**
	 * Creates FTP panel with Server Certificate option
	 */
	public FTPPanel() {
		this(false);
	}

	/**
	 * Creates FTP panel with Server Certificate option
	 *
	 * @param showFileName true adds file name field into the panel
	 */
	public FTPPanel(boolean showFileName) {
		this(showFileName, null);
	}

	/**
	 * Creates FTP panel with Server Certificate option
	 *
	 * @param showFileName        true adds file name field into the panel
	 * @param additionalComponent additional component that will be added below
	 *                            the option check boxes
	 */
	public FTPPanel(boolean showFileName, JComponent additionalComponent) {
		super(new GridBagLayout());
		this.showFileName = showFileName;
		initPanel(additionalComponent);
	}

	private void initPanel(JComponent additionalComponent) {
		GridBagConstraints c = new GridBagConstraints();

		// The accessor lets the group read the selected protocol from, and store it into,
		// whichever credentials object the panel currently holds.
		rgProtocol = RadioGroup.create(new SourceAccessor());
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_MEMBER_INSETS;
		c.gridwidth = 1;

		// The FTP button takes one cell; the SFTP button ends the first row and absorbs the extra
		// width.
		add(rgProtocol.addButton(Strings.TEXT_FTP, FTCredentials.Protocol.FTP), c);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		add(rgProtocol.addButton(Strings.TEXT_SFTP, FTCredentials.Protocol.SFTP), c);

		JPanel credentials = new JPanel(new GridBagLayout());
		if (showFileName) {
			c.weightx = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			// Cloned because insets.right is changed below; changing the shared UIConstants
			// instance itself would alter every other layout that uses it.
			c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
			c.gridwidth = 1;
			credentials.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FILE_NAME)), c);
			c.weightx = 1;
			c.insets.right = 0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			ftpFileName = new LimitedTextField(this, FILE_NAME_MAX_LEN);
			ftpFileName.setColumns(25);
			credentials.add(ftpFileName, c);
		}

		c.weightx = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// A fresh clone again, so the zero right inset set for the file name field does not carry
		// over into the hostname label.
		c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
		c.gridwidth = 1;
		credentials.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_HOSTNAME)), c);
		c.weightx = 1;
		c.insets.right = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		ftpHostnameField = new LimitedTextField(this);
		ftpHostnameField.setColumns(25);

		credentials.add(ftpHostnameField, c);

		c.weightx = 0.0;
		// Restores the label's right gap, which the previous text field set to zero; each label
		// and field pair repeats this pattern.
		c.insets.right = UIConstants.BLOCK_MEMBER_INSETS.right;
		c.gridwidth = 1;
		credentials.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_USERNAME)), c);
		c.weightx = 1;
		c.insets.right = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		ftpUsernameField = new LimitedTextField(this);
		ftpUsernameField.setColumns(25);
		credentials.add(ftpUsernameField, c);

		c.weightx = 0.0;
		c.insets.right = UIConstants.BLOCK_MEMBER_INSETS.right;
		c.gridwidth = 1;
		credentials.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FTP_PASSWORD)), c);
		c.weightx = 1;
		c.insets.right = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		ftpPasswordField = new LimitedPasswordField(this);
		ftpPasswordField.setColumns(25);
		credentials.add(ftpPasswordField, c);

		GridBagConstraints c2 = new GridBagConstraints();
		c2.weightx = 1;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
		c2.gridwidth = GridBagConstraints.REMAINDER;
		// The credentials sub-panel spans the full width as the second row of the outer grid.
		add(credentials, c2);

		// advanced options.
		JPanel flagsPanel = new JPanel(new GridBagLayout());
		// Row counter, so the optional rows below stack without gaps whichever of them are
		// present.
		int flagsPanelRow = 0;
		GridBagConstraints c3 = new GridBagConstraints();
		cbUseServerCertificate = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_USE_USER_KEY);
		cbUseServerCertificate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cbUseServerCertificateChanged();
			}
		});
		c3.anchor = java.awt.GridBagConstraints.LINE_START;
		c3.gridx = 0;
		c3.gridy = flagsPanelRow;
		flagsPanel.add(cbUseServerCertificate, c3);

		c3.gridx = 1;
		c3.gridy = flagsPanelRow;
		c3.weightx = 1;
		c3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		c3.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		flagsPanel.add(new JLabel(), c3); // just takes all remaining space in the line

		cbRewriteExisting = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_REWRITE_EXISTING);
		cbRewriteExisting.setToolTipText(com.syratec.cc.ui.i18n.admin.Strings.TEXT_HINT_REWRITE_SETTING_CONSISTENCY);
		cbRewriteExisting.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cbRewriteExistingChanged();
			}
		});
		c3.fill = java.awt.GridBagConstraints.NONE;
		c3.gridwidth = 1;
		// Without a file name field the rewrite option gets its own row. With one it is not placed
		// at all, though setCredentials still sets its state.
		if (!showFileName) {
			flagsPanelRow += 1;
			c3.gridx = 0;
			c3.gridy = flagsPanelRow;
			flagsPanel.add(cbRewriteExisting, c3);
		}
		// The caller-supplied component goes on the row after the last check box.
		if (additionalComponent != null) {
			flagsPanelRow += 1;
			c3.gridx = 0;
			c3.gridy = flagsPanelRow;
			flagsPanel.add(additionalComponent, c3);
		}

		// The flags panel takes two columns of the third row. Because gridwidth is not REMAINDER
		// here, the button panel added below lands on the same row and fills the rest of it.
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = 2;
		add(flagsPanel, c);

		c.weightx = 1;
		c.insets.left = UIConstants.BLOCK_MEMBER_INSETS.left;
		c.insets.right = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTH;
		editCertificateButton = new JButton(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EDIT_USER_KEY);
		editCertificateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				editCertificate();
			}
		});

		UIAction actionTest = new UIAction("cmdTest", com.syratec.cc.ui.i18n.admin.Strings.ACTION_TEST_FTP) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				testFtpConnection();
			}
		};

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		JButton testFtp = new JButton(actionTest);

		// c2 is reused from the credentials panel and keeps its cloned insets. The edit button
		// stretches, while the test button keeps its natural size on the right.
		c2.weightx = 1;
		c2.anchor = java.awt.GridBagConstraints.EAST;
		c2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		buttonPanel.add(editCertificateButton, c2);
		c2.weightx = 0;
		c2.fill = java.awt.GridBagConstraints.NONE;
		c2.insets.right = UIConstants.BLOCK_MEMBER_INSETS.right;
		buttonPanel.add(testFtp, c2);

		c.insets.right = 0;
		c.fill = java.awt.GridBagConstraints.HORIZONTAL;
		c.anchor = java.awt.GridBagConstraints.EAST;
		add(buttonPanel, c);

		// Listeners are registered only after all fields exist. update() then sets the initial
		// enabled state of the certificate controls from the starting protocol.
		createDocumentListeners();
		update();
	}

	/**
	 * @return the ftpHostnameField
	 */
	public JTextField getFtpHostnameField() {
		return ftpHostnameField;
	}

	/**
	 * @return the ftpUsernameField
	 */
	public JTextField getFtpUsernameField() {
		return ftpUsernameField;
	}

	/**
	 * @return the ftpPasswordField
	 */
	public JTextField getFtpPasswordField() {
		return ftpPasswordField;
	}

	/**
	 * @return the ftpHostname
	 */
	public String getHostname() {
		return ftpHostnameField.getText();
	}

	public JTextField getFileNameField() {
		return ftpFileName;
	}

	/**
	 * @return the ftpFileName
	 */
	public String getFileName() {
		// Returns null, not empty text, when the panel was built without a file name field.
		if (ftpFileName != null)
			return ftpFileName.getText();

		return null;
	}

	/**
	 * @param ftpHostname the ftpHostname to set
	 */
	public void setHostname(String ftpHostname) {
		// Setting the text fires the host document listener, which parses it into the credentials'
		// host and port.
		ftpHostnameField.setText(ftpHostname);
	}

	/**
	 * @return the ftpUsername
	 */
	public String getUsername() {
		return ftpUsernameField.getText();
	}

	/**
	 * @param ftpUsername the ftpUsername to set
	 */
	public void setUsername(String ftpUsername) {
		ftpUsernameField.setText(ftpUsername);
	}

	/**
	 * @return the ftpPassword
	 */
	public String getPassword() {
		return ftpPasswordField.getText();
	}

	/**
	 * @param ftpPassword the ftpPassword to set
	 */
	public void setPassword(String ftpPassword) {
		ftpPasswordField.setText(ftpPassword);
	}

	/**
	 * @param fileName the file name to set
	 */
	public void setFileName(String fileName) {
		// Does nothing when the panel has no file name field.
		if (ftpFileName != null)
			ftpFileName.setText(fileName);
	}

	private void editCertificate() {
		// The cast requires the panel's top-level window to be a Dialog. The dialog receives the
		// user key collection of the current credentials object.
		FTPCertificateDialog dialog = new FTPCertificateDialog((Dialog) UIUtils.getWindowForComponent(this),
				credentials.getUserKeys());
		// Modal, so setVisible blocks until the dialog closes.
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	private void cbUseServerCertificateChanged() {
		// Unchecking discards any stored keys. Checking adds none; it only lets update() enable
		// the edit button.
		if (!cbUseServerCertificate.isSelected()) {
			credentials.getUserKeys().clear();
		}
		update();
	}

	private void cbRewriteExistingChanged() {
		credentials.setRewriteExistingFiles(cbRewriteExisting.isSelected());
		update();
	}

	public interface FTPPanelListener {
		void update();
	}

	/**
	 * The key check box needs the panel enabled and SFTP selected, and the edit button also needs
	 * that box checked. For example, switching from SFTP to FTP disables both but leaves the box's
	 * selection and the keys as they were.
	 */
	private void update() {
		rgProtocol.update();
		cbUseServerCertificate.setEnabled(isEnabled() && rgProtocol.isSelected(FTCredentials.Protocol.SFTP));
		editCertificateButton
				.setEnabled(isEnabled() && rgProtocol.isSelected(FTCredentials.Protocol.SFTP) && cbUseServerCertificate.isSelected());

	}

	/**
	 * Reads and writes the protocol on the current credentials field. set also calls update(),
	 * because the protocol drives which certificate controls are enabled.
	 */
	private class SourceAccessor implements Accessor<FTCredentials.Protocol> {

		@Override
		public void set(FTCredentials.Protocol value) {
			credentials.setProtocol(value);
			update();
		}

		@Override
		public FTCredentials.Protocol get() {
			return credentials.getProtocol();
		}
	}

	/**
	 * The file name is not considered; only host, user and password decide emptiness.
	 */
	public boolean isFTPEmpty() {
		return StringUtils.isBlank(getHostname()) && StringUtils.isBlank(getUsername())
				&& StringUtils.isBlank(getPassword());
	}

	public boolean validateFTP() {
		return validateFTP(true);
	}

	/**
	 * Checks run in the order file name, host, user, and stop at the first failure, showing the
	 * error on that field; the password is never checked. The host check uses the parsed
	 * credentials host, so for the text myhost:21 only myhost must be a valid host name or IP
	 * address.
	 */
	public boolean validateFTP(boolean allowEmpty) {
		if (allowEmpty && isFTPEmpty()) {
			return true;
		}

		if (ftpFileName != null && StringUtils.isBlank(getFileName())) {
			UIUtils.showErrorMessage(this, ftpFileName, Messages.ERR_FILE_IS_REQUIRED);
			return false;
		}

		if (StringUtils.isBlank(getHostname()) || !hostPortValid
				|| (!NetUtils.isValidHostName(credentials.getHost())
				&& !NetUtils.isValidIPAddress(credentials.getHost()))) {
			UIUtils.showErrorMessage(this, ftpHostnameField,
					MessageFormat.format(MessageConstants.MSG_YOU_HAVE_NOT_SELECTED_VALID_FTP_HOSTNAME,
							com.syratec.constants.client.admin.UIConstants.LABEL_FTP_PARAMETERS));
			return false;
		} else if (StringUtils.isBlank(getUsername())) {
			UIUtils.showErrorMessage(this, ftpUsernameField,
					MessageFormat.format(MessageConstants.MSG_PLS_SPECIFY_FTP_VALUE_FOR_USERNAME,
							com.syratec.constants.client.admin.UIConstants.LABEL_FTP_PARAMETERS));
			return false;
		}
		return true;
	}

	private void testFtpConnection() {
		log.entering("testFtpConnection");

		// Uses the allowEmpty form, so an all-blank form is not rejected here; FtpTester then
		// reports that the host and user are missing.
		if (validateFTP())
		{
			FtpTester.testFtpConnection(this, credentials);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// JPanel.setEnabled does not reach child components, hence the loop. update() runs last so
		// the certificate controls are disabled again when the protocol or key box calls for it.
		super.setEnabled(enabled);
		for (int i = 0; i < getComponentCount(); i++) {
			UIUtils.enableWithChildren(getComponent(i), enabled);
		}
		update();
	}

	public void setCredentials(FTCredentials credentials) {
		// Assigned before the fields are filled, so the document listeners fired by setText write
		// into the new object.
		this.credentials = credentials;
		String hostName = null;
		if (this.credentials == null) {
			this.credentials = new FTCredentials(null, null, null);
		} else {
			// The port is appended after ':' so the host listener splits it back out; for example,
			// host h with port 2222 gives the text h:2222.
			if (credentials.getPort() != null) {
				hostName = credentials.getHost() + ":" + credentials.getPort();
			} else {
				hostName = credentials.getHost();
			}
		}
		setHostname(hostName);
		setUsername(this.credentials.getUser());
		setPassword(this.credentials.getPassword());
		// The check box state comes from whether keys exist; it is not stored separately.
		cbUseServerCertificate.setSelected(!this.credentials.getUserKeys().isEmpty());
		cbRewriteExisting.setSelected(this.credentials.isRewriteExistingFiles());
		update();
	}

	public FTCredentials getCredentials() {
		return credentials;
	}

	public Dimension getTextFieldPreferredSize() {
		return ftpHostnameField.getPreferredSize();
	}

	private void createDocumentListeners() {
		ftpHostnameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				// Parses the host field on every change: myhost:21 gives myhost and 21, myhost:
				// gives myhost and no port, :21 gives neither, and myhost gives myhost and no
				// port.
				try {
					String hostPort = getHostname();
					String host = null;
					Integer port = null;

					if (hostPort == null) {
						host = null;
						port = null;
					} else {
						int i = hostPort.indexOf(':');
						int l = hostPort.length();

						if (i > 0 && i + 1 < l) {
							host = hostPort.substring(0, i);
							port = Integer.valueOf(hostPort.substring(i + 1));
						} else if (i > 0 && i + 1 == l) {
							host = hostPort.substring(0, i);
							port = null;
						} else if (i == 0) {
							host = null;
							port = null;
						} else {
							host = hostPort;
							port = null;
						}
					}

					credentials.setHost(host);
					credentials.setPort(port);
					UIUtils.markTextFieldValidity(ftpHostnameField, true);
					hostPortValid = true;
				} catch (NumberFormatException ne) {
					UIUtils.markTextFieldValidity(ftpHostnameField, false);
					hostPortValid = false;
				}
			}
		});

		ftpUsernameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				// User and password are copied unparsed on every edit.
				credentials.setUser(getUsername());
			}
		});

		ftpPasswordField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				credentials.setPassword(getPassword());
			}
		});
	}

}
