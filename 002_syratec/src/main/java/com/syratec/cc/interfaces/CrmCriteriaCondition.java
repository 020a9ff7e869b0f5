package com.syratec.cc.interfaces;

import com.syratec.util.CompareOperator;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: crm criteria condition.
 */
public class CrmCriteriaCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private QueryDbAlias query;
    private CompareOperator operator;

    public CrmCriteriaCondition() {
    }

    public CrmCriteriaCondition(QueryDbAlias query, CompareOperator operator, QueryConstant query2) {
        this.query = query;
        this.operator = operator;
        this.query2 = query2;
    }
}
