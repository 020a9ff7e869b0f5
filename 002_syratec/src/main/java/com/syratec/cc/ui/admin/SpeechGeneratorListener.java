/*
 * Receives the outcome of speech generation: success, cancellation, or failure with an error.
 */
package com.syratec.cc.ui.admin;

public interface SpeechGeneratorListener {

  void onSuccess();

  void onCancel();

  void onFail(SpeechGeneratorError err);
}
