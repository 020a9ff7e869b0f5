/*
 * Serializable transfer object for a unified communication: its id, its display and meta names,
 * its enabled state and its fields. Enabled is the only field with a setter.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Unified communication as the server and its clients exchange it.
 */
public class UnifiedCommunication implements Serializable, IdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String uiName;
    /**
     * Starts as an empty list with the no-argument constructor; the full constructor replaces it
     * with the given collection as is, so it may be null.
     */
    private Collection<UnifiedCommunicationField> fields = new ArrayList<>();
    private Long id;
    private boolean enabled;
    private String metaName;

    public UnifiedCommunication() {
    }

    public UnifiedCommunication(Long id, String uiName, Collection<UnifiedCommunicationField> fields, boolean enabled, String metaName) {
        this.id = id;
        this.uiName = uiName;
        this.fields = fields;
        this.enabled = enabled;
        this.metaName = metaName;
    }

    public String getUiName() {
        return uiName;
    }

    /**
     * Returns the held collection itself, so changes made through it change this object.
     */
    public Collection<UnifiedCommunicationField> getFields() {
        return fields;
    }

    public Long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMetaName() {
        return metaName;
    }
}
