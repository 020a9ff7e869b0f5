/*
 * Converts ANI settings between the domain form (ExtAniSettings, holding default ANIs and
 * DomainAniGroupSettings) and the REST form (RAniSettings). toRest builds a mapper that, for each
 * domain item, has MapperDeps resolve the two configured ANI group ids to named URI references in
 * one batch, then copies the default ANIs and group flags into nested REST builders. mergeForPatch
 * goes the other way: it starts from builders copied from the existing domain item and applies
 * REST fields through MergeMode.PATCH getFrom/set pairs, turning group references back into
 * numeric keys. Both entry points are static.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

@Tested
public class AniSettingsMapper
{
    private AniSettingsMapper()
    {
    }

    @Value
    @Builder(toBuilder = true)
    public static class MapperDeps
    {
        @NonNull
        @Getter(AccessLevel.NONE)
        private CCExtendedAdminSession adminSession;
        @NonNull
        @Getter(AccessLevel.NONE)
        private UriService uriService;
        @NonNull
        @Getter(AccessLevel.NONE)
        private VccEntityManyIdsToNameFunc<Long> aniGroupNamesByIdsFunc;

        @NonNull
        private VccContext context;

        /**
         * Resolves a named URI reference for each non-null ANI group id.
         */
        public Map<Long, UriReference> getAniGroupRefs(Long... aniGroupIds)
        {
            // An unset group contributes no id here, so the map gets no key for it and the later
            // get() in toRest yields a null reference.
            List<Long> aniGroupIdList = NullSafe.butOnlyNonNull(aniGroupIds).collect(Collectors.toList());
            // Names are fetched for the whole list in one call. An id without a name still gets a
            // reference, just with a null name.
            Function<Long, Optional<String>> idsToNames = aniGroupNamesByIdsFunc.getIdToNameFuncForMany(
                    aniGroupIdList, adminSession, context);

            // toMap throws on duplicate keys without a merge function; keeping the first matters
            // when both settings name the same group, e.g. ids [7, 7] give one entry for 7 that
            // both REST fields share.
            return aniGroupIdList.stream()
                    .collect(Collectors.toMap(
                            Function.identity(),
                            aniGroupId -> uriService.getRefTo(
                                    ResourceId.ANI_GROUP,
                                    aniGroupId,
                                    idsToNames.apply(aniGroupId).orElse(null)
                            ),
                            (first, second) -> first
                    ));
        }
    }

    public static ModelMapper<RAniSettings, ExtAniSettings> toRest(MapperDeps mapperDeps)
    {
        // Expects domainItem to carry non-null aniGroupSettings and defaultAnis; dereferencing
        // either when null throws NullPointerException.
        return domainItem ->
        {
            DomainAniGroupSettings aniGroupSettings = domainItem.getAniGroupSettings();

            Map<Long, UriReference> aniGroupRefs = mapperDeps.getAniGroupRefs(
                    aniGroupSettings.groupForNonCampaignCalls(),
                    aniGroupSettings.groupForBasicCampaignCalls());

            return RAniSettings.builder()
                    .defaultAni(domainItem.getDefaultAnis()
                            .getDomainAni())
                    .defaultDidAni(domainItem.getDefaultAnis()
                            .getDomainDidAni())
                    .aniForManualNonCampaignCalls(RAniForNonCampaignCalls.builder()
                            .aniGroupRef(aniGroupRefs.get(aniGroupSettings.groupForNonCampaignCalls()))
                            .useAgentDidNumberAsAni(aniGroupSettings.isAgentDIDForNotCampCalls())
                            .build())
                    .aniForCampaignCallsInBasicMode(RAniForBasicCampaignCalls.builder()
                            .aniGroupRef(aniGroupRefs.get(aniGroupSettings.groupForBasicCampaignCalls()))
                            .useAgentDidNumberAsAni(aniGroupSettings.isAgentDIDForBasicCampCalls())
                            .useAniGroupMappingForManualCalls(aniGroupSettings.applyToManualCampaignCalls())
                            .build())
                    .build();
        };
    }

    /**
     * Edits start from toBuilder copies, so any field no set call writes keeps its current domain
     * value.
     */
    public static ExtAniSettings mergeForPatch(RAniSettings restItem, ExtAniSettings domainItem)
    {
        MergeMode patch = MergeMode.PATCH;

        DomainAniGroupSettings.DomainAniGroupSettingsBuilder
                aniGroupSettingsBuilder = domainItem.getAniGroupSettings()
                .toBuilder();

        ExtAniSettings.DefaultAnis.DefaultAnisBuilder defaultAnisBuilder = domainItem.getDefaultAnis()
                .toBuilder();

        patch.getFrom(restItem::getDefaultAni)
                .set(defaultAnisBuilder::domainAni);

        patch.getFrom(restItem::getDefaultDidAni)
                .set(defaultAnisBuilder::domainDidAni);

        // Inner fields have their own getFrom/set pairs, so a supplied block is merged field by
        // field rather than replacing the stored group settings wholesale.
        patch.getFrom(restItem::getAniForManualNonCampaignCalls)
                .set(restAniForNonCampaignCalls ->
                {
                    patch.getFrom(restAniForNonCampaignCalls::getAniGroupRef)
                            .set(uriReference ->
                            {
                                // The reference id is converted back to the numeric group key,
                                // with RObjectKind.ANI_GROUP naming the expected kind.
                                Long aniGroupIdForNonCampaignCalls = KeyMapper.<Long>longKeyMapper().toVccKey(
                                        uriReference.getId(),
                                        RObjectKind.ANI_GROUP
                                );

                                aniGroupSettingsBuilder.notCampCalls(aniGroupIdForNonCampaignCalls);
                            });

                    patch.getFrom(restAniForNonCampaignCalls::getUseAgentDidNumberAsAni)
                            .set(aniGroupSettingsBuilder::agentDIDForNotCampCalls);
                });

        patch.getFrom(restItem::getAniForCampaignCallsInBasicMode)
                .set(restAniForBasicCampaignCalls ->
                {
                    patch.getFrom(restAniForBasicCampaignCalls::getAniGroupRef)
                            .set(uriReference ->
                            {
                                Long aniGroupIdForBasicCampaignCalls = KeyMapper.<Long>longKeyMapper().toVccKey(
                                        uriReference.getId(),
                                        RObjectKind.ANI_GROUP
                                );
                                aniGroupSettingsBuilder.basicCampCalls(aniGroupIdForBasicCampaignCalls);
                            });

                    patch.getFrom(restAniForBasicCampaignCalls::getUseAgentDidNumberAsAni)
                            .set(aniGroupSettingsBuilder::agentDIDForBasicCampCalls);

                    patch.getFrom(restAniForBasicCampaignCalls::getUseAniGroupMappingForManualCalls)
                            .set(aniGroupSettingsBuilder::applyToManualCampCalls);
                });

        // The rebuilt parts go into a fresh copy, so domainItem itself stays unchanged.
        return domainItem.toBuilder()
                .aniGroupSettings(aniGroupSettingsBuilder.build())
                .defaultAnis(defaultAnisBuilder.build())
                .build();
    }
}
