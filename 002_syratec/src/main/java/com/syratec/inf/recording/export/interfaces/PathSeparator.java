package com.syratec.inf.recording.export.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import lombok.Data;

/**
 * Filename pattern item that starts a new folder level. All path separators are equal.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public final class PathSeparator implements FilenamePatternItem {

    /**
     * With no fields, Lombok's equals makes every instance equal to every other.
     */
    @Override
    public void accept(FilenamePatternItemVisitor visitor) {
        visitor.pathSeparator(this);
    }
}
