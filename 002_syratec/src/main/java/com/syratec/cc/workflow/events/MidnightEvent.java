/*
 * DailyTimerEvent fixed at hour zero, minute zero, for one time zone.
 */
package com.syratec.cc.workflow.events;

public class MidnightEvent extends DailyTimerEvent  
{
	public MidnightEvent(String timeZone)
	{
		super(0,0,0,timeZone);
	}	
}
