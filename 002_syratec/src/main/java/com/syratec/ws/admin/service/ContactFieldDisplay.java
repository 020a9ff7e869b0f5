/*
 * Three display choices for a contact field: short, long or hidden.
 */
package com.syratec.ws.admin.service;

public enum ContactFieldDisplay {
    Short,
    Long,
    Invisible
}
