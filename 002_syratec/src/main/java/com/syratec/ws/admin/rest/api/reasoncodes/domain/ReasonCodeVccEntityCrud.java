package com.syratec.ws.admin.rest.api.reasoncodes.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.RemoteQueryFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.ImmutableList;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.OptionalLong;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
public class ReasonCodeVccEntityCrud
        implements ContextualVccEntityCrud<ReasonCodeLightValue, Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Marked transient, so it is left out of this object's serialized form.
     */
    private final transient ReasonCodeDomainValidator reasonCodeDomainValidator;

    @Inject
    @Builder
    ReasonCodeVccEntityCrud(@NonNull ReasonCodeDomainValidator reasonCodeDomainValidator) {
        this.reasonCodeDomainValidator = reasonCodeDomainValidator;
    }

    @Override
    @NotTested
    public ReasonCodeLightValue makeCopyOf(ReasonCodeLightValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(ReasonCodeLightValue newItem,
                                 CCExtendedAdminSession adminSession,
                                 VccContext context) {
        // Validation runs before the remote call, so invalid data never reaches createReasonCode.
        reasonCodeDomainValidator.validateForCreate(newItem, context)
                .throwIfErrorsDetected();

        // do actual creating
        try {
            long createdId = adminSession.createReasonCode(newItem);
            // The returned IdObject is a lambda whose getId always yields the id assigned by the
            // server.
            return () -> createdId;

        } catch (RemoteException e) {
            throw context.remoteError(e);

        } catch (ReasonCodeCountLimitException e) {
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    context
            );

        } catch (ReasonCodeShortcutUniquenessException e) {
            // The name-to-id function is built only for this error and makes one extra remote
            // lookup when the validator applies it.
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    getReasonCodeNameToIdFunc(adminSession, context),
                    context
            );

        } catch (ReasonCodeNameUniquenessException e) {
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    context
            );

        } catch (CreateException e) {
            throw context.serverError(e);

        }
    }

    private static Function<String, OptionalLong> getReasonCodeNameToIdFunc(CCExtendedAdminSession adminSession,
                                                                            VccContext context) {
        // Looks up the conflicting reason code by name. A NameNotFoundException leads to an empty
        // OptionalLong, so the shortcut error is still reported without an id, while a
        // RemoteException is rethrown as a remote error.
        return (usedByReasonCode) -> {
            try {
                return OptionalLong.of(
                        adminSession.getReasonCode(usedByReasonCode, null).getId()
                );

            } catch (RemoteException e) {
                throw context.remoteError(e);

            } catch (NameNotFoundException ignored) {}

            return OptionalLong.empty();
        };
    }

    @Override
    public ReasonCodeLightValue read(Long objectId,
                                     CCExtendedAdminSession adminSession,
                                     VccContext context) {
        // The read-only codes are searched first by id, and the server is queried only when none
        // of them matches.
        return NullSafe.findFirst(
                ReasonCodes.READONLY_VALUES,
                (rc) -> Objects.equals(rc.getId(), objectId)
        ).orElseGet(
                () -> VccHelperFunc.<ReasonCodeLightValue>readById(
                        objectId,
                        ObjectType.REASONCODE,
                        adminSession,
                        context
                )
        );
    }

    @Override
    public Collection<ReasonCodeLightValue> readAll(CCExtendedAdminSession adminSession,
                                                    VccContext context) {
        Collection<ReasonCodeLightValue> customCodes;
        try {
            // Only the custom codes come from the server; the read-only ones are added below.
            customCodes = adminSession.getReasonCodes();

        } catch (RemoteException e) {
            throw context.remoteError(e);
        }

        // Custom codes come first and read-only codes follow, in an immutable list; Guava's
        // ImmutableList rejects null elements.
        return ImmutableList.<ReasonCodeLightValue>builder()
                .addAll(customCodes)
                .addAll(Arrays.asList(ReasonCodes.READONLY_VALUES))
                .build();
    }

    @Override
    public void update(ReasonCodeLightValue original,
                       ReasonCodeLightValue candidate,
                       CCExtendedAdminSession adminSession,
                       VccContext context) {
        // Building the supplier runs no query; the validator calls it only when an enabled code is
        // being disabled.
        Supplier<Collection<NamedIdObject<Long>>> campaignsThatUseOriginalCode = getCampaignsThatUse(
                original.getId(),
                adminSession,
                context
        );

        reasonCodeDomainValidator.validateForUpdate(
                original,
                candidate,
                campaignsThatUseOriginalCode,
                context
        ).throwIfErrorsDetected();

        try {
            // Only the candidate is sent, and the original serves just for the validation above.
            adminSession.saveReasonCode(candidate);

        } catch (RemoteException e) {
            throw context.remoteError(e);

        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);

        } catch (ReasonCodeCountLimitException e) {
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    context
            );

        } catch (ReasonCodeShortcutUniquenessException e) {
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    getReasonCodeNameToIdFunc(adminSession, context),
                    context
            );

        } catch (ReasonCodeNameUniquenessException e) {
            throw reasonCodeDomainValidator.toDomainError(
                    e,
                    context
            );

        }
    }

    private static Supplier<Collection<NamedIdObject<Long>>> getCampaignsThatUse(Long reasonCodeId,
                                                                                 CCExtendedAdminSession adminSession,
                                                                                 VccContext context) {
        return () -> {
            // Keeps campaigns whose call wrap-up reason code has the given id. Campaigns with no
            // wrap-up code are dropped before their id is read. For example, with wrap-up code ids
            // 5, none and 7 and reasonCodeId 7, only the third campaign is kept.
            Collection<? extends NamedIdObject<Long>> campaigns = RemoteQueryFunc.query(
                    localSession ->
                            localSession.getCampaigns().stream()
                                    .filter(campValue -> campValue.getCallWrapupReasonCode() != null)
                                    .filter(campValue -> Objects.equals(campValue.getCallWrapupReasonCode().getId(), reasonCodeId)),
                    adminSession,
                    context
            );
            // Copies the wildcard-typed result into a List so that it matches the supplier's
            // declared element type.
            return campaigns.stream().collect(Collectors.toList());
        };
    }

    @Override
    public ReasonCodeLightValue delete(Long objectId,
                                       CCExtendedAdminSession adminSession,
                                       VccContext context) {
        // Throws for a system code or one still used by a campaign, before anything is read or
        // removed.
        reasonCodeDomainValidator.validateForDelete(
                objectId,
                getCampaignsThatUse(objectId, adminSession, context),
                context
        );

        // Read before removal so that the deleted value can be returned to the caller.
        ReasonCodeLightValue reasonCodeToDelete = read(
                objectId,
                adminSession,
                context
        );

        try {
            adminSession.removeReasonCode(objectId);

        } catch (RemoteException e) {
            throw context.remoteError(e);

        } catch (RemovingObjectIsInUseException e) {
            // The server's own in-use check is still mapped, covering any use that the campaign
            // filter above does not detect.
            throw context.objectInUse(e);

        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);

        } catch (RemoveException e) {
            throw context.serverError(e);

        }

        // Returns the value as it was read before removeReasonCode ran.
        return reasonCodeToDelete;
    }
}
