/*
 * Serves a worksheet question to XML binding and Java serialization alike; field access makes JAXB
 * read the fields directly rather than through the getters. Options, answer criteria and field
 * restrictions start as empty containers. The full constructor replaces the first two only when it
 * is given non-null arguments, and it keeps the given objects rather than copies. type has a
 * getter but no setter, so only the constructor sets it.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A question of a campaign worksheet: its position (idx), the kind of answer (data type,
 * restrictions, view type), options and jump rules.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PDQuestionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private int idx;
    private int type;
    private CRMFieldDataType dataType;
    private FieldViewType viewType;
    private String description;
    /**
     * Declared as HashMap rather than Map, so only a HashMap can be passed in or returned.
     */
    private HashMap<String, Object> options = new HashMap<>();
    private Collection<AnswerCriteriaValue> answerCriteria = new ArrayList<>();
    /**
     * No constructor sets this; callers change it through the object that getFieldRestrictions
     * returns.
     */
    private DiffCollection<CRMFieldRestrictionValue> fieldRestrictions = new DiffCollection<>();

    public PDQuestionValue() {
    }

    public PDQuestionValue(Long id, String name, int idx, int type, CRMFieldDataType dataType, FieldViewType viewType,
                           String description, HashMap<String, Object> options,
                           Collection<AnswerCriteriaValue> answerCriteria) {
        this.id = id;
        this.name = name;
        this.idx = idx;
        this.type = type;
        this.dataType = dataType;
        this.viewType = viewType;
        this.description = description;
        // A null options keeps the empty map from the field initializer, so getOptions does not
        // return null after this constructor.
        if (options != null) {
            this.options = options;
        }
        // The same guard for criteria; setAnswerCriteria has no such check and can store null.
        if (answerCriteria != null) {
            this.answerCriteria = answerCriteria;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getType() {
        return type;
    }

    public CRMFieldDataType getDataType() {
        return dataType;
    }

    public void setDataType(CRMFieldDataType dataType) {
        this.dataType = dataType;
    }

    public FieldViewType getViewType() {
        return viewType;
    }

    public void setViewType(FieldViewType viewType) {
        this.viewType = viewType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap<String, Object> getOptions() {
        // Returns the stored map itself, so edits the caller makes change this question.
        return options;
    }

    public Collection<AnswerCriteriaValue> getAnswerCriteria() {
        return answerCriteria;
    }

    public void setAnswerCriteria(Collection<AnswerCriteriaValue> answerCriteria) {
        this.answerCriteria = answerCriteria;
    }

    public DiffCollection<CRMFieldRestrictionValue> getFieldRestrictions() {
        return fieldRestrictions;
    }

    @Override
    public String toString() {
        return name;
    }
}
