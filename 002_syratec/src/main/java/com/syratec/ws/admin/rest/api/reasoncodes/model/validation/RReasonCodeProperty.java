/*
 * Names the REST properties of a reason code that validation errors point at. Each property is a
 * path of segments, such as notReadyCode followed by shortcut. Each constant builds its
 * IRestProperty through IRestProperty.simple and forwards every interface method to it, so paths,
 * display names and index or append results all come from that shared implementation.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model.validation;

import com.syratec.ws.admin.rest.api.reasoncodes.model.RReasonCode;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RReasonCode.class)
public enum RReasonCodeProperty implements IRestProperty {

    TYPE("type"),
    ENABLED("enabled"),
    NOT_READY_CODE("notReadyCode"),
    /**
     * This two-segment path points at the shortcut nested inside notReadyCode. The translator
     * reports both shortcut errors against it.
     */
    NOT_READY_CODE_SHORTCUT("notReadyCode", "shortcut");

    private final IRestProperty delegate;

    /**
     * The first segment is required, and further segments are optional varargs that extend the
     * path.
     */
    private RReasonCodeProperty(String firstPathSegment, String... restPathSegments) {
        delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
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
    public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }
}
