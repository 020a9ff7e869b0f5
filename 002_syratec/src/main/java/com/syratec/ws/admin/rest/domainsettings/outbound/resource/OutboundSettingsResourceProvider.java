/*
 * Builds one OutboundSettingsResource when the injector creates this singleton. It assembles a
 * RestDataCrud from the VCC data crud, a config lock, the mapper functions and the auto-wired
 * dependencies, then wraps that crud in the resource. getResource hands out that same instance on
 * every call.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.resource;

import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.outbound.model.OutboundSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.outbound.model.ROutboundSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OutboundSettingsResourceProvider {

    /**
     * The crud's entity type name is the string form of this kind, passed to withEntityType.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.OUTBOUND_SETTINGS;
    private final OutboundSettingsResource resource;

    @Inject
    public OutboundSettingsResourceProvider(
        OutboundSettingsVccDataCrud vccDataCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

        // The crud is built once, here, and then held only by the resource.
        RestDataCrud<ROutboundSettings> restDataCrud = getRestDataCrud(
            vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps
        );
        this.resource = new OutboundSettingsResource(restDataCrud);
    }

    private static RestDataCrud<ROutboundSettings> getRestDataCrud( // NOPMD
        OutboundSettingsVccDataCrud vccDataCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

        // The explicit type arguments bind the REST model ROutboundSettings to the
        // OutboundCallsConfig config type. withVccCrud pairs the data crud with the lock from
        // lockByConfig. mergeForPatch is the merger behind the resource's patchData call, and the
        // cast fixes the target type of the toRest method reference.
        return RestToVccDataCrud.<ROutboundSettings, OutboundCallsConfig>withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
            .withMerger(OutboundSettingsMapper::mergeForPatch)
            .withItemViewMapper((ModelMapper<ROutboundSettings, OutboundCallsConfig>) OutboundSettingsMapper::toRest)
            .withAutoWiredDeps(autoWiredDataCrudDeps)
            .build();
    }

    /**
     * Returns the instance made in the constructor; no new resource is created per call.
     */
    public OutboundSettingsResource getResource() {
        return resource;
    }
}
