/*
 * Stores, lists, reads, updates and removes email uploaded files of one configured type through an
 * admin session, as ExtEmailUploadedFile items keyed by Long. Every lookup goes through readAll:
 * read by id, read by name and the check before delete. readAll lists all files from the session,
 * keeps those whose flags decode to this crud's type, and attaches their contents as a lazy
 * download. Create reserves a file record, uploads the bytes and re-reads by name to return the
 * stored id, with a rollback action that deletes the record by name. Session exceptions become
 * errors from the passed VccContext or validator.
 */
package com.syratec.ws.admin.rest.emails.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.MaxStorageSizeException;
import com.syratec.cc.interfaces.ObjectAlreadyExistException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ObjectInUseException;
import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.sound.sampled.UnsupportedAudioFileException;

import lombok.Builder;
import lombok.NonNull;

import org.apache.commons.lang.ArrayUtils;

@Tested
public class EmailUploadVccEntityCrud implements ContextualVccEntityCrud<ExtEmailUploadedFile, Long> {

    /**
     * Fixed version id for Java serialization of this crud.
     */
    private static final long serialVersionUID = -5275142455918997182L;

    /**
     * The service and validator are transient, so serialization writes only the file type.
     */
    private final transient VccFileService vccFileService;
    private final transient EmailUploadedFileDomainValidator validator;
    /**
     * Used both to filter listed files and as the type requested when a file record is created, so
     * one crud never sees files of another type.
     */
    private final EmailUploadedFileType fileType;

    @Builder(toBuilder = true)
    public EmailUploadVccEntityCrud(@NonNull EmailUploadedFileType fileType,
                                    @NonNull VccFileService vccFileService,
                                    @NonNull EmailUploadedFileDomainValidator validator) {

        this.fileType = fileType;
        this.vccFileService = vccFileService;
        this.validator = validator;
    }

    @Override
    public ExtEmailUploadedFile makeCopyOf(ExtEmailUploadedFile original) {
        // The Lombok toBuilder copy is a new instance whose fields point to the same objects, so
        // the file info and the contents supplier are shared with the original.
        return original.toBuilder().build();
    }

    @Override
    public IdObject<Long> create(ExtEmailUploadedFile newItem, CCExtendedAdminSession adminSession, VccContext context) {
        PDEmailUploadedFileValue fileInfo = newItem.getFileInfo();
        // The requested type is decoded from the incoming flags. On an attachment crud, an item
        // whose flags decode to any other type fails here, before validation or any session call.
        PDEmailUploadedFileAttributes.Type requestedType = PDEmailUploadedFileAttributes.Type.getTypeByFlags(fileInfo.getFlags());
        if (!Objects.equals(requestedType, fileType.getVccType())) {
            throw context.serverError("Requested file type [%s] does not match the expected [%s].", requestedType, fileType.getVccType());
        }
        // Validation errors stop the request before any record is reserved.
        validator.validateForCreate(newItem, fileType, context).throwIfErrorsDetected();
        // createFileForUpload runs here, before the rollback action is attached, so a failure
        // there leaves nothing to roll back. The rollback finds the record by the requested name.
        TxResult<UploadFile> txResult = TxResultWithRollbackAction
                .of(createFileForUpload(newItem, adminSession, context),
                    file -> rollbackCreatedFile((NamedIdObject<Long>)fileInfo, adminSession, context));
        try {
            UploadFile uploadDestination = txResult.getResult();
            // Writes the request's bytes into the destination reserved by createFileForUpload.
            vccFileService.uploadFileTo(uploadDestination, newItem.getContents());
            String fileName = fileInfo.getName();
            // The stored id is only learned by listing again and matching the requested name; if
            // no file matches, not found is thrown and commit is never reached.
            ExtEmailUploadedFile uploadedFile = readByName(fileName, adminSession, context)
                    .orElseThrow(() -> context.notFound("Uploaded file was not found by name [%s]", fileName));
            // Commit is reached only after both the upload and the re-read have succeeded.
            txResult.commit();
            return (IdObject<Long>)uploadedFile.getFileInfo();
        } catch (UnsupportedAudioFileException e) {
            // The file service's checked audio-format exception is rethrown unchecked.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure alike, so the transaction is closed on every path.
            txResult.close();
        }
    }

    private UploadFile createFileForUpload(ExtEmailUploadedFile newAttachment,
                                           CCExtendedAdminSession adminSession,
                                           VccContext context) {
        PDEmailUploadedFileValue fileInfo = newAttachment.getFileInfo();
        try {
            // Reserves the record with the requested name, the declared size and this crud's type,
            // and returns the destination that the bytes are later written to.
            UploadFile emailUploadedFile = adminSession.createEmailUploadedFile(fileInfo.getName(),
                                                                                fileInfo.getSize(),
                                                                                fileType.getVccType());
            return emailUploadedFile;
        } catch (MaxStorageSizeException e) {
            // A storage limit becomes a validator domain error, and so does an existing name
            // (below). Other creation failures become server errors, and remote failures become
            // remote errors.
            throw validator.toDomainError(e, context);
        } catch (ObjectAlreadyExistException e) {
            throw validator.toDomainError(e, newAttachment.getName(), context);
        } catch (CreateException e) {
            throw context.serverError(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    private void rollbackCreatedFile(NamedIdObject<Long> candidate,
                                     CCExtendedAdminSession adminSession,
                                     VccContext context) {
        try {
            // The delete runs only when a file with this name is still listed; when none is found,
            // nothing happens.
            readByName(candidate.getName(), adminSession, context)
                    .map(createdFile -> delete(createdFile.getId(), adminSession, context));
        } catch (Exception e) {
            // Any failure during cleanup is reported as a partial-success error from the context.
            throw context.partialSuccess(e);
        }
    }

    private Optional<ExtEmailUploadedFile> readByName(String name,
                                                      CCExtendedAdminSession adminSession,
                                                      VccContext context) {
        // A linear scan of the full filtered list where the first name match wins; Objects.equals
        // lets a null name match a stored null name.
        return NullSafe.findFirst(readAll(adminSession, context),
                                  extEmailUploadedFile -> Objects.equals(extEmailUploadedFile.getFileInfo().getName(), name));
    }

    @Override
    public ExtEmailUploadedFile read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Only files of this crud's type are searched, so an id that belongs to a file of another
        // type gives not found just like an unknown id.
        return NullSafe.findFirst(readAll(adminSession, context),
                extEmailUploadedFile -> Objects.equals(extEmailUploadedFile.getId(), objectId))
                       .orElseThrow(() -> context.notFound());
    }

    @Override
    public Stream<ExtEmailUploadedFile> readAllLazy(CCExtendedAdminSession adminSession, VccContext context) {
        PDEmailUploadedFileAttributes.Type vccType = fileType.getVccType();

        try {
            // NullSafe.stream wraps the session's file list, and the filter drops every file whose
            // flags decode to a different type.
            return NullSafe.stream(adminSession.getEmailUploadedFiles())
                           .filter(uploadedFileValue -> Objects
                                                                .equals(PDEmailUploadedFileAttributes.Type.getTypeByFlags(uploadedFileValue.getFlags()),
                                                                        vccType))
                           .map(uploadedFileValue -> {
                               // Contents are downloaded only when the supplier is called, so
                               // listing files and looking up ids cost no download per file.
                               Supplier<Byte[]> lazyContents = () -> downloadFileContents(uploadedFileValue,
                                                                                          adminSession,
                                                                                          context);
                               return ExtEmailUploadedFile.builder()
                                                          .fileInfo(uploadedFileValue)
                                                          .contents(lazyContents)
                                                          .build();
                           });
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    private static Byte[] downloadFileContents(PDEmailUploadedFileValue uploadedFileValue,
                                               CCExtendedAdminSession adminSession,
                                               VccContext context) {
        RemoteBlockFile remoteBlockFile;
        try {
            // A missing file becomes not found, and a remote failure becomes a remote error.
            remoteBlockFile = adminSession.downloadEmailUploadedFile(uploadedFileValue.getId());
        } catch (FinderException | FileNotFoundException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
        // The downloaded bytes are boxed into Byte[] to match the supplier type expected for
        // contents.
        return ArrayUtils.toObject(VccHelperFunc.readFromRemoteFile(remoteBlockFile, context));
    }

    @Override
    public Collection<ExtEmailUploadedFile> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Collecting runs the filter and mapping for every file but still triggers no downloads.
        return readAllLazy(adminSession, context).collect(Collectors.toList());
    }

    @Override
    public void update(ExtEmailUploadedFile original,
                       ExtEmailUploadedFile candidate,
                       CCExtendedAdminSession adminSession,
                       VccContext context) {
        // The update is validated against the original before any session call.
        validator.validateForUpdate(original, candidate, fileType, context).throwIfErrorsDetected();
        UploadFile uploadFile;
        try {
            // The existing record is resized to the candidate's declared size, and the session
            // returns the destination for the new bytes. A storage limit becomes a domain error
            // and a missing record becomes not found.
            uploadFile = adminSession.updateEmailUploadedFile(candidate.getId(), candidate.getFileInfo().getSize());
        } catch (MaxStorageSizeException e) {
            throw validator.toDomainError(e, context);
        } catch (ObjectDoesNotExistException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }

        try {
            // The new contents are written only after the record has been resized.
            vccFileService.uploadFileTo(uploadFile, candidate.getContents());
        } catch (UnsupportedAudioFileException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ExtEmailUploadedFile delete(Long objectId,
                                       CCExtendedAdminSession adminSession,
                                       VccContext context) {
        // Reading first gives not found for unknown ids or files of another type, and it captures
        // the item that is returned after removal.
        ExtEmailUploadedFile fileToDelete = read(objectId, adminSession, context);

        try {
            adminSession.removeEmailUploadedFile(objectId);
            return fileToDelete;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoveException e) {
            throw context.serverError(e);
        } catch (ObjectInUseException e) {
            // An in-use failure is reported as a removing-in-use error with DISPOSITION as the
            // object type, carrying over what uses the file.
            throw context.objectInUse(new RemovingObjectIsInUseException(ObjectType.DISPOSITION,
                                                                         e.getUsedBy(),
                                                                         null));
        }
    }
}
