/*
 * Builds one REST resource for email attachments by wrapping an attachment-only file crud in a
 * generic REST-to-domain crud. The constructor gets the domain crud from the provider and wraps it
 * with the mapping, merging, locking and key-parsing steps set up in getRestCrud. It then hands
 * the result to a new EmailAttachmentsResource. The class is a singleton that builds the resource
 * once in its constructor, so every caller of getResource shares the same resource and crud chain.
 */
package com.syratec.ws.admin.rest.emails.attachments.resource;

import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadVccEntityCrud;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileType;
import com.syratec.ws.admin.rest.emails.model.EmailUploadedFileMapper;
import com.syratec.ws.admin.rest.emails.model.REmailUploadedFile;
import com.syratec.ws.admin.rest.emails.model.REmailUploadedFileEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailAttachmentResourceProvider {

    /**
     * This kind supplies both the entity type name given to the builder and the domain type used
     * to choose the lock.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.EMAIL_UPLOADED_FILE;

    private final EmailAttachmentsResource resource;

    @Inject
    EmailAttachmentResourceProvider(EmailAttachmentVccEntityCrudProvider vccEntityCrudProvider,
                                    VccLockDecorator vccLockDecorator,
                                    RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDataCrudDeps) {
        // The whole chain is built here, so an exception from the provider or the builder surfaces
        // when this singleton is created, not on a request.
        RestEntityCrud<REmailUploadedFile> restEntityCrud = getRestCrud(vccEntityCrudProvider.getVccEntityCrud(),
                                                                        vccLockDecorator,
                                                                        autoWiredDataCrudDeps);
        resource = new EmailAttachmentsResource(restEntityCrud);
    }

    private static RestEntityCrud<REmailUploadedFile> getRestCrud(EmailUploadVccEntityCrud vccEntityCrud,
                                                                  VccLockDecorator vccLockDecorator,
                                                                  RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Single reads and listings both map items through toRest, and new items start from the
        // attachment default item before mergeForCreate applies the request. Full update is
        // switched off and patch uses mergeForPatch, which is why the resource's PUT handler calls
        // patch. The domain crud is paired with a lock chosen by id within the object's domain
        // type, and string ids from requests are turned into Long keys by the long key mapper.
        return RestToVccEntityCrud.<REmailUploadedFile, ExtEmailUploadedFile, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .withDefaultDomainItemFactory(() -> EmailUploadedFileMapper.prepareDefaultItem(EmailUploadedFileType.ATTACHMENT))
                .withCreateMerger((ModelMerger<REmailUploadedFile, ExtEmailUploadedFile>)EmailUploadedFileMapper::mergeForCreate)
                .withReadItemMapper((ModelMapper<REmailUploadedFile, ExtEmailUploadedFile>)EmailUploadedFileMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<REmailUploadedFile, ExtEmailUploadedFile>)EmailUploadedFileMapper::toRest)
                .noUpdateSupport()
                .withPatchMerger((ModelMerger<REmailUploadedFile, ExtEmailUploadedFile>)EmailUploadedFileMapper::mergeForPatch)
                .withEntityListingWrapper(REmailUploadedFileEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the instance built in the constructor; no new resource is made per call.
     */
    public EmailAttachmentsResource getResource() {
        return resource;
    }
}
