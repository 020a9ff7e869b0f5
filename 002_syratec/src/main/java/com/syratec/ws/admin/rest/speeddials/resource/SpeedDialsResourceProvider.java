/*
 * Builds the single SpeedDialsResource instance when the injector creates this singleton.
 * getRestCrud assembles a RestToVccEntityCrud that knows the speed dial entity type, the domain
 * crud wrapped by the config lock, the blank-item factory, the PATCH merger, the read mappers and
 * a Long key mapper. getResource then hands out that same instance.
 */
package com.syratec.ws.admin.rest.speeddials.resource;

import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.speeddials.domain.SpeedDialVccEntityCrud;
import com.syratec.ws.admin.rest.speeddials.model.RSpeedDial;
import com.syratec.ws.admin.rest.speeddials.model.SpeedDialMapper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SpeedDialsResourceProvider {

    /**
     * Its string form becomes the entity type name given to the crud builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SPEED_DIAL;

    private final SpeedDialsResource resource;

    @Inject
    SpeedDialsResourceProvider(
            final SpeedDialVccEntityCrud vccEntityCrud,
            final VccLockDecorator vccLockDecorator,
            final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        final RestEntityCrud<RSpeedDial> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        // The resource is created once per provider, so every caller of getResource shares one
        // crud pipeline.
        this.resource = new SpeedDialsResource(restEntityCrud);
    }

    private static RestEntityCrud<RSpeedDial> getRestCrud(SpeedDialVccEntityCrud vccEntityCrud,
                                            VccLockDecorator vccLockDecorator,
                                            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        // The Long type argument matches KeyMapper.longKeyMapper. The ModelMapper casts fix which
        // functional interface the toRest method reference targets, and the same toRest is used
        // for both single reads and listings, so both produce identical shapes.
        return RestToVccEntityCrud.<RSpeedDial, SpeedDialAdapter, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(SpeedDialMapper::prepareDefaultItem)
                .withMerger(SpeedDialMapper::merge)
                .withReadItemMapper((ModelMapper<RSpeedDial, SpeedDialAdapter>) SpeedDialMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RSpeedDial, SpeedDialAdapter>) SpeedDialMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public SpeedDialsResource getResource() {
        // Always returns the instance built in the constructor; no new resource is created here.
        return resource;
    }

}
