/*
 * JAXB holder that carries a RecordingPathMatterId as the XML attribute named id.
 * RecordingVarAdapter converts to and from this holder, so the value is written as an attribute
 * and not as a nested element.
 */
package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.interfaces.RecordingPathMatterId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Adapted Recordning Var with xml attribute id.
 * Auxiliary class for @see com.syratec.inf.recording.export.interfaces.jaxb.RecordingVarAdapter.
 */
@XmlAccessorType (XmlAccessType.FIELD)
final class AdaptedRecordingVar {
    @XmlAttribute
    private RecordingPathMatterId id;

    public RecordingPathMatterId getId() {
        return id;
    }

    // JAXB uses this no-arg constructor to create the holder before it fills the field during
    // unmarshalling.
    public AdaptedRecordingVar() {
    }

    public AdaptedRecordingVar(RecordingPathMatterId id) {
        this.id = id;
    }
}
