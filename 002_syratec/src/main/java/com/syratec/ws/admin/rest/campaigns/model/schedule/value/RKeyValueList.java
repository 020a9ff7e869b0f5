/*
 * Key-value list parameter tagged KEY_VALUE_LIST that stores its string pairs in a HashMap of its
 * own.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import com.google.common.collect.Maps;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "KeyValueList")
public class RKeyValueList extends RValueHolder<HashMap<String, String>> {
    private static final long serialVersionUID = -2619101834575146937L;

    public RKeyValueList() {
        this(null, Maps.newHashMap());
    }

    @Builder
    public RKeyValueList(Boolean secure, Map<String, String> entries) {
        // Copies the given map, so later changes to the caller's map do not show here, and turns
        // null into an empty map, so the stored value is not null after construction.
        super(RScriptValueType.KEY_VALUE_LIST, secure, entries != null ? Maps.newHashMap(entries) : Maps.newHashMap());
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        visitor.visit(this);
    }

}
