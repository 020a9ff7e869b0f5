/*
 * Boots Weld SE with the service factories, the lifecycle bean, the logger factory and one
 * annotated service class, then checks through VccServiceManager what the extension does with the
 * service. The first test expects it registered but stopped, then started once the lifecycle bean
 * is created. It also expects the @VccSchedule method to run repeatedly, the name to be injected,
 * the same instance to be served by CDI, and no runs after stopService. The second test stops a
 * service while its postConstruct is still blocked, and expects the start to fail and the status
 * to be FAIL_STOPPED.
 */
package com.syratec.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.logging.LoggerFactory;
import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceStatus;
import com.syratec.service.annotations.VccSchedule;
import com.syratec.service.annotations.VccService;
import com.syratec.service.annotations.VccServiceName;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.PostConstruct;
import javax.inject.Inject;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.Test;

/** The CDI extension in Weld SE: a VccService is registered, started with its schedule, and stopped. */
class VccServiceExtensionTest {

    /** A service whose scheduled method runs every 100 ms. */
    @VccService(name = "ticker")
    public static class Ticker {
        /**
         * Static so the test can read them without the instance the container makes; THREE opens
         * after three runs, and RUNS counts every run.
         */
        static final CountDownLatch THREE = new CountDownLatch(3);
        static final AtomicInteger RUNS = new AtomicInteger();

        @Inject
        @VccServiceName
        String name;

        @VccSchedule(period = 100, unit = TimeUnit.MILLISECONDS)
        public void tick() {
            // The counter goes up before the latch counts down, so a waiter released by the latch
            // sees at least three runs counted.
            RUNS.incrementAndGet();
            THREE.countDown();
        }
    }

    @Test
    void serviceIsFoundStartedScheduledAndStopped() throws Exception {
        try (WeldContainer weld = new Weld().addBeanClasses(VccServiceFactories.class, VccServicesLifecycle.class,
                LoggerFactory.class, Ticker.class).initialize()) {
            VccServiceManager services = weld.select(VccServiceManager.class).get();
            assertEquals(VccServiceStatus.STOPPED, services.getStatus("ticker"), "registered by the extension");

            // Obtaining the lifecycle bean is what starts the registered services; before it the
            // status is still STOPPED.
            weld.select(VccServicesLifecycle.class).get();
            assertEquals(VccServiceStatus.STARTED, services.getStatus("ticker"));
            // Three runs 100 ms apart take about 300 ms, well inside the 5 s wait.
            assertTrue(Ticker.THREE.await(5, TimeUnit.SECONDS), "the schedule runs every 100 ms");
            Ticker ticker = services.getService("ticker");
            assertEquals("ticker", ticker.name);
            // The manager's instance and the container's bean must be one object.
            assertSame(ticker, weld.select(Ticker.class).get(), "injected from the service scope");

            services.stopService("ticker");
            assertEquals(VccServiceStatus.STOPPED, services.getStatus("ticker"));
            // A snapshot taken after the stop; the 300 ms sleep covers three periods, so a
            // schedule that kept running would add runs.
            int runs = Ticker.RUNS.get();
            Thread.sleep(300);
            assertEquals(runs, Ticker.RUNS.get(), "no run after the stop");
        }
    }

    /** A service whose postConstruct waits until it is let go. */
    @VccService(name = "slowStarter")
    public static class SlowStarter {
        /**
         * ENTERED tells the test that postConstruct has begun; GO releases it, and without GO the
         * await gives up after 5 s.
         */
        static final CountDownLatch ENTERED = new CountDownLatch(1);
        static final CountDownLatch GO = new CountDownLatch(1);

        @PostConstruct
        void init() throws InterruptedException {
            ENTERED.countDown();
            GO.await(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void serviceStoppedDuringItsPostConstructDoesNotEndStarted() throws Exception {
        try (WeldContainer weld = new Weld().addBeanClasses(VccServiceFactories.class, VccServicesLifecycle.class,
                LoggerFactory.class, SlowStarter.class).initialize()) {
            VccServiceManager services = weld.select(VccServiceManager.class).get();
            try {
                // Runs on another thread because startService blocks inside postConstruct until GO
                // opens.
                CompletableFuture<Object> start = CompletableFuture.supplyAsync(() -> services.startService("slowStarter", null));
                assertTrue(SlowStarter.ENTERED.await(5, TimeUnit.SECONDS));
                // The stop arrives while the start is still inside postConstruct.
                services.stopService("slowStarter");
                SlowStarter.GO.countDown();
                // The start must then fail, and get reports that failure wrapped in
                // ExecutionException.
                assertThrows(ExecutionException.class, () -> start.get(5, TimeUnit.SECONDS));
                assertEquals(VccServiceStatus.FAIL_STOPPED, services.getStatus("slowStarter"));
            } finally {
                // Unregistered in finally so the service does not stay registered when an
                // assertion fails.
                services.unregisterService("slowStarter");
            }
        }
    }
}
