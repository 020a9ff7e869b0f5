/*
 * Lists the properties of an object-info model. Each constant gets its path and property name from
 * IRestProperty.parseFrom, and its accept override calls its own PathVisitor method, so a visitor
 * can handle each property without a switch.
 */
package com.syratec.ws.admin.rest.common.api.model;

/**
 * Property of [RObjectInfo] object
 */
public enum RObjectInfoProperty implements IRestProperty {

    TYPE("type") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitType(this);
        }
    },
    NAME("name") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitName(this);
        }
    },
    DESCRIPTION("description") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitDescription(this);
        }
    },
    ID("id") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitId(this);
        }
    };

    private final String path;
    private final String propertyName;

    /**
     * The shared parser turns the segments into a path and a property name. Every constant here
     * passes one segment, so both values come from that segment alone.
     */
    RObjectInfoProperty(String firstPathSegment, String... restPathSegments) {
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        path = attributes.getPath();
        propertyName = attributes.getPropertyName();
    }


    @Override
    public String toString() {
        return getDisplayName();
    }

    public abstract void accept(PathVisitor visitor);

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * visitType takes the wider IRestProperty type, while the other three take this enum. A new
     * constant needs a new method here and its own accept override.
     */
    public interface PathVisitor {
        void visitType(IRestProperty property);

        void visitName(RObjectInfoProperty property);
        void visitDescription(RObjectInfoProperty property);
        void visitId(RObjectInfoProperty property);
    }
}
