/*
 * Builds the task distribution resource once, in the constructor. It wraps the domain CRUD in a
 * REST-to-domain CRUD that uses the lock chosen by configuration, the toRest view mapper and the
 * patch merger, then passes that CRUD to a new TaskDistributions. getResource returns that same
 * instance on every call.
 */
package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.resource;

import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.AgentTaskDistributionMapper;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.AgentTaskDistributionVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model.RAgentDistributionTask;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud.AutoWiredDataCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaskDistributionsResourceProvider {

    /**
     * Its string form becomes the entity type name given to the CRUD builder.
     */
    private final static RObjectKind OBJECT_TYPE = RObjectKind.TASK_DISTRIBUTION_SETTINGS;

    private final TaskDistributions resource;

    @Inject
    TaskDistributionsResourceProvider(AgentTaskDistributionVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator,
        AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        RestDataCrud<RAgentDistributionTask> restDataCrud = getRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);

        this.resource = new TaskDistributions(restDataCrud);
    }

    private static RestDataCrud<RAgentDistributionTask> getRestCrud(AgentTaskDistributionVccDataCrud vccDataCrud,
        VccLockDecorator vccLockDecorator, AutoWiredDataCrudDeps autoWiredDeps) {
        // Domain reads and writes run under the lock from lockByConfig; the chain turns off plain
        // update and registers mergeForPatch, which the resource's patchData call depends on.
        return RestToVccDataCrud.<RAgentDistributionTask, ACDTaskSelectionMode>withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
            .withItemViewMapper(AgentTaskDistributionMapper::toRest)
            .noUpdateSupport()
            .withPatchMerger(AgentTaskDistributionMapper::mergeForPatch)
            .withAutoWiredDeps(autoWiredDeps)
            .build();
    }

    public TaskDistributions getResource() {
        return resource;
    }
}
