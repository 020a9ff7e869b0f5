/*
 * Names the Velocify settings fields that validation errors can point at, and derives each field's
 * path and property name from its segments with IRestProperty.parseFrom.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RVelocifySettingsProperty implements IRestProperty {
	USERNAME("username"),
	PASSWORD("password"),
	ASSIGN_ON_SCREEN_POP("assignOnScreenPop"),
    REASSIGN_ON_SCREEN_POP("reassignOnScreenPop");

	private final String path;
	private final String propertyName;

	private RVelocifySettingsProperty(String firstPathSegment, String... restPathSegments) {
		// Both values come from parseFrom, and every constant here passes a single segment with no
		// rest segments.
		IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
		this.path = attributes.getPath();
		this.propertyName = attributes.getPropertyName();
	}

	public String toString() {
		// The display text comes from getDisplayName in IRestProperty, not from the constant name.
		return this.getDisplayName();
	}

	public String getPath() {
		return this.path;
	}

	public String getPropertyName() {
		return this.propertyName;
	}
}
