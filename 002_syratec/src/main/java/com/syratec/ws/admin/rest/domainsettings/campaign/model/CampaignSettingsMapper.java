/*
 * Converts a domain's campaign settings between the stored form (ExtCampaignSettings, wrapping a
 * DomainConfig plus two settings objects) and the REST model RCampaignSettings, in both
 * directions. toRest returns a mapper lambda that reads four groups (manual calls, preview
 * interruption, agent state transition, outbound prioritization) and builds one nested REST object
 * per group, using MapperDeps only to turn a stored default campaign id into a URI reference.
 * mergeForPatch goes the other way: for each group it asks the PATCH merge mode whether to apply
 * it, then writes the values into the same domain item. DomainConfig is edited in place, while the
 * two settings objects are rebuilt and stored again.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.campaign.domain.ExtCampaignSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

@Tested
public class CampaignSettingsMapper {

    private CampaignSettingsMapper() {}

    /**
     * The returned lambda does no work until the ModelMapper is applied; each call reads the
     * item's DomainConfig once and hands it to the two helpers that need it.
     */
    public static ModelMapper<RCampaignSettings, ExtCampaignSettings> toRest(MapperDeps mapperDeps) {
        return domainItem -> {
            DomainConfig domainConfig = domainItem.getDomainConfig();
            return RCampaignSettings.builder()
                    .manualCalls(mapManualCallsCampaignSettings(domainConfig, mapperDeps))
                    .previewCampaignInterruption(mapPreviewCampaignSettings(domainConfig))
                    .agentStateTransition(mapAgentStateTransitionSettings(domainItem.getAgentStateTransitionSettings()))
                    .outboundCampaignPrioritization(mapPrioritizationSettings(domainItem.getOutboundPrioritizationSettings()))
                    .build();
        };
    }

    private static RManualCallsCampaignSettings mapManualCallsCampaignSettings(
            DomainConfig domainConfig, MapperDeps mapperDeps) {

        // The agent selection choice is derived from two stored fields together, the manual call
        // association mode and the may-select-none flag.
        RDefaultCampaignForManualCallsSettings.RDefaultCampaignForManualCallsSettingsBuilder defaultCampaignSettings =
                RDefaultCampaignForManualCallsSettings.builder()
                        .campaignSelectionByAgent(
                                RDefaultCampaignForManualCallsSelectionByAgent.getFromDomainValue(
                                        domainConfig.getAssociatingManualCallMode(),
                                        domainConfig.getMaySelectNone()
                                )
                        );
        long defaultCampaignForManualCalls = domainConfig.getDefCampaignForManualCalls();
        // A stored id of 0 or below means no default campaign, so campaignRef stays unset; for
        // example, an id of 0 gives a default campaign with only the selection mode filled in.
        if (defaultCampaignForManualCalls > 0L) { // otherwise, campaignRef shall be empty
            defaultCampaignSettings.campaignRef(
                    mapperDeps.getCampaignRef(defaultCampaignForManualCalls));
        }

        return RManualCallsCampaignSettings.builder()
                .defaultCampaign(defaultCampaignSettings.build())
                .enableAgentDialPadForSipEarlyMedia(domainConfig.getDialpadBeforeConnection())
                .build();
    }

    private static RPreviewCampaignInterruptSettings mapPreviewCampaignSettings(DomainConfig domainConfig) {
        return RPreviewCampaignInterruptSettings.builder()
                .canSkillVoicemailsInterrupt(domainConfig.getPreviewInterruptibleByVoicemails())
                .canCallsAndTransfersInterrupt(domainConfig.getPreviewInterruptibleByCalls())
                .build();
    }

    private static RAgentStateTransitionSettings mapAgentStateTransitionSettings(
            GracefulAgentStateTransitionSettings domainSettings) {

        return RAgentStateTransitionSettings.builder()
                .useGracefulAgentStateTransition(domainSettings.isEnabled())
                .transitionDelaySec(domainSettings.getTransitionTime())
                .build();
    }

    private static ROutboundCampaignPrioritization mapPrioritizationSettings(
            OutboundCampaignPrioritizationSettings domainSettings) {

        return ROutboundCampaignPrioritization.builder()
                .enablePriority(domainSettings.getPriorityEnabled())
                .enableDialingRatio(domainSettings.getRatioEnabled())
                .build();
    }

    /**
     * Mutates the given domain item and returns that same instance; each group is merged only if
     * the PATCH mode runs its consumer for it.
     */
    public static ExtCampaignSettings mergeForPatch(
            RCampaignSettings restItem, ExtCampaignSettings domainItem) {

        DomainConfig domainConfig = domainItem.getDomainConfig();

        PATCH.getFrom(restItem::getManualCalls)
                .set(
                        restManualCallSettings -> mergeManualCallSettings(
                                PATCH, domainConfig, restManualCallSettings));

        PATCH.getFrom(restItem::getPreviewCampaignInterruption)
                .set(restPreviewInterruption -> {
                    // The two interruption flags are written straight into the shared
                    // DomainConfig; there is no copy to put back.
                    PATCH.getFrom(restPreviewInterruption::getCanCallsAndTransfersInterrupt)
                            .setSneaky(domainConfig::setPreviewInterruptibleByCalls);
                    PATCH.getFrom(restPreviewInterruption::getCanSkillVoicemailsInterrupt)
                            .setSneaky(domainConfig::setPreviewInterruptibleByVoicemails);
                });

        PATCH.getFrom(restItem::getAgentStateTransition)
             .set(restAgentStateTransition -> {
                // Starts from a builder of the current stored settings, so a field whose setter
                // the merge mode does not run keeps its stored value.
                GracefulAgentStateTransitionSettings.GracefulAgentStateTransitionSettingsBuilder domainAgentStateTransition =
                    domainItem.getAgentStateTransitionSettings().toBuilder();

                PATCH.getFrom(restAgentStateTransition::getUseGracefulAgentStateTransition)
                     .set(domainAgentStateTransition::enabled);
                PATCH.getFrom(restAgentStateTransition::getTransitionDelaySec)
                     .set(domainAgentStateTransition::transitionTime);

                // The builder is detached from the domain item, so without this set the merged
                // values would be lost.
                domainItem.setAgentStateTransitionSettings(domainAgentStateTransition.build());
             });

        PATCH.getFrom(restItem::getOutboundCampaignPrioritization)
             .set(restOutboundPrioritization -> {
                OutboundCampaignPrioritizationSettings.OutboundCampaignPrioritizationSettingsBuilder domainOutboundPrioritization =
                    domainItem.getOutboundPrioritizationSettings().toBuilder();

                PATCH.getFrom(restOutboundPrioritization::getEnablePriority)
                     .set(domainOutboundPrioritization::priorityEnabled);
                PATCH.getFrom(restOutboundPrioritization::getEnableDialingRatio)
                     .set(domainOutboundPrioritization::ratioEnabled);

                // Same rebuild-and-store step as for the agent state transition, for the same
                // reason.
                domainItem.setOutboundPrioritizationSettings(domainOutboundPrioritization.build());
             });

        return domainItem;
    }

    /**
     * Takes the merge mode as a parameter instead of using PATCH directly, and applies it at each
     * nested level: default campaign, its reference, the reference id, the selection mode and the
     * dial pad flag.
     */
    private static void mergeManualCallSettings(
            MergeMode mergeMode, DomainConfig domainConfig, RManualCallsCampaignSettings restManualCallSettings) {

        mergeMode.getFrom(restManualCallSettings::getDefaultCampaign).set(
                restDefaultCampaign -> {
                    mergeMode.getFrom(restDefaultCampaign::getCampaignRef).set(
                            defaultCampaignRef -> {
                                // An explicit null-object reference clears the default campaign by
                                // storing 0, which toRest in turn reads back as no campaignRef, so
                                // the two directions agree.
                                if (UriReference.NULL_OBJECT.equals(defaultCampaignRef)) {
                                    domainConfig.setDefCampaignForManualCalls(0L);
                                } else {
                                    mergeMode.getFrom(defaultCampaignRef::getId).set(
                                            defaultCampaignId -> domainConfig.setDefCampaignForManualCalls(
                                                    KeyMapper.longKeyMapper().toVccKey(defaultCampaignId, RObjectKind.CAMPAIGN))
                                    );
                                }
                            }
                    );
                    mergeMode.getFrom(restDefaultCampaign::getCampaignSelectionByAgent).set(
                            restCampaignSelection -> restCampaignSelection.toDomain(
                                    (associatingManualCallMode, maySelectNone) -> {
                                        domainConfig.setMaySelectNone(maySelectNone);
                                        domainConfig.setAssociatingManualCallMode(associatingManualCallMode);
                                    })
                    );
                }
        );
        mergeMode.getFrom(restManualCallSettings::getEnableAgentDialPadForSipEarlyMedia)
                .setSneaky(domainConfig::setDialpadBeforeConnection);
    }

    /**
     * Bundles what toRest needs to build a campaign reference; toBuilder allows a copy with one
     * dependency replaced.
     */
    @EqualsAndHashCode
    @ToString
    @Builder(toBuilder = true)
    public static final class MapperDeps {

        @NonNull private final CCExtendedAdminSession adminSession;
        @NonNull private final UriService uriService;
        @NonNull private final VccEntityManyIdsToNameFunc<Long> campaignNameByIdFunc;
        @NonNull private final VccContext vccContext;

        /**
         * Looks up the campaign name through the lookup function; with a name the reference
         * carries it, otherwise the reference is built from the id alone with a null name.
         */
        public UriReference getCampaignRef(Long campaignId) {
            return campaignNameByIdFunc.getNameById(campaignId, adminSession, vccContext)
                    .map(campaignName -> uriService.getRefTo(ResourceId.CAMPAIGN, campaignId, campaignName))
                    .orElse(uriService.getRefTo(ResourceId.CAMPAIGN, campaignId, null));
        }
    }
}
