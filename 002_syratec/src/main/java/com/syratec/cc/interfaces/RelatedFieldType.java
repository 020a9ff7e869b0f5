package com.syratec.cc.interfaces;

/**
 * The values of related field type.
 */
public enum RelatedFieldType {

    /**
     * Java serialization writes enum constants by name, so renaming one breaks exchanged data.
     */
    CRM,
    PREDEFINED_CAV
}
