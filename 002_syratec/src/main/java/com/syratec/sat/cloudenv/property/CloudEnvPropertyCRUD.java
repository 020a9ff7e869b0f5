/*
 * Binds the cloud environment property change log to the generic list editor, which makes new rows
 * through CloudEnvPropertyCRUDItem's constructor.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the properties of a cloud environment.
 */
public class CloudEnvPropertyCRUD extends ChangeLogListCRUD<CloudEnvPropertyCRUDItem> {

    private static final long serialVersionUID = 1L;

    public CloudEnvPropertyCRUD(boolean parentNew, ChangeLogList<CloudEnvPropertyCRUDItem> items) {
        super(parentNew, items, CloudEnvPropertyCRUDItem::new);
    }
}
