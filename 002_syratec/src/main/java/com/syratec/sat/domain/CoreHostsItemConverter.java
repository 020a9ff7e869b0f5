package com.syratec.sat.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Converts between the id of a core hosts suggestion and the ids of its hosts: a single host's id
 * is the host id itself, a maintenance group's is "primaryHostId-maintenanceHostId".
 */
final class CoreHostsItemConverter {

    private static final String SEPARATOR = "-";

    private CoreHostsItemConverter() {
    }

    static String convertToId(Long primaryHostId, Long maintenanceHostId) {
        // For example, hosts 7 and 9 give "7-9".
        return primaryHostId + SEPARATOR + maintenanceHostId;
    }

    /** The host ids in the suggestion id; empty for a null or blank id. */
    static Collection<Long> convertFromId(String id) {
        if (StringUtils.isBlank(id)) {
            return Collections.emptyList();
        }
        List<Long> hostsIds = new ArrayList<>();
        // "7-9" gives [7, 9] and "7" gives [7]. Parts are trimmed, and a part that is not numeric
        // throws NumberFormatException.
        for (String hostId : id.split(SEPARATOR)) {
            hostsIds.add(Long.valueOf(hostId.trim()));
        }
        return hostsIds;
    }
}
