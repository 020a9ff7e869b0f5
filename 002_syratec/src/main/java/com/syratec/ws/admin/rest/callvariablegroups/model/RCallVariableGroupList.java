/*
 * List body for returning several call variable groups. It can only be built through the static of
 * factories because the constructor is private.
 */
package com.syratec.ws.admin.rest.callvariablegroups.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
@Schema(name = "CallVariableGroupList")
public class RCallVariableGroupList extends ArrayList<RCallVariableGroup> implements DisableEmptyProps {

	private static final long serialVersionUID = 5994252143387318843L;

	/**
	 * ArrayList's copy constructor copies the elements, so the result stays mutable even when
	 * built from an immutable list.
	 */
	private RCallVariableGroupList(Collection<? extends RCallVariableGroup> c) {
		super(c);
	}

	public static RCallVariableGroupList of(@NonNull RCallVariableGroup callVariableGroup, RCallVariableGroup... rest) {
		// Lombok's @NonNull rejects a null first group, and Guava's builder rejects null elements.
		// For example, of(a, b) yields [a, b] with the first group kept in front.
		return of(ImmutableList.<RCallVariableGroup>builder().add(callVariableGroup).add(rest).build());
	}

	public static RCallVariableGroupList of(@NonNull Collection<RCallVariableGroup> callVariableGroups) {
		return new RCallVariableGroupList(callVariableGroups);
	}
}
