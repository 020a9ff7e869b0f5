/*
 * Ordered list of items that together describe a filename. It is bound to XML as a root element
 * with one item element per entry and is built through a Lombok Builder. Walking the list with a
 * visitor is the one traversal, and toDisplayString is such a walk.
 */
package com.syratec.inf.recording.export.interfaces;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Singular;

@Data
@lombok.Builder(builderClassName = "Builder")
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Literal.class, PathSeparator.class, RecordingVar.class, ContactField.class, CallVariable.class})
public final class FilenamePattern {

    public static final String PATH_SEPARATOR = "/";

    // @Singular gives the builder an append(item) method for adding one item at a time.
    @Singular("append")
    @XmlElement(name = "item", type = Object.class)
    private List<FilenamePatternItem> items;

    // Visits items in list order and returns the same visitor, so callers can read its result in
    // one expression. A null items list, as after the no-arg constructor, throws
    // NullPointerException.
    public <T extends FilenamePatternItemVisitor> T accept(T visitor) {
        for (FilenamePatternItem item : items) {
            item.accept(visitor);
        }
        return visitor;
    }

    public String toDisplayString() {
        return accept(new FilenamePatternToString()).result();
    }
}
