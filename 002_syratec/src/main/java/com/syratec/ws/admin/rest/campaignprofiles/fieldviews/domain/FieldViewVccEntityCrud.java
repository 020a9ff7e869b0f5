/*
 * Manages field views that live inside a parent profile rather than as separate records, so every
 * operation first loads that parent by dialProfileId and pulls the collection out with
 * fieldViewCollectionSupplier. Writes follow one order: copy the loaded parent, change its
 * collection, reorder the field views, then pass the copy and the changed parent to
 * parentDialProfile.update. Create and update run the domain validator against the current field
 * views before writing, and throw if it finds errors. Lookups by id or by name throw
 * RestAdminException when nothing matches instead of returning null.
 */
package com.syratec.ws.admin.rest.campaignprofiles.fieldviews.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.fieldviews.FieldViewMapper;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * Create, Get, Update, Delete operations with FieldView objects which are children of Dial Profile
 *
 * All operations read Dial profile and FieldViews to perform any other operation
 *
 * @param <TParent> FieldViews parent profile object
 */
@Tested
@Builder
@AllArgsConstructor
@Slf4j
public class FieldViewVccEntityCrud<TParent extends IdObject<Long>> implements VccEntityCrud<FieldViewFullValue, Long> {

    private static final long serialVersionUID = 2098253606454394080L;
    @NonNull
    private final String objectType;
    @NonNull
    private final transient FieldViewDomainValidator domainValidator;
    @NonNull
    private final VccEntityCrud<TParent, Long> parentDialProfile;
    @NonNull
    private final Long dialProfileId;
    @NonNull
    private final SerializableFunction<TParent, DiffCollection<FieldViewFullValue>> fieldViewCollectionSupplier;

    /**
     * Returns the entry found by name in a fresh read of the parent after the save, not newItem
     * itself. If several field views share that name, the first match wins.
     */
    @Override
    public IdObject<Long> create(FieldViewFullValue newItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        final TParent profile = loadParent(adminSession);

        domainValidator.validateForCreate(newItem, getReadOnlyFieldViews(profile),adminSession, validationResult(newItem))
                .throwIfErrorsDetected();

        doUpdateProfile(newItem, profile, adminSession);

        return reReadCreatedFieldViewByName(adminSession, newItem.getName());
    }

    /**
     * Each call reads the parent again with nothing cached, so create performs two reads.
     */
    private TParent loadParent(CCExtendedAdminSession adminSession) {
        return parentDialProfile.read(dialProfileId, adminSession);
    }

    /**
     * Returns read only field list
     *
     * @param profile dial profile to read fieldviews from
     * @return fieldviews list
     */
    private Collection<FieldViewFullValue> getReadOnlyFieldViews(TParent profile) {
        // Callers, including the validators, get a read-only view, so they cannot change the
        // parent's live collection through it.
        return Collections.unmodifiableCollection(fieldViewCollectionSupplier.apply(profile));
    }

    /**
     * Adds the field view to the profile when it has no id, otherwise replaces the field view with the same id,
     * then reorders the field views and updates the profile.
     *
     * @param newItem      field view
     * @param profile      profile contains field views
     * @param adminSession session
     */
    private void doUpdateProfile(FieldViewFullValue newItem, TParent profile, CCExtendedAdminSession adminSession) {
        // The copy is taken before any change so that update receives the unmodified state as its
        // original. Copying later would give it the changed state on both sides.
        final TParent originalProfile = parentDialProfile.makeCopyOf(profile);

        final DiffCollection<FieldViewFullValue> existingDomainFields = fieldViewCollectionSupplier.apply(profile);
        existingDomainFields.clearDiff();

        // A null id means a new item. Any non-null id takes the replace path, even one not
        // present; then the filter removes nothing and concat simply appends newItem.
        if (newItem.getId() == null) {
            existingDomainFields.add(newItem);
        } else {
            // Update in place, then replace the element with the same id by newItem
            existingDomainFields.update(newItem);
            // Example: ids [1, 2, 3] with newItem id 2 give [1, 3, newItem], so the replaced item
            // moves to the end before reordering.
            final List<FieldViewFullValue> fieldViewsWithReplacedNewItem =
                    Stream.concat(existingDomainFields.stream()
                            .filter(field -> !Objects.equals(field.getId(), newItem.getId())), Stream.of(newItem))
                            .collect(Collectors.toList());
            existingDomainFields.set(fieldViewsWithReplacedNewItem);
        }

        // Reordering acts on the live collection; the returned list is only checked for emptiness.
        final List<FieldViewFullValue> sortedFields = FieldViewMapper.reorderFieldViews(existingDomainFields);
        if (sortedFields.isEmpty()) {
            // newItem's order is set to 0 only when the reordered result is empty.
            newItem.setOrder(0);
        }
        parentDialProfile.update(originalProfile, profile, adminSession);
    }

    /**
     * Throws objectNotFoundByName when no field view with that name exists after the save.
     */
    private NamedIdObject<Long> reReadCreatedFieldViewByName(CCExtendedAdminSession adminSession, String createdFieldViewName) {
        final TParent updatedProfile = loadParent(adminSession);
        return fieldViewCollectionSupplier.apply(updatedProfile).stream()
                .filter(fieldView -> Objects.equals(fieldView.getName(), createdFieldViewName))
                .findFirst().orElseThrow(() -> RestAdminException.objectNotFoundByName(objectType, createdFieldViewName));
    }

    /**
     * Loads the whole parent and searches its field views by id; an unknown id throws
     * objectNotFoundById.
     */
    @Override
    public FieldViewFullValue read(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        final TParent profile = loadParent(adminSession);

        return getFieldViewById(objectId, profile);
    }

    private FieldViewFullValue getFieldViewById(Long id, TParent profile) {
        return getReadOnlyFieldViews(profile).stream()
                .filter(fieldView -> Objects.equals(fieldView.getId(), id))
                .findFirst().orElseThrow(() -> RestAdminException.objectNotFoundById(objectType, id));
    }

    /**
     * Returns an unmodifiable view over the collection of the parent loaded for this call.
     */
    @Override
    public Collection<FieldViewFullValue> readAll(CCExtendedAdminSession adminSession) {
        return getReadOnlyFieldViews(loadParent(adminSession));
    }

    /**
     * original is used only for validation; the write replaces the entry whose id matches
     * candidate's id.
     */
    @Override
    public void update(FieldViewFullValue original, FieldViewFullValue candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
        final TParent profile = loadParent(adminSession);

        domainValidator.validateForUpdate(original, candidate, getReadOnlyFieldViews(profile), adminSession, validationResult(candidate)).throwIfErrorsDetected();

        doUpdateProfile(candidate, profile, adminSession);

    }

    /**
     * The lookup comes first, so an unknown id throws before anything is copied or changed. The
     * removed value is returned to the caller.
     */
    @Override
    public FieldViewFullValue delete(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        final TParent profile = loadParent(adminSession);
        final FieldViewFullValue fieldViewToDelete = getFieldViewById(objectId, profile);

        final TParent originalProfile = parentDialProfile.makeCopyOf(profile);

        final DiffCollection<FieldViewFullValue> fieldViews = fieldViewCollectionSupplier.apply(profile);
        fieldViews.clearDiff();
        fieldViews.remove(fieldViewToDelete);

        // The remaining field views are reordered after the removal, as after adds and replaces;
        // the returned list is not used here.
        FieldViewMapper.reorderFieldViews(fieldViews);

        parentDialProfile.update(originalProfile, profile, adminSession);

        return fieldViewToDelete;
    }

    @Override
    public FieldViewFullValue makeCopyOf(FieldViewFullValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    /**
     * Builds a fresh builder on every call, so results never carry over from one validation to the
     * next.
     */
    private final DomainValidationResult.DomainValidationResultBuilder validationResult(FieldViewFullValue candidate) {
        return DomainValidationResult.customBuilder(objectType, candidate);
    }
}
