/*
 * Filename-pattern item referring to a CRM contact field. Lombok makes its accessors and
 * constructors, and JAXB binds it at field level.
 */
package com.syratec.inf.recording.export.interfaces;

import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.recording.export.interfaces.jaxb.CRMFieldInfoLightAdapter;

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
public final class ContactField implements FilenamePatternItem {

    /**
     * Serialized through CRMFieldInfoLightAdapter; when null, FilenamePatternToString shows
     * [Deleted] instead of {Contact.name}.
     */
    @XmlJavaTypeAdapter(CRMFieldInfoLightAdapter.class)
    private CRMFieldInfoLight variable;

    @Override
    public void accept(FilenamePatternItemVisitor visitor) {
        // This call, not the caller, picks the visitor's contactField callback.
        visitor.contactField(this);
    }
}
