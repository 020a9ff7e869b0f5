/*
 * Holds system configuration: an optional TFTP server name, a connect flag, and NAS configurations
 * keyed by numeric id, one of which is chosen as the main NAS by its id.
 */
package com.syratec.telecom.ac.data;

import com.syratec.telecom.interfaces.NasCfg;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class ACSysCfg 
	{
	private String tftpServer = null;
	/**
	 * A TreeMap keeps NAS entries ordered by ascending id, so getNases returns its values in that
	 * order.
	 */
	private final Map<Long, NasCfg> nases = new TreeMap<Long, NasCfg>();
	private boolean connectMode = false;
	private Long mainNasId = 0L;
	
	
	/**
	 * A duplicate id replaces the earlier entry; a null id makes the TreeMap throw, which is
	 * rethrown as TelecomException.
	 */
	public void addNas (Long nasId, NasCfg nasCfg) throws TelecomException
		{
		try
			{
			this.nases.put (nasId, nasCfg);
			}
		catch (Exception e)
			{
			throw new TelecomException ("Error adding NAS", e);
			}
		}
	
	public NasCfg getNas (Long nasId) throws Exception
		{
		return this.nases.get (nasId);
		}
	
	public Collection <NasCfg> getNases ()
		{
		return this.nases.values ();
		}
	
	/**
	 * mainNasId starts at 0, so without setMainNasId this returns the NAS stored under id 0, or
	 * null if there is none.
	 */
	public NasCfg getMainNas () throws Exception
		{
		return this.nases.get (this.mainNasId);
		}
	
	public String getTftpServer()
		{
		return tftpServer;
		}

	public void setTftpServer(String tftpServer)
		{
		this.tftpServer = tftpServer;
		}
	
	public boolean getConnectMode ()
		{
		return this.connectMode;
		}
	
	public void setConnectMode (boolean mode)
		{
		this.connectMode = mode;
		}
	
	public void setMainNasId (Long nasId)
		{
		this.mainNasId = nasId;
		}
	}
