package com.syratec.inf;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The roles a host can have, with the keys of their rows in the host role table.
 */
public enum HostRole {
    /**
     * The numbers are the keys of the rows in the host role table, not ordinals. Reordering the
     * constants is harmless; changing a number is not.
     */
    CORE(1L),
    MEDIA(2L),
    SUM(3L),
    VERINT_PROXY(4L);

    /** Keys of the roles whose hosts carry calls. */
    public static final Set<Long> TELEPHONY_HOST_ROLES = Collections.unmodifiableSet(
            Stream.of(MEDIA, SUM).map(HostRole::getDbPK).collect(Collectors.toSet()));

    private final Long dbPK;

    HostRole(Long dbPK) {
        this.dbPK = dbPK;
    }

    /**
     * TELEPHONY_HOST_ROLES holds these keys (2 and 3), not constants, so test it with getDbPK().
     */
    public Long getDbPK() {
        return dbPK;
    }
}
