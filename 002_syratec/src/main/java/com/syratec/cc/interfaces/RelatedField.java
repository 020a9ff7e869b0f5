package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: related field.
 */
public class RelatedField implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatedFieldType type;
    private Long id;
    private Object arg1;
    private RelatedFieldType relatedFieldType;
    private Long relatedFieldId;

    public RelatedField() {
    }

    public RelatedField(RelatedFieldType type, Object arg1) {
        this.type = type;
        this.arg1 = arg1;
    }

    public RelatedField(RelatedFieldType relatedFieldType, Long relatedFieldId) {
        this.relatedFieldType = relatedFieldType;
        this.relatedFieldId = relatedFieldId;
    }

    public RelatedFieldType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }
}
