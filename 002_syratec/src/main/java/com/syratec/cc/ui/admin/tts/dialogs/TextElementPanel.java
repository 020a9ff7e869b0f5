/*
 * Panel for plain text and SayAs elements that reuses the SayAs panel under the text title and
 * adds no fields of its own.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.TextElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Panel controlling text and SayAs elements.
 */
class TextElementPanel extends SayAsElementPanel {

	/**
	 * Element classes this panel reports as controlled, filled once by the static block.
	 */
	private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();
	
	static {
		LIST.add(TextElement.class);
		LIST.add(SayAsElement.class);
	}
		
	/**
	 * Creates a new instance of the panel.
	 * @param model the TTS script model.
	 */
	TextElementPanel(final TTSScriptModel model) {
		super(model, Strings.TITLE_TEXT);
	}

	@Override
	protected int createSpecificUI(int row) {
		// Adds no rows, so the next free row index is returned unchanged.
		return row;
	}

	@Override
	public String getConstraint() {
		return "TEXT";
	}
	
	@Override
	public Collection<Class<? extends Element>> getControlledElementClasses() {
		// Read-only view, so callers cannot change the shared static list.
		return Collections.unmodifiableCollection(LIST);
	}

}
