package com.syratec.telecom.ac;

import com.syratec.telecom.TimeSlot;
import com.syratec.telecom.interfaces.TelecomException;

import org.jboss.logging.Logger;

/**
 * Proxy class for channel to channel bridges.
 *
 * @see BridgedChannelImpl
 */
public final class Bridge {
    private static final Logger log = Logger.getLogger(Bridge.class);

    // ----------------------------------- Variables ---------------------------------------

    /**
     * Source bridged channel
     */
    public BridgedChannelImpl fromChan;
    /**
     * Destination bridged channel
     */
    public BridgedChannelImpl toChan;
    /**
     * Reference to Tx PCM time slot of <code>fromChan</code>.
     */
    public TimeSlot fromTxTimeSlot;
    /**
     * Reference to Tx PCM time slot of <code>toChan</code>.
     */
    protected TimeSlot toTxTimeSlot;
    /**
     * Flag to determine if bridge is full-duplex (bidirectional)
     * or one way (unidirectional).
     */
    public boolean fullDuplex;

    /** Flag to determine if bridge has been activated at the ACS level
     * via <code>activate()</code> or <code>deactivate()</code>
     */
    public boolean active = false;

    /** Sleep delay in milliseconds before bridge operations. Default is 0. */
    public static long delay = 0L;
    /**
     * This lock is shared by all bridges, so while the delay is positive, bridge operations across
     * the whole process are run one after another.
     */
    private static Object delayMutex = new Object();

    // ----------------------------------- Public Construction ---------------------------------------

    /**
     * Constructs bridge from the <code>fromChan</code> to the <code>toChan</code>.
     * @param from from-channel
     * @param to to-channel
     * @param fullDuplex Boolean flag to determine if bridge
     * is full-duplex (bidirectional) or one way (unidirectional).
     */
    Bridge(BridgedChannelImpl from, BridgedChannelImpl to,
            boolean fullDuplex) {
        // Both endpoints must be non-null. hashCode and equals dereference these fields with no
        // check.
        if (from == null) {
            throw new NullPointerException("From channel must not be null.");
        }
        if (to == null) {
            throw new NullPointerException("To channel must not be null.");
        }
        this.fromChan = from;
        this.toChan = to;
        // These timeslots may still be null at construction time. activate() fills them in on
        // demand.
        this.fromTxTimeSlot = from.txTimeSlot;
        this.toTxTimeSlot = to.txTimeSlot;
        this.fullDuplex = fullDuplex;
    }

    // ----------------------------------- Internal ---------------------------------------

    /**
     * Checks whether both channels are colocated and each side
     * supports internal bridging.
     *
     * @param from BridgedChannelImpl
     * @param to BridgedChannelImpl
     * @return boolean
     */
    private boolean canInternalBridge(BridgedChannelImpl from, BridgedChannelImpl to) {
        return (from.isColocatedWith(to) && from.supportsInternalBridging()
                && to.supportsInternalBridging());
    }

    /**
     * Sleeps for the configured delay, serialized across all bridges,
     * before executing a bridge operation.
     */
    private static void delay() {
        if (log.isDebugEnabled()) {
            log.debug("Attempting delay");
        }
        if (delay > 0) {
            if (log.isDebugEnabled()) {
                log.debug("going to sleep for bridge delay of "
                        + delay + "ms");
            }

            // The sleep is done while the global lock is held, so concurrent bridge operations
            // queue up and each waits out the full delay. An interrupt is logged, and the thread's
            // interrupt flag is not restored.
            synchronized(delayMutex) {
                try {
                    Thread.sleep(delay);
                    log.info("slept for "+delay+"ms for bridge delay");
                } catch (InterruptedException e) {
                    log.error("error while sleeping during bridge delay");
                }
            }
        }
    }

    /**
     * Activates the bridge. Routes the Tx of <code>fromChan</code> to the
     * Rx of <code>toChan</code> and, if set for full-duplex operation,
     * the other direction as well.
     *
     * @return 0 if the bridge was activated, -1 if it was already active,
     * or a nonzero code if it could not be activated.
     */
    synchronized int activate() {
        // Repeated calls are harmless: a bridge that is already active returns -1 and changes
        // nothing.
        int rv = -1;

        if (!active) {
            delay();

            // internal bridge
            if (canInternalBridge(fromChan, toChan)) {
                if (log.isDebugEnabled()) {
                    log.debug("activating internal bridge " + this);
                }

                // A failure reported here is logged and returned. The bridge is not wired up or
                // marked active.
                rv = fromChan.bridgeInternal(toChan, fullDuplex);
                if (rv != 0) {
                    log.error("internal bridge failure (rv=" + rv + ") on " + this);
                    return rv;
                }

                // The destination always records its source. The reverse link is recorded only
                // when the bridge is full duplex.
                toChan.rxChannel = fromChan;
                toChan.rxBridge = this;

                if (fullDuplex) {
                    fromChan.rxChannel = toChan;
                    fromChan.rxBridge = this;
                }
            }

            // bridge from 2 ACS devices
            else {
                if (log.isDebugEnabled()) {
                    log.debug("activating bridge " + this);
                }

                // lookup fromChan Tx Voice Stream if not set
                if (fromTxTimeSlot == null) {
                    // If initialization throws, fromTxTimeSlot stays null and activation fails.
                    try {
                        fromChan.initBridgedChannel();
                        fromTxTimeSlot = fromChan.txTimeSlot;

                        if (log.isDebugEnabled()) {
                            log.debug(fromChan.getLogId()+" setting tx to "+fromTxTimeSlot);
                        }
                    } catch (TelecomException e) {
                        log.error(fromChan.getLogId()+" error initializing Tx timeslot on activating fromTx bridge", e);
                        return -1;
                    }
                }

                // start voice stream
                toChan.unidleRx();

                // bridge from the fromChan Tx channel to toChan Rx channel
                if (log.isDebugEnabled()) {
                    log.debug("bridge " + fromTxTimeSlot
                            + " ---> " + toChan.getLogId() );
                }
                // A nonzero result is logged and returned, and the activation does not complete.
                rv = toChan.bridgeRxFromSlot(fromTxTimeSlot);
                if (rv != 0) {
                    log.error("bridge to chan rx slot failure (rv=" + rv + ") on " + this);
                    toChan.idleRx();
                    return rv;
                }

                toChan.rxChannel = fromChan;
                toChan.rxBridge = this;

                // and the other direction, if full-duplex
                if (fullDuplex) {
                    // The second direction waits out the delay again, so a full-duplex activation
                    // sleeps twice.
                    delay();
                    // lookup toChan Tx Voice Stream if not set
                    if (toTxTimeSlot == null) {
                        try {
                            toChan.initBridgedChannel();
                            toTxTimeSlot = toChan.txTimeSlot;

                            if (log.isDebugEnabled()) {
                                log.debug(toChan.getLogId()+" setting tx to "+toTxTimeSlot);
                            }
                        } catch (TelecomException e) {
                            log.error(toChan.getLogId()+" error initializing Tx timeslot on activating toTx bridge", e);
                        }
                    }

                    // start voice stream
                    fromChan.unidleRx();

                    // bridge from the toChan Tx to fromChan Rx
                    if (log.isDebugEnabled()) {
                        log.debug("bridge " + toTxTimeSlot
                                + " ---> " + fromChan.getLogId() );
                    }
                    rv = fromChan.bridgeRxFromSlot(toTxTimeSlot);
                    if (rv != 0) {
                        log.error("bridge from chan rx slot failure (rv=" + rv + ") on " + this);
                    }

                    fromChan.rxChannel = toChan;
                    fromChan.rxBridge = this;
                }
            }

            // put this bridge into the module list
            fromChan.getTdmBus().putBridge(this);

            // set as active bridge
            synchronized(fromChan.bridges) {
                fromChan.bridges.put(this, this);
            }
            synchronized(toChan.bridges) {
                toChan.bridges.put(this, this);
            }
            active = true;
            fromChan.onBridge();
            toChan.onBridge();

            rv = 0;
        }
        return rv;
    }

    /**
     * Deactivates the bridge. Removes permission to <code>fromChan</code>
     * from accessing the capabilities of <code>toChan</code> and
     * vice versa.
     *
     * @return 0 if the bridge was deactivated, -1 if it was not active.
     */
    synchronized int deactivate() {
        // Returns -1 and does nothing if the bridge was never activated or has already been
        // deactivated.
        int rv = -1;

        if (active) {
            delay();
            // unbridge internal bridging.
            if (canInternalBridge(fromChan, toChan)) {
                if (log.isDebugEnabled()) {
                    log.debug("deactivating internal bridge " + this);
                }

                fromChan.breakInternalBridge(toChan, fullDuplex);

                toChan.rxChannel = null;
                toChan.rxBridge = null;

                // and the other direction, if full-duplex
                if (fullDuplex) {
                    fromChan.rxChannel = null;
                    fromChan.rxBridge = null;
                }
            }

            // break bridge to ACS device streams
            else {
                if (log.isDebugEnabled()) {
                    log.debug("deactivating bridge " + this);
                }

                // disconnect from the fromChan's Tx Channel
                if (log.isDebugEnabled()) {
                    log.debug("break bridge " + fromTxTimeSlot
                            + " -/-> " + toChan.getLogId());
                }

                // The cached timeslots from activation are reused here, so a slot that was never
                // resolved is passed in as null.
                toChan.breakRxBridgeFromSlot(fromTxTimeSlot);

                toChan.rxChannel = null;
                toChan.rxBridge = null;

                // and the other direction, if full-duplex
                if (fullDuplex) {
                    delay();
                    // TODO: do we need to specifically stop
                    // transmitting from toChan to fromChan?

                    // disconnect from toChan's Tx Channel
                    if (log.isDebugEnabled()) {
                        log.debug("break bridge " + toTxTimeSlot
                                + " -/-> " + fromChan.getLogId());
                    }
                    fromChan.breakRxBridgeFromSlot(toTxTimeSlot);

                    fromChan.rxChannel = null;
                    fromChan.rxBridge = null;
                }
            }

            // pause Rx of unlistening channels
            toChan.idleRx();
            if (fullDuplex) {
                fromChan.idleRx();
            }

            // remove bridge from module list
            fromChan.getTdmBus().removeBridge(this);

            synchronized(fromChan.bridges) {
                fromChan.bridges.remove(this);
            }
            synchronized(toChan.bridges) {
                toChan.bridges.remove(this);
            }
            // active is cleared before the onBreakBridge callbacks run.
            active = false;
            fromChan.onBreakBridge();
            toChan.onBreakBridge();

            rv = 0;
        }
        return rv;
    }

    // ----------------------------------- api ---------------------------------------

    /**
     * Compares two bridges based on source and destination channels
     * only.
     *
     * @param obj Object
     * @return boolean
     * @see #isIdentical(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Direction matters here: A->B is not equal to B->A. Duplex is ignored, so a one-way
        // bridge and a full-duplex bridge over the same pair are equal and take the same key in
        // the bridges maps.
        if (!(obj instanceof Bridge)) return false;

        Bridge that = (Bridge)obj;
        boolean is = false;
        if (this.fromChan == that.fromChan) {
            if (this.toChan == that.toChan) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Compares two bridges based on source channels,
     * destination channels, and duplex-ness as well.
     *
     * @param obj Object
     * @return boolean
     * @see #equals(Object)
     */
    public boolean isIdentical(Object obj) {
        if (!(obj instanceof Bridge)) return false;

        Bridge that = (Bridge)obj;
        boolean is = false;

        // Both branches end up in the same from/to identity check. The result therefore equals
        // equals() && the duplex flags match.
        if (this.fullDuplex == that.fullDuplex) {
            if (this.fullDuplex) {
              is = this.equals(that);
            }
            else if (!this.fullDuplex) {
                if (this.fromChan == that.fromChan) {
                    if (this.toChan == that.toChan) {
                        is = true;
                    }
                }
            }
        }
        return is;
    }

    @Override
    public int hashCode() {
        // The sum is symmetric, so A->B and B->A hash the same even though they are not equal.
        // This is consistent with equals, because equal bridges have the same endpoints.
        return this.fromChan.hashCode() + this.toChan.hashCode();
    }

    @Override
    public String toString() {
        // The output format is "{! a<--> b}". "!" marks a bridge that is not active, and "<" marks
        // a full-duplex bridge.
        StringBuffer s = new StringBuffer(32);
        s.append("{");
        if (!active) {
            s.append("! ");
        }
        s.append(fromChan != null ? fromChan.getLogId() : null);
        if (fullDuplex) {
            s.append("<");
        }
        s.append("--> ");
        s.append(toChan != null ? toChan.getLogId() : null);
        s.append("}");
        return s.toString();
    }
}
