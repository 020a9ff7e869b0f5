package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d email uploaded file value.
 */
public class PDEmailUploadedFileValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private long flags;
    private String name;
    private Long id;
    private long size;

    public PDEmailUploadedFileValue() {
    }

    public long getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }
}
