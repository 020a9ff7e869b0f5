/*
 * Counts calls to resource methods annotated with @Metered by marking a meter in the shared metric
 * registry before the method runs. The accept method limits the interceptor to annotated methods.
 * preProcess works out the meter name, marks the meter and returns null so the request continues
 * normally.
 */
package com.syratec.ws.admin.rest.common.interceptors;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.syratec.ws.admin.rest.common.api.metrics.Metered;
import com.syratec.ws.admin.rest.common.api.metrics.Metrics;

import java.lang.reflect.Method;

import javax.inject.Inject;
import javax.ws.rs.ext.Provider;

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
public class MeteredInterceptor implements PreProcessInterceptor, AcceptedByMethod {

    private static final Logger log = LoggerFactory.getLogger(MeteredInterceptor.class);
    /**
     * Resolved through get() on each request rather than at construction, so the Metrics instance
     * is looked up only when a metered call arrives.
     */
    private final javax.inject.Provider<Metrics> metricsServiceProvider;

    @Inject
    public MeteredInterceptor(
            final javax.inject.Provider<Metrics> metricsServiceProvider
    ) {
        this.metricsServiceProvider = metricsServiceProvider;
    }

    @Override
    public boolean accept(Class aClass, Method method) {
        return method.isAnnotationPresent(Metered.class);
    }

    @Override
    public ServerResponse preProcess(
            final HttpRequest httpRequest,
            final ResourceMethod resourceMethod
    ) {
        String meterName = resourceMethod.getMethod().getAnnotation(Metered.class).value();
        // An empty annotation value falls back to class and method name, e.g. class com.x.Users
        // with method list gives meter "com.x.Users.list".
        if (meterName.isEmpty()) {
            meterName = MetricRegistry.name(resourceMethod.getResourceClass(), resourceMethod.getMethod().getName());
        }

        // meter() returns the registered meter for that name or creates one, so all calls with the
        // same name add to one count.
        final Meter meter = metricsServiceProvider.get().getMetricRegistry().meter(meterName);
        meter.mark();

        // Null means no response was produced here, so the resource method still runs.
        return null;
    }
}
