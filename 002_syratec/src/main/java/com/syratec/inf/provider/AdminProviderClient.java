/*
 * Client for the admin session provider. One method returns a CCAdminSession wrapped in a logged
 * proxy. The other only runs the session lookup to check credentials.
 */
package com.syratec.inf.provider;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.util.LoggedProxyFactory;

import org.apache.log4j.Level;

public class AdminProviderClient extends AppBaseProviderClient<CCAdminSession> {
    @Override
    public CCAdminSession getCCUserSession() throws InvalidAccountException, DuplicateLoginException, PwdExpairedException, UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        // Looked up under the fixed path /AdminSessionProvider; callers receive the proxy that
        // LoggedProxyFactory builds for the CCAdminSession interface at Level.INFO, not the raw
        // session.
        CCAdminSession session = getAppSession("/AdminSessionProvider");
        return LoggedProxyFactory.createLoggedProxy(session, CCAdminSession.class, Level.INFO);
    }

    public void validateCredentials() throws InvalidAccountException, PwdExpairedException, UserLockedOutException, ServerUnavailableException, InvalidVersionException, DuplicateLoginException {
        // The returned session is discarded, so success means no exception was thrown; a failed
        // check surfaces as one of the declared exceptions.
        getAppSession("/AdminSessionProvider", false);
    }
}
