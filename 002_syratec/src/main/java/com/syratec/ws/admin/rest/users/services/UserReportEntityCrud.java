/*
 * Manages which canned reports are assigned to one user, as a VCC entity CRUD whose admin-session
 * calls are all scoped to a fixed user id. Create and delete first run role validation for the
 * user and throw if it finds errors. Create assigns the single given report id. Delete reads the
 * report so it can return it, then removes the assignment. Reads fetch the user so that a missing
 * user surfaces as not found, then filter the user's canned reports and map each one to ReportData
 * with id, name and description. Update always fails as unsupported.
 */
package com.syratec.ws.admin.rest.users.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.ReportNotFoundForUserException;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.users.mapper.ReportData;
import com.syratec.ws.admin.rest.users.validation.ReportDomainValidator;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Builder
@Slf4j
@Singleton
public class UserReportEntityCrud implements ContextualVccEntityCrud<ReportData, Long> {

	private static final long serialVersionUID = 6684006664025895101L;

	private final @NonNull Long userId;

	/**
	 * transient, so it is skipped when this object is serialized.
	 */
	private final transient ReportDomainValidator reportDomainValidator;

	/**
	 * Never called directly here; it is only passed to the validator for its role check.
	 */
	private final ContextualVccEntityCrud<UserValue, Long> userVccEntityCrud;

	@Inject
	public UserReportEntityCrud(
			@NonNull Long userId,
			ReportDomainValidator reportDomainValidator,
			ContextualVccEntityCrud<UserValue, Long> userVccEntityCrud) {

		this.userId = userId;
		this.reportDomainValidator = reportDomainValidator;
		this.userVccEntityCrud = userVccEntityCrud;
	}

	@Override
	public ReportData makeCopyOf(ReportData original) {

		return VccCrud.makeCopyOfSerializable(original);
	}

	/**
	 * Represents the <b>create</b> operation.
	 * <p><b>Create</b> operation <b>assigns</b> the report to the user.</p>
	 */
	@Override
	public IdObject<Long> create(ReportData newItem, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {

		// Role validation must pass before the assignment; throwIfErrorsDetected stops the call
		// with an exception carrying the collected errors.
		reportDomainValidator.validateForUserRole(userId, userVccEntityCrud, adminSession, context).throwIfErrorsDetected();

		try {
			// Only newItem's id is sent, wrapped in a one-element set; newItem itself is returned
			// unchanged as the created object.
			adminSession.setCannedReportsForUser(userId, Collections.singleton(newItem.getId()));
			return newItem;
		} catch (RemoteException ex) {
			throw context.remoteError(ex);
		} catch (final ReportNotFoundForUserException ex) {
			throw context.notFound(ex);
		}
	}

	/**
	 * Represents the <b>delete</b> operation.
	 * <p><b>Delete</b> operation <b>removes</b> the specified item.</p>
	 */
	@Override
	public ReportData delete(Long reportId, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {

		// Runs the same role check as create, before the report is even read.
		reportDomainValidator.validateForUserRole(userId, userVccEntityCrud, adminSession, context).throwIfErrorsDetected();

		try {
			// Reading first makes an unassigned report fail as not found before removal, and it
			// provides the value to return.
			ReportData reportData = read(reportId, adminSession, context);
			adminSession.removeCannedReport(userId, reportId);
			return reportData;
		} catch (RemoteException ex) {
			throw context.remoteError(ex);
		} catch (final ReportNotFoundForUserException ex) {
			throw context.notFound(ex);
		}
	}

	/**
	 * Represents the <b>read list</b> operation.
	 * <p><b>Read list</b> operation <b>obtains</b> and returns the collection of items.</p>
	 */
	@Override
	public Collection<ReportData> readAll(CCExtendedAdminSession adminSession, VccContext context) {

		try {
			// fails with ObjectNotFoundException if the user does not exist
			adminSession.getUser(userId);
			// An empty collection from the session maps to an empty list rather than an error.
			Collection<ReportValue> reports = adminSession.getCannedReportsByUserId(userId);
			return mapData(reports);
		} catch (RemoteException ex) {
			throw context.remoteError(ex);
		} catch (ObjectNotFoundException ex) {
			throw context.notFound(ex);
		}
	}

	/**
	 * Represents the <b>read one</b> operation.
	 * <p><b>Read one</b> operation <b>obtains</b> and returns the specified item.</p>
	 */
	@Override
	public ReportData read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {

		try {
			// fails with ObjectNotFoundException if the user does not exist
			adminSession.getUser(userId);
			Collection<ReportValue> allReports = adminSession.getCannedReportsByUserId(userId);
			// Keeps only reports whose id equals objectId by value, e.g. objectId 7 matches a
			// report with id 7.
			List<ReportValue> reportValues = allReports.stream().filter(reportValue -> reportValue.getId().equals(objectId)).collect(Collectors.toList());
			// More than one match is a server error and none is not found, so the get(0) below
			// always sees exactly one element.
			if (reportValues.size() > 1) {
				throw context.serverError("some reports for id " + userId + " found");
			}
			if (reportValues.isEmpty()) {
				throw context.notFound();
			}
			return mapData(reportValues).get(0);
		} catch (RemoteException ex) {
			throw context.remoteError(ex);
		} catch (final ObjectNotFoundException ex) {
			throw context.notFound(ex);
		}
	}

	/**
	 * Represents the <b>update</b> operation.
	 * <p><b>Update</b> is not supported for user reports.</p>
	 */
	@Override
	public void update(ReportData original, ReportData candidate, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {

		// Throws for every input; assignments change only through create and delete.
		throw context.notSupported();
	}

	public Long getUserId() {

		return userId;
	}

	private List<ReportData> mapData(Collection<ReportValue> domainCollection) {

		// Presized to the source size; the result keeps the source collection's iteration order.
		List<ReportData> collection = new ArrayList<>(domainCollection.size());
		for (final ReportValue value : domainCollection) {
			collection.add(ReportData.builder()
					.id(value.getId())
					.name(value.getName())
					.description(value.getDescription())
					.build()
			);
		}
		return collection;
	}
}
