/*
 * After GET resource methods run, copies the pagination offset and limit from the current
 * request's query parameters into the response entity. The accept method restricts this to GET
 * methods. postProcess asks the supplier for the request's RQueryParams and touches the entity
 * only when it is a MutableEntityListing.
 */
package com.syratec.ws.admin.rest.common.interceptors;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.MutableEntityListing;
import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.api.query.pagination.Pagination;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import javax.ws.rs.GET;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.interception.AcceptedByMethod;
import org.jboss.resteasy.spi.interception.PostProcessInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
@ServerInterceptor
public class RequestOptionsResponseFilter implements PostProcessInterceptor, AcceptedByMethod {

    private static final Logger log = LoggerFactory.getLogger(RequestOptionsResponseFilter.class);
    /**
     * Queried on every postProcess call, so the parameters belong to the request being answered.
     */
    private final Supplier<RQueryParams> requestOptionsSupplier;

    @Override
    public boolean accept(final Class aClass, final Method method) {
        return method.isAnnotationPresent(GET.class);
    }

    @Override
    public void postProcess(final ServerResponse serverResponse) {
        final RQueryParams requestOptions = requestOptionsSupplier.get();
        final Pagination pagination = requestOptions.getPagination();
        // Without pagination in the request the response entity is left exactly as the resource
        // method produced it.
        if (pagination != null) {
            if (log.isDebugEnabled()) {
                log.debug("Adding pagination information to response: {}", pagination);
            }
            final Object entity = serverResponse.getEntity();
            // instanceof is false for a null entity and for other types, so those responses pass
            // through unmodified.
            if (entity instanceof MutableEntityListing) {
                final MutableEntityListing entityListing = CastUtils.cast(entity);
                // Offset and limit are written from Pagination as given, overwriting whatever the
                // resource method set on the listing.
                entityListing.setOffset(pagination.getPageOffset());
                entityListing.setLimit(pagination.getPageLimit());
            }
        }
    }

    /**
     * The supplier is passed in by whoever constructs this filter.
     */
    public RequestOptionsResponseFilter(Supplier<RQueryParams> requestOptionsSupplier) {
        this.requestOptionsSupplier = requestOptionsSupplier;
    }

}
