/*
 * Builds one TzDialingSettingsResource when constructed and hands out that instance through
 * getResource. The constructor assembles a RestDataCrud over the domain configuration. Reads and
 * writes go through the injected DomainConfigVccDataCrud under the config lock from
 * VccLockDecorator. TzDialingSettingsMapper turns the stored DomainConfig into the REST model and
 * merges incoming changes into it.
 */
package com.syratec.ws.admin.rest.domainsettings.tzdialing.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.tzdialing.model.RTzDialingSettings;
import com.syratec.ws.admin.rest.domainsettings.tzdialing.model.TzDialingSettingsMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TzDialingSettingsResourceProvider {
    /**
     * The string form of this kind is the entity type name given to the crud builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.TIME_ZONE_DIALING_SETTINGS;
    private final TzDialingSettingsResource resource;

    @Inject
    public TzDialingSettingsResourceProvider(
            DomainConfigVccDataCrud domainConfigVccCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        RestDataCrud<RTzDialingSettings> restDataCrud =
                getRestDataCrud(domainConfigVccCrud, vccLockDecorator, autoWiredDataCrudDeps);

        this.resource = new TzDialingSettingsResource(restDataCrud);
    }

    private static RestDataCrud<RTzDialingSettings> getRestDataCrud(
            DomainConfigVccDataCrud domainConfigVccCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        // lockByConfig supplies the locking wrapped around the vcc crud, and the explicit cast
        // fixes the target type of the toRest method reference for withItemViewMapper.
        return RestToVccDataCrud.<RTzDialingSettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(domainConfigVccCrud, vccLockDecorator.lockByConfig())
                .withMerger(TzDialingSettingsMapper::merge)
                .withItemViewMapper((ModelMapper<RTzDialingSettings, DomainConfig>) TzDialingSettingsMapper::toRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same instance on every call, since it is created once in the constructor.
     */
    public TzDialingSettingsResource getResource() {
        return this.resource;
    }
}
