/*
 * Turns REST campaign requests into calls on a CampaignActionsService and wraps the results in
 * JAX-RS responses. Each entry point converts the path string into a numeric key with KeyMapper,
 * takes the admin session from the injected dependency bundle, and builds a VccContext for the
 * campaign, which the service uses to produce the exceptions it throws. State-changing actions go
 * through doCampaignAction, which hands the service call to VccLocker as a callback and answers
 * with an empty 200 response. The read endpoints call the service directly, without the locker,
 * and map the returned value into a view object. Two endpoints validate their request body before
 * doing anything else.
 */
package com.syratec.ws.admin.rest.campaigns.actions.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.ws.admin.rest.campaigns.actions.mapper.CampaignListStatsMapper;
import com.syratec.ws.admin.rest.campaigns.actions.mapper.DropCallStatsMapper;
import com.syratec.ws.admin.rest.campaigns.actions.mapper.ResetCampaignDispositionMapper;
import com.syratec.ws.admin.rest.campaigns.actions.mapper.ScriptStatsMapper;
import com.syratec.ws.admin.rest.campaigns.actions.model.RCampaignListStats;
import com.syratec.ws.admin.rest.campaigns.actions.model.RQueueTimeRequest;
import com.syratec.ws.admin.rest.campaigns.actions.model.RResetCampaignDispositionRequest;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;

import java.util.Collection;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.ws.rs.core.Response;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class CampaignActionsRestService {

    /**
     * Declared as the base type, so either the autodial or the outbound subclass can be supplied.
     * Lombok's generated constructor takes this field, vccLocker and the dependency bundle in that
     * order, and leaves out the static objectType.
     */
    private final CampaignActionsService                    service;
    /**
     * Used only by doCampaignAction; the read endpoints never pass through it.
     */
    private final VccLocker                                 vccLocker;
    /**
     * Supplies the admin session, the validation service and the VccContext factory. Every
     * endpoint fetches the session from here on each call rather than keeping one in a field.
     */
    private final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps;
    /**
     * Static, so every instance converts keys and builds its VccContext for the CAMPAIGN kind; its
     * toString() value becomes the type name given to the context factory.
     */
    private static final RObjectKind objectType = RObjectKind.CAMPAIGN;

    public Response startCampaign(String campaignId) {
        // The context is built inside the lambda, so it is created only if the locker actually
        // invokes the action. It is keyed by the raw campaignId string, not by the converted Long.
        return doCampaignAction(campaignId, (aLong, adminSession) -> service.startCampaign(aLong,
                                                                                           adminSession,
                                                                                           autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                  .createForId(objectType.toString(),
                                                                                                                               campaignId)));
    }

    public Response stopCampaign(String campaignId) {
        return doCampaignAction(campaignId, (aLong, adminSession) -> service.stopCampaign(aLong,
                                                                                          adminSession,
                                                                                               autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                      .createForId(objectType.toString(),
                                                                                                                                   campaignId)));
    }

    /**
     * Unlike start and stop, the service side reads the campaign through its crud before
     * resetting, so both the read and the reset run inside the callback given to the locker.
     */
    public Response resetCampaign(String campaignId) {
        return doCampaignAction(campaignId, (aLong, adminSession) -> service.resetCampaign(aLong,
                                                                                           adminSession,
                                                                                           autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                  .createForId(objectType.toString(),
                                                                                                                               campaignId)));
    }

    public Response resetCampaignDropCallStats(String campaignId) {
        return doCampaignAction(campaignId, (aLong, adminSession) -> service.resetCampaignDropCallStats(aLong,
                                                                                                        adminSession,
                                                                                                        autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                               .createForId(objectType.toString(),
                                                                                                                                            campaignId)));
    }

    public Response resetCampaignDispositions(String campaignId, RResetCampaignDispositionRequest request) {
        // Validation runs before the id is converted or a lock is requested, so a bad body is
        // rejected even when the campaign id is also bad. The create rules of the validation
        // service are applied to this action request.
        autoWiredEntityCrudDeps.getValidationService()
                               .validateForCreate(request);

        // The request is mapped to its domain form inside the callback, so mapping happens only
        // when the locker runs the action, and always after the validation above.
        return doCampaignAction(campaignId,
                                (aLong, adminSession) -> service.resetCampaignDispositions(aLong,
                                                                                                ResetCampaignDispositionMapper.toDomain(
                                                                                                        request),
                                                                                                adminSession,
                                                                                                autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                       .createForId(objectType.toString(),
                                                                                                                                    campaignId)));
    }

    public Response resetDialingListsPosition(String campaignId) {
        return doCampaignAction(campaignId,
                                (aLong, adminSession) -> service.resetDialingListsPosition(aLong,
                                                                                               adminSession,
                                                                                                autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                       .createForId(objectType.toString(),
                                                                                                                                    campaignId)));
    }

    /**
     * Same shape as stopCampaign; only the backend call differs. The errors it can map are the
     * smaller set handled in CampaignActionsService.forceStopCampaign.
     */
    public Response forceStopCampaign(String campaignId) {
        return doCampaignAction(campaignId,
                                (aLong, adminSession) -> service.forceStopCampaign(aLong,
                                                                                   adminSession,
                                                                                   autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                          .createForId(objectType.toString(),
                                                                                                                       campaignId)));
    }

    /**
     * Shared path for state-changing actions. The consumer receives the converted id and the same
     * session that was passed to the locker, so the lock and the backend call use one session. A
     * 200 with no entity is built only after lockById returns. Any exception from key conversion,
     * the locker or the service call propagates instead, so a failed action never produces an OK
     * response.
     */
    private Response doCampaignAction(String campaignId, BiConsumer<Long, CCExtendedAdminSession> consumer) {
        // Uses RObjectKind.CAMPAIGN directly, which is the same value as objectType.
        Long id = KeyMapper.longKeyMapper().toVccKey(campaignId,
                                                     RObjectKind.CAMPAIGN);

        final CCExtendedAdminSession session = autoWiredEntityCrudDeps.getAdminSession();

        // objectType.getDomainType() tells the locker which entity kind the numeric id belongs to.
        // The action is passed as a no-argument callback instead of being run here.
        vccLocker.lockById(id,
                objectType.getDomainType(),
                session,
                () -> consumer.accept(id, session));

        return Response.ok()
                       .build();
    }

    /**
     * Read-only endpoints such as this one skip the locker and call the service directly with a
     * context built up front.
     */
    public Response getCampaignListStats(final String campaignId) {

        Long id = KeyMapper.longKeyMapper().toVccKey(campaignId,
                                                     objectType);

        RCampaignListStats response;
        final CCExtendedAdminSession session = autoWiredEntityCrudDeps.getAdminSession();
        // Null when the backend returns no stats entry for the campaign; that value goes to the
        // mapper unchanged.
        CampaignListStatsValue campaignStats = service.getCampaignListStats(id,
                                                                            session,
                                                                            autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                   .createForId(objectType.toString(),
                                                                                                                campaignId));
        response = CampaignListStatsMapper.toView(campaignStats);
        return Response.ok(response)
                       .build();
    }

    /**
     * Validates the body first, as resetCampaignDispositions does, then converts the id and runs
     * the check without taking a lock.
     */
    public Response checkCampaignQueueTime(String campaignId, RQueueTimeRequest request) {
        autoWiredEntityCrudDeps.getValidationService()
                               .validateForCreate(request);

        Long id = KeyMapper.longKeyMapper().toVccKey(campaignId,
                                                     objectType);

        final CCExtendedAdminSession session = autoWiredEntityCrudDeps.getAdminSession();
        // request.getLessThanTimeMs() is the threshold, and the service passes it straight to the
        // admin session. The returned map is converted by ScriptStatsMapper into the response
        // body.
        Map<String, Collection<String>> strings = service.checkCampaignQueueTime(id,
                                                                                 request.getLessThanTimeMs(),
                                                                                 session,
                                                                                 autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                        .createForId(objectType.toString(),
                                                                                                                     campaignId));
        return Response.ok(ScriptStatsMapper.toView(strings))
                       .build();
    }

    public Response getCampaignDropCallStats(String campaignId) {
        Long id = KeyMapper.longKeyMapper().toVccKey(campaignId,
                                                     objectType);

        final CCExtendedAdminSession session = autoWiredEntityCrudDeps.getAdminSession();
        // Null when the backend map has no entry for this id; it is passed to DropCallStatsMapper
        // as is.
        CampaignDropCallStatsValue dropCallStatsValue = service.getCampaignDropCallStats(id,
                                                                                         session,
                                                                                         autoWiredEntityCrudDeps.getVccContextFactory()
                                                                                                                .createForId(objectType.toString(),
                                                                                                                             campaignId));

        return Response.ok(DropCallStatsMapper.toView(dropCallStatsValue))
                       .build();
    }
}
