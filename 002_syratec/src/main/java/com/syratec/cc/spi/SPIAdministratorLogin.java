/*
 * Login dialog for the admin application. When MFA is not applicable, OK and Cancel behave as in
 * LoginDialog. When it is applicable, the dialog shows only the username first. It then moves
 * either to a password step or to an MFA exchange whose access token is carried into the login
 * data. The state field records the current step, and ok and cancel switch on it.
 */
package com.syratec.cc.spi;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.LoginDialog;
import com.syratec.cc.ui.admin.AdministratorVersionData;
import com.syratec.cc.ui.login.LoginData;
import com.syratec.cc.ui.mfa.MFA;
import com.syratec.cc.ui.mfa.MfaException;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.SecureValue;
import com.syratec.ui.UIUtils;

import java.awt.Image;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * Administrator Login Dialog.
 */
public class SPIAdministratorLogin extends LoginDialog {

    /**
     * Created in init. Both ok and cancel dereference it, so init must run before either is
     * called.
     */
    private transient MFA mfa;
    /**
     * Set only when MFA is applicable. Otherwise it stays null and is never read.
     */
    private State state;
    /**
     * Filled only after a successful MFA invoke. It is set back to null when the invoke returns
     * false.
     */
    private String accessToken;

    private enum State {
        USERNAME,
        PASSWORD,
        MFA
    }

    public String getLoginTitle() {
        return MessageFormat.format(UIConstants.TITLE_LOGIN, AdministratorVersionData.DOMAIN_ADMINISTRATOR_TITLE);
    }

    public String getShortLoginTitle() {
        return MessageFormat.format(UIConstants.TITLE_LOGIN, AdministratorVersionData.SHORT_DOMAIN_ADMINISTRATOR_TITLE);
    }

    protected Image getFrameImage() {
        return CCImageCache.getSingleton().getImage("resources/images/hook_logo.gif");
    }

    /**
     * @return <code>false</code>
     * @see com.syratec.cc.ui.LoginDialog#allowCalling()
     */
    protected boolean allowCalling() {
        return false;
    }

    @Override
    protected JPanel createLoginOptions() {
        JPanel loginOptions = super.createLoginOptions();

        // In this dialog the station field and every station-type button are disabled, so they
        // cannot be edited.
        this.stationField.setEnabled(false);
        this.stationField.setEditable(false);
        for (Enumeration<AbstractButton> e = this.stationTypeGroup.getElements(); e.hasMoreElements();) {
            AbstractButton button = e.nextElement();
            button.setEnabled(false);
        }
        return loginOptions;
    }

    public LoginData createLoginData() {
        return LoginData.createManualLoginData(this.usernameField.getText(), SecureValue.create(true, new String(this.passwordField.getPassword())), SecureValue.create(true, this.accessToken));
    }

    @Override
    protected void init() {
        super.init();

        // The MFA helper is configured from a system property. Whether MFA applies is decided once
        // here, and ok and cancel re-check it on every call.
        this.mfa = new MFA(System.getProperty("five9.phoenix.webfinger"));
        if (this.mfa.isApplicable()) {
            state = State.USERNAME;

            setPasswordUIVisible(false);
            defaultButton.setText("Next");
        }
    }

    @Override
    public void ok() {
        if (!this.mfa.isApplicable()) {
            super.ok();
        } else {
            switch (state) {
                case USERNAME:
                    if (this.mfa.isVccIdp(this.usernameField.getText())) {
                        state = State.PASSWORD;

                        setUsernameUIVisible(false);
                        setPasswordUIVisible(true);
                        defaultButton.setText("Verify");
                        cancelButton.setText("Back");

                        passwordField.requestFocus();
                    } else {
                        // State is set to MFA before invoking, and stays there after success. A
                        // later ok or cancel then falls to the default branch and does nothing.
                        state = State.MFA;

                        try {
                            String userName = this.usernameField.getText();

                            if (this.mfa.invoke(userName)) {
                                this.accessToken = this.mfa.getAccessToken(userName);
                                super.ok();
                            } else {
                                // A failed MFA invoke drops the token, resets the helper and
                                // returns to the username step so the user can try again.
                                this.accessToken = null;
                                this.mfa.reset();
                                state = State.USERNAME;
                            }
                        } catch (MfaException e) {
                            UIUtils.displayError(this.getParent(), com.syratec.constants.client.UIConstants.UI_USER_AUTHENTICATION, e.getMessage(), true, true, true);
                            // After an MFA error is shown, the dialog goes back to the username
                            // step.
                            state = State.USERNAME;
                        }
                    }
                    break;
                case PASSWORD:
                    super.ok();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void cancel() {
        if (!this.mfa.isApplicable()) {
            super.cancel();
        } else {
            switch (state) {
                case USERNAME:
                    super.cancel();
                    break;
                // Back from the password step: the dialog restores the username view and the
                // button labels, and resets MFA so the next Next starts over.
                case PASSWORD:
                    setUsernameUIVisible(true);
                    setPasswordUIVisible(false);
                    defaultButton.setText("Next");
                    cancelButton.setText("Cancel");
                    this.mfa.reset();
                    state = State.USERNAME;
                    break;
                default:
                    break;
            }
        }
    }

    void setUsernameUIVisible(boolean visible) {
        this.usernameField.setVisible(visible);
        this.usernameLabel.setVisible(visible);
    }

    void setPasswordUIVisible(boolean visible) {
        this.passwordField.setVisible(visible);
        this.passwordLabel.setVisible(visible);
        // The reset-password label is shown and hidden together with the password field.
        this.resetPasswordLabel.setVisible(visible);
    }
}
