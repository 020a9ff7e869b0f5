/*
 * Converts between the REST user model and the server's UserValue, along with the role, time zone,
 * media type, workforce package, locale and greeting pieces they share. Reading goes through
 * toRestMapper, which decodes flag indexes, NICE features and role membership into role objects.
 * Writing goes through mergeWithDomain under a MergeMode, in this order: plain fields, account
 * flags, locale, time zone, packages, media types, role membership, role permissions into the same
 * flag array and a copied NICE feature set, and last skill levels. The helpers edit the flag array
 * and the feature set in place, and both are written back once.
 */
package com.syratec.ws.admin.rest.users.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.skill.model.RSkillUserLevel;
import com.syratec.ws.admin.rest.users.model.GreetingDomainModel;
import com.syratec.ws.admin.rest.users.model.RAdminPermissionType;
import com.syratec.ws.admin.rest.users.model.RAdminRole;
import com.syratec.ws.admin.rest.users.model.RAgentPermissionType;
import com.syratec.ws.admin.rest.users.model.RAgentRole;
import com.syratec.ws.admin.rest.users.model.RGreeting;
import com.syratec.ws.admin.rest.users.model.RMediaType;
import com.syratec.ws.admin.rest.users.model.RReportingPermissionType;
import com.syratec.ws.admin.rest.users.model.RReportingRole;
import com.syratec.ws.admin.rest.users.model.RSccConfigItem;
import com.syratec.ws.admin.rest.users.model.RSupervisorPermissionType;
import com.syratec.ws.admin.rest.users.model.RSupervisorRole;
import com.syratec.ws.admin.rest.users.model.RUser;
import com.syratec.ws.admin.rest.users.model.RUserTimezone;
import com.syratec.ws.admin.rest.users.model.RUserTimezoneSource;
import com.syratec.ws.admin.rest.users.model.RVerintPackageItem;
import com.syratec.ws.admin.rest.users.services.UserVccEntityCrud;
import com.syratec.ws.admin.service.UserRoleType;

import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Maps users, and the role, time zone, media type and workforce package settings that users and
 * user profiles share, between the REST models and the server values. Role permissions are flags
 * of the user: each permission constant names its flag index; the negative ones stand for NICE
 * features instead.
 */
public final class UserMapper {

    /** Flag of an active account. */
    static final int ACTIVE_FLAG = 15;
    /** Flag of a user who must change the password at the next login. */
    static final int MUST_CHANGE_PASSWORD_FLAG = 16;
    /** Flag of a user who may change the password. */
    static final int CAN_CHANGE_PASSWORD_FLAG = 17;
    /** Agent flags: voicemail sent by email, voicemail attached to that email, calls always recorded. */
    static final int SEND_EMAIL_ON_VM_FLAG = 34;
    static final int ATTACH_VM_TO_EMAIL_FLAG = 35;
    static final int ALWAYS_RECORDED_FLAG = 46;

    private UserMapper() {
    }

    // ======== roles

    /**
     * Returns the role of the given type among the roles, matched by the role's server name, or
     * null when there is none.
     */
    public static RoleValue findRole(Collection<RoleValue> roles, UserRoleType type) {
        // A null role list means no match, so each roleToRest method returns null for it.
        if (roles == null) {
            return null;
        }
        // Compares the type's name with the role's name. A role whose name is null never matches,
        // and when several match, the first in the list wins.
        return roles.stream()
                .filter(role -> type.getName().equals(role.getName()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Null when the roles lack the administrator role. Full permissions imply every other
     * permission except billing access, which has its own flag.
     */
    public static RAdminRole adminRoleToRest(Collection<RoleValue> roles, boolean[] flags, EnumSet<NiceFeature> niceFeatures) {
        // The role check comes first: without the DomainAdmin role, no flags are read at all.
        if (findRole(roles, UserRoleType.DomainAdmin) == null) {
            return null;
        }
        // Reads the flag at each permission's index; indexes that are negative or past the array
        // end read as unset.
        Set<RAdminPermissionType> permissions = permissionsFromFlags(RAdminPermissionType.class, flags);
        // The expansion changes only the returned view; the flags stay as stored. Example: with
        // only the FULL_PERMISSIONS index set, the result holds every permission whose index is 0
        // or more except CAN_ACCESS_BILLING, which shows only when its own flag is set.
        if (permissions.contains(RAdminPermissionType.FULL_PERMISSIONS)) {
            for (RAdminPermissionType permission : RAdminPermissionType.values()) {
                if (permission.toDomain() >= 0 && permission != RAdminPermissionType.CAN_ACCESS_BILLING) {
                    permissions.add(permission);
                }
            }
        }
        // NICE_ENABLED comes from the feature set, not from a flag.
        if (hasNiceFeature(niceFeatures, NiceFeature.ADMINISTRATOR)) {
            permissions.add(RAdminPermissionType.NICE_ENABLED);
        }
        RAdminRole role = new RAdminRole();
        role.setPermissions(permissions);
        return role;
    }

    /**
     * Follows the admin pattern without any expansion; the NICE supervisor feature becomes
     * NICE_ENABLED.
     */
    public static RSupervisorRole supervisorRoleToRest(Collection<RoleValue> roles, boolean[] flags, EnumSet<NiceFeature> niceFeatures) {
        if (findRole(roles, UserRoleType.Supervisor) == null) {
            return null;
        }
        Set<RSupervisorPermissionType> permissions = permissionsFromFlags(RSupervisorPermissionType.class, flags);
        if (hasNiceFeature(niceFeatures, NiceFeature.SUPERVISOR)) {
            permissions.add(RSupervisorPermissionType.NICE_ENABLED);
        }
        RSupervisorRole role = new RSupervisorRole();
        role.setPermissions(permissions);
        return role;
    }

    /**
     * Follows the same pattern; the NICE report-user feature becomes NICE_ENABLED.
     */
    public static RReportingRole reportingRoleToRest(Collection<RoleValue> roles, boolean[] flags, EnumSet<NiceFeature> niceFeatures) {
        if (findRole(roles, UserRoleType.Reporting) == null) {
            return null;
        }
        Set<RReportingPermissionType> permissions = permissionsFromFlags(RReportingPermissionType.class, flags);
        if (hasNiceFeature(niceFeatures, NiceFeature.REPORT_USER)) {
            permissions.add(RReportingPermissionType.NICE_ENABLED);
        }
        RReportingRole role = new RReportingRole();
        role.setPermissions(permissions);
        return role;
    }

    /**
     * Two NICE features map here: the agent feature to NICE_ENABLED and the screen-recorded agent
     * feature to SCREEN_RECORDING.
     */
    public static RAgentRole agentRoleToRest(Collection<RoleValue> roles, boolean[] flags, EnumSet<NiceFeature> niceFeatures) {
        if (findRole(roles, UserRoleType.Agent) == null) {
            return null;
        }
        Set<RAgentPermissionType> permissions = permissionsFromFlags(RAgentPermissionType.class, flags);
        if (hasNiceFeature(niceFeatures, NiceFeature.NICE_AGENT)) {
            permissions.add(RAgentPermissionType.NICE_ENABLED);
        }
        if (hasNiceFeature(niceFeatures, NiceFeature.SCREEN_RECORDED_NICE_AGENT)) {
            permissions.add(RAgentPermissionType.SCREEN_RECORDING);
        }
        RAgentRole role = new RAgentRole();
        role.setPermissions(permissions);
        // The three agent flags become their own booleans. An array too short for an index reads
        // false; for example, a 40-entry array gives alwaysRecorded false, because its index is
        // 46.
        role.setAlwaysRecorded(isSet(flags, ALWAYS_RECORDED_FLAG));
        role.setSendEmailOnVm(isSet(flags, SEND_EMAIL_ON_VM_FLAG));
        role.setAttachVmToEmail(isSet(flags, ATTACH_VM_TO_EMAIL_FLAG));
        return role;
    }

    /**
     * Writes the role's permissions into the flags and NICE features. A missing or disabled role
     * changes nothing; in PATCH mode a missing permission set changes nothing either.
     */
    public static void adminRoleToDomain(boolean[] flags, EnumSet<NiceFeature> niceFeatures, RAdminRole restRole, MergeMode mergeMode) {
        // Only an explicit enabled value of false skips the role; an enabled value of null
        // proceeds as enabled. The other three roleToDomain methods check the same way.
        if (restRole == null || Boolean.FALSE.equals(restRole.getEnabled())) {
            return;
        }
        // The cast picks the getFrom overload for a set supplier. Inside set, the given
        // permissions replace the role's flags as a whole: each constant's flag is written, so a
        // permission missing from the set is cleared.
        mergeMode.getFrom((Supplier<Set<RAdminPermissionType>>) restRole::getPermissions)
                .withDefault(() -> EnumSet.noneOf(RAdminPermissionType.class))
                .set(permissions -> {
                    permissionsToFlags(RAdminPermissionType.class, permissions, flags);
                    // The NICE administrator feature follows NICE_ENABLED both ways: it is added
                    // when present and removed when absent.
                    setNiceFeature(niceFeatures, NiceFeature.ADMINISTRATOR, permissions.contains(RAdminPermissionType.NICE_ENABLED));
                });
    }

    /**
     * Works like the admin method, with the supervisor permission type and the NICE supervisor
     * feature.
     */
    public static void supervisorRoleToDomain(boolean[] flags, EnumSet<NiceFeature> niceFeatures, RSupervisorRole restRole, MergeMode mergeMode) {
        if (restRole == null || Boolean.FALSE.equals(restRole.getEnabled())) {
            return;
        }
        mergeMode.getFrom((Supplier<Set<RSupervisorPermissionType>>) restRole::getPermissions)
                .withDefault(() -> EnumSet.noneOf(RSupervisorPermissionType.class))
                .set(permissions -> {
                    permissionsToFlags(RSupervisorPermissionType.class, permissions, flags);
                    setNiceFeature(niceFeatures, NiceFeature.SUPERVISOR, permissions.contains(RSupervisorPermissionType.NICE_ENABLED));
                });
    }

    /**
     * Works like the admin method, with the reporting permission type and the NICE report-user
     * feature.
     */
    public static void reportingRoleToDomain(boolean[] flags, EnumSet<NiceFeature> niceFeatures, RReportingRole restRole, MergeMode mergeMode) {
        if (restRole == null || Boolean.FALSE.equals(restRole.getEnabled())) {
            return;
        }
        mergeMode.getFrom((Supplier<Set<RReportingPermissionType>>) restRole::getPermissions)
                .withDefault(() -> EnumSet.noneOf(RReportingPermissionType.class))
                .set(permissions -> {
                    permissionsToFlags(RReportingPermissionType.class, permissions, flags);
                    setNiceFeature(niceFeatures, NiceFeature.REPORT_USER, permissions.contains(RReportingPermissionType.NICE_ENABLED));
                });
    }

    /**
     * Works like the other roles, and also writes the screen recording feature and the three agent
     * flags.
     */
    public static void agentRoleToDomain(boolean[] flags, EnumSet<NiceFeature> niceFeatures, RAgentRole restRole, MergeMode mergeMode) {
        if (restRole == null || Boolean.FALSE.equals(restRole.getEnabled())) {
            return;
        }
        mergeMode.getFrom((Supplier<Set<RAgentPermissionType>>) restRole::getPermissions)
                .withDefault(() -> EnumSet.noneOf(RAgentPermissionType.class))
                .set(permissions -> {
                    permissionsToFlags(RAgentPermissionType.class, permissions, flags);
                    setNiceFeature(niceFeatures, NiceFeature.NICE_AGENT, permissions.contains(RAgentPermissionType.NICE_ENABLED));
                    setNiceFeature(niceFeatures, NiceFeature.SCREEN_RECORDED_NICE_AGENT, permissions.contains(RAgentPermissionType.SCREEN_RECORDING));
                });
        // These three calls have no default, and setFlag ignores a null value, so a flag changes
        // only when a non-null value reaches it.
        mergeMode.getFrom((MergeMode.BooleanSupplier) restRole::getAlwaysRecorded).set(value -> setFlag(flags, ALWAYS_RECORDED_FLAG, value));
        mergeMode.getFrom((MergeMode.BooleanSupplier) restRole::getSendEmailOnVm).set(value -> setFlag(flags, SEND_EMAIL_ON_VM_FLAG, value));
        mergeMode.getFrom((MergeMode.BooleanSupplier) restRole::getAttachVmToEmail).set(value -> setFlag(flags, ATTACH_VM_TO_EMAIL_FLAG, value));
    }

    /**
     * Returns a mutable EnumSet, so the roleToRest methods can add NICE-based permissions to it. A
     * constant whose index is negative or past the array end is never included.
     */
    private static <P extends Enum<P> & DomainConvertable<Integer>> Set<P> permissionsFromFlags(Class<P> type, boolean[] flags) {
        Set<P> result = EnumSet.noneOf(type);
        for (P permission : type.getEnumConstants()) {
            if (isSet(flags, permission.toDomain())) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Walks every constant, not just the given ones, so the flags of permissions absent from the
     * set become false. setFlag skips constants with a negative index, leaving them to the NICE
     * features.
     */
    private static <P extends Enum<P> & DomainConvertable<Integer>> void permissionsToFlags(Class<P> type, Set<P> permissions, boolean[] flags) {
        for (P permission : type.getEnumConstants()) {
            setFlag(flags, permission.toDomain(), permissions.contains(permission));
        }
    }

    /**
     * A bounds-checked read: a null array, a negative index, or an index at or beyond the length
     * reads false rather than throwing.
     */
    private static boolean isSet(boolean[] flags, int index) {
        return flags != null && index >= 0 && index < flags.length && flags[index];
    }

    /**
     * Writes only when the array, the value and the index are all usable, so a null value leaves
     * the flag as it was; unboxing happens after the null check.
     */
    private static void setFlag(boolean[] flags, int index, Boolean value) {
        if (flags != null && value != null && index >= 0 && index < flags.length) {
            flags[index] = value;
        }
    }

    private static boolean hasNiceFeature(EnumSet<NiceFeature> niceFeatures, NiceFeature feature) {
        return niceFeatures != null && niceFeatures.contains(feature);
    }

    /**
     * Edits the given set in place; mergeWithDomain passes a copy that it later stores on the
     * user.
     */
    private static void setNiceFeature(EnumSet<NiceFeature> niceFeatures, NiceFeature feature, boolean enabled) {
        if (niceFeatures == null) {
            return;
        }
        if (enabled) {
            niceFeatures.add(feature);
        } else {
            niceFeatures.remove(feature);
        }
    }

    // ======== time zone, media types, workforce packages, locale

    public static RUserTimezone mapUserTimeZoneToRest(UserTimeZone domainTimeZone) {
        if (domainTimeZone == null) {
            return null;
        }
        // The source is converted through its enum constant name; a null source stays null.
        RUserTimezoneSource source = domainTimeZone.getSource() == null
                ? null
                : RUserTimezoneSource.fromValue(domainTimeZone.getSource().name());
        return new RUserTimezone(source, domainTimeZone.getTimeZoneId());
    }

    /**
     * Without a REST time zone the original is kept. A source left out keeps the original source
     * (the domain default when there is none); the zone id is kept only for a custom source.
     */
    public static UserTimeZone mapUserTimeZoneToDomain(UserTimeZone original, RUserTimezone restTimeZone, MergeMode mergeMode) {
        if (restTimeZone == null) {
            return original;
        }
        // The source comes from the request first, then from the original, then DEFAULT. For
        // example, a request with a null source over an original custom source keeps CUSTOM.
        UserTimeZone.UserTimeZoneSource source = restTimeZone.getUserTimezoneSource() != null
                ? restTimeZone.getUserTimezoneSource().toDomain()
                : original != null && original.getSource() != null ? original.getSource() : UserTimeZone.UserTimeZoneSource.DEFAULT;
        String timeZoneId = restTimeZone.getUserTZID();
        // In PATCH a missing zone id falls back to the original's; in CREATE it stays null.
        if (timeZoneId == null && mergeMode == MergeMode.PATCH && original != null) {
            timeZoneId = original.getTimeZoneId();
        }
        // The zone id is kept only for CUSTOM. Example: a PATCH with no source and no id over an
        // original of CUSTOM with id Z yields CUSTOM with Z. A request with source DEFAULT and id
        // Z yields DEFAULT with no id.
        return new UserTimeZone(source, source == UserTimeZone.UserTimeZoneSource.CUSTOM ? timeZoneId : null);
    }

    public static List<RVerintPackageItem> mapVerintPackagesToRest(Map<Integer, Boolean> domainPackages) {
        // Returns an empty list rather than null when the user has no package map.
        if (domainPackages == null) {
            return new ArrayList<>();
        }
        // Each map entry becomes one item, with its integer key written as text; the order follows
        // the map's iteration.
        return domainPackages.entrySet().stream()
                .map(entry -> RVerintPackageItem.builder()
                        .packageId(String.valueOf(entry.getKey()))
                        .enabled(entry.getValue())
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * Items without a package id are skipped; a package id that is not a number is a bad request.
     */
    public static Map<Integer, Boolean> mapVerintPackagesToDomain(List<RVerintPackageItem> restPackages) {
        // A HashMap, so a repeated id keeps the last item's value.
        Map<Integer, Boolean> result = new HashMap<>();
        if (restPackages == null) {
            return result;
        }
        for (RVerintPackageItem item : restPackages) {
            // Blank or null ids are skipped; for example, an id of only spaces is dropped rather
            // than rejected.
            if (StringUtils.isBlank(item.getPackageId())) {
                continue;
            }
            try {
                // The id is trimmed before parsing, so " 12 " becomes 12. An enabled value of null
                // and one of false both store false. An id outside the int range also throws
                // NumberFormatException and is reported the same way.
                result.put(Integer.valueOf(item.getPackageId().trim()), Boolean.TRUE.equals(item.getEnabled()));
            } catch (NumberFormatException e) {
                throw RestAdminException.incorrectArgument(e, "Invalid workforce package id [%s]", item.getPackageId());
            }
        }
        return result;
    }

    /**
     * Media types apply to agents only, so the result is null for a user without the agent role.
     */
    public static List<RSccConfigItem> mapSccConfigToRest(SccUserConfigValue sccConfig, Collection<RoleValue> roles) {
        // The role check uses the same name match as findRole.
        if (sccConfig == null || findRole(roles, UserRoleType.Agent) == null) {
            return null;
        }
        List<RSccConfigItem> result = new ArrayList<>();
        // Produces one item per RMediaType constant, in declaration order.
        for (RMediaType restType : RMediaType.values()) {
            MediaType domainType = restType.toDomain();
            result.add(new RSccConfigItem(restType,
                    sccConfig.isMediaEnabled(domainType),
                    sccConfig.isMediaInAcdMode(domainType),
                    (int) sccConfig.getMaxAllowed(domainType)));
        }
        return result;
    }

    /**
     * Null when no media types are given; values left out of an item keep the server defaults.
     */
    public static SccUserConfigValue mapSccConfigToDomain(List<RSccConfigItem> restItems) {
        if (restItems == null) {
            return null;
        }
        // Starts from a new config, so media types that are not listed keep its initial values
        // rather than the user's current ones.
        SccUserConfigValue result = new SccUserConfigValue();
        for (RSccConfigItem item : restItems) {
            // Items without a media type are skipped; when a type repeats, later items overwrite
            // only the values they set.
            if (item.getMediaType() == null) {
                continue;
            }
            MediaType domainType = item.getMediaType().toDomain();
            if (item.getEnabled() != null) {
                result.setMediaEnabled(domainType, item.getEnabled());
            }
            if (item.getIntelligentRouting() != null) {
                result.setMediaAcdMode(domainType, item.getIntelligentRouting());
            }
            if (item.getMaxAllowed() != null) {
                // byteValue keeps the low eight bits: 5 stays 5, while 300 becomes 44.
                result.setMaxAllowed(domainType, item.getMaxAllowed().byteValue());
            }
        }
        return result;
    }

    /**
     * The id of the locale referred to, checked to exist on the server; null when no locale is
     * referred to.
     */
    public static Long getDomainLocaleId(UriReference restLocale, CCExtendedAdminSession adminSession) {
        if (restLocale == null || StringUtils.isBlank(restLocale.getId())) {
            return null;
        }
        // Converts the REST id into a numeric key for the LOCALE kind.
        Long localeId = KeyMapper.longKeyMapper().toVccKey(restLocale.getId(), RObjectKind.LOCALE);
        // The returned name is discarded.
        VccHelperFunc.getNameById(ObjectType.LOCALE, localeId, adminSession);
        return localeId;
    }

    // ======== greetings

    /**
     * Reads the whole remote file, block by block, and closes it.
     */
    public static GreetingDomainModel mapRemoteFileToModel(RemoteBlockFile remoteFile) throws RemoteException {
        try {
            long size = remoteFile.getFileSize();
            // The buffer starts at the file size, clamped to 0 through Integer.MAX_VALUE, because
            // the constructor takes an int and rejects a negative capacity. A negative size also
            // skips the loop and yields an empty file.
            ByteArrayOutputStream contents = new ByteArrayOutputStream((int) Math.max(0, Math.min(size, Integer.MAX_VALUE)));
            // Each request asks for the block at the current byte count, so with a size of 10 and
            // blocks of 4, 4 and 2 bytes, the offsets are 0, 4 and 8. A null or empty block ends
            // the loop early and keeps what was read.
            while (contents.size() < size) {
                byte[] block = remoteFile.getBlock(contents.size());
                if (block == null || block.length == 0) {
                    break;
                }
                contents.write(block, 0, block.length);
            }
            return GreetingDomainModel.builder().file(contents.toByteArray()).build();
        } finally {
            // Closes the file on success and on a failed read alike.
            remoteFile.close();
        }
    }

    public static RGreeting mapDomainModelToGreetingToRest(GreetingDomainModel domainGreeting) {
        // A null file stays null; otherwise the file is encoded with the standard Base64 alphabet.
        byte[] file = domainGreeting.getFile();
        return RGreeting.builder()
                .file(file == null ? null : Base64.getEncoder().encodeToString(file))
                .build();
    }

    /**
     * The greeting is replaced as a whole by the decoded file of the request.
     */
    public static GreetingDomainModel mapToDomainGreeting(RGreeting restGreeting, GreetingDomainModel original) {
        // A request without a file yields an empty file, which clears the greeting. Text that is
        // not valid Base64 makes the decoder throw IllegalArgumentException.
        byte[] file = restGreeting.getFile() == null ? new byte[0] : Base64.getDecoder().decode(restGreeting.getFile());
        return GreetingDomainModel.builder().file(file).build();
    }

    // ======== users

    public static ModelMapper<RUser, UserValue> toRestMapper(CCExtendedAdminSession adminSession, UriService uriService) {
        // The returned mapper reads the roles, flags and NICE features once and passes them to
        // each role method, so all the roles and the media types reflect the same state.
        return domainUser -> {
            List<RoleValue> roles = domainUser.getRolesList();
            boolean[] flags = domainUser.getFlags();
            EnumSet<NiceFeature> niceFeatures = domainUser.getNiceFeatures();
            // The numeric user id becomes the REST id through the shared long key mapper.
            String restUserId = KeyMapper.longKeyMapper().toRestId(domainUser.getId());
            // Account flags use the bounds-checked read, so a short array reads false. A user
            // without a locale gets no locale reference. Each role object is null when the user
            // lacks that role, and the media types are null without the agent role. Each skill
            // level becomes a reference to its skill, the level narrowed from long to int with
            // null kept, and a reference back to this user.
            return RUser.builder()
                    .id(restUserId)
                    .name(domainUser.getName())
                    .firstName(domainUser.getFirstName())
                    .lastName(domainUser.getLastName())
                    .fullName(domainUser.getFullName())
                    .email(domainUser.getEMail())
                    .extension(domainUser.getExtension())
                    .phoneNumber(domainUser.getPhoneNumber())
                    .osLogin(domainUser.getOsLogin())
                    .active(isSet(flags, ACTIVE_FLAG))
                    .canChangePassword(isSet(flags, CAN_CHANGE_PASSWORD_FLAG))
                    .mustChangePassword(isSet(flags, MUST_CHANGE_PASSWORD_FLAG))
                    .locale(domainUser.getLocaleId() == null ? null
                            : uriService.getRefTo(ResourceId.LOCALES, domainUser.getLocaleId(), null))
                    .userTimezone(mapUserTimeZoneToRest(domainUser.getUserTimeZone()))
                    .adminRole(adminRoleToRest(roles, flags, niceFeatures))
                    .supervisorRole(supervisorRoleToRest(roles, flags, niceFeatures))
                    .agentRole(agentRoleToRest(roles, flags, niceFeatures))
                    .reportingRole(reportingRoleToRest(roles, flags, niceFeatures))
                    .mediaTypes(mapSccConfigToRest(domainUser.getSccConfig(), roles))
                    .verintPackages(mapVerintPackagesToRest(domainUser.getVerintPackages()))
                    .userSkillLevels(domainUser.getUserSkillLevels().stream()
                            .map(level -> RSkillUserLevel.builder()
                                    .skill(uriService.getRefTo(ResourceId.SKILL, level.getUserGroupId(), level.getUserGroupName()))
                                    .level(level.getLevel() == null ? null : level.getLevel().intValue())
                                    .user(uriService.getRefTo(ResourceId.USERS, domainUser.getId(), domainUser.getName()))
                                    .build())
                            .collect(Collectors.toList()))
                    .build();
        };
    }

    /**
     * Returns a merger that applies the request in CREATE mode.
     */
    public static ModelMerger<RUser, UserValue> mapToDomainForCreate(CCExtendedAdminSession adminSession, VccContext context) {
        return (restUser, domainUser) -> mergeWithDomain(MergeMode.CREATE, restUser, domainUser, adminSession);
    }

    /**
     * Returns the same merge in PATCH mode.
     */
    public static ModelMerger<RUser, UserValue> mapToDomainForPatch(CCExtendedAdminSession adminSession, VccContext context) {
        return (restUser, domainUser) -> mergeWithDomain(MergeMode.PATCH, restUser, domainUser, adminSession);
    }

    /**
     * Creates the user on the server under the requested name; the result rolls the creation back
     * when a later step fails.
     */
    public static TxResult<UserValue> prepareDefaultItem(RUser restUser, CCExtendedAdminSession adminSession, UserVccEntityCrud vccEntityCrud) {
        // The context is named after the USER kind and carries the request body.
        VccContext context = RestfulVccContext.newForRequest(RObjectKind.USER.toString(), restUser);
        return vccEntityCrud.prepareDefaultDomainItem(restUser.getName(), adminSession, context);
    }

    private static UserValue mergeWithDomain(MergeMode mergeMode, RUser restUser, UserValue domainUser, CCExtendedAdminSession adminSession) {
        // The name falls back to the user's current name through withDefault, as the extension
        // does below.
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getName).withDefault(domainUser::getName).set(domainUser::setName);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getFirstName).set(domainUser::setFirstName);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getLastName).set(domainUser::setLastName);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getFullName).set(domainUser::setFullName);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getEmail).set(domainUser::setEMail);
        // a user created without an extension keeps the one that the server gave it (createUser(name))
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getExtension).withDefault(domainUser::getExtension).set(domainUser::setExtension);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getPhoneNumber).set(domainUser::setPhoneNumber);
        mergeMode.getFrom((MergeMode.StringSupplier) restUser::getOsLogin).set(domainUser::setOsLogin);

        // The same array collects the account flags here and the role permission flags below, and
        // is stored back once at the end.
        boolean[] flags = domainUser.getFlags();
        // The active flag has a default of true, so, as with the extension, a user created without
        // an active value ends up active.
        mergeMode.getFrom((MergeMode.BooleanSupplier) restUser::getActive).withDefault(() -> true).set(value -> setFlag(flags, ACTIVE_FLAG, value));
        mergeMode.getFrom((MergeMode.BooleanSupplier) restUser::getCanChangePassword).set(value -> setFlag(flags, CAN_CHANGE_PASSWORD_FLAG, value));
        mergeMode.getFrom((MergeMode.BooleanSupplier) restUser::getMustChangePassword).set(value -> setFlag(flags, MUST_CHANGE_PASSWORD_FLAG, value));

        // A reference with a blank id clears the locale, because getDomainLocaleId returns null
        // for it.
        mergeMode.getFrom((Supplier<UriReference>) restUser::getLocale).set(restLocale -> {
            domainUser.setLocaleId(getDomainLocaleId(restLocale, adminSession));
        });
        // Always called; with no time zone in the request, it returns the current one unchanged.
        domainUser.setUserTimeZone(mapUserTimeZoneToDomain(domainUser.getUserTimeZone(), restUser.getUserTimezone(), mergeMode));
        // In CREATE a missing list still runs and gives an empty package map; in other modes a
        // missing list keeps the user's packages.
        if (restUser.getVerintPackages() != null || mergeMode == MergeMode.CREATE) {
            domainUser.setVerintPackages(mapVerintPackagesToDomain(restUser.getVerintPackages()));
        }
        // Given media types replace the whole config; a missing list keeps the current one.
        if (restUser.getMediaTypes() != null) {
            domainUser.setSccConfig(mapSccConfigToDomain(restUser.getMediaTypes()));
        }

        // Role membership changes before the permissions are written, using the request's role
        // objects.
        mergeRoles(mergeMode, restUser, domainUser, adminSession);
        // A copy, so the role methods can add and remove features; an absent set starts empty.
        EnumSet<NiceFeature> niceFeatures = domainUser.getNiceFeatures() == null
                ? EnumSet.noneOf(NiceFeature.class) : EnumSet.copyOf(domainUser.getNiceFeatures());
        adminRoleToDomain(flags, niceFeatures, restUser.getAdminRole(), mergeMode);
        supervisorRoleToDomain(flags, niceFeatures, restUser.getSupervisorRole(), mergeMode);
        agentRoleToDomain(flags, niceFeatures, restUser.getAgentRole(), mergeMode);
        reportingRoleToDomain(flags, niceFeatures, restUser.getReportingRole(), mergeMode);
        domainUser.setNiceFeatures(niceFeatures);
        // Writes the flags back after both the account changes and the role changes.
        domainUser.setFlags(flags);

        mergeSkillLevels(restUser.getUserSkillLevels(), domainUser);
        return domainUser;
    }

    /**
     * A role given (and not disabled) is added, a role given as disabled is removed; a role left
     * out is removed only in CREATE mode. The CRM manager role is not managed here.
     */
    private static void mergeRoles(MergeMode mergeMode, RUser restUser, UserValue domainUser, CCExtendedAdminSession adminSession) {
        // A LinkedHashMap keeps the roles in a fixed order: admin, supervisor, agent, reporting.
        Map<UserRoleType, Object> restRoles = new LinkedHashMap<>();
        restRoles.put(UserRoleType.DomainAdmin, restUser.getAdminRole());
        restRoles.put(UserRoleType.Supervisor, restUser.getSupervisorRole());
        restRoles.put(UserRoleType.Agent, restUser.getAgentRole());
        restRoles.put(UserRoleType.Reporting, restUser.getReportingRole());

        // The server's role list is read once, before any change, even when no role needs adding.
        Collection<RoleValue> allRoles = readAllRoles(adminSession);
        restRoles.forEach((type, restRole) -> {
            // There are three outcomes: null skips the role, TRUE adds it if missing, and FALSE
            // removes it if present. In CREATE a role left out becomes FALSE; in PATCH it becomes
            // null. A role object whose enabled value is null counts as enabled.
            Boolean wanted = restRole == null ? (mergeMode == MergeMode.CREATE ? Boolean.FALSE : null) : Boolean.valueOf(roleEnabled(restRole));
            if (wanted == null) {
                return;
            }
            boolean has = domainUser.hasRole(type.getName());
            if (wanted && !has) {
                // A role to add is taken from the server's full list, so the user gets the
                // server's RoleValue for that name. A name the server lacks ends the merge with a
                // server error.
                RoleValue role = findRole(allRoles, type);
                if (role == null) {
                    throw RestAdminException.serverError("Unknown role [%s]", type.getName());
                }
                domainUser.addRole(role);
            } else if (!wanted && has) {
                // The role to remove is looked up in the user's own list.
                domainUser.removeRole(findRole(domainUser.getRolesList(), type));
            }
        });
    }

    /**
     * Only the four role objects from mergeRoles reach here, so anything that is not an admin,
     * supervisor or agent role is cast as a reporting role.
     */
    private static boolean roleEnabled(Object restRole) {
        Boolean enabled;
        if (restRole instanceof RAdminRole) {
            enabled = ((RAdminRole) restRole).getEnabled();
        } else if (restRole instanceof RSupervisorRole) {
            enabled = ((RSupervisorRole) restRole).getEnabled();
        } else if (restRole instanceof RAgentRole) {
            enabled = ((RAgentRole) restRole).getEnabled();
        } else {
            enabled = ((RReportingRole) restRole).getEnabled();
        }
        // Only an explicit false disables the role; true and null both enable it.
        return !Boolean.FALSE.equals(enabled);
    }

    private static Collection<RoleValue> readAllRoles(CCExtendedAdminSession adminSession) {
        try {
            return adminSession.getRoles();
        } catch (RestAdminException e) {
            throw e;
        } catch (Exception e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, "ROLE");
        }
    }

    /**
     * Given skill levels replace the user's: skills left out are removed, levels of kept skills
     * are updated, and new skills are added. Without skill levels the user's skills are kept, and
     * so they are when a level names no skill, as levels read from JSON do (their skill is not a
     * JSON property): a skill's users are set through the skill's skillUserLevels.
     */
    private static void mergeSkillLevels(List<RSkillUserLevel> restLevels, UserValue domainUser) {
        if (restLevels == null || restLevels.stream().anyMatch(level -> level.getSkill() == null)) {
            return;
        }
        // Built in request order; a skill id given twice keeps the last level.
        Map<Long, Integer> wanted = new LinkedHashMap<>();
        for (RSkillUserLevel restLevel : restLevels) {
            // Each skill reference id is turned into a numeric key for the SKILL kind.
            Long skillId = KeyMapper.longKeyMapper().toVccKey(restLevel.getSkill().getId(), RObjectKind.SKILL);
            wanted.put(skillId, restLevel.getLevel());
        }
        // Walks a copy of the list, since entries are removed from the user inside the loop.
        // Example: the user has skill 1 at level 3 and skill 2 at level 5, and the request asks
        // for 2 at 7 and 4 at 1. Skill 1 is removed, skill 2 is set to 7, and skill 4 is added
        // below at level 1.
        for (UserSkillLevelValue existing : new ArrayList<>(domainUser.getUserSkillLevels())) {
            if (!wanted.containsKey(existing.getUserGroupId())) {
                domainUser.removeUserSkillLevel(existing);
                continue;
            }
            // Removing the matched id leaves only new skills in wanted; a null level keeps the
            // existing level.
            Integer level = wanted.remove(existing.getUserGroupId());
            if (level != null) {
                existing.setLevel(level.longValue());
            }
        }
        // What remains are skills the user lacks; each gets a new entry tied to this user, and a
        // null level stays null.
        wanted.forEach((skillId, level) -> {
            UserSkillLevelValue newLevel = new UserSkillLevelValue();
            newLevel.setUserGroupId(skillId);
            newLevel.setUserId(domainUser.getId());
            newLevel.setLevel(level == null ? null : level.longValue());
            domainUser.addUserSkillLevel(newLevel);
        });
    }
}
