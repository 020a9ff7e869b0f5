/*
 * Holds the per-application collaborators that the email notification mapper needs and assembles
 * them into per-request dependency bundles. A singleton is built once with a function that
 * resolves custom attribute names to ids, a contact-field name lookup and an uploaded-files
 * provider. For each call it binds those to the caller's admin session. Read mapping gets a bundle
 * with the URI service and field-name lookup. Merging gets one with the uploaded files and the VCC
 * context.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableFunction;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.EmailNotificationMapper;
import com.syratec.ws.admin.rest.common.di.providers.CrmFieldNameByIdProvider;
import com.syratec.ws.admin.rest.common.di.providers.UploadedFilesProvider;
import com.syratec.ws.admin.rest.common.di.providers.UploadedFilesProviderImpl;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.BiMap;

import java.io.Serializable;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

@Singleton
@Getter
public class EmailNotificationMapperDepsProvider implements Serializable {
    private static final long serialVersionUID = -7071029060762582995L;

    /**
     * Maps a session to a Supplier of a bidirectional name-to-id map. It is applied again on every
     * bundle request, so each bundle gets a supplier tied to that call's session. Being a
     * SerializableFunction keeps this field serializable along with the class.
     */
    @NonNull
    private final SerializableFunction<CCExtendedAdminSession, Supplier<BiMap<String, Long>>> cavNamesToIdsFunc;

    /**
     * Provides a map of contact field ids to names
     */
    @NonNull
    private final CrmFieldNameByIdProvider crmFieldNameByIdProvider;
    
    /**
     * The field type is the interface, but both constructors accept only the Impl class.
     */
    @NonNull
    private final UploadedFilesProvider uploadedFilesProvider;

    @Inject
    public EmailNotificationMapperDepsProvider(CrmFieldNameByIdProvider crmFieldNameByIdProvider, UploadedFilesProviderImpl uploadedFilesProvider) {
        // Production wiring fixes the name-to-id function to VccHelperFunc::getCavNamesToIds. Only
        // the builder constructor lets it be replaced.
        this(VccHelperFunc::getCavNamesToIds, crmFieldNameByIdProvider, uploadedFilesProvider);
    }

    @VisibleForTesting
    @Builder
    public EmailNotificationMapperDepsProvider(@NonNull SerializableFunction<CCExtendedAdminSession, Supplier<BiMap<String, Long>>> cavNamesToIdsFunc,
    		@NonNull CrmFieldNameByIdProvider crmFieldNameByIdProvider,
    		@NonNull UploadedFilesProviderImpl uploadedFilesProvider) {
        this.cavNamesToIdsFunc = cavNamesToIdsFunc;
        this.crmFieldNameByIdProvider = crmFieldNameByIdProvider;
        this.uploadedFilesProvider = uploadedFilesProvider;
    }

    /**
     * The field-name lookup is resolved for this session at call time, and the uploaded-files
     * provider is left out because reading does not use it.
     */
    public EmailNotificationMapper.MapperDeps getMapperDeps(CCExtendedAdminSession adminSession, UriService uriService) {
        return EmailNotificationMapper.MapperDeps.builder()
                         .adminSession(adminSession)
                         .uriService(uriService)
                         .cavNamesToIds(cavNamesToIdsFunc.apply(adminSession))
                         .crmFieldNameByIdFunc(crmFieldNameByIdProvider.getCrmFieldNameByIdFunc(adminSession))
                         .build();
    }

    /**
     * The merger bundle carries the context and uploaded files instead of the URI service and
     * field-name lookup.
     */
    public EmailNotificationMapper.MergerDeps getMergerDeps(CCExtendedAdminSession adminSession, RestfulVccContext context) {
        return EmailNotificationMapper.MergerDeps.builder()
                         .adminSession(adminSession)
                         .uploadedFilesProvider(uploadedFilesProvider)
                         .cavNamesToIds(cavNamesToIdsFunc.apply(adminSession))
                         .context(context)
                         .build();
    }
    
}
