/*
 * Resolves the admin session of the current REST caller and turns session manager failures into
 * RestAdminException. The caller comes from the injected SecurityContext provider. Its principal
 * is cast to PrincipalWithRoles for a name and a client id, and that pair keys the calls into
 * AdminSessionManagerService. Both session lookups share doGetAdminSessionFor, which maps a closed
 * session to a server error and maps account, login and availability failures to API error codes.
 * InvalidAccountErrorHandler spreads the detailed account causes over its own error codes.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.InvalidAccountExceptionHandlerHelper;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.management.AdminSession;
import com.syratec.ws.admin.management.AdminSessionManagerService;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.AdminSessionFactory;
import com.syratec.ws.admin.rest.common.services.AdminSessionProvider;
import com.syratec.ws.admin.rest.common.services.SessionAttributes;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.SecurityContext;

import lombok.NonNull;

public class AdminSessionProviderImpl implements AdminSessionProvider, AdminSessionFactory {

    /**
     * The account exception calls back into one of these handler methods. Each method throws a
     * RestAdminException with the code for its case. The user name is kept only to fill message
     * parameters.
     */
    private static class InvalidAccountErrorHandler extends InvalidAccountExceptionHandlerHelper {
        private final String userName;

        /**
         * The exception is first dispatched to the handler methods, which throw for a recognised
         * reason. If none throws, the generic invalid-account error with the user name and message
         * is returned, and the caller throws it.
         */
        public static RestAdminException handle(com.syratec.cc.interfaces.InvalidAccountException error, String userName) {
            error.handle(new InvalidAccountErrorHandler(userName));
            return RestAdminException.knownError(error, RApiErrorCode.SEC_INVALID_ACCOUNT_2.paramValuesInOrder(userName, error.getMessage()));
        }

        @Override
        public void handleIncorrectUserRole(String message, final Throwable cause) {
            // The required role list reported to the client contains only DomainAdmin.
            throw RestAdminException.knownError((Exception) CastUtils.cast(cause), RApiErrorCode.SEC_USER_DOES_NOT_HAVE_ONE_OF_THE_REQUIRED_ROLE_TO_PERFORM_OPERATION_2.paramValuesInOrder(userName, ImmutableList.of("DomainAdmin")));
        }

        @Override
        public void handleUserNotActive(String message, final Throwable cause) {
            throw RestAdminException.knownError((Exception) CastUtils.cast(cause), RApiErrorCode.SEC_USER_STATUS_IS_NOT_ACTIVE_1.paramValuesInOrder(userName));
        }

        @Override
        public void handleNotActiveAccount(String message, final Throwable cause) {
            throw RestAdminException.knownError((Exception) CastUtils.cast(cause), RApiErrorCode.SEC_USER_ACCOUNT_IS_NOT_ACTIVE_1.paramValuesInOrder(userName));
        }

        @Override
        public void handleNotActiveDomain(final String message, final Throwable cause) {
            throw RestAdminException.knownError((Exception) CastUtils.cast(cause), RApiErrorCode.SEC_DOMAIN_IS_NOT_ACTIVE);
        }

        @Override
        public void handleNoSatPermission(String message, final Throwable cause) {
            // The error reports the missing SAT permission by its enum name.
            throw RestAdminException.knownError((Exception) CastUtils.cast(cause), RApiErrorCode.SEC_SYSTEM_USER_HAS_NO_SAT_PERMISSION_TO_USE_REST_API_2.paramValuesInOrder(userName, SATSpecialPermission.CAN_USE_VCC_ADMIN_REST_API.name()));
        }

        public InvalidAccountErrorHandler(final String userName) {
            this.userName = userName;
        }
    }

    @NonNull
    private final Provider<SecurityContext> securityContextProvider;

    @NonNull
    private final AdminSessionManagerService adminSessionManager;

    @Inject
    public AdminSessionProviderImpl(final AdminSessionManagerService adminSessionManager,
                                    final Provider<SecurityContext> securityContextProvider) {

        this.securityContextProvider = securityContextProvider;
        this.adminSessionManager = adminSessionManager;
    }

    @Override
    public CCExtendedAdminSession getVccAdminSession() {
        return getAdminSession().getVccSession();
    }

    @Override
    public String getUserName() {
        return getPrincipal().getName();
    }

    private PrincipalWithRoles getPrincipal() {
        // The provider is queried on each call, so the principal always belongs to the request
        // being served.
        final SecurityContext securityContext = securityContextProvider.get();
        return CastUtils.cast(securityContext.getUserPrincipal());
    }

    /**
     * Unlike doGetAdminSessionFor, this reports an already logged-in user as a server error rather
     * than a known API error.
     */
    @Override
    public Long getDomainId() {
        final PrincipalWithRoles principal = getPrincipal();
        final String userName = principal.getName();
        final String clientId = principal.getClientId();

        try {
            return adminSessionManager.getDomainId(userName, clientId);
        } catch (SessionClosedException e) {
            throw RestAdminException.serverError(e, "Session is closed");
        } catch (UserAlreadyLoggedInException e) {
            throw RestAdminException.serverError(e, "User already logged in");
        }
    }

    @Override
    public SessionAttributes getSessionAttributes() {
        final AdminSession adminSession = getAdminSession();

        return SessionAttributes.builder()
                .userName(getUserName())
                .domainId(getDomainId())
                .sessionId(adminSession.getSessionId())
                .build();
    }

    @Override
    public String getActiveSessionId() {
        return adminSessionManager.getActiveSessionId(getUserName());
    }

    /**
     * Same lookup and error mapping as the no-argument form, but the name and client id come from
     * the caller instead of the security context.
     */
    @Override
    public AdminSession getAdminSession(final String userName, final String clientId) {
        return doGetAdminSessionFor(userName, clientId);
    }

    @Override
    public AdminSession getAdminSession() {
        final PrincipalWithRoles principal = getPrincipal();
        final String userName = principal.getName();
        final String clientId = principal.getClientId();

        return doGetAdminSessionFor(userName, clientId);
    }

    private AdminSession doGetAdminSessionFor(final String userName, final String clientId) {
        try {
            return adminSessionManager.getSession(userName, clientId);
        } catch (SessionClosedException e) {
            throw RestAdminException.serverError(e, "Session is closed");
        } catch (InvalidAccountException e) {
            // The wrapping exception carries the specific account reason only through a cause of
            // the cc-interfaces InvalidAccountException type.
            final Throwable cause = e.getCause();

            if (com.syratec.cc.interfaces.InvalidAccountException.class.isInstance(cause)) {
                final com.syratec.cc.interfaces.InvalidAccountException invalidAccountException = CastUtils.cast(cause);
                throw InvalidAccountErrorHandler.handle(invalidAccountException, userName);
            } else {
                // Any other cause, including none, gives the generic invalid-account code with the
                // wrapper's own message.
                throw RestAdminException.knownError(e, RApiErrorCode.SEC_INVALID_ACCOUNT_2.paramValuesInOrder(userName, e.getMessage()));
            }
        } catch (UserAlreadyLoggedInException e) {
            // The ServiceUnavailableException branch below maps to SVC_UNAVAILABLE with no
            // parameters.
            throw RestAdminException.knownError(e, RApiErrorCode.SEC_USER_ALREADY_LOGGED_IN_1.paramValuesInOrder(userName));
        } catch (ServiceUnavailableException e) {
            throw RestAdminException.knownError(e, RApiErrorCode.SVC_UNAVAILABLE);
        }
    }
}
