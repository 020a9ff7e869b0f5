package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.query.OAuth2TokenResponseProp;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Variable;

/**
 * Values of the OAuth2 token that the query's auth profile obtains, offered as variables for URL
 * parts.
 */
enum OAuth2TokenResponsePlaceholder {
    /**
     * The variable name comes from the OAuth2TokenResponseProp, the description from the localized
     * strings.
     */
    ACCESS_TOKEN(OAuth2TokenResponseProp.ACCESS_TOKEN, Strings.TEXT_OAUTH2_ACCESS_TOKEN_PROPERTY),
    TOKEN_TYPE(OAuth2TokenResponseProp.TOKEN_TYPE, Strings.TEXT_OAUTH2_TOKEN_TYPE_PROPERTY),
    INSTANCE_URL(OAuth2TokenResponseProp.INSTANCE_URL, Strings.TEXT_OAUTH2_INSTANCE_URL_PROPERTY),
    ID(OAuth2TokenResponseProp.ID, Strings.TEXT_OAUTH2_ID_PROPERTY);

    private final OAuth2TokenResponseProp type;
    private final IVRVariable ivrVariable;

    OAuth2TokenResponsePlaceholder(final OAuth2TokenResponseProp type, final String description) {
        this.type = type;
        // Built once per constant at enum initialization; ATTR_SYSTEM marks it a system variable,
        // which IVR_Variable reports as read-only, and the empty string is only the design-time
        // value.
        this.ivrVariable = IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(
                new Variable(type.getVarName(), description, new StringValue(false, ""), Variable.ATTR_SYSTEM));
    }

    public OAuth2TokenResponseProp getType() {
        return type;
    }

    /**
     * The read-only variable under which the value is offered in URL parts.
     */
    public IVRVariable getIvrVariable() {
        return ivrVariable;
    }
}
