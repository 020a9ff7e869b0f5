/*
 * Base for parameter values that carry one typed payload, serialized as "value" next to the type
 * and secure flag kept by the parent. Subclasses pass their fixed type tag to the protected
 * constructor.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Parameter value that holds a single value of type T.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class RValueHolder<T> extends RParameterValue {

    private static final long serialVersionUID = -4420936468420493877L;

    /**
     * Included with the parent's fields in equals, hashCode and toString.
     */
    @JsonProperty("value")
    private T value;

    protected RValueHolder(RScriptValueType type, Boolean secure, T value) {
        super(type, secure);
        this.value = value;
    }
}
