/*
 * Holds negative sentinel IDs for the key, modified and created fields; instantiation is blocked.
 */
package com.syratec.inf.crm;

public final class CrmConstants {

    // Dummy field IDs
    public static final long KEY_FIELD_ID = -100L;
    public static final long MODIFIED_FIELD_ID = -101L;
    public static final long CREATED_FIELD_ID = -102L;

    private CrmConstants() {
        // Prevent instantiation
    }

}
