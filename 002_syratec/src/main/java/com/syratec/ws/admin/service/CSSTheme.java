/*
 * Four theme choices named a to d; the constants carry no other data.
 */
package com.syratec.ws.admin.service;

public enum CSSTheme {
    a,
    b,
    c,
    d
}
