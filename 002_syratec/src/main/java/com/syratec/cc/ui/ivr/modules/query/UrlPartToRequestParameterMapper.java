/*
 * Converts between stored QueryData.UrlPart entries and the RequestParameter objects the editor
 * works with, with the comment and the parameter name mapped onto each other. Internal placeholder
 * variables from InternalQueryUrlPlaceholder and OAuth2TokenResponsePlaceholder are stored as
 * escaped constants unless the script has its own variable of that name. firstToSecond turns such
 * escaped constants back into variable holders.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ivr.IvrVariableUtils;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Mapper;
import com.syratec.helper.Supplier;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariablesHolder;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.Validate;

public class UrlPartToRequestParameterMapper implements Mapper<QueryData.UrlPart, RequestParameter> {
    private final Supplier<VariablesHolder> variablesSupplier;

    private UrlPartToRequestParameterMapper(Supplier<VariablesHolder> variablesSupplier) {
        this.variablesSupplier = variablesSupplier;
    }

    /**
     * Rejects a null supplier early. The supplier is queried only when secondToFirst runs, so it
     * sees the script variables current at conversion time.
     */
    public static UrlPartToRequestParameterMapper create(Supplier<VariablesHolder> variablesSupplier) {
        Validate.notNull(variablesSupplier, "variablesSupplier");
        return new UrlPartToRequestParameterMapper(variablesSupplier);
    }

    @Override public RequestParameter firstToSecond(QueryData.UrlPart urlPart) {
        ValueHolder valueHolder = urlPart.getHolder();
        if (!valueHolder.isVariableSelected()) {
            String constant = valueHolder.getConstantValue().convertToString();
            // A constant becomes a variable only if it is escaped and its unescaped text names an
            // internal placeholder. Any other constant keeps its original holder.
            if (IvrVariableUtils.isEscapedValue(constant)) {
                String unescapedConstant = IvrVariableUtils.unescapeValue(constant);
                if (isInternalVariable(unescapedConstant)) {
                    ValueHolder variableHolder = new ValueHolder(unescapedConstant);
                    return new RequestParameter(urlPart.getComment(), variableHolder);
                }
            }
        }
        return new RequestParameter(urlPart.getComment(), valueHolder);
    }

    @Override public QueryData.UrlPart secondToFirst(RequestParameter requestParameter) {
        ValueHolder valueHolder = requestParameter.getValue();
        if (valueHolder.isVariableSelected()) {
            String variableName = valueHolder.getVariableName();
            // An internal placeholder is escaped into a constant only when no script variable has
            // its name. A script variable with that name is stored as an ordinary variable
            // reference.
            if (isInternalVariable(variableName) && !scriptHasVariable(variableName)) {
                String escapedConstant = IvrVariableUtils.escapeValue(variableName);
                ValueHolder constantValueHolder = new ValueHolder(new StringValue(false, escapedConstant));
                return new QueryData.UrlPart(constantValueHolder, requestParameter.getName());
            }
        }
        // Wraps the value in a new ValueHolder built from the parameter's holder; the comment
        // comes from the parameter name.
        return new QueryData.UrlPart(new ValueHolder(requestParameter.getValue()), requestParameter.getName());
    }

    /**
     * Linear search by exact name over the supplier's current variable list.
     */
    private boolean scriptHasVariable(final String variableName) {
        return CollectionUtils.find(variablesSupplier.get().getVariables(), new Predicate<IVRVariable>() {
            @Override public boolean evaluate(IVRVariable object) {
                return object.getName().equals(variableName);
            }
        }) != null;
    }

    /**
     * Checks names against both placeholder enums; any match counts as internal.
     */
    private static boolean isInternalVariable(String variableName) {
        for (InternalQueryUrlPlaceholder placeholder : InternalQueryUrlPlaceholder.values()) {
            if (placeholder.getIvrVariable().getName().equals(variableName)) {
                return true;
            }
        }
        for (OAuth2TokenResponsePlaceholder placeholder : OAuth2TokenResponsePlaceholder.values()) {
            if (placeholder.getIvrVariable().getName().equals(variableName)) {
                return true;
            }
        }
        return false;
    }
}
