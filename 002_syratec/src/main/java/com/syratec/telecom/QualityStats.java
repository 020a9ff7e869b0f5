/*
 * Holds average call-quality metrics and maps a MOS score to a label.
 */
package com.syratec.telecom;

public class QualityStats {
  public double avgMos;
  public double avgRfactor;
  public double avgRTT;
  public double avgLoss;
  public double avgJitter;
  
  public static String MOSToString(double mos) {
    // Bounds are strict, so exactly 4.34 yields high.
    if (mos > 4.34) return "best";
    if (mos > 4.03) return "high";
    if (mos > 3.60) return "medium";
    if (mos > 3.10) return "low";
    if (mos > 2.58) return "poor";
    return "not acceptable";
  }
}
