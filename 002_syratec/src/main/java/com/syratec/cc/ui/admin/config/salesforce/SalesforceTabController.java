/*
 * Builds the Salesforce settings tab, a Swing form whose enabled box and text fields push every
 * edit straight into a SalesforceTabModel through listeners, so the model tracks what is on
 * screen. The constructor creates the model, which loads the stored settings through the callback.
 * It then builds the panel and copies the model's values into the fields. The Save button asks the
 * model to validate and store. A validation failure goes to the handler registered for its
 * exception type, which is tied to the field concerned, and its message is shown in a warning
 * dialog.
 */
package com.syratec.cc.ui.admin.config.salesforce;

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

@SuppressWarnings("serial")
public class SalesforceTabController extends AbstractTabController<SalesforceTabModel> {
    private static final Logger LOG = new Logger(SalesforceTabController.class);
    
    /**
     * Form controls created in fillUserPanel; they are null until createPanel runs, so update()
     * cannot be called before that.
     */
    private JCheckBox chbEnabled;
    private JTextField userNameField;
    private JTextField securityTokenField;
    private JTextField consumerKeyField;
    private JTextField consumerSecretField;
    private JPasswordField passwordField;
    private JPasswordField confirmPasswordField;


    /**
     * The model's constructor has already loaded the stored settings, so only the view is built
     * here.
     */
    public SalesforceTabController(SalesforceTabCallback callback) {
        super(Strings.CAPTION_SALESFORCE, new SalesforceTabModel(callback));
        LOG.entering("<init>");
        
        // The panel must exist before update(), because update() writes into the fields that
        // createPanel creates.
        setPanel(createPanel());
        update();
    }

    /**
     * Lays out the form on one GridBagLayout, followed by a glue row and the button row;
     * HORIZONTAL fill stretches each cell across its column.
     */
    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;

        fillUserPanel(panel, c);

        // The glue takes all spare height (weighty 1), which pushes the button row to the bottom.
        // weighty is reset to 0 so the button row keeps its natural height. gridwidth is still
        // REMAINDER from the last field, so the glue and the buttons each get a full row.
        c.weighty = 1.0;
        panel.add(Box.createVerticalGlue(), c);
        c.weighty = 0.0;
        panel.add(createButtonPanel(), c);
        return panel;
    }

    /**
     * All rows share one constraints object, so gridwidth, weightx and insets carry over to later
     * add calls until reassigned. gridwidth 0 is GridBagConstraints.REMAINDER, which ends the row.
     * A label at gridwidth 1 followed by a field at REMAINDER makes one label-and-field row.
     */
    private void fillUserPanel(JPanel panel, GridBagConstraints c) {
        c.gridwidth = 0;
        c.insets = UIConstants.INSETS;
        panel.add(new TitledLinePane(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_SALESFORCE_ADMIN), c);

        // The enabled box takes a whole row under the title, with indented insets.
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.weightx = 1;
        c.gridwidth = 0;
        chbEnabled = new JCheckBox(com.syratec.cc.ui.i18n.common.Strings.TEXT_ENABLED);
        // Mirrors the box into the model on each state change, including the change made by
        // setSelected in update().
        chbEnabled.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setEnabled(chbEnabled.isSelected());
            }
        });
        panel.add(chbEnabled, c);
        c.gridwidth = 1;

        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_USER_NAME)), c);

        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        userNameField = new LimitedTextField(panel);
        // Each edit copies the whole field text into the model. setText in update() fires this
        // listener too, so the loaded value ends up written back into the model.
        userNameField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setUserName(userNameField.getText());
            }
        });
        panel.add(userNameField, c);

        c.gridwidth = 1;
        // Labels get weightx 0 and fields weightx 1, so extra width goes to the fields.
        c.weightx = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_PASSWORD), c);

        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        passwordField = new JPasswordField();
        // getPassword gives a char array, which is turned into a String for the model; a null
        // array becomes a null password.
        passwordField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                char[] chars = passwordField.getPassword();
                getModel().setPassword(chars != null ? new String(chars) : null);
            }
        });
        panel.add(passwordField, c);

        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CONFIRM_PWD)), c);

        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        confirmPasswordField = new JPasswordField();
        // Kept apart from the password in the model so save() can compare the two.
        confirmPasswordField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                char[] chars = confirmPasswordField.getPassword();
                getModel().setConfirmPassword(chars != null ? new String(chars) : null);
            }
        });
        panel.add(confirmPasswordField, c);
        
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SF_CONSUMER_KEY)), c);

        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        consumerKeyField = new LimitedTextField(panel);
        consumerKeyField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setConsumerKey(consumerKeyField.getText());
            }
        });
        panel.add(consumerKeyField, c);
        
        
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SF_CONSUMER_SECRET)), c);

        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        consumerSecretField = new LimitedTextField(panel);
        consumerSecretField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setConsumerSecret(consumerSecretField.getText());
            }
        });
        panel.add(consumerSecretField, c);
        
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SF_SECURITY_TOKEN)), c);
        
        c.gridwidth = 0;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        // No handler in getHandlers refers to this field, because the model never rejects the
        // security token.
        securityTokenField = new LimitedTextField(panel);
        securityTokenField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setSecurityToken(securityTokenField.getText());
            }
        });
        panel.add(securityTokenField, c);
    }

    /**
     * TRAILING alignment with no horizontal gap puts the Save button flush against the panel's
     * trailing edge.
     */
    private JPanel createButtonPanel() {
        FlowLayout layout = new FlowLayout(FlowLayout.TRAILING);
        layout.setHgap(0);
        JPanel panel = new JPanel(layout);

        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        // Save only runs the model's validation and store; the fields are not reloaded afterwards.
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        panel.add(button);

        return panel;
    }

    /**
     * Copies the model into the controls. Both password fields receive the stored password, so an
     * unchanged form passes the match check in save().
     */
    @Override
    protected void update() {
        userNameField.setText(getModel().getUserName());
        passwordField.setText(getModel().getPassword());
        confirmPasswordField.setText(getModel().getPassword());
        securityTokenField.setText(getModel().getSecurityToken());
        consumerKeyField.setText(getModel().getConsumerKey());
        consumerSecretField.setText(getModel().getConsumerSecret());
        chbEnabled.setSelected(getModel().isEnabled());
    }

    /**
     * On a ModelException, the handler for that field runs first, then the message is shown as a
     * warning over this tab. Nothing is stored in that case, because the model throws before it
     * calls the callback.
     */
    private void save() {
        try {
            getModel().save();
        } catch (ModelException e) {
            handle(e);
            Five9OptionPane.showWarningDialog(getPanel(), e.getMessage());
        }
    }

    /**
     * Runs only the first handler whose doesHandle accepts the exception, then stops. With no
     * match, or a null array, nothing happens here and only the dialog in save() reports the
     * error. Being final, this dispatch cannot be changed by subclasses.
     */
    @Override
    protected final void handle(ModelException e) {
        LOG.entering("handle", e);
        ExceptionHandler[] handlers = getHandlers();
        if (handlers != null) {
            for (ExceptionHandler handler : handlers) {
                if (handler.doesHandle(e)) {
                    handler.handle(e);
                    return;
                }
            }
        }
    }

    /**
     * Builds a fresh array on every call, binding each model exception type to the field it
     * concerns. An empty password and a mismatch both point at the password field. handle() tries
     * the handlers in array order.
     */
    @Override
    public ExceptionHandler[] getHandlers() {
        SimpleExceptionHandler weHandler = new SimpleExceptionHandler(SalesforceTabModel.EmptyUserNameException.class, userNameField);
        SimpleExceptionHandler weHandler2 = new SimpleExceptionHandler(SalesforceTabModel.EmptyPasswordException.class, passwordField);
        SimpleExceptionHandler weHandler3 =
                new SimpleExceptionHandler(SalesforceTabModel.PasswordsDoNotMatchException.class, passwordField);
        SimpleExceptionHandler weHandler4 =
        		new SimpleExceptionHandler(SalesforceTabModel.EmptyConsumerKeyException.class, consumerKeyField);
        SimpleExceptionHandler weHandler5 =
        		new SimpleExceptionHandler(SalesforceTabModel.EmptyConsumerSecretException.class, consumerSecretField);
        ExceptionHandler[] handlers = {weHandler, weHandler2, weHandler3, weHandler4, weHandler5};
        return handlers;
    }
}
