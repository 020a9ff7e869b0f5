package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.query.F9InternalServiceUrlType;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Variable;

/**
 * URLs of internal services a query can call, offered as variables for URL parts; the IVR
 * replaces them with the service URL of the domain.
 */
enum InternalQueryUrlPlaceholder {
    /**
     * Each constant builds its variable once, during enum initialization, so every use of a
     * constant shares one IVRVariable.
     */
    NLP(F9InternalServiceUrlType.NLP, Strings.TEXT_NPL_SERVICE_URL_PART),
    RULE_ENGINE(F9InternalServiceUrlType.RULE_ENGINE, Strings.TEXT_SCC_RULE_ENGINE_SERVICE_URL_PART);

    private final F9InternalServiceUrlType type;
    private final IVRVariable ivrVariable;

    InternalQueryUrlPlaceholder(final F9InternalServiceUrlType type, final String description) {
        this.type = type;
        // ATTR_SYSTEM marks it a system variable, which IVR_Variable reports as read-only; the
        // empty string is only the design-time value.
        this.ivrVariable = IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(
                new Variable(type.getVarName(), description, new StringValue(false, ""), Variable.ATTR_SYSTEM));
    }

    public F9InternalServiceUrlType getType() {
        return type;
    }

    /**
     * The read-only variable under which the value is offered in URL parts.
     */
    public IVRVariable getIvrVariable() {
        return ivrVariable;
    }
}
