/*
 * Enforces user permissions per method. RESTEasy applies the filter only to resource methods that
 * carry @Permissions. preProcess passes that annotation's permission codes, together with the
 * current principal, to the injected UserPermissionChecker. The caller is read from a
 * SecurityContext that JAX-RS injects into this singleton. A principal that is not a
 * PrincipalWithRoles, including a missing one, is rejected before the checker runs.
 */
package com.syratec.ws.admin.rest.security.filter;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.admin.rest.security.service.UserPermissionChecker;
import com.syratec.ws.permissions.Permissions;

import java.lang.reflect.Method;
import java.security.Principal;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.HeaderDecoratorPrecedence;
import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.interception.AcceptedByMethod;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
@ServerInterceptor
@HeaderDecoratorPrecedence
@Singleton
public class UserPermissionFilter implements PreProcessInterceptor, AcceptedByMethod {

    private static final Logger log = LoggerFactory.getLogger(UserPermissionFilter.class);

    private final UserPermissionChecker permissionChecker;

    @Context
    SecurityContext securityContext;

    @Inject
    public UserPermissionFilter(UserPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public boolean accept(Class aClass, Method method) {
        // Only the method's own annotation counts; @Permissions placed on the resource class alone
        // does not select this filter.
        return method.isAnnotationPresent(Permissions.class);
    }

    @Override
    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod) {
        Method method = resourceMethod.getMethod();
        Permissions permissionsAnnotation = method.getAnnotation(Permissions.class);
        // The integer codes are passed through unchanged; their meaning is left to the checker.
        int[] requiredPermissions = permissionsAnnotation.value();
        Principal userPrincipal = securityContext.getUserPrincipal();
        // isInstance is false for null, so an anonymous request fails here with the
        // missing-permissions error rather than a not-authenticated one.
        if (!PrincipalWithRoles.class.isInstance(userPrincipal)) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION);
        }
        // The cast cannot fail once the isInstance test above has passed.
        PrincipalWithRoles principalWithRoles = (PrincipalWithRoles) CastUtils.cast(userPrincipal);
        // The null return that follows lets the request continue, so a denial can only arrive as
        // an exception thrown by the checker.
        permissionChecker.checkPermissionToAccessApi(principalWithRoles, requiredPermissions);
        return null;
    }

}
