package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object of the contact-centre server: p d question value.
 */
public class PDQuestionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private DiffCollection<CRMFieldRestrictionValue> fieldRestrictions = new DiffCollection<>();
    private Long id;
    private String name;
    private CRMFieldDataType dataType;
    private FieldViewType viewType;
    private Collection<AnswerCriteriaValue> answerCriteria = new ArrayList<>();
    private String description;
    private Map<Object, Object> options = new HashMap<>();
    private int idx;
    private Long id_2;
    private int type;
    private Object arg4;
    private Object arg5;

    public PDQuestionValue() {
    }

    public PDQuestionValue(Long id_2, String name, int idx, int type, Object arg4, Object arg5, String description, Map<Object, Object> options, Collection<AnswerCriteriaValue> answerCriteria) {
        this.id_2 = id_2;
        this.name = name;
        this.idx = idx;
        this.type = type;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.description = description;
        this.options = options;
        this.answerCriteria = answerCriteria;
    }

    public DiffCollection<CRMFieldRestrictionValue> getFieldRestrictions() {
        return fieldRestrictions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public CRMFieldDataType getDataType() {
        return dataType;
    }

    public FieldViewType getViewType() {
        return viewType;
    }

    public Collection<AnswerCriteriaValue> getAnswerCriteria() {
        return answerCriteria;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public void setAnswerCriteria(Collection<AnswerCriteriaValue> answerCriteria) {
        this.answerCriteria = answerCriteria;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<Object, Object> getOptions() {
        return options;
    }

    public void setDataType(CRMFieldDataType dataType) {
        this.dataType = dataType;
    }

    public void setViewType(FieldViewType viewType) {
        this.viewType = viewType;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
