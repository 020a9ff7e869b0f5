/*
 * A serializable holder of an id, name, display order, width, editable flag and RelatedField,
 * built empty or all at once. Every value but the id has a setter, so the id is fixed once the
 * object is constructed.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Field view full value as the server and its clients exchange it.
 */
public class FieldViewFullValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private boolean editable;
    /**
     * Order and width are Integer, so null means not set, unlike the primitive editable, which
     * defaults to false.
     */
    private Integer order;
    private String name;
    private RelatedField relatedField;
    private Integer width;
    /**
     * No setter exists, so only the six-argument constructor sets it; the no-argument constructor
     * leaves it null.
     */
    private Long id;

    public FieldViewFullValue() {
    }

    /**
     * Arguments run id, name, order, width, editable, relatedField; order and width are both
     * Integer, so swapping them still compiles.
     */
    public FieldViewFullValue(Long id, String name, Integer order, Integer width, boolean editable, RelatedField relatedField) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.width = width;
        this.editable = editable;
        this.relatedField = relatedField;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getOrder() {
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
