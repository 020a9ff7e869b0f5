/*
 * Holds a full connector: id, name, description, flags, URL, post query, starting message and a
 * collection of Long disposition ids. The plain fields are read and written through simple
 * accessors. The disposition methods all delegate to one DiffCollection created with the value, so
 * add, remove, set and clearDiff act on the same object.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.Collection;

/**
 * Connector value as the server and its clients exchange it.
 */
public class ConnectorValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private long flags;
    private String url;
    private String postQuery;
    private String description;
    private String name;
    private Long id;
    private String startingConnectorMessage;
    /**
     * Final, so the collection is never replaced. setPDDispositions changes its contents rather
     * than swapping in another object, and a reference taken from getPDDispositions stays attached
     * to this value.
     */
    private final DiffCollection<Long> pdDispositions = new DiffCollection<>();

    public ConnectorValue() {
    }

    public long getFlags() {
        return flags;
    }

    public String getUrl() {
        return url;
    }

    public String getPostQuery() {
        return postQuery;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartingConnectorMessage(String startingConnectorMessage) {
        this.startingConnectorMessage = startingConnectorMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostQuery(String postQuery) {
        this.postQuery = postQuery;
    }

    public String getStartingConnectorMessage() {
        return startingConnectorMessage;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void addPDDisposition(Long value) {
        pdDispositions.add(value);
    }

    public void removePDDisposition(Long value) {
        pdDispositions.remove(value);
    }

    /**
     * Returns the live collection rather than a copy, so anything done to it is done to this
     * connector.
     */
    public DiffCollection<Long> getPDDispositions() {
        return pdDispositions;
    }

    public void setPDDispositions(Collection<? extends Long> values) {
        pdDispositions.set(values);
    }

    /** Forgets the recorded changes; the current values stay. */
    public void cleanPDDisposition() {
        pdDispositions.clearDiff();
    }
}
