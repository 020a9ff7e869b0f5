/*
 * Builds the single AuthProfileResource when this singleton is injected. It wires a generic
 * REST-to-VCC CRUD around AuthProfileVccEntityCrud, with config locking and AuthProfileMapper
 * conversions. It also builds an anonymous AuthProfileRestActions that runs the profile test
 * directly against the same VCC CRUD. Both share the injected dependencies, and getResource hands
 * out the one resource.
 */
package com.syratec.ws.admin.rest.authprofiles.resource;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileTestAction;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileVccEntityCrud;
import com.syratec.ws.admin.rest.authprofiles.model.AuthProfileMapper;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfile;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileEntityListing;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileTestAction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

@Singleton
public class AuthProfileResourceProvider {

	/**
	 * Its string form is the entity type for the CRUD builder and for the test action's
	 * VccContext, which keeps both paths on the same object kind.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.AUTH_PROFILE;

	private final AuthProfileResource resource;

	@Inject
	AuthProfileResourceProvider(
			AuthProfileVccEntityCrud vccEntityCrud,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
	) {
		RestEntityCrud<RAuthProfile> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
		AuthProfileRestActions restActions = getRestActions(vccEntityCrud, autoWiredEntityCrudDeps);
		resource = new AuthProfileResource(restEntityCrud, restActions);
	}

	private static AuthProfileRestActions getRestActions(
			AuthProfileVccEntityCrud vccEntityCrud, RestToVccEntityCrud.AutoWiredEntityCrudDeps deps) {
		// The test flow validates the body, then maps it to a domain request carrying the path id.
		// Next it builds a VccContext for that id and calls the VCC test to get the auth header
		// string. Finally it maps that string back into the REST shape.
		return new AuthProfileRestActions() {
			@Override
			public Response test(String authProfileId, RAuthProfileTestAction restRequest) {
				// Validation runs before mapping, so an invalid body fails before any session or
				// remote call is made.
				deps.getValidationService().validateEntity(restRequest);
				AuthProfileTestAction domainRequest = AuthProfileMapper.testActionRequestToDomain(restRequest, authProfileId);
				CCExtendedAdminSession remoteAdminSession = deps.getAdminSession();
				VccContext vccContext = deps.getVccContextFactory().createForId(OBJECT_TYPE.toString(), authProfileId);
				String authHeaderStr = vccEntityCrud.test(domainRequest, remoteAdminSession, vccContext);
				RAuthProfileTestAction restResponse = AuthProfileMapper.testActionResponseToRest(authHeaderStr, domainRequest);
				return Response.ok(restResponse).build();
			}
		};
	}

	private static RestEntityCrud<RAuthProfile> getRestCrud(
			AuthProfileVccEntityCrud vccEntityCrud, VccLockDecorator vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
		// The type arguments are REST model, domain value and key type. longKeyMapper turns path
		// ids into Long keys.
		return RestToVccEntityCrud.<RAuthProfile, AuthProfileValue, Long>builder()
				.withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
				.withDefaultDomainItemFactory(AuthProfileMapper::prepareDefaultItem)
				.withCreateMerger(AuthProfileMapper::mergeForCreate)
				.withReadItemMapper(AuthProfileMapper::toRest)
				.withReadCollectionItemMapper(AuthProfileMapper::toRest)
				.noUpdateSupport()
				.withPatchMerger(AuthProfileMapper::mergeForPatch)
				.withEntityListingWrapper(RAuthProfileEntityListing::of)
				.withKeyMapper(KeyMapper.longKeyMapper())
				.withAutoWiredDeps(autoWiredDeps)
				.build();
	}

	public AuthProfileResource getResource() {
		return resource;
	}
}
