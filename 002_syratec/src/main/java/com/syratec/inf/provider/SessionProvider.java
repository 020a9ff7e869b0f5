package com.syratec.inf.provider;

import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PwdExpairedException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The server's session provider, bound in the naming service under a name such as
 * "/AdminSessionProvider". It checks a login and opens the session that the login asks for.
 */
public interface SessionProvider extends Remote {

    /**
     * @param props the login: user name, password, software name and version, client address,
     *            station, session type and the other values that {@link AppBaseProviderClient} sets
     * @return the opened session and the user it belongs to; with {@link #PROP_CHECK_ONLY} set, a
     *         ticket without a session
     */
    SessionTicket openSession(Map<String, Object> props) throws RemoteException, InvalidAccountException, DuplicateLoginException,
            PwdExpairedException, UserLockedOutException, InvalidVersionException;

    /** Login property: when true, the provider checks the login and opens no session. */
    String PROP_CHECK_ONLY = "checkOnly";
}
