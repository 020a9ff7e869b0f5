/*
 * A RESTEasy pre-process interceptor that, only when debug logging is on, logs each request's
 * remote host, resource method name and path parameters. It always returns null, so processing
 * continues.
 */
package com.syratec.ws.interceptors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.logging.Logger;
import org.jboss.resteasy.spi.Failure;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;

@Provider
@ServerInterceptor
public class ResteasyLoggingInterceptor implements PreProcessInterceptor {
    private static final Logger LOG = Logger.getLogger(ResteasyLoggingInterceptor.class);

    @Context
    private HttpServletRequest servletRequest;

    @Override
    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod) throws Failure,
            WebApplicationException {
        if(LOG.isDebugEnabled()) {
            String methodName = resourceMethod.getMethod().getName();
            UriInfo uri = request.getUri();
            // The parameter map's string form is appended directly after the method name with no
            // separator; a null map is shown as "{}".
            String pathParameters = uri.getPathParameters() != null ? uri.getPathParameters().toString() : "{}";
            
            LOG.debug("From=" + servletRequest.getRemoteHost() + "; method=" + methodName + pathParameters);
        }
        return null;
    }
}
