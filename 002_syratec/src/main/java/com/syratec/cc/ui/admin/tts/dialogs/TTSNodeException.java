/*
 * Checked exception with no message, thrown by TTSNode.save when verify rejects the node.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

class TTSNodeException extends Exception {
}
