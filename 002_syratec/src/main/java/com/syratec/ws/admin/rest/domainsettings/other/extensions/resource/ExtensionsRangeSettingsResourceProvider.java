/*
 * Assembles the crud behind ExtensionsRangeSettings and constructs that resource once: the
 * injected VCC crud, lock decorator and shared dependencies go through getRestCrud, and
 * getResource hands out the resulting instance.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.resource;

import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.ExtensionRangeVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.ExtensionsRangeMapper;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.model.RExtensionRange;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExtensionsRangeSettingsResourceProvider {

    /**
     * Its string form becomes the entity type name given to the crud builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.EXTENSION_RANGE;

    private final ExtensionsRangeSettings resource;

    @Inject
    ExtensionsRangeSettingsResourceProvider(
            ExtensionRangeVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

		RestDataCrud<RExtensionRange> restDataCrud = getRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
		this.resource = new ExtensionsRangeSettings(restDataCrud);
	}

	private static RestDataCrud<RExtensionRange> getRestCrud(ExtensionRangeVccDataCrud vccDataCrud,
															 VccLockDecorator vccLockDecorator,
															 RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {

		// Reads and writes go to the VCC crud under the lock from lockByConfig, stored
		// DomainExtensionsSettings are turned into RExtensionRange by toRest, full updates are
		// switched off, and patches are merged by mergeForPatch. The cast gives the toRest method
		// reference a ModelMapper target type.
		return RestToVccDataCrud.<RExtensionRange, DomainExtensionsSettings>withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
				.withItemViewMapper((ModelMapper<RExtensionRange, DomainExtensionsSettings>) ExtensionsRangeMapper::toRest)
				.noUpdateSupport()
				.withPatchMerger(ExtensionsRangeMapper::mergeForPatch)
				.withAutoWiredDeps(autoWiredDeps)
				.build();
	}

	/**
	 * Returns the same instance on every call, the one created in the constructor.
	 */
	public ExtensionsRangeSettings getResource() {
		return resource;
	}
}
