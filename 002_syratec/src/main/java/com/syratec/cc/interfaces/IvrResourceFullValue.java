package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: ivr resource full value.
 */
public class IvrResourceFullValue extends IvrResourceLightValue {

    private static final long serialVersionUID = 1L;

    private String content;
    private Object description;
    private Object name;
    private IvrResourceLightValue arg0;
    private IvrResourceType arg2;
    private Object arg3;
    private Object arg4;

    public IvrResourceFullValue() {
    }

    public IvrResourceFullValue(IvrResourceLightValue arg0, String content) {
        this.arg0 = arg0;
        this.content = content;
    }

    public IvrResourceFullValue(Object description, Object name, IvrResourceType arg2, Object arg3, Object arg4) {
        this.description = description;
        this.name = name;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public String getContent() {
        return content;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public enum Field {
        NAME,
        DESCRIPTION,
        CONTENT
    }
}
