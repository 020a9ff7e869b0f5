/*
 * Builds the Scripts resource once, in a container singleton. The constructor assembles a
 * RestToVccEntityCrud that connects the REST request and view models to IvrScriptValue domain
 * objects keyed by Long. That crud is backed by the injected IvrScriptVccEntityCrud and paired
 * with a lock decorator for the script domain type. getResource then returns that one Scripts
 * instance to every caller.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.AutoWiredEntityCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.mapper.IvrScriptMapper;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptLightView;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptRequest;
import com.syratec.ws.admin.rest.scripts.services.IvrScriptVccEntityCrud;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScriptsResourceProvider {
    /**
     * Supplies the entity type string, the lock's domain type and the VccContext type name, so all
     * three stay in step.
     */
    private static final RObjectKind IVR_SCRIPT_TYPE = RObjectKind.IVR_SCRIPT;
    private final Scripts resource;

    /**
     * Package-private and marked VisibleForTesting so tests can build the provider from stub
     * dependencies without the container.
     */
    @Inject
    @VisibleForTesting
    ScriptsResourceProvider(final IvrScriptVccEntityCrud vccEntityCrud,
                                   final VccLockDecorator vccLockDecorator,
                                   final AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {

        final RestEntityCrud<RIvrScriptRequest> scriptRestCrud =
            getIvrScriptRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);

        this.resource = new Scripts(scriptRestCrud);
    }

    /**
     * The builder's type arguments are, in order: request model, single-item view, collection-item
     * view, domain value and key type.
     */
    private static RestEntityCrud<RIvrScriptRequest> getIvrScriptRestCrud(
        final IvrScriptVccEntityCrud vccEntityCrud,
        final VccLockDecorator vccLockDecorator,
        final AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {

        // Fetched once and captured by both mapper lambdas, so every mapping call reuses the same
        // factory.
        VccContextFactory vccContextFactory = autoWiredEntityCrudDeps.getVccContextFactory();

        return RestToVccEntityCrud.<RIvrScriptRequest, RIvrScriptLightView, RIvrScriptLightView, IvrScriptValue, Long>advancedBuilder()
            .withEntityType(IVR_SCRIPT_TYPE.toString())
            .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(IVR_SCRIPT_TYPE.getDomainType()))
            .withDefaultDomainItemFactory(IvrScriptMapper::prepareDefaultDomainItem)
            .withMerger(IvrScriptMapper::mergeWithDomainForPatch)
            .withReadItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RIvrScriptLightView, IvrScriptValue>>)
                (adminSession, uriService) -> IvrScriptMapper.toRest(
                    adminSession,
                    vccContextFactory.createForType(IVR_SCRIPT_TYPE.toString())
                ))
            .withReadCollectionItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RIvrScriptLightView, IvrScriptValue>>)
                (adminSession, uriService) -> IvrScriptMapper.toRest(
                    adminSession,
                    vccContextFactory.createForType(IVR_SCRIPT_TYPE.toString())
                ))
            .withKeyMapper(KeyMapper.longKeyMapper())
            .withAutoWiredDeps(autoWiredEntityCrudDeps)
            .build();
    }

    /**
     * Always returns the instance built in the constructor; no new resource is created per call.
     */
    public Scripts getResource() {
        return resource;
    }
}
