/*
 * A checked exception that carries only a message; validate throws it.
 */
package com.syratec.ivr.common.media;

public class MultiLanguagesException extends Exception {

	private static final long serialVersionUID = 96536739L;
	
	public MultiLanguagesException(String msg) {
		super(msg);
	}
	
}
