/*
 * Immutable, serializable pairing of a user id with an end timestamp in milliseconds, whose text
 * form comes from FieldAppender.objectToString.
 */
package com.syratec.inf.interfaces;

import com.syratec.util.FieldAppender;

import java.io.Serializable;

public class UserExpirationInfo implements Serializable {
    private final long userId;
    private final long endTimestampMillis;

    public UserExpirationInfo(long userId, long endTimestampMillis) {
        this.userId = userId;
        this.endTimestampMillis = endTimestampMillis;
    }

    public long getUserId() {
        return userId;
    }

    public long getEndTimestampMillis() {
        return endTimestampMillis;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
