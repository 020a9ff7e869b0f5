/*
 * Builds, once per injector, the OtherSettings resource and the crud behind it. The constructor
 * takes the VCC-side crud, a lock decorator and auto-wired dependencies, and chains them through
 * the RestToVccDataCrud builder together with the OtherSettings mappers. It wraps the result in a
 * new OtherSettings, which getResource then hands out.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.OtherSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.OtherSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model.ROtherDomainSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OtherSettingsResourceProvider {

    /**
     * Its string form names both the crud's entity type and the type of each VccContext the
     * mappers get, so all three stay in step.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.OTHER_SETTINGS;

    private final OtherSettings resource;

    @Inject
    OtherSettingsResourceProvider(
            OtherSettingsVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {

        RestDataCrud<ROtherDomainSettings> restDataCrud =
                getRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
        // Built here rather than injected, so the resource always uses this wiring; the singleton
        // scope gives one shared instance.
        resource = new OtherSettings(restDataCrud);
    }

    private static RestDataCrud<ROtherDomainSettings> getRestCrud(
            OtherSettingsVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        VccContextFactory vccContextFactory = autoWiredDeps.getVccContextFactory();

        // Each mapper gets its own context from createForType for the same type string. The VCC
        // crud is wrapped by the decorator's lockByConfig, and build runs only after every part is
        // set.
        return RestToVccDataCrud.<ROtherDomainSettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(OtherSettingsMapper.merge(vccContextFactory.createForType(OBJECT_TYPE.toString())))
                .withItemViewMapper(OtherSettingsMapper.toRest(vccContextFactory.createForType(OBJECT_TYPE.toString())))
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public OtherSettings getResource() {
        return resource;
    }
}
