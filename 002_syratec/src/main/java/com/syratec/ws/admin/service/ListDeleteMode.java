package com.syratec.ws.admin.service;

/**
 * How records matched by an import are deleted from a list.
 */
public enum ListDeleteMode {
    DELETE_ALL,
    DELETE_IF_SOLE_CRM_MATCH, // Only delete records that match only one CRM key
    DELETE_EXCEPT_FIRST,
}
