package com.syratec.inf.provider;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PwdExpairedException;

import java.util.HashMap;
import java.util.Map;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Opens sessions for a role on the session provider that serves the role.
 */
public final class ProviderSessionUtils {

    /** Login property: the role that the user must hold for the session. */
    public static final String PROP_ALLOWED_ROLE = "allowedRole";

    /**
     * Only these two roles have a provider. Any other role, or null, fails with
     * NameNotFoundException before any lookup is made.
     */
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
        // The caller's map is copied and left unchanged. The role set here overrides any
        // allowedRole already in props.
        Map<String, Object> login = new HashMap<>(props);
        login.put(PROP_ALLOWED_ROLE, allowedRole);
        try {
            // No checkOnly flag is added here, so a session is opened unless props itself carries
            // one.
            return (CCUserSession) AppBaseProviderClient.openSession(name, login).getSession();
        } catch (NameNotFoundException e) {
            throw e;
        } catch (NamingException e) {
            throw AppBaseProviderClient.unavailable(name, e);
        }
    }
}
