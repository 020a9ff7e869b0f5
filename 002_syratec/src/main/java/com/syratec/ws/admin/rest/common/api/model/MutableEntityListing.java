/*
 * Setters return the listing itself, letting offset and limit calls chain.
 */
package com.syratec.ws.admin.rest.common.api.model;

import java.io.Serializable;

public interface MutableEntityListing extends Serializable {

	MutableEntityListing setOffset(Integer offset);

	MutableEntityListing setLimit(Integer limit);
}
