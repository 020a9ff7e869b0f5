/*
 * Loads a snapshot of the logged-in user's roles and permissions once, at construction, inside a
 * joinable transaction. It exposes them as unmodifiable collections. The constructor resolves the
 * principal's name to a user through the finders. With no identity or no principal, the user is
 * null and every collection is empty. Three static loaders turn database rows into role names, a
 * map from target to allowed actions, and special permissions.
 */
package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.inf.web.SatPermissionsHolder;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;

import org.jboss.seam.security.Identity;

@ToString
public class UserInfo {

    private static final Logger LOG = new Logger(UserInfo.class);

    /**
     * Action values listed here are dropped without a warning when they have no
     * SatPermissionAction.
     */
    private static final Set<String> LEGACY_ACTIONS = new HashSet<>(Arrays.asList("EDIT"));

    @Getter
    private final Long userId;
    @Getter
    private final String userName;
    @Getter
    private final UserMainLocal user;
    @Getter
    private final Set<String> roles;
    @Getter
    private final Map<SatPermissionTarget, Set<SatPermissionAction>> permissions;
    @Getter
    private final Set<SATSpecialPermission> specialPermissions;

    public UserInfo(Identity identity, TransactionManager transactionManager, EJBFindersProvider finders) {
        // The finally block commits the transaction whether loading succeeds or throws, so it is
        // always closed.
        Transaction transaction = transactionManager.beginJoinableTransaction();
        try {
            this.user = identity != null && identity.getPrincipal() != null
                ? finders.findUserByName(identity.getPrincipal().getName())
                : null;
            this.userId = user == null ? null : user.getId();
            this.userName = user == null ? null : user.getName();
            // The loaders build fresh collections, and callers see them only through these
            // read-only views.
            this.permissions = Collections.unmodifiableMap(loadPermissions(user));
            this.roles = Collections.unmodifiableSet(loadRoles(user));
            this.specialPermissions = Collections.unmodifiableSet(loadSpecialPermissions(user));
        } catch (DBObjectNotFoundException e) {
            // The message names the principal that could not be resolved.
            throw new RuntimeException("user [" + identity.getPrincipal().getName() + "] not found", e);
        } finally {
            transaction.commit();
        }
    }

    private static Set<String> loadRoles(UserMainLocal user) {
        if (user == null) {
            return Collections.emptySet();
        }
        Set<String> result = new HashSet<>();
        // Only the user's individual roles are read; repeated role names collapse into one entry
        // in the set.
        for (RoleLocal role : user.getIndividualRoles()) {
            result.add(role.getName());
        }
        return result;
    }

    private static Map<SatPermissionTarget, Set<SatPermissionAction>> loadPermissions(UserMainLocal user) {
        if (user == null) {
            return Collections.emptyMap();
        }
        SatPermissionsHolder holder = new SatPermissionsHolder();
        Collection<SatPermissionLocal> permissionLocals = user.getSatPermissions();
        for (SatPermissionLocal permissionLocal : permissionLocals) {
            SatPermissionTarget target = SatPermissionTarget.getByDbValue(permissionLocal.getTarget());
            SatPermissionAction action = SatPermissionAction.getByDbValue(permissionLocal.getAction());
            // Rows with an unrecognised target are logged and skipped, so bad data never stops the
            // user from loading.
            if (target == null) {
                LOG.warn("ignore unexpected permission target: " + permissionLocal.getTarget());
                continue;
            }
            if (action == null) {
                // For example, if "EDIT" has no SatPermissionAction, its row is dropped silently,
                // while any other unknown action is logged first.
                if (!LEGACY_ACTIONS.contains(permissionLocal.getAction())) {
                    LOG.warn("ignore unexpected permission action: " + permissionLocal.getAction());
                }
                continue;
            }
            // The holder gathers the actions for each target; its map becomes the permissions
            // field.
            holder.add(target, action);
        }
        return holder.getPermissions();
    }

    private static Set<SATSpecialPermission> loadSpecialPermissions(UserMainLocal user) {
        LOG.entering("loadSpecialPermissions", user);
        return user == null
            ? Collections.emptySet()
            : user.getSatSpecialPermissions().stream()
                .map(p -> SATSpecialPermission.getByDbId(p.getId()))
                .collect(Collectors.toSet());
    }
}
