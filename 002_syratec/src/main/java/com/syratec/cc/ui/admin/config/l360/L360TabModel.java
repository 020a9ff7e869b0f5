/*
 * Holds the L360 tab's editable state, reads it from the callback when constructed and writes it
 * back through the callback on save. The checkbox setters notify listeners when their value
 * changes, while the credential setters only store text. save() checks the credentials only when a
 * screen-pop option is on, then encrypts the password and passes a new L360Settings to the
 * callback; load() does the reverse and decrypts the stored password.
 */
package com.syratec.cc.ui.admin.config.l360;

import com.syratec.cc.interfaces.L360Settings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.MessageConstants;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.Logger;

import org.apache.commons.lang.StringUtils;

public class L360TabModel extends AbstractDialogModel {

    private static final Logger LOG = new Logger(L360TabModel.class);

    private final L360TabCallback callback;

    /**
     * These fields are public as well as exposed through accessors; writing them directly skips
     * the change notification that the boolean setters give.
     */
    public boolean assignOnScreenPop;
    public boolean reassignOnScreenPop;
    public String userName;
    public String password;
    public String confirmPassword;

    L360TabModel(L360TabCallback callback) {
        this.callback = callback;
        load();
    }

    public boolean getAssignOnScreenPop() {
        return assignOnScreenPop;
    }

    public void setAssignOnScreenPop(boolean assignOnScreenPop) {
        // Listeners are notified only on a real change, so loading the same value into the
        // checkbox changes nothing.
        if (this.assignOnScreenPop != assignOnScreenPop) {
            this.assignOnScreenPop = assignOnScreenPop;
            notifyListeners();
        }
    }

    public boolean getReassignOnScreenPop() {
        return reassignOnScreenPop;
    }

    public void setReassignOnScreenPop(boolean reassignOnScreenPop) {
        if (this.reassignOnScreenPop != reassignOnScreenPop) {
            this.reassignOnScreenPop = reassignOnScreenPop;
            notifyListeners();
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * Either screen-pop option makes the credentials required and editable; with both options off,
     * save() skips validation.
     */
    public boolean areCredentialsEnabled() {
        return assignOnScreenPop || reassignOnScreenPop;
    }

    @Override public void save() throws
            EmptyUserNameException,
            EmptyPasswordException,
            PasswordsDoNotMatchException {
        // validate input
        if (areCredentialsEnabled()) {
            // The user name is checked with isBlank, so a whitespace-only value such as "  "
            // fails. The password is checked with isEmpty, so " " passes.
            if (StringUtils.isBlank(userName))
                throw new EmptyUserNameException();
            if (StringUtils.isEmpty(password))
                throw new EmptyPasswordException();
            if (!StringUtils.equals(password, confirmPassword))
                throw new PasswordsDoNotMatchException();
        }
        // save data
        L360Settings settings = new L360Settings(userName, EncryptingUtils.encryptAES(password),
                assignOnScreenPop, reassignOnScreenPop);
        LOG.debug("saving: " + settings);
        // The settings are built and saved even when the credentials are disabled and were not
        // validated.
        callback.saveSettings(settings);
    }

    private void load() {
        L360Settings settings = callback.getSettings();
        LOG.debug("loading: " + settings);
        userName = settings.userName;
        // The password and the confirmation both get the decrypted value, so an untouched form
        // passes the match check in save().
        password = confirmPassword = EncryptingUtils.decryptAES(settings.password);
        assignOnScreenPop = settings.assignOnScreenPop;
        reassignOnScreenPop = settings.reassignOnScreenPop;
    }

    /**
     * These exception classes are inner classes, not static ones, so each is created through a
     * model instance. The two empty-credential exceptions share one message, and the controller
     * tells them apart only by class.
     */
    abstract class BaseEmptyCredentialsException extends ModelException {
        private BaseEmptyCredentialsException() {
            super(Messages.ERR_L360_CREDENTIALS_EMPTY);
        }
    }

    class EmptyUserNameException extends BaseEmptyCredentialsException {}

    class EmptyPasswordException extends BaseEmptyCredentialsException {}

    class PasswordsDoNotMatchException extends ModelException {
        private PasswordsDoNotMatchException() {
            super(MessageConstants.MSG_PASSWORDS_DID_NOT_MATCH);
        }
    }

}
