/*
 * VariableException raised when a referenced array has not been defined; the second constructor
 * also names the module the reference came from.
 */
package com.syratec.ivr.variables;

public class ArrayNotDefinedException extends VariableException {

    public ArrayNotDefinedException(String arrayName) {
        super("Array " + arrayName + " was not defined when referred");
    }

    public ArrayNotDefinedException(String arrayName, String moduleReferredFrom) {
        super("Array " + arrayName + " referred from module " + moduleReferredFrom
                + " was not defined when referred");
    }
}
