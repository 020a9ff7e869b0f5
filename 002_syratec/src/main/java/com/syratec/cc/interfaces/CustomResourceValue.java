package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: custom resource value.
 */
public class CustomResourceValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String filename;
    private Long id;
    private Type type;
    private Object arg0;
    private String linkedCustomResourceName;
    private Object arg2;

    public CustomResourceValue() {
    }

    public CustomResourceValue(Object arg0, String linkedCustomResourceName, Object arg2, String name, Type type, Long id) {
        this.arg0 = arg0;
        this.linkedCustomResourceName = linkedCustomResourceName;
        this.arg2 = arg2;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public CustomResourceValue(Object arg0, Object arg2, Object arg22, String name, Type type, Long id) {
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg22 = arg22;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        ALPHANUM,
        GRAMMAR,
        IMAGE,
        STYLESHEET
    }
}
