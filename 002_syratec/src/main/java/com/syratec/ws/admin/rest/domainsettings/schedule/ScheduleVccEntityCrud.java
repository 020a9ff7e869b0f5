/*
 * Creates, reads, updates and deletes domain schedules, and resolves their names, by calling the
 * extended admin session; each call gets a VccContext for turning errors into exceptions. Create
 * and update run DomainScheduleValidator first, and it throws on errors, so the session only
 * receives values that passed. A RemoteException becomes context.remoteError, and a
 * DomainScheduleException becomes ScheduleDomainError.toValidationResult. Both are thrown, so no
 * method returns a value after a failure.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.domainsettings.schedule.validator.DomainScheduleValidator;
import com.syratec.ws.admin.rest.domainsettings.schedule.validator.ScheduleDomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;

@Singleton
public class ScheduleVccEntityCrud implements ContextualVccEntityCrud<DomainScheduleValue, Long>,
    VccEntityManyIdsToNameFunc<Long> {

    private static final long serialVersionUID = -7890769437426372011L;

    /**
     * Declared transient, so the validator is left out of the serialized state of this
     * serializable bean.
     */
    private transient DomainScheduleValidator validator;

    @Inject
    @Builder
    public ScheduleVccEntityCrud(DomainScheduleValidator validator) {
        this.validator = validator;
    }

    @Override
    public DomainScheduleValue makeCopyOf(DomainScheduleValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(DomainScheduleValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // throwIfErrorsDetected throws when checks fail, so an invalid new schedule never reaches
        // createDomainSchedule.
        validator.validateForCreate(newItem).throwIfErrorsDetected();
        try {
            // The session's result is cast to IdObject<Long> so the caller gets the new schedule's
            // id.
            return (IdObject<Long>) adminSession.createDomainSchedule(newItem);
        } catch (RemoteException e) {
            // remoteError returns the exception and it is thrown here, so this catch block always
            // ends the method.
            throw context.remoteError(e);
        } catch (DomainScheduleException e) {
            // A domain-level rejection from the session is reported as a validation result, not a
            // remote failure.
            throw ScheduleDomainError.toValidationResult(e, context);
        }
    }

    @Override
    public DomainScheduleValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // The value the session returns for the removed schedule is passed straight back to
            // the caller.
            return adminSession.removeDomainSchedule(objectId);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (DomainScheduleException e) {
            throw ScheduleDomainError.toValidationResult(e, context);
        }
    }

    @Override
    public Collection<DomainScheduleValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Only RemoteException is caught here, unlike the single-item calls, which also map
            // DomainScheduleException.
            return adminSession.getDomainSchedules();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public DomainScheduleValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getDomainSchedule(objectId);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (DomainScheduleException e) {
            throw ScheduleDomainError.toValidationResult(e, context);
        }
    }

    @Override
    public void update(DomainScheduleValue original, DomainScheduleValue candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {
        // The validator compares original with candidate, but only candidate is sent to
        // updateDomainSchedule.
        validator.validateForUpdate(original, candidate).throwIfErrorsDetected();
        try {
            adminSession.updateDomainSchedule(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (DomainScheduleException e) {
            throw ScheduleDomainError.toValidationResult(e, context);
        }
    }

    /**
     * The lister is CCAdminSession::getDomainSchedules, the same session call readAll uses, so
     * names come from that full list.
     */
    @Override
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(Collection<Long> requestedIds,
                                                                    CCExtendedAdminSession adminSession,
                                                                    VccContext context) {
        // Names are resolved with a linear scan over the list from getDomainSchedules for the
        // requested ids.
        return VccHelperFunc.getIdToNameFuncForManyLinear(requestedIds, CCAdminSession::getDomainSchedules, adminSession, context);
    }

}
