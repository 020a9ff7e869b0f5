package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: ivr resource full value.
 */
public class IvrResourceFullValue extends IvrResourceLightValue {

    private static final long serialVersionUID = 1L;

    private String content;
    private IvrResourceType type;
    private Long id;
    private String description;
    private String name;
    private IvrResourceLightValue arg0;
    private Object arg1;
    private Object arg3;
    private Object arg4;

    public IvrResourceFullValue() {
    }

    public IvrResourceFullValue(IvrResourceLightValue arg0, String content) {
        this.arg0 = arg0;
        this.content = content;
    }

    public IvrResourceFullValue(IvrResourceLightValue arg0, Object arg1, IvrResourceType type, Object arg3, Object arg4) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.type = type;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public String getContent() {
        return content;
    }

    public IvrResourceType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //@@MANUAL nested Field
}
