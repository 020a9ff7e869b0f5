/*
 * Binds the cloud client change log to the generic list editor, which makes new rows through
 * CloudClientCRUDItem's constructor.
 */
package com.syratec.sat.cloudclient;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the clients of a cloud environment.
 */
public class CloudClientCRUD extends ChangeLogListCRUD<CloudClientCRUDItem> {

    private static final long serialVersionUID = 1L;

    public CloudClientCRUD(boolean parentNew, ChangeLogList<CloudClientCRUDItem> items) {
        super(parentNew, items, CloudClientCRUDItem::new);
    }
}
