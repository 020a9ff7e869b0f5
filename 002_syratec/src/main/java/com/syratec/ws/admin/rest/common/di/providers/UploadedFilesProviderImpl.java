/*
 * Reads email attachments and templates through two entity CRUD objects taken once from their
 * providers in the constructor. Attachments are found by streaming every attachment visible to the
 * session and keeping those with a requested id, not by direct lookup. Templates are read one at a
 * time, and a not-found service error becomes an empty result while other errors propagate.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.emails.attachments.resource.EmailAttachmentVccEntityCrudProvider;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadVccEntityCrud;
import com.syratec.ws.admin.rest.emails.templates.resource.EmailTemplateVccEntityCrudProvider;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Getter;
import lombok.NonNull;

@Tested
@Getter
public class UploadedFilesProviderImpl implements UploadedFilesProvider {

    private static final long serialVersionUID = 2001979693446135559L;

    private final EmailUploadVccEntityCrud attachmentReader;

    private final EmailUploadVccEntityCrud templateReader;

    @Inject
    public UploadedFilesProviderImpl(@NonNull EmailAttachmentVccEntityCrudProvider emailAttachmentCrudProvider,
                                     @NonNull EmailTemplateVccEntityCrudProvider emailTemplateCrudProvider) {
        this.attachmentReader = emailAttachmentCrudProvider.getVccEntityCrud();
        this.templateReader = emailTemplateCrudProvider.getVccEntityCrud();
    }

    @Override
    public Map<Long, PDEmailUploadedFileValue> getAttachments(Set<Long> attachmentIds,
                                                              CCExtendedAdminSession adminSession, VccContext context) {
        // Scans the whole lazy stream, so cost grows with all attachments rather than with the
        // requested set; an empty id set yields an empty map. The filter checks the attachment id
        // but the map is keyed by the file info id, and Collectors.toMap throws
        // IllegalStateException if two entries share a key.
        return attachmentReader.readAllLazy(adminSession, context)
                .filter(attachment -> attachmentIds.contains(attachment.getId()))
                .map(ExtEmailUploadedFile::getFileInfo)
                .collect(Collectors.toMap(PDEmailUploadedFileValue::getId, Function.identity()));
    }

    @Override
    public Optional<PDEmailUploadedFileValue> getTemplate(Long templateId,
                                                          CCExtendedAdminSession adminSession, VccContext context) {
        try {
            ExtEmailUploadedFile uploadedFile = templateReader.read(templateId, adminSession, context);
            return Optional.of(uploadedFile.getFileInfo());
        }
        catch (RestAdminException.KnownException error) {
            // Only SVC_OBJECT_NOT_FOUND_2 counts as a missing template; any other known error, and
            // all other exception types, reach the caller unchanged.
            if (error.getApiError().getErrorCode() == RApiErrorCode.SVC_OBJECT_NOT_FOUND_2) {
                return Optional.empty();
            }
            throw error;
        }
    }

}
