package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.ivr.IvrResourceValueHolder;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.util.SerializableObject;

/**
 * Dialog model for an {@link IvrResourceValueHolder} IvrResourceValueHolder value.
 * <p>
 */
public class IvrResourceDialogModel extends AbstractDialogModel {

	private IvrResourceValueHolder value;
	private IvrResourceValueHolder oldValue;
	
	/**
	 * Creates a new IvrResourceDialogModel instance
	 * 
	 * @param value  node value
	 */
	public IvrResourceDialogModel(IvrResourceValueHolder value) {
		// value is a deep copy that the dialog edits; oldValue keeps the original for comparison
		// and name validation.
		this.value = SerializableObject.copy(value);
		this.oldValue = value;
	}

	@Override
	public void save() {
		// After a save a copy of the edited object becomes the baseline, so isChanged() is false until the
		// next edit; the two fields then refer to separate objects.
		oldValue = SerializableObject.copy(value);
	}

	public boolean isChanged() {
		// Relies on IvrResourceValueHolder.equals; oldValue must never be null here.
		return !oldValue.equals(value);
	}

	public String getName() {
		return value.getName();
	}

	public void setName(String name) {
		value.setName(name);
	}
	
	public String getDescription() {
		return value.getDescription();
	}

	public void setDescription(String description) {
		value.setDescription(description);
	}

	public String getContent() {
		return value.getContent();
	}

	public void setContent(String content) {
		value.setContent(content);
	}

	public IvrResourceValueHolder getValue() {
		return value;
	}

	public IvrResourceValueHolder getOldValue() {
		return oldValue;
	}

	public IvrResourceType getType() {
		return value.getType();
	}

}
