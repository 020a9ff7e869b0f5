/*
 * A singleton that builds one UploadRuleResource when it is constructed and hands out that same
 * instance. It assembles a RestToVccEntityCrud for REST RUploadRule objects, ExtFileExportRule
 * domain objects and Long keys. It plugs in the upload rule VCC CRUD with lock settings, a default
 * item factory, a merger and read mappers. The merger and read mappers also need
 * CallVariableService.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.resource;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.ExtFileExportRule;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RUploadRule;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RUploadRuleMapper;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UploadRuleResourceProvider {

    /**
     * Supplies the entity type string that the builder receives.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.UPLOAD_RECORDING_RULE;

    private final UploadRuleResource resource;

    @Inject
    UploadRuleResourceProvider(UploadRuleVccEntityCrud uploadRuleVccEntityCrud,
                               CallVariableService cavService,
                               VccLockDecorator vccLockDecorator,
                               RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps,
                               UploadRuleActions uploadRuleActions) {

        // The CRUD is built once here, so every request to the resource shares it.
        RestEntityCrud<RUploadRule> restCrud = getRestCrud(uploadRuleVccEntityCrud, cavService, vccLockDecorator, autoWiredDeps);
        this.resource = new UploadRuleResource(restCrud, uploadRuleActions);
    }

    private static RestEntityCrud<RUploadRule> getRestCrud(UploadRuleVccEntityCrud vccEntityCrud,
            CallVariableService cavService,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // The type arguments are the REST model, the domain object and the key type, in that
        // order.
        return RestToVccEntityCrud.<RUploadRule, ExtFileExportRule, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(RUploadRuleMapper::prepareDefaultItem)
                .withMerger(deps -> RUploadRuleMapper.merge(deps, cavService))
                .withReadItemMapper((RestToVccEntityCrud.MapperDeps deps) -> RUploadRuleMapper.toRest(deps, cavService))
                .withReadCollectionItemMapper((RestToVccEntityCrud.MapperDeps deps) -> RUploadRuleMapper.toRest(deps, cavService))
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public UploadRuleResource getResource() {
        return resource;
    }
}
