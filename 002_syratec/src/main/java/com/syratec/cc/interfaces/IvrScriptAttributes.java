package com.syratec.cc.interfaces;

public interface IvrScriptAttributes {
    public static String CAMPAIGNS = "campaigns";
    public static String PARENT_SCRIPTS = "parentScripts";

    /**
     * Attribute name for Ivr scripts' inconsistency errors
     */
    public static String ERRORS = "scriptErrors";

    /**
     * Flag bit marking a foreign script as inconsistent.
     */
    public static int FOREIGN_SCRIPT_INCONSISTENT_FLAG = 1 << 4;
}
