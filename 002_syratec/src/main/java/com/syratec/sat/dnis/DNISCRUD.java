/*
 * Conversation-scoped page bean that wires CRUDBean with a DNISSearcher, a blank DNISSearchItem as
 * the search criteria, an auditable handler for DNIS entities, the DNIS permission target and the
 * ids of its edit and new panels.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The page of DNISes (phone numbers): search, create, edit and delete.
 */
@Name("dnisCRUD")
@Scope(ScopeType.CONVERSATION)
public class DNISCRUD extends CRUDBean<DNISCRUDItem, DNISSearchItem, DNISSearchItem, Long> {

    private static final long serialVersionUID = 1L;

    public DNISCRUD() {
        super(new DNISSearcher(), new DNISSearchItem(),
                CRUDHandlerFactory.auditable(Entity.DNIS, DNISCRUDHandler.class),
                SatPermissionTarget.DNIS,
                new CRUDBean.UIIds("mpEditDNIS", "mpNewDNIS"));
        // Ids that arrive as text are parsed with Long.valueOf; non-numeric text throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
