/*
 * Reports that an IVR script variable is not an input; the message names the variable and the
 * script but not the module.
 */
package com.syratec.ivr.common;

public class VariableNotInputException extends ArgumentMismatchException {

    public VariableNotInputException(String varName, String moduleName, String scriptName) {
        super(varName, moduleName, scriptName);
    }

    public String getMessage()
    {
        return "The variable \"" + varName + "\" in IVR script \"" + scriptName + "\" is not input";
    }

}
