package com.syratec.telecom.jsip;

/**
 * JSipEntity interface describes some SIP entities such as proxies, 
 * SBCs.
 */
public interface JSipEntity {
	/**
	 * Count is a per-entity counter that callers bump and reset.
	 */
	public String getHost();
	public boolean isActive();
	public long getCount();
	public void increaseCount();
	public void resetCount();
}
