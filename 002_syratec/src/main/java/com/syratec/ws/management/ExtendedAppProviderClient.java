/*
 * Opens a provider user session of type T that is restricted to one role. The constructor fixes
 * the username and role and sets the force flag. The app type and version are read from the
 * inherited props map. getCCUserSession stores this host's resolved address under clientIP and
 * then passes props and the role to ProviderSessionUtils. Host lookup and naming failures are
 * rethrown unchecked, while the session exceptions go to the caller.
 */
package com.syratec.ws.management;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.provider.AppBaseProviderClient;
import com.syratec.inf.provider.ProviderSessionUtils;
import com.syratec.util.UnexpectedException;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.naming.NameNotFoundException;

public abstract class ExtendedAppProviderClient<T extends CCUserSession> extends AppBaseProviderClient<T> {

    private final String allowedRole;

    public ExtendedAppProviderClient(String username, String allowedRole) {
        this.allowedRole = allowedRole;
        setForce(true);
        setUsername(username);
    }

    public String getAppType() {
        return (String) props.get("softwareName");
    }

    public String getAppVersion() {
        return (String) props.get("softwareVersion");
    }

    public T getCCUserSession() throws InvalidAccountException, DuplicateLoginException, PwdExpairedException, UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        try {
            props.put("clientIP", InetAddress.getByName(PropUtil.getThisHostName()));
            // The cast to T is unchecked, so a session of the wrong type fails with
            // ClassCastException only where the caller uses it as T.
            return (T) ProviderSessionUtils.getCCUserSession(props, allowedRole);
        } catch (UnknownHostException | NameNotFoundException e) {
            throw UnexpectedException.makeRuntime(e);
        }
    }
}
