/*
 * Enforces how PATCH is tunnelled through POST on the server. Methods marked PATCH_JAX_RS_V1
 * accept only POST requests whose X-HTTP-Method-Override header holds "PATCH". Plain @POST methods
 * reject any POST that carries that header at all. preProcess picks the branch by the resource
 * method's annotations. Returning null lets the request go on, and each rejection is thrown as a
 * MethodNotAllowedException.
 */
package com.syratec.ws.admin.rest.common.interceptors;

import java.lang.reflect.Method;
import java.util.List;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.POST;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.HeaderDecoratorPrecedence;
import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.Failure;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.MethodNotAllowedException;
import org.jboss.resteasy.spi.interception.AcceptedByMethod;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
@ServerInterceptor
@HeaderDecoratorPrecedence
public class PatchJaxRsV1Interceptor implements PreProcessInterceptor, AcceptedByMethod {

    private static final Logger log = LoggerFactory.getLogger(PatchJaxRsV1Interceptor.class);

    @Override
    public boolean accept(final Class aClass, final Method method) {
        // Both kinds are accepted here because each needs its own check in preProcess.
        return method.isAnnotationPresent(PATCH_JAX_RS_V1.class) || method.isAnnotationPresent(POST.class);
    }

    @Override
    public ServerResponse preProcess(
            final HttpRequest httpRequest,
            final ResourceMethod resourceMethod
    ) throws Failure, WebApplicationException {
        // A method carrying both annotations takes the POST branch, so the PATCH rules are never
        // applied to it.
        final boolean isPostResourceMethod = resourceMethod.getMethod().isAnnotationPresent(POST.class);

        if (isPostResourceMethod) {
            return processPostResource(httpRequest);
        } else {
            return processPatchResource(httpRequest);
        }
    }

    private ServerResponse processPostResource(HttpRequest httpRequest) {
        // Only POST requests are checked; any other HTTP method passes through unchanged.
        if (!httpRequest.getHttpMethod().equals(HttpMethod.POST)) {
            return null;
        }

        final List<String> methodOverrideHeader = httpRequest.getHttpHeaders()
                .getRequestHeader("X-HTTP-Method-Override");

        // Any value rejects the call, even "PATCH": e.g. a POST with X-HTTP-Method-Override: PATCH
        // sent to a plain @POST method ends with a not-allowed error.
        if (methodOverrideHeader == null || methodOverrideHeader.isEmpty()) {
            return null;
        } else {
            return methodNotAllowed(httpRequest.getHttpMethod());
        }
    }

    private ServerResponse processPatchResource(HttpRequest httpRequest) {
        // A PATCH-marked method must be reached through POST; a PUT, say, fails with "[PUT] method
        // is not allowed."
        if (!httpRequest.getHttpMethod().equals(HttpMethod.POST)) {
            log.info("Bad Request: because JAX-RS v1 'PATCH' are represented by 'POST' methods.");
            return methodNotAllowed(httpRequest.getHttpMethod());
        }

        final List<String> methodOverrideHeader = httpRequest.getHttpHeaders()
                .getRequestHeader("X-HTTP-Method-Override");

        if (methodOverrideHeader == null || methodOverrideHeader.isEmpty()) {
            log.info("Forbidden: because JAX-RS v1 'PATCH' must have X_HTTP_METHOD_OVERRIDE header");
            return methodNotAllowed(httpRequest.getHttpMethod());
        }

        // Every header value is compared exactly and case-sensitively, so "patch" or "PATCH " does
        // not qualify.
        final boolean isPatchOverrideMethod = methodOverrideHeader.stream()
                .filter(header -> header.equals("PATCH"))
                .findFirst().isPresent();

        if (!isPatchOverrideMethod) {
            log.info("Forbidden: because JAX-RS v1 'PATCH' must have X_HTTP_METHOD_OVERRIDE equal to 'PATCH'");

            return methodNotAllowed(httpRequest.getHttpMethod());
        }
        return null;
    }

    /**
     * Never returns normally: it always throws, and the ServerResponse return type only lets
     * callers write return methodNotAllowed(...).
     */
    private static ServerResponse methodNotAllowed(final String httpMethod) {
        throw new MethodNotAllowedException(String.format("[%s] method is not allowed.", httpMethod));
    }

}
