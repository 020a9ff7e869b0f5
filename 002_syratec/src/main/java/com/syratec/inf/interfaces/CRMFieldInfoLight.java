/*
 * Describes one contact field as a mutable, serializable value that also serves as a NamedIdObject
 * keyed by a Long id. A field created from a name alone gets the id -1, and isPersisted treats
 * only null and -1 as not stored, so calling setId with a server id is what marks the field as
 * saved. Restrictions are always held in a private list that is copied on every set, and
 * getFieldSetType derives single or multiple choice from them.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A contact field of a domain: name, kind, display, data type and restrictions.
 */
public class CRMFieldInfoLight implements CRMFieldInfoBase, NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Long id;
    /**
     * These defaults apply to the two short constructors: SHORT view, no mapped content, STRING
     * data, not permanent and no restrictions, while fieldType stays null.
     */
    private CRMFieldViewType viewType = CRMFieldViewType.SHORT;
    private CRMFieldType fieldType;
    private CrmMappedContentType mappedContentType = CrmMappedContentType.NONE;
    private CRMFieldDataType dataType = CRMFieldDataType.STRING;
    private boolean permanent;
    private Collection<CRMFieldRestrictionValue> restrictions = new ArrayList<CRMFieldRestrictionValue>();

    /** A field not yet stored: its id is -1 until the server gives it one. */
    public CRMFieldInfoLight(String name) {
        this.name = name;
        this.id = -1L;
    }

    public CRMFieldInfoLight(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Takes a primitive long, so the id is never null after this constructor; restrictions pass
     * through setRestrictions, so a null collection becomes an empty list and the caller's
     * collection is not shared.
     */
    public CRMFieldInfoLight(String name, long id, CRMFieldViewType viewType, CRMFieldType fieldType,
            CrmMappedContentType mappedContentType, CRMFieldDataType dataType, boolean permanent,
            Collection<CRMFieldRestrictionValue> restrictions) {
        this.name = name;
        this.id = id;
        this.viewType = viewType;
        this.fieldType = fieldType;
        this.mappedContentType = mappedContentType;
        this.dataType = dataType;
        this.permanent = permanent;
        setRestrictions(restrictions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Whether the field has been stored, that is whether it has a server id. */
    public boolean isPersisted() {
        // For example, ids null and -1 give false, while 0 and 42 give true; the comparison
        // unboxes id, which the null check guards.
        return id != null && id != -1L;
    }

    public CRMFieldViewType getViewType() {
        return viewType;
    }

    public void setViewType(CRMFieldViewType viewType) {
        this.viewType = viewType;
    }

    @Override
    public CRMFieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(CRMFieldType fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public CrmMappedContentType getMappedContentType() {
        return mappedContentType;
    }

    public void setMappedContentType(CrmMappedContentType mappedContentType) {
        this.mappedContentType = mappedContentType;
    }

    @Override
    public CRMFieldDataType getDataType() {
        return dataType;
    }

    public void setDataType(CRMFieldDataType dataType) {
        this.dataType = dataType;
    }

    /** Whether the field can not be removed. */
    public boolean isPermanent() {
        return permanent;
    }

    @Override
    public Collection<CRMFieldRestrictionValue> getRestrictions() {
        // Returns the held list, so callers can add to it directly without going through the copy
        // made by setRestrictions.
        return restrictions;
    }

    public void setRestrictions(Collection<CRMFieldRestrictionValue> restrictions) {
        this.restrictions = restrictions == null
                ? new ArrayList<CRMFieldRestrictionValue>()
                : new ArrayList<CRMFieldRestrictionValue>(restrictions);
    }

    /** Whether the field takes one or several values from a predefined list, read from its restrictions. */
    public FieldSetType getFieldSetType() {
        return FieldSetType.getFieldSetType(restrictions);
    }

    @Override
    public String toString() {
        return name;
    }
}
