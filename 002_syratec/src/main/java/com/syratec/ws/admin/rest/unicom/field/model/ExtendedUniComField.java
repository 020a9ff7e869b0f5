package com.syratec.ws.admin.rest.unicom.field.model;

import com.syratec.cc.interfaces.UnifiedCommunicationField;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;

/**
 * A field of a unified communication together with its value in the domain; the id is the
 * field's id.
 */
@Value
@Builder(toBuilder = true)
public class ExtendedUniComField implements IdObject<Long>, Serializable {

    private static final long serialVersionUID = -3396385306436633407L;

    UnifiedCommunicationField field;
    UnifiedCommunicationFieldValue value;

    /**
     * Fails with a NullPointerException when the builder left the field out.
     */
    @Override
    public Long getId() {
        return field.getId();
    }
}
