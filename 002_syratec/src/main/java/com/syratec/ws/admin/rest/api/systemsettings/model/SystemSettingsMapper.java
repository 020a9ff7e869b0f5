/*
 * Converts a domain's system settings value into the REST settings model, reading each feature
 * switch from one of two sources: a single long of bit flags or the tenant's feature set. toRest
 * reads both sources once and then fills a nested builder tree. That tree holds the domain
 * identity, a features object, and nested campaign-mode and freedom-feature objects. Two private
 * isSet overloads are chosen by argument type, so each builder call shows which source its switch
 * comes from.
 */
package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.systemsettings.domain.SystemSettingsDomainValue;

import java.util.Set;

@Tested
public class SystemSettingsMapper {

    /**
     * Private constructor, because the class offers only static mapping.
     */
    private SystemSettingsMapper() {
    }

    /**
     * Each boolean is computed on its own, and no field combines the two sources. Adding a switch
     * therefore means one more builder call with either a bit position or a TenantFeature. The
     * location type is optional on the domain side and becomes null in the output when it is
     * absent.
     */
    public static RSystemSettings toRest(SystemSettingsDomainValue domainItem) {
        // Read once and reused for every bit test below. For example, a flag value with only bit
        // 18 set yields outboundCampaignsEnabled true and every other flag-based switch false.
        final long extentsFlag = domainItem.getExtentsFlag();
        final Set<TenantFeature> tenantFeatures = domainItem.getTenantFeatures();

        // numeric arguments are bit positions in the domain's extents flag
        return RSystemSettings.builder()
                .domainId(domainItem.getDomainId())
                .domainName(domainItem.getDomainName())
                .features(RSystemFeatures.builder()
                        .unicodeAllowed(isSet(50, extentsFlag))
                        .isInternationalNumberFormat(isSet(61, extentsFlag))
                        .tcpaModeEnabled(isSet(49, extentsFlag))
                        .visualIvrEnabled(isSet(44, extentsFlag))
                        .canIgnoreDncList(isSet(24, extentsFlag))
                        .sentimentFeedbackEnabled(isSet(45, extentsFlag))
                        .unifiedCommunicationEnabled(isSet(51, extentsFlag))
                        .transferToThirdPartyRecordingEnabled(isSet(TenantFeature.THIRD_PARTY_CONTINUE_RECORDING, tenantFeatures))
                        .outboundCampaignsEnabled(isSet(18, extentsFlag))
                        .outboundCampaignModes(RSystemOutboundCampaignModes.builder()
                                .predictiveModeEnabled(isSet(36, extentsFlag))
                                .powerModeEnabled(isSet(37, extentsFlag))
                                .progressiveModeEnabled(isSet(38, extentsFlag))
                                .previewModeEnabled(isSet(39, extentsFlag))
                                .previewOnlyTcpaModeEnabled(isSet(40, extentsFlag))
                                .build()
                        )
                        .inboundCampaignsEnabled(isSet(19, extentsFlag))
                        .autodialCampaignsEnabled(isSet(20, extentsFlag))
                        .speechRecognitionEnabled(isSet(25, extentsFlag))
                        .connectorsEnabled(isSet(22, extentsFlag))
                        .contactCenterAiEnabled(isSet(TenantFeature.CONTACT_CENTER_AI, tenantFeatures))
                        .soCoCareChatsEnabled(isSet(41, extentsFlag))
                        .soCoCareEmailsEnabled(isSet(42, extentsFlag))
                        .soCoCareSocialEnabled(isSet(43, extentsFlag))
                        .soCoCareExportTranscriptsEnabled(isSet(54, extentsFlag))
                        .domainLocationType(RDomainLocationType.fromDomain(domainItem).orElse(null))
                        .freedomEnabled(isSet(46, extentsFlag))
                        .freedomFeatures(RFreedomSystemFeatures.builder()
                                .isWebOnly(isSet(8, extentsFlag))
                                .externalCustomizationEnabled(isSet(47, extentsFlag))
                                .forceResponsiveUX(isSet(TenantFeature.FORCE_RESP_UX_PLUS_INT, tenantFeatures))
                                .build()
                        )
                        .externalRoutingEnabled(isSet(TenantFeature.EXTERNAL_ROUTING, tenantFeatures))
                        .enhancedRecordingsExportEnabled(isSet(TenantFeature.ENHANCED_RECORDINGS_EXPORT, tenantFeatures))
                        .advancedConnectorsEnabled(isSet(TenantFeature.ADVANCED_CONNECTORS, tenantFeatures))
                        .build()
                ).build();
    }

    /**
     * Set-based lookup: true only when the feature is a member of the tenant's set, returned boxed
     * for the builder.
     */
    private static Boolean isSet(final TenantFeature feature, final Set<TenantFeature> tenantFeatures) {
        return tenantFeatures.contains(feature);
    }

    /**
     * Flag-based lookup whose parameter order is swapped relative to FlagsUtil.isSet, which takes
     * the flags first and the position second.
     */
    private static boolean isSet(final int attribute, final long flags) {
        return FlagsUtil.isSet(flags, attribute);
    }

}
