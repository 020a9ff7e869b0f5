package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SoftwareVerison;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.VccConfigUtils;

import java.io.Serializable;
import java.util.function.Function;

/**
 * Who may create, change and delete the items of a CRUD page: users with the permission of the
 * target; an item whose software version is older than the oldest one the console edits (VCC
 * config property PROPERTY_MIN_VERSION) cannot be changed.
 */
public class Permissions implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String PROPERTY_MIN_VERSION = "com.syratec.sat.SoftwareCompatibilityValidator.minVersion";

    private final SatPermissionTarget target;
    /**
     * Not serialized, so a deserialized copy has no version reader and isCompatible then passes
     * every item.
     */
    private final transient Function<Object, String> softwareVersion;

    Permissions(SatPermissionTarget target, Function<Object, String> softwareVersion) {
        this.target = target;
        this.softwareVersion = softwareVersion;
    }

    public SatPermissionTarget getTarget() {
        return target;
    }

    public boolean canCreate(LoggedInUser user) {
        return user.hasPermission(target, SatPermissionAction.CREATE);
    }

    public boolean canRead(LoggedInUser user) {
        return user.hasPermission(target, SatPermissionAction.READ);
    }

    public boolean canUpdate(LoggedInUser user, Object item) {
        return user.hasPermission(target, SatPermissionAction.UPDATE) && isCompatible(item);
    }

    public boolean canDelete(LoggedInUser user) {
        return user.hasPermission(target, SatPermissionAction.DELETE);
    }

    /**
     * True whenever something is unknown: no version reader, no item, no configured minimum or no
     * version on the item. Only a known version below the minimum fails.
     */
    private boolean isCompatible(Object item) {
        if (softwareVersion == null || item == null) {
            return true;
        }
        // The minimum is read on each check rather than held in the object.
        String minVersion = VccConfigUtils.getPropertyValue(PROPERTY_MIN_VERSION);
        String version = softwareVersion.apply(item);
        return minVersion == null || version == null || SoftwareVerison.compare(version, minVersion) >= 0;
    }
}
