/*
 * Names the REST properties of the Five9 access model. Each constant's path segments are parsed
 * once by IRestProperty.parseFrom into a path and a property name, which the getters return. Error
 * reports use these constants to point at a field.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.model.validation;

import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.RFive9Access;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RFive9Access.class)
public enum RFive9AccessProperty implements IRestProperty {
	START_ACCESS_AT("startAccessAt"),
	END_ACCESS_AT("endAccessAt"),
	EMAIL_ADDRESSES("emailAddresses"),
	SEND_EMAIL_NOTIFICATION("sendEmailNotification"),
	;

	private final String path;
	private final String propertyName;

	/**
	 * Every constant passes a single segment, so restPathSegments is empty here.
	 */
	RFive9AccessProperty(String firstPathSegment, String ... restPathSegments) {
		IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
		this.path = attributes.getPath();
		this.propertyName = attributes.getPropertyName();
	}

	/**
	 * Printing a constant, as the translator does when it adds the property as an error parameter,
	 * gives its display name rather than the enum name.
	 */
	@Override public String toString() {
		return getDisplayName();
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}
}
