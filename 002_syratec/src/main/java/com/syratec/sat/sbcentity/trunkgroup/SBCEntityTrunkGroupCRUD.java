/*
 * Binds the generic change-log list editor to SBC trunk group items. The constructor passes the
 * parent's new flag, the items and a constructor reference for the items straight to the
 * superclass.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the trunk groups of an SBC entity.
 */
public class SBCEntityTrunkGroupCRUD extends ChangeLogListCRUD<SBCEntityTrunkGroupCRUDItem> {

    private static final long serialVersionUID = 1L;

    public SBCEntityTrunkGroupCRUD(boolean parentNew, ChangeLogList<SBCEntityTrunkGroupCRUDItem> items) {
        super(parentNew, items, SBCEntityTrunkGroupCRUDItem::new);
    }
}
