package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionEntityVersion;

import java.util.Objects;

/**
 * The object was changed by someone else since it was read for editing.
 */
public class OptimisticLockException extends KnownException {

    private static final long serialVersionUID = 1L;

    public OptimisticLockException(String objectType) {
        super(objectType + " has been modified by another user. Reload it and apply your changes again.");
    }

    /**
     * Fails when the version read at the start of editing differs from the current one.
     */
    public static void check(String objectType, String currentVersion, String editedVersion) throws OptimisticLockException {
        // Two null versions match; a null on one side only counts as a change.
        if (!Objects.equals(currentVersion, editedVersion)) {
            throw new OptimisticLockException(objectType);
        }
    }

    /**
     * Fails when any of the versions read at the start of editing differs from the current one.
     */
    public static void check(String objectType, PartitionEntityVersion currentVersion, PartitionEntityVersion editedVersion)
            throws OptimisticLockException {
        // A missing edited version always fails; otherwise every entity version must match, so one
        // changed entity is enough to refuse the edit.
        if (editedVersion == null || !currentVersion.getEntityVersions().equals(editedVersion.getEntityVersions())) {
            throw new OptimisticLockException(objectType);
        }
    }
}
