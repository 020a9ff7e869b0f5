/*
 * Builds the single ColdTransferSettings resource when this singleton is injected and hands it out
 * through getResource. The constructor puts together a RestDataCrud with the RestToVccDataCrud
 * builder. It supplies the entity type name, the VCC crud wrapped in a config-based lock, a patch
 * merger and view mapper from ColdTransferMapper, and shared auto-wired dependencies. Because the
 * resource is created once here, every caller of getResource gets the same instance and the same
 * crud chain.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.resource;

import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.ColdTransferMapper;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.ColdTransferSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model.RColdTransferSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ColdTransferSettingsResourceProvider {
    /**
     * The string form of this kind becomes the entity type name given to the builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.COLD_TRANSFER_SETTINGS;

    private final ColdTransferSettings resource;

    @Inject
    ColdTransferSettingsResourceProvider(ColdTransferSettingsVccDataCrud vccDataCrud,
                                         VccLockDecorator vccLockDecorator,
                                         RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        RestDataCrud<RColdTransferSettings> restDataCrud =
                getRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);

        // The resource is created with new rather than by the container, so it gets exactly the
        // crud built above.
        resource = new ColdTransferSettings(restDataCrud);
    }

    private static RestDataCrud<RColdTransferSettings> getRestCrud(ColdTransferSettingsVccDataCrud vccDataCrud,
                                                                   VccLockDecorator vccLockDecorator,
                                                                   RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
        // The explicit type witnesses fix the REST model as RColdTransferSettings and the domain
        // type as DomainColdTransferSettings for the whole chain.
        return RestToVccDataCrud
                .<RColdTransferSettings, DomainColdTransferSettings>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(ColdTransferMapper::mergeForPatch)
                .withItemViewMapper((ModelMapper<RColdTransferSettings, DomainColdTransferSettings>) ColdTransferMapper::toRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * This returns the instance built in the constructor, not a new one per call.
     */
    public ColdTransferSettings getResource() {
        return resource;
    }
}
