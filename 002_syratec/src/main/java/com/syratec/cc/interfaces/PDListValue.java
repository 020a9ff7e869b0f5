/*
 * Summarizes a PD list by id, name, size, and created and modified timestamps, and is built either
 * empty or with all fields at once.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * PD list value as the server and its clients exchange it.
 */
public class PDListValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Only the constructor sets the id and the timestamps; name and size also have setters.
     */
    private Long id;
    private int size;
    /**
     * Both timestamps stay null when the no-argument constructor is used.
     */
    private Timestamp created;
    private Timestamp modified;
    private String name;

    public PDListValue() {
    }

    public PDListValue(Long id, String name, int size, Timestamp created, Timestamp modified) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.created = created;
        this.modified = modified;
    }

    public Long getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public Timestamp getCreated() {
        return created;
    }

    public Timestamp getModified() {
        return modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }
}
