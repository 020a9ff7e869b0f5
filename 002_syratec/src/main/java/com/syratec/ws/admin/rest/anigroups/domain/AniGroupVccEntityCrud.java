/*
 * Performs create, read, list, update and delete of ANI groups through a remote admin session, and
 * resolves group ids to names. Create and update first run AniGroupDomainValidator with a
 * duplicate-name predicate built by isDuplicateName and stop on its errors; only then do they call
 * the session. Each checked exception the session throws is turned into an unchecked error, either
 * through the VccContext or through the validator. Delete reads the group first, so a missing id
 * becomes a not-found error and the removed value can be returned. The only state held is the
 * validator, supplied once through the constructor.
 */
package com.syratec.ws.admin.rest.anigroups.domain;

import com.syratec.cc.interfaces.ANIGroupDoesntExistException;
import com.syratec.cc.interfaces.ANIGroupExistException;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CantCreateANIGroupException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIGroupException;
import com.syratec.cc.interfaces.InvalidAreaCodeException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.TooManyAniGroupsException;
import com.syratec.cc.interfaces.TooManyAnisInAGroupException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.RemovingAniGroupIsInCustomerSettingsException;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.annotations.VisibleForTesting;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Predicate;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

public class AniGroupVccEntityCrud implements
        ContextualVccEntityCrud<ANIGroupValue, Long>,
        VccEntityManyIdsToNameFunc<Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Marked transient, so it is left out when this object goes through Java serialization; the
     * non-null check in the constructor is what ensures it is set at construction.
     */
    private final transient AniGroupDomainValidator aniGroupDomainValidator;

    @Inject
    @Builder
    public AniGroupVccEntityCrud(@NonNull final AniGroupDomainValidator aniGroupDomainValidator) {
        this.aniGroupDomainValidator = aniGroupDomainValidator;
    }

    @Override
    public ANIGroupValue makeCopyOf(final ANIGroupValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(final ANIGroupValue newItem,
                                 final CCExtendedAdminSession adminSession,
                                 final VccContext context) {
        // The duplicate check is passed as a predicate rather than as a result, so the validator
        // decides whether and when to query the session's groups; validation errors stop the call
        // before the session is touched.
        aniGroupDomainValidator.validateForCreate(
                newItem,
                isDuplicateName(adminSession, context),
                context
        ).throwIfErrorsDetected();
        try {
            return adminSession.createANIGroup(newItem);
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        } catch (final ANIGroupExistException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final CantCreateANIGroupException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final InvalidANIException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final InvalidANIGroupException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final TooManyAniGroupsException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final TooManyAnisInAGroupException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        } catch (final InvalidAreaCodeException e) {
            throw aniGroupDomainValidator.propagateErrorFor(newItem, e, context);
        }
    }

    @Override
    public ANIGroupValue read(final Long objectId,
                              final CCExtendedAdminSession adminSession,
                              final VccContext context) {
        try {
            // A null from getAniGroup for an unknown id is turned by Optional into the context's
            // not-found error, so callers never receive null.
            return Optional.ofNullable(adminSession.getAniGroup(objectId))
                           .orElseThrow(() -> context.notFound());
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public Collection<ANIGroupValue> readAll(final CCExtendedAdminSession adminSession,
                                                         final VccContext context) {
        try {
            return adminSession.getANIGroups();
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(final ANIGroupValue original,
                       final ANIGroupValue candidate,
                       final CCExtendedAdminSession adminSession,
                       final VccContext context) {
        // Only the candidate is validated and written, using the same duplicate-name predicate
        // that create uses.
        aniGroupDomainValidator.validateForUpdate(
                candidate,
                isDuplicateName(adminSession, context),
                context
        ).throwIfErrorsDetected();

        try {
            adminSession.setANIGroup(candidate);
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        } catch (final InvalidANIException e) {
            throw aniGroupDomainValidator.propagateErrorFor(candidate, e, context);
        } catch (final InvalidANIGroupException e) {
            throw aniGroupDomainValidator.propagateErrorFor(candidate, e, context);
        } catch (final TooManyAnisInAGroupException e) {
            throw aniGroupDomainValidator.propagateErrorFor(candidate, e, context);
        } catch (final InvalidAreaCodeException e) {
            throw aniGroupDomainValidator.propagateErrorFor(candidate, e, context);
        } catch (final ANIGroupDoesntExistException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public ANIGroupValue delete(final Long objectId,
                                final CCExtendedAdminSession adminSession,
                                final VccContext context) {
        // Reading first makes an unknown id fail with not-found before any removal is attempted,
        // and keeps the group's value so it can be returned after removal.
        final ANIGroupValue aniGroupToDelete = read(objectId, adminSession, context);
        try {
            adminSession.removeANIGroup(objectId);
            return aniGroupToDelete;
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        } catch (final RemovingObjectIsInUseException e) {
            throw context.objectInUse(e);
        } catch (final RemovingAniGroupIsInCustomerSettingsException e) {
            throw context.validationError(DomainError.objectUsedByDomainSettings(e));
        }
    }

    /**
     * Package-private for tests. The returned predicate captures the session and context. Each
     * time it is tested, it hands the candidate and CCAdminSession::getANIGroups to VccHelperFunc,
     * so the candidate's name is compared against the groups the session returns.
     */
    @VisibleForTesting
    Predicate<ANIGroupValue> isDuplicateName(final CCExtendedAdminSession adminSession,
                                             final VccContext context) {
        return candidateGroup ->
                VccHelperFunc.isDuplicateNameLinear(
                        candidateGroup,
                        CCAdminSession::getANIGroups,
                        adminSession,
                        context
                );
    }

    @Override
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(final Collection<Long> requestedIds,
                                                                    final CCExtendedAdminSession adminSession,
                                                                    final VccContext context) {
        // Builds the id-to-name function from the requested ids and the session's group list,
        // obtained through CCAdminSession::getANIGroups.
        return VccHelperFunc.getIdToNameFuncForManyLinear(
                requestedIds,
                CCAdminSession::getANIGroups,
                adminSession,
                context
        );
    }

}
