/*
 * Builds the agent-group REST resource once, when the provider is injected. It assembles a
 * RestEntityCrud from the agent-group VCC crud, a lock keyed by Long id and the AgentGroupMapper
 * functions, then wraps that crud in the AgentGroupResource handed out by getResource.
 */
package com.syratec.ws.admin.rest.agentgroups.resource;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.ws.admin.rest.agentgroups.domain.AgentGroupVccEntityCrud;
import com.syratec.ws.admin.rest.agentgroups.model.AgentGroupMapper;
import com.syratec.ws.admin.rest.agentgroups.model.RAgentGroup;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;

public class AgentGroupResourceProvider {

	/**
	 * The same kind supplies both the entity type name, through toString, and the domain type used
	 * to choose the lock.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.AGENT_GROUP;

	private final AgentGroupResource resource;

	@Inject
	AgentGroupResourceProvider(
			final AgentGroupVccEntityCrud vccEntityCrud,
			final VccLockDecorator vccLockDecorator,
			final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
	) {

		RestEntityCrud<RAgentGroup> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);

		this.resource = new AgentGroupResource(restEntityCrud);
	}

	private static RestEntityCrud<RAgentGroup> getRestCrud(
			final AgentGroupVccEntityCrud vccEntityCrud,
			final VccLockDecorator vccLockDecorator,
			final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
	) {

		// Type arguments are the REST model, the VCC full value and a Long key, so the Long lock
		// and KeyMapper.longKeyMapper must agree. Single and collection reads share toRest. With
		// noUpdateSupport plus a patch merger, changes go only through patch, which is what the
		// resource's PUT calls.
		return RestToVccEntityCrud.<RAgentGroup, AgentGroupFullValue, Long>builder()
				.withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccEntityCrud, vccLockDecorator.<Long>lockById(OBJECT_TYPE.getDomainType()))
				.withDefaultDomainItemFactory(AgentGroupMapper::prepareDefaultDomainItem)
				.withCreateMerger(AgentGroupMapper::mergeWithDomainForCreate)
				.withReadItemMapper(AgentGroupMapper::toRest)
				.withReadCollectionItemMapper(AgentGroupMapper::toRest)
				.noUpdateSupport()
				.withPatchMerger(AgentGroupMapper::mergeWithDomainForPatch)
				.withKeyMapper(KeyMapper.longKeyMapper())
				.withAutoWiredDeps(autoWiredDeps)
				.build();
	}

	/**
	 * Returns the same instance on every call, the one created in the constructor.
	 */
	public AgentGroupResource getResource() {

		return this.resource;
	}

}
