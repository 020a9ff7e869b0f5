/*
 * Builds the single Icons resource and the crud chain behind it. A VCC-level factory turns a REST
 * script id into a numeric script key and an IvrScriptIconsDataCrud. A REST-level factory wraps
 * that crud in a RestToVccDataCrud with a lock on the parent script, a merger that writes request
 * data into a stored or new IvrScriptIconValue, and a mapper back to RIconGroup. Both factories
 * are lambdas created once in the constructor and run again on every request.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.mapper.IconGroupMapper;
import com.syratec.ws.admin.rest.scripts.model.RIconGroup;
import com.syratec.ws.admin.rest.scripts.services.IvrScriptIconsDataCrud;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IconsResourceProvider {

    private static final RObjectKind IVR_SCRIPT_TYPE = RObjectKind.IVR_SCRIPT;
    private static final RObjectKind IVR_SCRIPT_ICON_TYPE = RObjectKind.IVR_SCRIPT_ICON;

    private final Icons resource;

    @Inject
    public IconsResourceProvider (
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        // The public constructor only supplies the default VCC factory; tests can pass their own
        // through the package-visible constructor.
        this(
                IconsResourceProvider.getIvrScriptIconVccCrudFactory(),
                vccLockDecorator,
                autoWiredDataCrudDeps
        );
    }

    @VisibleForTesting
    IconsResourceProvider(
            VccDataCrudFactory<IvrScriptIconValue> vccDataCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        final RestDataCrudFactory<RIconGroup> iconRestCrudFactory = IconsResourceProvider.getIconGroupRestCrudFactory(vccDataCrudFactory, vccLockDecorator, autoWiredDataCrudDeps);
        this.resource = new Icons(iconRestCrudFactory);
    }

    private static VccDataCrudFactory<IvrScriptIconValue> getIvrScriptIconVccCrudFactory() {
        return parentId -> {
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(parentId, IVR_SCRIPT_TYPE);
            return IvrScriptIconsDataCrud.builder()
                    .scriptId(scriptId)
                    .build();
        };
    }

    private static RestDataCrudFactory<RIconGroup> getIconGroupRestCrudFactory(
            VccDataCrudFactory<IvrScriptIconValue> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        // Runs per request. The same REST id is mapped to the script key twice, once inside
        // vccCrudFactory and once here for the lock, and both use the IVR_SCRIPT kind, so they
        // refer to one script.
        return restIvrScriptId -> {
            final VccDataCrud<IvrScriptIconValue> vccCrud = vccCrudFactory.createChildCrudForParentId(restIvrScriptId);
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(restIvrScriptId, IVR_SCRIPT_TYPE);
            return RestToVccDataCrud.<RIconGroup, IvrScriptIconValue>withEntityType(IVR_SCRIPT_ICON_TYPE.toString())
                    .withVccCrud(
                            vccCrud,
                            vccLockDecorator.lockByParentId(IVR_SCRIPT_TYPE.getDomainType(), scriptId)
                    )
                    .withMerger(ccExtendedAdminSession -> (restData, iconValue) -> {
                        // No icon set yet: start a new one keyed by the script's id
                        if (iconValue == null) {
                            iconValue = new IvrScriptIconValue();
                            // The new value's id is mapped from the REST script id with the
                            // IVR_SCRIPT_ICON kind rather than IVR_SCRIPT.
                            iconValue.setId(
                                    KeyMapper.longKeyMapper().toVccKey(
                                            restIvrScriptId,
                                            RObjectKind.IVR_SCRIPT_ICON
                                    )
                            );
                        }
                        // Stored values and new values both go through restToData, which receives
                        // the request data and the value to fill.
                        return IconGroupMapper.restToData(restData, iconValue);
                    })
                    .withItemViewMapper(IconGroupMapper::dataToRest)
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    public Icons getResource() {
        return resource;
    }
}
