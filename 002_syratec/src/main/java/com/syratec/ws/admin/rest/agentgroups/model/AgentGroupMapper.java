/*
 * Converts between the REST model RAgentGroup and the domain AgentGroupFullValue. merge copies
 * name, description and agents from the REST object into a given domain object, as decided by a
 * MergeMode, and applies the agent list as additions and removals on the domain user set. toRest
 * returns a ModelMapper that resolves user names with one lookup per group and turns user ids into
 * URI references. prepareDefaultDomainItem supplies an unsaved domain object that a create merge
 * can fill.
 */
package com.syratec.ws.admin.rest.agentgroups.model;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

@Tested
public class AgentGroupMapper {

    /**
     * Static helpers only; the class is not instantiated.
     */
    private AgentGroupMapper() {
    }

    public static AgentGroupFullValue mergeWithDomainForCreate(final RAgentGroup restGroup,
                                                               AgentGroupFullValue domainGroup) {
        return merge(restGroup, domainGroup, MergeMode.CREATE);
    }

    public static AgentGroupFullValue mergeWithDomainForPatch(final RAgentGroup restGroup,
                                                              AgentGroupFullValue domainGroup) {
        return merge(restGroup, domainGroup, MergeMode.PATCH);
    }

    private static AgentGroupFullValue merge(final RAgentGroup restGroup,
                                             AgentGroupFullValue domainGroup,
                                             MergeMode mergeMode) {

        // Every field passes through the same mergeMode, so create and patch differ only in what
        // MergeMode.getFrom hands to set.
        mergeMode.getFrom(restGroup::getName).set(domainGroup::setName);
        mergeMode.getFrom(restGroup::getDescription).set(domainGroup::setDescription);

        // When the empty-list default is used, the candidate set is empty and every current user
        // ends up in removedUsers.
        mergeMode.getFrom(restGroup::getAgents)
                .withDefault(Collections::emptyList)
                .set(restAgents -> {
                    // Each REST reference id is turned into a Long user key via the USER kind;
                    // collecting into a set drops duplicate agents.
                    Set<Long> candidateUserIds = restAgents.stream()
                            .map(UriReference::getId)
                            .map(userId -> KeyMapper.<Long>longKeyMapper()
                                    .toVccKey(userId, RObjectKind.USER))
                            .collect(Collectors.toSet());
                    DiffCollection<Long> domainGroupUsers = domainGroup.getUsers();
                    domainGroupUsers.clearDiff();
                    // Sets.difference returns live views, so they are taken over this HashSet copy
                    // rather than over domainGroupUsers, which the two calls below change.
                    Set<Long> existingUserIds = Sets.newHashSet(domainGroupUsers);
                    // Example: existing {1,2,3}, candidate {2,3,4} gives added {4} and removed
                    // {1}; users 2 and 3 are left untouched, so only real changes reach the
                    // DiffCollection.
                    Sets.SetView<Long> addedUsers = Sets.difference(candidateUserIds, existingUserIds);
                    Sets.SetView<Long> removedUsers = Sets.difference(existingUserIds, candidateUserIds);

                    domainGroupUsers.addAll(addedUsers);
                    domainGroupUsers.removeAll(removedUsers);
                });

        return domainGroup;
    }

    public static ModelMapper<RAgentGroup, AgentGroupFullValue> toRest(CCExtendedAdminSession adminSession,
                                                                       UriService uriService) {

        // Built once per mapper and reused for every group it maps.
        final Function<Collection<Long>, Map<Long, String>> userIdsToNamesFunc = VccHelperFunc.getUserIdsToNamesFunc(adminSession);

        return domainGroup -> {
            // Names for all of a group's users come from one call; an id missing from the map
            // passes a null name to getRefTo.
            Map<Long, String> userIdToName = userIdsToNamesFunc.apply(domainGroup.getUsers());

            // Null name or description become empty strings, and agents follow the iteration order
            // of the domain user collection.
            return RAgentGroup.builder()
                    .id(String.valueOf(domainGroup.getId()))
                    .name(Strings.nullToEmpty(domainGroup.getName()))
                    .description(Strings.nullToEmpty(domainGroup.getDescription()))
                    .agents(domainGroup.getUsers().stream()
                            .map(userId -> uriService.getRefTo(ResourceId.USERS, userId, userIdToName.get(userId)))
                            .collect(Collectors.toList()))
                    .build();
        };
    }

    /**
     * Only the name is taken here; description and agents are left for the merge to set.
     */
    public static AgentGroupFullValue prepareDefaultDomainItem(RAgentGroup restGroup) {
        // null id: the group has not been stored yet
        return new AgentGroupFullValue(null, restGroup.getName());
    }

}
