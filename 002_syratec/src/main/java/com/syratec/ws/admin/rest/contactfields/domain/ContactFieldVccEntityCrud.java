/*
 * Provides create, read, update and delete for contact fields through a remote admin session, plus
 * bulk lookups of names and values by id. Create, update and delete first run the matching
 * ContactFieldDomainValidator check and stop on its errors before the session is called.
 * RemoteException, not-found and in-use failures become exceptions returned by the VccContext.
 * InfException, RemoveException and CampaignsAreRunningException become validation results from
 * the validator, which are then thrown. Delete reads the field first, so validation can see its
 * stored type and the removed entity can be returned.
 */
package com.syratec.ws.admin.rest.contactfields.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.InfException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class ContactFieldVccEntityCrud implements ContextualVccEntityCrud<CRMFieldInfoLight, Long>, VccEntityManyIdsToNameFunc<Long>,
        VccEntityManyIdsToValueFunc<Long, CRMFieldInfoLight> {
    private static final Logger log = LoggerFactory.getLogger(ContactFieldVccEntityCrud.class);

    /**
     * The class is serializable through the interfaces it implements, which is why the validator
     * field is marked transient.
     */
    private static final long serialVersionUID = -6529235796880315139L;

    /**
     * Marked transient, so the validator is left out of the serialized form of this object.
     */
    private final transient ContactFieldDomainValidator domainValidator;

    @Inject
    @Builder
    public ContactFieldVccEntityCrud(ContactFieldDomainValidator domainValidator) {
        this.domainValidator = domainValidator;
    }

    @Override
    public IdObject<Long> create(CRMFieldInfoLight newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation comes first, so violations stop the create before addCRMField runs.
        domainValidator.validateForCreate(newItem, context).throwIfErrorsDetected();
        try {
            long id = adminSession.addCRMField(newItem);
            // The id assigned by the session is written into the passed entity, which is then
            // returned as the created object.
            newItem.setId(id);
            return newItem;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InfException e) {
            // The thrown value is the validation result built by the validator, holding a single
            // generic violation.
            throw domainValidator.toDomainError(e, context);
        }
    }

    @Override
    public CRMFieldInfoLight read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // A missing id is reported as not found through the context instead of returning null.
            return adminSession.getContactField(objectId);
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public Collection<CRMFieldInfoLight> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getCRMFieldInfos();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(CRMFieldInfoLight original, CRMFieldInfoLight candidate, CCExtendedAdminSession adminSession,
            VccContext context) {
        // Validation needs both versions, but only the candidate is sent to the session.
        domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();
        try {
            adminSession.updateCRMField(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InfException e) {
            throw domainValidator.toDomainError(e, context);
        }
    }

    @Override
    public CRMFieldInfoLight delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // An unknown id fails here as not found, before any validation or removal takes place.
        CRMFieldInfoLight domainContactField = read(objectId, adminSession, context);
        // The validator reads the field type from the stored field, not from anything the caller
        // supplied.
        domainValidator.validateForDelete(domainContactField, context).throwIfErrorsDetected();
        try {
            adminSession.removeCRMField(domainContactField);
            return domainContactField;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (RemoveException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (InfException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (CampaignsAreRunningException e) {
            throw domainValidator.toDomainError(e, context);
        } catch (RemovingObjectIsInUseException e) {
            // A field still in use is reported through the context's in-use error, not through the
            // validator.
            throw context.objectInUse(e);
        }
    }

    @Override
    public CRMFieldInfoLight makeCopyOf(CRMFieldInfoLight original) {
        return VccCrud.makeCopyOfSerializable(original);
    }


    @Override
    @NotTested
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(Collection<Long> requestedIds,
            CCExtendedAdminSession adminSession, VccContext context) {
        // Id-to-name lookup for many ids is delegated to the shared helper, keyed by the CRM_FIELD
        // object type.
        return VccHelperFunc.getIdToNameFuncForManyFast(requestedIds, ObjectType.CRM_FIELD, adminSession, context);
    }


    @Override
    @NotTested
    public EntityIdToValueFunc<Long, CRMFieldInfoLight> getIdToValueFuncForMany(Collection<Long> requestedIds,
            CCExtendedAdminSession adminSession, VccContext context) {
        // Same delegation as the name lookup, but it resolves each id to the whole field object.
        return VccHelperFunc.getIdToValueFuncForManyFast(requestedIds, ObjectType.CRM_FIELD, adminSession, context);
    }

}
