/*
 * Checked exception whose message is shown to the user when a criteria model change fails.
 */
package com.syratec.cc.ui.common.criteria;

public class CriteriaModelException extends Exception {

	public CriteriaModelException(String message) {
		super(message);
	}

}
