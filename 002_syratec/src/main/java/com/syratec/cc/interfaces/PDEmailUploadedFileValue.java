/*
 * Describes an uploaded file used by PD emails through an id, a name, a flags word and a size.
 * PDEmailValue keeps these objects as its template and attachments and compares them by id only.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * PD email uploaded file value as the server and its clients exchange it.
 */
public class PDEmailUploadedFileValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private long flags;
    private String name;
    /**
     * There is no setter, so the id is fixed by the constructor and stays null when the
     * no-argument constructor is used.
     */
    private Long id;
    private int size;

    public PDEmailUploadedFileValue() {
    }

    public PDEmailUploadedFileValue(Long id, String name, long flags, int size) {
        this.id = id;
        this.name = name;
        this.flags = flags;
        this.size = size;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
