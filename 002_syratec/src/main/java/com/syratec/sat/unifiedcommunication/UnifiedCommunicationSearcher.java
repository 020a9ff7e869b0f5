/*
 * Turns a unified communication search item into a query condition under the alias "uc". Each
 * criterion is added through QLBuilder, which skips null values.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

/**
 * Searches unified communication records; the search item's values serve as the criteria, and null values do not
 * restrict the search.
 */
public class UnifiedCommunicationSearcher extends QLSearcherLongKey<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, UnifiedCommunicationSearchItem, UnifiedCommunicationSearchItem> {

    public UnifiedCommunicationSearcher() {
        // The alias given here must match the "uc." prefix of every property named in createQL.
        super(Entity.UNIFIED_COMMUNICATION, "uc", "uc.name", UnifiedCommunicationSearchItem::new);
    }

    @Override
    public QLCondition createQL(UnifiedCommunicationSearchItem criteria) {
        QLBuilder ql = new QLBuilder();
        // The id must match exactly, while the meta name and UI name are case-insensitive like
        // matches. Note that the meta name is compared with the name column.
        ql.addEqualsCondition("uc.id", criteria.getId());
        ql.addCaseInsensitiveLikeCondition("uc.name", criteria.getMetaName());
        ql.addCaseInsensitiveLikeCondition("uc.uiName", criteria.getUiName());
        return ql.getQLCondition();
    }
}
