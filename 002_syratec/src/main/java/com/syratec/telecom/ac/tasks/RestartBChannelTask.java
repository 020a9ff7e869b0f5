/*
 * Restarts one B-channel through the board, or every channel of a trunk when no channel is given,
 * and retries up to restartNumber times. A fixed one-second pause comes before the first attempt,
 * and restartDelay milliseconds separate failed ones. The first OK ends the task.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.PstnChannelImpl;
import com.syratec.telecom.ac.interfaces.ACTaskListener;
import com.syratec.telecom.ac.interfaces.ACTaskResult;

import org.jboss.logging.Logger;

public class RestartBChannelTask extends ACTask {
    private final int trunkId;
    private final PstnChannelImpl acc;
    private final String restartName;
    private final int restartDelay;
    private final int restartNumber;

    //Restart constructor for BChannels
    public RestartBChannelTask(ACBoard acBoard, int trunkId, PstnChannelImpl acc,
                               int restartDelay, int restartNumber, Logger log, ACTaskListener listener) {
        super(acBoard, log, listener);
        this.trunkId = trunkId;
        this.acc = acc;
        this.restartDelay = restartDelay;
        this.restartNumber = restartNumber;
        // A null channel selects the trunk-wide label, so log lines name the trunk id instead of a
        // channel.
        this.restartName = acc == null ? "trunk " + trunkId + " channels" : acc.getLogId();
        this.name = "RESTART BCHANNEL TASK";
    }

    protected void process() {
        // This only logs: with a count of zero or less the loop below never runs and result is
        // left as it was.
        if(restartNumber<=0){
            log.error(restartName+" wrong restartNumber="+restartNumber+", restart will be skipped");
        }

        try {//Lets imitate sleep to make delay before restart
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
            log.warn(restartName+" Sleep was interrupted by:",ie);
        }
        for(int i=0;i<restartNumber;++i){
            result = board.restartBChannel(trunkId, acc) == ACTrunk.TTaskResult.OK ? ACTaskResult.OK : ACTaskResult.ERROR;

            if(result==ACTaskResult.OK){
                log.info(restartName+" successfully restarted");
                return;
            }
            log.warn(restartName+" problems restarting "+restartName);
            try {//Lets imitate sleep to make delay between attempts to restart
                // Non-positive delays fall back to 10 ms. For example, restartNumber 3 with delay
                // 500 gives up to three attempts and 1.5 s of waiting when all fail, the wait
                // after the last attempt included.
                Thread.sleep(restartDelay>0 ? restartDelay:10);
            } catch (InterruptedException ie) {
                log.warn(restartName+" Sleep was interrupted by:",ie);
            }
        }
    }
}
