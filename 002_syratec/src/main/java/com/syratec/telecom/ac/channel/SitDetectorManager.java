/*
 * Classifies SIT and ringtone tone events against frequency and duration templates, and routes SIT
 * detection for each PSTN channel through a DSP channel. A static template, taken from a system
 * property when the class loads or set later through setTemplate, decides whether detection starts
 * in custom or base SIT mode. startSIT bridges a PSTN channel to a DSP channel and starts
 * detection, startRingtone reuses that bridge, onEvent maps a DSP decision back to its PSTN
 * channel as an event, and stopSIT stops the DSP and removes the bridge.
 */
package com.syratec.telecom.ac.channel;

import com.syratec.telecom.IvrChannel;
import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.DspChannelImpl;
import com.syratec.telecom.ac.PstnChannelImpl;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.ac.interfaces.ACConstants.SITDecision;
import com.syratec.telecom.ac.interfaces.ACConstants.SITMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

public class SitDetectorManager {
    static final Logger log = Logger.getLogger(SitDetectorManager.class);
    private ACBoard board = null;
    /**
     * Each template has three rows, indexed 0 to 2 for SIT1 to SIT3. processTone compares the
     * first two columns against the event frequency and the last two against the event duration,
     * with both bounds inclusive.
     */
    private static final int[][][] SITTemplate = {
            { /* regular/base SIT template */
                    /*low, high, minon, maxon */
                    {  900, 1000, 150, 450 },    /* SIT1 */
                    { 1350, 1450, 150, 450 },    /* SIT2 */
                    { 1750, 1850, 150, 600 }     /* SIT3 */
            },
            { /* alternate hardcoded SIT template number 1 */
                    /*low, high, minon, maxon */
                    {  850, 1050, 130, 600 }, /* SIT1 */
                    { 1250, 1520, 130, 600 }, /* SIT2 */
                    { 1700, 1960, 130, 800 }  /* SIT3 */
            },
            { /* alternate hardcoded SIT template number 2 */
                    /*low, high, minon, maxon */
                    {  850, 1050, 40, 600 }, /* SIT1 */
                    { 1250, 1520, 40, 600 }, /* SIT2 */
                    { 1700, 1960, 40, 800 }  /* SIT3 */
            }
    };
    /* 0 - low frequency ... 1 - high frequency*/
    private static final int[] RingtoneTemplate = { 440, 480 };
    /**
     * Null means no custom template. The field is static, so one selection applies to every
     * manager.
     */
    private static int[][] activeTemplate = null;

    /**
     * Selects the active custom SIT template.
     * @param number - SIT template number
     * @return true if success
     */
    public static boolean setTemplate(int number) {
        // Only 0, 1 or 2 is accepted. Any other number leaves the current template unchanged and
        // returns false.
        if(number > -1 && number < 3) {
            log.info("setting custom SIT template number " + number);
            activeTemplate = SITTemplate[number];
            return true;
        }
        return false;
    }

    /**
     * @return true if Custom SIT is used
     */
    public static boolean isCustomSITUsed() {
        return activeTemplate != null;
    }

    static {
        // template number from system property five9.telecom.SITtemplate
        int SitToneTemplate = Integer.getInteger("five9.telecom.SITtemplate", -1);
        // The default of -1 is rejected by setTemplate, so when the property is absent
        // activeTemplate stays null and startSIT uses SIT_BASE.
        setTemplate(SitToneTemplate);
    }

    private static SITDecision sitIndexToDecision(int i) {
        SITDecision dec = SITDecision.NO_SIT ;
        // Any index outside 0 to 2 leaves NO_SIT.
        switch (i){
            case 0: dec = SITDecision.SIT1; break;
            case 1: dec = SITDecision.SIT2; break;
            case 2: dec = SITDecision.SIT3; break;
        }
        return dec;
    }

    public static SITDecision processTone(ACEvent ace) {

        SITDecision dec = SITDecision.NO_SIT;

        final int handle = ace.getIntVars()[0];
        if (ace.getType() == 19) {
            int index=0;
            if(activeTemplate == null) {
                log.error(": Can not process custom SIT without activeTemplate set to 0-2");
                return dec;
            }
            // This trace always shows row 0, because index is still 0 at this point.
            if (log.isTraceEnabled())
                log.trace("Handle: "+handle+": SIT Template: fr0="+activeTemplate[index][0]+" fr1="+activeTemplate[index][1]+
                        " t1="+activeTemplate[index][2]+" t2="+activeTemplate[index][3]);
            // The first row whose frequency range contains intVars[6] wins. With template 0 and a
            // frequency of 1400, row 1 matches and the decision is SIT2.
            for (index=0 ; index < 3; index++){
                if ((ace.getIntVars()[6] >= activeTemplate[index][0])&&(ace.getIntVars()[6] <= activeTemplate [index][1])) {
                    dec = sitIndexToDecision(index);
                    if (log.isTraceEnabled())
                        log.trace("Handle:"+handle+": based on frequency decision is "+dec);
                    break;
                }
            }
            // A frequency match is then checked against the same row's duration range using
            // intVars[5]. With template 0 and SIT2, a duration of 200 keeps SIT2, while 500 falls
            // back to NO_SIT.
            if (dec.compareTo(SITDecision.NO_SIT) > 0) {
                if ((ace.getIntVars()[5] >= activeTemplate[index][2]) && (ace.getIntVars()[5] <= activeTemplate[index][3])) {
                    if (log.isTraceEnabled())
                        log.trace("Handle: "+handle+": based on duration is "+dec);
                    return dec;
                }
                dec = SITDecision.NO_SIT;
            }
            return dec;
        }

        // Ringtone detection does not use activeTemplate. Type 18 counts as RINGTONE if intVars[1]
        // is 2, or if intVars[6] is at least 440 and intVars[7] is at most 480.
        if  ((ace.getType() == 18)
                &&
                ( ace.getIntVars()[1] == 2
                        || ((ace.getIntVars()[6] >=  RingtoneTemplate[0])                /* freq range for ringtones */
                        && (ace.getIntVars()[7] <= RingtoneTemplate[1]) ) ) )
        {
            dec = SITDecision.RINGTONE;
            if (log.isTraceEnabled())
                log.trace("Handle:"+handle+": based on frequency decision is "+dec);
        }
        // Any other event type yields NO_SIT.
        return dec;

    }

    /**
     * Bridges between PSTN channels and the DSP channels doing SIT detection on them.
     */
    private  class SitBridges {
        /**
         * Only addDspToPstn and stopDsp take this lock; the two getters read the maps directly.
         */
        private final ReentrantLock lock = new ReentrantLock();
        /**
         * The two maps are kept as inverses of each other: every add puts an entry in both, and
         * every stop removes from both.
         */
        private Map<DspChannelImpl,PstnChannelImpl> dspToPstn = new HashMap<>();
        private Map<PstnChannelImpl,DspChannelImpl> pstnToDsp = new HashMap<>();

        public SitBridges(){};

        PstnChannelImpl getPstnByDsp(DspChannelImpl dsp){
            return dspToPstn.get(dsp);
        }

        DspChannelImpl getDspByPstn(PstnChannelImpl pstn){
            return pstnToDsp.get(pstn);
        }

        void addDspToPstn(DspChannelImpl dsp, PstnChannelImpl pstn){
            try{
                lock.lock();
                // A DSP channel that is already bridged is rejected here. PSTN duplicates are
                // caught earlier by startSIT.
                if (dspToPstn.containsKey(dsp)) {
                    log.error(getLogId()+" "+dsp+" is already bridged");
                    return;
                }
                dspToPstn.put(dsp,pstn);
                pstnToDsp.put(pstn,dsp);
            }finally{
                lock.unlock();
            }
        }

        void stopDsp(PstnChannelImpl pstn){
            try{
                lock.lock();
                if (!pstnToDsp.containsKey(pstn)) {
                    log.warn(getLogId()+pstn+" does not has SIT activated");
                    return;
                }
                // The DSP channel is looked up before removal so the reverse entry can be removed
                // too.
                DspChannelImpl dsp = pstnToDsp.get(pstn);
                dspToPstn.remove(dsp);
                pstnToDsp.remove(pstn);
            }finally{
                lock.unlock();
            }
        }
    }

    /**
     * Stays null when the constructor receives a null board.
     */
    private SitBridges sb = null;

    public SitDetectorManager(ACBoard board) {
        if (board == null) {
            log.error("SIT manager is created with board=null");
            return;
        }
        this.board = board;
        this.sb = new SitBridges();
    }

    public void stop() {
    }

    /**
     * Fails if the PSTN channel already has a bridge, or if ivr is not a DspChannelImpl. The voice
     * flag is reset before bridging so isVoiceDetected reflects only this detection.
     */
    public boolean startSIT(PstnChannelImpl pstn, IvrChannel ivr) {
        if(sb.getDspByPstn(pstn)!=null){
            log.error(getLogId()+pstn+" is already processed by SIT");
            return false;
        }
        DspChannelImpl dsp = null;
        if(ivr instanceof DspChannelImpl) {
            dsp = (DspChannelImpl) ivr;
        }
        if(dsp == null)
            return false;
        dsp.resetVoiceDetected();
        if (log.isDebugEnabled())
            log.debug(getLogId()+"starting SIT detection on " + pstn+" by "+dsp);
        sb.addDspToPstn(dsp,pstn);
        // Passing this lets the DSP channel report its decisions back through onEvent.
        dsp.startSit(activeTemplate == null ? SITMode.SIT_BASE : SITMode.SIT_CUSTOM, this);
        return true;
    }

    /**
     * Requires an earlier startSIT. It switches the already bridged DSP channel to RINGTONE mode
     * and leaves the bridge unchanged.
     */
    public boolean startRingtone(PstnChannelImpl pstn) {
        DspChannelImpl dsp = sb.getDspByPstn(pstn);
        if(dsp == null){
            log.error(getLogId()+" can't start ringtone detection on "+pstn+", because SIT wasn't started");
            return false;
        }
        if (log.isDebugEnabled())
            log.debug(getLogId()+"starting ringtone detection on " + pstn+" by "+dsp);
        dsp.startSit(SITMode.RINGTONE,this);
        return true;
    }

    /**
     * Returns false when the PSTN channel has no bridge.
     */
    public boolean isVoiceDetected(PstnChannelImpl pstn) {
        DspChannelImpl dsp = sb.getDspByPstn(pstn);
        if(dsp == null)
            return false;
        return  dsp.getVoiceDetected();
    }

    public void stopSIT(PstnChannelImpl pstn) {
        DspChannelImpl dsp = sb.getDspByPstn(pstn);
        if(dsp == null){
            log.warn(getLogId() + pstn+" channel has no active SIT channel");
            return;
        }
        // The DSP channel is stopped before the bridge is removed. Until sb.stopDsp runs, onEvent
        // can still find the PSTN channel.
        dsp.stopSit();
        sb.stopDsp(pstn);
        if (log.isDebugEnabled())
            log.debug(getLogId()+"SIT on "+pstn+" is stopped");
    }

    public void onEvent(DspChannelImpl dsp, SITDecision decision) {
        // A decision from a DSP channel whose bridge was already removed is ignored.
        PstnChannelImpl pstn = sb.getPstnByDsp(dsp);
        if(pstn == null){
            log.warn(getLogId()+" NULL PSTN channel is not awaiting SIT detection result");
            return;
        }
        if (log.isDebugEnabled())
            log.debug(getLogId()+"recieved "+decision+" for "+pstn+" channel");
        ACEvent ace = new ACEvent();
        // RINGTONE becomes event 10020, and every other decision, including NO_SIT, becomes event
        // 46. The bridge is not removed here; stopSIT must be called for that.
        if(decision.equals(SITDecision.RINGTONE))
            ace.setType(10020);
        else
            ace.setType(46);

        pstn.dispatchACEvent(ace);
    }

    /**
     * Dereferences board, so this works only on a manager constructed with a non-null board.
     */
    String getLogId(){return "<SitMgr:"+board.getShortIdentifier()+"> ";}
}
