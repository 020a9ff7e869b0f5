package com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
public class LocalPasswordRestrictionVccEntityCrud implements ContextualVccEntityCrud<BlacklistedPasswordValue, Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Marked transient, so the validator is not serialized with the crud.
     */
    private final transient LocalPasswordRestrictionDomainValidator domainValidator;

    /**
     * Lombok's NonNull check rejects a null validator at construction. Builder generates a builder
     * for this constructor.
     */
    @Builder
    @Inject
    LocalPasswordRestrictionVccEntityCrud(@NonNull LocalPasswordRestrictionDomainValidator domainValidator) {
        this.domainValidator = domainValidator;
    }

    @NotTested
    @Override
    public BlacklistedPasswordValue makeCopyOf(BlacklistedPasswordValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(BlacklistedPasswordValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation runs before any remote call, and every collected violation is thrown
        // together.
        domainValidator.validateForCreate(newItem, context).throwIfErrorsDetected();
        DiffCollection<BlacklistedPasswordValue> diff = new DiffCollection<>();
        diff.add(newItem);
        try {
            List<BlacklistedPasswordValue> blacklistedPasswordValues = adminSession.updatePasswordBlacklist(diff);
            // The session returns the updated list, and the new entry is found in it by pattern
            // and match type. If more than one entry matches, the first one is used. A miss throws
            // a server error.
            return NullSafe.findFirst(blacklistedPasswordValues, byPatternAndType(newItem))
                    .map(blacklistedPasswordValue -> new NamedIdValue(blacklistedPasswordValue.getId(), blacklistedPasswordValue.getPattern()))
                    .orElseThrow(() -> context.serverError("Failed to retrieve created item"));
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (PasswordBlacklistException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (PhoenixDomainConfigException e) {
            throw context.notSupported();
        }
    }

    /**
     * Objects.equals makes null patterns or match types compare equal to each other.
     */
    private static Predicate<BlacklistedPasswordValue> byPatternAndType(BlacklistedPasswordValue newItem) {
        return blacklistedPasswordValue -> Objects.equals(blacklistedPasswordValue.getPattern(), newItem.getPattern()) &&
                Objects.equals(blacklistedPasswordValue.getMatchType(), newItem.getMatchType());
    }

    @Override
    public BlacklistedPasswordValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Like the global store, this re-reads the full list and scans it by id, throwing
        // not-found when no entry matches.
        return NullSafe.findFirst(readAll(adminSession, context), matchingIpRestriction -> Objects.equals(matchingIpRestriction.getId(), objectId))
                .orElseThrow(context::notFound);
    }

    @Override
    public Collection<BlacklistedPasswordValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // A null list becomes an empty one. Only RemoteException can arise here.
            return MoreObjects.firstNonNull(adminSession.getPasswordBlacklist(), ImmutableList.of());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(BlacklistedPasswordValue original, BlacklistedPasswordValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // The candidate is validated before the equality test, so an invalid candidate is rejected
        // even when it is unchanged.
        domainValidator.validateForUpdate(candidate, context).throwIfErrorsDetected();

        // An unchanged entry skips the remote call entirely.
        if (Objects.equals(original, candidate)) {
            return;
        }

        DiffCollection<BlacklistedPasswordValue> diff = new DiffCollection<>();
        // Only the candidate is sent; the original is used just for the equality test above.
        diff.update(candidate);
        try {
            adminSession.updatePasswordBlacklist(diff);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (PasswordBlacklistException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (PhoenixDomainConfigException e) {
            throw context.notSupported();
        }
    }

    @Override
    public BlacklistedPasswordValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // read throws not-found for an unknown id before any diff is built, so a missing entry
        // never reaches the session.
        BlacklistedPasswordValue itemToDelete = read(objectId, adminSession, context);

        DiffCollection<BlacklistedPasswordValue> diff = new DiffCollection<>();
        diff.remove(itemToDelete);
        try {
            adminSession.updatePasswordBlacklist(diff);
            // Returns the entry as it was read before removal.
            return itemToDelete;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (PasswordBlacklistException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (PhoenixDomainConfigException e) {
            throw context.notSupported();
        }
    }
}
