/*
 * Names the nested properties of a filter condition that validation errors can point at, each a
 * path of variableCondition followed by one child field such as operator or scalar. Every method
 * forwards to a simple IRestProperty built once per constant, so the enum adds only the fixed set
 * of paths.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RUploadRuleFilterCondition.class)
public enum RUploadRuleFilterConditionProperty implements IRestProperty {
    VAR_CALL_VARIABLE("variableCondition", "callVariable"),
    VAR_OPERATOR("variableCondition", "operator"),
    VAR_SCALAR("variableCondition", "scalar"),
    VAR_PAST_DATE_UNTIL_NOW("variableCondition", "dateTimeUntilNow"),
    VAR_PREDEFINED_SET("variableCondition", "predefinedSet"),
    ;

    private final IRestProperty delegate;

    RUploadRuleFilterConditionProperty(String firstPathSegment, String... restPathSegments) {
        // The first segment is a separate parameter so every constant has at least one path
        // segment; all five constants share variableCondition as that first segment.
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override
    public String getPath() {
        return this.delegate.getPath();
    }

    @Override
    public String getPropertyName() {
        return this.delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return this.delegate.getDisplayName();
    }

    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return this.delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
        return this.delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
        return this.delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
        return this.delegate.append(property);
    }

    @Override
    public IRestProperty append(String elementProperty) {
        return this.delegate.append(elementProperty);
    }
}
