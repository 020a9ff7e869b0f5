/*
 * Two prompt kinds, each declared with an empty argument list.
 */
package com.syratec.ws.admin.service;

public enum PromptType {
    TTSGenerated(),
    PreRecorded()

}
