/*
 * Edits a WFM environment's transcript API list through a change log, creating new entries as
 * TranscriptApiCRUDItem.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the transcript APIs of a WFM environment.
 */
public class TranscriptApiCRUD extends ChangeLogListCRUD<TranscriptApiCRUDItem> {

    private static final long serialVersionUID = 1L;

    public TranscriptApiCRUD(boolean parentNew, ChangeLogList<TranscriptApiCRUDItem> items) {
        super(parentNew, items, TranscriptApiCRUDItem::new);
    }
}
