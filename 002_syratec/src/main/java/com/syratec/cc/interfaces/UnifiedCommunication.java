package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object of the contact-centre server: unified communication.
 */
public class UnifiedCommunication implements Serializable, IdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String uiName;
    private Collection<UnifiedCommunicationField> fields = new ArrayList<>();
    private Long id;
    private boolean enabled;
    private String metaName;

    public UnifiedCommunication() {
    }

    public String getUiName() {
        return uiName;
    }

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
