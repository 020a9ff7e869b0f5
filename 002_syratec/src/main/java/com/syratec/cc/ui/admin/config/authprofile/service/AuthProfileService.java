/*
 * Declares the auth profile operations the admin UI uses: listing, saving the whole collection,
 * fetching an auth header for one profile with a wait time in milliseconds, and lookup by id.
 * AdminAuthProfileService calls the server directly, while CachedAuthProfileService serves reads
 * from a cache and delegates the rest to another instance.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ServerUnavailableException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

public interface AuthProfileService {

    Collection<AuthProfileValue> getAuthProfiles() throws ServerUnavailableException;

    void updateAuthProfiles(Collection<AuthProfileValue> authProfiles) throws AuthProfileValidationException, ObjectDoesNotExistException, ServerUnavailableException;

    String getAuthHeader(Long profileId, int waitTimeMillis) throws ObjectDoesNotExistException, ServerUnavailableException, IOException, GeneralSecurityException, HttpResponseException;

    AuthProfileValue getAuthProfileById(Long associatedAuthProfileId);
}
