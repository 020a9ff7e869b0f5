/*
 * Enum of request properties for IVR scripts, where each constant holds an IRestProperty built
 * from its path segments and forwards every interface method to it.
 */
package com.syratec.ws.admin.rest.scripts.validator;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RIvrScriptRequestProperty implements IRestProperty {

    /**
     * Has a single path segment, so no rest segments are passed to the constructor.
     */
    XML_DEFINITION("xmlDefinition");

    private final IRestProperty delegate;

    /**
     * Enum constructors run once per constant when the class loads, so each constant's delegate is
     * built one time and shared by all callers.
     */
    RIvrScriptRequestProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public String getPropertyName() {
        return delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
        return delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
        return delegate.append(property);
    }

    @Override
    public IRestProperty append(String property) {
        return delegate.append(property);
    }

}
