/*
 * Holds an immutable, serializable answer to an incoming-call notification: an IncomingCallAck
 * cause, a host and the call id. The main constructor validates its input before assigning the
 * final fields, and the two-argument form delegates to it with an empty host.
 */
package com.syratec.telecom;

import com.syratec.util.StrUtils;

import java.io.Serializable;

/**
 * The class defines several states of the incoming call notification result.
 */
public class IncomingNotificationResult implements Serializable {

  private static final long serialVersionUID = 1L;
  private final IncomingCallAck cause;
  private final String csHost;
  private final String tsHost;
  private final String callId;

  public IncomingNotificationResult(final IncomingCallAck cause,
          final String host, final String callId) {

    // A redirect is the only cause that needs a host, so blank hosts are rejected only for it.
    if (cause == IncomingCallAck.INCOMING_CALL_REDIRECT && StrUtils.isBlank(host)) {
      throw new IllegalArgumentException("Redirect to blank csHost");
    }
    // Every result, whatever its cause, must carry a non-blank call id.
    if (StrUtils.isBlank(callId)) {
      throw new IllegalArgumentException("Blank callId of incoming call");
    }

    this.cause = cause;
    this.csHost = host;
    // Both host fields receive the same argument, so getHost and getTsHost always return equal
    // values.
    this.tsHost = host;
    this.callId = callId;
  }

  public IncomingNotificationResult(final IncomingCallAck cause,
          final String callId) {
    this(cause, "", callId);
  }
  
  public IncomingCallAck getCause() {
    return cause;
  }
  
  public String getCallId() {
    return callId;
  }

  public String getHost() {
    return csHost;
  }

  public String getTsHost() {
    return tsHost;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    IncomingNotificationResult that = (IncomingNotificationResult) o;

    if (cause != that.cause)
      return false;
    if (csHost != null ? !csHost.equals(that.csHost) : that.csHost != null)
      return false;
    if (callId != null ? !callId.equals(that.callId) : that.callId != null)
      return false;

    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Hashes only cause and csHost; equal objects share both, so this stays consistent with equals
    // even though callId is left out.
    int result = (cause != null ? cause.hashCode() : 0);
    result = 31 * result + (csHost != null ? csHost.hashCode() : 0);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("IncomingNotificationResult{");
    sb.append("callId=[").append(callId).append("]");
    sb.append(", cause=").append(cause);
    sb.append('}');
    return sb.toString();
  }

}
