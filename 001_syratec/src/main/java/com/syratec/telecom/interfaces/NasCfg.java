/*
 * Describes access to a NAS: its IP, NFS root, HTTP root, mount point, NFS version and auth type,
 * UID and GID, plus a timeout callback and overrun and underrun counters.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.ac.interfaces.ACConstants;

public interface NasCfg
	{
	public String getNasIp ();
	
	public String getNasRoot ();
	
	public String getHttpRoot ();
	
	public String getNasMountPoint ();
	
	public int getNasNfsVersion ();

	public int getNasNfsAuthType ();

	public int getNasUID ();
	
	public int getNasGID ();
	
	public boolean isHttpSupported ();
	
	public void onNasTimeout (ACConstants.NasTimeoutType timeouType);
	
	public long getOverRunCounter ();
	
	public long getUnderRunCounter ();	
	}
