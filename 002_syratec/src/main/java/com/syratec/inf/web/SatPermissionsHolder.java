package com.syratec.inf.web;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the permissions of a console user: the actions allowed on each kind of object.
 */
public class SatPermissionsHolder {

    /**
     * EnumMap lists targets in the declaration order of SatPermissionTarget. A target gets an
     * entry only when its first action is added, so no entry ever holds an empty set.
     */
    private final Map<SatPermissionTarget, Set<SatPermissionAction>> permissions =
            new EnumMap<SatPermissionTarget, Set<SatPermissionAction>>(SatPermissionTarget.class);

    public void add(SatPermissionTarget target, SatPermissionAction action) {
        Set<SatPermissionAction> actions = permissions.get(target);
        if (actions == null) {
            // EnumSet drops an action added twice and keeps actions in declaration order. Like the
            // EnumMap, it throws NullPointerException for a null target or action.
            actions = EnumSet.noneOf(SatPermissionAction.class);
            permissions.put(target, actions);
        }
        actions.add(action);
    }

    /** The allowed actions by kind of object; kinds with none are left out. */
    public Map<SatPermissionTarget, Set<SatPermissionAction>> getPermissions() {
        // Only the outer map is read-only. The inner sets are the live ones, so later add calls
        // show through this view.
        return Collections.unmodifiableMap(permissions);
    }
}
