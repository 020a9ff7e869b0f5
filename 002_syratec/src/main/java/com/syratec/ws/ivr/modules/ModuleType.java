/*
 * Lists the module kinds, each paired with the string that getName returns. OTHER carries an empty
 * string.
 */
package com.syratec.ws.ivr.modules;

public enum ModuleType {
    GET_DIGITS("getDigits"),
    HANGUP("hangup"),
    INPUT("input"),
    MENU("menu"),
    PLAY("play"),
    LOOKUP_CRM_RECORD("lookupContactRecord"),
    QUERY("query"),
    SKILL_TRANSFER("skillTransfer"),
    SYSTEM_INFO("systemInfo"),
    RECORDING("voiceInput"),
    INCOMING("incoming"),
    AGENT_TRANSFER("agentTransfer"),
    IVA_TRANSFER("iva"),
    OTHER("");

    private final String name;


    ModuleType(String s) {
        this.name = s;
    }

    public String getName() {
        return name;
    }
}
