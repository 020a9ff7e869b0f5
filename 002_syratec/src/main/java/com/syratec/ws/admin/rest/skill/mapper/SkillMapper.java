/*
 * Converts between the REST skill model and the domain user-group value in both directions. On the
 * way in, a draft is created from the name alone. Each REST field is then pushed onto the domain
 * object through MergeMode, whose mode decides how a field is taken. User levels and prompts are
 * compared with the domain's current lists and added or removed in place. On the way out, toRest
 * returns a mapper that resolves prompt names through the admin session and builds URI references
 * for prompts and users. The class holds no state; all of its methods are static.
 */
package com.syratec.ws.admin.rest.skill.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.skill.model.RSkill;
import com.syratec.ws.admin.rest.skill.model.RSkillUserLevel;
import com.syratec.ws.admin.rest.skill.service.SkillVccEntityCrud;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@Tested
public class SkillMapper {
    /**
     * Only static members are used, so the constructor is private.
     */
    private SkillMapper() {
    }

    public static TxResult<UserGroupFullValue> prepareDefaultItem(final RSkill restItem,
                                                                  final CCExtendedAdminSession adminSession,
                                                                  final SkillVccEntityCrud skillVccEntityCrud) {
        // Only the name is used to create the draft, and every other field arrives later through
        // one of the merge methods.
        return skillVccEntityCrud.createSkillDraft(restItem.getName(), adminSession);
    }

    public static UserGroupFullValue mergeWithDomainForCreate(final RSkill restItem,
                                                              final UserGroupFullValue domainItem) {
        // Create has no logic of its own and reuses the update path.
        return mergeWithDomainForUpdate(restItem, domainItem);
    }

    public static UserGroupFullValue mergeWithDomainForUpdate(final RSkill restItem,
                                                              final UserGroupFullValue domainItem) {
        // Update and create both merge with MergeMode.CREATE. Only patch uses MergeMode.PATCH.
        return mergeFor(MergeMode.CREATE, restItem, domainItem);
    }

    public static UserGroupFullValue mergeWithDomainForPatch(final RSkill restItem,
                                                             final UserGroupFullValue domainItem) {
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    /**
     * The domainItem is changed in place and then returned. Each field follows the same
     * getFrom(...).set(...) chain, and the casts pick which supplier overload of getFrom is used.
     */
    private static UserGroupFullValue mergeFor(final MergeMode mergeMode,
                                               final RSkill restItem,
                                               final UserGroupFullValue domainItem) {
        // The cast to StringSupplier makes the method reference resolve to the string overload of
        // getFrom.
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getName)
                 .set(domainItem::setName);

        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getDescription)
                 .set(domainItem::setDescription);

        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getMessageOfTheDay)
                 .set(domainItem::setMotD);

        // flag bit 0: route voicemails
        mergeMode.getFrom((MergeMode.BooleanSupplier) restItem::getRouteVoiceMails)
                 .withDefault("false")
                 .set(restRouteVmFlag -> domainItem.setFlags(FlagsUtil.set(domainItem.getFlags(),
                                                                   0,
                                                                   restRouteVmFlag.booleanValue())));

        // User levels are not copied over; they are reconciled against the existing user keys by
        // mergeRestUsers.
        mergeMode.getFrom((MergeMode.ListSupplier<RSkillUserLevel>) restItem::getSkillUserLevels)
                 .set(skillUserLevels -> mergeRestUsers(domainItem, skillUserLevels));

        // Prompts are reconciled by prompt id against the domain's current prompt list.
        mergeMode.getFrom((MergeMode.ListSupplier<UriReference>) restItem::getPrompts)
                 .set(restPrompts -> mergeRestPrompts(domainItem, restPrompts));

        // withDefault provides an empty UriReference where the mode calls for a default, so the
        // setter receives a reference object rather than null. Its id is converted with the PROMPT
        // kind.
        mergeMode.getFrom((Supplier<UriReference>) restItem::getWhisperPrompt)
                 .withDefault(UriReference::new)
                 .set(whisperPrompt -> domainItem.setWhisperPromptId(
                         KeyMapper.longKeyMapper().toVccKey(whisperPrompt.getId(), RObjectKind.PROMPT)));
        return domainItem;
    }

    /**
     * The REST user levels are converted into domain user keys. RMapperUtils is then given the
     * existing keys and these candidates, and the resulting collections are applied to domainItem
     * through addUserKey and removeUserKey.
     */
    private static void mergeRestUsers(final UserGroupFullValue domainItem,
                                       final List<RSkillUserLevel> skillUserLevels) {
        // convert to domain users and merge
        List<UserKeyValue> candidateDomainUsers = NullSafe.stream(skillUserLevels)
                                                          .map(skillUser -> {
                                                              // Each candidate key carries the REST user id
                                                              // converted with the USER kind, along with the level
                                                              // stored as a long under "Level". The reverse
                                                              // mapping reads that same attribute.
                                                              UserKeyValue domainUser = new UserKeyValue();
                                                              domainUser.setId(KeyMapper.longKeyMapper()
                                                                                  .toVccKey(skillUser.getUser()
                                                                                                     .getId(),
                                                                                          RObjectKind.USER));

                                                              // getLevel() is unboxed through longValue(), so
                                                              // every REST entry is expected to carry a level.
                                                              domainUser.setAttribute("Level",
                                                                      skillUser.getLevel().longValue());
                                                              return domainUser;
                                                          })
                                                          .collect(Collectors.toList());
        // Arrays.asList wraps the current key array in a fixed-size list, which is used only as
        // input to the diff helpers.
        List<UserKeyValue> existingDomainUsers = Arrays.asList(domainItem.getUserKeys());

        Collection<UserKeyValue> toAddCollection = RMapperUtils.getToAddCollection(existingDomainUsers,
                candidateDomainUsers);
        Collection<UserKeyValue> toRemoveCollection = RMapperUtils.getToRemoveCollection(existingDomainUsers,
                candidateDomainUsers);

        // Additions are applied before removals, and both work on the diff results computed above
        // from the unchanged key list.
        toAddCollection.forEach(domainItem::addUserKey);
        toRemoveCollection.forEach(domainItem::removeUserKey);
    }

    /**
     * Prompts are compared by id alone. Both the requested and the existing prompts are wrapped as
     * NamedIdValue with a null name, so the diff helpers receive the same shape on each side.
     */
    private static void mergeRestPrompts(final UserGroupFullValue domainItem,
                                         final List<UriReference> restPrompts) {
        List<IdObject<Long>> candidateDomainPrompts = NullSafe.stream(restPrompts)
                                                              .map(restPrompt -> new NamedIdValue<>(
                                                                      KeyMapper.longKeyMapper()
                                                                               .toVccKey(restPrompt.getId(),
                                                                                       RObjectKind.PROMPT),
                                                                      null))
                                                              .collect(Collectors.toList());

        // The existing prompts are reduced to their prompt ids, which drops any other data on the
        // domain prompt records.
        List<IdObject<Long>> existingDomainPrompts = NullSafe.stream(domainItem.getPrompts())
                                                             .map(UserGroupPromptValue::getPromptId)
                                                             .<IdObject<Long>>map(promptId -> new NamedIdValue<>(
                                                                     promptId,
                                                                     null))
                                                             .collect(Collectors.toList());

        // The skill's own id is attached to every prompt value that is built for addPrompt or
        // removePrompt.
        Long skillId = domainItem.getId();
        Collection<UserGroupPromptValue> toAddCollection = RMapperUtils.getToAddCollection(existingDomainPrompts,
                candidateDomainPrompts).stream()
                                       .map(promptId -> promptIdToSkillPrompt(promptId, skillId))
                                       .collect(Collectors.toList());
        Collection<UserGroupPromptValue> toRemoveCollection = RMapperUtils.getToRemoveCollection(existingDomainPrompts,
                candidateDomainPrompts).stream()
                                       .map(promptId -> promptIdToSkillPrompt(promptId, skillId))
                                       .collect(Collectors.toList());

        toAddCollection.forEach(domainItem::addPrompt);
        toRemoveCollection.forEach(domainItem::removePrompt);
    }

    /**
     * Builds the domain prompt link for this skill from a bare prompt id. The same value shape is
     * used for both addition and removal.
     */
    private static UserGroupPromptValue promptIdToSkillPrompt(final IdObject<Long> promptId,
                                                              final Long skillId) {
        UserGroupPromptValue domainPrompt = new UserGroupPromptValue();
        domainPrompt.setPromptId(promptId.getId());
        domainPrompt.setUserGroupId(skillId);
        return domainPrompt;
    }

    /**
     * The two name-lookup functions are created once for each mapper and then reused for every
     * domain item the mapper converts.
     */
    public static ModelMapper<RSkill, UserGroupFullValue> toRest(final CCExtendedAdminSession adminSession,
                                                                 final UriService uriService) {
        Function<Collection<Long>, Map<Long, String>> promptIdToNameFunc = VccHelperFunc.getManyIdsToNamesFunc(
                ObjectType.PROMPT, adminSession);
        Function<Long, String> promptNameById = VccHelperFunc.getPromptNameByIdFunc(adminSession);

        return domainItem -> {
            // Names for all prompt ids of one item are fetched with a single batch call instead of
            // one call per prompt.
            Map<Long, String> promptIdToName = promptIdToNameFunc.apply(
                    NullSafe.stream(domainItem.getPrompts())
                                                                                            .map(UserGroupPromptValue::getPromptId)
                                                                                            .collect(Collectors.toList()));

            // whisperPromptRef remains null when the item has no whisper prompt, so the REST field
            // is left unset in that case.
            UriReference whisperPromptRef = null;
            if (domainItem.getWhisperPromptId() != null) {
                String whisperName = promptNameById.apply(domainItem.getWhisperPromptId());
                whisperPromptRef = uriService.getRefTo(ResourceId.PROMPT,
                        domainItem.getWhisperPromptId(),
                        whisperName);
            }

            // The prompt list is built from the keys of the returned name map, so only ids found
            // in that map appear, in the map's iteration order. routeVoiceMails reads flag bit 0,
            // the same bit that mergeFor writes.
            return RSkill.builder()
                         .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                         .description(domainItem.getDescription())
                         .name(domainItem.getName())
                         .messageOfTheDay(domainItem.getMotD())
                         .routeVoiceMails(FlagsUtil.isSet(domainItem.getFlags(),
                                 0))
                         .skillUserLevels(toRest(domainItem.getUserKeys(), uriService))
                         .prompts(promptIdToName.keySet()
                                                .stream()
                                                .map(promptId -> uriService.getRefTo(ResourceId.PROMPT,
                                                        promptId,
                                                        promptIdToName.get(promptId)))
                                                .collect(Collectors.toList()))
                         .whisperPrompt(whisperPromptRef)
                         .build();
        };
    }

    /**
     * Each user key becomes a URI reference with its level. A missing "Level" attribute is
     * reported as level 1, so a key with no stored level reads back as 1.
     */
    private static List<RSkillUserLevel> toRest(final UserKeyValue[] values,
                                                final UriService uriService) {
        return Arrays.stream(values)
                     .map(userKeyValue -> {
                         // The cast expects the Long stored by mergeRestUsers; a missing attribute
                         // yields null, which falls back to the default.
                         Long level = (Long) userKeyValue.getAttribute("Level");
                         return RSkillUserLevel.builder()
                                               .user(uriService.getRefTo(ResourceId.USERS,
                                                       userKeyValue.getId(),
                                                       userKeyValue.getName()))
                                               .level(level != null ? level.intValue() : 1)
                                               .build();
                     })
                     .collect(Collectors.toList());
    }
}
