/*
 * Models one entry of a predefined list: a value that must not be blank and may only be given at
 * creation, plus an enabled flag.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.ws.admin.rest.common.api.model.CreateOnly;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.hibernate.validator.constraints.NotBlank;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "PredefinedListItem")
public class RPredefinedListItem implements Serializable{

    @Schema(name = "value", required = true, description = "Holds the unique predefined value.")
    @NotBlank
    @CreateOnly
    private String value;

    /**
     * The builder sets enabled to true through defaultEnabled() unless enabled(...) is called, so
     * built items start enabled. A null passed explicitly is kept and then omitted from JSON.
     */
    @Schema(name = "enabled", defaultValue = "true", description = "If true, the predefined value is enabled. Only enabled values can be used in filter criteria.")
    @Builder.Default
    private Boolean enabled = defaultEnabled();

    private static final long serialVersionUID = 1858516659281107041L;

    private static Boolean defaultEnabled() {
        return true;
    }
}
