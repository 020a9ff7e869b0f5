/*
 * Gives REST models a "name" property on top of NamedObject. The length limit of 250 always
 * applies, while the not-null check runs only in the create validation group.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullableStringOfSize;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

public interface HasName extends NamedObject {
    String NAME = "name";

    @NullableStringOfSize(max = 250)
    @NotNull(groups = Groups.ForCreate.class)
    @Schema(name = NAME, required = true, description = "Holds the name of this object.", minLength = 1, maxLength = 250)
    @Override
    String getName();

    void setName(String name);
}
