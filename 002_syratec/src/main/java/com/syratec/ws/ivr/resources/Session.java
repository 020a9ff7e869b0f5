/*
 * Serves the REST endpoints for an IVR session under /1/{domainId}/sessions/: reading state,
 * submitting answers, stepping back, switching channel, estimated wait time, idle-timer restart,
 * callback cancellation, finalization and cancellation. Each handler looks the session up by its
 * path id in the shared IVRSessionManager, acts on the IVRSession, and serializes the result
 * through StatesConverter. Responses that return state carry the state's ETag. The answer, back
 * and idle handlers first check the client's conditional headers against that ETag, so a client
 * with a stale view gets a precondition response and the session is left untouched. Sessions in a
 * final state are removed from the manager after finalize, but after an answer only when the media
 * type is not visual.
 */
package com.syratec.ws.ivr.resources;

import com.syratec.cc.interaction.InteractionEvent;
import com.syratec.cc.interaction.InteractionSessionNotFoundException;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ws.ivr.APIError;
import com.syratec.ws.ivr.IVRSessionManager;
import com.syratec.ws.ivr.IVRSessionManagerFactory;
import com.syratec.ws.ivr.StatesConverter;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;
import com.syratec.ws.ivr.modules.ModuleType;
import com.syratec.ws.ivr.resources.data.FinalizationResult;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.ivr.resources.data.Timer;
import com.syratec.ws.ivr.resources.data.UserAction;
import com.syratec.ws.ivr.resources.data.VivrApiSessionState;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syratec.ws.utils.CommonUtils.creteInputStreamReader;
import static com.syratec.ws.utils.HttpUtils.getTargetDomain;
import static javax.ws.rs.core.Response.ok;

@Path("/1/{domainId}/sessions/")
public class Session {

    private final static Logger log = LoggerFactory.getLogger(Session.class);

    /**
     * Source of every IVRSession the handlers touch; it comes from the second constructor or from
     * the factory default.
     */
    private final IVRSessionManager sessionManager;

    /**
     * Binds the resource to the default manager from IVRSessionManagerFactory.
     */
    public Session() {
        this(IVRSessionManagerFactory.getDefaultManager());
    }

    /**
     * Accepts any manager, so callers can supply their own instead of the shared default.
     */
    public Session(IVRSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Refreshes the session with updateState() before reading it, fills in the absolute session
     * URL from the request's target domain, and returns the state as JSON. The response forbids
     * caching and carries the state's ETag, which later conditional requests are checked against.
     * A missing session gives 404 with a plain-text body.
     */
    @GET
    @Path("/{id}/")
    @Produces("application/json")
    public Response getSessionState(@PathParam("id") String id, @Context HttpServletRequest request) {
        try {
            IVRSession ivrSession = sessionManager.getSession(id);
            ivrSession.updateState();
            // The cast assumes the session's state is a VivrApiSessionState; only
            // NoSuchSessionException is handled here, so any other failure propagates.
            VivrApiSessionState state = ((VivrApiSessionState) ivrSession.getState());
            String targetDomain = getTargetDomain(request);
            state.setSessionURL(buildSessionURL(targetDomain, ivrSession));
            ResponseBuilder builder = ok(StatesConverter.instance.sessionStateToJson(state))
                    .header(HttpHeaders.CACHE_CONTROL, "no-cache, no-store")
                    .tag(state.getETag());
            return ivrSession.addXFrameOption(builder).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        }
    }

    /**
     * Applies a user's JSON answer to the given stage. The ETag precondition is checked before the
     * body is parsed, so a stale request never alters the session. The answer is then submitted,
     * the returned event is folded into the state, and the answer is pushed onto the history that
     * goBack pops. A missing session is reported as a JSON error with code 404 inside an HTTP 200.
     * Malformed JSON gives a JSON error with code 400, also as HTTP 200. I/O and any other failure
     * give a plain 500.
     */
    @POST
    @Path("/{id}/stages/{stage}/action")
    @Consumes("application/json")
    @Produces("application/json")
    public Response submitAnswer(@PathParam("id") String id, @PathParam("stage") Integer stage, @Context HttpServletRequest request, @Context Request apiRequest) {
        // try-with-resources closes the reader on every exit; it is opened before the session
        // lookup, so the body is wrapped even when the id is unknown.
        try (Reader reader = creteInputStreamReader(request.getInputStream())) {
            IVRSession ivrSession = sessionManager.getSession(id);
            // evaluatePreconditions returns null when the request's conditions hold against the
            // current ETag or it sends none; otherwise the returned builder already carries the
            // failure status.
            ResponseBuilder response = apiRequest.evaluatePreconditions(ivrSession.getState().getETag());
            if (response != null) {
                return response.build();
            }
            UserAction answer = StatesConverter.instance.jsonToUserAction(reader);
            // Binds the answer to the stage from the path; the /action endpoint passes -1 here.
            answer.setForStage(stage);
            InteractionEvent<VisualIvrModule> event = ivrSession.submitUserAnswer(answer);
            ivrSession.updateState(event);
            // The answer is recorded only after it has been applied, keeping it paired with the
            // state change that goBack later undoes.
            ivrSession.pushUserAction(answer);

            VivrApiSessionState state = ((VivrApiSessionState) ivrSession.getState());
            String targetDomain = getTargetDomain(request);
            state.setSessionURL(buildSessionURL(targetDomain, ivrSession));

            /* if user answer last page, then remove session from sessions map  */
            if (!ivrSession.getMediaType().equals(MediaType.VISUAL)) {
                // Only non-visual sessions reach this check, so visual sessions stay registered
                // here even when final.
                if (ivrSession.getState().isFinal()) {
                    sessionManager.removeEndedSession(id);
                }
                // if transfer to agent , reset variables if any
                if (((VivrApiSessionState) ivrSession.getState()).getModuleValue().getModuleType().equals(ModuleType.SKILL_TRANSFER.getName())) {
                    ivrSession.getState().getVariables().clear();
                }
            }
            // Returns the updated state with its new ETag, so the client's next conditional
            // request is compared against this version.
            return ivrSession.addXFrameOption(ok(StatesConverter.instance.sessionStateToJson(state)).tag(state.getETag())).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return ok(StatesConverter.errorToJson("Session not found", Status.NOT_FOUND.getStatusCode())).build();
        } catch (IOException ex) {
            log.error("Failed to process action", ex);
            return Response.serverError().entity("Internal Server Error").build();
        } catch (JsonSyntaxException ex) {
            log.error("Failed to process action", ex);
            // Malformed JSON is reported back as a JSON error carrying 400 rather than as an HTTP
            // error status.
            return Response.ok(StatesConverter.errorToJson(ex, 400)).build();
        } catch (Exception ex) {
            log.error("Failed to process action", ex);
            return Response.serverError().entity("Internal Server Error").build();
        }

    }

    /**
     * Delegates to submitAnswer with stage -1, so the ETag check, removal rules and error mapping
     * are all shared.
     */
    @POST
    @Path("/{id}/action")
    @Consumes("application/json")
    @Produces("application/json")
    public Response submitAnswerForLastStage(@PathParam("id") String id, @Context HttpServletRequest request, @Context Request apiRequest) {
        return submitAnswer(id, -1, request, apiRequest);
    }

    /**
     * Finalizes the session and returns its FinalizationResult as JSON. Unlike submitAnswer, a
     * final state leads to removal whatever the media type. A missing session gives 404 with a
     * JSON error body, and any other failure gives 500 with the INTERNAL_ERROR JSON.
     */
    @GET
    @Path("/{id}/finalize")
    public Response finalizeSession(@PathParam("id") String id, @Context HttpServletRequest request) {
        try {
            IVRSession ivrSession = sessionManager.getSession(id);
            FinalizationResult result = ivrSession.finalizeIt();
            // Checked after finalizeIt, so removal depends on the state that finalization leaves
            // behind.
            if (ivrSession.getState().isFinal()) {
                sessionManager.removeEndedSession(id);
            }
            return ivrSession.addXFrameOption(Response.ok().entity(StatesConverter.instance.finalizationResultToJson(result))).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity(StatesConverter.errorToJson("Session not found", Status.NOT_FOUND.getStatusCode())).build();
        } catch (Exception ex) {
            log.error("Failed to request chat: ", ex);
            return Response.status(500).entity(StatesConverter.errorToJson(APIError.INTERNAL_ERROR)).build();
        }
    }

    /**
     * Restarts the session's idle timer, refreshes the EWT timer and returns it as JSON; when no
     * timer is set the response is 404. When the interaction behind the session is no longer
     * found, the handler answers 200 with a timer whose timeout is -1 instead of an error.
     */
    @GET
    @Path("/{id}/ewt")
    @Produces("application/json")
    public Response getEstimatedWaitTime(@PathParam("id") String id) {
        // Declared outside the try so the InteractionSessionNotFoundException handler can add the
        // session's X-Frame option.
        IVRSession session = null;
        try {
            session = sessionManager.getSession(id);
            // Polling the wait time also restarts the idle timer, through the same call the /idle
            // endpoint makes.
            session.restartTimer(id);
            session.updateEWTTimer();
            Timer ewtTimer = session.getEstimatedWaitTime();
            if (ewtTimer != null) {
                return session.addXFrameOption(ok().entity(StatesConverter.timerToJson(ewtTimer))).build();
            } else {
                return Response.status(Status.NOT_FOUND).entity("No estimated wait time is set for session").build();
            }
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        } catch (InteractionSessionNotFoundException ex) {
            // no interaction any more: report a timeout of -1
            Timer timer = new Timer();
            timer.setTimeout(-1l);
            return session.addXFrameOption(ok().entity(StatesConverter.timerToJson(timer))).build();
        } catch (Exception ex) {
            log.error("Failed to calculate EWT", ex);
            return Response.serverError().build();
        }
    }

    /**
     * Moves the session to chat, email or video according to the channel path segment; any other
     * value gives 404 with a JSON error. For each channel the request is made first and its string
     * result is wrapped as JSON. The transfer is then recorded with the stage and the parsed user
     * answer, and the client receives the request's result. The body is parsed before the channel
     * is checked, so bad JSON fails with 500 even for an unknown channel.
     */
    @POST
    @Path("/{id}/channels/{channel}/{stage}")
    @Consumes("application/json")
    @Produces("application/json")
    public Response changeChannel(@PathParam("id") String id, @PathParam("channel") String channel, @PathParam("stage") Integer stage, @Context HttpServletRequest request) {
        // Closed by hand in finally, ignoring close failures, because it is only assigned inside
        // the try.
        Reader reader = null;
        try {
            reader = creteInputStreamReader(request.getInputStream());
            UserAction userAnswer = StatesConverter.instance.jsonToUserAction(reader);
            // Channel names are compared case-sensitively, so "Chat" falls through to the 404.
            if ("chat".equals(channel)) {
                IVRSession ivrSession = sessionManager.getSession(id);
                String chatResponse = StatesConverter.stringToJson(ivrSession.requestChat(null));
                ivrSession.transferToChat(stage, userAnswer);
                return ivrSession.addXFrameOption(ok(chatResponse)).build();
            } else if ("email".equals(channel)) {
                IVRSession ivrSession = sessionManager.getSession(id);
                String emailResponse = StatesConverter.stringToJson(ivrSession.requestEMail());
                ivrSession.transferToEmail(stage, userAnswer);
                return ivrSession.addXFrameOption(ok(emailResponse)).build();
            } else if ("video".equals(channel)) {
                IVRSession ivrSession = sessionManager.getSession(id);
                String videoResponse = StatesConverter.stringToJson(ivrSession.requestVideo(null));
                ivrSession.transferToVideo(stage, userAnswer);
                return ivrSession.addXFrameOption(ok(videoResponse)).build();
            }
            return Response.status(Status.NOT_FOUND).entity(StatesConverter.errorToJson("No requested channel available", Status.NOT_FOUND.getStatusCode())).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity(StatesConverter.errorToJson("Session not found", Status.NOT_FOUND.getStatusCode())).build();
        } catch (Exception ex) {
            log.error("Failed to request " + channel + ": ", ex);
            return Response.status(500).entity(StatesConverter.errorToJson(APIError.INTERNAL_ERROR)).build();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Steps the session back once per call. After the ETag check it pops the current state and the
     * latest user action, then resubmits the action now on top through submitBackAnswer. It
     * returns the resulting state JSON with its ETag.
     */
    @GET
    @Path("/{id}/back")
    @Produces("application/json")
    public Response goBack(@PathParam("id") String id, @Context Request apiRequest) {
        try {
            IVRSession session = sessionManager.getSession(id);
            ResponseBuilder response = apiRequest.evaluatePreconditions(session.getState().getETag());
            if (response != null) {
                return response.build();
            }
            // State and action are popped together, mirroring submitAnswer's state update and
            // push, so the two histories stay the same length.
            session.popState();
            session.popUserAction();
            UserAction action = session.getLastUserAction();
            session.submitBackAnswer(action);
            return session.addXFrameOption(ok().entity(StatesConverter.instance.sessionStateToJson((VivrApiSessionState) session.getState()))
                    .tag(session.getState().getETag())).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        } catch (Exception ex) {
            log.error("Failed to go back", ex);
            return Response.serverError().build();
        }
    }

    /**
     * Calls cancelCallback on the session and answers 200 with a JSON content type and no body;
     * there is no ETag check here.
     */
    @DELETE
    @Path("/{id}/callback")
    @Produces("application/json")
    public Response cancelCallback(@PathParam("id") String id) {
        try {
            IVRSession ivrSession = sessionManager.getSession(id);
            ivrSession.cancelCallback();
            return Response.ok().header("Content-Type", "application/json").build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        } catch (Exception ex) {
            log.error("Failed to delete session " + id, ex);
            return Response.serverError().build();
        }
    }

    /**
     * Cancellation goes to the manager by id, so this handler does no IVRSession lookup. The
     * FinalizationResult is returned as JSON, and a NoSuchSessionException from the manager
     * becomes 404.
     */
    @DELETE
    @Path("/{id}")
    @Produces("application/json")
    public Response cancel(@PathParam("id") String id) {
        try {
            FinalizationResult finalizationResult = sessionManager.cancelSession(id);
            return Response.ok().header("Content-Type", "application/json").entity(StatesConverter.instance.finalizationResultToJson(finalizationResult)).build();
        } catch (NoSuchSessionException ex) {
            log.error("Failed to find session " + id, ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        } catch (Exception ex) {
            log.error("Failed to delete session " + id, ex);
            return Response.serverError().build();
        }
    }

    /**
     * Restarts the session's timer and answers with an empty string serialized as JSON. The ETag
     * check comes first, so a client holding an outdated ETag gets the precondition response and
     * the timer is not restarted.
     */
    @GET
    @Path("/{id}/idle")
    @Produces("application/json")
    public Response restartTimer(@PathParam("id") String id, @Context Request apiRequest) {
        try {
            IVRSession session = sessionManager.getSession(id);
            ResponseBuilder response = apiRequest.evaluatePreconditions(session.getState().getETag());
            if (response != null) {
                return response.build();
            }
            session.restartTimer(id);
            return session.addXFrameOption(ok().entity(StatesConverter.stringToJson(""))).build();
        } catch (NoSuchSessionException ex) {
            log.error("Session " + id + " not found: Failed to restart timer", ex);
            return Response.status(Status.NOT_FOUND).entity("Session not found").build();
        } catch (Exception ex) {
            log.error("Failed to restart timer for session " + id, ex);
            return Response.serverError().build();
        }
    }

    /*
    build like this : targetDomain + '/' + versionNumber + '/' + domainID + '/sessions/' + sessionID
     */
    static String buildSessionURL(String targetDomain, IVRSession session) {
        // For target domain D, domain id 5 and session id abc the result is D/1/5/sessions/abc;
        // the fixed 1 matches this resource's @Path prefix. SessionView also uses this to build
        // its session_url.
        return new StringBuilder().append(targetDomain).append("/").append(1)
                .append("/").append(session.getDomainId()).append("/sessions/").append(session.getId()).toString();
    }

}
