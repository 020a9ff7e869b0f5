package com.syratec.cc.interfaces;

/**
 * Finds the custom resource entity home of a partition.
 */
public final class CustomResourceUtil {

    /**
     * Holds only static lookups, so no instances are made.
     */
    private CustomResourceUtil() {
    }

    /** @throws IllegalStateException when the partition has no such home bound */
    public static CustomResourceLocalHome getLocalHome(Long partitionId) {
        return PartitionHomes.lookup(CustomResourceLocalHome.class, partitionId);
    }
}
