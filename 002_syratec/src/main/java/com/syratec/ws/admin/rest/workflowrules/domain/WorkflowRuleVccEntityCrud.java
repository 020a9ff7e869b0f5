/*
 * Implements create, read, update and delete for workflow rules over a remote admin session.
 * Writes are validated first and throw as soon as the result has errors, before the session is
 * called. RemoteExceptions become context errors. InfExceptions from the session become domain
 * validation results, which are themselves thrown. Reads fetch the whole rule list, so lookup of a
 * single rule and delete both go through it.
 */
package com.syratec.ws.admin.rest.workflowrules.domain;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.InfException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;

import javax.ejb.FinderException;
import javax.inject.Inject;

import lombok.Builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class WorkflowRuleVccEntityCrud
    implements ContextualVccEntityCrud<AutoRuleValue, Long> {

    private static final Logger log = LoggerFactory.getLogger(WorkflowRuleVccEntityCrud.class);
    private static final long serialVersionUID = -2611343809481161427L;

    /**
     * Being transient, the validator is left out when this object is serialized and is null after
     * deserialization.
     */
    private final transient WorkflowRuleDomainValidator validator;

    @Inject
    @Builder
    public WorkflowRuleVccEntityCrud(WorkflowRuleDomainValidator validator) {
        this.validator = validator;
    }

    @Override
    public IdObject<Long> create(AutoRuleValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // throwIfErrorsDetected stops here on any violation, so an invalid rule never reaches
        // createAutoRule.
        validator
            .validateForCreate(newItem, context)
            .throwIfErrorsDetected();

        try {
            return adminSession
                .createAutoRule(newItem);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InfException e) {
            // The result built from the InfException is thrown directly. A duplicate event set is
            // reported as its own error and anything else as a generic one.
            throw validator.toDomainValidationResult(e, context);
        }
    }

    @Override
    public AutoRuleValue read(Long objectId,
                              CCExtendedAdminSession adminSession, VccContext context) {
        // Finds the rule by scanning every rule that readAll returns, and Objects.equals tolerates
        // a null id on either side. If nothing matches, the context's notFound error is thrown.
        return NullSafe.findFirst(readAll(adminSession, context),
            autoRuleValue -> Objects.equals(autoRuleValue.getId(), objectId))
            .orElseThrow(context::notFound);
    }

    @Override
    public Collection<AutoRuleValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return NullSafe.toList(adminSession.getAutoRules());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(AutoRuleValue original, AutoRuleValue candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {
        validator
            .validateForUpdate(candidate, context)
            .throwIfErrorsDetected();

        try {
            // The candidate is saved as given, and original is not read here.
            adminSession.saveAutoRule(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InfException e) {
            throw validator.toDomainValidationResult(e, context);
        }
    }

    @Override
    public AutoRuleValue delete(Long objectId,
                                        CCExtendedAdminSession adminSession, VccContext context) {
        // Reading first makes an unknown id fail with notFound before any removal is tried. It
        // also captures the rule that is returned once it has been removed.
        AutoRuleValue existingAutoRule = read(objectId, adminSession, context);
        try {
            adminSession.removeAutoRule(objectId);
        } catch (RemoteException e) {
            // During removal a RemoteException maps to a server error and a FinderException maps
            // to not found.
            throw context.serverError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (InfException e) {
            throw validator.toDomainValidationResult(e, context);
        }
        return existingAutoRule;
    }

    @Override
    public AutoRuleValue makeCopyOf(AutoRuleValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

}
