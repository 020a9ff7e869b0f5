/*
 * Abstract base for every typed parameter value: Jackson reads the type property to pick the
 * subclass, Swagger describes the same mapping, and each subclass routes itself to a visitor
 * through accept.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.DiscriminatorMapping;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * The discriminator strings here and in JsonSubTypes must equal each subclass's RScriptValueType
 * string; for example the ERROR constant's string ERROR_CODE is the name the error-code subtype is
 * listed under. A new subclass needs an entry in both lists and a method in
 * RParameterValueVisitor.
 */
@Data
@Schema(name = "ParameterValue", discriminatorProperty = "type", subTypes = {
        RStringValue.class,
        RIntegerValue.class,
        RDecimalValue.class,
        RErrorCodeValue.class,
        RCurrencyValue.class,
        RDateValue.class,
        RTimeValue.class,
        RKeyValueList.class
}, discriminatorMapping = {
        @DiscriminatorMapping(value = "STRING", schema = RStringValue.class),
        @DiscriminatorMapping(value = "INTEGER", schema = RIntegerValue.class),
        @DiscriminatorMapping(value = "DECIMAL", schema = RDecimalValue.class),
        @DiscriminatorMapping(value = "ERROR_CODE", schema = RErrorCodeValue.class),
        @DiscriminatorMapping(value = "CURRENCY", schema = RCurrencyValue.class),
        @DiscriminatorMapping(value = "DATE", schema = RDateValue.class),
        @DiscriminatorMapping(value = "TIME", schema = RTimeValue.class),
        @DiscriminatorMapping(value = "KEY_VALUE_LIST", schema = RKeyValueList.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RStringValue.class, name = "STRING"),
        @JsonSubTypes.Type(value = RIntegerValue.class, name = "INTEGER"),
        @JsonSubTypes.Type(value = RDecimalValue.class, name = "DECIMAL"),
        @JsonSubTypes.Type(value = RErrorCodeValue.class, name = "ERROR_CODE"),
        @JsonSubTypes.Type(value = RCurrencyValue.class, name = "CURRENCY"),
        @JsonSubTypes.Type(value = RDateValue.class, name = "DATE"),
        @JsonSubTypes.Type(value = RTimeValue.class, name = "TIME"),
        @JsonSubTypes.Type(value = RKeyValueList.class, name = "KEY_VALUE_LIST")
})
public abstract class RParameterValue implements Serializable {

    private static final long serialVersionUID = -2073416078619735744L;
    // The type property in JSON is written and read by the type info above from the subtype names;
    // this field is set by each subclass constructor.
    @JsonProperty("type")
    @JsonIgnore
    private RScriptValueType type;
    @JsonProperty("secure")
    private Boolean  secure;

    public RParameterValue(RScriptValueType type, Boolean secure) {
        this.type = type;
        // A missing secure flag becomes false, so getSecure() returns false rather than null
        // unless it is later set to null.
        this.secure = secure != null ? secure : false;
    }

    public abstract void accept(RParameterValueVisitor visitor);
}
