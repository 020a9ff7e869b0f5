/*
 * A pattern item that holds fixed text. accept passes the item to the visitor's literal method,
 * and Lombok supplies the accessors, equals, hashCode and both constructors.
 */
package com.syratec.inf.recording.export.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Filename pattern item that inserts fixed text.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public final class Literal implements FilenamePatternItem {

    /**
     * JAXB reads and writes this field directly, since the access type is FIELD.
     */
    private String value;

    @Override
    public void accept(FilenamePatternItemVisitor visitor) {
        visitor.literal(this);
    }
}
