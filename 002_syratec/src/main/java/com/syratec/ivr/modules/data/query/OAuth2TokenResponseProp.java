/*
 * Maps each supported OAuth2 token response property to a script variable name and its escaped
 * placeholder. getResponsePropertyName gives the key read from the response, for example
 * ACCESS_TOKEN pairs "access_token" with its variable. The placeholder is derived from varName
 * through IvrVariableUtils.escapeValue when the constant is created.
 */
package com.syratec.ivr.modules.data.query;

import com.syratec.cc.ivr.IvrVariableUtils;

public enum OAuth2TokenResponseProp implements PlaceholderType {

    ACCESS_TOKEN("__OAUTH2_ACCESS_TOKEN__", "access_token"),
    TOKEN_TYPE("__OAUTH2_TOKEN_TYPE__", "token_type"),
    INSTANCE_URL("__OAUTH2_INSTANCE_URL__", "instance_url"),
    ID("__OAUTH2_ID__", "id");

    private final String placeholder;
    private final String responsePropertyName;

    private final String varName;

    OAuth2TokenResponseProp(final String varName, final String responsePropertyName) {
        this.varName = varName;
        // Computed once so getPlaceholder returns the same escaped string on every call.
        this.placeholder = IvrVariableUtils.escapeValue(varName);
        this.responsePropertyName = responsePropertyName;
    }

    @Override
    public String getPlaceholder() {
        return placeholder;
    }

    public String getResponsePropertyName() {
        return responsePropertyName;
    }

    @Override
    public String getVarName() {
        return varName;
    }

    @Override
    public String toString() {
        return "OAuth2TokenResponseProp(responsePropertyName=" + getResponsePropertyName() + ", varName=" + getVarName()
                + ")";
    }
}
