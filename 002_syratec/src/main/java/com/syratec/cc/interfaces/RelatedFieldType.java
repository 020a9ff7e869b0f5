package com.syratec.cc.interfaces;

/**
 * The related field types that the server knows.
 */
public enum RelatedFieldType {

    CRM,
    PREDEFINED_CAV
}
