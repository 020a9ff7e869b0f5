/*
 * Conversation-scoped Seam CRUD bean for dial plans, wiring a searcher, an auditable composite
 * handler and the RATE_PLAN permission into CRUDBean. It registers itself as its own listener, so
 * that each begin and finalize rebuilds the nested bill-rate CRUD held in billRateCRUD.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dialPlanCRUD")
@Scope(ScopeType.CONVERSATION)
public class DialPlanCRUD
        extends CRUDBean<DialPlanCompositeCRUDItem, DialPlanSearchItem, DialPlanSearchItem, Long>
        implements CRUDBeanListener<DialPlanCompositeCRUDItem> {

    private DialPlanBillRateCRUD billRateCRUD;

    public DialPlanCRUD() {
        super(new DialPlanSearcher(), new DialPlanSearchItem(),
                CRUDHandlerFactory.auditable(DialPlanCompositeCRUDHandler.class),
                SatPermissionTarget.RATE_PLAN,
                CRUDBean.UIIds.create(SatEntity.RATE_PLAN));
        // Builds an empty bill-rate CRUD up front, so getBillRateCRUD has a value before any item
        // is begun.
        initRelationsCRUD(null);
        // String ids are parsed with Long.valueOf, so a non-numeric string throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(DialPlanCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(DialPlanCompositeCRUDItem item) {
        // With no item, the flag is true and there are no rates. Otherwise the flag is true only
        // while the item's id is null, and the item's change-tracked bill-rate list is passed in.
        billRateCRUD = item == null
                ? new DialPlanBillRateCRUD(true, null)
                : new DialPlanBillRateCRUD(item.getId() == null, item.getBillRates());
    }

    public DialPlanBillRateCRUD getBillRateCRUD() {
        return billRateCRUD;
    }
}
