/*
 * Extracts caller credentials from an HTTP request and checks that they are complete enough to
 * proceed. getUserCredentials tries, in order, the user request parameter, a Basic Authorization
 * header and the container's principal. The special name #ticket marks a header that carries a
 * ticket instead of a password. isValidCredentials then rejects missing names and incomplete
 * ticket credentials, answering 403 for WSDL requests and 401 with a Basic challenge otherwise.
 */
package com.syratec.ws.auth;

import com.syratec.util.Base64;
import com.syratec.ws.provider.WsProviderConstants;
import com.syratec.ws.provider.logger.WsLogger;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthUserUtils {

    private static final WsLogger log = new WsLogger(AuthUserUtils.class);
    static final String BASIC_AUTH_PREFIX = "BASIC ";
    public static final String AUTH_HEADER = "Authorization";
    static final String USER_PARAM = "user";
    static final String TICKET_USERNAME = "#ticket";
    private static final String WS_REALM_NAME = "EJBWebServiceEndpointServlet Realm";

    /**
     * Exact, case-sensitive match against WsProviderConstants.SUSPICIOUS_NAMES. Within this class
     * it only drives a warning.
     */
    public static boolean isSuspiciousName(String userName) {
        for (String name : WsProviderConstants.SUSPICIOUS_NAMES) {
            if (name.equals(userName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * ticket_id holds a ticket for the #ticket user, or a plain password when one was requested,
     * and is null otherwise.
     */
    public static class UserCredential {

        public final String userName;
        public final String ticket_id;

        public UserCredential(String userName) {
            this(userName, null);
        }

        public UserCredential(String userName, String ticket_id) {
            this.userName = userName;
            this.ticket_id = ticket_id;
            log.debug("UserCredential:" + toString());
        }

        @Override
        public String toString() {
            // Never prints ticket_id itself, only whether it is set.
            return "{userName = " + this.userName + ", ticket = " + (this.ticket_id != null ? "****" : "<null>");
        }
    }

    public static UserCredential getUserCredentials(HttpServletRequest request) {
        return getUserCredentials(request, false);
    }

    public static UserCredential getUserCredentials(HttpServletRequest request, boolean includePassword) {
        String userName = request.getParameter(USER_PARAM);
        try {
            // A non-empty user parameter wins outright and carries no password or ticket.
            if (userName != null && userName.length() > 0) {
                return new UserCredential(userName);
            } else {
                String authHeader = request.getHeader(AUTH_HEADER);
                if (authHeader != null && authHeader.length() != 0) {
                    // The prefix check ignores case, so "basic " and "Basic " both pass. Other
                    // schemes are logged and fall through to the principal.
                    if (!authHeader.toUpperCase().startsWith(BASIC_AUTH_PREFIX)) {
                        log.warn("Unsupported authorization header");
                    } else {
                        try {
                            log.debug("basic http auth");
                            String principal = authHeader.substring(BASIC_AUTH_PREFIX.length()).trim();
                            principal = new String(Base64.decode(principal));
                            // Splits at the first colon, so passwords may contain colons:
                            // "agent1:a:b" gives user agent1 and password "a:b". Without a colon
                            // the header is ignored.
                            int colomnIndex = principal.indexOf(':');
                            if (colomnIndex > -1) {
                                String user = principal.substring(0, colomnIndex);
                                String password = principal.substring(colomnIndex + 1);
                                boolean isTicket = TICKET_USERNAME.equals(user);
                                // #ticket with an empty ticket returns nothing here and falls
                                // through to the principal. A normal user keeps the password only
                                // when includePassword is set.
                                if (isTicket && password.length() > 0) {
                                    return new UserCredential(user, password);
                                } else if (!isTicket) {
                                    return new UserCredential(user, includePassword ? password : null);
                                }
                            }
                        } catch (Exception ex) {
                            log.warn("Failed to read principal", ex);
                        }
                    }
                } else {
                    log.debug("Authorization header is null");
                }

                Principal userPrincipal = request.getUserPrincipal();
                if (userPrincipal == null) {
                    log.debug("User principal is null");
                    return null;
                }

                userName = userPrincipal.getName();
                log.debug("User principal name is \"" + userName + "\"");

                // A principal named #ticket is refused, since it would carry no ticket.
                if (userName != null && userName.length() > 0 && !TICKET_USERNAME.equals(userName)) {
                    return new UserCredential(userName);
                }

                return null;
            }
        } finally {
            // userName here is the request parameter or the principal name; a name taken from the
            // header is not checked.
            if (isSuspiciousName(userName)) {
                log.warn(String.format("Suspicious login attempt \"%s\"", userName));
            }
        }
    }

    public static boolean isValidCredentials(
            UserCredential userCredential,
            HttpServletResponse response,
            boolean wsdlRequest) throws IOException {
        // A null credential is treated like an empty name.
        String userName = userCredential == null ? null : userCredential.userName;

        if (userName == null || userName.trim().length() == 0) {
            log.info("No user name provided");
            if (wsdlRequest) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "No user name (\"" + USER_PARAM + "\" parameter) provided");
            } else {
                sendUnauthorized(response, "No user credentials found");
            }

            return false;
        }

        // #ticket is never accepted for WSDL requests; otherwise it needs a non-blank ticket.
        if (TICKET_USERNAME.equals(userName)) {
            if (wsdlRequest) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "Username \"" + TICKET_USERNAME + "\" is not applicable for wsdl request");
                return false;
            } else if (userCredential == null || userCredential.ticket_id == null || userCredential.ticket_id.trim().length() == 0) {
                sendUnauthorized(response, "No user credentials found");
                return false;
            }
        }

        return true;
    }

    public static void sendUnauthorized(HttpServletResponse response, String message) throws IOException {
        // The challenge header asks the client to send Basic credentials for this realm.
        response.addHeader("WWW-Authenticate", "Basic realm=\"" + WS_REALM_NAME + "\"");
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, message);
    }
}
