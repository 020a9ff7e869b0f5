/*
 * A channel with no hardware behind it: every slot-routing primitive does nothing and returns 0,
 * and registration and resource calls are empty. Its transmit slot is assigned directly through
 * setTx instead of being allocated from the bus, so initBridgedChannel is not needed for the
 * shared instance.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.TimeSlot;
import com.syratec.telecom.interfaces.ChannelMode;

public class SilentChannel extends BridgedChannelImpl
{
    public SilentChannel (TimeSlot tx)
	{
		setTx(tx);
	}

	public SilentChannel ()
	{ }

	@Override
	protected int breakRxBridgeFromSlot (TimeSlot fromSlot) {
		return 0;
	}
	@Override
	protected int breakTxBridgeToSlot (TimeSlot fromSlot) {
		return 0;
	}
	@Override
	protected int bridgeRxFromSlot (TimeSlot fromSlot) {
		return 0;
	}
	@Override
	protected int bridgeTxToSlot (TimeSlot txTo) {
		return 0;
	}
	@Override
	public void register(ChannelRegistrar cr, String regGroup) {}
	@Override
	public void release(ChannelRegistrar cr) {}
	@Override
	public void unregister(ChannelRegistrar cr) {}
	@Override
	public boolean isColocatedWith(Channel chan) { return false; }
	@Override
	public int stop() { return 0; }
	@Override
	public Long getRegisterId() { return null; }
	public void setTx(TimeSlot tx) {
		txTimeSlot = tx;
	}
	@Override
	protected TdmBus getTdmBus() {
		return tdmBus;
	}
	/**
	 * Static, so setTdmBus on any instance changes the bus for every instance. Until it is set,
	 * getTdmBus returns null, and bridge operations that look up bridges end in their exception
	 * path.
	 */
	private static TdmBus tdmBus = null;
	public void setTdmBus(TdmBus bus) {
		tdmBus = bus;
	}
	@Override
	public void allocateResources(ChannelMode mode) { }
	@Override
	public void releaseResources() { }
	@Override
	public String getRegisterGroup() {
		return null;
	}

	@Override
	public int getBoardId() {
		return 0;
	}
}
