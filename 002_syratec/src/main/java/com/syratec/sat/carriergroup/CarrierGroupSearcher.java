/*
 * Turns carrier group search criteria into a query condition over the alias cg; each criterion
 * that is null adds no restriction.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches carrier groups; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class CarrierGroupSearcher extends QLSearcherLongKey<CarrierGroupLocalHome, CarrierGroupLocal, CarrierGroupSearchItem, CarrierGroupSearchItem> {

    public CarrierGroupSearcher() {
        // The alias "cg" must match the prefixes used in createQL, and the name path is passed
        // alongside it.
        super(Entity.CARRIER_GROUP, "cg", "cg.name", CarrierGroupSearchItem::new);
    }

    @Override
    public QLCondition createQL(CarrierGroupSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("cg.id", criteria.getId());
        // The name is matched case-insensitively with a like condition rather than compared for
        // equality.
        ql.addCaseInsensitiveLikeCondition("cg.name", criteria.getName());
        // Only the chosen carrier's id is compared; with no carrier chosen the value is null and
        // the carrier does not restrict the search.
        ql.addEqualsCondition("cg.carrier.id", criteria.getCarrier() == null ? null : criteria.getCarrier().getId());
        return ql.getQLCondition();
    }
}
