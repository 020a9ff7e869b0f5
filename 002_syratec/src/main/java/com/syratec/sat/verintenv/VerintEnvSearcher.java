/*
 * Turns a Verint environment search item into a query condition under the alias "ve". Each
 * criterion is added through QLBuilder, which skips null values.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches WFM environments; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class VerintEnvSearcher extends QLSearcherLongKey<VerintEnvLocalHome, VerintEnvLocal, VerintEnvSearchItem, VerintEnvSearchItem> {

    public VerintEnvSearcher() {
        super(Entity.VERINT_ENV, "ve", "ve.name", VerintEnvSearchItem::new);
    }

    @Override
    public QLCondition createQL(VerintEnvSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        // id and enabled must match exactly, so a null enabled leaves both enabled and disabled
        // environments in the results.
        ql.addEqualsCondition("ve.id", criteria.getId());
        ql.addCaseInsensitiveLikeCondition("ve.name", criteria.getName());
        // The text criteria are case-insensitive like matches on their columns.
        ql.addCaseInsensitiveLikeCondition("ve.otgId", criteria.getOtgId());
        ql.addEqualsCondition("ve.enabled", criteria.getEnabled());
        ql.addCaseInsensitiveLikeCondition("ve.enterpriseManagementUrl", criteria.getEnterpriseManagementUrl());
        return ql.getQLCondition();
    }
}
