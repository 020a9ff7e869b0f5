/*
 * Edits a unified communication record's field list through a change log, creating new entries as
 * UnifiedCommunicationFieldCRUDItem.
 */
package com.syratec.sat.unifiedcommunication.field;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the fields of a unified communication record.
 */
public class UnifiedCommunicationFieldCRUD extends ChangeLogListCRUD<UnifiedCommunicationFieldCRUDItem> {

    private static final long serialVersionUID = 1L;

    /**
     * parentNew tells the base editor whether the owning record is still unsaved.
     */
    public UnifiedCommunicationFieldCRUD(boolean parentNew, ChangeLogList<UnifiedCommunicationFieldCRUDItem> items) {
        super(parentNew, items, UnifiedCommunicationFieldCRUDItem::new);
    }
}
