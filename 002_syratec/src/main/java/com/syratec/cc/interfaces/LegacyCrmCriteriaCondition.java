package com.syratec.cc.interfaces;

import com.syratec.util.CompareOperator;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: legacy crm criteria condition.
 */
public class LegacyCrmCriteriaCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String arg0;
    private CompareOperator arg1;
    private Object arg2;

    public LegacyCrmCriteriaCondition() {
    }

    public LegacyCrmCriteriaCondition(String arg0, CompareOperator arg1, Object arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
