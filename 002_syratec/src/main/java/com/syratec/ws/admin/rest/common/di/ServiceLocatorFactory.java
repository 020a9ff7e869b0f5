/*
 * Builds the service locator for the admin REST layer from seven dependency modules. The servlet
 * entry point supplies the servlet context and a shared Closer. Only the session and interceptor
 * modules need those two values, so only they are built here; the other five come from builder
 * defaults. Both of those modules register teardown work with the Closer, so closing it releases
 * what they created. Tests can build a ModuleConfig themselves, swap single modules and call the
 * overload that takes a config.
 */
package com.syratec.ws.admin.rest.common.di;

import com.syratec.ws.admin.rest.common.di.locator.ServiceLocator;
import com.syratec.ws.admin.rest.common.di.modules.AdminSessionModule;
import com.syratec.ws.admin.rest.common.di.modules.ExceptionMappersModule;
import com.syratec.ws.admin.rest.common.di.modules.InterceptorsModule;
import com.syratec.ws.admin.rest.common.di.modules.ResourceModule;
import com.syratec.ws.admin.rest.common.di.modules.ResteasyContextModule;
import com.syratec.ws.admin.rest.common.di.modules.ServicesModule;
import com.syratec.ws.admin.rest.common.di.modules.ValidatorsModule;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.io.Closer;

import javax.servlet.ServletContext;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceLocatorFactory {

    private static final Logger log = LoggerFactory.getLogger(ServiceLocatorFactory.class);

    /**
     * Package-private, so code outside this package cannot create instances; every entry point is
     * static.
     */
    ServiceLocatorFactory() {
    }

    /**
     * The Closer is shared by both modules, and each registers its own cleanup with it, so the
     * caller owns its lifetime. The other five modules fall back to their defaults.
     */
    public static ServiceLocator createServiceLocator(@NonNull ServletContext servletContext, @NonNull Closer resourceCloser) {
        return ServiceLocatorFactory.createServiceLocator(
                ModuleConfig.builder()
                        .adminSessionModule(new AdminSessionModule(servletContext, resourceCloser))
                        .interceptorsModule(new InterceptorsModule(resourceCloser))
                        .build()
        );
    }

    /**
     * toBuilder lets a test copy a production config and replace one module while keeping the
     * rest.
     */
    @Builder(toBuilder = true)
    @Getter
    public static class ModuleConfig {

        /**
         * Lombok's NonNull on the fields makes build() throw NullPointerException if this or
         * interceptorsModule was never set, since neither has a default.
         */
        @NonNull
        private final AdminSessionModule adminSessionModule;

        @NonNull
        @Builder.Default
        private final ServicesModule servicesModule = new ServicesModule();

        @NonNull
        private final InterceptorsModule interceptorsModule;

        @NonNull
        @Builder.Default
        private final ExceptionMappersModule exceptionMappersModule = new ExceptionMappersModule();

        @NonNull
        @Builder.Default
        private final ValidatorsModule validatorsModule = new ValidatorsModule();

        @NonNull
        @Builder.Default
        private final ResteasyContextModule resteasyContextModule = new ResteasyContextModule();

        @NonNull
        @Builder.Default
        private final ResourceModule resourceModule = new ResourceModule();

    }

    /**
     * Hands all seven modules to ServiceLocator.with in a fixed order, whatever order they were
     * set on the builder.
     */
    @VisibleForTesting
    public static ServiceLocator createServiceLocator(@NonNull ModuleConfig moduleConfig) {
        return ServiceLocator.with(
                moduleConfig.getAdminSessionModule(),
                moduleConfig.getResteasyContextModule(),
                moduleConfig.getExceptionMappersModule(),
                moduleConfig.getInterceptorsModule(),
                moduleConfig.getServicesModule(),
                moduleConfig.getValidatorsModule(),
                moduleConfig.getResourceModule()
        );
    }

}
