package com.syratec.ws.admin.service.v10;

import com.syratec.ws.admin.service.MediaTypeItem;

import java.util.ArrayList;

/**
 * Media types configuration of the v10 API; it holds the items of the current MediaTypeConfig and
 * converts to and from it.
 */
public class MediaTypeConfig extends com.syratec.ws.admin.service.MediaTypeConfig {

    public MediaTypeConfig() {
    }

    /**
     * The item list is copied; the items themselves are shared with the source.
     */
    public MediaTypeConfig(com.syratec.ws.admin.service.MediaTypeConfig other) {
        setMediaTypes(other.getMediaTypes() == null ? null : new ArrayList<MediaTypeItem>(other.getMediaTypes()));
    }

    public com.syratec.ws.admin.service.MediaTypeConfig convert() {
        com.syratec.ws.admin.service.MediaTypeConfig result = new com.syratec.ws.admin.service.MediaTypeConfig();
        // Only the list is copied, so adding or removing items on either side leaves the other
        // alone, but changing an item shows on both. A null list stays null.
        result.setMediaTypes(getMediaTypes() == null ? null : new ArrayList<MediaTypeItem>(getMediaTypes()));
        return result;
    }
}
