/*
 * A generic board event record: an int type code plus fixed slots (16 ints, 4 longs, 6 strings and
 * an optional byte array) whose meaning depends on the type, as eventToStr lays out. The getters
 * hand out the arrays themselves, so producers fill them in place.
 */
package com.syratec.telecom.ac.data;

import com.syratec.telecom.ac.ACUtils;

public class ACEvent {

	
	private int type;

	public int getType() {
		return type;
	}
	public void setType( int type) {
		this.type = type;
	}

	
	private int intVars [] = new int[16];
	
	private byte  byteVars[] = null ; 
	private int byteArraySize= 0 ; 
	
	private long longVars [] = new long[4];
	private String stringVars [] = new String[6];
	
	/**
	 * Both constructors preset longVars[0] to -1. The no-arg constructor leaves type at 0.
	 */
	public ACEvent(){
		longVars[0] = -1L;
		intVars[1] = -2; //default trunkId is -2
	}
	public ACEvent( int type ) {
		super();
		this.type = type;
		longVars[0] = -1L;
		intVars[1] = -2; //default trunkId is -2
	}
	
	public int[] getIntVars() {
		return intVars;
	}
	
	/**
	 * Each call allocates a fresh array, replacing the previous one and recording its size for
	 * getByteArraySize. A negative size throws NegativeArraySizeException.
	 */
	public byte[] getByteVars(int size) {
		byteVars = new byte[size];
		if(byteVars != null){
			byteArraySize = size ;
		
		}
		return byteVars;
	}
	public int getByteArraySize() {
		return byteArraySize ;
	}
	
	public byte[] getByteVars() {
		return byteVars ;
	}
	
	public long[] getLongVars() {
		return longVars;
	}
	public String[] getStringVars() {
		return stringVars;
	}
	protected String paramString() {
		return "type=" + ACUtils.boardMsgToString(type);
	}
	public String toString() {
		return "ACEvent {" + paramString() + "}";
	}
	
	
	/**
	 * For the CallHandle types the trunk is in intVars[1], but for the later cases it is in
	 * intVars[0]. Types not listed print only their name. For example, type 78 with intVars
	 * starting {3, 5} appends ", Trunk: 3, BChannel: 5".
	 */
	public String eventToStr () {
		
		StringBuffer sb = new StringBuffer ();	
		sb.append (ACUtils.boardMsgToString(type));
		
		switch (type) {

		case 65:
		case 66:
		case 69:
		case 73:
			sb.append (", CallHandle: " + intVars [0] + ", Trunk: " + intVars [1] + ", BChannel: " + intVars [2]);
			break;
	
		case 67:
		case 68:
			sb.append (", CallHandle: " + intVars [0] + ", Trunk: " + intVars [1] +  ", BChannel: " + intVars [2] +
					", NetCause: " + ACUtils.netCauseToString(intVars[5]));
			break;
		case 72:
			sb.append (", CallHandle: " + intVars [0] + ", Trunk: " + intVars [1] +  ", BChannel: " + intVars [2] +
						", ProgressInd: " + intVars[4] + ", ProgressCause: " + intVars[5]);
			break;
		case 78:
			sb.append (", Trunk: " + intVars [0] + ", BChannel: " + intVars [1]);
			break;
		case 79:
			sb.append (", Trunk: " + intVars [0] + ", BChannel: " + intVars [1] +
					", Status: " + intVars[2]);
			break;	
		
		case 82:
			sb.append (", Trunk: " + intVars [0] + ", Status: " + intVars[1]);
			break;	
		case 2:
		case 41:
			sb.append (", Digit: " + intVars [2]);
			break;
		case 273:
			sb.append (", Trunk: " + intVars [0] + ", AckType: " +  intVars[1]);
			break;

	   }
	  return sb.toString();
   } 

}
