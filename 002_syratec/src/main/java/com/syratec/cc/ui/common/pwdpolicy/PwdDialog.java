/*
 * Shows a modal dialog that reads a new password twice for one user name and passes it on only
 * when it clears three checks in order: both entries match, PwdVerificator reports no broken
 * policy rule, and the callback does not blacklist it. Each failed check shows an error and leaves
 * the dialog open for another try. Success hands the value to Callback.passwordEntered and closes
 * the dialog, while Cancel closes it without calling the callback.
 */
package com.syratec.cc.ui.common.pwdpolicy;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdVerificator;
import com.syratec.ui.UIUtils;

/**
 * Asks for a new password twice and checks it against the password policy and the blacklist
 * before handing it to the callback.
 */
public final class PwdDialog extends JDialog {

    /** Receives the accepted password and checks passwords against the blacklist. */
    public interface Callback {
        /**
         * Called once, with the accepted password, just before the dialog closes.
         */
        void passwordEntered(SecureValue password);

        boolean isBlacklisted(SecureValue password);
    }

    private final String userName;
    private final PwdPolicy policy;
    private final Callback callback;
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JPasswordField confirmField = new JPasswordField(20);

    private PwdDialog(Window owner, String userName, PwdPolicy policy, PwdChangeCause cause, Callback callback) {
        // ADMIN picks the set-password title, and USER and EXPIRED both get the change-password
        // title. Application modality means that showing the dialog blocks until dispose is
        // called.
        super(owner, cause == PwdChangeCause.ADMIN ? Strings.TITLE_SET_PASSWORD : Strings.TITLE_CHANGE_PASSWORD,
                ModalityType.APPLICATION_MODAL);
        this.userName = userName;
        this.policy = policy;
        this.callback = callback;
        setContentPane(createContents());
        pack();
        setLocationRelativeTo(owner);
    }

    public static PwdDialog createPasswordDialog(Window owner, String userName, PwdPolicy policy, PwdChangeCause cause,
            Callback callback) {
        return new PwdDialog(owner, userName, policy, cause, callback);
    }

    private JPanel createContents() {
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        fields.add(new JLabel(Strings.TEXT_NEW_PASSWORD), c);
        // REMAINDER ends the grid row after the field, and the reset to 1 lets the next label
        // start a new row, which gives two label-field rows.
        c.gridwidth = GridBagConstraints.REMAINDER;
        fields.add(passwordField, c);
        c.gridwidth = 1;
        fields.add(new JLabel(Strings.TEXT_CONFIRM_PASSWORD), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        fields.add(confirmField, c);

        JButton ok = new JButton(Strings.TEXT_OK);
        ok.addActionListener(e -> accept());
        JButton cancel = new JButton(Strings.TEXT_CANCEL);
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(ok);
        buttons.add(cancel);
        // Making OK the default button lets Enter in either field run accept.
        getRootPane().setDefaultButton(ok);

        JPanel contents = new JPanel(new BorderLayout());
        contents.setBorder(new EmptyBorder(8, 8, 8, 8));
        contents.add(fields, BorderLayout.CENTER);
        contents.add(buttons, BorderLayout.SOUTH);
        return contents;
    }

    private void accept() {
        char[] password = passwordField.getPassword();
        char[] confirm = confirmField.getPassword();
        try {
            // Arrays.equals compares the length and each char, so "abc" against "abd" stops here.
            // Two empty entries count as equal and go on to the policy check.
            if (!Arrays.equals(password, confirm)) {
                UIUtils.showErrorMessage(this, Messages.WARN_PASSWORDS_DO_NOT_MATCH);
                return;
            }
            String text = new String(password);
            // A null policy is verified against a fresh PwdPolicy, but the message below still
            // receives null, which makes PwdTranslator show each rule's default value.
            Collection<PwdPolicyEntry> fails = PwdVerificator.verify(userName, text, policy == null ? new PwdPolicy() : policy);
            if (!fails.isEmpty()) {
                UIUtils.showErrorMessage(this, PwdTranslator.translate(fails, policy));
                return;
            }
            SecureValue value = SecureValue.create(true, text);
            // The blacklist is asked only after the policy passes, so the callback sees only
            // passwords that meet the policy.
            if (callback.isBlacklisted(value)) {
                UIUtils.showErrorMessage(this, Messages.WARN_PASSWORD_BLACKLISTED);
                return;
            }
            callback.passwordEntered(value);
            dispose();
        } finally {
            // Blanks both char arrays on every path, including the early returns and any
            // exception.
            Arrays.fill(password, '\0');
            Arrays.fill(confirm, '\0');
        }
    }
}
