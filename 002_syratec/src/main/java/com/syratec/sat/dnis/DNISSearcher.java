package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches DNISes; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class DNISSearcher extends QLSearcherLongKey<DNISLocalHome, DNISLocal, DNISSearchItem, DNISSearchItem> {

    public DNISSearcher() {
        // "d" is the alias that every condition below refers to.
        super(Entity.DNIS, "d", "d.name", DNISSearchItem::new);
    }

    @Override
    public QLCondition createQL(DNISSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("d.id", criteria.getId());
        // The number criterion matches the name column, which holds the DNIS number.
        ql.addCaseInsensitiveLikeCondition("d.name", criteria.getNumber());
        ql.addCaseInsensitiveLikeCondition("d.group", criteria.getGroup());
        ql.addCaseInsensitiveLikeCondition("d.comments", criteria.getComment());
        ql.addEqualsCondition("d.partition.id", criteria.getPartitionId());
        ql.addEqualsCondition("d.dialPlan.id", criteria.getDialPlanId());
        ql.addEqualsCondition("d.provider.id", criteria.getProviderId());
        // Bit 17 of the DNIS flags is the overflow mark.
        ql.addFlagCondition("d.flags", 17, FlagsCriteria.booleanToFlagCriterion(criteria.getOverflow()));
        return ql.getQLCondition();
    }
}
