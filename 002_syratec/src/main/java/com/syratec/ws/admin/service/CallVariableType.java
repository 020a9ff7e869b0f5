/*
 * Data types that a CallVariable can declare through its optional type field.
 */
package com.syratec.ws.admin.service;

public enum CallVariableType {
    STRING,
    NUMBER,
    DATE,
    TIME,
    DATE_TIME,
    CURRENCY,
    BOOLEAN,
    PERCENT,
    EMAIL,
    URL,
    PHONE,
    TIME_PERIOD
}
