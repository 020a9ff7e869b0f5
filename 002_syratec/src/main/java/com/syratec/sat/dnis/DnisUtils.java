package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.util.Pair;

import java.util.Collection;

/**
 * Checks shared by the DNIS pages: the campaign a DNIS is used in, and numbers that appear twice
 * in one Account.
 */
public final class DnisUtils {

    /**
     * The arguments are positional: 1 is the number, 2 the Account name, 3 the type name. For
     * example, "Can't assign Backup DNIS "5551234" to Account "A". ..."
     */
    static final String MSG_DUPLICATED_DNIS_IN_ACCOUNT =
            "Can't assign %3$s \"%1$s\" to Account \"%2$s\". DNIS with the same number is already assigned to this Account!";

    /** The roles a DNIS plays in primary/backup and PDC/BDC links, named as messages show them. */
    public enum DNISType {
        MASTER("Primary DNIS"),
        BACKUP("Backup DNIS"),
        PDC_MASTER("PDC Primary DNIS"),
        PDC_BACKUP("PDC Backup DNIS"),
        BDC_MASTER("BDC Primary DNIS"),
        BDC_BACKUP("BDC Backup DNIS");

        private final String name;

        DNISType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private DnisUtils() {
    }

    /**
     * The campaign that uses the DNIS and the Account that owns the campaign (the DNIS's own);
     * null when no campaign uses it.
     */
    public static Pair<PDCampaignInfo, PartitionLocal> getDNISCampaignPartition(DNISLocal dnis) {
        // The Account returned is the DNIS's own partition, read after the campaign.
        PDCampaignInfo campaign = dnis.getCampaign();
        if (campaign == null) {
            return null;
        }
        return Pair.make(campaign, dnis.getPartition());
    }

    /**
     * Fails when another DNIS with the number is already assigned to the Account; a null Account
     * holds no numbers.
     */
    public static void checkDupDNISinPartition(PartitionLocal partition, String number, DNISType dnisType)
            throws KnownException {
        if (partition == null) {
            return;
        }
        // No DNIS is excluded, so one that is already stored with this number in this Account
        // counts as a duplicate too. Any match fails.
        Collection<DNISLocal> sameNumber = Entity.DNIS.executeQL(
                "SELECT OBJECT(d) FROM DNIS d WHERE d.name = ?1 AND d.partition.id = ?2", number, partition.getId());
        if (!sameNumber.isEmpty()) {
            throw new KnownException(String.format(MSG_DUPLICATED_DNIS_IN_ACCOUNT, number, partition.getName(),
                    dnisType.getName()));
        }
    }
}
