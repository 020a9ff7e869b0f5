/*
 * Assembles the UserReports endpoint by stacking two per-user factories. The inner factory builds
 * a UserReportEntityCrud that talks to the admin session. The outer factory wraps it in a
 * RestToVccEntityCrud with canned-report mappers, long key mapping and a lock taken per parent
 * user. Both are lambdas over the REST user id, so nothing user-specific is built until a request
 * names a user. The resource is created once in the constructor and handed out by getResource.
 */
package com.syratec.ws.admin.rest.users.resource.reports;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.users.mapper.CannedReportMapper;
import com.syratec.ws.admin.rest.users.mapper.ReportData;
import com.syratec.ws.admin.rest.users.model.RCannedReport;
import com.syratec.ws.admin.rest.users.model.RCannedReportEntityListing;
import com.syratec.ws.admin.rest.users.resource.ParentUserSubResourceVccCrudProvider;
import com.syratec.ws.admin.rest.users.services.UserReportEntityCrud;
import com.syratec.ws.admin.rest.users.validation.ReportDomainValidator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserReportsResourceProvider {

	/**
	 * Its string form is the entity type given to each REST CRUD.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.USER_CANNED_REPORT;
	/**
	 * Supplies the domain type passed to lockByParentId together with the numeric user id.
	 */
	private static final RObjectKind PARENT_TYPE = RObjectKind.USER;
	private final UserReports resource;

	@Inject
	public UserReportsResourceProvider(
			ParentUserSubResourceVccCrudProvider parentVccCrudProvider,
			ReportDomainValidator reportDomainValidator,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
	) {

		// The injection path derives the VCC factory from the injected providers, then delegates
		// to the package-private constructor, which accepts any VCC factory.
		this(getUserReportsVccCrudFactory(parentVccCrudProvider, reportDomainValidator), vccLockDecorator, autoWiredEntityCrudDeps);
	}

	UserReportsResourceProvider(
			VccEntityCrudFactory<ReportData, Long> vccEntityCrudFactory,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {

		RestEntityCrudFactory<RCannedReport> userReportsRestCrudFactory = getUserReportsRestCrudFactory(vccEntityCrudFactory, vccLockDecorator, autoWiredEntityCrudDeps);
		// Built once; every request then asks this same factory for a user-scoped CRUD.
		resource = new UserReports(userReportsRestCrudFactory);
	}

	private static RestEntityCrudFactory<RCannedReport> getUserReportsRestCrudFactory(
			VccEntityCrudFactory<ReportData, Long> vccDataCrudFactory,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

		return restUserId -> {

			// Converts the REST key to the Long user id, e.g. "42" to 42, which is needed for the
			// lock; the raw string still goes to the inner factory.
			Long userId = KeyMapper.longKeyMapper().toVccKey(restUserId, RObjectKind.USER);
			VccEntityCrud<ReportData, Long> vccDataCrud = vccDataCrudFactory.createChildCrudForParentId(restUserId);
			// Create, update and patch all reuse mergeWithDomain, single and collection reads
			// share dataToRestReport, and the VCC CRUD is paired with the lock obtained for this
			// parent user.
			return RestToVccEntityCrud.<RCannedReport, ReportData, Long>builder()
					.withEntityType(OBJECT_TYPE.toString())
					.withVccCrud(vccDataCrud, vccLockDecorator.lockByParentId(PARENT_TYPE.getDomainType(), userId))
					.withDefaultDomainItemFactory(CannedReportMapper::prepareDefaultDomainItem)
					.withCreateMerger(CannedReportMapper::mergeWithDomain)
					.withReadItemMapper(CannedReportMapper::dataToRestReport)
					.withReadCollectionItemMapper(CannedReportMapper::dataToRestReport)
					.withUpdateMerger(CannedReportMapper::mergeWithDomain)
					.withPatchMerger(CannedReportMapper::mergeWithDomain)
					.withEntityListingWrapper(RCannedReportEntityListing::of)
					.withKeyMapper(KeyMapper.longKeyMapper())
					.withAutoWiredDeps(autoWiredDeps)
					.build();
		};
	}

	private static VccEntityCrudFactory<ReportData, Long> getUserReportsVccCrudFactory(
			ParentUserSubResourceVccCrudProvider parentVccCrud,
			ReportDomainValidator reportDomainValidator) {

		return restUserId -> {

			// Uses the same conversion as the REST factory; the resulting Long scopes every
			// admin-session call that UserReportEntityCrud makes.
			Long userId = KeyMapper.longKeyMapper().toVccKey(restUserId, RObjectKind.USER);
			// The parent user CRUD is looked up with the raw REST key and handed to the validator
			// for its role checks.
			return UserReportEntityCrud.builder()
					.reportDomainValidator(reportDomainValidator)
					.userId(userId)
					.userVccEntityCrud(parentVccCrud.getForRestId(restUserId))
					.build();
		};
	}

	public UserReports getResource() {

		return resource;
	}
}
