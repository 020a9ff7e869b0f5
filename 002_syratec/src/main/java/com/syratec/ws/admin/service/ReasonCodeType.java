/*
 * Two reason code kinds; ReasonCode.validate requires one of them.
 */
package com.syratec.ws.admin.service;

public enum ReasonCodeType {
    NotReady,
    Logout
}
