package com.syratec.cc.ui.login;

import com.syratec.inf.SecureValue;

/**
 * What a login is made with: the user name, the password and, after an external sign-in, the
 * access token.
 */
public final class LoginData {

    /**
     * Kept apart from the credentials so that toReconnect can change the type alone and keep the
     * rest.
     */
    private final LoginType loginType;
    private final String userName;
    private final SecureValue password;
    private final SecureValue accessToken;

    private LoginData(LoginType loginType, String userName, SecureValue password, SecureValue accessToken) {
        this.loginType = loginType;
        this.userName = userName;
        this.password = password;
        this.accessToken = accessToken;
    }

    /** The data the user typed in the login dialog. */
    public static LoginData createManualLoginData(String userName, SecureValue password, SecureValue accessToken) {
        // The access token is passed through unchanged, so it may be null or empty when there was
        // no external sign-in.
        return new LoginData(LoginType.MANUAL, userName, password, accessToken);
    }

    /** The same credentials, for the client's own login after a lost connection. */
    public LoginData toReconnect() {
        // Returns a new instance and leaves this one as it is. The password and token objects are
        // shared with this instance.
        return new LoginData(LoginType.RECONNECT, userName, password, accessToken);
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getUserName() {
        return userName;
    }

    public SecureValue getPassword() {
        return password;
    }

    /** The token of an external sign-in; null or empty when there was none. */
    public SecureValue getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        // Only the type and the user name, never the password or the token.
        return loginType + " " + userName;
    }
}
