package com.syratec.inf.interfaces;

public enum TaskResult {
	/**
	 * Final outcomes only; there is no running or pending state.
	 */
	COMPLETED, CANCELED, FAILED
}
