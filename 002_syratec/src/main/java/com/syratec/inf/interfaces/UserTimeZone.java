package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * The time zone of a user: the domain's default, the user's system zone, or a chosen zone.
 */
public class UserTimeZone implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where the time zone comes from. */
    public enum UserTimeZoneSource {
        /** The domain's default time zone. */
        DEFAULT,
        /** The time zone of the user's computer. */
        SYSTEM,
        /** The zone given by its id. */
        CUSTOM
    }

    /**
     * Both fields are final, so equal time zones stay equal and can serve as map keys.
     */
    private final UserTimeZoneSource source;
    private final String timeZoneId;

    /**
     * @param timeZoneId the zone id for {@link UserTimeZoneSource#CUSTOM}, null otherwise
     */
    public UserTimeZone(UserTimeZoneSource source, String timeZoneId) {
        // No check that the id is set for CUSTOM or null otherwise; the values are kept as given.
        this.source = source;
        this.timeZoneId = timeZoneId;
    }

    public UserTimeZoneSource getSource() {
        return source;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserTimeZone)) {
            return false;
        }
        UserTimeZone other = (UserTimeZone) o;
        return source == other.source && Objects.equals(timeZoneId, other.timeZoneId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, timeZoneId);
    }

    @Override
    public String toString() {
        // CUSTOM shows the zone id; others show the source name, such as "SYSTEM", and a null
        // source shows "null".
        return source == UserTimeZoneSource.CUSTOM ? timeZoneId : String.valueOf(source);
    }
}
