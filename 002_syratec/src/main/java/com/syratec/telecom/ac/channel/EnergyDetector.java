/*
 * Tracks whether signal energy is present on a DSP channel by feeding classified channel events
 * through a two-state machine and dispatching the resulting events back to the same channel.
 * onEvent classifies and updates the state while holding the lock, then sendResult dispatches
 * after the lock is released. isEnergy and resetEnergyDetector read and write the same state under
 * that lock.
 */
package com.syratec.telecom.ac.channel;

import com.syratec.telecom.ac.DspChannelImpl;
import com.syratec.telecom.ac.data.ACEvent;

import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnergyDetector {

    /**
     * EDS is the detector's own state; EDR is both the classified input and the output one
     * transition produces.
     */
    enum EDS { SIGNAL_ON, SIGNAL_OFF }
    enum EDR { SIGNAL_OFF, SIGNAL_ON, SILENCE_RESTART, NOP }

    private Logger log = LoggerFactory.getLogger(EnergyDetector.class);
    private final String logId;
    private final DspChannelImpl channel;

    public EnergyDetector(DspChannelImpl channel, String logId) {
        this.channel = channel;
        this.logId = logId;
    }

    /**
     * Read and written in this class only while the lock is held.
     */
    EDS state = EDS.SIGNAL_OFF;

    private ReentrantLock lock = new ReentrantLock();

    public boolean isEnergy() {
        try {
            lock.lock(); // operate in atomic way, lock this section
            return state.equals(EDS.SIGNAL_ON);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Maps a raw event type to the energy detector input.
     */
    private static EDR classifyEvent(ACEvent event) {
        switch (event.getType())
        {
            // a zero value in the third/fifth event variable means signal is present
            case 2:
            case 41:
                // Types 2 and 41 need at least four int variables, otherwise the array access
                // throws ArrayIndexOutOfBoundsException.
                return event.getIntVars()[3] == 0 ? EDR.SIGNAL_ON : EDR.SIGNAL_OFF;
            case 10:
            case 12:
            case 25:
            case 46:
                return EDR.SILENCE_RESTART;
            case 18:
            case 19:
                return event.getIntVars()[5] == 0 ? EDR.SIGNAL_ON : EDR.SIGNAL_OFF;
            case 50:
                return EDR.SIGNAL_ON;
            case 51:
                return EDR.SIGNAL_OFF;
        }
        // Any other event type becomes NOP, which onEvent drops without changing state or
        // dispatching anything.
        return EDR.NOP;
    }

    /**
     * Reset energy detector state to signal_off.
     */
    public void resetEnergyDetector() {
        try {
            lock.lock();
            state = EDS.SIGNAL_OFF;
            log.debug(logId + " ED state = " + state);
        } finally {
            lock.unlock();
        }
    }

    public void onEvent(ACEvent event) {
        // Declared outside the try block so the result can still be dispatched after the finally
        // block releases the lock.
        EDR result = null;
        try {
            lock.lock(); // operate in atomic way, lock this section
            result = classifyEvent(event);
            // Returning here still runs the finally block, so the lock is always released.
            if (result.equals(EDR.NOP))
                return;
            // While off, an OFF input is turned into SILENCE_RESTART and the state stays off. For
            // example, state off plus event type 50 moves to on and dispatches event 54.
            if (state.equals(EDS.SIGNAL_OFF)) {
                switch (result) {
                    case SIGNAL_ON:
                        state = EDS.SIGNAL_ON;
                        break;
                    case SIGNAL_OFF:
                        result = EDR.SILENCE_RESTART;
                        break;
                    default:
                        break;
                }
            } else { // SIGNAL_ON state
                // While on, only an OFF input changes state; repeated ON and SILENCE_RESTART
                // inputs become NOP so nothing is dispatched.
                switch (result) {
                    case SIGNAL_OFF:
                        state = EDS.SIGNAL_OFF;
                        break;
                    case SILENCE_RESTART:
                        result = EDR.NOP;
                        break;
                    case SIGNAL_ON:
                        result = EDR.NOP;
                        break;
                    default:
                        break;
                }
            }
            if (log.isTraceEnabled())
            {
                log.trace(logId + " ED state = " + state);
            }
        } finally {
            lock.unlock();
        }
        // Dispatch happens after unlocking, so the channel's handling of the event does not run
        // while the detector lock is held.
        sendResult(result);
    }

    private void sendResult (EDR result) {
        ACEvent event = null;
        if (log.isTraceEnabled())
        {
            log.trace(logId + " sending result " + result);
        }
        switch (result)
        {
            case SIGNAL_ON:
                event = new ACEvent(54);
                break;
            case SIGNAL_OFF:
                event = new ACEvent(53);
                break;
            // SILENCE_RESTART sends two events: 54 directly, then 53 through the shared dispatch
            // below.
            case SILENCE_RESTART:
                event = new ACEvent(54);
                channel.dispatchACEvent(event);
                event = new ACEvent(53);
                break;
            case NOP:
                break;
        }
        if (event != null)
        {
            channel.dispatchACEvent(event);
        }
    }

}
