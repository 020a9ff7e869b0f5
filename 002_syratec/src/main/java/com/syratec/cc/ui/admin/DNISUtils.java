/*
 * Helpers for showing and choosing master/backup DNIS pairs. They build a display name from the
 * master DNIS name and whichever backup numbers are set, pick pairs by DNIS id or by having
 * neither a campaign nor a user, and test the SMS flag. The getter, comparator and translator all
 * route through the same name builder, so sorting and display use identical text.
 */
package com.syratec.cc.ui.admin;

import com.syratec.inf.interfaces.DNISValue;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DNISUtils {
    private static final String MASTER_BACKUP_DNIS_NAME = "%1$s (%2$s)";

    public static final Getter<MasterBackupDNISValue, String> MASTER_BACKUP_DNIS_NAME_GETTER = new MasterBackupDNISNameGetter();
    public static final Comparator<MasterBackupDNISValue> MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR = new MasterBackupDNISByNameComparator();

    private DNISUtils() {
    }

    /**
     * Non-null numbers are joined with ", " in the order backup, BDC master, BDC backup. For
     * example, master "Sales" with backup "100", no BDC master and BDC backup "200" gives "Sales
     * (100, 200)". When all three are null, the result is just "Sales".
     */
    public static String getMasterBackupDNISName(MasterBackupDNISValue masterBackupDNIS) {
        StringBuilder sb = new StringBuilder();
        addNumber(sb, masterBackupDNIS.getBackupDNIS());
        addNumber(sb, masterBackupDNIS.getBDCMasterDNIS());
        addNumber(sb, masterBackupDNIS.getBDCBackupDNIS());

        if (sb.length() == 0) {
            return masterBackupDNIS.getMasterDNIS().getName();
        }
        return String.format(MASTER_BACKUP_DNIS_NAME, masterBackupDNIS.getMasterDNIS().getName(), sb);
    }

    public static List<MasterBackupDNISValue> filterMasterBackupDNISs(
        Map<Long, MasterBackupDNISValue> masterBackupDNISs,
        DNISValue[] dnises) {

        // A null array yields the immutable empty list. A null collection in the overload below
        // instead yields a new, modifiable empty ArrayList.
        return (dnises == null) ? Collections.<MasterBackupDNISValue>emptyList() : filterMasterBackupDNISs(
            masterBackupDNISs,
            Arrays.asList(dnises));
    }

    public static List<MasterBackupDNISValue> filterMasterBackupDNISs(
        Map<Long, MasterBackupDNISValue> masterBackupDNISs,
        Collection<DNISValue> dnises) {

        List<MasterBackupDNISValue> result = new ArrayList<MasterBackupDNISValue>();

        if (dnises != null) {
            for (DNISValue dnis : dnises) {
                // The map is keyed by DNIS id. Result order follows the input DNISes, ids with no
                // pair are skipped, and a DNIS listed twice adds its pair twice.
                MasterBackupDNISValue pair = masterBackupDNISs.get(dnis.getId());

                if (pair != null) {
                    result.add(pair);
                }
            }
        }

        return result;
    }

    public static List<MasterBackupDNISValue> getUnassignedDNISs(Map<Long, MasterBackupDNISValue> dnises) {
        List<MasterBackupDNISValue> dnisList = new ArrayList<>();
        for (MasterBackupDNISValue masterBackupDNIS : dnises.values()) {
            // A pair counts as unassigned only when both its campaign id and its user id are null.
            if (masterBackupDNIS.getCampaignId() == null && masterBackupDNIS.getUserId() == null) {
                dnisList.add(masterBackupDNIS);
            }
        }
        return dnisList;
    }

    public static boolean isSmsEnabled(MasterBackupDNISValue dnis) {
        // Boolean.TRUE.equals makes a null SMS flag read as false, as does a null pair.
        return dnis != null && Boolean.TRUE.equals(dnis.getMasterDNIS().isSMSEnabled());
    }

    private static void addNumber(StringBuilder sb, String number) {
        if (number != null) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(number);
        }
    }

    private static class MasterBackupDNISNameGetter implements Getter<MasterBackupDNISValue, String> {
        @Override
        public String get(MasterBackupDNISValue masterBackupDNIS) throws RuntimeException {
            return getMasterBackupDNISName(masterBackupDNIS);
        }
    }

    private static class MasterBackupDNISByNameComparator implements Comparator<MasterBackupDNISValue> {
        @Override
        public int compare(MasterBackupDNISValue o1, MasterBackupDNISValue o2) {
            // Both names are rebuilt on every comparison, and the order is plain String.compareTo,
            // which is case-sensitive.
            return getMasterBackupDNISName(o1).compareTo(getMasterBackupDNISName(o2));
        }
    }

    public static class DnisValueTranslator implements ValueTranslator<MasterBackupDNISValue, String> {

        public static final DnisValueTranslator INSTANCE = new DnisValueTranslator();

        @Override
        public String translate(MasterBackupDNISValue value) {
            return MASTER_BACKUP_DNIS_NAME_GETTER.get(value);
        }
    }
}
