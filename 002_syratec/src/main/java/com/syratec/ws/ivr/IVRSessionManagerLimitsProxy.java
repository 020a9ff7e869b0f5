/*
 * Wraps session creation with per-domain operation limits. Before delegating to
 * IVRSessionManager.create, it runs an interceptor, checks access and checks the limit for the
 * create-session operation type on the domain's call counters. Supporting objects are set up once
 * in init. If any step there fails, every later create goes straight to the parent without limits.
 * Domain names for the interceptor context come from a size-bounded Guava cache whose entries
 * expire a fixed time after loading.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.interaction.InteractionServiceLocator;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.CacheConfig;
import com.syratec.service.VccServiceUtils;
import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.OperationCall;
import com.syratec.ws.ivr.exceptions.CreationFailedException;
import com.syratec.ws.ivr.monitor.VIVRLimitManager;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.management.limits.CallCountersHolder;
import com.syratec.ws.management.limits.OperationType;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ejb.FinderException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IVRSessionManagerLimitsProxy extends IVRSessionManager {

    private static final Logger log = LoggerFactory.getLogger(IVRSessionManagerLimitsProxy.class);
    private final OperationType operationType = OperationType.VIVR_CREATE_SESSION;
    private Method methodCreate;
    private VIVRLimitManager lm;
    private AbstractOperationTypeInterceptor interceptor;
    private boolean initError = false;
    private LoadingCache<Long, String> domainIdToNameCache;

    public IVRSessionManagerLimitsProxy(ScheduledExecutorService executor, InteractionServiceLocator interactionServiceLocator) {
        // Defaults: 16 concurrency buckets, at most 100 cached domain names, and entries expiring
        // one minute after being written.
        this(executor, interactionServiceLocator, IVRSessionManagerLimitsProxy::getLimitsManagerService, IVRSessionManagerLimitsProxy::getDomainNameFromId, CacheConfig.DefaultCacheConfig.builder()
                .numberOfBuckets(16)
                .maxSize(100L)
                .refreshTimeout(Duration.ofMinutes(1L))
                .build());
    }

    /**
     * Lets tests inject the limit manager, the domain name lookup and the cache settings,
     * including the clock.
     */
    @VisibleForTesting
    IVRSessionManagerLimitsProxy(ScheduledExecutorService executor, InteractionServiceLocator interactionServiceLocator, Supplier<VIVRLimitManager> limitsManagerSupplier, Function<Long, String> domainNameProvider, CacheConfig cacheConfig) {
        super(executor, interactionServiceLocator);
        init(limitsManagerSupplier, domainNameProvider, cacheConfig);
    }

    /**
     * Runs from the constructor after the parent is built. The steps run in order, so a failure
     * leaves later fields unset, and initError then makes create skip all of them.
     */
    private void init(Supplier<VIVRLimitManager> limitsManagerSupplier, Function<Long, String> domainNameProvider, CacheConfig cacheConfig) {
        initError = false;
        try {
            lm = limitsManagerSupplier.get();
            interceptor = lm.createOperationTypeInterceptor();
            // Reflective handle to the parent's create, placed in each OperationCall to describe
            // the intercepted operation.
            methodCreate = IVRSessionManager.class.getDeclaredMethod("create", IVRSession.class, String.class);
            // Expiry is measured in nanoseconds on the configured clock. The default one-minute
            // timeout becomes 60,000,000,000 ns after each write.
            domainIdToNameCache = CacheBuilder.newBuilder()
                    .concurrencyLevel(cacheConfig.getNumberOfBuckets())
                    .maximumSize(cacheConfig.getMaxSize())
                    .ticker(new Ticker() {
                        // The cache reads time from the config's nano-time supplier rather than
                        // the system clock, so expiry follows whatever clock the config provides.
                        private final Supplier<Long> nanoTimeSupplier = cacheConfig.getNanoTimeSupplier();
                        public long read() {
                            return nanoTimeSupplier.get();
                        }
                    })
                    .expireAfterWrite(cacheConfig.getRefreshTimeout().toNanos(), TimeUnit.NANOSECONDS)
                    .build(new CacheLoader<Long, String>() {
                        @Override
                        public String load(Long domainId) {
                            return domainNameProvider.apply(domainId);
                        }
                    });
        } catch (Exception e) {
            log.error("Error occured while IVRSessionManagerLimitsProxy init", e);
            initError = true;
        }
    }

    private static VIVRLimitManager getLimitsManagerService() {
        return (VIVRLimitManager) VccServiceUtils.getService("VIVRLimitManager");
    }

    @Override
    public IVRSession create(IVRSession session, String clientAddress) throws CreationFailedException {
        if (initError) {
            log.debug("Skip IVRSessionManagerLimitsProxy functionality due to init error");
            return super.create(session, clientAddress);
        }

        // A fresh OperationCall for each invocation carries the outcome, including any exception,
        // to the interceptor callbacks.
        final OperationCall operationCall = new OperationCall(methodCreate);
        final CallCountersHolder counterHolder = lm.getDomainCountersHolder(session.getDomainId());
        // The string "null" stays as the domain name when the cache lookup throws
        // ExecutionException, so that failure does not stop creation.
        String domain = "null";
        try {
            domain = domainIdToNameCache.get(session.getDomainId());
        } catch (ExecutionException e) {
            log.warn("Could not find domain name", e);
        }
        InterceptorContext ctx = new InterceptorContext(domain, counterHolder);

        try {
            // The interceptor runs first, then the access and limit checks, and the parent create
            // runs only after all three return. Anything they throw skips the create and is
            // reported through methodFailed.
            interceptor.processBeforeMethod(ctx, operationType, operationCall);

            counterHolder.checkAccess();
            counterHolder.checkIfLimitExceeded(operationType);

            return super.create(session, clientAddress);
        } catch (CreationFailedException e) {
            operationCall.setException(e);
            interceptor.methodFailed(ctx, operationType, operationCall);
            throw e;
        } catch (Exception e) {
            // Any other exception, including one thrown by the checks, is recorded and rethrown as
            // CreationFailedException with code 500 and the original message.
            operationCall.setException(e);
            interceptor.methodFailed(ctx, operationType, operationCall);
            throw new CreationFailedException(e.getMessage(), 500);
        } finally {
            // Runs on success and on both failure paths, so the interceptor always gets its
            // closing call.
            interceptor.processAfterMethod(ctx, operationType, operationCall);
        }
    }

    /**
     * Loads one cache entry. A FinderException is logged and yields the string "null", which is
     * cached like a real name until it expires.
     */
    private static String getDomainNameFromId(Long domainId) {
        String domainName="null";
        try {
            domainName = LocalHomes.getDomainHome(false).findById(domainId).getName();
        } catch (FinderException e) {
            log.error("Domian with domainId="+domainId+" is not found", e);
        }
        return domainName;
    }

}
