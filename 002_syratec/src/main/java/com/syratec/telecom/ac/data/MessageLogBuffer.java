package com.syratec.telecom.ac.data;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A list capped at bufferLength entries; callers use the synchronized methods to keep it
 * consistent.
 */
public class MessageLogBuffer extends LinkedList<MsgLog> {
	
	final int bufferLength;
	
	/**
	 * @param  bufferLength - number of event to store in the in memory buffer
	 */
	public MessageLogBuffer(int bufferLength) {
		super();
		this.bufferLength = bufferLength;
	}
	
	private static final long serialVersionUID = 4360642018461368239L;
	
	/*
	 * This method returns the buffered messages, oldest first, one per line.
	 */
	public String dumpLogMsg(){
		StringBuffer sb = new StringBuffer();
		synchronized(this){
			sb.append("Last " + this.size() + " messages \n");
			try {
				ListIterator<MsgLog>it = this.listIterator();
				while(it.hasNext()){
					MsgLog ml = it.next();
					sb.append(ml);
					sb.append("\n");
				}
			}catch(Exception ex) {
				sb.append("Exception in dumpLogMsg " + ex);
			}
		}
			

		return sb.toString();
		
	}
	
	/*
	 * This method adds event to the memory buffer.
	 * In  case of the full buffer - it removes the oldest message from the buffer
	 */
	public void pushToLogMsg(int ev){
		synchronized(this){
			MsgLog ml = new MsgLog(System.currentTimeMillis(), ev);
			// Drops the oldest entry once full, so the size never exceeds bufferLength when only
			// this method adds. A bufferLength of zero or less never triggers removal.
			if(this.size() == bufferLength)
				this.poll();
			this.addLast(ml);
		}
		
	}

}
