/*
 * Builds the station REST resource once, at injection time, by wrapping StationVccEntityCrud in a
 * RestToVccEntityCrud and handing that to a new StationResource. The builder marks the entity
 * read-only and uses StationMapper.toRest for both single reads and listings, with string keys to
 * match the String station ids. Callers get that single instance through getResource.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.resource;

import com.syratec.ws.admin.rest.api.systemsettings.stations.domain.StationDomainViewModel;
import com.syratec.ws.admin.rest.api.systemsettings.stations.domain.StationVccEntityCrud;
import com.syratec.ws.admin.rest.api.systemsettings.stations.model.RStation;
import com.syratec.ws.admin.rest.api.systemsettings.stations.model.StationMapper;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StationResourceProvider {

    private static final RObjectKind OBJECT_TYPE = RObjectKind.STATION;

    private final StationResource resource;

    @Inject
    StationResourceProvider(StationVccEntityCrud vccEntityCrud, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        RestEntityCrud<RStation> stationRestCrud = getStationRestCrud(vccEntityCrud, autoWiredDeps);
        resource = new StationResource(stationRestCrud);
    }

    private static RestEntityCrud<RStation> getStationRestCrud(
            StationVccEntityCrud vccEntityCrud,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Create, update and patch are declared unsupported here, which matches the VCC crud,
        // whose create, update and delete throw.
        return RestToVccEntityCrud.<RStation, StationDomainViewModel, String>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud)
                .noCreateSupport()
                .withReadItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RStation, StationDomainViewModel, String> & Serializable) StationMapper::toRest)
                .withReadCollectionItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RStation, StationDomainViewModel, String> & Serializable) StationMapper::toRest)
                .noUpdateSupport()
                .noPatchSupport()
                .withKeyMapper(KeyMapper.stringKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public StationResource getResource() {
        return resource;
    }
}
