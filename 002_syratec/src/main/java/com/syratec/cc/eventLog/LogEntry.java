/*
 * Holds one event-log message as an immutable, serializable record: database id, timestamp, source
 * kind, source id, text, details and UUID. All values are set in a constructor and exposed only
 * through getters.
 */
package com.syratec.cc.eventLog;

import java.io.Serializable;
import java.util.UUID;

/**
 * Represents a log message.
 */
public class LogEntry implements Serializable {

    /**
     * Fixed so that serialized entries stay readable as long as the fields keep their shape.
     */
    private static final long serialVersionUID = 8364812987896777508L;

    /**
     * automatically generated Id for DB
     */
    private long id;

    /**
     * Timestamp in milliseconds
     */
    private long timestamp;

    /**
     * Type of record source
     */
    private EventLogger.Source source;

    /**
     * Particular source id
     */
    private long sourceId;

    /**
     * Log message
     */
    private String message;

    /**
     * More details about the record
     */
    private String details;

    /**
     * Message UUID
     */
    private UUID uuid;

    /**
     * Package-private shortcut for entries not yet stored: the id is set to 0 and the UUID to
     * null.
     */
    LogEntry(long timestamp, EventLogger.Source source, long sourceId,
            String message, String details) {
        this(0, timestamp, source, sourceId, message, details, null);
    }

    /**
     * Full constructor; every other constructor delegates here.
     */
    public LogEntry(long id, long timestamp, EventLogger.Source source, long sourceId,
            String message, String details, UUID uuid) {
        super();
        this.id = id;
        this.timestamp = timestamp;
        this.source = source;
        this.sourceId = sourceId;
        this.message = message;
        this.details = details;
        this.uuid = uuid;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public EventLogger.Source getSource() {
        return source;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Includes all seven fields, with the source printed by its enum name and a null UUID shown as
     * "null".
     */
    @Override
    public String toString() {
        return "LogEntry(id=" + getId() + ", timestamp=" + getTimestamp() + ", source=" + getSource() + ", sourceId=" + getSourceId() + ", message=" + getMessage() + ", details=" + getDetails() + ", uuid=" + getUuid() + ")";
    }
}
