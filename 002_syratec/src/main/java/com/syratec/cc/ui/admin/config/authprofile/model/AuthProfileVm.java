/*
 * Holds one authentication profile for display, with Lombok generating accessors, equality,
 * toString and a builder. The builder's build method rejects a null name, type or options and
 * fills in a missing id and notes. Profiles sort by name alone.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.inf.interfaces.NamedObject;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.Validate;

@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@EqualsAndHashCode
@ToString
public class AuthProfileVm implements NamedObject, Comparable<AuthProfileVm> {
	private Long id;
	private String name;
	private String authType;
	private String notes;
	private AuthOptsVm authOptsVm;

	@Override
	public int compareTo(AuthProfileVm o) {
		return name.compareTo(o.name);
	}

	public static class AuthProfileVmBuilder {

		public AuthProfileVm build() {
			Validate.notNull(name, "name");
			Validate.notNull(authType, "authType");
			Validate.notNull(authOptsVm, "authOptsVm");

			// A new profile built without an id gets -1, and missing notes become an empty string.
			if(id == null) {
				id = -1L;
			}
			if(notes == null) {
				notes = "";
			}
			return new AuthProfileVm(id, name, authType, notes, authOptsVm);
		}
	}
}
