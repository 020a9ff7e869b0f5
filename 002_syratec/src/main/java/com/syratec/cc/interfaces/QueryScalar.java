package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Query scalar as the server and its clients exchange it.
 */
public class QueryScalar extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private Object fieldSetType;
    private String value;
    private CRMFieldDataType type;
    private Collection<CRMFieldRestrictionValue> restrictions = new ArrayList<>();
    private CRMFieldDataType dataType;
    private String scalarCriteriaValue;
    private String rightValue;
    private CRMFieldDataType domainCavType;

    public QueryScalar() {
    }

    public QueryScalar(CRMFieldDataType dataType, String scalarCriteriaValue, Collection<CRMFieldRestrictionValue> restrictions) {
        this.dataType = dataType;
        this.scalarCriteriaValue = scalarCriteriaValue;
        this.restrictions = restrictions;
    }

    public QueryScalar(CRMFieldDataType type, String rightValue) {
        this.type = type;
        this.rightValue = rightValue;
    }

    public QueryScalar(CRMFieldDataType domainCavType) {
        this.domainCavType = domainCavType;
    }

    public Object getFieldSetType() {
        return fieldSetType;
    }

    public String getValue() {
        return value;
    }

    public CRMFieldDataType getType() {
        return type;
    }

    public Collection<CRMFieldRestrictionValue> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(Collection<CRMFieldRestrictionValue> restrictions) {
        this.restrictions = restrictions;
    }

    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }
}
