/*
 * Talks to the server through CCAdministrator to read and save auth profiles and to fetch an auth
 * header for one profile. Each remote call turns a RemoteException into ServerUnavailableException
 * carrying the cause, and the other checked exceptions the interface declares pass through from
 * the administrator. getAuthProfileById builds on getAuthProfiles and searches the fetched list,
 * so each lookup makes a full server round trip.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.util.Logger;

import java.io.IOException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.Validate;

public class AdminAuthProfileService implements AuthProfileService {
    private static final Logger LOG = new Logger(AdminAuthProfileService.class);

    private final CCAdministrator admin;

    /**
     * Instances come only from create, which rejects a null administrator with
     * IllegalArgumentException.
     */
    private AdminAuthProfileService(CCAdministrator admin) {
        this.admin = admin;
    }

    public static AdminAuthProfileService create(CCAdministrator admin) {
        Validate.notNull(admin, "admin");

        return new AdminAuthProfileService(admin);
    }

    @Override
    public Collection<AuthProfileValue> getAuthProfiles() throws ServerUnavailableException {
        LOG.entering("getAuthProfiles");
        try {
            Collection<AuthProfileValue> authProfiles = admin.getAuthProfiles();
            // A null reply becomes an empty list; otherwise callers get a read-only view, so
            // adding or removing through it throws UnsupportedOperationException.
            return authProfiles != null ? Collections.unmodifiableCollection(authProfiles) : Collections.<AuthProfileValue>emptyList();
        } catch (RemoteException e) {
            throw new ServerUnavailableException("Failed to retrieve auth profiles from server", 2, e);
        }
    }

    @Override
    public void updateAuthProfiles(Collection<AuthProfileValue> authProfiles) throws AuthProfileValidationException, ObjectDoesNotExistException, ServerUnavailableException {
        LOG.entering("updateAuthProfiles");
        Validate.notNull(authProfiles, "authProfiles");

        try {
            admin.updateAuthProfiles(authProfiles);
        } catch (RemoteException e) {
            throw new ServerUnavailableException("Failed to update auth profiles", 2, e);
        }
    }

    @Override
    public String getAuthHeader(Long profileId, int waitTimeMillis) throws ObjectDoesNotExistException, ServerUnavailableException, IOException, GeneralSecurityException, HttpResponseException {
        LOG.entering("getAuthHeader", profileId, waitTimeMillis);
        Validate.notNull(profileId, "profileId");

        try {
            // waitTimeMillis is handed on to the administrator unchanged; only profileId is
            // checked here.
            return admin.getAuthHeader(profileId, waitTimeMillis);
        } catch (RemoteException e) {
            throw new ServerUnavailableException("Failed to retrieve auth profile header", 2, e);
        }
    }

    @Override
    public AuthProfileValue getAuthProfileById(final Long id) {
        // Null comes back in three cases: a null id, an unreachable server, and no profile with
        // that id, so callers cannot tell them apart.
        if (id == null) {
            return null;
        }
        Collection<AuthProfileValue> authProfiles;
        try {
            authProfiles = getAuthProfiles();
        } catch (ServerUnavailableException ignored) {
            return null;
        }
        return CollectionUtils.find(authProfiles, new Predicate<AuthProfileValue>() {
            @Override
            public boolean evaluate(AuthProfileValue object) {
                // Objects.equals compares the Long values, so an id of 5 matches a profile whose
                // id is a different Long instance of 5, and a profile with a null id never matches
                // a non-null id.
                return Objects.equals(object.getId(), id);
            }
        });
    }
}
