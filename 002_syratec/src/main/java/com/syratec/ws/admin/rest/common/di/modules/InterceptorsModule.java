/*
 * Provides request filters, the partial-response JSON provider and the metrics service. The
 * filters and the JSON provider are singletons that read per-request values, such as the security
 * context and query parameters, through Provider lookups at use time. Metrics is started once and
 * registered with the shared Closer, so closing it stops metrics. Metric settings come from two
 * system properties.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.codahale.metrics.MetricRegistry;
import com.syratec.ws.admin.rest.common.api.metrics.Metrics;
import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.syratec.ws.admin.rest.common.interceptors.RequestOptionsResponseFilter;
import com.syratec.ws.admin.rest.common.provider.PartialResponseJacksonProvider;
import com.syratec.ws.admin.rest.security.filter.RoleFilter;
import com.google.common.io.Closer;

import java.time.Duration;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.ws.rs.core.SecurityContext;

import lombok.val;

public class InterceptorsModule implements RestModule {

    /**
     * System property names; logging is off by default, with a default interval of 600 seconds.
     */
    public static final String METRICS_LOG_OUTPUT_ENABLED = "com.syratec.ws.admin.rest.common.api.metrics.logOutputEnabled";
    public static final String METRICS_LOG_OUTPUT_INTERVAL_IN_SECONDS = "com.syratec.ws.admin.rest.common.api.metrics.logOutputIntervalSec";

    /**
     * Receives the Metrics instance for teardown; supplied by the caller through the constructor.
     */
    private final Closer resourceCloser;

    @Provides
    @Singleton
    RoleFilter getRoleFilter(Provider<SecurityContext> securityContextProvider) {
        // The security context is looked up per call through the provider, not captured when the
        // filter is built.
        return RoleFilter.create(securityContextProvider::get);
    }

    @Provides
    @Singleton
    RequestOptionsResponseFilter getRequestOptionsResponseFilter(Provider<RQueryParams> requestOptionsProvider) {
        return new RequestOptionsResponseFilter(requestOptionsProvider::get);
    }

    @Provides
    @Singleton
    PartialResponseJacksonProvider getPartialResponseJacksonProvider(Provider<RQueryParams> requestOptionsProvider) {
        // Only the fields selection of the current request's query parameters is passed, resolved
        // at each use.
        return new PartialResponseJacksonProvider(() -> requestOptionsProvider.get().getFields());
    }

    /**
     * Metrics is started before it is returned and registered with the Closer, so closing the
     * Closer shuts it down.
     */
    @Provides
    @Singleton
    //this requires for MetricRegistry and Metrics.Settings to get provided:
    Metrics getMetrics(
            MetricRegistry metricRegistry,
            Metrics.Settings settings) {
        val metrics = new Metrics(metricRegistry, settings);
        metrics.start();
        resourceCloser.register(metrics);
        return metrics;
    }

    /**
     * Not a singleton, so the system properties are read each time settings are resolved. For
     * example, an interval property of "60" gives Duration.ofSeconds(60). A non-numeric value
     * makes Long.valueOf throw NumberFormatException.
     */
    @Provides
    Metrics.Settings getMetricsSettings() {
        return
                Metrics.Settings.builder()
                        .logOutputEnabled(
                                Boolean.parseBoolean(
                                        System.getProperty(
                                                METRICS_LOG_OUTPUT_ENABLED,
                                                "false"
                                        )
                                )
                        )
                        .logOutputInterval(
                                Duration.ofSeconds(
                                        Long.valueOf(
                                                System.getProperty(
                                                        METRICS_LOG_OUTPUT_INTERVAL_IN_SECONDS,
                                                        "600"
                                                )
                                        )
                                )
                        )
                        .build();
    }

    public InterceptorsModule(Closer resourceCloser) {
        this.resourceCloser = resourceCloser;
    }
}
