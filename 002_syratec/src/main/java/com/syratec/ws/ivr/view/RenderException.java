package com.syratec.ws.ivr.view;

/**
* RenderException Class indicating problems with IVR session rendering.
*/
public class RenderException extends RuntimeException {

	/**
	 * Unchecked, so render callers need not declare it even though the signature lists it.
	 */
	public RenderException() {
		super();
	}

	public RenderException(String s) {
		super(s);
	}

	public RenderException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public RenderException(Throwable throwable) {
		super(throwable);
	}
	
}
