/*
 * An image prompt that takes its image either from a fixed URL or from a variable name, with
 * isVariableSelected deciding which field counts. Each setter for a value also sets the flag, so
 * the value set last wins. The clone, variable-list and toString methods all read only the field
 * that the flag marks as active.
 */
package com.syratec.ivr.common.media;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Image Prompt, every prompt has to have URL or link to variable (not both).
 */
@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement
public class ImagePrompt extends PromptItem {
	private String imageURL;
	// setVariableSelected flips only this flag and does not clear the other field, so whichever of
	// imageURL or variableName the flag points at is used by clone and toString.
	private boolean isVariableSelected;
	private String variableName;
	
	@Override
	public Object clone() {
		// The clone copies only the active value, so the inactive URL or variable name is dropped.
		ImagePrompt clone = new ImagePrompt();
		if(isVariableSelected)
			clone.setVariableName(variableName);
		else
			clone.setImageURL(imageURL);
		return clone;
	}

	@Override
	public void accept(PromptItemVisitor visitor) {
		visitor.visitImagePrompt(this);
	}
	
	@Override
	public Collection<String> getVariablesUsedInPrompt() {
		if(isVariableSelected)
			return Arrays.asList(variableName);
		return Collections.EMPTY_LIST;
	}
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
		this.isVariableSelected = false;
	}
	public boolean isVariableSelected() {
		return isVariableSelected;
	}
	public void setVariableSelected(boolean isVariableSelected) {
		this.isVariableSelected = isVariableSelected;
	}
	public String getVariableName() {
		return variableName;
	}
	public void setVariableName(String variableName) {
		this.variableName = variableName;
		this.isVariableSelected = true;
	}

	@Override
	public String toString() {
		return "ImagePrompt:" + (isVariableSelected ? " variable=" + variableName : " url=" + imageURL);
	}
	
}
