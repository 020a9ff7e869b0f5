package com.syratec.cc.interfaces;

public interface PromptAttributes {

	/**
	 * Marks an object that refers to a missing data file.
	 */
	String OBJECT_REFERRED_TO_MISSED_DATAFILE = "missingFile";

}
