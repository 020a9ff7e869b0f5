/*
 * Names the JSON property paths of a reporting call variable so that validation errors can point
 * at the exact field. Each constant is built from path segments and forwards every IRestProperty
 * method to a simple property made from those segments. As a result, the constants can serve as
 * starting points for further index or append calls.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model.validation;

import com.syratec.ws.admin.rest.api.dispositions.cav.model.RReportingCav;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty (RReportingCav.class)
public enum RReportingCavProperty implements IRestProperty {

    // Nested constants repeat their parent's segments; VALUE_SOURCE_VARIABLE_ID, for example, is
    // built from valueSource, variable and id in that order.
    REPORTING_CALL_VARIABLE("reportingVariable"),
    REPORTING_CALL_VARIABLE_ID("reportingVariable", "id"),
    VALUE_SOURCE("valueSource"),
    VALUE_SOURCE_VARIABLE("valueSource", "variable"),
    VALUE_SOURCE_VARIABLE_ID("valueSource", "variable", "id"),
    VALUE_SOURCE_CONSTANT("valueSource", "value");

    private final IRestProperty delegate;

    // The first segment is a separate parameter, so every constant has at least one segment.
    RReportingCavProperty(String firstPathSegment, String... restPathSegments) {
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
    public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }
}
