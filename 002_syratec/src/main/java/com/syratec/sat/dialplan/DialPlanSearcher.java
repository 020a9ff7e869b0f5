package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches rate plans (dial plans); the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class DialPlanSearcher extends QLSearcherLongKey<DialPlanLocalHome, DialPlanLocal, DialPlanSearchItem, DialPlanSearchItem> {

    public DialPlanSearcher() {
        // "dp" is the alias that every condition below refers to.
        super(Entity.RATE_PLAN, "dp", "dp.name", DialPlanSearchItem::new);
    }

    @Override
    public QLCondition createQL(DialPlanSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("dp.id", criteria.getId());
        // The name matches case-insensitively as a like condition. Id, minimum balance and the
        // DNIS flag must match exactly.
        ql.addCaseInsensitiveLikeCondition("dp.name", criteria.getName());
        ql.addEqualsCondition("dp.minBalanceForCall", criteria.getMinBalance());
        ql.addEqualsCondition("dp.isDnisDialPlan", criteria.getIsDnisDialPlan());
        return ql.getQLCondition();
    }
}
