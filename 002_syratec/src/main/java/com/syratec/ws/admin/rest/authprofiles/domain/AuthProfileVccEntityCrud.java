/*
 * Adapts auth profile create, read, update, delete and test operations to calls on the admin
 * session. Create and update run the domain validator first and stop on any violation before the
 * session is called. Checked exceptions from the session are then mapped onto context errors such
 * as server, not found or validation, which the methods throw.
 */
package com.syratec.ws.admin.rest.authprofiles.domain;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileDoesNotExistException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.io.IOException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class AuthProfileVccEntityCrud implements ContextualVccEntityCrud<AuthProfileValue, Long> {
    private static final Logger log = LoggerFactory.getLogger(AuthProfileVccEntityCrud.class);
    private static final long serialVersionUID = -6677983601006348264L;
    private static final ObjectType OBJECT_TYPE = ObjectType.AUTH_PROFILE;

    private final transient AuthProfileDomainValidator validator;

    @Inject
    @Builder(builderClassName = "AuthProfileVccEntityCrudBuilder")
    public AuthProfileVccEntityCrud(@NonNull AuthProfileDomainValidator validator) {
        this.validator = validator;
    }

    @Override
    public AuthProfileValue makeCopyOf(AuthProfileValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(AuthProfileValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // The candidate is checked before any remote call, so an invalid item never reaches the
        // session.
        validator.validateForCreate(newItem, context).throwIfErrorsDetected();
        try {
            final long id = adminSession.createAuthProfile(newItem);
            return new NamedIdValue(id, newItem.getName());
        } catch (RemoteException | ServerUnavailableException ex) {
            throw context.serverError(ex);
        } catch (final AuthProfileValidationException ex) {
            // The session may reject the profile itself, and this is reported in the same
            // validation shape as the local checks.
            throw validator.toDomain(ex, context);
        }
    }

    @Override
    public AuthProfileValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // The cast relies on the helper returning the object stored under the auth profile type
        // for this id.
        return (AuthProfileValue) VccHelperFunc.readById(objectId, OBJECT_TYPE, adminSession, context);
    }

    @Override
    public Collection<AuthProfileValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getAuthProfiles();
        } catch (RemoteException | ServerUnavailableException ex) {
            // Remote failures here map to remoteError, while create, update and delete map the
            // same exceptions to serverError.
            throw context.remoteError(ex);
        }
    }

    @Override
    public void update(AuthProfileValue original, AuthProfileValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        validator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();
        try {
            adminSession.updateAuthProfile(candidate);
        } catch (RemoteException | ServerUnavailableException ex) {
            throw context.serverError(ex);
        } catch (final AuthProfileValidationException ex) {
            throw validator.toDomain(ex, context);
        } catch (final AuthProfileDoesNotExistException ex) {
            // An update of a profile that the session no longer has is reported as not found.
            throw context.notFound(ex);
        }
    }

    @Override
    public AuthProfileValue delete(Long id, CCExtendedAdminSession adminSession, VccContext context) {
        // Reading before removing lets the deleted value be returned; this read sits outside the
        // try, so its failures are not mapped by the handlers below.
        final AuthProfileValue profileToDelete = read(id, adminSession, context);
        try {
            adminSession.removeAuthProfile(id);
            return profileToDelete;
        } catch (RemoteException | ServerUnavailableException ex) {
            throw context.serverError(ex);
        } catch (final AuthProfileValidationException ex) {
            throw validator.toDomain(ex, context);
        } catch (final AuthProfileDoesNotExistException ex) {
            throw context.notFound(ex);
        }
    }

    /**
     * Asks the session for the auth header the profile produces and returns it, waiting up to the
     * request's timeout, which is 30000 ms unless set.
     */
    public String test(AuthProfileTestAction domainRequest, CCExtendedAdminSession adminSession, VccContext context) {
        final Long authProfileId = domainRequest.getAuthProfileId();
        try {
            return adminSession.getAuthHeader(authProfileId, domainRequest.getWaitTimeoutMillis());
        } catch (final ObjectDoesNotExistException ex) {
            throw context.notFound(ex);
        } catch (final ServerUnavailableException ex) {
            throw context.serviceUnavailable(ex);
        } catch (final HttpResponseException ex) {
            // HTTP, security and I/O failures during the test are reported as validation errors
            // that carry the original request and cause, not as server errors.
            throw context.validationError(new AuthProfileDomainError.TestHttpResponseException(domainRequest, ex));
        } catch (final GeneralSecurityException ex) {
            throw context.validationError(new AuthProfileDomainError.TestSecurityException(domainRequest, ex));
        } catch (final IOException ex) {
            throw context.validationError(new AuthProfileDomainError.TestIOException(domainRequest, ex));
        }
    }
}
