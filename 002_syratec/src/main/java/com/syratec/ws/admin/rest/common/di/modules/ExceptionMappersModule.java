/*
 * Builds the error response builder used by the exception mappers. The request URI and servlet
 * request are read through suppliers on each use, so one singleton serves every request. The
 * application prefix comes from a servlet init parameter.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.DebuggableErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.google.common.base.Strings;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriInfo;

public class ExceptionMappersModule implements RestModule {

    /**
     * Init parameter holding the servlet mapping prefix; when it is absent, nullToEmpty turns it
     * into an empty prefix.
     */
    public static final String RESTEASY_SERVLET_MAPPING_PREFIX = "resteasy.servlet.mapping.prefix";

    /**
     * The providers are passed as method references, so the current request's UriInfo and
     * HttpServletRequest are fetched each time they are needed instead of being captured once.
     */
    @Provides
    @Singleton
    public ErrorResponseBuilder getErrorResponseBuilder(Provider<UriInfo> uriInfoProvider, Provider<HttpServletRequest> httpServletRequestProvider, ServletContext servletContext) {
        return DebuggableErrorResponseBuilder.builder()
                .uriInfoSupplier(uriInfoProvider::get)
                .httpServletRequest(httpServletRequestProvider::get)
                .restAppPrefix(Strings.nullToEmpty(servletContext.getInitParameter(RESTEASY_SERVLET_MAPPING_PREFIX)))
                .build();
    }

}
