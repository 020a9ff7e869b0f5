/*
 * Integer parameter holding a Long tagged INTEGER, so values past int range such as 3000000000 fit
 * without overflow.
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
@Schema(name = "IntegerValue")
public class RIntegerValue extends RValueHolder<Long> {
    private static final long serialVersionUID = 2174610174895415399L;

    /**
     * Delegates with null secure and null value, so a freshly built instance holds no number, not
     * zero.
     */
    public RIntegerValue() {
        this(null, null);
    }

    @Builder
    public RIntegerValue(Boolean secure, Long value) {
        super(RScriptValueType.INTEGER, secure, value);
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        visitor.visit(this);
    }

}
