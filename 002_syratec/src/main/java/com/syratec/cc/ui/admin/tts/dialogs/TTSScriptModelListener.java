package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.tts.elements.Element;

/**
 * 
 * Listener interface to be notified on changing of TTSScriptModel's state.  
 *
 */
public interface TTSScriptModelListener {

	/**
	 * Invoked after all nodes were verified and saved into the root.
	 */
	public void onBeforeSave();
	
	/**
	 * Invoked after the new value was set.
	 */
	public void onSelectionChanged();
	
	/**
	 * Invoked after the new value was set.
	 */
	public void onViewModeChanged();
	
	/**
	 * Invoked after the element was updated.
	 * @param element the changed element.
	 */
	public void onElementChanged(Element element);
	
	/**
	 * Invoked after the element was added to the model.
	 * @param element the added element.
	 */
	public void onElementAdded(Element element);
	
	/**
	 * Invoked after the element was removed from the model.
	 * @param element the removed element.
	 */
	public void onElementRemoved(Element element);
	
}
