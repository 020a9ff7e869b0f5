/*
 * Builds the export variable resource once, at injection time. The constructor turns the injected
 * VCC-level CRUD into a REST CRUD with only read mappers, hands it to a new ExportVariableResource
 * and keeps that instance. Because the provider is a singleton, getResource returns that same
 * resource on every call.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.resource;

import com.syratec.ws.admin.rest.api.export.recordings.variables.domain.ExportVariableDomainValue;
import com.syratec.ws.admin.rest.api.export.recordings.variables.domain.ExportVariableVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.ExportVariableMapper;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RExportVariable;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Explicitly wires the export variable resource with its REST-to-VCC entity CRUD.
 */
@Singleton
public class ExportVariableResourceProvider {
    /**
     * The CRUD's entity type name is taken from this kind's toString.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.EXPORT_VARIABLE;

    private final ExportVariableResource resource;

    @Inject
    ExportVariableResourceProvider(
            ExportVariableVccEntityCrud vccEntityCrud,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps entityCrudDeps
    ) {
        // The REST CRUD has to exist first, because the resource receives it through its
        // constructor.
        RestEntityCrud<RExportVariable> variableRestCrud = getVariableRestCrud(vccEntityCrud, entityCrudDeps);

        resource = new ExportVariableResource(variableRestCrud);
    }

    private static RestEntityCrud<RExportVariable> getVariableRestCrud(ExportVariableVccEntityCrud vccEntityCrud,
                                                                       RestToVccEntityCrud.AutoWiredEntityCrudDeps entityCrudDeps) {
        // Merge support is turned off and no mapper for writes is given here. Single items and
        // listing items both go through ExportVariableMapper.toRest, and keys are handled as Long
        // by the long key mapper.
        return RestToVccEntityCrud.<RExportVariable, ExportVariableDomainValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud)
                .noMergeSupport()
                .withReadItemMapper(ExportVariableMapper::toRest)
                .withReadCollectionItemMapper(ExportVariableMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(entityCrudDeps)
                .build();
    }

    public ExportVariableResource getResource() {
        return resource;
    }

}
