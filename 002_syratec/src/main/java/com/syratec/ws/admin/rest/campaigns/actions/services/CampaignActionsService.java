/*
 * Performs campaign operations through the admin session and turns each checked backend exception
 * into an error produced by the caller's VccContext. Every method takes the numeric id, the
 * session and a context. RemoteException becomes remoteError, CampaignDoesNotExistException
 * becomes notFound with the backend message, and the other campaign exceptions become
 * validationError wrapping a CampaignDomainError factory result. All methods except start, stop
 * and force stop first read the campaign through the injected crud, whose concrete type is chosen
 * by the subclass. Exceptions that a method does not catch propagate unchanged.
 */
package com.syratec.ws.admin.rest.campaigns.actions.services;

import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.autodialCampaignSuppressedException;
import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.commonCampaignValidationException;
import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.illegalCampaignStateException;
import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.maintenanceModeStartedException;
import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.maxRunningCampaignsException;
import static com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError.prohibitedDialingModeException;

import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxRunningCampaignsException;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.ws.admin.rest.campaigns.actions.model.ResetCampaignDispositionDomainRequest;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.ejb.FinderException;
import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CampaignActionsService implements Serializable {

    private static final long serialVersionUID = -4313943437099885164L;
    /**
     * Set once by the constructor, and subclasses choose which campaign store it reads from. It is
     * used only for the crud.read call at the start of the methods other than start, stop and
     * force stop.
     */
    private final CampaignVccEntityCrud crud;

    @Inject
    public CampaignActionsService(CampaignVccEntityCrud crud) {
        this.crud = crud;
    }

    /**
     * Handles the widest set of backend failures. Besides the common ones, starting can report
     * maintenance mode, the running-campaign limit, a prohibited dialing mode or autodial
     * suppression, and each of these is mapped to its own domain error so the response can
     * distinguish them.
     */
    public void startCampaign(Long id, CCExtendedAdminSession adminSession, VccContext context) {
        try {
           adminSession.startCampaign(id);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            // CampaignException and CanNotCreateCampaignMgrInstanceException share one generic
            // validation error that carries only the backend message.
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (IllegalCampaignStateException e) {
            throw context.validationError(illegalCampaignStateException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        } catch (MaintenanceModeStartedException e) {
            throw context.validationError(maintenanceModeStartedException(e.getMessage()));
        } catch (MaxRunningCampaignsException e) {
            throw context.validationError(maxRunningCampaignsException(e.getMessage()));
        } catch (ProhibitedDialingModeException e) {
            throw context.validationError(prohibitedDialingModeException(e.getMessage()));
        } catch (AutodialCampaignSuppressedException e) {
            throw context.validationError(autodialCampaignSuppressedException(e.getMessage()));
        }
    }

    /**
     * Maps the same failures as startCampaign except the running limit, dialing mode and
     * suppression cases, which are not caught here.
     */
    public void stopCampaign(Long id,
                             CCExtendedAdminSession adminSession, VccContext context) {
        try {
            adminSession.stopCampaign(id);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (IllegalCampaignStateException e) {
            throw context.validationError(illegalCampaignStateException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        } catch (MaintenanceModeStartedException e) {
            throw context.validationError(maintenanceModeStartedException(e.getMessage()));
        }
    }

    /**
     * Maps only the common failures; maintenance mode is not caught here, unlike in stopCampaign.
     */
    public void forceStopCampaign(Long id,
                             CCExtendedAdminSession adminSession, VccContext context) {
        try {
            adminSession.forceStopCampaign(id);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (IllegalCampaignStateException e) {
            throw context.validationError(illegalCampaignStateException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        }
    }

    /**
     * Asks the backend for the stats of a one-element id set and expects at most one result back.
     */
    public CampaignListStatsValue getCampaignListStats(final Long id,
                                                       CCExtendedAdminSession adminSession,
                                                       VccContext context) {
        // The return value is discarded, so this line matters only for what the read does or
        // throws before the backend is queried.
        crud.read(id, adminSession);
        try{
            Collection<CampaignListStatsValue> list = adminSession.getCampaignListStats(Collections.singleton(id));
            // More than one entry for a single requested id is treated as a server error rather
            // than picking one. For example, a list of size 2 throws serverError, and the caller
            // gets no stats.
            if (list.size() > 1){
                throw context.serverError("invalid Stats received");
            }
            // Exactly one entry is returned. An empty list yields null, which callers have to
            // accept.
            if (list.size() == 1){
                return list.stream().findFirst().get();
            } else {
                return null;
            }
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound();
        }
    }

    /**
     * Queries a one-element id set and reads the result from a map keyed by campaign id.
     */
    public CampaignDropCallStatsValue getCampaignDropCallStats(final Long id,
                                                               CCExtendedAdminSession adminSession,
                                                               VccContext context) {
        crud.read(id, adminSession);
        try{
            Map<Long, CampaignDropCallStatsValue> list = adminSession.getCampaignDropCallStats(Collections.singleton(id));
            // Looks up the requested id in the returned map; a missing key gives null rather than
            // an error.
            return list.get(id);
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (CampaignException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        }
    }

    public void resetCampaign(final Long id,
                              CCExtendedAdminSession adminSession,
                              VccContext context) {
        // Same discarded read as in the stats methods. It runs before the reset, so any exception
        // it throws stops the reset from being attempted.
        crud.read(id, adminSession);
        try{
            adminSession.resetCampaign(id);
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (IllegalCampaignStateException e) {
            throw context.validationError(illegalCampaignStateException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        }
    }

    /**
     * Unlike resetCampaign, this method does not catch IllegalCampaignStateException.
     */
    public void resetDialingListsPosition(final Long id,
                              CCExtendedAdminSession adminSession,
                              VccContext context) {
        crud.read(id, adminSession);
        try{
            adminSession.resetDialingListsPosition(id);
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        }
    }

    public void resetCampaignDropCallStats(final Long id,
                                           CCExtendedAdminSession adminSession,
                                           VccContext context) {
        crud.read(id, adminSession);
        try{
            adminSession.resetCampaignDropCallStats(id);
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        }
    }

    /**
     * lessThanTime is passed through unchanged, and the map from the backend is returned to the
     * caller directly.
     */
    public Map<String, Collection<String>> checkCampaignQueueTime(final Long id, int lessThanTime,
                                                                  CCExtendedAdminSession adminSession,
                                                                  VccContext context) {
        crud.read(id, adminSession);
        try{
           return adminSession.checkCampaignQueueTime(id, lessThanTime);
        } catch (RemoteException e){
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        }
    }

    /**
     * The caller must already have mapped the request to its domain form. Its fields go to the
     * backend in the order disposition ids, after, before, user name, role, so that order must
     * match the session method's parameters.
     */
    public void resetCampaignDispositions(Long id,
                                          ResetCampaignDispositionDomainRequest request,
                                          CCExtendedAdminSession adminSession, VccContext context) {
        crud.read(id, adminSession);
        try {
            adminSession.resetCampaignDispositions(id,
                                                   request.getDispositionIds(),
                                                   request.getAfter(),
                                                   request.getBefore(),
                                                   request.getUserName(),
                                                   request.getRole());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CampaignException | CanNotCreateCampaignMgrInstanceException e) {
            throw context.validationError(commonCampaignValidationException(e.getMessage()));
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e.getMessage());
        } catch (IllegalCampaignStateException e) {
            // A campaign in an illegal state for this reset gets its own domain error rather than
            // the generic one.
            throw context.validationError(illegalCampaignStateException(e.getMessage()));
        }
    }
}
