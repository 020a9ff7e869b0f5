/*
 * Module problem whose name lives in its own field rather than in ModuleException's, so
 * getModuleName is overridden to read that field while the parent's copy stays null.
 */
package com.syratec.ivr.common;

public class ModuleUsesObjectMissingDataException extends ModuleException {
    
    private String moduleName;

    public ModuleUsesObjectMissingDataException(String moduleName) {
        this.moduleName = moduleName;
    }
    
    @Override
    public String getModuleName() {
        return moduleName;
    }
    
    @Override
    public String getMessage() {
        return "Module " + moduleName + " has objects missing data";
    }
    
}
