package com.syratec.sat.dialplan.billrate;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the bill rates of a rate plan by their index.
 */
public class DialPlanBillRateItemComparator implements Comparator<DialPlanBillRateCRUDItem>, Serializable {

    /**
     * Serializable, so sorted collections that hold it can be serialized along with them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ascending by the int index; rows with equal indexes compare as equal.
     */
    private static final Comparator<DialPlanBillRateCRUDItem> ORDER = Comparator.comparingInt(DialPlanBillRateCRUDItem::getIndex);

    @Override
    public int compare(DialPlanBillRateCRUDItem o1, DialPlanBillRateCRUDItem o2) {
        return ORDER.compare(o1, o2);
    }
}
