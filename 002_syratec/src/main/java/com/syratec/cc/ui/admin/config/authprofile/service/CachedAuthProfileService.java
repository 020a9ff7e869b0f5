/*
 * Decorates another AuthProfileService so that profile reads come from an ObjectStorage cache
 * instead of the server, while saving profiles and fetching auth headers go to the delegate. The
 * class never writes to the cache itself, so reads reflect a save only once the storage holds the
 * new values.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.util.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.Validate;

public class CachedAuthProfileService implements AuthProfileService {
    private static final Logger LOG = new Logger(CachedAuthProfileService.class);

    private final AuthProfileService delegate;
    private final ObjectStorage<AuthProfileValue> authProfileCache;

    private CachedAuthProfileService(AuthProfileService delegate, ObjectStorage<AuthProfileValue> authProfileCache) {
        this.delegate = delegate;
        this.authProfileCache = authProfileCache;
    }

    public static CachedAuthProfileService createDecorator(AuthProfileService delegate, ObjectStorage<AuthProfileValue> authProfileCache) {
        // Both arguments are required; a null one fails with IllegalArgumentException before any
        // instance exists.
        LOG.entering("decorate");
        Validate.notNull(delegate, "delegate");
        Validate.notNull(authProfileCache, "authProfileCache");

        return new CachedAuthProfileService(delegate, authProfileCache);
    }

    @Override
    public Collection<AuthProfileValue> getAuthProfiles() throws ServerUnavailableException {
        LOG.entering("getAuthProfiles");

        // No server call is made, so the declared ServerUnavailableException is not thrown from
        // here; the returned view is read-only.
        return Collections.unmodifiableCollection(authProfileCache.getValues());
    }

    @Override
    public void updateAuthProfiles(Collection<AuthProfileValue> authProfiles) throws AuthProfileValidationException, ObjectDoesNotExistException, ServerUnavailableException {
        LOG.entering("updateAuthProfiles");
        delegate.updateAuthProfiles(authProfiles);
    }

    @Override
    public String getAuthHeader(Long profileId, int waitTimeMillis) throws ObjectDoesNotExistException, ServerUnavailableException, IOException, GeneralSecurityException, HttpResponseException {
        LOG.entering("getAuthHeader", profileId);

        // Header requests always go to the delegate and are not cached.
        return delegate.getAuthHeader(profileId, waitTimeMillis);
    }

    @Override
    public AuthProfileValue getAuthProfileById(Long id) {
        // Looks up in the cache, unlike AdminAuthProfileService, which fetches the full list from
        // the server on each call.
        return authProfileCache.findById(id);
    }
}
