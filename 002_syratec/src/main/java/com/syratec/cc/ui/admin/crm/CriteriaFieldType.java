package com.syratec.cc.ui.admin.crm;

/**
 * Kinds of operand a criteria expression can hold.
 */
public enum CriteriaFieldType {
    CONSTANT, VARIABLE, FUNCTION
}
