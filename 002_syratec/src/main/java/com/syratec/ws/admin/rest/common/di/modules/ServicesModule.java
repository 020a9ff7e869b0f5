/*
 * Binds service interfaces to the objects that implement them, for the module's @Provides lookup.
 * Most methods take an implementation as a parameter and return it unchanged as its interface
 * type, so the implementation is built elsewhere and this module only maps the type. UriService is
 * taken from a factory instead. Prompt speech settings are built from configuration values. The
 * host registration is read from the servlet context. Methods marked @Singleton are scoped to one
 * shared instance; the others carry no scope annotation here.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.junit.connect.TestTodo;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.syratec.ws.admin.rest.common.di.providers.TraceModelFactory;
import com.syratec.ws.admin.rest.common.di.providers.TraceModelFactoryImpl;
import com.syratec.ws.admin.rest.common.services.ConfigurationProducer;
import com.syratec.ws.admin.rest.common.services.ResponseService;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.ServiceAttribute;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.common.services.VccFileServiceImpl;
import com.syratec.ws.admin.rest.common.services.WsHostRegistration;
import com.syratec.ws.admin.rest.common.services.crud.VccDefaultNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.impl.ResponseServiceImpl;
import com.syratec.ws.admin.rest.common.services.impl.UriServiceFactory;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.version.EtagService;
import com.syratec.ws.admin.rest.resources.crud.domain.version.EtagServiceImpl;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.servlet.ServletContext;

@TestTodo
public class ServicesModule implements RestModule {

    @Provides
    @Singleton
    protected ResponseService getResponseService(ResponseServiceImpl service) {
        return service;
    }

    @Provides @Singleton
    protected EtagService getEtagService(EtagServiceImpl service) {
        return service;
    }

    @Provides
    protected UriService getUriReferenceProvider(UriServiceFactory uriServiceFactory) {
        return uriServiceFactory.get();
    }

    @Provides
    protected VccFileService getVccFileService(VccFileServiceImpl impl) {
        return impl;
    }

    /**
     * Keys that configuration does not supply leave the builder's own defaults in place; the
     * settings are built once because of the singleton scope.
     */
    @Provides
    @Singleton
    SpeechCreateSettings getPromptServiceSettings(ConfigurationProducer configurationProducer) {
        final SpeechCreateSettings.SpeechCreateSettingsBuilder settingsBuilder = SpeechCreateSettings.builder();

        // getIfPresent returns the producer, so the two lookups chain. Each value handed to a
        // callback is parsed with Long.valueOf, so a non-numeric string throws
        // NumberFormatException while the settings are built; for example "5000" sets
        // speechCreateTimeoutMs to 5000.
        configurationProducer.getIfPresent("com.syratec.ws.admin.rest.prompts.services.SpeechCreateSettings.speechCreateTimeoutMs",
                value -> settingsBuilder.speechCreateTimeoutMs(Long.valueOf(value)))
                .getIfPresent("com.syratec.ws.admin.rest.prompts.services.SpeechCreateSettings.checkSpeechCreatedEveryMs",
                        value -> settingsBuilder.checkSpeechCreatedEveryMs(Long.valueOf(value)));

        return settingsBuilder.build();
    }

    @Provides @Singleton
    VccNameValidator getVccDefaultNameValidator(VccDefaultNameValidator validator) {
        return validator;
    }

    @Provides @Tested
    public TraceModelFactory getCorrelationIdProvider(TraceModelFactoryImpl correlationIdProvider) {
        return correlationIdProvider;
    }

    @Provides @Tested
    public WsHostRegistration getWsHostRegistration(Provider<ServletContext> servletContextProvider) {
        // The servlet context comes from its Provider at call time, and the registration is read
        // from it through the WS_HOST_REGISTRATION attribute accessor; with no scope, each
        // injection reads it again.
        return ServiceAttribute.WS_HOST_REGISTRATION.from(servletContextProvider.get());
    }

    @Provides @Tested @Singleton
    public VccContextFactory getVccContextFactory(RestfulVccContextFactory vccContextFactory) {
        return vccContextFactory;
    }
}
