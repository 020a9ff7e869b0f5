/*
 * Builds the system settings resource once, as an injected singleton. The constructor combines the
 * domain-side CRUD with shared auto-wired dependencies into a REST data CRUD. That CRUD uses
 * SystemSettingsMapper.toRest to turn each domain value into the REST model. The result is wrapped
 * in a SystemSettingsResource, and getResource hands out that same instance on every call.
 */
package com.syratec.ws.admin.rest.api.systemsettings.resource;

import com.syratec.ws.admin.rest.api.systemsettings.domain.SystemSettingsDomainValue;
import com.syratec.ws.admin.rest.api.systemsettings.domain.SystemSettingsVccDataCrud;
import com.syratec.ws.admin.rest.api.systemsettings.model.RSystemSettings;
import com.syratec.ws.admin.rest.api.systemsettings.model.SystemSettingsMapper;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SystemSettingsResourceProvider {
    /**
     * Its string form becomes the entity type name given to the CRUD builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SYSTEM_SETTINGS;

    private final SystemSettingsResource resource;

    @Inject
    SystemSettingsResourceProvider(final SystemSettingsVccDataCrud vccDataCrud, final RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        final RestDataCrud<RSystemSettings> systemSettingsRestCrud = getSystemSettingsRestCrud(vccDataCrud, autoWiredDataCrudDeps);

        this.resource = new SystemSettingsResource(systemSettingsRestCrud);
    }

    private static RestDataCrud<RSystemSettings> getSystemSettingsRestCrud(
            SystemSettingsVccDataCrud vccDataCrud,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

        // Update and patch are switched off, so the resulting CRUD serves only reads, matching the
        // resource's single GET.
        return RestToVccDataCrud.<RSystemSettings, SystemSettingsDomainValue>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud)
                .withItemViewMapper(SystemSettingsMapper::toRest)
                .noUpdateSupport()
                .noPatchSupport()
                .withAutoWiredDeps(autoWiredDataCrudDeps)
                .build();
    }

    public SystemSettingsResource getResource() {
        return resource;
    }
}
