/*
 * Dial order choices: newest first, oldest first, or by contact fields.
 */
package com.syratec.ws.admin.service;

public enum DialSortOrder {
    LIFO,
    FIFO,
    ContactFields
}
