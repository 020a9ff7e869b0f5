/*
 * Enforces access rules for admin REST calls in two separate ways. One check is per principal: a
 * visitor dispatches on the principal type and tests the user's permission bits or the system
 * user's special permissions. The other check is per domain: the required extent flags and tenant
 * features are compared with what the injected provider reports for the current session. Every
 * failure is thrown as a RestAdminException known error carrying an RApiErrorCode and its
 * parameters. Success is a plain return with no value.
 */
package com.syratec.ws.admin.rest.security.service;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.di.providers.UserPermissionProvider;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.RegularPrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.SystemPrincipalWithRoles;
import com.syratec.ws.admin.rest.users.model.RAdminPermissionType;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

import org.apache.commons.lang.ArrayUtils;

/**
 * The provider is the only field, so one shared instance serves all requests, and the state for
 * each call lives in a new visitor.
 */
@Singleton
public class VccPermissionChecker implements UserPermissionChecker, SatPermissionChecker {

    private final UserPermissionProvider userPermissionProvider;

    @Inject
    public VccPermissionChecker(@NonNull final UserPermissionProvider userPermissionProvider) {
        this.userPermissionProvider = userPermissionProvider;
    }

    @Override
    public void checkPermissionToAccessApi(@NonNull final PrincipalWithRoles principalWithRoles,
                                           final int[] requiredPermissions) {
        // accept routes to visitRegular or visitSystem, and any error thrown there propagates
        // unchanged to the caller.
        principalWithRoles.accept(new ApiAccessPermissionChecker(requiredPermissions));
    }

    @Override
    public void checkSystemResourceAccess(final int[] requiredExtentsFlags,
                                          final Set<TenantFeature> requiredTenantFeatures,
                                          final String operationDescription) {

        // The provider is skipped entirely when nothing is required. requiredTenantFeatures is
        // dereferenced directly here, so it must not be null.
        if (ArrayUtils.isEmpty(requiredExtentsFlags) && requiredTenantFeatures.isEmpty()) {
            return;
        }

        int[] missingExtentFlags = ArrayUtils.EMPTY_INT_ARRAY;
        if (!ArrayUtils.isEmpty(requiredExtentsFlags)) {
            // The provider is read only when flags are required. The filter keeps just the flags
            // that are not set, so required [3, 7] with only 3 set gives [7].
            final long existingFlags = userPermissionProvider.getExtentsPermissions();
            if (!FlagsUtil.isSetAll(existingFlags, requiredExtentsFlags)) {
                missingExtentFlags = Arrays.stream(requiredExtentsFlags)
                        .filter(flag -> !FlagsUtil.isSet(existingFlags, flag))
                        .toArray();
            }
        }

        Set<TenantFeature> missingTenantFeatures = ImmutableSet.of();
        if (!requiredTenantFeatures.isEmpty()) {
            final Set<TenantFeature> existingFeatures = userPermissionProvider.getTenantFeatures();
            if (!existingFeatures.containsAll(requiredTenantFeatures)) {
                // Sets.difference yields the required features that the provider does not report,
                // so required {A, B} against existing {A} gives {B}.
                missingTenantFeatures = Sets.difference(requiredTenantFeatures, existingFeatures);
            }
        }
        if (missingExtentFlags.length == 0 && missingTenantFeatures.isEmpty()) {
            // Ok, domain has all required permissions to access resource
            return;
        }

        // not enough permissions
        final String missingPermissionsDescription = Stream.concat(
                                             Arrays.stream(missingExtentFlags)
                                                   .mapToObj(String::valueOf),
                                             missingTenantFeatures.stream().map(Enum::name))
                                     .collect(Collectors.joining(", "));

        // The single message parameter lists the missing flag numbers first and then the missing
        // feature names, joined by ", ", so the example above gives "7, B".
        throw RestAdminException.knownErrorWithoutCause(
                RApiErrorCode.SEC_DOMAIN_HAS_NO_SAT_PERMISSIONS_TO_ACCESS_SYSTEM_RESOURCE_1.paramValuesInOrder(
                        missingPermissionsDescription));
    }

    /**
     * Each visit method returns null when access is allowed and throws a RestAdminException to
     * deny it, so the Void result carries nothing.
     */
    private static class ApiAccessPermissionChecker
            implements PrincipalWithRoles.AuthUserVisitor<Void> {

        private final int[] requiredPermissions;

        private ApiAccessPermissionChecker(final int[] requiredPermissions) {
            // A null array becomes empty, so a missing requirement passes the group check for any
            // user who holds the API-use bit.
            this.requiredPermissions = MoreObjects.firstNonNull(requiredPermissions, ArrayUtils.EMPTY_INT_ARRAY);
        }

        @Override
        public Void visitRegular(final RegularPrincipalWithRoles regularUser) {
            // A null bitset or an empty one is rejected with the same error as a bitset that lacks
            // the API-use bit.
            final BitSet userFlags = regularUser.getPermissions();

            // bit 189: permission to use the admin web API
            if (userFlags == null || userFlags.isEmpty() || !userFlags.get(189)) {
                // User has no api access permission
                throw RestAdminException.knownErrorWithoutCause(
                        RApiErrorCode.SEC_USER_HAS_NO_ADMIN_PERMISSION_TO_USE_REST_API_2.paramValuesInOrder(
                                regularUser.getName(), RAdminPermissionType.CAN_USE_ADMIN_WEB_API.name()));
            }

            // now check required api group specific permission; bit 64: full admin rights
            final boolean userHasFullPermissions = userFlags.get(64);
            // Full rights override any non-empty list of required groups.
            if (userHasFullPermissions) {
                // user has full admin rights to access any api group
                return null;
            }

            // This point is reached only by users without full rights, and an API with no group
            // requirement is open to them.
            if (ArrayUtils.isEmpty(requiredPermissions)) {
                // Api doesn't need any specific user admin permissions
                return null;
            }

            // User has certain admin permissions - check whether some of them are required to access this api
            Arrays.stream(requiredPermissions)
                  .filter(permission -> userFlags.get(permission))
                  .findFirst()
                  .orElseThrow(() -> RestAdminException.knownErrorWithoutCause(
                          RApiErrorCode.SEC_USER_HAS_NO_ADMIN_PERMISSION_TO_ACCESS_RESOURCE_1.paramValuesInOrder(
                                  regularUser.getName())));
            // Reaching this line means at least one required permission is set, because the check
            // is any-of: required [5, 9] passes when only 9 is set.
            return null;
        }

        @Override
        public Void visitSystem(final SystemPrincipalWithRoles systemUser) {
            final Set<SATSpecialPermission> satSpecialPermissions = systemUser.getSpecialPermissions();
            // For system principals only this special permission is checked, and
            // requiredPermissions is ignored. The error reports the name without its domain id.
            if (!satSpecialPermissions.contains(SATSpecialPermission.CAN_USE_VCC_ADMIN_REST_API)) {
                throw RestAdminException.knownErrorWithoutCause(
                        RApiErrorCode.SEC_SYSTEM_USER_HAS_NO_SAT_PERMISSION_TO_USE_REST_API_2.paramValuesInOrder(
                                systemUser.getNameWithoutDomainId(), SATSpecialPermission.CAN_USE_VCC_ADMIN_REST_API.name()));
            }
            return null;
        }
    }


}
