/*
 * Binds the sub-item editor to bill rates: a new bill rate starts as an empty
 * DialPlanBillRateCRUDItem, and saved ones go to the plan's change log.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the bill rates of a rate plan.
 */
public class DialPlanBillRateCRUD extends ChangeLogListCRUD<DialPlanBillRateCRUDItem> {

    private static final long serialVersionUID = 1L;

    public DialPlanBillRateCRUD(boolean parentNew, ChangeLogList<DialPlanBillRateCRUDItem> items) {
        super(parentNew, items, DialPlanBillRateCRUDItem::new);
    }
}
