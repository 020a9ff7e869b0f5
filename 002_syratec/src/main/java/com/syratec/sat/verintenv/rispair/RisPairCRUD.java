/*
 * Edits a WFM environment's RIS pair list through a change log, creating new entries as
 * RisPairCRUDItem.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the RIS pairs of a WFM environment.
 */
public class RisPairCRUD extends ChangeLogListCRUD<RisPairCRUDItem> {

    private static final long serialVersionUID = 1L;

    public RisPairCRUD(boolean parentNew, ChangeLogList<RisPairCRUDItem> items) {
        super(parentNew, items, RisPairCRUDItem::new);
    }
}
