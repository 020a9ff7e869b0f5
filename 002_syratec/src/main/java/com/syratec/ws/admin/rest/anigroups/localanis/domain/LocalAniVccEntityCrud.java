/*
 * Manages local ANIs as children of one ANI group. Every operation first reads that group through
 * the group CRUD. Create and delete change a copy of the group's local ANI list and submit the
 * whole group as a group update, so no local ANI is written on its own. Create validates the new
 * item against the existing entries, then reads the group again to return the stored entry. Delete
 * looks the entry up by id before changing anything. Update is always rejected.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.domain;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.util.Collection;
import java.util.Objects;

import lombok.Builder;
import lombok.NonNull;

public class LocalAniVccEntityCrud implements ContextualVccEntityCrud<LocalANIValue, Long> {
    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * The parent group that every operation reads and writes; it is fixed when the object is
     * built.
     */
    private final Long aniGroupId;
    private final ContextualVccEntityCrud<ANIGroupValue, Long> aniGroupVccCrud;
    /**
     * Marked transient, so unlike the two other fields it is left out when this object goes
     * through Java serialization.
     */
    private final transient LocalAniDomainValidator domainValidator;

    @Builder
    public LocalAniVccEntityCrud(@NonNull Long aniGroupId, @NonNull ContextualVccEntityCrud<ANIGroupValue, Long> aniGroupVccCrud, @NonNull LocalAniDomainValidator domainValidator) {
        this.aniGroupId = aniGroupId;
        this.aniGroupVccCrud = aniGroupVccCrud;
        this.domainValidator = domainValidator;
    }

    @Override
    public IdObject<Long> create(LocalANIValue newItem, CCExtendedAdminSession adminSession, VccContext context) {

        final ANIGroupValue originalAniGroup = loadParent(adminSession, context);
        // Edits go on a copy so the original stays unchanged and both versions can be passed to
        // the group update.
        final ANIGroupValue candidateAniGroup = aniGroupVccCrud.makeCopyOf(originalAniGroup);

        final DiffCollection<LocalANIValue> localAnis = candidateAniGroup.getLocalAnis();

        // Validation sees only the existing entries, because the new item is not added yet; any
        // error is thrown here, before anything is submitted.
        domainValidator.validateForCreate(newItem, localAnis, context).throwIfErrorsDetected();

        localAnis.add(newItem);

        // Now our modified ANI group has to be submitted to VCC (via the standard ANI Group CRUD).
        try {
            aniGroupVccCrud.update(originalAniGroup, candidateAniGroup, adminSession, context);
        } catch (DomainValidationResult e) {
            // Group-level validation errors are passed through the validator's translation and
            // rethrown in its place.
            throw domainValidator.translateAniGroupValidationResult(e, context);
        }

        // And re-load again to find the newly created ANI...
        final ANIGroupValue aniGroupAfterUpdate = loadParent(adminSession, context);

        // The stored entry is found by equals rather than by id, since its id is only known after
        // the reload; if no entry matches, a server error naming the ANI and area code is thrown.
        return NullSafe.findFirst(aniGroupAfterUpdate.getLocalAnis(),
                localAni -> Objects.equals(localAni, newItem))
                .orElseThrow(
                        () -> context.serverError("Cannot find created local ANI [%s] with area code [%s].",
                                newItem.getANI(), newItem.getAreaCode()));

    }

    private ANIGroupValue loadParent(CCExtendedAdminSession adminSession, VccContext context) {
        return aniGroupVccCrud.read(aniGroupId, adminSession, context);
    }

    @Override
    public LocalANIValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        final ANIGroupValue originalAniGroup = loadParent(adminSession, context);

        return getLocalAniById(objectId, originalAniGroup, context);
    }

    /**
     * Linear search of the group's list by id; a missing id gives not-found, which both read and
     * delete pass on to the caller.
     */
    private static LocalANIValue getLocalAniById(Long id, ANIGroupValue aniGroupValue, VccContext context) {
        return NullSafe.findFirst(aniGroupValue.getLocalAnis(),
                localAni -> Objects.equals(localAni.getId(), id)).orElseThrow(
                () -> context.notFound());
    }

    @Override
    public Collection<LocalANIValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {

        final ANIGroupValue originalAniGroup = loadParent(adminSession, context);

        // Returns the group's own collection as read, without filtering or copying it here.
        return originalAniGroup.getLocalAnis();
    }

    @Override
    public void update(LocalANIValue original, LocalANIValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // There is currently no update available in the domain:
        throw context.notSupported();
    }

    @Override
    public LocalANIValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        final ANIGroupValue originalAniGroup = loadParent(adminSession, context);

        // The lookup runs on the original group, so an unknown id fails with not-found before any
        // copy is made or any update is sent.
        final LocalANIValue localAniById = getLocalAniById(objectId, originalAniGroup, context);

        final ANIGroupValue candidateAniGroup = aniGroupVccCrud.makeCopyOf(originalAniGroup);

        final DiffCollection<LocalANIValue> localAnis = candidateAniGroup.getLocalAnis();

        // The instance found in the original group is removed from the copied list, so the removal
        // depends on how DiffCollection matches it against the copy's entries.
        localAnis.remove(localAniById);

        // Now our modified ANI group has to be submitted to VCC (via the standard ANI Group CRUD).
        aniGroupVccCrud.update(originalAniGroup, candidateAniGroup, adminSession, context);

        // Returns the entry as it was before deletion; unlike create, there is no reload, and
        // group validation errors are not translated.
        return localAniById;
    }

    @Override
    public LocalANIValue makeCopyOf(LocalANIValue original) {
        // Copies through serialization, the same helper used for any serializable value.
        return VccCrud.makeCopyOfSerializable(original);
    }
}
