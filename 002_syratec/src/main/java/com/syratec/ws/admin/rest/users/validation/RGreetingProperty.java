/*
 * Provides a single IRestProperty constant for the path segment "file". Every interface method
 * forwards to a simple property that IRestProperty.simple builds from the constructor's segments.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RGreetingProperty implements IRestProperty {

    FILE("file");

    private final IRestProperty delegate;

    /**
     * Segments after the first are passed through, so a constant could name a nested path; FILE
     * uses only one segment.
     */
    RGreetingProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override public String getPath() {
        return delegate.getPath();
    }

    @Override public String getPropertyName() {
        return delegate.getPropertyName();
    }

    @Override public String getDisplayName() {
        return delegate.getDisplayName();
    }

    /**
     * These return whatever the delegate builds, so the result is typed as IRestProperty, not as
     * this enum.
     */
    @Override public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override public IRestProperty atIndex(int index, String elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override public IRestProperty atIndex(int index) {
        return delegate.atIndex(index);
    }

    @Override public IRestProperty append(IRestProperty property) {
        return delegate.append(property);
    }

    @Override public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }
}
