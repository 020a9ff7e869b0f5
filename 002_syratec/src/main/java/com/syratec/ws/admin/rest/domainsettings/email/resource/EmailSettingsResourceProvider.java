/*
 * Builds the one EmailSettingsResource that this singleton hands out. The injected VCC crud, lock
 * decorator and auto-wired dependencies are combined by RestToVccDataCrud into a RestDataCrud that
 * maps between REmailSettings and ExtEmailSettings. The resource is created once around that crud,
 * in the constructor, and getResource returns it.
 */
package com.syratec.ws.admin.rest.domainsettings.email.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.email.domain.ExtEmailSettings;
import com.syratec.ws.admin.rest.domainsettings.email.model.EmailSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.email.model.REmailSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailSettingsResourceProvider {

    /**
     * Its toString supplies the entity type name that the crud is built with.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.EMAIL_SETTINGS;

    private final EmailSettingsResource resource;

    @Inject
    EmailSettingsResourceProvider(
            EmailSettingsVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {

        RestDataCrud<REmailSettings> restDataCrud = getRestCrud(
                vccDataCrud,
                vccLockDecorator,
                autoWiredDataCrudDeps
        );

        this.resource = new EmailSettingsResource(restDataCrud);
    }

    private static RestDataCrud<REmailSettings> getRestCrud(
            EmailSettingsVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        // The type witnesses fix REST and domain types. The VCC crud is combined with the
        // decorator's lockByConfig. Patches merge through mergeForPatch, and domain items are
        // mapped to the REST view through toRest.
        return RestToVccDataCrud.<REmailSettings, ExtEmailSettings>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(EmailSettingsMapper::mergeForPatch)
                .withItemViewMapper((ModelMapper<REmailSettings, ExtEmailSettings>) EmailSettingsMapper::toRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same instance on every call.
     */
    public EmailSettingsResource getResource() {
        return resource;
    }
}
