/*
 * Time parameter holding a Long tagged TIME and dispatched to the visitor's time overload.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "TimeValue")
public class RTimeValue extends RValueHolder<Long> {
    private static final long serialVersionUID = 2174610174895415399L;

    /**
     * Delegates with null secure and null value, so a default instance carries no time rather than
     * zero.
     */
    public RTimeValue() {
        this(null, null);
    }

    @Builder
    public RTimeValue(Boolean secure, Long value) {
        super(RScriptValueType.TIME, secure, value);
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        visitor.visit(this);
    }

}
