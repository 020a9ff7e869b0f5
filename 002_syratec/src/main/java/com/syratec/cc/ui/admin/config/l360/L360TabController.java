/*
 * Builds and drives a Swing tab for L360 settings: two screen-pop assignment checkboxes, a user
 * name, password and confirm-password block, and a Save button. Each widget writes its value
 * straight into the L360TabModel through a listener, so the model holds the form's current state
 * and Save only asks the model to validate and store it. The constructor builds the panel before
 * load() runs, because load() fills the widgets and their listeners then copy those values back
 * into the model. When saving fails, the exception goes to a handler picked by its class and its
 * message is shown in a warning dialog.
 */
package com.syratec.cc.ui.admin.config.l360;

import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

public class L360TabController extends AbstractTabController<L360TabModel> {

    private static final Logger LOG = new Logger(L360TabController.class);

    /**
     * These fields are assigned in createPanel and read by load, update and getHandlers, so they
     * stay null until the panel has been built.
     */
    private JCheckBox chbAssign, chbReassign;
    private JTextField userNameField;
    private JPasswordField passwordField, confirmPasswordField;

    public L360TabController(L360TabCallback callback) {
        super(Strings.CAPTION_L360, new L360TabModel(callback));
        LOG.entering("<init>", new Object[0]);
        // The panel must exist before load(), which dereferences the fields that createPanel
        // assigns; swapping these two calls would throw a NullPointerException.
        setPanel(createPanel());
        load();
    }

    private JPanel createPanel() {
        // init panel
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        // init constraints
        GridBagConstraints c = new GridBagConstraints();
        // Every cell stretches horizontally. The same constraints object is reused, so the
        // gridwidth, weightx and insets set by one fill method carry over into the next.
        c.fill = GridBagConstraints.HORIZONTAL;
        // fill panels
        fillAssignmentPanel(panel, c);
        fillUserPanel(panel, c);
        // add glue
        c.weighty = 1;
        panel.add(Box.createVerticalGlue(), c);
        // add button panel
        c.weighty = 0;
        panel.add(createButtonPanel(), c);
        return panel;
    }

    private void fillAssignmentPanel(JPanel panel, GridBagConstraints c) {
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        panel.add(new TitledLinePane(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_LEAD_ASSIGNMENT), c);
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        chbAssign = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_ASSIGN_ON_SCREENPOP);
        chbAssign.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // An item event fires on each selection change, including one caused by load().
                // The model setter ignores an unchanged value and notifies its listeners
                // otherwise.
                getModel().setAssignOnScreenPop(chbAssign.isSelected());
            }
        });
        panel.add(chbAssign, c);
        chbReassign = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_REASSIGN_ON_SCREENPOP);
        chbReassign.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                getModel().setReassignOnScreenPop(chbReassign.isSelected());
            }
        });
        panel.add(chbReassign, c);
    }

    private void fillUserPanel(JPanel panel, GridBagConstraints c) {
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        panel.add(new TitledLinePane(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_L360_ADMIN), c);
        // user name
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_USER_NAME)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        userNameField = new LimitedTextField(panel);
        userNameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override protected void update(DocumentEvent e) {
                // This runs on every insert or removal, so the model tracks each keystroke; the
                // model's text setters store the value without calling notifyListeners.
                getModel().setUserName(userNameField.getText());
            }
        });
        panel.add(userNameField, c);
        // password
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_PASSWORD), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        passwordField = new JPasswordField();
        passwordField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override protected void update(DocumentEvent e) {
                // getPassword returns a char array, which is turned into a String for the model;
                // the null check maps a null result to null instead of passing it to the String
                // constructor.
                char[] chars = passwordField.getPassword();
                getModel().setPassword(chars != null ? new String(chars) : null);
            }
        });
        panel.add(passwordField, c);
        // confirm password
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CONFIRM_PWD)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        confirmPasswordField = new JPasswordField();
        confirmPasswordField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override protected void update(DocumentEvent e) {
                char[] chars = confirmPasswordField.getPassword();
                getModel().setConfirmPassword(chars != null ? new String(chars) : null);
            }
        });
        panel.add(confirmPasswordField, c);
    }

    private JPanel createButtonPanel() {
        FlowLayout layout = new FlowLayout(FlowLayout.TRAILING);
        layout.setHgap(0);
        JPanel panel = new JPanel(layout);
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A click goes through save(), which lets the model validate and reports any
                // failure.
                save();
            }
        });
        panel.add(button);
        return panel;
    }

    @Override protected void update() {
        // The credential fields are editable only while at least one screen-pop option is on; with
        // both boxes unchecked, all three fields are disabled.
        boolean credentialsEnabled = getModel().areCredentialsEnabled();
        userNameField.setEnabled(credentialsEnabled);
        passwordField.setEnabled(credentialsEnabled);
        confirmPasswordField.setEnabled(credentialsEnabled);
    }

    private void load() {
        userNameField.setText(getModel().getUserName());
        passwordField.setText(getModel().getPassword());
        // The confirm field is filled from the stored password because the model has no getter for
        // the confirmation. Both start equal, so an unchanged form passes the match check.
        confirmPasswordField.setText(getModel().getPassword());
        chbAssign.setSelected(getModel().getAssignOnScreenPop());
        chbReassign.setSelected(getModel().getReassignOnScreenPop());
        // Setting a checkbox to the state it already has fires no item event, so update() is
        // called here to set the fields' enabled state explicitly.
        update();
    }

    private void save() {
        try {
            getModel().save();
        } catch (ModelException e) {
            // The handler runs first; then the exception's message is shown as a warning over the
            // tab.
            handle(e);
            Five9OptionPane.showWarningDialog(getPanel(), e.getMessage());
        }
    }

    /**
     * Passes the exception to the first handler whose doesHandle accepts it, and skips the later
     * handlers even if they would match too.
     */
    final protected void handle(ModelException e) {
        LOG.entering("handle", new Object[] {e});
        ExceptionHandler[] handlers = getHandlers();
        if (handlers != null) {
            for (ExceptionHandler handler : handlers) {
                if (handler.doesHandle(e)) {
                    handler.handle(e);
                    break;
                }
            }
        }
    }

    /**
     * Pairs each validation exception class with the field it concerns; both password errors point
     * at the password field, not the confirmation. A new array is built on each call.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
                new SimpleExceptionHandler(L360TabModel.EmptyUserNameException.class, userNameField),
                new SimpleExceptionHandler(L360TabModel.EmptyPasswordException.class, passwordField),
                new SimpleExceptionHandler(L360TabModel.PasswordsDoNotMatchException.class, passwordField)
        };
    }
}
