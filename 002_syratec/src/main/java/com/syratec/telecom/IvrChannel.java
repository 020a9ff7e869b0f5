package com.syratec.telecom;

import com.syratec.telecom.interfaces.AnalyzeListener;

/**
 * The interface extends VoiceChannel with some additional IVR specific
 * functionality.
 */
public interface IvrChannel extends VoiceChannel {

  /**
   * Starts call analysis with the given parameters; results go to the listener.
   */
  public void analyze(final AnalyzeListener listener,
          final AnalyzeParams analyzeParams);

  public boolean canDoCallAnalysis();

  public void setCanDoCallAnalysis(boolean t);

}
