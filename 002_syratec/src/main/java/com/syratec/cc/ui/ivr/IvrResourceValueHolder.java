/*
 * Wraps an IVR resource value, recording whether its content is present and which of name, content
 * and description have been set. A light value starts with null content and isFullValue false; a
 * full value starts with its content and true. Setting content marks the holder full, and
 * getFullValue builds a plain IvrResourceFullValue from the current fields.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrResourceLightValue;

import java.util.EnumSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality also covers isFullValue and updatedFields, so two holders with the same data but
 * different edit records are unequal.
 */
@EqualsAndHashCode(callSuper = true)
public final class IvrResourceValueHolder extends IvrResourceFullValue {
    private static final long serialVersionUID = 1L;

    @Getter
    private boolean isFullValue;
    @Getter
    private Set<Field> updatedFields = EnumSet.noneOf(IvrResourceFullValue.Field.class);
    
    private IvrResourceValueHolder(IvrResourceLightValue lightValue) {
        this(lightValue, null, false);
    }

    private IvrResourceValueHolder(IvrResourceFullValue fullValue) {
        this(fullValue, fullValue.getContent(), true);
    }

    /**
     * Light values pass null content and false; full values pass their own content and true.
     */
    private IvrResourceValueHolder(IvrResourceLightValue lightValue, String content, boolean isFullValue) {
        super(lightValue, content);
        this.isFullValue = isFullValue;
    }

    public static IvrResourceValueHolder createFromLightValue(IvrResourceLightValue lightValue) {
        return new IvrResourceValueHolder(lightValue);
    }

    public static IvrResourceValueHolder createFromFullValue(IvrResourceFullValue fullValue) {
        return new IvrResourceValueHolder(fullValue);
    }
    
    @Override
    public void setName(String name) {
        updatedFields.add(Field.NAME);
        super.setName(name);
    }
    
    @Override
    public void setContent(String content) {
        updatedFields.add(Field.CONTENT);
        super.setContent(content);
        isFullValue = true;
    }
    
    @Override
    public void setDescription(String description) {
        updatedFields.add(Field.DESCRIPTION);
        super.setDescription(description);
    }
    
    public IvrResourceFullValue getFullValue() {
        return new IvrResourceFullValue(this, getContent());
    }

    @Override
    public String toString() {
        return "IvrResourceValueHolder [id=" + getId() + ", name=" + getName() + ", type=" + getType()
                + ", description=" + getDescription() + ", isFullValue=" + isFullValue + ", updatedFields="
                + updatedFields + ", content=" + getContent() + "]";
    }
}
