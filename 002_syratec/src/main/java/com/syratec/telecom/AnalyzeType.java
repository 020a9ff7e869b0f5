package com.syratec.telecom;

/**
 * Enum for analyze types : Tone and Voice 
 *
 */
public enum AnalyzeType {	
	VOICE,
	TONE;	
}
