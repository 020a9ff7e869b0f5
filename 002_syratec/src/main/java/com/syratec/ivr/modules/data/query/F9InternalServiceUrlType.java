/*
 * Lists the internal service URLs that can be substituted into queries. Each constant keeps its
 * variable name and the escaped placeholder built from it once in the constructor. accept
 * dispatches to the matching visitor method, so callers can handle each kind without a switch.
 */
package com.syratec.ivr.modules.data.query;

import com.syratec.cc.ivr.IvrVariableUtils;

public enum F9InternalServiceUrlType implements PlaceholderType {

    NLP("__Five9_NLP_URL__") {
        @Override
        public void accept(final F9InternalServiceUrlTypeVisitor visitor) {
            visitor.visitNlp();
        }
    },

    RULE_ENGINE("__Five9_RulesEngine_URL__") {
        @Override
        public void accept(final F9InternalServiceUrlTypeVisitor visitor) {
            visitor.visitRuleEngine();
        }
    };

    private final String placeholder;
    private final String varName;

    F9InternalServiceUrlType(final String varName) {
        this.varName = varName;
        placeholder = IvrVariableUtils.escapeValue(varName);
    }

    public abstract void accept(F9InternalServiceUrlTypeVisitor visitor);

    @Override
    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public String getVarName() {
        return varName;
    }

    @Override
    public String toString() {
        return "F9InternalServiceUrlType(varName=" + getVarName() + ")";
    }
}
