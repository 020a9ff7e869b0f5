/*
 * Holds the media type items of a configuration and validates them as one unit. The collection
 * must be non-null, then each MediaTypeItem is validated in turn with the same flags, so the first
 * invalid item stops the check.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Container class for media types configuration items
 */
public class MediaTypeConfig implements Validatable {
    /**
     * Starts as an empty list, so a new config passes the null check and validates with no items.
     */
    private Collection<MediaTypeItem> mediaTypes = new ArrayList<MediaTypeItem>();

    public MediaTypeConfig() {}

    public Collection<MediaTypeItem> getMediaTypes() {
        return mediaTypes;
    }

    /**
     * Stores the caller's collection by reference; a null here is rejected by validate at its
     * first check.
     */
    public void setMediaTypes(Collection<MediaTypeItem> mediaTypeItems) {
        this.mediaTypes = mediaTypeItems;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(mediaTypes, "mediaTypeConfig.mediaTypes");
        for (MediaTypeItem item : mediaTypes) {
            item.validate(flags);
        }
    }
}
