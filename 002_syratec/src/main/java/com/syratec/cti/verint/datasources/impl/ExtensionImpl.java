/*
 * Maps an Extension XML element, with all its data in attributes, to an Extension object that only
 * JAXB changes after construction. A primary extension carries just its value and record mode,
 * while a secondary one also names its primary extension by value. The copy constructor turns any
 * Extension into this class so that it can be marshalled. The record mode and the type pass
 * through RecordModeAdapter and ExtensionTypeAdapter, and equality and hashing cover all five
 * fields.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Extension;
import com.google.common.base.Preconditions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="Extension")
@XmlType(name="Extension")
@XmlAccessorType(XmlAccessType.NONE)
final class ExtensionImpl implements Extension {

    @XmlAttribute(name="value", required=true)
    private String value;

    /**
     * Boxed so that a missing id attribute stays null; getId reports that case as -1.
     */
    @XmlAttribute(name="id", required=false)
    private Long id;

    @XmlAttribute(name="recordMode", required=true)
    @XmlJavaTypeAdapter(RecordModeAdapter.class)
    private RecordMode recordMode;

    /**
     * Defaults to Primary, so an element without a type attribute unmarshals as primary: JAXB uses
     * the private constructor and leaves unset attributes as initialised.
     */
    @XmlAttribute(name="type", required=false)
    @XmlJavaTypeAdapter(ExtensionTypeAdapter.class)
    private ExtensionType type = ExtensionType.Primary;

    @XmlAttribute(name="primary", required=false)
    private String primary;

    @SuppressWarnings("unused")
    private ExtensionImpl() {}

    /**
     * Builds a primary extension. A null or empty value throws IllegalArgumentException and a null
     * mode throws NullPointerException. No id is set, so getId returns -1.
     */
    public ExtensionImpl(String extension, RecordMode mode) {
        Preconditions.checkArgument(extension != null && !extension.isEmpty());

        this.value = extension;
        recordMode = Preconditions.checkNotNull(mode);
        type = ExtensionType.Primary;
    }

    /**
     * Builds a secondary extension tied to the primary whose value is given; both strings must be
     * non-null and non-empty.
     */
    public ExtensionImpl(String extension, String primary, RecordMode mode) {
        Preconditions.checkArgument(extension != null && !extension.isEmpty());
        Preconditions.checkArgument(primary != null && !primary.isEmpty());
        this.value = extension;
        this.primary = primary;
        type = ExtensionType.Secondary;

        recordMode = Preconditions.checkNotNull(mode);
    }

    /**
     * Copies the values as the source reports them, without validation. Because getId returns a
     * primitive, the copy always holds a non-null id, which is -1 when the source had none.
     */
    public ExtensionImpl(Extension ext) {
        Preconditions.checkNotNull(ext);
        value = ext.getExtension();
        id = ext.getId();
        recordMode = ext.getRecordMode();
        type = ext.getType();
        primary = ext.getPrimaryExtension();
    }


    @Override
    public long getId() {
        return id != null ? id : -1L;
    }

    @Override
    public RecordMode getRecordMode() {
        return recordMode;
    }

    @Override
    public ExtensionType getType(){
        return type;
    }

    @Override
    public String getExtension() {
        return value;
    }

    @Override
    public String getPrimaryExtension() {
        return primary;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Only ExtensionImpl instances can be equal to this one, not other Extension
        // implementations.
        if(!(o instanceof ExtensionImpl)) {
            return false;
        }

        ExtensionImpl ext = (ExtensionImpl) o;
        // Ids match when both are null or when their values are equal; the reference test alone
        // would miss equal Long values outside the boxing cache.
        return (id == ext.id || (id != null && id.equals(ext.id))) &&
                (value != null ? value.equals(ext.value) : ext.value == null) &&
                    recordMode == ext.recordMode &&
                    type == ext.type &&
                    (primary == ext.primary || (primary != null && primary.equals(ext.primary)));
    }

    @Override
    public int hashCode() {
        // Folds in the same five fields that equals compares, using the multiplier 31, so equal
        // objects hash alike.
        int result = 17;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + value.hashCode();
        result = 31 * result + (recordMode.hashCode());
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (primary != null ? primary.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(128);
        builder.append("{Ext ")
            .append(value).append(" id:")
            .append(id).append(" type:")
            .append(type).append(" mode:")
            .append(recordMode);

        // The primary part is printed only for a non-empty primary, so primary extensions show
        // value, id, type and mode only; an unset id prints as null.
        if(primary != null && !primary.isEmpty()) {
            builder.append(" primary:").append(primary);
        }
        return builder.append("}").toString();
    }
}
