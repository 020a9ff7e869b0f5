/*
 * Names board flag values as int constants, numbered 1 through 9 and then 15, so no two flags
 * share a value.
 */
package com.syratec.telecom.interfaces;

public interface acBoardFlags 
	{
	int DISABLE_WEB_SERVER 								= 1;
	int ENABLE_BOOT_DIAGNOSTIC							= 2;
	int TPNCP_TCP_TRANSPORT								= 3;
	int SAVE_CONFIGURATION								= 4;
	int ENABLE_CONNECT									= 5;
	int HTTP_STREAMING									= 6;
	int FORCE_EXCEPTION_DUMP							= 7;
	int DISABLE_IPM										= 8;
	int ENABLE_SRTP										= 9;
	int BURN_IMAGE										= 15;
	}
