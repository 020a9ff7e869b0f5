/*
 * Assembles the sound settings resource once. It builds a RestDataCrud that pairs
 * SoundSettingsVccDataCrud with the lock decorator, the flag mapper and the patch merger. It then
 * wraps that crud in a SoundSettings instance and hands the instance out through getResource.
 */
package com.syratec.ws.admin.rest.domainsettings.sound.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.sound.SoundSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.sound.SoundSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.sound.model.RSoundSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SoundSettingsResourceProvider {
    /**
     * Its string form becomes the entity type name given to the crud builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SOUND_SETTINGS;

    private final SoundSettings resource;

    @Inject
    SoundSettingsResourceProvider(
        SoundSettingsVccDataCrud vccDataCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        RestDataCrud<RSoundSettings> soundSettingsRestDataCrud = getSoundSettingsRestCrud(
            vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps
        );
        this.resource = new SoundSettings(soundSettingsRestDataCrud);
    }

    private static RestDataCrud<RSoundSettings> getSoundSettingsRestCrud(
        SoundSettingsVccDataCrud vccDataCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        // The builder turns off full updates and registers mergeForPatch as the patch merger; the
        // vcc crud is wrapped with the lock that lockByConfig returns.
        return RestToVccDataCrud
            .<RSoundSettings, Long>withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
            .withItemViewMapper((ModelMapper<RSoundSettings, Long>) SoundSettingsMapper::toRest)
            .noUpdateSupport()
            .withPatchMerger(SoundSettingsMapper::mergeForPatch)
            .withAutoWiredDeps(autoWiredDataCrudDeps)
            .build();
    }

    /**
     * Returns the single instance built in the constructor, so every caller shares one resource
     * and its crud.
     */
    public SoundSettings getResource() {
        return resource;
    }
}
