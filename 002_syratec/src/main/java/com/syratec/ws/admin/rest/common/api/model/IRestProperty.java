/*
 * Builds dot-notation paths to REST resource properties, pairing each full path with the property
 * name of its last part. The static simple factories join segments into a SimpleRestProperty, and
 * the default atIndex and append methods derive new properties from an existing one by adding an
 * index or a further segment. Every derived property is a new immutable SimpleRestProperty, so
 * nothing is shared or mutated. The deprecated parseFrom methods compute the same pair into a
 * PathAttributes value but join segments differently.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

public interface IRestProperty extends Serializable {

	/**
	 * NA is a plain null reference, so any call made on it throws NullPointerException.
	 */
	public static final IRestProperty NA = null;

	/**
	 * Creates a simple rest property based on the provided path segments. Each
	 * non-blank path segment is used to compose the resource dot notation path
	 * with the final segment determining the property name of the rest property
	 * thusly: {@link IRestProperty#getPropertyName()}
	 *
	 * @param firstPathSegment
	 *            The first path segment, which must be provided.
	 * @param restPathSegments
	 *            The remaining path segments to be included in the dot
	 *            notation representation of this property.
	 * @return A constructed IRestProperty.
	 */
	static IRestProperty simple(@NonNull String firstPathSegment, String... restPathSegments) {

		// Guava's ImmutableList builder rejects null elements, so a null rest segment (or a null
		// varargs array) throws before any path is built.
		final List<String> segments = ImmutableList.<String> builder()
				.add(firstPathSegment)
				.add(restPathSegments)
				.build();

		// Blank segments are dropped from the path, but the property name below is taken from the
		// unfiltered list, e.g. ("a", " ", "b") gives path "a.b" and name "b".
		final String path = segments.stream()
				.filter(StringUtils::isNotBlank)
				.collect(Collectors.joining("."));

		final String propertyName = Iterables.getLast(segments);

		return new SimpleRestProperty(path, propertyName);
	}

	static IRestProperty simple(@NonNull String firstPathSegment,
			@NonNull IRestProperty nextSegment,
			IRestProperty... otherSegmentProps) {

		// Each property contributes its whole path as one segment, so the resulting name is the
		// last property's full path: ("order", property "items.sku") gives path "order.items.sku"
		// and name "items.sku".
		return simple(firstPathSegment,
				Stream.concat(Stream.of(nextSegment),
						Arrays.stream(otherSegmentProps))
								.map(IRestProperty::getPath)
								.toArray(String[]::new));
	}

	/**
	 * REST Resource dot notation path to this resource.
	 *
	 * @return a non-blank string.
	 */
	public String getPath();

	/**
	 * Rest Resource name of this property without any parent path nesting.
	 *
	 * @return a non-blank string.
	 */
	public String getPropertyName();

	/**
	 * Provides a human-readable name of this property. By default, this is the
	 * property name value enclosed in braces, e.g., {propertyName}.
	 *
	 * @return the display name of this property.
	 */
	default public String getDisplayName() {
		// Because the right operand is a String, the char joins by string concatenation, e.g.
		// property name "sku" gives "{sku}".
		return '{' + getPropertyName() + '}';
	}

	/**
	 * The element's full path is appended after the index but only its own name is kept, e.g.
	 * "items" with index 2 and element "sku.code"/"code" gives "items[2].sku.code" named "code".
	 */
	default IRestProperty atIndex(int index, IRestProperty elementProperty) {
		final String propertyName = elementProperty.getPropertyName();
		final String path = String.format("%s[%d].%s",
				this.getPath(),
				index,
				elementProperty.getPath());

		return new SimpleRestProperty(path, propertyName);
	}

	/**
	 * The string is used unchanged both as the last path part and as the name, with no blank
	 * check.
	 */
	default IRestProperty atIndex(int index, String elementProperty) {
		final String path = String.format("%s[%d].%s",
				this.getPath(),
				index,
				elementProperty);

		return new SimpleRestProperty(path, elementProperty);
	}

	/**
	 * Keeps this property's own name, e.g. "order.items" with index 0 gives "order.items[0]" named
	 * as before.
	 */
	default IRestProperty atIndex(int index) {
		final String propertyName = this.getPropertyName();
		final String path = String.format("%s[%d]",
				this.getPath(),
				index);

		return new SimpleRestProperty(path, propertyName);
	}

	/**
	 * Runs through simple(String, IRestProperty...), so the appended property's full path becomes
	 * the new name.
	 */
	default IRestProperty append(@NonNull IRestProperty property) {
		return simple(this.getPath(), property);
	}

	/**
	 * Runs through simple(String, String...), so a blank element is dropped from the path but
	 * still becomes the name.
	 */
	default IRestProperty append(@NonNull String elementProperty) {
		return simple(this.getPath(), elementProperty);
	}

	/**
	 * Immutable path/name pair returned by the deprecated parseFrom methods; equality and hashing
	 * use both fields, null-aware.
	 */
	public static final class PathAttributes {
		private final String path;
		private final String propertyName;

		public PathAttributes(String path, String propertyName) {
			this.path = path;
			this.propertyName = propertyName;
		}

		public String getPath() {
			return this.path;
		}

		public String getPropertyName() {
			return this.propertyName;
		}

		@Override
		public boolean equals(final Object o) {
			if (o == this)
				return true;
			if (!(o instanceof IRestProperty.PathAttributes))
				return false;
			final PathAttributes other = (PathAttributes) o;
			final Object this$path = this.getPath();
			final Object other$path = other.getPath();
			if (this$path == null ? other$path != null : !this$path.equals(other$path))
				return false;
			final Object this$propertyName = this.getPropertyName();
			final Object other$propertyName = other.getPropertyName();
			if (this$propertyName == null ? other$propertyName != null
					: !this$propertyName.equals(other$propertyName))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $path = this.getPath();
			result = result * PRIME + ($path == null ? 43 : $path.hashCode());
			final Object $propertyName = this.getPropertyName();
			result = result * PRIME + ($propertyName == null ? 43 : $propertyName.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "IRestProperty.PathAttributes(path=" + this.getPath() + ", propertyName=" + this.getPropertyName() + ")";
		}
	}

	@Deprecated
	static PathAttributes parseFrom(@NonNull String firstPathSegment, String... restPathSegments) {

		final ImmutableList<String> segments = ImmutableList.<String> builder()
				.add(firstPathSegment)
				.add(restPathSegments)
				.build();

		// Unlike simple, the Joiner keeps blank segments, so ("a", "", "b") gives "a..b".
		final String path = Joiner.on('.').join(segments);

		final String propertyName = Iterables.getLast(segments);

		return new PathAttributes(path, propertyName);
	}

	@Deprecated
	static PathAttributes parseFrom(@NonNull String firstPathSegment, @NonNull IRestProperty nextProperty) {

		// Unlike the matching simple overload, the name comes from nextProperty.getPropertyName(),
		// not from its full path.
		final String path = firstPathSegment + "." + nextProperty.getPath();
		final String propertyName = nextProperty.getPropertyName();

		return new PathAttributes(path, propertyName);
	}

	/**
	 * Immutable implementation that every factory and default method returns.
	 */
	public static final class SimpleRestProperty implements IRestProperty {
		private final String path;
		private final String propertyName;

		@Override
		public String toString() {
			// Prints the braced display name, so string output shows "{name}" rather than the
			// path.
			return getDisplayName();
		}

		public SimpleRestProperty(String path, String propertyName) {
			this.path = path;
			this.propertyName = propertyName;
		}

		@Override
		public String getPath() {
			return this.path;
		}

		@Override
		public String getPropertyName() {
			return this.propertyName;
		}

		@Override
		public boolean equals(final Object o) {
			if (o == this)
				return true;
			// Equality needs a SimpleRestProperty with equal path and name; another IRestProperty
			// implementation with the same values is never equal.
			if (!(o instanceof IRestProperty.SimpleRestProperty))
				return false;
			final SimpleRestProperty other = (SimpleRestProperty) o;
			final Object this$path = this.getPath();
			final Object other$path = other.getPath();
			if (this$path == null ? other$path != null : !this$path.equals(other$path))
				return false;
			final Object this$propertyName = this.getPropertyName();
			final Object other$propertyName = other.getPropertyName();
			if (this$propertyName == null ? other$propertyName != null
					: !this$propertyName.equals(other$propertyName))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $path = this.getPath();
			result = result * PRIME + ($path == null ? 43 : $path.hashCode());
			final Object $propertyName = this.getPropertyName();
			result = result * PRIME + ($propertyName == null ? 43 : $propertyName.hashCode());
			return result;
		}
	}
}
