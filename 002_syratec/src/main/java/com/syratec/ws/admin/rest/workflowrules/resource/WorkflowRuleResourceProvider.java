/*
 * Assembles the workflow-rule REST resource once, at injection time. The constructor turns the
 * injected domain CRUD, lock decorator and shared dependencies into a RestEntityCrud, wraps it in
 * a WorkflowRuleResource, and getResource hands that resource out. The builder in getRestCrud
 * wires WorkflowRuleMapper into each path: prepareNewItem plus the create merger for POST, toRest
 * for single and list reads, and the patch merger for PUT, since plain update is disabled.
 */
package com.syratec.ws.admin.rest.workflowrules.resource;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleVccEntityCrud;
import com.syratec.ws.admin.rest.workflowrules.model.RWorkflowRule;
import com.syratec.ws.admin.rest.workflowrules.model.WorkflowRuleMapper;

import javax.inject.Inject;

public class WorkflowRuleResourceProvider {

    /**
     * This constant supplies both the entity type name given to the CRUD and the domain type
     * passed to the lock decorator.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.WORKFLOW_RULE;

    private final WorkflowRuleResource resource;

    @Inject
    WorkflowRuleResourceProvider(WorkflowRuleVccEntityCrud vccEntityCrud,
                                 VccLockDecorator vccLockDecorator,
                                 RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        RestEntityCrud<RWorkflowRule> restEntityCrud =
            getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);

        resource = new WorkflowRuleResource(restEntityCrud);
    }

    private static RestEntityCrud<RWorkflowRule> getRestCrud(WorkflowRuleVccEntityCrud vccEntityCrud,
                                                             VccLockDecorator vccLockDecorator,
                                                             RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return RestToVccEntityCrud.<RWorkflowRule, AutoRuleValue, Long>builder()
            .withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
            .withDefaultDomainItemFactory(WorkflowRuleMapper::prepareNewItem)
            .withCreateMerger((ModelMerger<RWorkflowRule, AutoRuleValue>) WorkflowRuleMapper::mergeWithDomainForCreate)
            .withReadItemMapper((ModelMapper<RWorkflowRule, AutoRuleValue>) WorkflowRuleMapper::toRest)
            .withReadCollectionItemMapper((ModelMapper<RWorkflowRule, AutoRuleValue>) WorkflowRuleMapper::toRest)
            .noUpdateSupport()
            .withPatchMerger((ModelMerger<RWorkflowRule, AutoRuleValue>) WorkflowRuleMapper::mergeWithDomainForPatch)
            .withKeyMapper(KeyMapper.longKeyMapper())
            .withAutoWiredDeps(autoWiredDeps)
            .build();
    }

    public WorkflowRuleResource getResource() {
        return resource;
    }
}
