/*
 * Chooses the InputComposer for a user action; isBack is true for back answers.
 */
package com.syratec.ws.ivr.resources.data;

public interface InputComposerFactory {
	InputComposer create(UserAction userAction, boolean isBack);
}
