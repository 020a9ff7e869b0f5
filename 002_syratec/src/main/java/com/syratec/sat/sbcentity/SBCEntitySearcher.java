/*
 * Turns a search item into a QL condition on alias s, with one condition per field: id and data
 * center id are matched exactly, and name and description by a case-insensitive like.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches SBC entities; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class SBCEntitySearcher extends QLSearcherLongKey<SBCEntityLocalHome, SBCEntityLocal, SBCEntitySearchItem, SBCEntitySearchItem> {

    public SBCEntitySearcher() {
        super(Entity.SBC_ENTITY, "s", "s.name", SBCEntitySearchItem::new);
    }

    @Override
    public QLCondition createQL(SBCEntitySearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("s.id", criteria.getId());
        ql.addCaseInsensitiveLikeCondition("s.name", criteria.getName());
        ql.addCaseInsensitiveLikeCondition("s.description", criteria.getDescription());
        // A null data center and one without an id both pass null, which leaves the data center
        // unrestricted as the class comment states.
        ql.addEqualsCondition("s.dataCenter.id", criteria.getDataCenter() == null ? null : criteria.getDataCenter().getId());
        return ql.getQLCondition();
    }
}
