/*
 * Plain text parameter tagged STRING, sharing the secure flag and holder used by the other value
 * kinds.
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
@Schema(name = "StringValue")
public class RStringValue extends RValueHolder<String> {
    private static final long serialVersionUID = -7454849164798054591L;

    /**
     * Delegates with null for secure and value, so no text is set until one is supplied.
     */
    public RStringValue() {
        this(null, null);
    }

    @Builder
    public RStringValue(Boolean secure, String value) {
        super(RScriptValueType.STRING, secure, value);
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        visitor.visit(this);
    }

}
