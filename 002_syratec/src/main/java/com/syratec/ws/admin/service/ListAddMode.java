package com.syratec.ws.admin.service;

/**
 * How imported records are added to a list.
 */
public enum ListAddMode {
    ADD_FIRST, // Add records as first in queue
    ADD_ALL, // Add all records
    ADD_IF_SOLE_CRM_MATCH,// Only add records that match only one CRM key
}
