/*
 * Checked exception whose message is always the fixed text "Parent Exists!!!".
 */
package com.syratec.ivr.common;

public class ParentExistsException extends Exception {
	public ParentExistsException() {
		super("Parent Exists!!!");
	}
}
