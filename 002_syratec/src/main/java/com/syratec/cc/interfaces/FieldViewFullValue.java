package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: field view full value.
 */
public class FieldViewFullValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private boolean editable;
    private int order;
    private String name;
    private RelatedField relatedField;
    private Integer width;
    private Long id;
    private Object arg0;
    private Object arg5;

    public FieldViewFullValue() {
    }

    public FieldViewFullValue(Object arg0, String name, int order, Integer width, boolean editable, Object arg5) {
        this.arg0 = arg0;
        this.name = name;
        this.order = order;
        this.width = width;
        this.editable = editable;
        this.arg5 = arg5;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public RelatedField getRelatedField() {
        return relatedField;
    }

    public boolean getEditable() {
        return editable;
    }

    public Integer getWidth() {
        return width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setRelatedField(RelatedField relatedField) {
        this.relatedField = relatedField;
    }
}
