/*
 * Turns cloud environment search criteria into a query condition over the alias ce; each criterion
 * that is null adds no restriction.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches cloud environments; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class CloudEnvSearcher extends QLSearcherLongKey<CloudEnvLocalHome, CloudEnvLocal, CloudEnvSearchItem, CloudEnvSearchItem> {

    public CloudEnvSearcher() {
        // The alias "ce" must match the prefixes used in createQL, and the name path is passed
        // alongside it.
        super(Entity.CLOUD_ENV, "ce", "ce.name", CloudEnvSearchItem::new);
    }

    @Override
    public QLCondition createQL(CloudEnvSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("ce.id", criteria.getId());
        ql.addCaseInsensitiveLikeCondition("ce.name", criteria.getName());
        // Only the chosen auth type's id is compared; with no type chosen the value is null and
        // the auth type does not restrict the search.
        ql.addEqualsCondition("ce.authType.id", criteria.getAuthType() == null ? null : criteria.getAuthType().getId());
        // Both URIs are matched case-insensitively with like conditions, as the name is, rather
        // than compared exactly.
        ql.addCaseInsensitiveLikeCondition("ce.authUri", criteria.getAuthURI());
        ql.addCaseInsensitiveLikeCondition("ce.serviceUri", criteria.getServiceBaseURI());
        return ql.getQLCondition();
    }
}
