/*
 * Writes a rate plan edit to the entities. doCreate makes the plan from the item's name, copies
 * the general fields and adds one bill rate entity per current bill rate. doUpdate checks the
 * plan's version, writes the name and general fields, then replays the bill-rate change log as
 * removals, then updates, then additions. Reading and deleting go through the base class, which,
 * like update, builds items from a DialPlanLocal with DialPlanCompositeCRUDItem's constructor.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.ChildEntities;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes rate plans together with their bill rates: the general
 * attributes are written to the rate plan, and the bill rates added, changed or removed in the
 * item's change log are written to the plan's bill rates.
 */
public class DialPlanCompositeCRUDHandler
        extends EJBCRUDHandler<DialPlanLocalHome, DialPlanLocal, DialPlanCompositeCRUDItem, Long> {

    /**
     * Object type used in the not-found, version-conflict and create-failure messages about bill
     * rates.
     */
    static final String BILL_RATE = "Bill Rate";

    public DialPlanCompositeCRUDHandler() {
        super(Entity.RATE_PLAN, DialPlanCompositeCRUDItem::new);
    }

    @Override
    public DialPlanCompositeCRUDItem prepareNewItem() {
        return new DialPlanCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(DialPlanCompositeCRUDItem item) throws CreateException, KnownException {
        DialPlanGeneralCRUDItem general = item.getGeneralItem();
        // The name is given at creation; fillGeneral leaves it untouched.
        DialPlanLocal local = getLocalHome().create(general.getName());
        fillGeneral(local, general);
        // A new plan has no stored rates, so every current rate is added; a CreateException here
        // reaches the base create, which reports it with the plan's object type.
        for (DialPlanBillRateCRUDItem billRate : item.getBillRates().getCurrent()) {
            fillBillRate(local.addBillRate(billRate.getName()), billRate);
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(DialPlanLocal local, DialPlanCompositeCRUDItem item) throws KnownException {
        DialPlanGeneralCRUDItem general = item.getGeneralItem();
        // Runs before any setter, so if the check throws, this call has written nothing to the
        // plan.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        local.setName(general.getName());
        fillGeneral(local, general);

        for (DialPlanBillRateCRUDItem billRate : item.getBillRates().getRemoved()) {
            // A removed rate without an id has no entity to delete; looking it up would throw
            // DBObjectNotFoundException.
            if (billRate.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getBillRates(), BillRateLocal::getId, billRate.getId(), BILL_RATE), BILL_RATE);
            }
        }
        for (DialPlanBillRateCRUDItem billRate : item.getBillRates().getUpdated()) {
            // Each updated rate must carry an id and is looked up among the plan's current bill
            // rates; one that is gone throws DBObjectNotFoundException.
            BillRateLocal billRateLocal = ChildEntities.find(local.getBillRates(), BillRateLocal::getId, billRate.getId(), BILL_RATE);
            OptimisticLockException.check(BILL_RATE, billRateLocal.getEntityVersion(), billRate.getEntityVersion());
            billRateLocal.setName(billRate.getName());
            fillBillRate(billRateLocal, billRate);
        }
        // doUpdate cannot throw CreateException, so a failed addition is reported as a
        // KnownException naming the bill rate.
        try {
            for (DialPlanBillRateCRUDItem billRate : item.getBillRates().getAdded()) {
                fillBillRate(local.addBillRate(billRate.getName()), billRate);
            }
        } catch (CreateException e) {
            throw new KnownException("Cannot create " + BILL_RATE + ": " + e.getMessage(), e);
        }
    }

    private static void fillGeneral(DialPlanLocal local, DialPlanGeneralCRUDItem general) {
        local.setMinBalanceForCall(general.getMinBalance());
        local.setIsDnisDialPlan(general.isDnisDialPlan());
    }

    /** The entity keeps a denied flag, the inverse of the item's enabled one. */
    private static void fillBillRate(BillRateLocal local, DialPlanBillRateCRUDItem billRate) {
        local.setIdx(billRate.getIndex());
        // E.g. an enabled rate is stored with denied false.
        local.setDenied(!billRate.isEnabled());
        local.setAuthorize(billRate.isAuthorize());
        // A null call type stores a null type; otherwise the call type's id is stored.
        local.setType(billRate.getCallType() == null ? null : billRate.getCallType().getId());
        local.setLength(billRate.getLength());
        local.setPrefix(billRate.getPrefix());
        local.setPrefixMap(billRate.getPrefixMap());
        local.setPrefixMapLen(billRate.getPrefixMapLen());
        local.setPrefixMapIncrement(billRate.getPrefixMapIncrement());
        local.setGroup(billRate.getCarrierGroup());
        local.setMinuteRate(billRate.getMinuteRate());
        local.setSecMinimum(billRate.getSecMinimum());
        local.setSecIncrement(billRate.getSecIncrement());
        local.setSurcharge(billRate.getSurcharge());
        local.setLocationId(billRate.getLocationId());
    }
}
