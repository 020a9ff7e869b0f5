/*
 * Call variables are created, read, updated and deleted through a remote admin session, with
 * domain validation run before each create or update. create and update call the injected
 * validator and throw on any violation before touching the session. delete reads the variable
 * first so it can be returned after removal. Single reads, reads of all variables and the bulk
 * id-to-value and id-to-name lookups go to VccHelperFunc with the injected object type. Session
 * exceptions are translated into RestAdminException variants: RemoteException becomes a server
 * error, name uniqueness or count limit an incorrect argument, and missing or in-use objects their
 * matching errors.
 */
package com.syratec.ws.admin.rest.callvariables.service;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.MaxCCFCountException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.callvariables.validation.CallVariableDomainValidator;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class CallVariableService implements VccEntityCrud<CAVFullValue, Long>,
        VccEntityManyIdsToValueFunc<Long, CAVFullValue>,
        VccEntityManyIdsToNameFunc<Long> {
    private static final Logger log = LoggerFactory.getLogger(CallVariableService.class);
    private static final long serialVersionUID = -3213386498633634930L;

    /**
     * Injected under the CavInjector qualifier and passed to every VccHelperFunc lookup, so it
     * decides which kind of object the generic reads fetch; it also names the type in not-found
     * and in-use errors.
     */
    private final ObjectType objectType;

    /**
     * Marked transient, so Java serialization of this service leaves it out.
     */
    private final transient CallVariableDomainValidator domainValidator;

    @Inject
    @Builder
    public CallVariableService(@CavInjector @NonNull ObjectType objectType,
                               @NonNull CallVariableDomainValidator domainValidator) {
        this.objectType = objectType;
        this.domainValidator = domainValidator;
    }

    @Override
    public CAVFullValue makeCopyOf(CAVFullValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(CAVFullValue newItem, CCExtendedAdminSession adminSession)
            throws RestAdminException {
        // to validate
        domainValidator.validateForCreate(newItem).throwIfErrorsDetected();

        // throwIfErrorsDetected runs before createCAV, so an invalid variable never reaches the
        // session.
        try {
            Long id = adminSession.createCAV(newItem);
            // The id comes from the session and the name from the submitted value.
            return (IdObject<Long>) new NamedIdValue(id, newItem.getName());
        } catch (RemoteException e) {
            throw RestAdminException.serverError(e, "doCreate");
        } catch (NameUniquenessException | MaxCCFCountException e) {
            // A duplicate name or the count limit is reported as a caller error that carries the
            // session's message, not as a server error.
            throw RestAdminException.incorrectArgument(e, e.getMessage());
        }
    }

    @Override
    public CAVFullValue read(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return VccHelperFunc.readById(objectId, objectType, adminSession);
    }

    @Override
    public Collection<CAVFullValue> readAll(CCExtendedAdminSession adminSession) {
        return VccHelperFunc.readAllOfType(objectType, adminSession);
    }

    @Override
    public void update(CAVFullValue original, CAVFullValue candidate, CCExtendedAdminSession adminSession)
            throws RestAdminException {
        // to validate update
        domainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();
        // saveCAV receives the whole candidate, and the validator has already flagged any change
        // to name, type, group, field restrictions or sensitive flag.
        try {
            adminSession.saveCAV(candidate);
        } catch (RemoteException e) {
            throw RestAdminException.serverError(e, "doUpdate()");
        } catch (NameUniquenessException | MaxCCFCountException e) {
            throw RestAdminException.incorrectArgument(e, e.getMessage());
        } catch (ObjectNotFoundException e) {
            // The candidate's id is reported because the candidate is the object sent to the
            // session.
            throw RestAdminException.objectNotFoundById(objectType, candidate.getId());
        }
    }

    @Override
    public CAVFullValue delete(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        // The read comes first because the value returned to the caller must be fetched before
        // removeCAV runs.
        CAVFullValue existingCav = read(objectId, adminSession);
        try {
            adminSession.removeCAV(objectId);
        } catch (RemoteException e) {
            throw RestAdminException.serverError(e, "delete call variable(" + objectId + ")");
        } catch (RemovingObjectIsInUseException e) {
            // The in-use error carries the type and ids of the objects that use this variable, so
            // the client can see what blocks the delete.
            throw RestAdminException.objectIsUsedBy(objectType, objectId, e.getTypeUsedBy(),
                    e.getIdsOfObjectsUsedBy());
        } catch (ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundById(objectType, objectId);
        } catch (RemoveException e) {
            // Any other RemoveException is reported as an incorrect argument with its own message.
            throw RestAdminException.incorrectArgument(e.getMessage());
        }

        return existingCav;
    }

    @Override
    @NotTested
    public EntityIdToValueFunc<Long, CAVFullValue> getIdToValueFuncForMany(
            Collection<Long> requestedIds,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        return VccHelperFunc.getIdToValueFuncForManyFast(requestedIds, objectType, adminSession, context);
    }

    @Override
    @NotTested
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(
            Collection<Long> requestedIds,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        // Same bulk lookup as above, but each value is mapped to its full name; the intersection
        // cast makes the method reference Serializable.
        return VccHelperFunc.getIdToValueFuncForManyFast(requestedIds,
                objectType,
                (SerializableFunction<? super CAVFullValue, ? extends String> & Serializable) CAVFullValue::getFullName,
                adminSession,
                context);
    }
}
