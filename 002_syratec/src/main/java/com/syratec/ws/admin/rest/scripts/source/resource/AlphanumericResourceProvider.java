/*
 * Builds the CRUD backend for alphanumeric sources and wraps it in the AlphanumericSources REST
 * resource, which callers obtain through getResource. The constructor combines the injected entity
 * store, lock decorator and shared dependencies once, through a builder. The resulting
 * RestEntityCrud takes RAlphanumericSource models from REST, keeps IvrResourceFullValue values in
 * the store and addresses them by Long keys.
 */
package com.syratec.ws.admin.rest.scripts.source.resource;

import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.source.mapper.AlphanumericMapper;
import com.syratec.ws.admin.rest.scripts.source.model.RAlphanumericSource;
import com.syratec.ws.admin.rest.scripts.source.services.AlphanumericVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlphanumericResourceProvider {
    /**
     * The IVR_RESOURCE kind gives both the entity type label and the domain type that locks are
     * keyed on; GrammarFileResourceProvider uses the same kind.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.IVR_RESOURCE;

    private final AlphanumericSources resource;

    @Inject
    public AlphanumericResourceProvider(AlphanumericVccEntityCrud ivrSourceVccEntityCrud,
                                        VccLockDecorator vccLockDecorator,
                                        RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The resource is created here rather than injected, so it always gets the CRUD configured
        // below; because the provider is a singleton, that one instance serves every request.
        this.resource = new AlphanumericSources(
            getAlphanumericRestCrud(ivrSourceVccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps));
    }

    private static RestEntityCrud<RAlphanumericSource> getAlphanumericRestCrud(
        AlphanumericVccEntityCrud vccEntityCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The type arguments fix the REST model, the stored value type and the Long key type, and
        // each with-call plugs in one of AlphanumericMapper's conversions.
        return RestToVccEntityCrud.<RAlphanumericSource, IvrResourceFullValue, Long>builder()
            .withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
            .withDefaultDomainItemFactory(AlphanumericMapper::prepareDefaultDomainItem)
            .withMerger(AlphanumericMapper::patchRestToData)
            .withReadItemMapper((ModelMapper<RAlphanumericSource, IvrResourceFullValue>) AlphanumericMapper::dataToRest)
            .withReadCollectionItemMapper((ModelMapper<RAlphanumericSource, IvrResourceFullValue>) AlphanumericMapper::dataToRest)
            .withKeyMapper(KeyMapper.longKeyMapper())
            .withAutoWiredDeps(autoWiredEntityCrudDeps)
            .build();
    }

    public AlphanumericSources getResource() {
        return resource;
    }

}
