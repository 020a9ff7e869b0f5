package com.syratec.cc.ui.ivr;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * Defines the permission exists to a particular form or feature a user has access.
 * - CAN_VIEW  - This permission grants the user the ability to view a form.
 * - CAN_READ  - This permission grants the user the ability to view scripts.
 * - CAN_WRITE - This permission grants the user the ability to add, edit, remove, import/export, and rename scripts.
 * - CAN_REMOVE - This permission grants the user the ability to remove script
 */
public enum IvrScriptPermission {
    CAN_VIEW, CAN_READ, CAN_WRITE, CAN_REMOVE;

    /**
     * Permissions that are implied by current one,
     * e. g. CAN_WRITE implies CAN_VIEW, CAN_READ and CAN_WRITE.
     */
    private Set<IvrScriptPermission> impliedPermissions = Collections.emptySet();

    static {
        IvrScriptPermission.CAN_VIEW.impliedPermissions = EnumSet.noneOf(IvrScriptPermission.class);
        IvrScriptPermission.CAN_READ.impliedPermissions = EnumSet.of(IvrScriptPermission.CAN_VIEW);
        // Implication is one level deep and not transitive; every implied permission has to be
        // listed, as CAN_WRITE lists both CAN_VIEW and CAN_READ.
        IvrScriptPermission.CAN_WRITE.impliedPermissions = EnumSet.of(IvrScriptPermission.CAN_VIEW, IvrScriptPermission.CAN_READ);
        // CAN_REMOVE implies viewing only, not reading or writing.
        IvrScriptPermission.CAN_REMOVE.impliedPermissions = EnumSet.of(IvrScriptPermission.CAN_VIEW);
    }

    /**
     * Checks if current permission implies required one.
     * @param requiredPermission permission to check
     * @return true if current permission contains requiredPermission
     */
    public boolean implies(IvrScriptPermission requiredPermission) {
        // Every permission implies itself.
        return Objects.equals(this, requiredPermission) || impliedPermissions.contains(requiredPermission);
    }

}
