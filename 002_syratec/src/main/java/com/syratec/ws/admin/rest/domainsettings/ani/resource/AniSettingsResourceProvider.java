/*
 * Builds, once per injector as a singleton, the only AniSettingsResource instance and the CRUD
 * chain behind it. The constructor takes the ANI settings data CRUD, the mapper dependency
 * provider, the lock decorator and shared wired dependencies, assembles a RestToVccDataCrud from
 * them, and wraps it in the resource. getResource then returns that same instance on every call.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.resource;

import com.syratec.ws.admin.rest.domainsettings.ani.model.ExtAniSettings;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.domainsettings.ani.domain.AniSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.ani.model.AniSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.ani.model.RAniSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AniSettingsResourceProvider {

    /**
     * Used both as the entity type label for the CRUD and as the type a context is created for.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.ANI_SETTINGS;

    private final AniSettingsResource resource;

    @Inject
    public AniSettingsResourceProvider(
            AniSettingsVccDataCrud vccDataCrud,
            AniSettingsMapperDepsProvider mapperDepsProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        RestDataCrud<RAniSettings> restDataCrud =
                getRestDataCrud(vccDataCrud, mapperDepsProvider, vccLockDecorator, autoWiredDataCrudDeps);
        // The resource is created eagerly in the constructor, so any failure while assembling the
        // chain shows up at injection time.
        this.resource = new AniSettingsResource(restDataCrud);
    }

    private static RestDataCrud<RAniSettings> getRestDataCrud(
            AniSettingsVccDataCrud vccDataCrud,
            AniSettingsMapperDepsProvider mapperDepsProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        VccContextFactory vccContextFactory = autoWiredDeps.getVccContextFactory();
        // The chain links REST model and stored model: store access is wrapped with the lock
        // chosen from configuration, PATCH bodies are combined by mergeForPatch, and reads are
        // mapped to the REST view.
        return RestToVccDataCrud.<RAniSettings, ExtAniSettings>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(AniSettingsMapper::mergeForPatch)
                .withItemViewMapper((adminSession, uriService) -> AniSettingsMapper.toRest(
                        mapperDepsProvider.getMapperDeps(
                                adminSession,
                                uriService,
                                vccContextFactory.createForType(OBJECT_TYPE.toString())
                        )
                ))
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same resource built in the constructor.
     */
    public AniSettingsResource getResource() {
        return resource;
    }

}
