/*
 * Immutable access settings combining a mode, a time window in milliseconds and email notification
 * options, with a Lombok builder whose toBuilder lets callers derive modified copies.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder(toBuilder = true)
public class Five9AccessSettings implements Serializable {
    private final AccessMode accessMode;
    private final long fromMillis;
    private final long toMillis;
    private final boolean notifyByEmail;
    private final String email;

    /**
     * && binds tighter than ||, so full access always passes and limited access needs from <= time
     * < to; with from 1000 and to 2000, time 1000 passes and 2000 fails, and no access always
     * fails.
     */
    public boolean isAccessAllowed(long time) {
        return (accessMode ==  AccessMode.FULL_ACCESS) ||
                (accessMode ==  AccessMode.LIMITED_ACCESS) && (fromMillis <= time) && (time < toMillis );
    }

    public Five9AccessSettings(AccessMode accessMode, long fromMillis, long toMillis,
                               boolean notifyByEmail, String email) {
        this.accessMode = accessMode;
        this.fromMillis = fromMillis;
        this.toMillis = toMillis;
        this.notifyByEmail = notifyByEmail;
        this.email = email;
    }

    @AllArgsConstructor
    public enum AccessMode{
        NO_ACCESS(0), FULL_ACCESS(1),
        LIMITED_ACCESS(2);
        public final int value;

        /**
         * Linear search over the constants by their numeric value; 0, 1 and 2 map back, any other
         * number throws.
         */
        public static AccessMode fromInt( int value){
            for(AccessMode mode : AccessMode.values()){
                if( value == mode.value) return mode;
            }
            throw new IllegalArgumentException("unknown value");
        }
    }
}
