/*
 * Holds one board's configuration objects as passed and reads or writes single board settings by
 * property name through commons-beanutils PropertyUtils, so a missing property or a wrong type
 * shows up as an exception only when the getter runs. The nested ACBoardCfg object is fetched once
 * and cached for the clock and bus getters. Control and media addresses exist only after
 * setIpConfig has parsed them, and the media capability set is filled only by
 * initMediaChannelCapabilities. tdmBus, serverId, regGroup and the started flag are plain mutable
 * state set by callers.
 */
package com.syratec.telecom.ac.data;

import com.syratec.telecom.ac.interfaces.H110BusProvider;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.interfaces.acBoardFlags;
import com.syratec.util.FlagsUtil;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.PropertyUtils;

public final class ACBoardParams {

	private ACSysCfg sysCfg;
	private Object boardCfg;
	private Map <Integer, Object> trunkCfgs;

	/**
	 * The maps are stored by reference, not copied, so setChannelTrunksCfg writes into the
	 * caller's pstnCfgs map.
	 */
	private Map <Integer, List<Object>> pstnCfgs;
	private String regGroup;

	private Object confCfg;

	private H110BusProvider tdmBus = null;
	private boolean masterClock = false;
	/**
	 * Cache for getACBoardCfg; while the ACBoardCfg property itself is null it stays null and is
	 * re-read on every call.
	 */
	protected Object acBoardCfg;

	private int serverId;

	/**
	 * Empty until initMediaChannelCapabilities adds 1 and/or 2.
	 */
	private Set<Integer> mediaChannelCapabilities = new HashSet<Integer>();
	private boolean isStarted = false;
	

	public ACBoardParams(ACSysCfg sysCfg, Object boardCfg, Map <Integer, Object> trunkCfgs, String regGroup, Map <Integer, List<Object>> pstnCfgs, Object confCfg, int serverId) 
	{
		this.sysCfg = sysCfg;
		this.boardCfg = boardCfg;
		this.trunkCfgs = trunkCfgs;
		this.pstnCfgs = pstnCfgs;
		this.confCfg = confCfg;
		this.regGroup  = regGroup;
		this.serverId = serverId;

		// masterClock is computed only here. Any failure reading the configuration leaves it
		// false, and later edits to busMasterSlaveSelection are not picked up.
		try {
			masterClock = getMasterClock();
		}
		catch (Exception e) {
			// DO NOTHING
		}
	}

	public ACSysCfg getSysCfg() {
		return sysCfg;
	}

	public Object getBoardCfg() {
		return boardCfg;
	}

	public Object getConfCfg() {
		return confCfg;
	}	

	public Map <Integer, Object> getTrunkCfgs() {
		return trunkCfgs;
	}

	public Object getACBoardCfg() throws Exception {
		if (acBoardCfg == null) {
			acBoardCfg = PropertyUtils.getProperty(boardCfg, "ACBoardCfg");
		}

		return acBoardCfg ;
	}

	public List<Object> getChannelTrunksCfg(int trunkId) {
		return pstnCfgs.get(trunkId);
	}

	/**
	 * The property value is cast to Integer and unboxed, so a null value throws
	 * NullPointerException and a non-Integer value throws ClassCastException. The other typed
	 * getters behave the same way.
	 */
	public int getBoardMode() throws Exception {
		return (Integer) PropertyUtils.getProperty(boardCfg, "mode");
	}

	public int getBoardUDPPort() throws Exception {
		return (Integer) PropertyUtils.getProperty(boardCfg, "baseUDP");
	}

	public int getBoardBusType() throws Exception {
		return (Integer)  PropertyUtils.getProperty(getACBoardCfg(),  "busType");
	}

	public long getBoardFlags() throws Exception {
		return (Long)  PropertyUtils.getProperty(boardCfg,  "flags");
	}

	/**
	 * Sets bit number flag in the flags property. With flag 3 the mask is 1 << 3 = 8, so flags 0x1
	 * becomes 0x9.
	 */
	public void setBoardFlags(int flag) throws Exception
	{
		Long new_flag = ((Long)  PropertyUtils.getProperty(boardCfg,  "flags")) | (0x01 << flag); 
		PropertyUtils.setProperty(boardCfg, "flags", new_flag);
	}

	/**
	 * Clears bit number flag. With flag 3 the mask ~8 turns flags 0x9 back into 0x1.
	 */
	public void unsetBoardFlags(int flag) throws Exception
	{
		Long new_flag = ((Long)  PropertyUtils.getProperty(boardCfg,  "flags")) & ~(0x01 << flag); 
		PropertyUtils.setProperty(boardCfg, "flags", new_flag);
	}

	public int getInitTimeout() throws Exception {
		return (Integer)PropertyUtils.getProperty(boardCfg, "initTimeout");
	}

	public String getRegGroup() {
		return regGroup;
	}

	public void setRegGroup(String regGroup) {
		this.regGroup  = regGroup;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int id ) {
		this.serverId = id;
	}


	public H110BusProvider getTdmBus() {
		return tdmBus;
	}

	public void setTdmBus(H110BusProvider bus) {
		this.tdmBus = bus;
	}		

	public boolean isMasterClock() {
		return masterClock;
	}

	/**
	 * Only the exact value 1 counts as master. Any other value, or no ACBoardCfg, yields false.
	 */
	private boolean getMasterClock() throws Exception {
		Object acBoardCfg = getACBoardCfg();
		if (acBoardCfg != null){
			return (((Integer) PropertyUtils.getProperty(acBoardCfg, "busMasterSlaveSelection")).intValue() == 1) ;
		}
		return false;
	}

	/**
	 * Returns TDMBusLocalRef as a trunk id only when TDMBusClockSource is 4, and -1 otherwise. For
	 * example, source 4 with ref 2 gives 2, source 4 with ref -1 gives -1, and source 1 gives -1
	 * without reading the ref.
	 */
	public int getNetworkTDMBusClockSource() throws Exception {
		Object acBoardCfg = getACBoardCfg();
		int trunkId = -1;
		if (acBoardCfg != null) {
			if (((Integer) PropertyUtils.getProperty(acBoardCfg, "TDMBusClockSource")).intValue() == 4) {
				int localRef = (Integer) PropertyUtils.getProperty(acBoardCfg, "TDMBusLocalRef");
				trunkId = localRef >= 0? localRef: trunkId ;
			}
		}
		return trunkId;
	}

	/**
	 * Any positive TDMBusPSTNAutoClockEnable counts as enabled. Zero, a negative value or no
	 * ACBoardCfg counts as disabled. isTDMBusEnableFallback applies the same rule to
	 * TDMBusFallbackClock.
	 */
	public boolean isPstnAutoClockEnabled() throws Exception {
		Object acBoardCfg = getACBoardCfg();
		if (acBoardCfg != null && ((Integer) PropertyUtils.getProperty(acBoardCfg, "TDMBusPSTNAutoClockEnable")).intValue() > 0) {
			return true;
		}
		return false;
	}
	
	public boolean isTDMBusEnableFallback() throws Exception {
		Object acBoardCfg = getACBoardCfg();
		if (acBoardCfg != null && ((Integer) PropertyUtils.getProperty(acBoardCfg, "TDMBusFallbackClock")).intValue() > 0) {
			return true;
		}
		return false;
	}

	private MultipleIP ipSettings = new MultipleIP();

	public MultipleIP getIpConfig(){
		return ipSettings;
	}

	/**
	 * Splits IPAddr, subnetAddr and gatewayAddr on spaces, commas and semicolons. With one
	 * address, control and media share it along with the mask and gateway strings as given. With
	 * two or more, the first token of each string is control and the second is media, and further
	 * tokens are ignored. For example, IPAddr "A,B" with subnetAddr "M1;M2" gives control A/M1 and
	 * media B/M2. A null IPAddr leaves ipSettings untouched.
	 */
	public void setIpConfig() throws TelecomException
	{
		String diagnosticString = null;
		try
		{
			String ip = getBoardIp();
			String mask = getNetMask();
			String gw = getGatewayIP();

			if (ip != null)
			{
				StringTokenizer ipArray = new StringTokenizer(ip, " ,;");


				// A string with no tokens takes the else branch and fails at the first nextToken,
				// which is reported as a TelecomException.
				if(ipArray.countTokens() == 1)
				{
					ipSettings.controlIP = InetAddress.getByName(ip);
					ipSettings.mediaIP = ipSettings.controlIP;
					ipSettings.controlNetMask = mask;
					ipSettings.mediaNetMask = mask;
					ipSettings.controlGw = gw;
					ipSettings.mediaGw = gw;		
				}
				else
				{
					ipSettings.isMultipleIP = true;
					StringTokenizer netmasks = new StringTokenizer(mask, " ,;");
					StringTokenizer gateways = new StringTokenizer(gw, " ,;");

					// diagnosticString grows after each stage, so the exception message shows how
					// far parsing got. Fewer than two masks or gateways throws
					// NoSuchElementException at that stage.
					diagnosticString = "MultipleIPs, netmasks, gateways tookenized";

					ipSettings.controlIP = InetAddress.getByName(ipArray.nextToken());
					ipSettings.mediaIP = InetAddress.getByName(ipArray.nextToken());

					diagnosticString += ", IPs passed";

					ipSettings.controlNetMask = netmasks.nextToken();
					ipSettings.mediaNetMask = netmasks.nextToken();

					diagnosticString += ", netmasks passed";

					ipSettings.controlGw = gateways.nextToken();
					ipSettings.mediaGw = gateways.nextToken();

					diagnosticString += ", gateways passed";
				}
			}

		}
		catch (Exception e){
			throw new TelecomException("error configuring board network interfaces: " + diagnosticString, e);
		}
	}

	private String getBoardIp() throws Exception {
		return (String)  PropertyUtils.getProperty(boardCfg,  "IPAddr");
	}

	private String getNetMask() throws Exception {
		return (String)  PropertyUtils.getProperty(boardCfg,  "subnetAddr");
	}

	private String getGatewayIP() throws Exception {
		return (String)  PropertyUtils.getProperty(boardCfg,  "gatewayAddr");
	}

	/**
	 * Null until setIpConfig has run with a non-null IPAddr.
	 */
	public InetAddress getControlIP(){
		return ipSettings.controlIP;
	}

	public InetAddress getMediaIP(){
		if(ipSettings.isMultipleIP)
			return ipSettings.mediaIP;
		return ipSettings.controlIP;
	}

	/**
	 * Only adds to the set and never clears it, so calling it again after the flags change cannot
	 * remove a capability. Each call reads the flags property afresh.
	 */
	public void initMediaChannelCapabilities() throws TelecomException {
		try {
			// board flag bits 8 and 9 select the channel capabilities 1 and 2
			if (FlagsUtil.isNotSet(getBoardFlags(), acBoardFlags.DISABLE_IPM)) {
				this.mediaChannelCapabilities.add(1);
			}

			if (FlagsUtil.isSet(getBoardFlags(), acBoardFlags.ENABLE_SRTP)) {
				this.mediaChannelCapabilities.add(2);
			}

		} catch (Exception e) {
			throw new TelecomException("problem getting board flags and configuring channels capabilities");
		}
	}

	/**
	 * Returns the live set, so changes made by callers affect this object.
	 */
	public Set<Integer> getMediaCapabilities() {
		return  this.mediaChannelCapabilities;
	}

	public void setChannelTrunksCfg(int trunkId, List<Object> chanCfgs) {
		pstnCfgs.put(trunkId, chanCfgs);
	}

	public void setStarted(boolean started) {
		this.isStarted = started;
	}

	public boolean isStarted() {
		return isStarted;
	}	
}
