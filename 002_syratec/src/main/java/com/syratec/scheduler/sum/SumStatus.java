/*
 * Maps each SUM schedule stage to a stored numeric code and an interruptible flag; getByCode turns
 * a stored code back into its stage.
 */
package com.syratec.scheduler.sum;

public enum SumStatus {

	/** Initial state for SUM-schedule */
	INACTIVE( 0 ),

	// ----------------------------------------------------------------------	

	/** Schedule is starting */
	PREPARE( 10 ),

	// ----------------------------------------------------------------------	

	/** Waiting for file download */
	DOWNLOAD_WAIT( 20 ),

	/** download is running */
	DOWNLOAD( 30 ),

	/** Processing started */
	FILE_PROCESS( 40 ),

	// ----------------------------------------------------------------------

	IMPORT_WAIT( 50 ),

	IMPORT_PREPARE( 60 ),

	IMPORT( 70, false ),

	;

	private final long		code;
	private final boolean 	interruptible;

	/**
	 * Stages given only a code default to interruptible, so IMPORT is the one non-interruptible
	 * stage.
	 */
	SumStatus( long code ) {
		this( code, true );
	}
	SumStatus( long code, boolean interruptible ) {
		this.code = code;
		this.interruptible = interruptible;
	}

	public long code() {
		return code;
	}

	public boolean interruptible() {
		return interruptible;
	}

	/**
	 * A code matching no stage, such as 35, throws instead of returning null.
	 */
	public static SumStatus getByCode( long code ) {
		for (final SumStatus value : values()) {
			if (value.code == code) {
				return value;
			}
		}

		throw new IllegalArgumentException( "Invalid SumStatus code: " + code ); //NON-NLS
	}

	/**
	 * Only IMPORT's code 70 blocks cancelling; an unknown code like 35 counts as cancelable.
	 */
	public static boolean scheduleCanBeCanceled( long code ) {
		return code != IMPORT.code();
	}
}
