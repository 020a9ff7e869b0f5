package com.syratec.ws.admin.rest.common.api.util;

import org.apache.commons.lang.StringUtils;

/**
 * URI path helpers.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Joins the parts with exactly one '/' between them, skipping null and empty parts. The first
     * part keeps its leading slash or scheme, and the result has no trailing slash; for example
     * ("http://host/app/", "/rest", "users", "7") gives "http://host/app/rest/users/7".
     */
    public static String combinePaths(String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts add nothing, not even a separator.
            if (StringUtils.isEmpty(part)) {
                continue;
            }
            // Trailing slashes are dropped from every part, so the result never ends in '/' and no
            // "//" forms at a join.
            String trimmed = StringUtils.stripEnd(part, "/");
            if (result.length() > 0) {
                trimmed = StringUtils.stripStart(trimmed, "/");
                // A later part made only of slashes would otherwise add a lone separator and leave
                // a trailing '/'.
                if (trimmed.isEmpty()) {
                    continue;
                }
                result.append('/');
            }
            result.append(trimmed);
        }
        return result.toString();
    }
}
