package com.syratec.cc.ui.ivr.modules.input;

/**
 * Tells whether a property value is a constant or a variable.
 */
public enum PropertyValueType {
    /**
     * Used to specify that some property (for which it was set) is const
     */
    CONSTANT,
    /**
     * Used to specify that some property (for which it was set) is variable
     */
    VARIABLE,

}
