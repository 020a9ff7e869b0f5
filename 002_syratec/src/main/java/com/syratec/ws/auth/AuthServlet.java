/*
 * Serves user data for authentication tickets over HTTP GET. A URI ending in /ticket/new
 * authenticates the caller's Basic credentials against the user_main table. It then obtains that
 * user's ticket from a UserTicketCache and answers as for that ticket. A URI ending in
 * /ticket/<id>, where the id has the expected ticket shape, returns as JSON the User the cache
 * holds for that ticket, or 404. The whole service can be switched off with a system property.
 */
package com.syratec.ws.auth;

import com.syratec.util.Base64;
import com.syratec.ws.auth.exceptions.InvalidTicketException;
import com.syratec.ws.auth.exceptions.UnauthorizedException;
import com.syratec.ws.provider.WsProviderUtils;
import com.syratec.ws.provider.logger.WsLogger;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthServlet extends HttpServlet {

    private static final WsLogger log = new WsLogger(AuthServlet.class);

    /**
     * One cache per servlet instance; it both issues tickets for /ticket/new and resolves them for
     * /ticket/<id>.
     */
    private final UserTicketCache ticketCache = new UserTicketCache();
    private final Gson jsonSerializer = new Gson();

    /**
     * Captures the last path segment after /ticket/, so /auth/ticket/new gives "new". A trailing
     * slash makes the URI not match.
     */
    private static final Pattern ticketUrlPattern = Pattern.compile(".*/ticket/([^/]+)$");
    /**
     * Accepts an optional minus and digits, the literal "-f9-", then 8, 4, 4, 4 and 12 word
     * characters, with the last four hyphens optional. Any other string is not looked up.
     */
    private static final Pattern ticketPattern = Pattern.compile("^-?[0-9]+-f9-[\\w]{8}-?[\\w]{4}-?[\\w]{4}-?[\\w]{4}-?[\\w]{12}$");
    private static final String SERVICE_ENABLED_PROPERTY = "com.syratec.ws.auth_provider.enabled";

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        // The service counts as enabled when the property is absent.
        if(!WsProviderUtils.getBooleanSystemProperty(SERVICE_ENABLED_PROPERTY, true)){
            // service disabled
            resp.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Service unavailable");
            return;
        }

        log.info("Received request: "+req.getRequestURI() +"; from: " + req.getRemoteAddr());

        try {
                Matcher m = ticketUrlPattern.matcher(req.getRequestURI());
                if (m.matches()) {
                    String ticket = m.group(1);

                    log.debug("url match patern:" + ticket + ";", m);

                    if (ticket.equals("new")) {// this is call for new ticket issue
                        try {
                            AuthUserUtils.UserCredential userCredential = authenticateCaller(req);
                            handleGetTicket(userCredential, req, resp);
                        } catch (UnauthorizedException ex) {
                            resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                            return;
                        } catch (ServletException ex) {
                            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                            return;
                        }                        
                    } else {
                       m = ticketPattern.matcher(ticket);
                       if(m.matches()) {
                           // this is request for ticket roles and attributes
                           handleGetTicketRoles(ticket, req, resp);
                       } else {
                          // Unrecognised ticket strings, like non-matching URIs, are only logged,
                          // and no error status is sent.
                          log.warn("Unknown ticket type request: " + ticket);
                       }
                    }
                } else if(log.isDebugEnabled()) {
                    log.debug("Unknown  request:" + req.getRequestURI());
                }
        } catch (Throwable e) {
            log.error("Unexpected exception: %s", e, e.toString());
            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    private void handleGetTicket(AuthUserUtils.UserCredential userCredential, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        log.debug("handleGetTicket", userCredential, req, resp);

        // The ticket the cache returns is resolved through the same path as a /ticket/<id>
        // request, so both requests produce the same JSON.
        Ticket ticket = ticketCache.getTicket(userCredential.userName);

        handleGetTicketRoles(ticket.getTicket(), req, resp);
    }

    private void handleGetTicketRoles(String ticket, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{

        log.debug("handleGetTicketRoles", req, resp);
        try {
            User user = ticketCache.getUser(ticket);
                // Gson writes the User's name, ticket and roles. Ticket.expireAt is transient and
                // is therefore left out.
                jsonSerializer.toJson(user, resp.getWriter());
                resp.getWriter().flush();
                log.info("Users data returned: user=" +user.getName(), user);
        } catch (InvalidTicketException ex) {
            log.info("Ticket " + ticket +" not found");
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);         
        }
    }

    /**
     * includePassword is true so that the Basic password reaches isUserCredentialValid in
     * ticket_id.
     */
    private AuthUserUtils.UserCredential authenticateCaller(HttpServletRequest req) throws UnauthorizedException, ServletException {
        log.debug("authenticateCaller");
        AuthUserUtils.UserCredential userCredential = AuthUserUtils.getUserCredentials(req, true);
        if (userCredential == null) {
            throw new UnauthorizedException();
        }

        // Only ServletException is caught here; an UnauthorizedException from the check passes
        // straight up to doGet.
        try {
            if (!isUserCredentialValid(userCredential)) {
                throw new UnauthorizedException();
            }
        } catch (ServletException ex) {
            log.fatal("Ubnormal exception while checking user '%s' credentials", ex, userCredential.userName);            
            throw new ServletException(ex);
        }

        return userCredential;
    }

    private boolean isUserCredentialValid(AuthUserUtils.UserCredential credential) throws ServletException {
        log.debug("isUserCredentialValid", credential);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = WsProviderUtils.getAppConnection(false);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The submitted password is SHA-1 hashed and Base64 encoded, then compared with the
            // stored value. Any row found means the credentials are valid.
            String encodedPassword = Base64.encode(digest.digest(credential.ticket_id.getBytes()));
            stmt = conn.prepareStatement("SELECT name FROM user_main WHERE name=? AND password=?");
            stmt.setString(1, credential.userName);
            stmt.setString(2, encodedPassword);
            rs = stmt.executeQuery();

            return rs.next();
        } catch (SQLException e) {
            log.error("database error: " + e.getMessage(), e);
            throw new ServletException(e);
        } catch (NamingException e) {
            log.error("Naming error while getting DB connection: " + e.getMessage(), e);
            throw new ServletException(e);
        } catch (NoSuchAlgorithmException e) {
            log.error("Invalid password hash algoritm: %s" + e.getMessage(), e);
            throw new ServletException(e);
        } finally {
            // Resources are closed in reverse order of opening, on failure as well.
            WsProviderUtils.close(rs);
            WsProviderUtils.close(stmt);
            WsProviderUtils.close(conn);
        }
    }
}
