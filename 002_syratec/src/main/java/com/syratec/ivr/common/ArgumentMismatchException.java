/*
 * Checked exception that records the variable, module and script names in public fields. No
 * message reaches Exception, so getMessage returns null.
 */
package com.syratec.ivr.common;

public class ArgumentMismatchException extends Exception {

    public String varName;
    public String moduleName;
    public String scriptName;

    public ArgumentMismatchException (String varName, String moduleName, String scriptName) {
        this.varName = varName;
        this.moduleName = moduleName;
        this.scriptName = scriptName;
    }

    public String getScriptName(){
        return scriptName;
    }
}
