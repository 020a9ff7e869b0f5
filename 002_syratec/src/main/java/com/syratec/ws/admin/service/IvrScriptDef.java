/*
 * Mutable bean for an IVR script: a name, a description and an XML definition. It has no
 * validation.
 */
package com.syratec.ws.admin.service;

/**
 * An IVR script: name, description and its XML definition.
 */
public class IvrScriptDef {

    private String name;
    private String description;
    /**
     * Held as a raw string and not parsed by this class.
     */
    private String xmlDefinition;

    public IvrScriptDef() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getXmlDefinition() {
        return xmlDefinition;
    }

    public void setXmlDefinition(String xmlDefinition) {
        this.xmlDefinition = xmlDefinition;
    }
}
