/*
 * The twelve kinds of value a contact field can hold.
 */
package com.syratec.ws.admin.service;

public enum ContactFieldType {
    STRING, NUMBER, DATE, TIME, DATE_TIME, CURRENCY, BOOLEAN, PERCENT, EMAIL, URL, PHONE, TIME_PERIOD
}
