/*
 * Provides create, read, update and delete for upload destinations, which are stored inside one
 * file export configuration rather than as separate entities. Every operation first reads the
 * whole configuration through fileExportVccCrud. Writes validate against that snapshot, change its
 * destination DiffCollection, and save the whole configuration with updateData, passing the same
 * object as both arguments. Validation runs before any change, so a rejected request writes
 * nothing. Instances come from the injected constructor or from the fluent builder at the end.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.domain.FileExportConfigurationVccCrud;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Tested
public class UploadDestinationVccEntityCrud implements
        ContextualVccEntityCrud<FTPDestinationValue, Long>,
        VccEntityManyIdsToNameFunc<Long> {
    private static final long serialVersionUID = -7242448795241807383L;

    private final ContextualVccDataCrud<FileExportConfigurationValue> fileExportVccCrud;
    /**
     * Transient, so the validator is not written when this object is serialized.
     */
    private final transient UploadDestinationDomainValidator uploadDestinationDomainValidator;

    @Inject
    UploadDestinationVccEntityCrud(
            FileExportConfigurationVccCrud fileExportVccCrud,
            UploadDestinationDomainValidator uploadDestinationDomainValidator) {
        // The cast selects the public constructor; calling this() with the unconverted argument
        // would resolve to this same constructor and fail to compile as a recursive call.
        this((ContextualVccDataCrud<FileExportConfigurationValue>) fileExportVccCrud,
                uploadDestinationDomainValidator);
    }

    public UploadDestinationVccEntityCrud(
            @NonNull ContextualVccDataCrud<FileExportConfigurationValue> fileExportVccCrud,
            @NonNull UploadDestinationDomainValidator uploadDestinationDomainValidator) {
        this.fileExportVccCrud = fileExportVccCrud;
        this.uploadDestinationDomainValidator = uploadDestinationDomainValidator;
    }

    @NotTested
    @Override
    public FTPDestinationValue makeCopyOf(FTPDestinationValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(FTPDestinationValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        FileExportConfigurationValue fileExportBeforeUpdate = fileExportVccCrud.readData(adminSession, context);

        // Checks run against the configuration as it stands before the insert, so the
        // duplicate-name check sees only the existing destinations.
        uploadDestinationDomainValidator.validateForCreate(newItem, fileExportBeforeUpdate, context)
                .throwIfErrorsDetected();

        DiffCollection<FTPDestinationValue> destinations = fileExportBeforeUpdate.getDestinations();
        destinations.add(newItem);
        fileExportVccCrud.updateData(fileExportBeforeUpdate, fileExportBeforeUpdate, adminSession, context);

        FileExportConfigurationValue fileExportAfterUpdate = fileExportVccCrud.readData(adminSession, context);
        // The stored destination is found by name in a fresh read, which depends on the uniqueness
        // check above; if nothing matches, the server error from the context is thrown.
        return NullSafe.findFirst(fileExportAfterUpdate.getDestinations(),
                ftpDestinationValue -> Objects.equals(ftpDestinationValue.getName(), newItem.getName()))
                .orElseThrow(() -> context.serverError("Cannot find created upload destination by name [%s]", newItem.getName()));
    }

    @Override
    public FTPDestinationValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        FileExportConfigurationValue fileExport = fileExportVccCrud.readData(adminSession, context);
        return getDestinationById(objectId, fileExport, context);
    }

    /**
     * An unknown id throws the context's not-found error, so read and delete never return null.
     */
    private static FTPDestinationValue getDestinationById(Long objectId, FileExportConfigurationValue fileExport, VccContext context) {
        return NullSafe.findFirst(fileExport.getDestinations(),
                ftpDestinationValue -> Objects.equals(ftpDestinationValue.getId(), objectId))
                .orElseThrow(() -> context.notFound());
    }

    @Override
    public Collection<FTPDestinationValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        FileExportConfigurationValue fileExport = fileExportVccCrud.readData(adminSession, context);
        // Copies into a new list, so changing the result does not alter the configuration
        // snapshot.
        return NullSafe.stream(fileExport.getDestinations()).collect(Collectors.toList());
    }

    @Override
    public void update(FTPDestinationValue original, FTPDestinationValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        FileExportConfigurationValue fileExport = fileExportVccCrud.readData(adminSession, context);

        uploadDestinationDomainValidator.validateForUpdate(original, candidate, fileExport, context).throwIfErrorsDetected();

        // The destination is updated in the DiffCollection, then the list is rebuilt: the values
        // are copied, the original is removed by equals, and the candidate is appended. If the
        // original does not equal any stored value, nothing is removed and the candidate sits next
        // to the old entry.
        DiffCollection<FTPDestinationValue> destinations = fileExport.getDestinations();
        destinations.update(candidate);
        Collection<FTPDestinationValue> newDestinations = Lists.newArrayList(destinations.getValues());
        newDestinations.remove(original);
        newDestinations.add(candidate);
        destinations.set(newDestinations);
        // The write happens only after validation has passed; a rule that starts running between
        // the read and this write is not rechecked.
        fileExportVccCrud.updateData(fileExport, fileExport, adminSession, context);
    }

    @Override
    public FTPDestinationValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        FileExportConfigurationValue fileExport = fileExportVccCrud.readData(adminSession, context);
        // Looking the destination up first gives a not-found error for an unknown id before any
        // rule check, and passes the stored value, with its real id, to the validator.
        FTPDestinationValue destinationToDelete = getDestinationById(objectId, fileExport, context);
        uploadDestinationDomainValidator.validateForDelete(destinationToDelete, fileExport, context).throwIfErrorsDetected();

        DiffCollection<FTPDestinationValue> destinations = fileExport.getDestinations();
        destinations.remove(destinationToDelete);
        fileExportVccCrud.updateData(fileExport, fileExport, adminSession, context);

        // The removed value is returned so the caller can report what was deleted.
        return destinationToDelete;
    }

    @Override
    @NotTested
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(Collection<Long> requestedIds, CCExtendedAdminSession adminSession, VccContext context) {
        // Names are resolved from readAll, using whichever session the helper passes to the
        // lambda, so each call reads the whole configuration again.
        return VccHelperFunc.getIdToNameFuncForManyLinear(requestedIds, localSession -> readAll(localSession, context), adminSession, context);
    }

    /**
     * Lombok generates fluent setters named after the fields, each returning the builder, for
     * example builder().fileExportVccCrud(c).uploadDestinationDomainValidator(v).build().
     */
    @Setter
    @Accessors(chain = true, fluent = true)
    @ToString
    public static class UploadDestinationVccEntityCrudBuilder {
        private FileExportConfigurationVccCrud fileExportVccCrud;
        private UploadDestinationDomainValidator uploadDestinationDomainValidator;

        UploadDestinationVccEntityCrudBuilder() {}

        public UploadDestinationVccEntityCrud build() {
            return new UploadDestinationVccEntityCrud(fileExportVccCrud, uploadDestinationDomainValidator);
        }
    }
    public static UploadDestinationVccEntityCrudBuilder builder() {
        return new UploadDestinationVccEntityCrudBuilder();
    }
}
