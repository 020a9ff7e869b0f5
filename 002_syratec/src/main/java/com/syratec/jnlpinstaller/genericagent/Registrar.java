package com.syratec.jnlpinstaller.genericagent;

/**
 * One piece of client software that the installer puts in place (a browser toolbar, a link) and
 * can take out again.
 */
public interface Registrar {

	/**
	 * Implementations may return without doing anything when there is nothing to install into.
	 */
	void register() throws Exception;

	void unregister() throws Exception;

	/** The name shown for this installer step. */
	String getName();
}
