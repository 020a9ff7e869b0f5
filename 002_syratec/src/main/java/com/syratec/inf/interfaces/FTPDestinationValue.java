package com.syratec.inf.interfaces;

import com.syratec.inf.fileTransfer.common.FTCredentials;

import java.util.TimeZone;

/**
 * A place where recordings are uploaded: its transfer credentials, the prefix of the uploaded
 * file names, the time zone of the times in those names and how many uploads may run at once.
 */
public class FTPDestinationValue extends NamedIdValue<Long> {
    private static final long serialVersionUID = 1L;

    /** Uploads that may run at once when none is set. */
    public static final int DEFAULT_MAX_CONNECTIONS = 1;

    private FTCredentials credentials;
    private String filenamesPrefix;
    private TimeZone timeZone;
    /**
     * Starts at the default, so a value that is never set still allows one upload.
     */
    private int maxConnections = DEFAULT_MAX_CONNECTIONS;

    public FTPDestinationValue(Long id) {
        // Only the id is known here; the name stays null.
        super(id, null);
    }

    /**
     * Copy constructor. A new FTCredentials is built and the time zone is cloned, because TimeZone
     * is mutable. Changing the zone on the copy therefore leaves the other untouched.
     */
    public FTPDestinationValue(FTPDestinationValue other) {
        super(other.getId(), other.getName());
        // Null stays null rather than being copied.
        this.credentials = other.credentials == null ? null : new FTCredentials(other.credentials);
        this.filenamesPrefix = other.filenamesPrefix;
        this.timeZone = other.timeZone == null ? null : (TimeZone) other.timeZone.clone();
        this.maxConnections = other.maxConnections;
    }

    public FTCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(FTCredentials credentials) {
        this.credentials = credentials;
    }

    public String getFilenamesPrefix() {
        return filenamesPrefix;
    }

    public void setFilenamesPrefix(String filenamesPrefix) {
        this.filenamesPrefix = filenamesPrefix;
    }

    /** The zone of the times in the uploaded file names; null for the domain's zone. */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    /** Null sets the default. */
    public void setMaxConnections(Integer maxConnections) {
        this.maxConnections = maxConnections == null ? DEFAULT_MAX_CONNECTIONS : maxConnections;
    }

}
