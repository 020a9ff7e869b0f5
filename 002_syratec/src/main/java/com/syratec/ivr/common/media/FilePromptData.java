/*
 * Holds one prompt reference for an IVR prompt in one of three modes, each fixed by its own
 * constructor: a chosen prompt object, the name of a variable that supplies the prompt at run
 * time, or a recorded-message flag. Each constructor resets the other fields, so a new instance is
 * in exactly one mode. JAXB reads and writes the fields directly. The promptValue XML element is
 * handled by the setPromptXml/getPromptXml pair, which builds a prompt object that has only a
 * name.
 */
package com.syratec.ivr.common.media;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.ivr.common.ExternalObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement
public class FilePromptData {
	
	private boolean promptSelected;
	private String promptVariableName;
	
	private ExternalObject prompt;
	
	// True only when the instance was built with the boolean constructor; the other constructors
	// always set it to false.
	private boolean isRecordedMessage;
	
	@SuppressWarnings("unused")
	private FilePromptData() {
	}
	
	public FilePromptData(PromptValue prompt) {
		this(new ExternalObject(prompt.getId(), prompt.getName()));
	}
	
	public FilePromptData(ExternalObject prompt) {
		this.prompt = prompt;
		this.promptSelected = true;
		this.promptVariableName = null;
		this.isRecordedMessage = false;
	}
	
	public FilePromptData(String variableName) {
		this.promptVariableName = variableName;
		this.promptSelected = false;
		this.prompt = null;
		this.isRecordedMessage = false;
	}
	
	public FilePromptData(boolean isUserMessage) {
		this.promptVariableName = null;
		this.promptSelected = false;
		this.prompt = null;
		this.isRecordedMessage = isUserMessage;
	}
	
	public boolean isPromptSelected() {
		return promptSelected;
	}

	@Deprecated
	public PromptValue getPromptValue() {
		// Requires prompt to be non-null, so it only works on instances built from a PromptValue
		// or an ExternalObject; the remaining PromptValue fields are filled with 0L and nulls.
		return new PromptValue(this.prompt.getId(), this.prompt.getName(), 0L, null, null, null, null, null, null);
	}
	
	public ExternalObject getPrompt() {
		return prompt;
	}
	
	public String getPromptVariableName() {
		return promptVariableName;
	}
	
	public void setPromptVariableName(String promptVariableName) {
		this.promptVariableName = promptVariableName;
	}

	public boolean isRecordedMessage() {
		return isRecordedMessage;
	}

	@XmlElement (name = "promptValue")
	void setPromptXml(String promptName)
	{
		// Strips one pair of surrounding braces, so "{abc}" becomes "abc" while "abc}" is kept as
		// is. The id is always null, and promptSelected is not touched here; it comes from its own
		// field element.
		if(promptName.startsWith("{") && promptName.endsWith("}"))
			promptName = promptName.substring(1, promptName.length() - 1);	//if an external object was to replace an
		//unknown prompt value, its name may be like {UNKNOWN: CaptionTestPresence2 (-102623)}
		this.prompt = new ExternalObject(null, promptName);
	}
	
	String getPromptXml()
	{
		// Returning null means JAXB writes no promptValue element on marshalling, so this element
		// is only read in.
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// A recorded-message instance is not promptSelected, so it prints as "Variable 'null',
		// isRecordedMessage=true".
		if(isPromptSelected())
			sb.append(prompt == null ? "null object" : prompt.toString());
		else
			sb.append("Variable \'").append(promptVariableName).append('\'');
		sb.append(", isRecordedMessage=").append(isRecordedMessage);
		
		return sb.toString();
	}
	
}
