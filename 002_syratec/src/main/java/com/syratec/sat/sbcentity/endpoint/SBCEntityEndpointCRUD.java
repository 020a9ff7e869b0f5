/*
 * Binds the generic change-log list editor to SBC endpoint items. The constructor passes the
 * parent's new flag, the items and a constructor reference for the items straight to the
 * superclass.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the endpoints of an SBC entity.
 */
public class SBCEntityEndpointCRUD extends ChangeLogListCRUD<SBCEntityEndpointCRUDItem> {

    private static final long serialVersionUID = 1L;

    public SBCEntityEndpointCRUD(boolean parentNew, ChangeLogList<SBCEntityEndpointCRUDItem> items) {
        super(parentNew, items, SBCEntityEndpointCRUDItem::new);
    }
}
