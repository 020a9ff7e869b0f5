/*
 * Builds the single VelocifySettings resource once, at injection time, by putting together a
 * RestDataCrud from the Velocify VCC data crud, a config lock, a merger and a view mapper.
 * getResource then hands out that instance. Because the provider is a @Singleton, one resource and
 * one crud are shared by all callers.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.velocify.VelocifySettingVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.velocify.mapper.VelocifySettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.velocify.model.RVelocifySettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VelocifySettingsResourceProvider {
	/**
	 * Every type string in the builder chain, for both the entity type and the context factory,
	 * comes from this one constant, so they stay the same.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.CLIENT_ACCESS_SETTINGS;

	@Inject
	VelocifySettingsResourceProvider(
			VelocifySettingVccDataCrud vccDataCrud,
        	VccLockDecorator vccLockDecorator,
			RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

		RestDataCrud<RVelocifySettings> velocifySettingsRestCrud =
				getVelocifySettingsRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
		// The resource is created only here, and getResource never rebuilds it.
		resource = new VelocifySettings(velocifySettingsRestCrud);
	}

	public VelocifySettings getResource() {
		return resource;
	}

	private final VelocifySettings resource;


	private static RestDataCrud<RVelocifySettings> getVelocifySettingsRestCrud(VelocifySettingVccDataCrud vccDataCrud,
																			   VccLockDecorator vccLockDecorator,
																			   RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
		// withVccCrud pairs the data crud with the lock from lockByConfig, and withMerger gets a
		// merge function bound to a VCC context made for the same type string. withItemViewMapper
		// turns a DomainConfig into RVelocifySettings, and the intersection cast makes that method
		// reference Serializable.
		return RestToVccDataCrud.<RVelocifySettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
				.withMerger(
						VelocifySettingsMapper.merge(autoWiredDataCrudDeps.getVccContextFactory().createForType(OBJECT_TYPE.toString())))
				.withItemViewMapper((ModelMapper<RVelocifySettings, DomainConfig> & Serializable) VelocifySettingsMapper::toRest)
				.withAutoWiredDeps(autoWiredDataCrudDeps)
				.build();
	}
}
