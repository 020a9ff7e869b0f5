/*
 * Single constant en_US, written as a locale-style name rather than in upper case.
 */
package com.syratec.ws.admin.service;

public enum Language {
    en_US
}
