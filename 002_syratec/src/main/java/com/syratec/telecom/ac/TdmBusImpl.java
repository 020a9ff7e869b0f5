/*
 * Provides the bus as a singleton holding a pool of slots numbered 0 to n-1. Each slot is moved
 * between a free set and a used set under a ReentrantLock. A separate map, guarded by its own
 * monitor, is the registry of Bridge objects, keyed and looked up by equality. A small state
 * machine tracks bus state, starting at FAILED.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.TimeSlot;
import com.syratec.telecom.ac.interfaces.H110BusProvider;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class TdmBusImpl implements H110BusProvider
{
	private Set<TimeSlot> usedTimeSlots;
	private Set<TimeSlot> freeTimeSlots;
	private ReentrantLock lock;
    private static TdmBusImpl tdmBus;

    // key is bridge, object is bridge
    private final Map<Bridge, Bridge> bridges = new HashMap<Bridge, Bridge>();


    TdmBus.TdmBusState state = TdmBus.TdmBusState.FAILED;

	@Override
	public Bridge getBridge(Bridge key)
	{
		if (key == null) {
			return null;
		}

		synchronized (bridges) {
			return  bridges.get(key);
		}
	}

	@Override
	public void putBridge(Bridge bridge)
	{
		if (bridge != null) {
			synchronized (bridges) {
				bridges.put(bridge, bridge);
			}
		}
	}

	/*
	 * remove a bridge object from this object.
	 */
	@Override
	public Bridge removeBridge (Bridge bridge)
	{
		if (bridge != null) {
			Bridge removed;
			synchronized (bridges) {
				removed = bridges.remove(bridge);
			}

			return removed;
		}

		return null;
	}

    /**
     * Only the first call creates the bus, sized by num; later calls return the existing instance
     * and ignore num.
     */
    public static TdmBusImpl getTdmBus(int num) {
        if(tdmBus == null) {
            synchronized(TdmBusImpl.class) {
                tdmBus = new TdmBusImpl(num);
            }
        }

        return tdmBus;
    }

	/**
	 * Example: tsNumber 3 makes slots 0, 1 and 2 free and none used.
	 */
	private TdmBusImpl(int tsNumber) {
		super();
		lock = new ReentrantLock();
		usedTimeSlots = new HashSet<TimeSlot>();
		freeTimeSlots = new HashSet<TimeSlot>();
		for (int i = 0; i < tsNumber; ++i) {
			freeTimeSlots.add(new TimeSlot(i));
		}
	}

	@Override
	public int getNumAvailableTimeSlots() {
		return freeTimeSlots.size();
	}

    /**
     * A negative slotNum means any free slot. Otherwise only that exact slot is taken, matched by
     * equals and hashCode, and null is returned if it is in use or out of range.
     */
    public TimeSlot getTimeSlot(int slotNum, String client) {
        if (slotNum < 0) {
            return getTimeSlot(null);
        }
        try {
            lock.lock();
            TimeSlot ts = new TimeSlot(slotNum);
            if (!freeTimeSlots.contains(ts)) {
                return null;
            } else {
                freeTimeSlots.remove(ts);
                usedTimeSlots.add(ts);
                return ts;
            }
        } finally {
            lock.unlock();
        }
    }

	@Override
	public TimeSlot getTimeSlot(String client) {
		try {
			lock.lock();
			if (freeTimeSlots.isEmpty()) {
				return null;
			} else {
				Iterator<TimeSlot> i = freeTimeSlots.iterator();
				TimeSlot ts = i.next();
				freeTimeSlots.remove(ts);
				usedTimeSlots.add(ts);
				return ts;
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns the constant 1000 for every client, independent of the free-slot count.
	 */
	@Override
	public int getNumberAvailableTimeSlots(String client) {
		return 1000;
	}

	@Override
	public void releaseTimeSlot(TimeSlot timeslot, String client) {
		try {
			lock.lock();
			if (usedTimeSlots.contains(timeslot)) {
				freeTimeSlots.add(timeslot);
				usedTimeSlots.remove(timeslot);
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public TdmBus.TdmBusState getTdmBusState() {
		return state;
	}

	@Override
	public void registerH110Client(ACBoard board) throws TelecomException {
	}

	@Override
	public void unregisterH110Client(ACBoard board) throws TelecomException {
	}

	/**
	 * FAILED is always accepted. FAILED can move only to INIT, and INIT only to SYNCHRONIZED; any
	 * other request is ignored. For example, INIT requested while SYNCHRONIZED leaves
	 * SYNCHRONIZED.
	 */
	@Override
	public void updateTdmBusState(TdmBus.TdmBusState state) {
		   if (state ==  TdmBus.TdmBusState.FAILED) {
			   this.state = TdmBus.TdmBusState.FAILED;
		   } if (this.state == TdmBus.TdmBusState.FAILED && state ==  TdmBus.TdmBusState.INIT) {
			   this.state = TdmBus.TdmBusState.INIT;
		   } else if (this.state == TdmBus.TdmBusState.INIT && state == TdmBus.TdmBusState.SYNCHRONIZED )  {
			   this.state = TdmBus.TdmBusState.SYNCHRONIZED;
		   }
	}

}
