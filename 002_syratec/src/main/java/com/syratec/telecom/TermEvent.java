package com.syratec.telecom;

import java.io.Serializable;

/*
 * Event for termination reasons.
 */
public interface TermEvent extends Serializable
{
  /** Cause is unknown. */
  public final static int TERM_UNKNOWN    = 0;
  /** Caused by digit. */
  public final static int TERM_DIGIT      = 1;
  /** Caused by max allowed digits count. */
  public final static int TERM_MAXDTMF    = 2;
  /** Caused by maxTime. */
  public final static int TERM_MAXTIME    = 3;
  /** Caused by maxSilence. */
  public final static int TERM_MAXSIL     = 4;
  /** Caused by end condition. */
  public final static int TERM_MAXNOSIL   = 5;
  /** Normal termination */
  public final static int TERM_NORMAL = 6;
  /** Error occured */
  public final static int TERM_ERROR  = 7;
}
