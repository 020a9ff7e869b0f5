/*
 * Filename-pattern item holding a call variable value. Lombok generates its accessors, equals and
 * both constructors, and JAXB binds the field directly.
 */
package com.syratec.inf.recording.export.interfaces;

import com.syratec.cc.cav.CAVValue;
import com.syratec.inf.recording.export.interfaces.jaxb.CAVValueAdapter;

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
public final class CallVariable implements FilenamePatternItem {

    /**
     * Converted for XML by CAVValueAdapter; a null value is rendered as [Deleted] by
     * FilenamePatternToString.
     */
    @XmlJavaTypeAdapter(CAVValueAdapter.class)
    private CAVValue variable;

    @Override
    public void accept(FilenamePatternItemVisitor visitor) {
        visitor.callVariable(this);
    }
}
