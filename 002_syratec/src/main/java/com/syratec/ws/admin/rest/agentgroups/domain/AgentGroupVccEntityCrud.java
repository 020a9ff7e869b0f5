/*
 * Creates, reads, lists, updates and deletes agent groups through a CCExtendedAdminSession for the
 * generic REST CRUD layer. The session's checked exceptions become runtime errors from the
 * VccContext (remote failure, not found) or validation results from AgentGroupDomainValidator
 * (duplicate name, missing role). Create and update validate first and stop before the session is
 * contacted if violations are found.
 */
package com.syratec.ws.admin.rest.agentgroups.domain;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.Builder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok's builder and the injected constructor both set the single validator field.
 */
@Builder
@Tested
public class AgentGroupVccEntityCrud implements ContextualVccEntityCrud<AgentGroupFullValue, Long> {
    private static final Logger log = LoggerFactory.getLogger(AgentGroupVccEntityCrud.class);
    private static final long serialVersionUID = 4992390855844075852L;
    /**
     * Being transient, the validator is not serialized with this object and is null after
     * deserialization.
     */
    private final transient AgentGroupDomainValidator validator;

    @Inject
    public AgentGroupVccEntityCrud(AgentGroupDomainValidator validator) {
        this.validator = validator;
    }


    @Override
    public IdObject<Long> create(AgentGroupFullValue newItem,
                                 CCExtendedAdminSession adminSession, VccContext context) {
        // An invalid name aborts here, so createAgentGroup is never called with it.
        this.validator.validateForCreate(newItem, context)
                .throwIfErrorsDetected();

        try {
            // The session returns the new primitive id, which the lambda captures and exposes as
            // the IdObject.
            long agentGroupId = adminSession.createAgentGroup(newItem);
            return () -> agentGroupId;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (NameUniquenessException e) {
            throw this.validator.toDomainError(e, newItem, context);
        } catch (ObjectNotFoundException e) {
            // An ObjectNotFoundException during creation is reported as not found rather than as a
            // validation error.
            throw context.notFound(e);
        } catch (UserHasNoRequiredRoleException e) {
            throw this.validator.toDomainError(e, newItem, context);
        }
    }

    @Override
    public AgentGroupFullValue read(Long objectId, CCExtendedAdminSession adminSession,
                                    VccContext context) {
        try {
            // An unknown id becomes context.notFound, which callers throw as a not-found error.
            return adminSession.getAgentGroup(objectId);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public Collection<AgentGroupFullValue> readAll(CCExtendedAdminSession adminSession,
                                                   VccContext context) {
        try {
            // Listing can fail only remotely; no not-found case applies.
            return adminSession.getAgentGroups();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(AgentGroupFullValue original, AgentGroupFullValue candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {
        // The same pre-check as create, applied to the candidate.
        this.validator.validateForUpdate(original, candidate, context)
                .throwIfErrorsDetected();

        try {
            // The whole candidate is saved; original serves only for validation.
            adminSession.saveAgentGroup(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (NameUniquenessException e) {
            throw this.validator.toDomainError(e, candidate, context);
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        } catch (UserHasNoRequiredRoleException e) {
            throw this.validator.toDomainError(e, candidate, context);
        }
    }

    @Override
    public AgentGroupFullValue delete(Long objectId, CCExtendedAdminSession adminSession,
                                      VccContext context) {
        // read first so the removed group can be returned
        AgentGroupFullValue existingAgentGroup = this.read(objectId, adminSession, context);
        // A missing id already fails inside read with notFound, before removal is tried.
        // FinderException, the EJB supertype of ObjectNotFoundException, covers not-found failures
        // reported by the removal itself.
        try {
            adminSession.removeAgentGroup(objectId);
            return existingAgentGroup;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public AgentGroupFullValue makeCopyOf(AgentGroupFullValue original) {
        // Copying is left to VccCrud.makeCopyOfSerializable.
        return VccCrud.makeCopyOfSerializable(original);
    }

}
