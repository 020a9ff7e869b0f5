/*
 * Builds, when the runtime constructs it, the whole set of objects the JAX-RS runtime serves. It
 * takes the service locator from the servlet context and asks it for each plain resource class. It
 * then asks for each resource provider, keeping only the resource that the provider's
 * getResource() returns. Last it asks for every interceptor, filter, JSON provider and exception
 * mapper. The three static lists fix that order, and getSingletons() hands back what was built. A
 * missing locator or a provider that cannot yield its resource stops construction with
 * IllegalStateException, and a ServiceLocatorException from the locator passes through unchanged.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.ws.admin.rest.agentgroups.resource.AgentGroupResourceProvider;
import com.syratec.ws.admin.rest.anigroups.localanis.resource.LocalAniResourceProvider;
import com.syratec.ws.admin.rest.anigroups.resource.AniGroupResourceProvider;
import com.syratec.ws.admin.rest.api.dialingrules.resource.DialingRulesResourceProvider;
import com.syratec.ws.admin.rest.api.dispositions.cav.resource.ReportingCallVariableResourceProvider;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.resource.AgentNotificationResourceProvider;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.resource.EmailNotificationResourceProvider;
import com.syratec.ws.admin.rest.api.dispositions.resource.DispositionResourceProvider;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.resource.Five9AccessResourceProvider;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.resource.PasswordPolicyResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.resource.UploadDestinationResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.resource.AdvancedRecordingSettingsResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.resource.UploadPatternResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.resource.UploadRuleResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.resource.ExportCallRecordingResourceProvider;
import com.syratec.ws.admin.rest.api.export.recordings.variables.resource.ExportVariableResourceProvider;
import com.syratec.ws.admin.rest.api.export.reports.resource.ExportScheduledReportResourceProvider;
import com.syratec.ws.admin.rest.api.export.resource.FileExportResourceProvider;
import com.syratec.ws.admin.rest.api.export.transcripts.resource.ExportTranscriptsResourceProvider;
import com.syratec.ws.admin.rest.api.passwordrestrictions.global.resource.GlobalPasswordRestrictionsResourceProvider;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.resource.LocalPasswordRestrictionsResourceProvider;
import com.syratec.ws.admin.rest.api.reasoncodes.resource.ReasonCodesResourceProvider;
import com.syratec.ws.admin.rest.api.systemsettings.dnises.resource.DnisResourceProvider;
import com.syratec.ws.admin.rest.api.systemsettings.resource.SystemSettingsResourceProvider;
import com.syratec.ws.admin.rest.api.systemsettings.stationgroups.resource.StationGroupResourceProvider;
import com.syratec.ws.admin.rest.api.systemsettings.stations.resource.StationResourceProvider;
import com.syratec.ws.admin.rest.authprofiles.resource.AuthProfileResourceProvider;
import com.syratec.ws.admin.rest.calllists.resource.CallListResourceProvider;
import com.syratec.ws.admin.rest.campaignprofiles.fieldviews.resource.CampaignProfileFieldViewResourceProvider;
import com.syratec.ws.admin.rest.campaignprofiles.resource.CampaignProfileResourceProvider;
import com.syratec.ws.admin.rest.campaigns.actions.resource.AutodialCampaignActionsProvider;
import com.syratec.ws.admin.rest.campaigns.actions.resource.CampaignActionsResourceProvider;
import com.syratec.ws.admin.rest.campaigns.actions.resource.OutboundCampaignActionsProvider;
import com.syratec.ws.admin.rest.campaigns.resource.AutodialCampaignResourceProvider;
import com.syratec.ws.admin.rest.campaigns.resource.CampaignResourceProvider;
import com.syratec.ws.admin.rest.campaigns.resource.InboundCampaignResourceProvider;
import com.syratec.ws.admin.rest.campaigns.resource.OutboundCampaignResourceProvider;
import com.syratec.ws.admin.rest.certificates.resource.CertificateResourceProvider;
import com.syratec.ws.admin.rest.certificates.settings.resource.CertificateSettingsViewResourceProvider;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.BadRequestExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ConstraintViolationExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.DefaultExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.MethodNotAllowedExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.NotAcceptableExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.NotFoundExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.NotImplementedExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ReaderExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.RestAdminExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ServiceLocatorExceptionExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.UnrecognizedPropertyExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.UnsupportedMediaTypeExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.WebApplicationExceptionMapper;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.DomainValidationExceptionMapper;
import com.syratec.ws.admin.rest.common.di.locator.ServiceLocator;
import com.syratec.ws.admin.rest.common.interceptors.GZipInterceptor;
import com.syratec.ws.admin.rest.common.interceptors.MeteredInterceptor;
import com.syratec.ws.admin.rest.common.interceptors.PatchJaxRsV1Interceptor;
import com.syratec.ws.admin.rest.common.interceptors.RequestOptionsResponseFilter;
import com.syratec.ws.admin.rest.common.provider.CustomJacksonObjectMapper;
import com.syratec.ws.admin.rest.common.provider.PartialResponseJacksonProvider;
import com.syratec.ws.admin.rest.connectors.resource.ConnectorResourceProvider;
import com.syratec.ws.admin.rest.contactfields.resource.ContactFieldResourceProvider;
import com.syratec.ws.admin.rest.dnc.resource.DncResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.ani.resource.AniSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.campaign.resource.CampaignSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.certificate.resource.CertificateSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.email.resource.EmailSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.kpi.resource.KpiSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.resource.ColdTransferSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.resource.CountryCodesResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.resource.ExtensionsRangeSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.resource.TaskDistributionsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.resource.OtherSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.outbound.resource.OutboundSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.schedule.resource.ScheduleProvider;
import com.syratec.ws.admin.rest.domainsettings.sound.resource.SoundSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.sso.resources.SSOCertificatesProvider;
import com.syratec.ws.admin.rest.domainsettings.sso.resources.SSOProvidersResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.trustedip.resources.TrustedIpRangesProvider;
import com.syratec.ws.admin.rest.domainsettings.tzdialing.resource.TzDialingSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.velocify.resource.VelocifySettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.web.resource.AllowedSitesSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.web.resource.ClientAccessSettingsResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.web.resource.SessionExpirationResourceProvider;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.resource.WebCustomizationResourceProvider;
import com.syratec.ws.admin.rest.emails.attachments.resource.EmailAttachmentResourceProvider;
import com.syratec.ws.admin.rest.emails.templates.resource.EmailTemplateResourceProvider;
import com.syratec.ws.admin.rest.prompts.languages.resource.PromptLanguageResourceProvider;
import com.syratec.ws.admin.rest.prompts.resource.PromptResourceProvider;
import com.syratec.ws.admin.rest.resources.CallVariableGroups;
import com.syratec.ws.admin.rest.resources.CallVariables;
import com.syratec.ws.admin.rest.resources.CampaignScript;
import com.syratec.ws.admin.rest.resources.Skills;
import com.syratec.ws.admin.rest.resources.userprofiles.UserProfileFieldViews;
import com.syratec.ws.admin.rest.resources.userprofiles.UserProfiles;
import com.syratec.ws.admin.rest.scripts.resource.IconsResourceProvider;
import com.syratec.ws.admin.rest.scripts.resource.IvrXmlDefinitionResourceProvider;
import com.syratec.ws.admin.rest.scripts.resource.OwnershipResourceProvider;
import com.syratec.ws.admin.rest.scripts.resource.ScriptsResourceProvider;
import com.syratec.ws.admin.rest.scripts.source.resource.AlphanumericResourceProvider;
import com.syratec.ws.admin.rest.scripts.source.resource.GrammarFileResourceProvider;
import com.syratec.ws.admin.rest.security.filter.AuthInterceptor;
import com.syratec.ws.admin.rest.security.filter.RoleFilter;
import com.syratec.ws.admin.rest.security.filter.SatPermissionFilter;
import com.syratec.ws.admin.rest.security.filter.UserPermissionFilter;
import com.syratec.ws.admin.rest.speeddials.resource.SpeedDialsResourceProvider;
import com.syratec.ws.admin.rest.unicom.field.resource.UniComFieldResourceProvider;
import com.syratec.ws.admin.rest.unicom.resource.UniComResourceProvider;
import com.syratec.ws.admin.rest.users.resource.UserResourceProvider;
import com.syratec.ws.admin.rest.users.resource.greetings.GreetingsResourceProvider;
import com.syratec.ws.admin.rest.users.resource.reports.UserReportsResourceProvider;
import com.syratec.ws.admin.rest.workflowrules.resource.WorkflowRuleResourceProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;

/**
 * The JAX-RS application of the REST admin API, named by the dispatcher servlet's
 * javax.ws.rs.Application parameter. Its resources and providers come from the service locator
 * that {@link RestAdminServiceInitializer} has put into the servlet context, built once as
 * singletons: what they need per request they take through the locator's providers. Most
 * resources are built by a resource provider (a singleton that wires the resource's CRUD chain
 * and hands it out through {@code getResource()}); the others the locator builds itself.
 * {@link com.syratec.ws.admin.rest.resources.CampaignScheduleCss} declares no endpoints and is
 * not served.
 */
public class RestAdminApplication extends Application {

    /**
     * The resources whose dependencies the locator's modules wire (ResourceModule).
     */
    static final List<Class<?>> RESOURCES = Arrays.asList(
            Skills.class,
            UserProfiles.class,
            UserProfileFieldViews.class,
            CallVariables.class,
            CallVariableGroups.class,
            CampaignScript.class
    );

    /**
     * The resource providers; each one's {@code getResource()} is served.
     */
    static final List<Class<?>> RESOURCE_PROVIDERS = Arrays.asList(
            AgentGroupResourceProvider.class,
            LocalAniResourceProvider.class,
            AniGroupResourceProvider.class,
            DialingRulesResourceProvider.class,
            ReportingCallVariableResourceProvider.class,
            AgentNotificationResourceProvider.class,
            EmailNotificationResourceProvider.class,
            DispositionResourceProvider.class,
            Five9AccessResourceProvider.class,
            PasswordPolicyResourceProvider.class,
            UploadDestinationResourceProvider.class,
            AdvancedRecordingSettingsResourceProvider.class,
            UploadPatternResourceProvider.class,
            UploadRuleResourceProvider.class,
            ExportCallRecordingResourceProvider.class,
            ExportVariableResourceProvider.class,
            ExportScheduledReportResourceProvider.class,
            FileExportResourceProvider.class,
            ExportTranscriptsResourceProvider.class,
            GlobalPasswordRestrictionsResourceProvider.class,
            LocalPasswordRestrictionsResourceProvider.class,
            ReasonCodesResourceProvider.class,
            DnisResourceProvider.class,
            SystemSettingsResourceProvider.class,
            StationGroupResourceProvider.class,
            StationResourceProvider.class,
            AuthProfileResourceProvider.class,
            CallListResourceProvider.class,
            CampaignProfileFieldViewResourceProvider.class,
            CampaignProfileResourceProvider.class,
            AutodialCampaignActionsProvider.class,
            CampaignActionsResourceProvider.class,
            OutboundCampaignActionsProvider.class,
            AutodialCampaignResourceProvider.class,
            CampaignResourceProvider.class,
            InboundCampaignResourceProvider.class,
            OutboundCampaignResourceProvider.class,
            CertificateResourceProvider.class,
            CertificateSettingsViewResourceProvider.class,
            ConnectorResourceProvider.class,
            ContactFieldResourceProvider.class,
            DncResourceProvider.class,
            AniSettingsResourceProvider.class,
            CampaignSettingsResourceProvider.class,
            CertificateSettingsResourceProvider.class,
            EmailSettingsResourceProvider.class,
            KpiSettingsResourceProvider.class,
            ColdTransferSettingsResourceProvider.class,
            CountryCodesResourceProvider.class,
            ExtensionsRangeSettingsResourceProvider.class,
            TaskDistributionsResourceProvider.class,
            OtherSettingsResourceProvider.class,
            OutboundSettingsResourceProvider.class,
            ScheduleProvider.class,
            SoundSettingsResourceProvider.class,
            SSOCertificatesProvider.class,
            SSOProvidersResourceProvider.class,
            TrustedIpRangesProvider.class,
            TzDialingSettingsResourceProvider.class,
            VelocifySettingsResourceProvider.class,
            AllowedSitesSettingsResourceProvider.class,
            ClientAccessSettingsResourceProvider.class,
            SessionExpirationResourceProvider.class,
            WebCustomizationResourceProvider.class,
            EmailAttachmentResourceProvider.class,
            EmailTemplateResourceProvider.class,
            PromptLanguageResourceProvider.class,
            PromptResourceProvider.class,
            IconsResourceProvider.class,
            IvrXmlDefinitionResourceProvider.class,
            OwnershipResourceProvider.class,
            ScriptsResourceProvider.class,
            AlphanumericResourceProvider.class,
            GrammarFileResourceProvider.class,
            SpeedDialsResourceProvider.class,
            UniComFieldResourceProvider.class,
            UniComResourceProvider.class,
            UserResourceProvider.class,
            GreetingsResourceProvider.class,
            UserReportsResourceProvider.class,
            WorkflowRuleResourceProvider.class
    );

    /**
     * Interceptors, filters, JSON providers and exception mappers.
     */
    static final List<Class<?>> PROVIDERS = Arrays.asList(
            AuthInterceptor.class,
            RoleFilter.class,
            UserPermissionFilter.class,
            SatPermissionFilter.class,
            PatchJaxRsV1Interceptor.class,
            MeteredInterceptor.class,
            RequestOptionsResponseFilter.class,
            GZipInterceptor.class,
            CustomJacksonObjectMapper.class,
            PartialResponseJacksonProvider.class,
            RestAdminExceptionMapper.class,
            DomainValidationExceptionMapper.class,
            ConstraintViolationExceptionMapper.class,
            ReaderExceptionMapper.class,
            UnrecognizedPropertyExceptionMapper.class,
            ServiceLocatorExceptionExceptionMapper.class,
            BadRequestExceptionMapper.class,
            NotFoundExceptionMapper.class,
            MethodNotAllowedExceptionMapper.class,
            NotAcceptableExceptionMapper.class,
            UnsupportedMediaTypeExceptionMapper.class,
            NotImplementedExceptionMapper.class,
            WebApplicationExceptionMapper.class,
            DefaultExceptionMapper.class
    );

    /**
     * Insertion-ordered, so getSingletons() reports plain resources, then provider-built
     * resources, then providers, each group in list order. Being a set, an object equal to one
     * already added is kept once.
     */
    private final Set<Object> singletons = new LinkedHashSet<>();

    public RestAdminApplication(@Context ServletContext servletContext) {
        // The locator has to be in the servlet context before this constructor runs; nothing here
        // creates one.
        ServiceLocator serviceLocator = ServiceAttribute.FEATHER_DI.from(servletContext);
        // Without a locator no component can be built, so construction fails at once instead of
        // serving an application with no resources or providers.
        if (serviceLocator == null) {
            // The message names the listener class, so the error points to the listener
            // registration the web application needs.
            throw new IllegalStateException("No service locator in the servlet context: "
                    + RestAdminServiceInitializer.class.getName() + " must be a listener of the web application");
        }
        // Plain resources are asked for first. Each instance(type) call looks the class up in the
        // locator: a module's @Provides method for that exact type and no qualifier wins, else the
        // locator builds it through its @Inject or no-argument constructor.
        for (Class<?> type : RESOURCES) {
            // The locator's own object is added as it is; whether it is a fresh or a shared
            // instance depends on whether its provider or class is marked Singleton.
            singletons.add(serviceLocator.instance(type));
        }
        // Each resource provider is built by the locator in the same way, so its dependencies are
        // injected before getResource() is called on it.
        for (Class<?> type : RESOURCE_PROVIDERS) {
            // Only the object getResource() returns is registered; the provider itself is not
            // added to the set.
            singletons.add(resourceOf(serviceLocator.instance(type)));
        }
        // Providers are added after every resource. A failure building any one of them aborts the
        // whole constructor, and nothing partly built is kept.
        for (Class<?> type : PROVIDERS) {
            singletons.add(serviceLocator.instance(type));
        }
    }

    /**
     * Finds getResource by name, so any class with a public no-argument getResource() qualifies.
     * getMethod also finds one inherited from a public superclass or declared in an interface.
     */
    private static Object resourceOf(Object resourceProvider) {
        try {
            // Called with no arguments on the provider the locator built. Its return value,
            // whatever its type, is what the runtime will serve.
            return resourceProvider.getClass().getMethod("getResource").invoke(resourceProvider);
        } catch (InvocationTargetException e) {
            // An exception thrown inside getResource() arrives wrapped in
            // InvocationTargetException. Passing getCause() on keeps the real failure as the
            // cause, not the reflective wrapper.
            throw new IllegalStateException("Can't build the resource of " + resourceProvider.getClass().getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException also covers NoSuchMethodException and
            // IllegalAccessException. This catch must come after the InvocationTargetException
            // catch, a subtype of it, or that earlier catch could never be reached and the class
            // would not compile.
            throw new IllegalStateException(resourceProvider.getClass().getName() + " has no public getResource()", e);
        }
    }

    @Override
    public Set<Object> getSingletons() {
        // An unmodifiable view of the set built in the constructor. Callers cannot add or remove
        // components, and each call returns the same instances.
        return Collections.unmodifiableSet(singletons);
    }
}
