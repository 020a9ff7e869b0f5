/*
 * Holds property paths that cross from the top-level password policy into its nested sections. The
 * error translator reports against these paths. Each constant joins a top-level segment with a
 * nested property constant.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty
public enum RPasswordPolicyProperty implements IRestProperty {
    /**
     * The path is the "userLockout" segment followed by the lockout enum's own
     * maxAdminLoginAttempts/value path. This lets an error land on the nested field.
     */
    USER_LOCKOUT_MAX_ADMIN_LOGIN_ATTEMPTS("userLockout", RUserLockoutPolicyProperty.MAX_ADMIN_LOGIN_ATTEMPTS),
    /**
     * The lone semicolon ends the constant list before the fields and methods.
     */
    ;

    private final IRestProperty delegate;

    /**
     * The constructor requires at least one nested property, so every constant here points into a
     * sub-object.
     */
    RPasswordPolicyProperty(String firstPathSegment, IRestProperty nextSegment, IRestProperty... otherSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, nextSegment, otherSegments);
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
