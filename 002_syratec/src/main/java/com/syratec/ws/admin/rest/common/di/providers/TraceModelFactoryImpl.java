/*
 * Assembles a TraceModel for each servlet request from the caller's correlation header, the
 * current host registration and a counter. The injected constructor wires a fresh
 * AtomicLong-backed supplier, while the package-private constructor lets tests pass their own id
 * sequence. Because the class is a singleton, one counter is shared by every request this instance
 * serves.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.WsHostRegistration;
import com.google.common.annotations.VisibleForTesting;

import java.util.Date;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;

@Singleton
@Tested
public class TraceModelFactoryImpl implements TraceModelFactory {

    /**
     * Default supplier yields 1, 2, 3 and so on; AtomicLong keeps concurrent requests from
     * receiving the same id.
     */
    private final Supplier<Long> requestIdGenerator;

    private final Provider<WsHostRegistration> wsHostRegistrationProvider;

    @Inject
    public TraceModelFactoryImpl(Provider<WsHostRegistration> wsHostRegistrationProvider) {
        this(atomicLongIdGenerator(), wsHostRegistrationProvider);
    }

    @VisibleForTesting
    static Supplier<Long> atomicLongIdGenerator() {
        final AtomicLong requestIdGenerator = new AtomicLong();
        return requestIdGenerator::incrementAndGet;
    }

    @VisibleForTesting
    TraceModelFactoryImpl(Supplier<Long> requestIdGenerator, Provider<WsHostRegistration> wsHostRegistrationProvider) {
        this.requestIdGenerator = requestIdGenerator;
        this.wsHostRegistrationProvider = wsHostRegistrationProvider;
    }

    @Override
    public TraceModel createTraceModel(HttpServletRequest httpRequest) {
        // Fetched on every call rather than at construction, so the singleton never holds a
        // registration itself.
        WsHostRegistration wsHostRegistration = wsHostRegistrationProvider.get();
        Long nextRequestId = requestIdGenerator.get();
        String traceId = getTraceId(httpRequest);
        return TraceModel.builder()
                .traceId(traceId)
                .serviceUrl(wsHostRegistration.getServiceUrl())
                .wsHostId(wsHostRegistration.getWsHostId())
                .appVersion(wsHostRegistration.getAppVersion())
                .requestId(nextRequestId)
                .requestDateTime(new Date().getTime())
                .build();
    }

    /**
     * Reuses the X-Correlation-Id header so traces match the caller's id; only a missing header
     * gets a random UUID, and an empty header value is kept as is.
     */
    private String getTraceId(HttpServletRequest httpRequest) {
        return Optional.ofNullable(httpRequest.getHeader("X-Correlation-Id"))
                .orElseGet(() -> UUID.randomUUID().toString());
    }

}
