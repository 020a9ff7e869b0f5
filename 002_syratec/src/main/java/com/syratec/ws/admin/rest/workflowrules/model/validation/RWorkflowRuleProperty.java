/*
 * Names the REST properties of a workflow rule that validation errors can point at, each built
 * from one path segment equal to the REST field name. Every IRestProperty method forwards to a
 * delegate made by IRestProperty.simple, so paths, display names and indexed or appended sub-paths
 * behave like any simple property.
 */
package com.syratec.ws.admin.rest.workflowrules.model.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RWorkflowRuleProperty implements IRestProperty {
    NAME("name"),
    TYPE("type"),
    CONDITIONS_XML("conditionXml"),
    ACTIONS_XML("actionsXml");

    private final IRestProperty delegate;

    RWorkflowRuleProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    /**
     * Returns the display name rather than the enum constant name, so string concatenation and
     * logging show the REST-facing name.
     */
    @Override
    public String toString() {
        return getDisplayName();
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
