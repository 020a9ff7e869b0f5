package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CrmLookupDncOption;

/**
 * Contact criteria with the choice of how records on the do-not-call list are treated.
 */
public interface CrmCriteriaExt extends CrmCriteria {

    /**
     * The do-not-call handling these criteria carry, as last set.
     */
    CrmLookupDncOption getDncOption();

    void setDncOption(CrmLookupDncOption dncOption);
}
