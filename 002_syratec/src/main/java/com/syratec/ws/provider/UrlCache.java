/*
 * Cache operations for URLs: invalidation by user name or domain id, full clearing, and printing.
 */
package com.syratec.ws.provider;

public interface UrlCache {

    boolean invalidateCacheByName(String userName, boolean keepChosenHost);

    boolean invalidateCacheById(Long domainId, boolean keepChosenHost);

    void clear(boolean keepChosenHost);

    String print();
}
