/*
 * Exposes REST endpoints under debug/{domainId} that connect a debug session, poll its pending
 * update, read its static data and disconnect it. Every endpoint delegates to one
 * IVRDebugSessionManager held for the life of the resource, and turns most failures into an HTTP
 * 500 whose body is an ErrorAnswer JSON built by getErrorResponse. Only connect_session uses the
 * domain id. Only disconnect takes the session out of the manager, and it also cancels the
 * session.
 */
package com.syratec.ws.ivr.debug.resources;

import com.syratec.ivr.debug.DebugSessionNotFound;
import com.syratec.ws.ivr.IVRSessionManagerFactory;
import com.syratec.ws.ivr.debug.ConcurrentUpdateStateException;
import com.syratec.ws.ivr.debug.DebugConnectionException;
import com.syratec.ws.ivr.debug.IVRDebugSessionManager;
import com.syratec.ws.ivr.debug.IvrDebugSession;
import com.syratec.ws.ivr.debug.SessionAlreadyExistException;
import com.syratec.ws.ivr.debug.TimeoutResponseException;
import com.syratec.ws.ivr.debug.error.ErrorAnswer;
import com.syratec.ws.ivr.exceptions.CreationFailedException;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("debug/{domainId}")
public class DebugService
{

    private static final Logger LOG = LoggerFactory.getLogger( DebugService.class );

    private static final String ERR_SESSION_NOT_FOUND = "Debug session with id: '%s' not found";
    private static final String ERR_INTERNAL_SERVER_ERROR = "Internal server error. session_id: '%s'";
    private final IVRDebugSessionManager sessionManager;


    /**
     * Takes the session manager directly, so a caller can supply its own manager instead of the
     * factory's.
     */
    public DebugService( IVRDebugSessionManager manager )
    {
        sessionManager = manager;
    }


    /**
     * Default constructor used when the resource is created without arguments; it takes the debug
     * session manager from IVRSessionManagerFactory.
     */
    public DebugService()
    {
        this( IVRSessionManagerFactory.getDebugSessionManager() );
    }


    @GET
    @Path("/connect_session/{session_id}")
    public Response connectSession( @PathParam("domainId") Long domainId,
                                    @PathParam("session_id") String sessionId,
                                    @Context HttpServletRequest request )
    {

        try
        {
            // An id that already has a session ends in SessionAlreadyExistException, so connecting
            // twice with one id returns a 500 instead of a second session.
            sessionManager.createDebugSession( sessionId, domainId );

        }
        catch ( SessionAlreadyExistException e )
        {
            String errorMessage = "Debug session has been already initialized. Session_id: " + sessionId;
            return getErrorResponse( errorMessage, e );
        }
        catch ( CreationFailedException | RemoteException e )
        {
            String errorMessage = String.format( ERR_INTERNAL_SERVER_ERROR, sessionId );
            return getErrorResponse( errorMessage, e );

        }
        catch ( DebugSessionNotFound e )
        {
            String errorMessage = String.format( ERR_SESSION_NOT_FOUND, sessionId );
            return getErrorResponse( errorMessage, e );
        }

        LOG.debug( "debug session connected: " + sessionId );

        // The returned id joins the session id and the backend-id header with an underscore. For
        // example, session "abc" with header "b2" gives {"sessionId":"abc_b2"}, and with no header
        // it gives "abc_".
        return Response.ok( "{\"sessionId\":\"" + sessionId + "_" + getBackendId( request ) + "\"}" ).build();

    }


    @GET
    @Path("/get_update/{session_id}")
    @Produces("application/json")
    public Response getUpdate( @PathParam("session_id") String sessionId,
                               @Context HttpServletRequest request )
    {

        LOG.debug( "getUpdate for " + sessionId );

        try
        {
            // An unknown id raises NoSuchSessionException, which is reported as "not found" with
            // status 500.
            IvrDebugSession session = sessionManager.getSession( sessionId );

            String value = session.getUpdateState();

            // entity(value) replaces the "{}" passed to ok, so the body is the update state
            // itself.
            return Response.ok( "{}" ).entity( value ).build();

        }
        catch ( NoSuchSessionException e )
        {
            String errorMessage = String.format( ERR_SESSION_NOT_FOUND, sessionId );
            return getErrorResponse( errorMessage, e );
        }
        catch ( DebugConnectionException e )
        {
            String errorMessage = String.format( ERR_INTERNAL_SERVER_ERROR, sessionId );
            return getErrorResponse( errorMessage, e );
        }
        catch ( TimeoutResponseException e )
        {
            // A timeout while waiting for an update is not treated as an error: the client gets
            // 200 with an empty object and can poll again.
            LOG.debug( "TimeoutResponseException was thrown. getUpdate receives nothing. timeout expired" );
            return Response.ok( "{}" ).build();
        }
        catch ( ConcurrentUpdateStateException e )
        {
            // Raised by the session when another update read conflicts with this one; reported as
            // a 500 like the other failures.
            return getErrorResponse( "Trying to concurrent modify debug state for session " + sessionId, e );
        }
    }


    @GET
    @Path("/get_static_data/{session_id}")
    @Produces("application/json")
    public Response getStaticData( @PathParam("session_id") String sessionId,
                                   @Context HttpServletRequest request )
    {

        LOG.debug( "getStaticData for " + sessionId );

        try
        {
            IvrDebugSession session = sessionManager.getSession( sessionId );

            String value = session.getStaticData();

            // A session with no static data yet answers with an empty JSON object rather than an
            // empty body.
            return value != null ? Response.ok().entity( value ).build() : Response.ok( "{}" ).build();

        }
        catch ( NoSuchSessionException e )
        {
            String errorMessage = String.format( ERR_SESSION_NOT_FOUND, sessionId );
            return getErrorResponse( errorMessage, e );
        }
    }


    @DELETE
    @Path("disconnect/{session_id}")
    @Produces("application/json")
    public Response disconnectSession( @PathParam("session_id") String sessionId,
                                       @Context HttpServletRequest request )
    {

        LOG.debug( "disconnect for " + sessionId );
        try
        {
            // The session is removed from the manager first and then cancelled. Either lookup
            // failure is reported as "not found".
            IvrDebugSession session = sessionManager.removeSession( sessionId );
            session.cancel();

            return Response.ok( "{}" ).build();
        }
        catch ( NoSuchSessionException | DebugSessionNotFound e )
        {
            String errorMessage = String.format( ERR_SESSION_NOT_FOUND, sessionId );
            return getErrorResponse( errorMessage, e );
        }
        catch ( RemoteException e )
        {
            String errorMessage = String.format( ERR_INTERNAL_SERVER_ERROR, sessionId );
            return getErrorResponse( errorMessage, e );
        }
    }


    /**
     * Logs the message with the stack trace and returns status 500 with a body such as {"reason":
     * "...", "error": true}. Every error path in this resource goes through here.
     */
    private Response getErrorResponse( String errorMessage, Exception e )
    {

        LOG.error( errorMessage, e );
        return Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( ErrorAnswer.getJson( errorMessage ) )
                .build();
    }


    private String getBackendId( HttpServletRequest request )
    {
        // A request without the backend-id header yields an empty string, so the id suffix in
        // connectSession is empty.
        String id = request.getHeader( "five9-backend-id" );
        return null != id ? id : "";
    }

}
