/*
 * Decides for each request whether a REST resource method may run, based on the standard @DenyAll,
 * @RolesAllowed and @PermitAll annotations, looking first at the method and then at its resource
 * class. preProcess returns null to let the call go on and throws a RestAdminException to reject
 * it. performAuthorization and isAuthenticated both read the caller through the supplied
 * SecurityContext, which is fetched anew on every check rather than held. Instances come only from
 * the static create factory, because the constructor is private.
 */
package com.syratec.ws.admin.rest.security.filter;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.interceptors.AnnotationUtils;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.annotation.security.DenyAll;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.HeaderDecoratorPrecedence;
import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.Failure;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restful API security filter. Verifies JEE @RolesAllowed, @PermitAll, @DenyAll annotations.
 */
@Provider
@ServerInterceptor
@HeaderDecoratorPrecedence
public class RoleFilter implements PreProcessInterceptor {

    private static final Logger log = LoggerFactory.getLogger(RoleFilter.class);

    /**
     * Queried on every check instead of storing one context, so the filter sees whatever context
     * the supplier yields at that moment.
     */
    private final Supplier<SecurityContext> securityContextSupplier;

    @Override
    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod) throws Failure, WebApplicationException {
        Method method = resourceMethod.getMethod();
        // @DenyAll on the method outranks every other annotation: it is tested first and rejects
        // before any identity lookup.
        if (method.isAnnotationPresent(DenyAll.class)) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION);
        }
        RolesAllowed rolesAllowed = method.getAnnotation(RolesAllowed.class);
        if (rolesAllowed != null) { // if Roles for method are set, they have priority over rest of decision flow
            // A passing check returns at once, without looking at @PermitAll or any class-level
            // annotation; a failing one throws from performAuthorization.
            performAuthorization(rolesAllowed.value());
            return null;
        }
        if (method.isAnnotationPresent(PermitAll.class)) {
            return null;  // access allowed for all clients
        }
        // fall back to roles declared on the resource class
        rolesAllowed = AnnotationUtils.findAnnotation(resourceMethod.getResourceClass(), RolesAllowed.class);
        // Unlike the method-level branch, no return follows: after the class roles pass, the class
        // @PermitAll test and the authentication test still run. Example: a class with
        // @RolesAllowed("admin") and an unannotated method requires the admin role, then reaches
        // the final null return.
        if (rolesAllowed != null) {
            performAuthorization(rolesAllowed.value());
        }
        if (resourceMethod.getResourceClass().isAnnotationPresent(PermitAll.class)) {
            return null;  // access allowed for all clients
        }
        // Reached when neither level carries a role or permit annotation, or when the class roles
        // passed; any authenticated principal is enough.
        if(!isAuthenticated()){
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_NOT_AUTHENTICATED);
        }
        return null;
    }

    /**
     * Throws unless the current principal holds at least one of the given roles. With a non-empty
     * list and no principal, it fails first as not authenticated rather than as a missing role.
     * Example: with roles {"admin","ops"} and a user in role ops, the loop stops on its second
     * pass.
     */
    private void performAuthorization(String[] rolesAllowed) {
        if (rolesAllowed.length > 0 && !isAuthenticated()) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_NOT_AUTHENTICATED);
        }
        SecurityContext securityContext = securityContextSupplier.get();
        Principal userPrincipal = securityContext.getUserPrincipal();
        for (String role : rolesAllowed) {
            if (securityContext.isUserInRole(role)) {
                return;
            }
        }
        // The error carries the principal's name and the full list of accepted roles as its two
        // parameters.
        throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_USER_DOES_NOT_HAVE_ONE_OF_THE_REQUIRED_ROLE_TO_PERFORM_OPERATION_2.paramValuesInOrder(userPrincipal.getName(), Arrays.asList(rolesAllowed)));
    }

    private boolean isAuthenticated() {
        // Authentication is judged only by whether the current SecurityContext has a user
        // principal.
        return securityContextSupplier.get().getUserPrincipal() != null;
    }

    private RoleFilter(Supplier<SecurityContext> securityContextSupplier) {
        this.securityContextSupplier = securityContextSupplier;
    }

    public static RoleFilter create(Supplier<SecurityContext> securityContextSupplier) {
        return new RoleFilter(securityContextSupplier);
    }
}
