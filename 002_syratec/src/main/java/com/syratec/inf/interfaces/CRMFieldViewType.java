package com.syratec.inf.interfaces;

/**
 * How a contact field is displayed.
 */
public enum CRMFieldViewType {
    /**
     * SHORT is the view that CRMFieldInfoLight uses unless told otherwise.
     */
    SHORT,
    LONG,
    INVISIBLE
}
