package com.syratec.cc.interfaces;

/**
 * The i18n app names that the server knows.
 */
public enum I18nAppName {

    
}
