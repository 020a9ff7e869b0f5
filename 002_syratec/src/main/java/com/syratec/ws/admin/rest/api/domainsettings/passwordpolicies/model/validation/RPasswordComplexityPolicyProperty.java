/*
 * Names the JSON paths of the password complexity fields so that validation errors can point at
 * them. Each constant builds a path from its segments and forwards every property operation to it.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty
public enum RPasswordComplexityPolicyProperty implements IRestProperty {
    /**
     * The second segment "value" addresses the value field inside each numeric entry object. The
     * allowed special characters constant takes only its top-level name.
     */
    MIN_PASSWORD_LENGTH("minPasswordLength", "value"),
    MIN_NUMBER_OF_CAPITAL_CHARACTERS("minNumberOfCapitalCharacters", "value"),
    MIN_NUMBER_OF_DIGITS("minNumberOfDigits", "value"),
    MIN_NUMBER_OF_SPECIAL_CHARACTERS("minNumberOfSpecialCharacters", "value"),
    ALLOWED_SPECIAL_CHARACTERS("allowedSpecialCharacters");

    /**
     * Built once per constant in the constructor. Every interface method below only forwards to
     * it, so path formatting lives entirely in IRestProperty.simple.
     */
    private final IRestProperty delegate;

    RPasswordComplexityPolicyProperty(String firstPathSegment, String... restPathSegments) {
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
