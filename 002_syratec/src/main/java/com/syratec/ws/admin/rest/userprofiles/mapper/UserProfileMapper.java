/*
 * Translates user profiles between the REST model RUserProfile and the domain
 * UserProfileFullValue. toRestMapper and toView build the REST view, passing role, time-zone,
 * package and media-type conversion to UserMapper and turning skills and users into URI
 * references. mergeWithDomainForUpdate returns a merger that overwrites a domain profile in place
 * through mapToDomain. mapToDomain copies scalar fields first, then role membership, then role
 * flags, media types, skills and users. Skill and user ids are resolved through the admin session,
 * so the domain side gets names loaded from the server, and lookup failures become
 * RestAdminException.
 */
package com.syratec.ws.admin.rest.userprofiles.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ObjectsNotFoundException;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.userprofiles.model.RUserProfile;
import com.syratec.ws.admin.rest.users.mapper.UserMapper;
import com.syratec.ws.admin.service.UserRoleType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

public class UserProfileMapper {

    private UserProfileMapper() {

    }

    /**
     * The returned merger captures the admin session. It is needed for locale, role, skill and
     * user lookups while merging.
     */
    public static ModelMerger<RUserProfile, UserProfileFullValue> mergeWithDomainForUpdate(
            CCExtendedAdminSession adminSession) {
        // The domain item is changed in place and that same instance is returned. A null domain
        // item passes through unchanged and is returned as null.
        return (restItem, domainItem) -> {
            mapToDomain(domainItem, restItem, adminSession);
            return domainItem;
        };
    }

    public static ModelMapper<RUserProfile, UserProfileFullValue> toRestMapper(
            CCExtendedAdminSession adminSession, UriService uriService) {
        // Every conversion runs toView with the captured session and URI service.
        return domainItem -> toView(domainItem, adminSession, uriService);
    }

    public static RUserProfile toView(UserProfileFullValue domainUserProfile, CCExtendedAdminSession adminSession,
                                      UriService uriService) {
        // A missing profile maps to null instead of an empty view.
        if (domainUserProfile == null) {
            return null;
        }

        // Each role mapper gets the same inputs: the profile's role values, flags and feature set.
        // The locale reference is built with an empty name. Skills come from the profile's user
        // groups. Both skills and users go through toRestNamedId, so null collections become empty
        // lists.
        return RUserProfile.builder()
                .id(domainUserProfile.getId().toString())
                .description(domainUserProfile.getDescription())
                .name(domainUserProfile.getName())
                .crmCriteriaXml(domainUserProfile.getCrmCriteria())
                .canSeeOtherSessions(domainUserProfile.getCanSeeOtherSessions())
                .canPerformCRMLookup(domainUserProfile.getCanPerformCRMLookup())
                .useFieldViews(domainUserProfile.getUseFieldViews())
                .adminRole(UserMapper.adminRoleToRest(domainUserProfile.getRoles().getValues(),
                        domainUserProfile.getFlags(),
                        domainUserProfile.getNiceFeatures()))
                .supervisorRole(UserMapper.supervisorRoleToRest(domainUserProfile.getRoles().getValues(),
                        domainUserProfile.getFlags(),
                        domainUserProfile.getNiceFeatures()))
                .reportingRole(UserMapper.reportingRoleToRest(domainUserProfile.getRoles().getValues(),
                        domainUserProfile.getFlags(),
                        domainUserProfile.getNiceFeatures()))
                .agentRole(UserMapper.agentRoleToRest(domainUserProfile.getRoles().getValues(),
                        domainUserProfile.getFlags(),
                        domainUserProfile.getNiceFeatures()))
                .locale(uriService.getRefTo(ResourceId.LOCALES, domainUserProfile.getLocaleId(), ""))
                .userTimezone(UserMapper.mapUserTimeZoneToRest(domainUserProfile.getUserTimeZone()))
                .verintPackages(UserMapper.mapVerintPackagesToRest(domainUserProfile.getVerintPackages()))
                .mediaTypes(UserMapper.mapSccConfigToRest(domainUserProfile.getSccConfig(),
                        domainUserProfile.getRoles().getValues()))
                .skills(toRestNamedId(domainUserProfile.getUserGroups()))
                .users(toRestNamedId(domainUserProfile.getUsers()))
                .build();
    }

    /**
     * Turns each named object into a reference that carries only its name and its id as text. No
     * URI lookup is made here.
     */
    private static List<UriReference> toRestNamedId(Collection<? extends NamedIdObject> namedValues) {
        if (namedValues != null) {
            return namedValues.stream()
                    .map(namedValue -> UriReference.builder()
                            .name(namedValue.getName())
                            .id(namedValue.getId().toString())
                            .build())
                    .collect(Collectors.toList());
        } else {
            // A null collection gives an immutable empty list.
            return Collections.emptyList();
        }
    }

    private static void mapToDomain(UserProfileFullValue domainProfile, RUserProfile restProfile,
                                    CCExtendedAdminSession adminSession) {
        // With a null domain profile the whole mapping is skipped.
        if (domainProfile != null) {
            // Scalar values are copied as they arrive, so a null in the request is written as null
            // instead of keeping the stored value.
            domainProfile.setDescription(restProfile.getDescription());
            domainProfile.setName(restProfile.getName());
            domainProfile.setCrmCriteria(restProfile.getCrmCriteriaXml());
            domainProfile.setCanSeeOtherSessions(restProfile.getCanSeeOtherSessions());
            domainProfile.setCanPerformCRMLookup(restProfile.getCanPerformCRMLookup());
            domainProfile.setUseFieldViews(restProfile.getUseFieldViews());
            // The REST locale reference is turned into a domain locale id using the admin session.
            domainProfile.setLocaleId(UserMapper.getDomainLocaleId(restProfile.getLocale(), adminSession));
            // The time zone is merged onto the current domain value in CREATE mode, like the role
            // flags below. The unified communication merge uses PATCH mode instead.
            domainProfile.setUserTimeZone(
                            UserMapper.mapUserTimeZoneToDomain(domainProfile.getUserTimeZone(), restProfile.getUserTimezone(),
                            MergeMode.CREATE));
            domainProfile
                    .setVerintPackages(UserMapper.mapVerintPackagesToDomain(restProfile.getVerintPackages()));
            // Role membership is updated before the four role flag mappings run on the same flags
            // and feature objects.
            mapToDomainRoles(domainProfile, restProfile, adminSession);
            UserMapper.adminRoleToDomain(domainProfile.getFlags(), domainProfile.getNiceFeatures(),
                    restProfile.getAdminRole(), MergeMode.CREATE);
            UserMapper.reportingRoleToDomain(domainProfile.getFlags(), domainProfile.getNiceFeatures(),
                    restProfile.getReportingRole(), MergeMode.CREATE);
            UserMapper.agentRoleToDomain(domainProfile.getFlags(), domainProfile.getNiceFeatures(),
                    restProfile.getAgentRole(), MergeMode.CREATE);
            UserMapper.supervisorRoleToDomain(domainProfile.getFlags(), domainProfile.getNiceFeatures(),
                    restProfile.getSupervisorRole(), MergeMode.CREATE);
            domainProfile.setSccConfig(UserMapper.mapSccConfigToDomain(restProfile.getMediaTypes()));
            // Skills and users are each diffed against the current domain collections. A lookup
            // error in either one stops the merge, leaving the earlier fields already written.
            mapSkills(domainProfile, restProfile, adminSession);
            mapUsers(domainProfile, restProfile, adminSession);
        }
    }

    /**
     * Sets the profile's user groups to the skill ids given in the request. Only the ids are read,
     * so names sent by the client are ignored and replaced with server names.
     */
    private static void mapSkills(UserProfileFullValue domainProfile, RUserProfile restProfile,
                                  CCExtendedAdminSession adminSession) {
        try {
            // If the request has no skills list, this empty list is kept, so the target set is
            // empty.
            Collection<NamedIdObject<Long>> objectsByIds = new ArrayList<>();
            if (restProfile.getSkills() != null) {
                // Ids are converted to longs and loaded in one call. If any are unknown,
                // ObjectsNotFoundException is thrown and reported below with the missing ids.
                objectsByIds = adminSession.
                        getObjectsByIds(ObjectType.SKILL,
                                RMapperUtils.toLongIdCollection(
                                        restProfile.getSkills().stream()
                                                .map(item -> item.getId())
                                                .collect(Collectors.toList())));
            }
            Collection<UserGroupKeyValue> skills = objectsByIds.stream()
                    .map(longNamedIdObject -> new UserGroupKeyValue(longNamedIdObject.getId(), longNamedIdObject.getName()))
                    .collect(Collectors.toList());

            // set according to the skills
            Collection<UserGroupKeyValue> skillsOriginal = domainProfile.getUserGroups();

            // The remove, add and update sets are all computed by RMapperUtils against the
            // collection read before any change. They are applied to the profile's user groups in
            // that order: removals, then additions, then updates.
            Collection<UserGroupKeyValue> toRemove = RMapperUtils.getToRemoveCollection(skillsOriginal, skills);
            toRemove.forEach(skillGroup -> domainProfile.getUserGroups().remove(skillGroup));

            Collection<UserGroupKeyValue> toAdd = RMapperUtils.getToAddCollection(skillsOriginal, skills);
            toAdd.forEach(skillGroup -> domainProfile.getUserGroups().add(skillGroup));

            Collection<UserGroupKeyValue> toUpdate = RMapperUtils.getToUpdateCollection(skillsOriginal, skills);
            toUpdate.forEach(skillGroup -> domainProfile.getUserGroups().update(skillGroup));

        } catch (RemoteException e) {
            // A remote failure is reported as a failed READ of skills.
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, ObjectType.SKILL);
        } catch (ObjectsNotFoundException e) {
            throw RestAdminException.objectNotFoundById(ObjectType.SKILL, e.getIds());
        }
    }

    /**
     * Works the same way as mapSkills, but for the profile's users. It looks up USER objects and
     * diffs them against getUsers().
     */
    private static void mapUsers(UserProfileFullValue domainProfile, RUserProfile restProfile,
                                 CCExtendedAdminSession adminSession) {
        try {
            // A null users list in the request leaves this list empty, so the target user set is
            // empty.
            Collection<NamedIdObject<Long>> objectsByIds = new ArrayList<>();
            if (restProfile.getUsers() != null) {
                objectsByIds = adminSession.getObjectsByIds(ObjectType.USER,
                        RMapperUtils.toLongIdCollection(
                                restProfile.getUsers().stream()
                                        .map(UriReference::getId)
                                        .collect(Collectors.toList())));
            }
            // Server-side names replace whatever names the request gave for these users.
            Collection<UserKeyValue> users = objectsByIds.stream()
                    .map(longNamedIdObject -> new UserKeyValue(longNamedIdObject.getId(), longNamedIdObject.getName()))
                    .collect(Collectors.toList());

            // set according to the users

            Collection<UserKeyValue> usersOriginal = domainProfile.getUsers();

            // As with skills, all three sets are computed from the original collection, and
            // removals are applied before additions and updates.
            Collection<UserKeyValue> toRemove = RMapperUtils.getToRemoveCollection(usersOriginal, users);
            toRemove.forEach(user -> domainProfile.getUsers().remove(user));

            Collection<UserKeyValue> toAdd = RMapperUtils.getToAddCollection(usersOriginal, users);
            toAdd.forEach(user -> domainProfile.getUsers().add(user));

            Collection<UserKeyValue> toUpdate = RMapperUtils.getToUpdateCollection(usersOriginal, users);
            toUpdate.forEach(user -> domainProfile.getUsers().update(user));

        } catch (RemoteException e) {
            // A remote failure is reported as a failed READ of users. Unknown ids are reported
            // with the ids the exception carries.
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, ObjectType.USER);
        } catch (ObjectsNotFoundException e) {
            throw RestAdminException.objectNotFoundById(ObjectType.USER, e.getIds());
        }
    }

    /**
     * Decides the profile's role membership from which REST role objects are present. The content
     * of those objects is handled separately by the UserMapper role methods.
     */
    private static void mapToDomainRoles(UserProfileFullValue domain, RUserProfile restProfile,
                                         CCExtendedAdminSession adminSession) {
        Collection<RoleValue> allRoles;
        try {
            // All roles are loaded once, before the loop, and each role type is then found in this
            // collection.
            allRoles = adminSession.getRoles();
        } catch (RemoteException | FinderException e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, "ROLE");
        }
        // process all possible role types
        for (UserRoleType type : UserRoleType.values()) {
            // Checks whether the domain profile currently holds a role of this type.
            boolean domainHasRole = RMapperUtils.hasOneOfRoles(domain.getRoles(), type);
            boolean hasRestRole;
            // A role counts as requested when its REST object is non-null. CrmManager is skipped,
            // so its membership never changes here. Any other unlisted type stops the merge with a
            // server error.
            switch (type) {
                case DomainAdmin:
                    hasRestRole = restProfile.getAdminRole() != null;
                    break;
                case Agent:
                    hasRestRole = restProfile.getAgentRole() != null;
                    break;
                case Supervisor:
                    hasRestRole = restProfile.getSupervisorRole() != null;
                    break;
                case Reporting:
                    hasRestRole = restProfile.getReportingRole() != null;
                    break;
                case CrmManager:
                    continue;
                default:
                    throw RestAdminException.serverError("Unknown Role type = " + type.getName());
            }
            // If no role of this type exists on the server, membership for that type is left as it
            // is.
            RoleValue role = UserMapper.findRole(allRoles, type);
            // Membership changes only on a mismatch. For example, if the profile has Agent,
            // agentRole is null and supervisorRole is set, then Agent is removed and Supervisor is
            // added. Types where both sides agree are left alone.
            if (role != null && domainHasRole && !hasRestRole) {
                domain.getRoles().remove(role);
            } else if (role != null && !domainHasRole && hasRestRole) {
                domain.getRoles().add(role);
            }
        }
    }

    /**
     * Gives a blank domain profile for the create path to fill in through the merger.
     */
    public static UserProfileFullValue prepareNewItem() {
        return new UserProfileFullValue();
    }

}
