/*
 * Refers to one field by its kind, CRM or predefined CAV, and its id; the no-arg constructor
 * leaves both null and nothing sets them later.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Related field as the server and its clients exchange it.
 */
public class RelatedField implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatedFieldType type;
    private Long id;

    public RelatedField() {
    }

    public RelatedField(RelatedFieldType type, Long id) {
        this.type = type;
        this.id = id;
    }

    public RelatedFieldType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }
}
