/*
 * Immutable hardware description of one board, whose channel count is adjusted and capped in the
 * constructor.
 */
package com.syratec.telecom.ac.data;

public final class AcBoardHwInfo {
	public final int SerialNum;
	public final long MACAddr;
	public final int ChannelCount;
	public final int TrunkCount;
	public final int StaticMappedChannelsCount;
	private static final int MaxConfiguredDspChannels = 10000;
	/**
	 * Upper limit for ChannelCount, read from an integer JVM system property and defaulting to
	 * 10000.
	 */
	private static final int enabledDspChannels = Integer.getInteger("five9.ac.boardDspChannels", MaxConfiguredDspChannels);

	/**
	 * The recomputation uses integer math. For example, 240 channels with 8 trunks and a
	 * static-mapped count above 240 gives (240 - 8) * 24 / 23 = 242. The result is then clamped to
	 * enabledDspChannels.
	 */
	public AcBoardHwInfo(int serial, long mac, int channelCount, int trunkCount, int staticMappedCount) {
		SerialNum = serial;
		MACAddr = mac;
		TrunkCount = trunkCount;
		StaticMappedChannelsCount = staticMappedCount;
		// if board supports static mapping mode reported channels count may be inaccurate
		if((StaticMappedChannelsCount > channelCount) && (TrunkCount != 0))
			channelCount = (channelCount - TrunkCount) * 24 / 23;
		if(channelCount > enabledDspChannels)
			channelCount = enabledDspChannels;
		ChannelCount = channelCount;
	}

	public String toString () {
		StringBuffer info = new StringBuffer ();
		info.append ("S/N:"+ SerialNum);
		info.append (";MAC:" + String.format("%012x", MACAddr));
		info.append (";ChannelCount:" + ChannelCount);
		info.append(";TrunkCount:" + TrunkCount);
		info.append(";StaticMappedChannels:" + StaticMappedChannelsCount);
		return info.toString();
	}
}
