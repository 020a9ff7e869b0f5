/*
 * The three ways a modify request can apply its data, each with a matching predicate.
 */
package com.syratec.ws.admin.management;

public enum ModifyMode {
    CREATE, SET, PATCH;
    
    public boolean isSet()
    {
        return this == SET;
    }
    
    public boolean isPatch()
    {
        return this == PATCH;
    }
    
    public boolean isCreate()
    {
        return this == CREATE;
    }
}
