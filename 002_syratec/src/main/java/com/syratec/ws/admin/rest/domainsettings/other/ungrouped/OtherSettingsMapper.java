/*
 * Converts a domain's miscellaneous settings between the stored DomainConfig and the REST model
 * ROtherDomainSettings. The public factories toRest and merge return lambdas that capture the
 * request's VccContext and call the private workers, so conversion runs only when the framework
 * applies them. Reading builds the REST model field by field; merging writes each REST field back
 * into the given DomainConfig through MergeMode.PATCH. In both directions any XMLConfigException
 * from the config accessors is rethrown as the context's server error.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.helper.CheckedRunnable;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model.ROtherDomainSettings;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model.RRecordOnHoldType;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.TimeZone;
import java.util.function.Supplier;

public class OtherSettingsMapper {
    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private OtherSettingsMapper() {}

    private static ROtherDomainSettings toRest(DomainConfig domainItem, VccContext context) {
        // One try block covers every getter, so a config failure on any field aborts the whole
        // read.
        try {
            return ROtherDomainSettings.builder()
                    .internalCallTimeout(domainItem.getInternalCallQueueTimeOut())
                    .transferTimedOutInternalCalls(domainItem.getInternalCallTransferSkillVm())
                    .voicemailAcceptanceTimeout(domainItem.getVmRingTimeout())
                    .enableReasonCodes(domainItem.getReasonCodesEnabled())
                    .showDialAttempts(domainItem.getShowDialAttempts())
                    .defaultTimeZone(domainItem.getDefaultTimeZone().getID())
                    .recordOnHoldType(RRecordOnHoldType.getFromDomainValue(domainItem.getOnHoldRecordingType()))
                    .enableCallLogging(domainItem.getIsEnhancedCallLoggingEnabled())
                    .countryCodeId(domainItem.getLocalization(""))
                    .localizedNumberDisplayFormat(domainItem.getLocalizedNumberDisplayFormat())
                    .localizedCrmAndConnectorsFormat(domainItem.getLocalizedCRMAndConnectorsFormat())
                    .build();
        } catch (XMLConfig.XMLConfigException e) {
            // serverError builds the exception and this method throws it, so callers see a server
            // error rather than a checked exception.
            throw context.serverError(e);
        }
    }

    public static ModelMapper<ROtherDomainSettings, DomainConfig> toRest(VccContext context) {
        // The context is captured so that a failing read can be reported through it.
        return domainItem -> toRest(domainItem, context);
    }

    /**
     * Update the given {@link DomainConfig} with data from the {@link ROtherDomainSettings}, according to the relevant {@link MergeMode}.
     */
    public static ModelMerger<ROtherDomainSettings, DomainConfig> merge(VccContext context) {
        // The merger mutates domainItem in place and hands back that same instance.
        return (restItem, domainItem) -> mergeForPatch(restItem, domainItem, context);
    }

    private static DomainConfig mergeForPatch(ROtherDomainSettings restItem, DomainConfig original, VccContext context) {
        // Every field below is merged with the same PATCH mode, so all of them follow its rules
        // for taking a value from the REST item.
        final MergeMode patch = MergeMode.PATCH;

        // Read each value from the rest model and write it into the domain model.
        final var internalCallTimeout = patch.getFrom((MergeMode.IntegerSupplier) restItem::getInternalCallTimeout);
        // Each setter can throw XMLConfigException, so sneaky runs it and turns any failure into
        // the context's server error.
        internalCallTimeout.set(x -> sneaky(() -> original.setInternalCallQueueTimeOut(x), context));

        final var transferTimedOut = patch.getFrom((MergeMode.BooleanSupplier) restItem::getTransferTimedOutInternalCalls);
        transferTimedOut.set(x -> sneaky(() -> original.setInternalCallTransferSkillVm(x), context));

        final var voicemailAcceptanceTimeout = patch.getFrom((MergeMode.IntegerSupplier) restItem::getVoicemailAcceptanceTimeout);
        voicemailAcceptanceTimeout.set(x -> sneaky(() -> original.setVmRingTimeout(x), context));

        final var enableReasonCodes = patch.getFrom((MergeMode.BooleanSupplier) restItem::getEnableReasonCodes);
        enableReasonCodes.set(x -> sneaky(() -> original.setReasonCodesEnabled(x), context));

        final var showDialAttempts = patch.getFrom((MergeMode.BooleanSupplier) restItem::getShowDialAttempts);
        showDialAttempts.set(x -> sneaky(() -> original.setShowDialAttempts(x), context));

        final var defaultTimezone = patch.getFrom((MergeMode.StringSupplier) restItem::getDefaultTimeZone);
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so
        // "Europe/Berlin" is stored as that zone, but a misspelled ID is stored as GMT without an
        // error.
        defaultTimezone.set(x -> sneaky(() -> original.setDefaultTimeZone(TimeZone.getTimeZone(x)), context));

        final var recordOnHoldType = patch.getFrom((Supplier<RRecordOnHoldType>) restItem::getRecordOnHoldType);
        recordOnHoldType.set(x -> sneaky(() -> original.setOnHoldRecordingType(x.toDomain()), context));

        final var enableCallLogging = patch.getFrom((MergeMode.BooleanSupplier) restItem::getEnableCallLogging);
        enableCallLogging.set(x -> sneaky(() -> original.setIsEnhancedCallLoggingEnabled(x), context));

        final var countryCodeId = patch.getFrom((MergeMode.StringSupplier) restItem::getCountryCodeId);
        countryCodeId.set(x -> sneaky(() -> original.setLocalization(x), context));

        final var localizedNumberDisplayFormat = patch.getFrom((MergeMode.BooleanSupplier) restItem::getLocalizedNumberDisplayFormat);
        localizedNumberDisplayFormat.set(x -> sneaky(() -> original.setLocalizedNumberDisplayFormat(x), context));

        final var localizedCrmAndConnectorsFormat = patch.getFrom((MergeMode.BooleanSupplier) restItem::getLocalizedCrmAndConnectorsFormat);
        localizedCrmAndConnectorsFormat.set(x -> sneaky(() -> original.setLocalizedCRMAndConnectorsFormat(x), context));
        // The same object that came in is returned, already modified.
        return original;
    }

    /**
     * Rethrows the XMLConfigExceptions which might occur in lambdas while setting data from rest model into domain model.
     * All of them have a server error as consequence.
     */
    private static <T> void sneaky(CheckedRunnable<XMLConfig.XMLConfigException> configSetter, VccContext context) {
        try {
            // The setter runs immediately and synchronously, inside the caller's set callback.
            configSetter.run();
        } catch (XMLConfig.XMLConfigException e) {
            // Every failing setter has the same outcome: the server error built by the context,
            // thrown unchecked.
            throw context.serverError(e);
        }
    }
}
