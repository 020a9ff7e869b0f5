/*
 * Builds the Five9 access resource once per injector. The constructor takes the VCC data CRUD, the
 * lock decorator and the shared CRUD dependencies. It assembles them into a RestDataCrud that
 * reads and writes ExtFive9Access and exposes RFive9Access, then wraps that CRUD in the single
 * Five9AccessResource instance handed out by getResource.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.resource;

import com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessVccDataCrud;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.ExtFive9Access;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.Five9AccessMapper;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.RFive9Access;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Five9AccessResourceProvider {
	/**
	 * Its string form becomes the entity type name passed to the CRUD builder.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.FIVE9_ACCESS;

	private final Five9AccessResource resource;

	@Inject
	public Five9AccessResourceProvider(
		Five9AccessVccDataCrud vccDataCrud,
		VccLockDecorator vccLockDecorator,
		RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
	) {
		RestDataCrud<RFive9Access> five9AccessRestCrud = getFive9AccessSettingsRestCrud(
			vccDataCrud,
			vccLockDecorator,
			autoWiredDataCrudDeps
		);
		this.resource = new Five9AccessResource(five9AccessRestCrud);
	}

	private static RestDataCrud<RFive9Access> getFive9AccessSettingsRestCrud(
		Five9AccessVccDataCrud vccDataCrud,
		VccLockDecorator vccLockDecorator,
		RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
	) {
		// The chain sets the entity type, then the VCC CRUD guarded by a config-wide lock, then
		// the PATCH merge function, then the model-to-REST view mapper and the auto-wired
		// dependencies. Build is the final step. The cast pins toRest to the ModelMapper overload
		// that the builder expects.
		return RestToVccDataCrud.<RFive9Access, ExtFive9Access>withEntityType(OBJECT_TYPE.toString())
			.withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
			.withMerger(Five9AccessMapper::mergeForPatch)
			.withItemViewMapper((ModelMapper<RFive9Access, ExtFive9Access>) Five9AccessMapper::toRest)
			.withAutoWiredDeps(autoWiredDataCrudDeps)
			.build();
	}

	/**
	 * Returns the same instance on every call.
	 */
	public Five9AccessResource getResource() {
		return this.resource;
	}
}
