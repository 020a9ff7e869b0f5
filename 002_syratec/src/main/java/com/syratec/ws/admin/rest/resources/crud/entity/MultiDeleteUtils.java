/*
 * Parses the comma-separated ids value of bulk delete requests into a list of ids and enforces a
 * cap on their count. The cap defaults to 200.
 */
package com.syratec.ws.admin.rest.resources.crud.entity;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.query.SupportedQueryParameters;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.base.Splitter;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiDeleteUtils {
    public static final int MAX_SIZE = 200;
    public static final String ID_SEPARATOR = ",";
    public static final String IDS_QUERY_PARAM = "ids";

    private MultiDeleteUtils() {
    }

    public static List<String> filterAndConvertIdsToList(String idsString) {
        return filterAndConvertIdsToList(idsString, MAX_SIZE);
    }

    public static List<String> filterAndConvertIdsToList(String idsString, int maxSize) {
        // Null, empty or whitespace-only input gives an empty list instead of an error.
        if (StringUtils.isBlank(idsString)) {
            return Collections.emptyList();
        }

        // Each piece is trimmed and empty pieces are dropped, so " a, ,b," becomes [a, b];
        // duplicates are kept.
        List<String> ids = Splitter.on(ID_SEPARATOR)
                .omitEmptyStrings()
                .trimResults()
                .splitToList(idsString);

        // The limit applies after filtering, so 200 non-empty ids pass and 201 fail; the error
        // carries the parameter name, the limit and the actual count.
        if (ids.size() > maxSize) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_MULTI_DELETE_IDS_COUNT_EXCEEDS_MAX_ALLOWED_3
                    .paramValuesInOrder(SupportedQueryParameters.IDS.getParamName(), maxSize, ids.size())
            );
        }
        return ids;
    }

}
