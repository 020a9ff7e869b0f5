/*
 * Wraps a Codahale metric registry and, when its settings enable it, logs the registry's contents
 * through SLF4J at a fixed interval. Construction only stores the registry and settings. start()
 * builds the log reporter, records it and starts it. close() later closes every recorded reporter.
 * With the default settings logging is off, so start() does nothing and close() has nothing to
 * close.
 */
package com.syratec.ws.admin.rest.common.api.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Slf4jReporter;
import com.syratec.concurrent.F9ThreadFactoryFactory;

import java.io.Closeable;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import lombok.Builder;
import lombok.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Metrics implements Closeable {
    
    private final static Logger log = LoggerFactory.getLogger(Metrics.class);
    
    private final MetricRegistry metricRegistry;
    private final Settings settings;
    private final List<Closeable> reporters;
    
    
    @Value
    @Builder
    public static final class Settings {
        @Builder.Default
        boolean logOutputEnabled = false;
        
        /**
         * start() calls this supplier once for each reporter it builds, so each started reporter
         * gets a newly created single-thread scheduler.
         */
        @Builder.Default
        Supplier<ScheduledExecutorService> scheduleOnExecutorSupplier = 
                () -> Executors.newSingleThreadScheduledExecutor(F9ThreadFactoryFactory.newThreadFactory("rest-admin-metrics"));
        
        @Builder.Default
        Duration logOutputInterval = Duration.ofMinutes(1);
    }

    public Metrics(MetricRegistry appMetrics, Settings settings) {
        this.metricRegistry = appMetrics;
        this.settings = settings;
        this.reporters = new ArrayList<>();
    }

    public void start() {
        if (settings.isLogOutputEnabled()) {
            final Slf4jReporter slf4jReporter = Slf4jReporter.forRegistry(metricRegistry)
                    .outputTo(log)
                    .convertRatesTo(TimeUnit.SECONDS)
                    .scheduleOn(settings.getScheduleOnExecutorSupplier().get())
                    .convertDurationsTo(TimeUnit.MILLISECONDS)
                    .build();
            reporters.add(slf4jReporter);
            // The interval is passed in milliseconds, so the default one-minute setting becomes
            // 60000 ms between reports.
            slf4jReporter.start(settings.getLogOutputInterval().toMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public MetricRegistry getMetricRegistry() {
        return metricRegistry;
    }

    @Override
    public void close() {
        stop();
    }

    private void stop() {
        for (Closeable reporter : reporters) {
            log.debug("Stopping {}", reporter.getClass().getName());
            // A reporter that fails to close is logged and skipped, so the remaining reporters are
            // still closed.
            try {
                reporter.close();
            } catch (IOException | RuntimeException e) {
                log.error("Failed to stop Metrics reporter", e);
            }
        }
    }
}
