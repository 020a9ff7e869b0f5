/*
 * Implements every TTSScriptModelListener callback as an empty method, so a subclass overrides
 * only the notifications it needs.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.tts.elements.Element;

/**
 * 
 * Adapter for TTSScriptModelListener interface.  
 *
 */
public class TTSScriptModelListenerAdapter implements TTSScriptModelListener {

	@Override
	public void onBeforeSave() {
	}

	@Override
	public void onSelectionChanged() {
	}

	@Override
	public void onViewModeChanged() {
	}

	/**
	 * Ignores the changed element; override it to react to edits.
	 */
	@Override
	public void onElementChanged(Element element) {
	}

	@Override
	public void onElementAdded(Element element) {
	}

	@Override
	public void onElementRemoved(Element element) {
	}

}
