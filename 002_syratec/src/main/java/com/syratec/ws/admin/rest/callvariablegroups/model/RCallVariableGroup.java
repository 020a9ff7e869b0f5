/*
 * REST representation of a call variable group: the id, name and description inherited from
 * RObjectInfo, plus a system flag, always reported as kind CAV_GROUP.
 */
package com.syratec.ws.admin.rest.callvariablegroups.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.AssertFalse;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "CallVariableGroup")
public class RCallVariableGroup extends RObjectInfo implements HasKind {

	private static final long serialVersionUID = -3264287746217306273L;

	/**
	 * Serialized as isSystem. Validation in the create and update groups fails when it is true, so
	 * a system group is rejected on write.
	 */
	@JsonProperty("isSystem")
	@AssertFalse(message = "System Group could not be modified", groups = {Groups.ForUpdate.class, Groups.ForCreate.class})
	protected boolean isSystem;

	@Builder
	public RCallVariableGroup(String id, String name, String description, boolean isSystem) {
		super(id, name, description);
		this.isSystem = isSystem;
	}

	@Override
	public RObjectKind getKind() {
		// A constant kind, so every instance is tagged the same way.
		return RObjectKind.CAV_GROUP;
	}
}
