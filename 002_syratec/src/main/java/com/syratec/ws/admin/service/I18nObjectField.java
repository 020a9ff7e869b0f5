/*
 * Two plain constants, NAME and DESCRIPTION, with no fields or methods.
 */
package com.syratec.ws.admin.service;

public enum I18nObjectField {
    NAME, DESCRIPTION
}
