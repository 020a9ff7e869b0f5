package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the PSTN net cause mappings of a carrier group.
 */
public class PstnNetCauseMappingCRUD extends ChangeLogListCRUD<PstnNetCauseMappingCRUDItem> {

    private static final long serialVersionUID = 1L;

    public PstnNetCauseMappingCRUD(boolean parentNew, ChangeLogList<PstnNetCauseMappingCRUDItem> items) {
        // parentNew says whether the owning group is new; the item factory is passed on.
        super(parentNew, items, PstnNetCauseMappingCRUDItem::new);
    }
}
