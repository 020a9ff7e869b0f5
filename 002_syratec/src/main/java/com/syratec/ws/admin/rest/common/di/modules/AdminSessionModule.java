/*
 * Supplies dependencies for admin sessions, authentication and permission checks to the service
 * locator. Each annotated method is a provider, and its parameters name the dependencies it needs
 * from other providers. Methods marked Singleton build one shared object. The others, such as the
 * admin session, session attributes and the metered session proxy, are resolved again from
 * AdminSessionProvider each time they are requested. Resources that need teardown register it with
 * the Closer passed in from outside.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.CacheConfig;
import com.syratec.junit.connect.Tested;
import com.syratec.service.VccServiceUtils;
import com.syratec.ws.admin.management.AdminSession;
import com.syratec.ws.admin.management.AdminSessionManagerService;
import com.syratec.ws.admin.rest.common.api.metrics.Metrics;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.syratec.ws.admin.rest.common.di.providers.AdminSessionProviderImpl;
import com.syratec.ws.admin.rest.common.services.AdminSessionFactory;
import com.syratec.ws.admin.rest.common.services.AdminSessionProvider;
import com.syratec.ws.admin.rest.common.services.ConfigurationProducer;
import com.syratec.ws.admin.rest.common.services.RestAdminLoggerFactory;
import com.syratec.ws.admin.rest.common.services.RestAdminLoggerFactoryImpl;
import com.syratec.ws.admin.rest.common.services.SessionAttributes;
import com.syratec.ws.admin.rest.common.services.VccAdminSessionErrorConverter;
import com.syratec.ws.admin.rest.common.services.VccMeteredProxy;
import com.syratec.ws.admin.rest.security.filter.AuthInterceptor;
import com.syratec.ws.admin.rest.security.model.AuthSettings;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.admin.rest.security.service.SatPermissionChecker;
import com.syratec.ws.admin.rest.security.service.UserPermissionChecker;
import com.syratec.ws.admin.rest.security.service.VccPermissionChecker;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.io.Closer;

import java.time.Duration;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.ws.rs.core.SecurityContext;

import lombok.NonNull;
import lombok.SneakyThrows;
import lombok.val;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdminSessionModule implements RestModule {

    private static final Logger log = LoggerFactory.getLogger(AdminSessionModule.class);
    /**
     * Returned unchanged by getServletContext, so other providers can depend on the servlet
     * context.
     */
    private final ServletContext servletContext;
    /**
     * Shared with other modules; teardown actions registered here run when its owner closes it.
     */
    private final Closer resourceCloser;

    public AdminSessionModule(@NonNull ServletContext servletContext, @NonNull Closer resourceCloser) {
        this.servletContext = servletContext;
        this.resourceCloser = resourceCloser;
    }

    /**
     * Creates the HA status EJB local object and registers its removal with the Closer. Failures
     * during removal are only logged as warnings, so closing does not throw because of them. A
     * CreateException is wrapped in a ServletException, and SneakyThrows lets that checked
     * exception escape without a throws clause.
     */
    @SuppressWarnings("Duplicates")
    @SneakyThrows
    @Provides
    @Singleton
    HAStatusLocal getHAStatusLocal() {
        try {
            HAStatusLocal haStatusLocal = LocalHomes.getHAStatusHome().create();
            resourceCloser.register(() -> {
                try {
                    haStatusLocal.remove();
                } catch (EJBException e) {
                    log.warn("Problem in EJB while destroying HAStatus session", e);
                } catch (RemoveException e1) {
                    log.warn("Problem destroying HAStatus session", e1);
                }
            });
            return haStatusLocal;
        } catch (CreateException e) {
            throw new ServletException("Failed to create HAStatus session", e);
        }
    }

    @Provides
    @Singleton
    protected AdminSessionManagerService getAdminSessionManager() {
        // Looks the service up by name and casts it, so a service of another type under that name
        // fails with ClassCastException.
        return (AdminSessionManagerService) VccServiceUtils.getService("AdminWSSessionManager");
    }

    /**
     * The security context comes through a Provider, so it is read each time the provider needs it
     * rather than fixed when this singleton is built.
     */
    @Provides
    @Singleton
    protected AdminSessionProvider getAdminSessionProvider(
            AdminSessionManagerService adminSessionManager,
            Provider<SecurityContext> securityContextProvider
    ) {
        return new AdminSessionProviderImpl(adminSessionManager, securityContextProvider);
    }

    /**
     * An overload of the method above that exposes the AdminSessionProviderImpl dependency through
     * the AdminSessionFactory interface.
     */
    @Provides
    @Singleton
    protected AdminSessionFactory getAdminSessionProvider(AdminSessionProviderImpl adminSessionProvider) {
        return adminSessionProvider;
    }

    @Provides
    @Singleton
    protected ServletContext getServletContext() {
        return servletContext;
    }

    @Provides
    @Singleton
    protected ConfigurationProducer getConfigurationProducer(ServletContext servletContext) {
        return ConfigurationProducer.create(servletContext);
    }

    /**
     * Not a singleton: asks the provider again on every request for an AdminSession, so it
     * reflects the current security context.
     */
    @Provides
    protected AdminSession getAdminSession(AdminSessionProvider adminSessionProvider) {
        return adminSessionProvider.getAdminSession();
    }

    /**
     * The Named qualifier keeps this cache config for injection points that ask for this name. It
     * starts with room for 100 entries, is capped at 15000, and has a 30-second refresh timeout.
     */
    @Provides
    @Named("authInterceptorCacheConfig")
    @Singleton
    protected CacheConfig getAuthUserCacheConfig() {
        return CacheConfig.DefaultCacheConfig.builder()
                .initialCapacity(100)
                .refreshTimeout(Duration.ofSeconds(30))
                .maxSize(15000)
                .build();
    }

    /**
     * A callback-style loader: it is given a String and a consumer, and hands the LocalDbUser to
     * that consumer through AuthInterceptor's static method.
     */
    @Provides
    @Named("authInterceptorDbUserLoader")
    @Singleton
    protected BiConsumer<String, Consumer<AuthInterceptor.LocalDbUser>> getAuthDbUserLoaner() {
        return AuthInterceptor::loanLocalDbUser;
    }

    /**
     * Resolved anew on each request from the current admin session provider.
     */
    @Provides
    @Tested
    protected SessionAttributes getSessionAttributes(AdminSessionProvider adminSessionProvider) {
        return adminSessionProvider.getSessionAttributes();
    }

    /**
     * Binds the interface to the implementation class the locator builds.
     */
    @Provides
    protected RestAdminLoggerFactory getRestAdminLoggerFactory(
            RestAdminLoggerFactoryImpl restAdminLoggerFactory
    ) {
        return restAdminLoggerFactory;
    }

    // a very common thing to do is to provide for different interface from a single implementation
    // additionally this method allows presenting the class as a singleton
    @Provides
    @Singleton
    protected UserPermissionChecker getUserPermissionChecker(
            VccPermissionChecker vccSystemPermissionChecker
    ) {
        return vccSystemPermissionChecker;
    }

    /**
     * The same VccPermissionChecker serves both permission interfaces.
     */
    @Provides
    @Singleton
    protected SatPermissionChecker getDomainPermissionChecker(
            VccPermissionChecker vccSystemPermissionChecker
    ) {
        return vccSystemPermissionChecker;
    }

    /**
     * Wraps the session from the provider in a metered proxy, with meters under the prefix
     * "default".
     */
    @Provides
    protected CCExtendedAdminSession getVccAdminSession(
            AdminSessionProvider adminSessionProvider, Metrics metrics
    ) {
        return metered("default", metrics, adminSessionProvider);
    }

    /**
     * The objectType becomes the meter prefix. A new error converter is created for each call
     * through getErrorConverter, which tests can override.
     */
    CCExtendedAdminSession metered(String objectType, Metrics metrics,
            AdminSessionProvider adminSessionProvider) {
        val metricsConfig = VccMeteredProxy.Config.builder().meterPrefix(objectType).metrics(metrics).build();
        return VccMeteredProxy
                .create(adminSessionProvider.getVccAdminSession(), CCExtendedAdminSession.class, metricsConfig, getErrorConverter());
    }

    /**
     * Each key is applied only when the configuration contains it, so a missing key leaves the
     * AuthSettings builder's default header name. getIfPresent returns the producer, which allows
     * the three lookups to be chained.
     */
    @Provides
    @Singleton
    private AuthSettings getAuthSettings(ConfigurationProducer configurationProducer) {
        val settingsBuilder = AuthSettings.builder();
        configurationProducer
                .getIfPresent("authentication.cookie.headers.clientId", settingsBuilder::clientIdCookieHeaderName)
                .getIfPresent("authentication.cookie.headers.sso", settingsBuilder::ssoCookieHeaderName)
                .getIfPresent("authentication.cookie.headers.tenantId", settingsBuilder::tenantIdCookieHeaderName);
        return settingsBuilder.build();
    }

    @VisibleForTesting
    VccAdminSessionErrorConverter getErrorConverter() {
        return new VccAdminSessionErrorConverter();
    }

    /**
     * Returns null in two cases: when there is no user principal, and when the principal is not a
     * PrincipalWithRoles. In the second case map yields an empty Optional and orElse gives null.
     */
    @Provides
    @Tested
    private PrincipalWithRoles getPrincipalWithRoles(SecurityContext securityContext) {
        return Optional.ofNullable(securityContext.getUserPrincipal())
                .map(principal -> {
                    if (PrincipalWithRoles.class.isInstance(principal)) {
                        return PrincipalWithRoles.class.cast(principal);
                    } else {
                        return null;
                    }
                }).orElse(null);
    }

}
