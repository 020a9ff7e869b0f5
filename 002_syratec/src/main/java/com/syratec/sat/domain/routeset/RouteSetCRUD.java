/*
 * Edits a domain's route sets through the change-log list editing base, which makes each new row
 * with RouteSetCRUDItem's constructor.
 */
package com.syratec.sat.domain.routeset;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.ChangeLogListCRUD;

/**
 * Edits the route sets of a domain.
 */
public class RouteSetCRUD extends ChangeLogListCRUD<RouteSetCRUDItem> {

    private static final long serialVersionUID = 1L;

    public RouteSetCRUD(boolean parentNew, ChangeLogList<RouteSetCRUDItem> items) {
        super(parentNew, items, RouteSetCRUDItem::new);
    }
}
