/*
 * Declares the contract for a TDM bus: a three-value state that callers read and update, bridges
 * that are added, looked up and removed, and time slots taken and released per context string.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.TimeSlot;

public interface TdmBus
		{
		public enum TdmBusState
			{
			FAILED,
			INIT,
			SYNCHRONIZED
			}
			
		public TdmBusState getTdmBusState();
			
		public void updateTdmBusState(TdmBusState state);
		
		public Bridge getBridge(Bridge bridge);
		
		public void putBridge(Bridge bridge);
		
		public Bridge removeBridge(Bridge bridge);
		
		public TimeSlot getTimeSlot(String timeSlotContext);
		
		public void releaseTimeSlot(TimeSlot timeSlot, String timeSlotContext);
		
		public int getNumAvailableTimeSlots();
		
		public int getNumberAvailableTimeSlots(String timeSlotContext);
		
		public String toString();
		}
