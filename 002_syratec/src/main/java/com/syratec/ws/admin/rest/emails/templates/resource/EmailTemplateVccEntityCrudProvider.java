/*
 * Supplies the domain CRUD for email templates, fixing the uploaded file type to TEMPLATE and
 * passing the injected file service and validator into its builder.
 */
package com.syratec.ws.admin.rest.emails.templates.resource;

import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadVccEntityCrud;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainValidator;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailTemplateVccEntityCrudProvider {
    private final VccFileService vccFileService;
    private final EmailUploadedFileDomainValidator validator;
    @Inject
    public EmailTemplateVccEntityCrudProvider(VccFileService vccFileService,
                                              EmailUploadedFileDomainValidator validator
    ) {
        this.vccFileService = vccFileService;
        this.validator = validator;
    }

    /**
     * Builds a new CRUD on each call instead of caching one; the injected services are the only
     * state it takes along.
     */
    public EmailUploadVccEntityCrud getVccEntityCrud() {
        return EmailUploadVccEntityCrud
                .builder()
                .fileType(EmailUploadedFileType.TEMPLATE)
                .vccFileService(vccFileService)
                .validator(validator)
                .build();
    }
}
