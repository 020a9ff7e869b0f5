package com.syratec.cc.interfaces;

/**
 * The values of i18n app name.
 */
public enum I18nAppName {

    
}
