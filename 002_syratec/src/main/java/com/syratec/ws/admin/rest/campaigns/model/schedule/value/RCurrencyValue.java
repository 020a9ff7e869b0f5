/*
 * Currency parameter whose amount is a string holder tagged CURRENCY, plus a currency kind that
 * defaults to DOLLAR when none is given.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "CurrencyValue")
public class RCurrencyValue extends RValueHolder<String> {
    private static final long serialVersionUID = 2174610174895415399L;

    @JsonProperty("currencyType")
    private RCurrencyType currencyType;

    public RCurrencyValue() {
        this(null, null, RCurrencyType.DOLLAR);
    }

    @Builder
    public RCurrencyValue(Boolean secure, String value, RCurrencyType currencyType) {
        super(RScriptValueType.CURRENCY, secure, value);
        // Only construction applies the DOLLAR fallback; the Lombok setter does not, so
        // setCurrencyType(null) leaves the field null.
        this.currencyType = currencyType != null ? currencyType : RCurrencyType.DOLLAR;
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        visitor.visit(this);
    }

}
