package com.syratec.telecom.interfaces;

/**
 * Callbacks that receive RTP quality figures. Real-time (RT) and averaged (Avg) figures are kept
 * apart, and each comes in a remote and a local version.
 */
public interface RtpQualityStatsListener extends OperationListener {
    
    // Real time statistics part > bad in long term, but vaule of surface prediccion
    public void onRTRemoteQualityStatistics(double fractionLostFraction, double lostPacketCount, double jitter, double network_Jitter );
    
    public void onRTLocalQualityStatistics(double fractionLostFraction, double lostPacketCount, double jitter, double network_Jitter );
        
    /// Averaged stats no packet lost
    public void onAvgRemoteQualityStatistics(double fractionLostFraction, double lostPacketCount, double jitter, double network_Jitter);
    
    public void onAvgLocalQualityStatistics(double fractionLostFraction, double lostPacketCount, double jitter, double network_Jitter);
    
} // RtpQualityStatsListener class
