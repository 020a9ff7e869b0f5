/*
 * Holds paging metadata (offset and limit) for a listing whose entities a subclass supplies.
 * setOffset accepts any value, while setLimit checks the value against a fixed range and against
 * the number of entities already present, so entities must be in place before the limit is set.
 * Both setters return this for chaining. Equality and hashing use only offset and limit, never the
 * entities.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.base.MoreObjects;

import java.util.Collection;
import java.util.Collections;

public abstract class MetaDataEntityListing<T> implements EntityListing<T>, MutableEntityListing {

	private static final long serialVersionUID = -4000514802948752425L;

	private Integer offset;

	private Integer limit;

	@Override
	public MetaDataEntityListing<T> setOffset(final Integer offset) {
		this.offset = offset;
		return this;
	}

	/**
	 * Rejects values outside 0 to 100 inclusive; a null limit throws NullPointerException when
	 * unboxed in the comparison.
	 */
	@Override
	public MetaDataEntityListing<T> setLimit(final Integer limit) {

		// Verify limit range
		if (limit < 0 || limit > 100) {
			throw RestAdminException.serverError("Invalid limit of [%d]. The value must be between [%d:%d]",
					limit,
					0,
					100);
		}

		// Verify listing page is not beyond the limits
		final int entitiesSize = MoreObjects.firstNonNull(getEntities(), Collections.<T> emptyList()).size();
		if (limit < entitiesSize) {
			throw RestAdminException.serverError(
					"Invalid limit of [%d]. " +
							"The value must be greater than or equal to the size of the entities returned [%d]",
					limit,
					entitiesSize);
		}

		this.limit = limit;
		return this;
	}

	@Override
	public abstract Collection<T> getEntities();

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MetaDataEntityListing))
			return false;
		final MetaDataEntityListing<?> other = (MetaDataEntityListing<?>) o;
		// canEqual lets a subclass that overrides it refuse equality with this class, keeping
		// equals symmetric.
		if (!other.canEqual(this))
			return false;
		final Object this$offset = this.getOffset();
		final Object other$offset = other.getOffset();
		if (this$offset == null ? other$offset != null : !this$offset.equals(other$offset))
			return false;
		final Object this$limit = this.getLimit();
		final Object other$limit = other.getLimit();
		if (this$limit == null ? other$limit != null : !this$limit.equals(other$limit))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MetaDataEntityListing;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $offset = this.getOffset();
		result = result * PRIME + ($offset == null ? 43 : $offset.hashCode());
		final Object $limit = this.getLimit();
		result = result * PRIME + ($limit == null ? 43 : $limit.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MetaDataEntityListing(offset=" + this.getOffset() + ", limit=" + this.getLimit() + ")";
	}

	@Override
	public Integer getOffset() {
		return this.offset;
	}

	@Override
	public Integer getLimit() {
		return this.limit;
	}

}
