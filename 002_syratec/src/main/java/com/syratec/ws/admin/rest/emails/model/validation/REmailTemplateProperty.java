/*
 * Names the REST properties of an email upload that validation errors can point at; its single
 * constant maps to the segment contentsBase64. Path and property name are derived once in the
 * constructor, and a visitor lets callers branch per constant.
 */
package com.syratec.ws.admin.rest.emails.model.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum REmailTemplateProperty implements IRestProperty {
    /**
     * Each constant has to override the abstract accept; this one calls visitContentsBase64, so a
     * new constant needs its own PathVisitor method.
     */
    CONTENTS_BASE_64("contentsBase64") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitContentsBase64(this);
        }
    },
    ;

    public interface PathVisitor {
        void visitContentsBase64(REmailTemplateProperty property);
    }
    private final String path;
    private final String propertyName;

    /**
     * Splitting the segments into path and property name is left to IRestProperty.parseFrom; here
     * only one segment is passed.
     */
    REmailTemplateProperty(String firstPathSegment, String... restPathSegments) {
        final IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    public abstract void accept(PathVisitor visitor);

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Formatting a constant, e.g. inside an error message, shows the display name from
     * IRestProperty instead of the enum name.
     */
    @Override
    public String toString() {
        return getDisplayName();
    }
}
