/*
 * Describes one announcement played during a skill transfer: a prompt or an EWT announcement, with
 * enabled, looped and timeout settings. The constructor used fixes the type, and the copy
 * constructor duplicates the prompt. A private promptName XML property lets XML input set the
 * prompt by name alone.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SkillTransferAnnouncementItem {
	public enum AnnType {
		PROMPT,
		EWT
	}

	private boolean enabled;
	private boolean loopped;
	private int timeout;

	/**
	 * Starts as an empty ExternalObject rather than null. The EWT constructor, the copy
	 * constructor with a null source prompt, and JAXB input without a prompt all leave this
	 * default in place.
	 */
	private ExternalObject prompt = new ExternalObject(null, null);
	

	private AnnType annType;

	SkillTransferAnnouncementItem() {}

	/**
	 * Always yields PROMPT, whatever prompt is passed in.
	 */
	public SkillTransferAnnouncementItem(ExternalObject prompt, boolean enabled, boolean loopped, int timeout) {
		this.enabled = enabled;
		this.loopped = loopped;
		this.timeout = timeout;
		this.prompt = prompt;
		this.annType = AnnType.PROMPT;
	}

	/**
	 * Always yields EWT and keeps the default empty prompt.
	 */
	public SkillTransferAnnouncementItem(boolean enabled, boolean loopped, int timeout) {
		this.enabled = enabled;
		this.loopped = loopped;
		this.timeout = timeout;
		this.annType = AnnType.EWT;
	}

	public SkillTransferAnnouncementItem(SkillTransferAnnouncementItem other) {
		enabled = other.enabled;
		loopped = other.loopped;
		timeout = other.timeout;
		// When the source prompt is null, the copy keeps its default empty ExternalObject, so a
		// copy never has a null prompt.
		if (other.prompt != null) {
			this.prompt = new ExternalObject(other.prompt);
		}
		annType = other.annType;
	}

	@Override public String toString() {
		StringBuilder sb = new StringBuilder().append('{');
		sb.append("annType=").append(annType);
		sb.append(", enabled=").append(enabled);
		sb.append(", loopped=").append(loopped);
		sb.append(", timout=").append(timeout);
		sb.append(", prompt=").append(prompt);
		return sb.append('}').toString();
	}

	/**
	 * Returns null, so JAXB writes no promptName element on output.
	 */
	@XmlElement(name = "promptName")
	@SuppressWarnings("unused")
	private String getXmlPromptName() {
		return null;
	}

	/**
	 * On XML input, a promptName element replaces the prompt with an ExternalObject that carries
	 * only that name.
	 */
	@SuppressWarnings("unused")
	private void setXmlPromptName(String name) {
		this.prompt = new ExternalObject(null, name);
	}

	public AnnType getAnnType() {
		return annType;
	}

	public void setAnnType(AnnType annType) {
		this.annType = annType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isLoopped() {
		return loopped;
	}

	public void setLoopped(boolean loopped) {
		this.loopped = loopped;
	}

	public ExternalObject getPrompt() {
		return prompt;
	}

	public void setPrompt(ExternalObject prompt) {
		this.prompt = prompt;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
