/*
 * Unchecked exception for MFA failures; WebfingerRequest throws it for non-OK responses and
 * wrapped IOExceptions.
 */
package com.syratec.cc.ui.mfa;

public class MfaException extends RuntimeException {

  private static final long serialVersionUID = 6755181413052156195L;

  public MfaException(String msg) {
    super(msg);
  }

  public MfaException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public MfaException(Throwable cause) {
    super(cause);
  }
}
