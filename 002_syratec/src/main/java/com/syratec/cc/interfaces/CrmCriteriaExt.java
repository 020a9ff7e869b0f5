package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CrmLookupDncOption;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: crm criteria ext.
 */
public class CrmCriteriaExt implements Serializable {

    private static final long serialVersionUID = 1L;

    private CrmLookupDncOption dncOption;

    public CrmCriteriaExt() {
    }

    public void setDncOption(CrmLookupDncOption dncOption) {
        this.dncOption = dncOption;
    }
}
