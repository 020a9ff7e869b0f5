/*
 * Names the two properties of a local ANI, ani and areaCode, so that validation errors can point
 * at a field.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.model.validation;

import com.syratec.ws.admin.rest.anigroups.localanis.model.RLocalAni;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

@AssertRestProperty(RLocalAni.class)
public enum RLocalAniProperty implements IRestProperty {
	ANI("ani"),
	AREA_CODE("areaCode"),
	;

	private final String path;
	private final String propertyName;

	/**
	 * Segments are joined with dots to form the path, and the last segment becomes the property
	 * name. For example, ("a", "b") gives path "a.b" and name "b". Each constant here has one
	 * segment, so its path and name are equal.
	 */
	RLocalAniProperty(String firstPathSegment, String... restPathSegments) {
		ImmutableList<String> segments = ImmutableList.<String>builder()
													  .add(firstPathSegment)
													  .add(restPathSegments)
													  .build();

		path = Joiner.on('.')
					 .join(segments);
		propertyName = Iterables.getLast(segments);
	}

	@Override
	public String toString() {
		// Printing a constant shows its display name rather than the enum constant name.
		return getDisplayName();
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPropertyName() {
		return propertyName;
	}
}
