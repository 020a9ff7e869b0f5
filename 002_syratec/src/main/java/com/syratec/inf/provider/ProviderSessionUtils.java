package com.syratec.inf.provider;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PwdExpairedException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Finds the server's session providers by name and opens sessions on them. The names are looked
 * up in the naming service that the standard JNDI settings (java.naming.factory.initial,
 * java.naming.provider.url) point at.
 */
public final class ProviderSessionUtils {

    /** Login property: the role that the user must hold for the session. */
    public static final String PROP_ALLOWED_ROLE = "allowedRole";

    private static final Map<String, String> PROVIDER_BY_ROLE = new HashMap<>();

    static {
        PROVIDER_BY_ROLE.put("DomainAdmin", "/AdminSessionProvider");
        PROVIDER_BY_ROLE.put("DomainSupervisor", "/SupervisorSessionProvider");
    }

    private ProviderSessionUtils() {
    }

    /**
     * Opens a session for a user that must hold the given role, on the provider that serves that
     * role.
     *
     * @throws NameNotFoundException when no provider is bound for the role
     */
    public static CCUserSession getCCUserSession(Map<String, Object> props, String allowedRole) throws NameNotFoundException,
            InvalidAccountException, DuplicateLoginException, PwdExpairedException, UserLockedOutException, InvalidVersionException,
            ServerUnavailableException {
        String name = PROVIDER_BY_ROLE.get(allowedRole);
        if (name == null) {
            throw new NameNotFoundException("no session provider for role " + allowedRole);
        }
        Map<String, Object> login = new HashMap<>(props);
        login.put(PROP_ALLOWED_ROLE, allowedRole);
        try {
            return (CCUserSession) openSession(name, login).getSession();
        } catch (NameNotFoundException e) {
            throw e;
        } catch (NamingException e) {
            throw unavailable(name, e);
        }
    }

    /**
     * Looks the provider up by name and opens a session on it with the given login.
     */
    static SessionTicket openSession(String providerName, Map<String, Object> props) throws NamingException, InvalidAccountException,
            DuplicateLoginException, PwdExpairedException, UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        SessionProvider provider = lookupProvider(providerName);
        try {
            return provider.openSession(props);
        } catch (RemoteException e) {
            throw new ServerUnavailableException(providerName, 0, e);
        }
    }

    static SessionProvider lookupProvider(String providerName) throws NamingException {
        InitialContext context = new InitialContext();
        try {
            // Names are relative to the initial context, so a leading slash is dropped.
            String name = providerName.startsWith("/") ? providerName.substring(1) : providerName;
            Object provider = context.lookup(name);
            if (!(provider instanceof SessionProvider)) {
                throw new NamingException(providerName + " is not a session provider: " + provider);
            }
            return (SessionProvider) provider;
        } finally {
            context.close();
        }
    }

    static ServerUnavailableException unavailable(String providerName, NamingException e) {
        return new ServerUnavailableException(providerName, 0, new RemoteException("cannot reach " + providerName, e));
    }
}
