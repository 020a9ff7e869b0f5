/*
 * Holds the editable Salesforce settings for the tab. At construction, load() reads them through
 * the callback and decrypts each secret. save() validates the current values, encrypts the secrets
 * and hands a new settings object back through the callback. The controller's field listeners call
 * the setters as the user types, so save() sees what is on screen. Each validation failure has its
 * own nested exception type, which lets the controller tie it to a field.
 */
package com.syratec.cc.ui.admin.config.salesforce;

import com.syratec.cc.interfaces.SalesforceSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.MessageConstants;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.Logger;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class SalesforceTabModel extends AbstractDialogModel {
    private static final Logger LOG = new Logger(SalesforceTabModel.class);
    /**
     * Source of the stored settings and destination of saved ones; used by load() and save().
     */
    private final SalesforceTabCallback callback;
    public boolean enabled;
    public String userName;
    public String password;
    /**
     * Written by load() and setConfirmPassword and read only by save() for the match check, so it
     * has no getter.
     */
    public String confirmPassword;
    public String securityToken;
    public String consumerKey;
    public String consumerSecret;

    /**
     * Loads at once; getSettings() must return non-null settings, because load() reads their
     * fields directly.
     */
    SalesforceTabModel(SalesforceTabCallback callback) {
        this.callback = callback;

        load();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
    
    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }
    
    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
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
     * Checks run in a fixed order and the first failure is thrown, so each attempt reports only
     * one problem. For example, a blank user name together with a blank secret gives only
     * EmptyUserNameException. The security token is not checked.
     */
    @Override
    public void save() throws EmptyUserNameException, EmptyPasswordException, PasswordsDoNotMatchException, EmptyConsumerSecretException, EmptyConsumerKeyException {
        if (StringUtils.isBlank(userName)) {
            throw new EmptyUserNameException();
        }
        if (StringUtils.isBlank(consumerSecret)) {
            throw new EmptyConsumerSecretException();
        }
        if (StringUtils.isBlank(consumerKey)) {
            throw new EmptyConsumerKeyException();
        }
        // Unlike the other fields, the password uses isEmpty, so a password of spaces such as "  "
        // is accepted while a user name of spaces is rejected.
        if (StringUtils.isEmpty(password)) {
            throw new EmptyPasswordException();
        }

        // StringUtils.equals accepts nulls. The password is already non-empty here, so a null
        // confirmation counts as a mismatch.
        if (!StringUtils.equals(password, confirmPassword)) {
            throw new PasswordsDoNotMatchException();
        }

        // The user name and enabled flag are stored as they are; the four secrets go through
        // encryptAES, matching the decryptAES calls in load().
        SalesforceSettings settings = new SalesforceSettings(enabled, userName, EncryptingUtils.encryptAES(password), EncryptingUtils.encryptAES(securityToken), EncryptingUtils.encryptAES(consumerKey), EncryptingUtils.encryptAES(consumerSecret));
        LOG.debug("saving: " + settings);

        callback.saveSettings(settings);
    }

    private void load() {
        SalesforceSettings settings = callback.getSettings();
        LOG.debug("loading: " + settings);

        userName = settings.userName;
        // The confirmation starts equal to the stored password, so saving without retyping passes
        // the match check.
        password = confirmPassword = EncryptingUtils.decryptAES(settings.password);
        securityToken = EncryptingUtils.decryptAES(settings.securityToken);
        consumerKey = EncryptingUtils.decryptAES(settings.consumerKey);
        consumerSecret = EncryptingUtils.decryptAES(settings.consumerSecret);
        enabled = settings.enabled;
    }

    /**
     * Inner (non-static) classes, so each instance belongs to the model that threw it.
     */
    class PasswordsDoNotMatchException extends ModelException {

        private PasswordsDoNotMatchException() {
            super(MessageConstants.MSG_PASSWORDS_DID_NOT_MATCH);
        }
    }

    /**
     * All empty-field exceptions share one message; only their type tells the controller which
     * field to flag.
     */
    abstract class BaseEmptyCredentialsException extends ModelException {

        private BaseEmptyCredentialsException() {
            super(Messages.ERR_SALESFORCE_CREDENTIALS_EMPTY);
        }
    }

    class EmptyUserNameException extends BaseEmptyCredentialsException {
    }

    class EmptyPasswordException extends BaseEmptyCredentialsException {

    }
    
    class EmptyConsumerKeyException extends BaseEmptyCredentialsException {

    }
    
    class EmptyConsumerSecretException extends BaseEmptyCredentialsException {

    }
}
