/*
 * Argument mismatch raised when an IVR script has no variable with the given name; the message
 * names the variable and the script.
 */
package com.syratec.ivr.common;

public class VariableAbsentException extends ArgumentMismatchException
{
    public VariableAbsentException(String varName, String moduleName, String scriptName)
    {
        super(varName, moduleName, scriptName);
    }

    @Override
    public String getMessage()
    {
        return "There is no variable \""+varName+"\" in IVR script \""+scriptName+"\"";
    }
}
