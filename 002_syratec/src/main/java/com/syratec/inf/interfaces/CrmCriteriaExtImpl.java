package com.syratec.inf.interfaces;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CrmCriteriaExt;

/**
 * Contact lookup criteria with the do-not-call option of the lookup.
 */
public class CrmCriteriaExtImpl extends CrmCriteriaImpl implements CrmCriteriaExt {

    /**
     * Defaults to every record, so criteria that never set the option do not filter on
     * do-not-call.
     */
    private CrmLookupDncOption dncOption = CrmLookupDncOption.ALL_RECORDS;

    public CrmLookupDncOption getDncOption() {
        return dncOption;
    }

    public void setDncOption(CrmLookupDncOption dncOption) {
        this.dncOption = dncOption;
    }
}
