/*
 * Builds the REST resource for email templates once, by wrapping a template-typed domain CRUD in
 * the generic REST-to-domain CRUD adapter. The constructor gets the domain CRUD from its provider,
 * adds per-id locking for the object kind, wires the mapper functions into the builder and hands
 * the result to a new EmailTemplatesResource, which getResource returns.
 */
package com.syratec.ws.admin.rest.emails.templates.resource;

import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadVccEntityCrud;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileType;
import com.syratec.ws.admin.rest.emails.model.EmailUploadedFileMapper;
import com.syratec.ws.admin.rest.emails.model.REmailUploadedFile;
import com.syratec.ws.admin.rest.emails.model.REmailUploadedFileEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailTemplateResourceProvider {

    /**
     * Serves both as the entity type name and, through its domain type, as the lock key.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.EMAIL_UPLOADED_FILE;
    private final EmailTemplatesResource resource;

    @Inject
    public EmailTemplateResourceProvider(
            EmailTemplateVccEntityCrudProvider vccEntityCrudProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        // Built in the constructor, so each call of getResource returns the same resource and
        // adapter.
        final RestEntityCrud<REmailUploadedFile> restEntityCrud =
                getRestCrud(
                vccEntityCrudProvider.getVccEntityCrud(),
                vccLockDecorator,
                autoWiredDeps);

        this.resource = new EmailTemplatesResource(restEntityCrud);
    }

    private static RestEntityCrud<REmailUploadedFile> getRestCrud(
            EmailUploadVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Type arguments are the REST model, the domain model and the Long domain key. New items
        // start from a default TEMPLATE item that mergeForCreate fills from the request. The
        // builder is told noUpdateSupport, so changes go through mergeForPatch, which is why the
        // resource sends PUT to patch.
        return RestToVccEntityCrud.<REmailUploadedFile, ExtEmailUploadedFile, Long>builder()
                        .withEntityType(OBJECT_TYPE.toString())
                        .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                        .withDefaultDomainItemFactory(() -> EmailUploadedFileMapper.prepareDefaultItem(EmailUploadedFileType.TEMPLATE))
                        .withCreateMerger(EmailUploadedFileMapper::mergeForCreate)
                        .withReadItemMapper(EmailUploadedFileMapper::toRest)
                        .withReadCollectionItemMapper(EmailUploadedFileMapper::toRest)
                        .noUpdateSupport()
                        .withPatchMerger(EmailUploadedFileMapper::mergeForPatch)
                        .withEntityListingWrapper(REmailUploadedFileEntityListing::of)
                        .withKeyMapper(KeyMapper.longKeyMapper())
                        .withAutoWiredDeps(autoWiredDeps)
                        .build()
                ;
    }

    public EmailTemplatesResource getResource() {
        return resource;
    }

}
