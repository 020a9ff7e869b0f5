/*
 * Builds a UriService on each get() call from the current request. It reads the X-Fe-Base-Url
 * header through the RESTEasy request, the servlet path from the servlet request and the relative
 * path from UriInfo. It then passes them through UriServiceImpl's staged builder, which takes base
 * URL, servlet path and path in that order.
 */
package com.syratec.ws.admin.rest.common.services.impl;

import com.syratec.ws.admin.rest.common.services.UriService;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriInfo;

import org.jboss.resteasy.spi.HttpRequest;

public class UriServiceFactory implements Provider<UriService> {
    private final Provider<UriInfo> uriInfoProvider;
    private final Provider<HttpRequest> httpRequestProvider;
    private final Provider<HttpServletRequest> httpServletRequestProvider;

    @Inject
    public UriServiceFactory(Provider<UriInfo> uriInfoProvider,
                             Provider<HttpRequest> httpRequestProvider,
                             Provider<HttpServletRequest> httpServletRequestProvider) {
        this.uriInfoProvider = uriInfoProvider;
        this.httpRequestProvider = httpRequestProvider;
        this.httpServletRequestProvider = httpServletRequestProvider;
    }

    @Override
    public UriService get() {
        UriInfo uriInfo = uriInfoProvider.get();
        HttpServletRequest httpServletRequest = httpServletRequestProvider.get();

        HttpRequest httpRequest = httpRequestProvider.get();

        // The header lookup may return null when the header is absent, so an empty list stands in.
        // Iterables.getFirst then falls back to "", which UriServiceImpl normalizes to "/".
        List<String> feBaseUrlValues = MoreObjects.firstNonNull(
                httpRequest.getHttpHeaders().getRequestHeader("X-Fe-Base-Url"),
                Collections.<String>emptyList());

        String servletPath = httpServletRequest.getServletPath();
        String path = uriInfo.getPath();

        // Only the first value of a repeated header is used.
        return UriServiceImpl.builder()
                .withBaseUrl(Iterables.getFirst(feBaseUrlValues, ""))
                .withServletPath(servletPath)
                .withPath(path)
                .build();
    }
}
