package com.syratec.cc.ui;

import com.syratec.cc.ui.login.LoginData;
import com.syratec.inf.SecureValue;
import com.syratec.inf.station.StationType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The login dialog of the desktop clients: user name, password and, for clients that make calls,
 * the station to log in with. {@link #showLogin(String)} shows it modally and returns what the user
 * entered. Subclasses adjust it in {@link #init()} and {@link #createLoginOptions()}.
 */
public class LoginDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected JLabel usernameLabel;
    protected JTextField usernameField;
    protected JLabel passwordLabel;
    protected JPasswordField passwordField;
    /** Tells the user what to do about a forgotten password. */
    protected JLabel resetPasswordLabel;
    protected JTextField stationField;
    protected ButtonGroup stationTypeGroup;
    protected JButton defaultButton;
    protected JButton cancelButton;

    private JLabel errorLabel;
    private boolean initialized;
    private boolean accepted;

    public LoginDialog() {
        // The dialog is modal with no owner frame, so setVisible(true) in showLogin blocks until
        // ok or cancel hides it.
        super((java.awt.Frame) null, true);
        // Closing the window goes through cancel, so accepted is false and showLogin returns null.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
    }

    /** The title of the dialog's window. */
    public String getLoginTitle() {
        return "Login";
    }

    /** The heading shown above the fields. */
    public String getShortLoginTitle() {
        return getLoginTitle();
    }

    /** The window's icon; null for the default. */
    protected Image getFrameImage() {
        return null;
    }

    /** Whether the client makes calls, so that the station is asked for. */
    protected boolean allowCalling() {
        return true;
    }

    /**
     * Builds the dialog's contents. Runs once, before the dialog is first shown.
     */
    protected void init() {
        setTitle(getLoginTitle());
        Image image = getFrameImage();
        if (image != null) {
            setIconImage(image);
        }
        usernameLabel = new JLabel("User name:");
        usernameField = new JTextField(20);
        usernameLabel.setLabelFor(usernameField);
        passwordLabel = new JLabel("Password:");
        passwordField = new JPasswordField(20);
        passwordLabel.setLabelFor(passwordField);
        resetPasswordLabel = new JLabel("Forgot your password? Your administrator can reset it.");
        // A single space keeps the label's height, so the layout has room for an error. The same
        // is done in showLogin.
        errorLabel = new JLabel(" ");
        errorLabel.setForeground(Color.RED);

        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 0;
        JLabel heading = new JLabel(getShortLoginTitle());
        // The heading is drawn two points larger than the label font.
        heading.setFont(heading.getFont().deriveFont(heading.getFont().getSize2D() + 2f));
        fields.add(heading, c);
        c.gridwidth = 1;
        addRow(fields, c, 1, usernameLabel, usernameField);
        addRow(fields, c, 2, passwordLabel, passwordField);
        // The reset hint sits under the password field, in the field column.
        c.gridx = 1;
        c.gridy = 3;
        fields.add(resetPasswordLabel, c);
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 2;
        // The horizontal fill stays set for the error label in the next row as well.
        c.fill = GridBagConstraints.HORIZONTAL;
        fields.add(createLoginOptions(), c);
        c.gridy = 5;
        fields.add(errorLabel, c);

        defaultButton = new JButton("Login");
        defaultButton.addActionListener(e -> ok());
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> cancel());
        JPanel buttons = new JPanel();
        buttons.add(defaultButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(defaultButton);
        // Escape anywhere in the window acts like Cancel.
        getRootPane().registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private static void addRow(JPanel panel, GridBagConstraints c, int row, JComponent label, JComponent field) {
        c.gridy = row;
        c.gridx = 0;
        panel.add(label, c);
        c.gridx = 1;
        panel.add(field, c);
    }

    /**
     * The station part of the dialog: the station id and its type. Disabled when the client makes
     * no calls.
     */
    protected JPanel createLoginOptions() {
        JPanel options = new JPanel(new GridBagLayout());
        options.setBorder(BorderFactory.createTitledBorder("Station"));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        stationField = new JTextField(12);
        stationTypeGroup = new ButtonGroup();
        c.gridx = 0;
        options.add(new JLabel("Station:"), c);
        c.gridx = 1;
        options.add(stationField, c);
        c.gridy = 1;
        c.gridx = 0;
        // EMPTY is never offered. The first type added is selected, so a type is always chosen
        // whenever any other type exists.
        for (StationType type : StationType.values()) {
            if (type == StationType.EMPTY) {
                continue;
            }
            JRadioButton button = new JRadioButton(type.getVCCName());
            // The action command is the type's VCC name, so the chosen type can be read from the
            // group's selection.
            button.setActionCommand(type.getVCCName());
            // When the client makes no calls, the station controls are still shown but disabled.
            button.setEnabled(allowCalling());
            stationTypeGroup.add(button);
            options.add(button, c);
            c.gridx++;
            if (stationTypeGroup.getButtonCount() == 1) {
                button.setSelected(true);
            }
        }
        stationField.setEnabled(allowCalling());
        return options;
    }

    /** What the user entered. */
    public LoginData createLoginData() {
        // The user name is trimmed. The password is taken from the field as entered.
        return LoginData.createManualLoginData(usernameField.getText().trim(), SecureValue.create(true, new String(passwordField.getPassword())),
                null);
    }

    /**
     * Shows the dialog and waits until the user logs in or cancels.
     *
     * @param error the failure of the previous try, shown in the dialog; null for none
     * @return what the user entered; null when the user cancelled
     */
    public LoginData showLogin(String error) {
        if (!initialized) {
            initialized = true;
            init();
        }
        // The error text is set before pack, so the dialog is sized to fit it.
        errorLabel.setText(error == null ? " " : error);
        // Each showing starts not accepted and with an empty password. The user name is kept from
        // the last try.
        accepted = false;
        passwordField.setText("");
        pack();
        setLocationRelativeTo(null);
        (usernameField.isVisible() && usernameField.getText().isEmpty() ? usernameField : passwordField).requestFocusInWindow();
        setVisible(true);
        return accepted ? createLoginData() : null;
    }

    /** Accepts the entries and closes the dialog; an empty user name is not accepted. */
    public void ok() {
        // A user name of only spaces is refused, and the dialog stays open.
        if (usernameField.getText().trim().isEmpty()) {
            errorLabel.setText("Enter the user name.");
            usernameField.requestFocusInWindow();
            return;
        }
        accepted = true;
        setVisible(false);
    }

    /** Closes the dialog without a login. */
    public void cancel() {
        accepted = false;
        setVisible(false);
    }
}
