package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionTarget;

import java.util.function.Function;

/**
 * Builds the {@link Permissions} of a CRUD page.
 */
public class PermissionsBuilder {

    private SatPermissionTarget target;
    private Function<Object, String> softwareVersion;

    public PermissionsBuilder target(SatPermissionTarget target) {
        this.target = target;
        return this;
    }

    /** How to read the software version of an item, which limits who may change it. */
    @SuppressWarnings("unchecked")
    public <T> PermissionsBuilder softwareVersion(Function<T, String> softwareVersion) {
        // The unchecked cast holds only while every item later given to canUpdate is a T; any
        // other item makes apply throw ClassCastException.
        this.softwareVersion = (Function<Object, String>) softwareVersion;
        return this;
    }

    /**
     * A target is required. The version reader is optional, and without one no item is refused for
     * its version.
     */
    public Permissions build() {
        if (target == null) {
            throw new IllegalStateException("no permission target");
        }
        return new Permissions(target, softwareVersion);
    }
}
