/*
 * Supplies the attachment variant of the generic email upload crud by fixing its file type to
 * ATTACHMENT and passing in the held file service and validator. Each call builds a new crud
 * object, while the two injected dependencies are the only state and are reused by every crud it
 * builds.
 */
package com.syratec.ws.admin.rest.emails.attachments.resource;

import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadVccEntityCrud;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainValidator;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailAttachmentVccEntityCrudProvider {

    private final VccFileService vccFileService;
    private final EmailUploadedFileDomainValidator validator;

    @Inject
    public EmailAttachmentVccEntityCrudProvider(VccFileService vccFileService,
                                                EmailUploadedFileDomainValidator validator) {
        this.vccFileService = vccFileService;
        this.validator = validator;
    }

    /**
     * The file type fixed here decides which stored files the crud lists and which type its create
     * accepts.
     */
    public EmailUploadVccEntityCrud getVccEntityCrud() {
        return EmailUploadVccEntityCrud.builder()
                .fileType(EmailUploadedFileType.ATTACHMENT)
                .vccFileService(vccFileService)
                .validator(validator)
                .build();
    }
}
