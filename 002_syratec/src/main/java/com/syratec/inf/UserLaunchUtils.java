package com.syratec.inf;

/**
 * Constants of the user launch records (the user_launch table).
 */
public final class UserLaunchUtils {

    /** What a user launch record was made for; the value is stored in the type column. */
    public enum Type {
        /** A ticket issued by the web services authentication. */
        wsProviderAuth(4);

        /**
         * The stored number, not the ordinal, identifies the type. Rows already written keep 4.
         */
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private UserLaunchUtils() {
    }
}
