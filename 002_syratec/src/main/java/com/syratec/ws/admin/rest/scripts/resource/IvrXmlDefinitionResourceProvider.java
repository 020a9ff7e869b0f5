/*
 * Builds the read-only IvrXmlDefinitions resource. A VCC-level factory turns a REST script id into
 * a numeric key and an IvrScriptXmlDataCrud, which also gets the injected IvrScriptVccEntityCrud.
 * A REST-level factory wraps that crud with a lock on the parent script, declares no merge
 * support, and converts the stored XML string into an RIvrXmlDefinition. The factories are created
 * once in the constructor, and getResource hands out the resulting resource.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.model.RIvrXmlDefinition;
import com.syratec.ws.admin.rest.scripts.services.IvrScriptVccEntityCrud;
import com.syratec.ws.admin.rest.scripts.services.IvrScriptXmlDataCrud;
import com.google.common.annotations.VisibleForTesting;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IvrXmlDefinitionResourceProvider {

    private static final RObjectKind IVR_SCRIPT_TYPE = RObjectKind.IVR_SCRIPT;
    private static final RObjectKind IVR_SCRIPT_XML_TYPE = RObjectKind.IVR_SCRIPT_XML;

    private final IvrXmlDefinitions resource;

    @Inject
    public IvrXmlDefinitionResourceProvider(
            IvrScriptVccEntityCrud parentVccEntityCrud,
            VccLockDecorator lockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps deps
    ) {
        // The injected parent entity crud is captured by the VCC factory lambda and shared by
        // every crud it builds.
        this(
                IvrXmlDefinitionResourceProvider.getIvrXmlVccCrudFactory(parentVccEntityCrud),
                lockDecorator,
                deps
        );
    }

    @VisibleForTesting
    IvrXmlDefinitionResourceProvider (
            VccDataCrudFactory<String> parentXmlDataCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        final RestDataCrudFactory<RIvrXmlDefinition> ivrXmlRestCrudFactory = IvrXmlDefinitionResourceProvider.getIvrXmlRestCrudFactory(parentXmlDataCrudFactory, vccLockDecorator, autoWiredDataCrudDeps);
        this.resource = new IvrXmlDefinitions(ivrXmlRestCrudFactory);
    }

    private static VccDataCrudFactory<String> getIvrXmlVccCrudFactory(
            IvrScriptVccEntityCrud parentVccEntityCrud
    ) {
        return parentId -> {
            // parentId is the raw path segment; longKeyMapper converts it using the IVR_SCRIPT
            // kind.
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(parentId, IVR_SCRIPT_TYPE);
            return IvrScriptXmlDataCrud.builder()
                    .scriptId(scriptId)
                    .ivrScriptVccCrud(parentVccEntityCrud)
                    .build();
        };
    }

    private static RestDataCrudFactory<RIvrXmlDefinition> getIvrXmlRestCrudFactory(
            VccDataCrudFactory<String> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        return restIvrScriptId -> {
            final VccDataCrud<String> vccCrud = vccCrudFactory.createChildCrudForParentId(restIvrScriptId);
            // Converted again here only to key the lock; both conversions use IVR_SCRIPT, so they
            // yield the same key.
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(restIvrScriptId, IVR_SCRIPT_TYPE);
            return RestToVccDataCrud.<RIvrXmlDefinition, String>withEntityType(IVR_SCRIPT_XML_TYPE.toString())
                    .withVccCrud(
                            vccCrud,
                            vccLockDecorator.lockByParentId(IVR_SCRIPT_TYPE.getDomainType(), scriptId)
                    )
                    .noMergeSupport()
                    .withItemViewMapper(
                            (String s) -> new RIvrXmlDefinition(
                                    RMapperUtils.bytesToBase64(s.getBytes(StandardCharsets.UTF_8))
                            )
                    )
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    public IvrXmlDefinitions getResource() {
        return resource;
    }
}
