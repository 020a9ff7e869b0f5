package com.syratec.cc.ui.mfa;

import com.syratec.util.Logger;
import com.teamdev.jxbrowser.js.JsAccessible;

import org.apache.log4j.Level;

/**
 * The callback object passed to JxBrowser which is then used to communicate status between
 * JavaScript and Java.
 */
public class AuthCallback {

  /**
   * Token values are never passed to this logger; only status values are logged as they arrive.
   */
  private static final Logger LOG = new Logger(AuthCallback.class);

  private String idToken;
  private String accessToken;
  private String status;

  private Runnable onSuccess;

  @JsAccessible
  public synchronized void setTokens(String idToken, String accessToken) {
    // token values are not written to the log
    LOG.entering(Level.TRACE, "setTokens", "<redacted>", "<redacted>");
    this.idToken = idToken;
    this.accessToken = accessToken;
  }

  @JsAccessible
  public synchronized void setStatus(String status) {
    LOG.entering("setStatus", status);
    this.status = status;
    // The success callback fires on every success status, so a repeated "success" runs it again.
    // It runs while this object's lock is held.
    if (isSuccess() && onSuccess != null) {
      onSuccess.run();
    }
  }

  public synchronized void onSuccess(Runnable onSuccess) {
    this.onSuccess = onSuccess;
  }

  public synchronized String getStatus() {
    return status;
  }

  public synchronized String getIdToken() {
    return idToken;
  }

  public synchronized String getAccessToken() {
    return accessToken;
  }

  public synchronized boolean isSuccess() {
    // The match ignores case, and a null status is not a success.
    return "success".equalsIgnoreCase(status);
  }
}
