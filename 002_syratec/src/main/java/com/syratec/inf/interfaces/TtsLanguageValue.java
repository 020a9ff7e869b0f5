/*
 * Bean for a text-to-speech language with id, name and code, each paired with a flag recording
 * whether it was ever assigned. The primary key mirrors the id: setId and setPrimaryKey both write
 * it, and the constructors copy it from the id. Equality requires both sides to have an assigned
 * id and then matches id, name and code. An instance from the no-arg constructor equals only
 * itself.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * Value object that represents a TtsLanguage object.
 */
public class TtsLanguageValue extends NamedValue implements Serializable, NamedIdObject<Long> {
	private Long id;
	private boolean idHasBeenSet = false;

	private String name;
	private boolean nameHasBeenSet = false;

	private String code;
	private boolean codeHasBeenSet = false;

	private Long pk;

	public TtsLanguageValue() {
	}

	public TtsLanguageValue(final Long id, final String name, final String code) {
		this.id = id;
		this.idHasBeenSet = true;
		this.name = name;
		this.nameHasBeenSet = true;
		this.code = code;
		this.codeHasBeenSet = true;
		this.pk = getId();
	}

	/**
	 * Marks every field as set even if the source never assigned it, so a copy of a blank instance
	 * gains identity.
	 */
	public TtsLanguageValue(final TtsLanguageValue otherValue) {
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.name = otherValue.name;
		this.nameHasBeenSet = true;
		this.code = otherValue.code;
		this.codeHasBeenSet = true;
		this.pk = getId();
	}

	public Long getPrimaryKey() {
		return pk;
	}

	/**
	 * Stores pk, then setId writes id, marks it set and writes pk again with the same value.
	 */
	public void setPrimaryKey(final Long pk) {
		this.pk = pk;
		this.setId(pk);
	}

	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(final Long id) {
		this.id = id;
		this.idHasBeenSet = true;
		this.pk = id;
	}

	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
		this.nameHasBeenSet = true;
	}

	public boolean nameHasBeenSet() {
		return this.nameHasBeenSet;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(final String code) {
		this.code = code;
		this.codeHasBeenSet = true;
	}

	public boolean codeHasBeenSet() {
		return this.codeHasBeenSet;
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer("{");
		// Yields, for example, {id=5 name=English code=en}; null fields print as null.
		buffer.append("id=" + getId() + " name=" + getName() + " code=" + getCode());
		buffer.append('}');
		return buffer.toString();
	}

	protected boolean hasIdentity() {
		return idHasBeenSet;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}

		// Without an assigned id, no other object is equal, even one with identical fields.
		if (!hasIdentity()) {
			return false;
		}

		if (other instanceof TtsLanguageValue) {
			final TtsLanguageValue that = (TtsLanguageValue) other;
			if (!that.hasIdentity()) {
				return false;
			}
			boolean lEquals = true;
			if (this.id == null) {
				lEquals = lEquals && that.id == null;
			}
			else {
				lEquals = lEquals && this.id.equals(that.id);
			}

			// isIdentical adds the name and code comparison but ignores id, so it can be true
			// where equals is false.
			lEquals = lEquals && isIdentical(that);

			return lEquals;
		}

		return false;
	}

	/**
	 * Return true if field values are equal.
	 */
	public boolean isIdentical(final Object other) {
		if (other instanceof TtsLanguageValue) {
			final TtsLanguageValue that = (TtsLanguageValue) other;
			boolean lEquals = true;
			if (this.name == null) {
				lEquals = lEquals && that.name == null;
			}
			else {
				lEquals = lEquals && this.name.equals(that.name);
			}

			if (this.code == null) {
				lEquals = lEquals && that.code == null;
			}
			else {
				lEquals = lEquals && this.code.equals(that.code);
			}

			return lEquals;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes id, name and code but not the set flags, so equal instances share a hash.
		int result = 17;
		result = 37 * result + (this.id != null ? this.id.hashCode() : 0);
		result = 37 * result + (this.name != null ? this.name.hashCode() : 0);
		result = 37 * result + (this.code != null ? this.code.hashCode() : 0);
		return result;
	}
}
