package com.syratec.inf.provider;

import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.inf.interfaces.PwdExpairedException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Base of the clients that log a user in on one of the server's session providers. The login is
 * kept in {@link #props}; {@link #getAppSession(String)} finds the provider by name and opens the
 * session there. The names are looked up in the naming service that the standard JNDI settings
 * (java.naming.factory.initial, java.naming.provider.url) point at.
 *
 * @param <T> the session interface the client asks for
 */
public abstract class AppBaseProviderClient<T extends DomainUserSession> {

    /** The login sent to the provider, by property name. */
    protected final Map<String, Object> props = new HashMap<>();

    /**
     * Volatile, so a ticket stored by one thread's login is seen by other threads calling
     * getTicket.
     */
    private volatile SessionTicket ticket;

    /**
     * Opens the client's session.
     */
    public abstract T getCCUserSession() throws InvalidAccountException, DuplicateLoginException, PwdExpairedException, UserLockedOutException,
            InvalidVersionException, ServerUnavailableException;

    /**
     * Opens a session on the provider bound under the given name.
     */
    protected T getAppSession(String providerName) throws InvalidAccountException, DuplicateLoginException, PwdExpairedException,
            UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        return getAppSession(providerName, true);
    }

    /**
     * @param open false to have the provider check the login only: it then throws what the login
     *            would throw, opens no session and null is returned
     */
    @SuppressWarnings("unchecked")
    protected T getAppSession(String providerName, boolean open) throws InvalidAccountException, DuplicateLoginException, PwdExpairedException,
            UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        // The login is built on a copy, so the entries added below never reach props, and each
        // login starts from the caller's values alone.
        Map<String, Object> login = new HashMap<>(props);
        // A client address set by the caller wins. Otherwise this host's address is sent, or
        // loopback when the host name does not resolve.
        if (!login.containsKey("clientIP")) {
            login.put("clientIP", thisHost());
        }
        // Always set here, so any checkOnly value placed in props is overridden.
        login.put(SessionProvider.PROP_CHECK_ONLY, !open);
        try {
            SessionTicket result = openSession(providerName, login);
            // A check-only login leaves the stored ticket unchanged.
            if (!open) {
                return null;
            }
            ticket = result;
            return (T) result.getSession();
        } catch (NamingException e) {
            // A failed lookup is reported as the provider being unavailable, the same way as a
            // remote failure.
            throw unavailable(providerName, e);
        }
    }

    /** The last session opened through this client and its user; null before the first. */
    public SessionTicket getTicket() {
        return ticket;
    }

    public void setUsername(String username) {
        props.put("username", username);
    }

    public String getUsername() {
        return (String) props.get("username");
    }

    public void setPassword(SecureValue password) {
        props.put("password", password);
    }

    /** A token from an external identity provider, sent instead of or beside the password. */
    public void setAccessToken(SecureValue accessToken) {
        props.put("accessToken", accessToken);
    }

    /** Whether an existing session of the same user is closed in favour of the new one. */
    public void setForce(boolean force) {
        props.put("force", force);
    }

    public void setAppType(String appType) {
        props.put("softwareName", appType);
    }

    public void setAppVersion(String appVersion) {
        props.put("softwareVersion", appVersion);
    }

    public void setStation(String station) {
        props.put("station", station);
    }

    public void setStationType(String stationType) {
        props.put("stationType", stationType);
    }

    /** The id of a session that the new one takes over. */
    public void setOldSession(String oldSession) {
        props.put("oldSession", oldSession);
    }

    public void setAgentApplicationType(AgentApplicationType type) {
        props.put("agentApplicationType", type);
    }

    /**
     * Looks the provider up by name and opens a session on it with the given login.
     */
    static SessionTicket openSession(String providerName, Map<String, Object> props) throws NamingException, InvalidAccountException,
            DuplicateLoginException, PwdExpairedException, UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        // The provider is looked up afresh for every login. Nothing is cached between calls.
        SessionProvider provider = lookupProvider(providerName);
        try {
            return provider.openSession(props);
        } catch (RemoteException e) {
            // A remote failure is reported as the server being unavailable.
            throw new ServerUnavailableException(providerName, 0, e);
        }
    }

    private static SessionProvider lookupProvider(String providerName) throws NamingException {
        // A new context is made for each lookup and closed in finally, whether or not the lookup
        // succeeds.
        InitialContext context = new InitialContext();
        try {
            // Names are relative to the initial context, so a leading slash is dropped.
            String name = providerName.startsWith("/") ? providerName.substring(1) : providerName;
            Object provider = context.lookup(name);
            // A null binding is also rejected. The message names whatever object was found.
            if (!(provider instanceof SessionProvider)) {
                throw new NamingException(providerName + " is not a session provider: " + provider);
            }
            return (SessionProvider) provider;
        } finally {
            context.close();
        }
    }

    /**
     * The naming failure is wrapped in a RemoteException, so callers get the same shape as a
     * remote failure from openSession.
     */
    static ServerUnavailableException unavailable(String providerName, NamingException e) {
        return new ServerUnavailableException(providerName, 0, new RemoteException("cannot reach " + providerName, e));
    }

    private static InetAddress thisHost() {
        try {
            return InetAddress.getByName(PropUtil.getThisHostName());
        } catch (UnknownHostException e) {
            // Loopback still allows a login when the configured host name does not resolve.
            return InetAddress.getLoopbackAddress();
        }
    }
}
