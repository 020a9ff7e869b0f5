package com.syratec.cc.interfaces;

/**
 * Finds the campaign entity home of a partition.
 */
public final class PDCampaignUtil {

    /**
     * The constructor is private, so the class is never instantiated; only its static method is
     * used.
     */
    private PDCampaignUtil() {
    }

    /** @throws IllegalStateException when the partition has no such home bound */
    public static PDCampaignLocalHome getLocalHome(Long partitionId) {
        return PartitionHomes.lookup(PDCampaignLocalHome.class, partitionId);
    }
}
