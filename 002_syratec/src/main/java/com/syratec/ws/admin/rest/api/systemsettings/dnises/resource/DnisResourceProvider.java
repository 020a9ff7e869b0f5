/*
 * Builds the DNIS REST resource when injection runs. The constructor wraps the injected DNIS crud
 * in a read-only RestToVccEntityCrud adapter and passes that adapter to a new DnisResource.
 * getResource then returns that resource. Through the adapter, each stored MasterBackupDNISValue
 * becomes an RDnis via DnisMapper::toRest for both single reads and listings, and path IDs become
 * Long keys.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.resource;

import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.api.systemsettings.dnises.domain.DnisVccEntityCrud;
import com.syratec.ws.admin.rest.api.systemsettings.dnises.model.DnisMapper;
import com.syratec.ws.admin.rest.api.systemsettings.dnises.model.RDnis;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;

import javax.inject.Inject;

public class DnisResourceProvider {

    /**
     * Its string form is the entity type name given to the adapter.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.DNIS;
    private final DnisResource resource;

    @Inject
    DnisResourceProvider(DnisVccEntityCrud vccEntityCrud,
                         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        RestEntityCrud<RDnis> restEntityCrud = getRestCrud(vccEntityCrud, autoWiredEntityCrudDeps);
        resource = new DnisResource(restEntityCrud);
    }

    private static RestEntityCrud<RDnis> getRestCrud(DnisVccEntityCrud vccEntityCrud,
                                                     RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // The type arguments are the REST model, the stored value type and the key type, in that
        // order; they must match the mapper and the key mapper below.
        return RestToVccEntityCrud.<RDnis, MasterBackupDNISValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud)
                .noMergeSupport() // Reading only
                .withReadItemMapper(DnisMapper::toRest)
                .withReadCollectionItemMapper(DnisMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same instance on every call.
     */
    public DnisResource getResource() {
        return resource;
    }
}
