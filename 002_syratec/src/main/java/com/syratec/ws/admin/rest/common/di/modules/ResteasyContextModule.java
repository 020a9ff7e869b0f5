/*
 * Supplies request-scoped JAX-RS and servlet objects by reading RESTEasy context data. It also
 * parses the query parameters once per request and looks up the JSON ObjectMapper.
 * getRequestOptions depends on the HttpRequest from getHttpRequest, and getObjectMapper depends on
 * the Providers from getJaxRsProviders.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.api.query.filtering.FilteringFactory;
import com.syratec.ws.admin.rest.common.di.locator.Provides;

import javax.inject.Provider;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Providers;

import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

public class ResteasyContextModule implements RestModule {

    /**
     * Parses the query options once per request: the first call parses and pushes the result into
     * RESTEasy context data, and later calls in the same request return that value, so it is not
     * parsed again.
     */
    @Provides
    protected RQueryParams getRequestOptions(HttpRequest httpRequest, Provider<FilteringFactory> filteringFactoryProvider) {
        // With no HttpRequest there is nothing to parse, so a null-object RQueryParams is
        // returned.
        if (httpRequest == null) {
            return RQueryParams.nullObject();
        }

        RQueryParams cachedRequestOptions = ResteasyProviderFactory
                .getContextData(RQueryParams.class);

        if (cachedRequestOptions != null) {
            return cachedRequestOptions;
        }

        // The filtering factory is fetched from its Provider only here, when parsing actually
        // happens.
        RQueryParams requestOptions = RQueryParams.parse(
                httpRequest, filteringFactoryProvider.get());

        ResteasyProviderFactory.pushContext(RQueryParams.class, requestOptions);

        return requestOptions;
    }

    @Provides
    protected HttpServletRequest getHttpServletRequest() {
        return ResteasyProviderFactory
                .getContextData(HttpServletRequest.class);
    }
    @Provides
    protected HttpServletResponse getHttpServletResponse() {
        return ResteasyProviderFactory
                .getContextData(HttpServletResponse.class);
    }

    @Provides
    protected HttpRequest getHttpRequest() {
        return ResteasyProviderFactory
                .getContextData(HttpRequest.class);
    }

    @Provides
    protected UriInfo getUriInfo() {
        return ResteasyProviderFactory.getContextData(UriInfo.class);
    }

    @Provides
    protected SecurityContext getSecurityContext() {
        return ResteasyProviderFactory
                .getContextData(SecurityContext.class);
    }

    @Provides
    protected Providers getJaxRsProviders() {
        return ResteasyProviderFactory
                .getContextData(Providers.class);
    }

    /**
     * Asks the registered JAX-RS providers for an ObjectMapper resolver for application/json. It
     * returns null when none is registered, so injected users must handle a null mapper.
     */
    @Provides
    ObjectMapper getObjectMapper(Providers providers) {
        ContextResolver<ObjectMapper> resolver = providers.getContextResolver(
                ObjectMapper.class, MediaType.APPLICATION_JSON_TYPE);

        if (resolver == null) {
            return null;
        } else {
            return resolver.getContext(ObjectMapper.class);
        }
    }

}
