/*
 * Singleton that builds the upload-destination resource once, at construction, from injected
 * collaborators. It assembles a RestEntityCrud that maps between the REST model RUploadDestination
 * and the domain FTPDestinationValue, with Long keys. It wraps that crud in a single
 * UploadDestinationResource, and getResource hands back that same instance on every call.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.resource;

import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RUploadDestination;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.UploadDestinationMapper;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UploadDestinationResourceProvider {

	/**
	 * Its toString value is passed to the builder as the entity type name.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.UPLOAD_RECORDING_DESTINATION;

	private static RestEntityCrud<RUploadDestination> getRestCrud(
			final UploadDestinationVccEntityCrud vccEntityCrud,
			final VccLockDecorator vccLockDecorator,
			final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
	) {
		// The three type arguments must line up with the collaborators: longKeyMapper converts
		// path ids to Long. The same toRest mapper serves single reads and list items, so both
		// endpoints render a destination identically. The casts fix each method reference to the
		// ModelMapper functional type. The vcc crud is registered together with the lock obtained
		// from lockByConfig.
		return RestToVccEntityCrud
				.<RUploadDestination, FTPDestinationValue, Long>builder()
				.withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
				.withDefaultDomainItemFactory(UploadDestinationMapper::prepareDefaultItem)
				.withMerger(UploadDestinationMapper::merge)
				.withReadItemMapper((ModelMapper<RUploadDestination, FTPDestinationValue>) UploadDestinationMapper::toRest)
				.withReadCollectionItemMapper((ModelMapper<RUploadDestination, FTPDestinationValue>) UploadDestinationMapper::toRest)
				.withKeyMapper(KeyMapper.longKeyMapper())
				.withAutoWiredDeps(autoWiredDeps)
				.build();
	}

	private final UploadDestinationResource resource;

	@Inject
	UploadDestinationResourceProvider(
			final UploadDestinationVccEntityCrud uploadDestinationVccEntityCrud,
			final VccLockDecorator vccLockDecorator,
			final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
	) {
		RestEntityCrud<RUploadDestination> uploadDestinationRestCrud = getRestCrud(uploadDestinationVccEntityCrud, vccLockDecorator, autoWiredDeps);

		// The resource is created by hand rather than injected, so its only dependency is the crud
		// assembled just above.
		this.resource = new UploadDestinationResource(uploadDestinationRestCrud);
	}

	public UploadDestinationResource getResource() {
		return resource;
	}
}
