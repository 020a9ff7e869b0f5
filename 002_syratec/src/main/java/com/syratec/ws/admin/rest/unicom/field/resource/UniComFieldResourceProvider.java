/*
 * Assembles the unified communication field resource once, at construction, by stacking two
 * per-parent factories. The store-side factory converts a REST parent id to a Long key and builds
 * a UniComFieldVccEntityCrud with the domain validator and the parent's contextual CRUD. The
 * REST-side factory wraps that CRUD in a RestToVccEntityCrud with locking, UniComFieldMapper for
 * merging and reading, and a long key mapper. UniComFieldResource calls the resulting factory on
 * every request, so both layers are rebuilt per request while the injected dependencies are
 * shared.
 */
package com.syratec.ws.admin.rest.unicom.field.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldDomainValidator;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldVccEntityCrud;
import com.syratec.ws.admin.rest.unicom.field.model.ExtendedUniComField;
import com.syratec.ws.admin.rest.unicom.field.model.RUniComField;
import com.syratec.ws.admin.rest.unicom.field.model.UniComFieldMapper;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UniComFieldResourceProvider {
    private static final RObjectKind OBJECT_TYPE = RObjectKind.UNIFIED_COMMUNICATION_FIELD;

    private final UniComFieldResource resource;

    @Inject
    public UniComFieldResourceProvider(ParentUniComVccCrudProvider uniComVccCrudProvider,
                                       UniComFieldDomainValidator domainValidator, VccLockDecorator vccLockDecorator,
                                       RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Delegates to the testing constructor, so tests can pass their own store-side factory in
        // place of the parent provider and validator.
        this(getVccCrudFactory(uniComVccCrudProvider, domainValidator), vccLockDecorator, autoWiredDeps);
    }

    private static VccEntityCrudFactory<ExtendedUniComField, Long> getVccCrudFactory(ParentUniComVccCrudProvider uniComVccCrudProvider,
                                                                                     UniComFieldDomainValidator domainValidator) {
        return restUniComId -> {
            // The same REST id is used twice: converted here for the field CRUD's uniComId, and
            // passed unchanged to the parent provider, which attaches it as context.
            Long vccUniComId = KeyMapper.longKeyMapper().toVccKey(restUniComId, RObjectKind.UNIFIED_COMMUNICATION);
            return UniComFieldVccEntityCrud.builder()
                    .uniComId(vccUniComId)
                    .validator(domainValidator)
                    .parentUniCom(uniComVccCrudProvider.getForRestId(restUniComId))
                    .build();
        };
    }

    @VisibleForTesting
    UniComFieldResourceProvider(VccEntityCrudFactory<ExtendedUniComField, Long> vccCrudFactory,
                                VccLockDecorator vccLockDecorator,
                                RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        RestEntityCrudFactory<RUniComField> restCrudFactory = getRestCrudFactory(vccCrudFactory, vccLockDecorator, autoWiredDeps);
        this.resource = new UniComFieldResource(restCrudFactory);
    }

    private static RestEntityCrudFactory<RUniComField> getRestCrudFactory(VccEntityCrudFactory<ExtendedUniComField, Long> vccCrudFactory,
                                                                          VccLockDecorator vccLockDecorator,
                                                                          RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return uniComId -> {
            VccEntityCrud<ExtendedUniComField, Long> vccCrud = vccCrudFactory.createChildCrudForParentId(uniComId);
            // Single items and listing items use the same toRest mapping, so a field looks the
            // same in both responses; the casts fix the functional type that each method reference
            // targets.
            return RestToVccEntityCrud.<RUniComField, ExtendedUniComField, Long>builder()
                    .withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(vccCrud, vccLockDecorator.lockByConfig())
                    .withMerger(UniComFieldMapper::merge)
                    .withReadItemMapper((ModelMapper<RUniComField, ExtendedUniComField>) UniComFieldMapper::toRest)
                    .withReadCollectionItemMapper((ModelMapper<RUniComField, ExtendedUniComField>) UniComFieldMapper::toRest)
                    .withKeyMapper(KeyMapper.longKeyMapper())
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    /**
     * Returns the single resource instance built in the constructor, so every caller gets the same
     * object.
     */
    public UniComFieldResource getResource() {
        return this.resource;
    }
}
