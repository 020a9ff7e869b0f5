/*
 * Implements create, read, update and delete of call variable groups over a CCExtendedAdminSession
 * passed in on each call. Create and update first run the domain validator and throw on detected
 * errors before touching the session. Reads go through VccHelperFunc with the injected object
 * type. Remote and domain exceptions from the session are translated into RestAdminException, and
 * name clashes are reported as incorrect arguments.
 */
package com.syratec.ws.admin.rest.callvariablegroups.services;

import static com.syratec.cc.objects.ObjectType.CAV_GROUP;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType.CREATE;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType.DELETE;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType.UPDATE;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.incorrectArgument;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectIsUsedBy;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectNotFoundById;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.remoteOperationFailed;

import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.callvariablegroups.validation.CAVGroupDomainValidator;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavGroupsInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class CallVariableGroupService implements VccEntityCrud<CAVGroupValue, Long> {

	private static final Logger log = LoggerFactory.getLogger(CallVariableGroupService.class);
	private static final long serialVersionUID = 2103681333735911752L;

	/**
	 * Injected under the CavGroupsInjector qualifier. It drives reads and is named in
	 * remote-failure errors, while not-found and in-use errors use the CAV_GROUP constant instead.
	 */
	private final ObjectType objectType;

	private final transient CAVGroupDomainValidator domainValidator;

	@Inject
	@Builder(builderClassName = "CallVariableGroupServiceBuilder")
	public CallVariableGroupService(@CavGroupsInjector @NonNull ObjectType objectType, @NonNull CAVGroupDomainValidator domainValidator) {
		this.objectType = objectType;
		this.domainValidator = domainValidator;
	}

	@Override
	public CAVGroupValue makeCopyOf(CAVGroupValue original) {
		return VccCrud.makeCopyOfSerializable(original);
	}

	@Override
	public IdObject<Long> create(CAVGroupValue newItem, CCExtendedAdminSession adminSession) throws RestAdminException {
		// Validation runs before the remote call, so a group that fails it never reaches the
		// session.
		domainValidator.validateForCreate(newItem).throwIfErrorsDetected();

		try {
			Long id = adminSession.createCAVGroup(newItem);
			// The returned identity pairs the new server id with the name that was sent.
			return new NamedIdValue(id, newItem.getName());
		} catch (RemoteException e) {
			throw remoteOperationFailed(e, CREATE, objectType);
		} catch (NameUniquenessException e) {
			// A duplicate name becomes an incorrect-argument error that carries the session's
			// message.
			throw incorrectArgument(e, e.getMessage());
		}
	}

	@Override
	public CAVGroupValue read(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
		return VccHelperFunc.readById(objectId, objectType, adminSession);
	}

	@Override
	public Collection<CAVGroupValue> readAll(CCExtendedAdminSession adminSession) {
		return VccHelperFunc.readAllOfType(objectType, adminSession);
	}

	@Override
	public void update(CAVGroupValue original, CAVGroupValue candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
		// The validator receives both versions, so its rules can compare the stored group with the
		// candidate.
		domainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();

		try {
			// The whole candidate is sent, so it must already carry every field to keep, not only
			// the changed ones.
			adminSession.saveCAVGroup(candidate);
		} catch (RemoteException e) {
			throw remoteOperationFailed(e, UPDATE, objectType);
		} catch (NameUniquenessException e) {
			throw incorrectArgument(e, e.getMessage());
		} catch (ObjectNotFoundException e) {
			// The error names the candidate's id, because that is the object the session failed to
			// find.
			throw objectNotFoundById(CAV_GROUP, candidate.getId());
		}
	}

	@Override
	public CAVGroupValue delete(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
		// The group is read before removal so that the deleted value can be returned to the
		// caller.
		CAVGroupValue cavGroupToDelete = read(objectId, adminSession);

		try {
			adminSession.removeCallVariableGroup(objectId);
			return cavGroupToDelete;
		} catch (RemoteException e) {
			throw remoteOperationFailed(e, DELETE, objectType);
		} catch (RemovingObjectIsInUseException e) {
			// Removing a group that other objects still reference is reported with the type and
			// ids of those referencing objects.
			throw objectIsUsedBy(CAV_GROUP, objectId, e.getTypeUsedBy(), e.getIdsOfObjectsUsedBy());
		} catch (ObjectNotFoundException e) {
			throw objectNotFoundById(CAV_GROUP, objectId);
		}
	}
}
