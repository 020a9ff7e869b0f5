/*
 * Computes per-call voice quality from report events, turning delay, jitter and loss into an
 * R-factor and a MOS score. It keeps running averages for the inbound and outbound directions and
 * pushes rate-limited real-time values, and final averages when the bridge breaks, to a listener.
 * Tracking runs only between setQualityListener with a non-null listener and either
 * setQualityListener(null) or onBreakBridge. The public methods synchronize on the instance
 * because they share every statistics field.
 */
package com.syratec.telecom.ac.channel;

import com.syratec.telecom.QualityStats;
import com.syratec.telecom.ac.ACDriver;
import com.syratec.telecom.ac.DspChannelImpl;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.interfaces.RtpQualityStatsListener;

import org.jboss.logging.Logger;

public class VoiceQualityProcessor {
    private final Logger log;
    private final DspChannelImpl dsp;

    public VoiceQualityProcessor(Logger log, DspChannelImpl dsp) {
        this.log = log;
        this.dsp = dsp;
    }

    private String getLogId() {
        return dsp != null ? dsp.getLogId() : "NoLogId";
    }

    /**
     * Quality stats, collected only while a quality listener is set
     */
    private boolean qualityTrackingEnabled = false;
    /**
     * Updated only by inbound reports. The last inbound value is reused when computing outbound
     * reports.
     */
    double RTT = 0;
    QualityStats inboundQuality = new QualityStats();
    QualityStats outboundQuality = new QualityStats();


    /**
     * Per-direction report counts, used as weights for the running means.
     */
    long rtcpPacketsReceivedRx = 0;
    long rtcpPacketsReceivedTx = 0;

    /**
     * -1 means no callback has been sent yet, so the first qualifying report fires immediately.
     */
    long lastTimeSentLocalQuality = -1;
    long lastTimeSentRemoteQuality = -1;

    /*
    * Quality listener
    */
    RtpQualityStatsListener qualityListener = null;

    private void startQualityTracking() {
        inboundQuality.avgMos = 0;
        inboundQuality.avgRfactor = 0;
        inboundQuality.avgRTT = 0;
        inboundQuality.avgLoss = 0;
        outboundQuality.avgMos = 0;
        outboundQuality.avgRfactor = 0;
        outboundQuality.avgRTT = 0;
        outboundQuality.avgLoss = 0;

        // Resetting the counts also restarts every running mean, because the old average is
        // multiplied by a zero count on the next report.
        rtcpPacketsReceivedRx = 0;
        rtcpPacketsReceivedTx = 0;

        qualityTrackingEnabled = true;
    }

    private void stopQualityTracking() {
        if (qualityListener != null) {
            qualityListener.onTransmissionEnded();
            qualityListener = null;
            log.debug(getLogId() +"Quality listener is removed!");
        }
        qualityTrackingEnabled = false;
    }

    public synchronized void setQualityListener(RtpQualityStatsListener lst) {
        // Replacing a listener first ends the old one with onTransmissionEnded; passing null only
        // stops tracking.
        if(lst == null || qualityListener != null){
            stopQualityTracking();
        }
        if(lst != null) {
            log.debug(getLogId() +"Quality listener is initialized!");
            qualityListener = lst;
            startQualityTracking();
        }
    }

    public synchronized void onBreakBridge() {
        // Final averages are reported only when a listener is set. stopQualityTracking then ends
        // and clears that listener.
        if(qualityListener != null){
            qualityListener.onAvgLocalQualityStatistics(inboundQuality.avgRTT, inboundQuality.avgLoss, inboundQuality.avgJitter, inboundQuality.avgMos);
            qualityListener.onAvgRemoteQualityStatistics (outboundQuality.avgRTT,  outboundQuality.avgLoss,  outboundQuality.avgJitter, outboundQuality.avgMos);
            ACDriver.addLocalMOSValue(inboundQuality.avgMos);
            ACDriver.addRemoteMOSValue(outboundQuality.avgMos);
        }

        stopQualityTracking();
    }

    /**
     * Update Voice Quality Statistics
     */
    public synchronized void updateQualityStatistic(ACEvent ace, int codec) {


        // A value of -1 in variable 5 or 6 marks an unusable report, which is skipped without
        // changing any average.
        if (!qualityTrackingEnabled || ace.getIntVars()[5] == -1 || ace.getIntVars()[6] == -1) {
            return;
        }

        final double R0 = 94.2;

        double TA = 0; // Absolute delay in ms
        double Loss = 0; // Packet loss
        double Jitter = 0; // jitter ms.

        // intVars[1] of 0 or 1 marks an inbound report; any other value is treated as outbound.
        if ((ace.getIntVars()[1] == 0) || (ace.getIntVars()[1] == 1)) { // inbound
            RTT  = ace.getIntVars()[5];
        }
        Jitter = ace.getIntVars()[4];
        // The one-way delay estimate is half the RTT plus jitter. With RTT 100 and jitter 20, TA
        // is 70.
        TA = RTT / 2 + Jitter; // RTT in ms.
        // Loss is the low byte taken as a fraction of 256; a byte of 64 gives 0.25. The mask keeps
        // Loss between 0 and 255/256.
        Loss = (ace.getIntVars()[6] & 0xFF) / 256.0;
        if ((RTT >= 0) && (RTT < 500000) && (Loss >= 0)) {
            // codec specific effective equipment impairment factor
            double Ief = 0;
            // A codec not listed here leaves Ief at 0.
            switch (codec) {

                case 0:
                case 1:
                    // The first term applies below 4% loss and the second above it. At exactly
                    // 0.04 both steps are 0, so Ief is 0.
                    Ief = 30 * Math.log1p(15 * Loss) * unitStep(.04 - Loss) + 19
                            * Math.log1p(70 * Loss) * unitStep(Loss - 0.04);
                    break;

                case 4:
                    Ief = 7 + (38 * Math.log1p(9.75 * Loss));
                    break;
                case 15:
                case 16:
                    Ief = 15 + (36.59 * Math.log1p(6 * Loss));
                    break;
                case 17:
                    Ief = 11 + (40 * Math.log1p(15 * Loss));
                    break;
                case 64:
                    Ief = 20.42 + 12.59 * Math.log1p(9.45 * Loss);
                    break;
                case 19:
                    Ief = 5 + (90 * (100 * Loss / (100 * Loss + 10)));
                    break;

            }

            // The extra delay penalty applies only beyond 177.3 ms. For codec 0 with TA 70 and no
            // loss, R = 94.2 - 1.68 = 92.52.
            double Rfactor = R0 - .024 * TA - .11 * (TA - 177.3) * unitStep(TA - 177.3) - Ief;

            double MOS = 0;
            if (Rfactor < 0) {
                MOS = 1.0;
            } else if (Rfactor > 100) {
                MOS = 4.5;
            } else {
                // Clamped to 1.0 below R 0 and 4.5 above R 100. R 92.52 gives 1 + 3.238 + 0.158,
                // about 4.40.
                MOS = 1 + 0.035 * Rfactor + 0.000007 * Rfactor * (Rfactor - 60) * (100 - Rfactor);
            }

            if (log.isTraceEnabled()) {
                log.trace(getLogId() + (((ace.getIntVars()[1] == 0) || (ace.getIntVars()[1] == 1)) ? "inbound" : "outbound") + " quality:"
                        + "\n  packet type: " + ace.getIntVars()[1]
                        + "\n  RTT=" + RTT
                        + "\n  packet loss=" + 100.0 * Loss + "%" + "(" + (ace.getIntVars()[7]&0xFFFFFF) + ")"
                        + "\n  R=" + Rfactor
                        + "\n  MOS=" + MOS + "(" + QualityStats.MOSToString(MOS) + ")");
            }

            long curtime = System.currentTimeMillis();
            if ((ace.getIntVars()[1] == 0) || (ace.getIntVars()[1] == 1)) { // inbound
                // Incremental mean (old*n + x)/(n+1). With n=2, an old average of 4.0 and a new
                // value of 3.4, the result is 3.8.
                inboundQuality.avgLoss = (inboundQuality.avgLoss * rtcpPacketsReceivedRx + Loss) / (rtcpPacketsReceivedRx + 1);
                inboundQuality.avgRTT = (inboundQuality.avgRTT * rtcpPacketsReceivedRx + RTT) / (rtcpPacketsReceivedRx + 1);
                inboundQuality.avgMos = (inboundQuality.avgMos * rtcpPacketsReceivedRx + MOS) / (rtcpPacketsReceivedRx + 1);
                inboundQuality.avgRfactor = (inboundQuality.avgRfactor * rtcpPacketsReceivedRx + Rfactor)
                        / (rtcpPacketsReceivedRx + 1);
                inboundQuality.avgJitter = (inboundQuality.avgJitter * rtcpPacketsReceivedRx + Jitter)
                        / (rtcpPacketsReceivedRx + 1);
                rtcpPacketsReceivedRx++;

                // activate quality event per channel
                if (qualityListener != null
                        && (lastTimeSentLocalQuality == -1 || curtime - lastTimeSentLocalQuality > 5000)) { // quality event freq. limit
                    lastTimeSentLocalQuality = curtime;
                    qualityListener.onRTLocalQualityStatistics(RTT, Loss, Jitter, MOS);
                }

            } else { //outbound
                outboundQuality.avgLoss = (outboundQuality.avgLoss * rtcpPacketsReceivedTx + Loss) / (rtcpPacketsReceivedTx + 1);
                outboundQuality.avgRTT = (outboundQuality.avgRTT * rtcpPacketsReceivedTx + RTT) / (rtcpPacketsReceivedTx + 1);
                outboundQuality.avgMos = (outboundQuality.avgMos * rtcpPacketsReceivedTx + MOS) / (rtcpPacketsReceivedTx + 1);
                outboundQuality.avgRfactor = (outboundQuality.avgRfactor * rtcpPacketsReceivedTx + Rfactor)
                        / (rtcpPacketsReceivedTx + 1);
                outboundQuality.avgJitter = (outboundQuality.avgJitter * rtcpPacketsReceivedTx + Jitter)
                        / (rtcpPacketsReceivedTx + 1);
                rtcpPacketsReceivedTx++;

                // activate quality event per channel
                if (qualityListener != null
                        && (lastTimeSentRemoteQuality == -1 || curtime - lastTimeSentRemoteQuality > 5000)) { // quality event freq. limit
                    lastTimeSentRemoteQuality = curtime;
                    qualityListener.onRTRemoteQualityStatistics(RTT, Loss, Jitter, MOS);
                }
            }
        }
    }


    /**
     * Heaviside step function.
     */
    private static double unitStep(double x) {
        // Returns 0 at exactly x=0, which the 4% loss boundary above depends on.
        return (x > 0) ? 1 : 0;
    }
}
