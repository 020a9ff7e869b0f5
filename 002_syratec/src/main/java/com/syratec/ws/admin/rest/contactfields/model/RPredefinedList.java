/*
 * Models a contact field's predefined list of allowed values: a list of items plus a flag that
 * allows multi-value selection. The Lombok builder is extended so items can be added one at a
 * time. isEmpty reports whether any item exists. Null properties are left out of JSON output.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.ws.admin.rest.common.api.model.CreateOnly;
import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.hibernate.validator.constraints.NotEmpty;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "PredefinedList")
public class RPredefinedList implements Serializable, DisableEmptyProps {

    public static final String ITEMS = "items";
    public static final String CAN_SELECT_MULTIPLE_VALUES = "canSelectMultipleValues";

    @Schema(name = ITEMS, required = true, description = "Holds the unique predefined items.")
    @NotEmpty(groups = Groups.ForCreate.class)
    @Valid
    private List<RPredefinedListItem> items;

    @Schema(name = CAN_SELECT_MULTIPLE_VALUES, defaultValue = "false", description = "If true, then a user can select multiple values from the predefined list .")
    @CreateOnly
    private Boolean canSelectMultipleValues;

    private static final long serialVersionUID = 1858516659281107041L;

    public static class RPredefinedListBuilder {

        /**
         * Adds to the builder Lombok generates and creates the list on first use, so
         * item(a).item(b) yields [a, b]. Calling items(list) afterwards replaces what item()
         * collected.
         */
        public RPredefinedListBuilder item(RPredefinedListItem item) {
            if(this.items == null){
                this.items = new ArrayList<>();
            }
            this.items.add(item);
            return this;
        }
    }

    @Override
    @JsonIgnore
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
