/*
 * An immutable value pairing a primary extension with its secondary extensions. Secondaries are
 * copied into an insertion-ordered set and handed out only as copies. The string form is computed
 * once at construction.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Device;
import com.syratec.cti.verint.datasources.Extension;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

final class DeviceImpl implements Device {
	
	private final Extension primaryExtension;
	private final Set<Extension> secondaryExtensions;
	
	private final String toString;
	
	public DeviceImpl(final Extension primaryExtension, final Collection<? extends Extension> secondaryExtensions) {
		this.primaryExtension = Preconditions.checkNotNull(primaryExtension);
		// A null collection becomes an empty set; duplicates collapse according to
		// Extension.equals.
		this.secondaryExtensions = secondaryExtensions == null ? new HashSet<Extension>() : new LinkedHashSet<>(secondaryExtensions);
		// For a primary printing as P and two secondaries this gives "P [S1, S2]"; with no
		// secondaries it is just "P".
		final StringBuilder toStringBuilder = new StringBuilder(this.primaryExtension.toString());
		if (!this.secondaryExtensions.isEmpty()) {
			toStringBuilder.append(' ').append(this.secondaryExtensions);
		}
		this.toString = toStringBuilder.toString();
	}

	@Override
	public Extension getPrimaryExtension() {
		return this.primaryExtension;
	}
	
	@Override
	public Set<Extension> getSecondaryExtensions() {
		return new LinkedHashSet<>(this.secondaryExtensions);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Device)) {
			return false;
		}
		final Device device = (Device) obj;
		// Set equality ignores order, so the same secondaries in a different order still compare
		// equal. hashCode stays consistent because Set.hashCode sums the element hashes.
		return this.primaryExtension.equals(device.getPrimaryExtension()) && this.secondaryExtensions.equals(device.getSecondaryExtensions());
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + this.primaryExtension.hashCode();
		result = 31 * result + this.secondaryExtensions.hashCode();
		return result;
	}
	
	@Override
	public String toString() {
		return this.toString;
	}
}
