/*
 * Names the JSON paths of the user lockout and password history fields for validation errors. Each
 * constant builds its path from a field name plus "value" and forwards all property operations to
 * that path.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty
public enum RUserLockoutPolicyProperty implements IRestProperty {
    /**
     * Every constant here points at the value field inside an entry object, matching how
     * RPasswordPolicyEntry wraps each number.
     */
    LOCKOUT_DURATION_IN_MINS("lockoutDurationInMins", "value"),
    PASSWORD_EXPIRATION_IN_DAYS("passwordExpirationInDays", "value"),
    NUMBER_OF_CONSECUTIVE_UNIQUE_PASSWORDS("numberOfConsecutiveUniquePasswords","value"),
    MAX_ADMIN_LOGIN_ATTEMPTS("maxAdminLoginAttempts","value"),
    MAX_USER_LOGIN_ATTEMPTS("maxUserLoginAttempts","value");

    /**
     * Fixed per constant at construction. The overrides below delegate to it unchanged.
     */
    private final IRestProperty delegate;

    RUserLockoutPolicyProperty (String firstPathSegment, String... restPathSegments) {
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
