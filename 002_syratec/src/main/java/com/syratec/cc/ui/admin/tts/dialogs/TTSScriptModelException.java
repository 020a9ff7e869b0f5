/*
 * Checked exception with no message, thrown by prepareToSave when node verification fails.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

class TTSScriptModelException extends Exception {

}
