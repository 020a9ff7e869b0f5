/*
 * Buffer for one block of TDM connection data: six arrays sized to the channel count, plus the
 * InfoType triple and currentIndex. The fields are package-private, so code in this package fills
 * them, and the getters return the live arrays.
 */
package com.syratec.telecom.ac.data;

public class AllTdmConnectionsInfo {
	byte [] OutputPort = null;
	byte [] InputPort = null;
	byte [] InputBus = null;
	byte [] InputVoiceSignallingMode = null;
	int [] OutputTs = null;
	int [] InputTs = null;
	int []InfoType = {-1, -1, 0};//{Output bus, Input voice signalling mode, number of connections in current info block}
	int currentIndex = 0;

	/**
	 * All six arrays get the same length and start zero-filled.
	 */
	public AllTdmConnectionsInfo (int channelNumber) {
		OutputPort = new byte[channelNumber];
		InputPort = new byte[channelNumber];
		InputBus = new byte[channelNumber];
		InputVoiceSignallingMode = new byte[channelNumber];
		OutputTs = new int[channelNumber];
		InputTs = new int[channelNumber];

	}

	public byte[] getOutputPort() {
		return OutputPort;
	}

	public byte[] getInputPort(){
		return InputPort;

	}

	public byte[] getInputBus(){
		return InputBus;

	}

	public byte[] getInputVoiceSignallingMode(){
		return InputVoiceSignallingMode;

	}

	public int[] getOutputTs(){
		return OutputTs;

	}

	public int[] getInputTs(){

		return InputTs;

	}

	public int[] getInfoType(){

		return InfoType;

	}

	public int getCurrentIndex(){

		return currentIndex;

	}

	/**
	 * These three accessors read InfoType slots 0, 1 and 2, which start as -1, -1 and 0.
	 */
	public int getOutputBus() {
		return InfoType[0];
	}

	public int getVoiceSignallingMode() {
		return InfoType[1];
	}

	public int getNumberOfConnections() {
		return InfoType[2];
	}
}
