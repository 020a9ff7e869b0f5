package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.helper.VisitorResult;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.OperationException;
import com.syratec.ivr.variables.Value;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RCurrencyType;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RCurrencyValue;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

class ToDomainCurrencyMapper extends VisitorResult<Value> implements RCurrencyType.CurrencyTypeVisitor {

    /**
     * Held so that the visit methods, which receive only the currency type, can read the amount
     * and the secure flag.
     */
    private final RCurrencyValue restValue;

    public ToDomainCurrencyMapper(RCurrencyValue restValue) {
        this.restValue = restValue;
    }

    /**
     * A null REST value gives null, and no visitor is created.
     */
    public static Value toDomainCurrencyValue(RCurrencyValue restCurrencyValue) {
        if (restCurrencyValue == null) {
            return null;
        }

        ToDomainCurrencyMapper visitor = new ToDomainCurrencyMapper(restCurrencyValue);
        // The currency type itself chooses which visit method runs; the visitor does no switching
        // of its own.
        restCurrencyValue.getCurrencyType().accept(visitor);
        return visitor.getResult();
    }

    @Override
    public void visitDollar(RCurrencyType currencyType) {
        try {
            // Dollar values map to the base CurrencyValue class. An OperationException from
            // construction becomes a server error that includes the rejected amount.
            setResult(new CurrencyValue(restValue.getSecure(), restValue.getValue()));
        } catch (OperationException e) {
            throw RestAdminException.serverError("Failed to convert script param currency dollar value [%s]", restValue.getValue());
        }
    }

    @Override
    public void visitEuro(RCurrencyType currencyType) {
        try {
            setResult(new CurrencyEuroValue(restValue.getSecure(), restValue.getValue()));
        } catch (OperationException e) {
            throw RestAdminException.serverError("Failed to convert script param currency euro value [%s]", restValue.getValue());
        }
    }

    @Override
    public void visitPound(RCurrencyType currencyType) {
        try {
            setResult(new CurrencyPoundValue(restValue.getSecure(), restValue.getValue()));
        } catch (OperationException e) {
            throw RestAdminException.serverError("Failed to convert script param currency pound value [%s]", restValue.getValue());
        }
    }
}
