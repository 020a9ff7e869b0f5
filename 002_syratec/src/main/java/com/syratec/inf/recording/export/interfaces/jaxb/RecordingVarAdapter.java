/*
 * Maps a RecordingPathMatterId to an AdaptedRecordingVar and back, so JAXB writes it as the id
 * attribute. Both directions pass the same value through unchanged.
 */
package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.interfaces.RecordingPathMatterId;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter class to serialize com.syratec.cc.interfaces.RecordingPathMatterId subclasses.
 * Element serialized as xml attribute.
 *
 */
public final class RecordingVarAdapter extends XmlAdapter <AdaptedRecordingVar, RecordingPathMatterId> {

    @Override
    public RecordingPathMatterId unmarshal(AdaptedRecordingVar v) {
        return v.getId();
    }

    @Override
    public AdaptedRecordingVar marshal(RecordingPathMatterId v) {
        return new AdaptedRecordingVar(v);
    }
}
