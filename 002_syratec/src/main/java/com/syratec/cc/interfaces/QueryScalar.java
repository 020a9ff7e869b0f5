package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Query scalar as the server and its clients exchange it: a value of a data type, with the
 * restrictions of the field it is compared with (whose set items the value names by id).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryScalar extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private CRMFieldDataType type;
    private String value;
    /**
     * Starts empty, so objects built without restrictions still answer getFieldSetType. The
     * three-argument constructor and setRestrictions store the passed collection itself, null
     * included.
     */
    private Collection<CRMFieldRestrictionValue> restrictions = new ArrayList<>();

    public QueryScalar() {
    }

    public QueryScalar(CRMFieldDataType type, String value, Collection<CRMFieldRestrictionValue> restrictions) {
        this.type = type;
        this.value = value;
        this.restrictions = restrictions;
    }

    public QueryScalar(CRMFieldDataType type, String value) {
        this.type = type;
        this.value = value;
    }

    public QueryScalar(CRMFieldDataType type) {
        this.type = type;
    }

    /**
     * Derived from the restrictions on every call, so changes to that collection show up at once.
     */
    public FieldSetType getFieldSetType() {
        return FieldSetType.getFieldSetType(restrictions);
    }

    public String getValue() {
        return value;
    }

    public CRMFieldDataType getType() {
        return type;
    }

    /**
     * Returns the held collection itself; changes through it alter this scalar.
     */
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
