/*
 * Rejects calls into resource classes annotated with @SatPermissions when the system-level
 * requirements listed there are not met. RESTEasy asks accept whether to apply the filter. Because
 * only the class annotation is tested, every method of such a class goes through preProcess.
 * preProcess reads the class's extent flags and tenant features and hands them, with the method
 * name, to the injected SatPermissionChecker.
 */
package com.syratec.ws.admin.rest.security.filter;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.admin.rest.security.service.SatPermissionChecker;
import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Method;

import javax.inject.Inject;
import javax.inject.Singleton;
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
public class SatPermissionFilter implements PreProcessInterceptor, AcceptedByMethod {

    private static final Logger log = LoggerFactory.getLogger(SatPermissionFilter.class);

    private final SatPermissionChecker permissionChecker;

    @Inject
    public SatPermissionFilter(SatPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public boolean accept(Class aClass, Method method) {
        // Only the class is inspected; the method argument plays no part in the decision.
        return aClass.isAnnotationPresent(SatPermissions.class);
    }

    @Override
    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod) {
        Method method = resourceMethod.getMethod();
        // Read from the resource class, the same place accept looks, so the annotation is present
        // for any method this filter was applied to.
        SatPermissions permissionsAnnotation = resourceMethod.getResourceClass().getAnnotation(SatPermissions.class);
        int[] requiredExtentsFlags = permissionsAnnotation.value();
        TenantFeature[] requiredFeatures = permissionsAnnotation.features();
        // With neither flags nor features required there is nothing to check, so the call goes on
        // without consulting the checker.
        if (requiredExtentsFlags.length == 0 && requiredFeatures.length == 0) {
            return null;
        }
        // Any rejection has to come from the checker as an exception, because this method returns
        // null and lets the request continue whenever the call returns normally.
        permissionChecker.checkSystemResourceAccess(requiredExtentsFlags, ImmutableSet.copyOf(requiredFeatures), method.getName());
        return null;
    }

}
