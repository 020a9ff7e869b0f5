/*
 * Carries one custom resource between server and clients as a serializable bean: name, id, type,
 * linked resource name and size are set only through the six-argument constructor, and only the
 * filename can be changed afterwards.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Custom resource value as the server and its clients exchange it.
 */
public class CustomResourceValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String filename;
    private Long id;
    private Type type;
    private String linkedCustomResourceName;
    private Long size;

    /**
     * Leaves every field null, so each getter returns null until the filename setter is called.
     */
    public CustomResourceValue() {
    }

    public CustomResourceValue(Long id, String linkedCustomResourceName, String filename, String name, Type type, Long size) {
        this.id = id;
        this.linkedCustomResourceName = linkedCustomResourceName;
        this.filename = filename;
        this.name = name;
        this.type = type;
        this.size = size;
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

    /**
     * The four kinds of content a custom resource can hold; getType returns null when none was
     * given.
     */
    public enum Type {
        ALPHANUM,
        GRAMMAR,
        IMAGE,
        STYLESHEET
    }
}
