package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AcctStmtContactLocal;
import com.syratec.sat.crud.CRUDItem;

/**
 * The billing contact printed on a tenant's statement, by the id of its entity.
 */
public class TenantStatementContactCRUDItem implements CRUDItem<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;

    public TenantStatementContactCRUDItem() {
    }

    public TenantStatementContactCRUDItem(AcctStmtContactLocal local) {
        // The entity's primary key must be a Long; any other key type throws ClassCastException
        // here.
        this.id = (Long) local.getPrimaryKey();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void trimStringFields() {
        // no string fields
    }
}
