/*
 * Builds the CRUD backend for grammar files and wraps it in the GrammarFiles REST resource
 * returned by getResource. The constructor combines the injected grammar-file store, lock
 * decorator and shared dependencies once. The built RestEntityCrud converts between RGrammarSource
 * models and stored IvrResourceFullValue values keyed by Long, using GrammarMapper for every
 * conversion.
 */
package com.syratec.ws.admin.rest.scripts.source.resource;

import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.source.mapper.GrammarMapper;
import com.syratec.ws.admin.rest.scripts.source.model.RGrammarSource;
import com.syratec.ws.admin.rest.scripts.source.services.GrammarFileVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GrammarFileResourceProvider {
    /**
     * Same IVR_RESOURCE kind as AlphanumericResourceProvider, so grammar files use the same entity
     * type label and lock domain type.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.IVR_RESOURCE;

    private final GrammarFiles resource;

    @Inject
    public GrammarFileResourceProvider(GrammarFileVccEntityCrud grammarFileVccEntityCrud,
                                        VccLockDecorator vccLockDecorator,
                                        RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // Built here rather than injected so GrammarFiles always receives this configuration; as a
        // singleton, the provider keeps one shared instance for all requests.
        this.resource = new GrammarFiles(
            getGrammarFileRestCrud(grammarFileVccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps));
    }

    private static RestEntityCrud<RGrammarSource> getGrammarFileRestCrud(
        GrammarFileVccEntityCrud vccEntityCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The type arguments fix the REST model, stored value and key types; default creation,
        // merge on patch and both read paths each go through a GrammarMapper method.
        return RestToVccEntityCrud.<RGrammarSource, IvrResourceFullValue, Long>builder()
            .withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
            .withDefaultDomainItemFactory(GrammarMapper::prepareDefaultDomainItem)
            .withMerger(GrammarMapper::patchRestToData)
            .withReadItemMapper((ModelMapper<RGrammarSource, IvrResourceFullValue>) GrammarMapper::dataToRest)
            .withReadCollectionItemMapper((ModelMapper<RGrammarSource, IvrResourceFullValue>) GrammarMapper::dataToRest)
            .withKeyMapper(KeyMapper.longKeyMapper())
            .withAutoWiredDeps(autoWiredEntityCrudDeps)
            .build();
    }

    public GrammarFiles getResource() {
        return resource;
    }

}
