/*
 * Wraps an interface implementation in a dynamic proxy that counts and times every call made
 * through the interface. The create method registers an invocations meter and a timer, both named
 * from the interface type and the configured prefix. It hands them with the delegate to
 * MeteredHandler, which marks the meter, times the reflective call, and passes any exception
 * thrown by the delegate through the error converter.
 */
package com.syratec.ws.admin.rest.common.services;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.syratec.ws.admin.rest.common.api.metrics.Metrics;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.reflect.Reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

public class VccMeteredProxy {

    private VccMeteredProxy() {
    }

    @Value
    @Builder
    public static class Config {
        @NonNull
        private final String meterPrefix;
        @NonNull
        private final Metrics metrics;
    }

    public static <T> T create(
            @NonNull T delegate, @NonNull Class<T> interfaceType, Config config
    ) {
        // Identity conversion: delegate exceptions surface unchanged once unwrapped from the
        // reflection wrapper.
        return create(delegate, interfaceType, config, Function.identity());
    }

    public static <T> T create(
            @NonNull T delegate, @NonNull Class<T> interfaceType,
            Config config, Function<Throwable, Throwable> errorConverter
    ) {
        // Names join the interface name, prefix and suffix with dots, e.g. prefix rest on
        // interface Foo gives Foo's full name followed by .rest.invocations; the registry returns
        // the existing metric for a repeated name, so proxies sharing type and prefix share
        // metrics.
        final Meter invocations = config.getMetrics().getMetricRegistry()
                .meter(MetricRegistry.name(interfaceType, config.getMeterPrefix(), "invocations"));
        final Timer timer = config.getMetrics().getMetricRegistry()
                .timer(MetricRegistry.name(interfaceType, config.getMeterPrefix(), "timer"));

        return Reflection.newProxy(interfaceType,
                new MeteredHandler<>(delegate, invocations, timer, errorConverter)
        );
    }

    @VisibleForTesting
    public static final class MeteredHandler<T> implements InvocationHandler {

        private final Meter invocations;
        private final Timer timer;
        private final T delegate;
        private final Function<Throwable, Throwable> errorConverter;

        private MeteredHandler(T delegate, Meter invocations, Timer timer,
                               Function<Throwable, Throwable> errorConverter) {
            this.delegate = delegate;
            this.invocations = invocations;
            this.timer = timer;
            this.errorConverter = errorConverter;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
            Object ret = null;
            try {
                // The meter is marked before the call, so failing invocations are counted too.
                invocations.mark();
                ret = timer.time(() -> method.invoke(delegate, params));
                return ret;
            } catch (InvocationTargetException ex) {
                // Reflection wraps the delegate's own exception in InvocationTargetException; its
                // cause is unwrapped and converted, e.g. VccAdminSessionErrorConverter turns an
                // EJBException into its cause.
                throw errorConverter.apply(ex.getCause());
            } catch (Exception ex) {
                throw ex;
            }
        }
    }
}
