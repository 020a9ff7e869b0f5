/*
 * Pairs a millisecond timestamp with an integer board message and renders them as the date text, a
 * space, then the message text from ACUtils.
 */
package com.syratec.telecom.ac.data;

import com.syratec.telecom.ac.ACUtils;

import java.util.Date;

public class MsgLog 
	{
	private long time = 0;
	private int msg = 0;
	
	public MsgLog (long time, int msg)
		{
		this.time =  time;
		this.msg = msg;
		}
	
	@Override
	public String toString ()
		{
		StringBuffer sb = new StringBuffer ();
		sb.append (new Date (this.time).toString () + " ");
		sb.append (ACUtils.boardMsgToString (this.msg));
		return sb.toString ();
		}
	}
