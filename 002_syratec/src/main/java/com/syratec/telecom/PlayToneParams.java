/*
 * Holds a tone-play request in final fields: the tones, a duration shown in msec, and which side
 * receives them.
 */
package com.syratec.telecom;

import java.util.List;

public class PlayToneParams {
  private final List<Tone> tones;
  private final long duration;
  private final boolean toInternalSide;

  public PlayToneParams(List<Tone> tones, long duration, boolean toInternalSide) {
    this.tones = tones;
    this.duration = duration;
    this.toInternalSide = toInternalSide;
  }

  public List<Tone> getTones() {
    return tones;
  }

  public long getDuration() {
    return duration;
  }

  /**
   * True means the tones go to the internal side, as toString labels it.
   */
  public boolean getDirection() {
    return toInternalSide;
  }

  @Override
  public String toString() {
    return "PlayToneSequence params: [" + this.tones + "], duration="
            + duration + " msec, toInternalSide=" + this.toInternalSide;
  }
}
