package com.syratec.telecom.ac;

import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.Tone;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.TelecomConstants;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.List;

import org.jboss.logging.Logger;

/**
 * A PSTN channel: one B-channel of a TDM trunk on a board with framers (channel class 2). Its
 * voice is cross-connected on the PSTN side of the board's TDM bus; the board reports the calls
 * and the service state of its B-channel through the trunk, which dispatches them here.
 */
public class PstnChannelImpl extends ACChannel
{
    private static final Logger log = Logger.getLogger(PstnChannelImpl.class);

    /**
     * Service state of the B-channel as last reported: 0 in service, 1 maintenance, 2 out of
     * service. A channel starts out of service until the trunk reports otherwise.
     */
    private volatile int serviceStatus = 2;

    /**
     * Board handle of the call on this B-channel, or -1 when the B-channel is idle.
     */
    private volatile int callHandle = -1;

    /**
     * Whether this channel is registered with the channel provider; guards against registering or
     * unregistering twice.
     */
    private volatile boolean registered = false;

    PstnChannelImpl(ACBoard board, Object chanCfg, int trunkId, int bChannel, int chanId)
            throws TelecomException
    {
        // For PSTN channels the configured channel id serves as both channel and register id.
        super(board, trunkId, bChannel, chanId, 2, chanCfg);
        setcID(chanId);
        setChanId(ACUtils.generateChannelId(2, chanId));
        setMode(ChannelMode.PSTN);
        fixedLogId = board.getShortIdentifier() + '/' + ACUtils.channelTypeToString(2) + '/' + trunkId + '/'
                + bChannel + '-' + getRegisterId();
    }

    @Override
    protected void init(Object chanCfg) throws TelecomException
    {
        super.init(chanCfg);
        // Set after super.init, so it replaces any bus type the parent sets.
        tdmBusType = TelecomConstants.TdmCrossConnectBusType.PSTN_TDM_BUS;
        // shutdown() removes the name, so a channel that is started again puts it back
        nameToChanId.put(fixedLogId, getcID());
    }

    /**
     * Rejects a call that the board offers on a B-channel that has no usable channel, by asking
     * the trunk to restart that B-channel, which clears the call towards the network.
     */
    public static void pstnRejectIncomingCall(ACBoard board, ACEvent ace)
    {
        // Incoming call events carry the call handle, trunk and B-channel in int vars 0, 1 and 2.
        int trunkId = ace.getIntVars()[1];
        int bChannel = ace.getIntVars()[2];
        ACTrunk trunk = board.getBoardTrunks().get(trunkId);
        // Nothing is sent to the board when the trunk is unknown or the board is closed.
        if (trunk == null)
        {
            log.warn(board.getLogId() + " incoming call on unknown trunk is dropped: " + ace.eventToStr());
            return;
        }
        if (!board.isBoardActive())
        {
            log.error(board.getLogId() + " can not reject incoming call on closed board: " + ace.eventToStr());
            return;
        }
        log.info(board.getLogId() + " rejecting incoming call: " + ace.eventToStr());
        // A B-channel restart is the rejection; the board's return code goes to
        // processSendCommandResponce.
        board.processSendCommandResponce(trunk.pstnRestartRequest(bChannel));
    }

    /**
     * Called when the trunk shuts down: the call on the B-channel is gone, the channel leaves
     * service and its listeners are told.
     */
    public void onTrunkShutdown()
    {
        log.info(getLogId() + " trunk is shutting down");
        // State is cleared before listeners are told, so they see an idle channel out of service.
        callHandle = -1;
        serviceStatus = 2;
        unregisterChannel();
        notifyChannelShutdown(ChannelShutdownState.END);
    }

    public boolean isInService()
    {
        return serviceStatus == 0;
    }

    public boolean hasCall()
    {
        return callHandle != -1;
    }

    @Override
    void onEvent(ACEvent ace)
    {
        if (log.isDebugEnabled())
        {
            log.debug(getLogId() + " <= " + ace.eventToStr());
        }
        switch (ace.getType())
        {
            case 10155:
            case 10156:
            case 10157:
                onServiceStatus(ACUtils.vccEventToServiceStatusResponse(ace.getType()));
                break;
            case 10008:
                // the B-channel restart is confirmed, so no call is left on it
                callHandle = -1;
                log.info(getLogId() + " B-channel restarted");
                break;
            case 66:
                // A call is taken only on an idle channel in service; otherwise the B-channel is
                // restarted and any handle already held is kept.
                if (serviceStatus != 0 || callHandle != -1)
                {
                    log.info(getLogId() + " incoming call on a channel that is " + (callHandle != -1 ? "busy" : "not in service"));
                    pstnRejectIncomingCall(board, ace);
                }
                else
                {
                    callHandle = ace.getIntVars()[0];
                    log.info(getLogId() + " incoming call, call handle " + callHandle);
                }
                break;
            case 65:
            case 69:
            case 72:
            case 73:
                // These events set the handle without the checks made for 66, replacing any handle
                // already held.
                callHandle = ace.getIntVars()[0];
                log.info(getLogId() + " " + ace.eventToStr());
                break;
            case 67:
                log.info(getLogId() + " call disconnected by the network: " + ace.eventToStr());
                // hangUp leaves callHandle set; it clears when the restart is confirmed (10008) or
                // the call is released (68).
                hangUp();
                break;
            case 68:
                callHandle = -1;
                log.info(getLogId() + " call released");
                break;
            case 46:
            case 10020:
                log.info(getLogId() + " call progress tone detected: " + ACUtils.boardMsgToString(ace.getType()));
                break;
            default:
                super.onEvent(ace);
                break;
        }
    }

    private void onServiceStatus(int status)
    {
        int old = serviceStatus;
        // Set even when unchanged; the registered flag keeps a repeated status from registering
        // twice.
        serviceStatus = status;
        log.info(getLogId() + " service status " + old + " -> " + status);
        // Any status other than 0, such as 1 for maintenance, takes the channel out of the
        // provider.
        if (status == 0)
        {
            registerChannel();
        }
        else
        {
            unregisterChannel();
        }
    }

    private void registerChannel()
    {
        // With no provider the flag stays false, so a later report of being in service registers
        // then.
        if (!registered && ACDriver.getChannelProvider() != null)
        {
            // Passes cfg as the second argument, where register() passes the group it is given.
            ACDriver.registerChannel(this, cfg, getChanId());
            registered = true;
        }
    }

    private void unregisterChannel()
    {
        if (registered && ACDriver.getChannelProvider() != null)
        {
            ACDriver.unregisterChannel(this);
        }
        // Cleared even with no provider, so a later registration is tried again.
        registered = false;
    }

    /**
     * Clears the call on the B-channel. The board clears a call when its B-channel is restarted,
     * so this restarts the B-channel; an idle channel is left as it is.
     */
    @Override
    public synchronized int hangUp()
    {
        // An idle channel returns 0 without contacting the board.
        if (callHandle == -1)
        {
            return 0;
        }
        log.info(getLogId() + " hanging up call " + callHandle);
        // The handle is not cleared here; the board's confirmation clears it.
        return restart();
    }

    /**
     * Asks the board to restart the B-channel; the trunk reports the confirmation.
     */
    @Override
    public int restart()
    {
        // Returns -1 with no trunk or a closed board, otherwise the board's code for the request.
        if (acTrunk == null)
        {
            log.error(getLogId() + " can not restart a B-channel that belongs to no trunk");
            return -1;
        }
        if (!board.isBoardActive())
        {
            log.error(getLogId() + " restart error: board is closed");
            return -1;
        }
        int rv = acTrunk.pstnRestartRequest(bChannel);
        board.processSendCommandResponce(rv);
        return rv;
    }

    @Override
    int serviceRequest(int serviceStatus)
    {
        // Nothing reaches the board; the request always fails with -1.
        log.error(getLogId() + " the board driver has no service request for a single B-channel; status "
                + serviceStatus + " is not sent");
        return -1;
    }

    @Override
    public void register(ChannelRegistrar cr, String regGroup)
    {
        if (!registered && ACDriver.getChannelProvider() != null)
        {
            ACDriver.registerChannel(this, regGroup, getChanId());
            registered = true;
        }
    }

    @Override
    public void unregister(ChannelRegistrar cr)
    {
        unregisterChannel();
    }

    /**
     * The user gives the channel back: a call still on it is cleared.
     */
    @Override
    public void release(ChannelRegistrar cr)
    {
        // Leaves the channel registered; only the call is cleared.
        hangUp();
    }

    @Override
    public int stop()
    {
        // Does nothing and always reports 0.
        return 0;
    }

    /**
     * Tones are played by DSP channels bridged to this one; the B-channel plays none itself.
     */
    @Override
    public int startPlayingTone(List<Tone> tones, boolean toInternalSide, long duration)
    {
        // Always -1, whatever the tones.
        return -1;
    }

    @Override
    public int stopPlayingTone()
    {
        return -1;
    }

    @Override
    public String toString()
    {
        return getLogId() + ",service=" + serviceStatus + ",call=" + callHandle + super.toString();
    }
}
