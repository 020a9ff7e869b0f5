/*
 * Argument mismatch raised when an IVR script variable has a type other than the one expected; it
 * records the expected Type along with the name fields from its superclass.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.variables.Type;

public class TypeMismatchException extends ArgumentMismatchException
{
    public Type typeExpected; 

    public TypeMismatchException(String varName, String moduleName, String scriptName, Type typeExpected)
    {
        super(varName, moduleName, scriptName);
        this.typeExpected = typeExpected; 
    }

    @Override
    public String getMessage()
    {
        // The message states the expected type only; the actual type and the module name are not
        // included.
        return "Variable type Mismatch. The variable \""+varName+"\" in IVR script \""+scriptName+"\" has type "+typeExpected;
    }
}
