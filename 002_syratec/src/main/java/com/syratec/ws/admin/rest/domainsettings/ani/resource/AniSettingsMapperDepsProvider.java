/*
 * Holds the ANI group CRUD and, for each call, combines it with the caller's admin session, URI
 * service and context into the dependency bundle that AniSettingsMapper needs. The CRUD is the
 * only field and is passed on as the function that resolves ANI group names from their ids.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.ani.model.AniSettingsMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

public class AniSettingsMapperDepsProvider implements Serializable {

    private static final long serialVersionUID = 3329745831844793337L;

    private final AniGroupVccEntityCrud aniGroupVccEntityCrud;

    @Builder
    @Inject
    public AniSettingsMapperDepsProvider(@NonNull AniGroupVccEntityCrud aniGroupVccEntityCrud) {
        this.aniGroupVccEntityCrud = aniGroupVccEntityCrud;
    }

    public AniSettingsMapper.MapperDeps getMapperDeps(
            CCExtendedAdminSession adminSession,
            UriService uriService,
            VccContext context
    ) {
        return AniSettingsMapper.MapperDeps.builder()
                .adminSession(adminSession)
                .uriService(uriService)
                .aniGroupNamesByIdsFunc(aniGroupVccEntityCrud)
                .context(context)
                .build();
    }
}
