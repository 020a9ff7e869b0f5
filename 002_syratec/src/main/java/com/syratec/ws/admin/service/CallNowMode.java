package com.syratec.ws.admin.service;

/**
 * Selects which newly added records are dialed immediately.
 */
public enum CallNowMode {
    /**
     * No Call Now
     */
    NONE,

    /**
     * Call only from new added crm records
     */
    NEW_CRM_ONLY,

    /**
     * Call only from new uploaded list records
     */
    NEW_LIST_ONLY,

    /**
     * Call both from new added crm records and new uploaded list records
     */
    ANY;
}
