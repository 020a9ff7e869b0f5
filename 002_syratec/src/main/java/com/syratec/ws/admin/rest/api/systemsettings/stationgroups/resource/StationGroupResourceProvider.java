/*
 * Builds the station group resource once, as an injected singleton. The constructor combines the
 * domain entity CRUD with shared auto-wired dependencies into a REST entity CRUD. That CRUD
 * supports reads only, maps keys as longs and converts items with StationGroupMapper. It is then
 * wrapped in the StationGroupResource that getResource returns on every call.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stationgroups.resource;

import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.ws.admin.rest.api.systemsettings.stationgroups.domain.StationGroupVccEntityCrud;
import com.syratec.ws.admin.rest.api.systemsettings.stationgroups.model.RStationGroup;
import com.syratec.ws.admin.rest.api.systemsettings.stationgroups.model.StationGroupMapper;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StationGroupResourceProvider {
    /**
     * Its string form is the entity type name passed to the builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.STATION_GROUP;

    private final StationGroupResource resource;

    @Inject
    StationGroupResourceProvider(final StationGroupVccEntityCrud vccEntityCrud, final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        final RestEntityCrud<RStationGroup> stationGroupRestCrud = getStationGroupRestCrud(vccEntityCrud, autoWiredDeps);

        this.resource = new StationGroupResource(stationGroupRestCrud);
    }

    private static RestEntityCrud<RStationGroup> getStationGroupRestCrud(
            StationGroupVccEntityCrud vccEntityCrud,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        // Create, update and patch are disabled, leaving only the two reads the resource exposes.
        // The same mapper serves single reads and listing items, so both return the same item
        // shape. The intersection cast with Serializable makes each method reference a
        // serializable lambda that still targets the mapper dependency type. The long key mapper
        // matches the domain CRUD's Long id.
        return RestToVccEntityCrud.<RStationGroup, StationGroupValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud)
                .noCreateSupport()
                .withReadItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RStationGroup, StationGroupValue, Long> & Serializable) StationGroupMapper::toRest)
                .withReadCollectionItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RStationGroup, StationGroupValue, Long> & Serializable) StationGroupMapper::toRest)
                .noUpdateSupport()
                .noPatchSupport()
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public StationGroupResource getResource() {
        return resource;
    }
}
