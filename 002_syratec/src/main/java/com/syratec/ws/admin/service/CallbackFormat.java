/*
 * Callback payload formats; BasicImportSettings requires one whenever a callbackUrl is set.
 */
package com.syratec.ws.admin.service;

public enum CallbackFormat {
    XML,
    JSON
}
