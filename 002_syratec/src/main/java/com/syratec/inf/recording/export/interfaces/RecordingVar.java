/*
 * Filename-pattern item referring to a recording path value. Lombok makes its accessors and
 * constructors, and JAXB binds it at field level.
 */
package com.syratec.inf.recording.export.interfaces;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.recording.export.interfaces.jaxb.RecordingVarAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public final class RecordingVar implements FilenamePatternItem {

    /**
     * Converted by RecordingVarAdapter for XML; FilenamePatternToString prints it as
     * {Recording.x}, where x is the value's toString.
     */
    @XmlJavaTypeAdapter(RecordingVarAdapter.class)
    private RecordingPathMatterId variable;

    @Override
    public void accept(FilenamePatternItemVisitor visitor) {
        // Routes to the visitor's recordingVar callback.
        visitor.recordingVar(this);
    }
}
