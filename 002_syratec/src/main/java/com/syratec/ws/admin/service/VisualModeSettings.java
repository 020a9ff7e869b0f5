/*
 * Holds the visual-mode display settings: nullable Boolean switches for visual mode and for chat,
 * callback, video, sentiment feedback and e-mail, a CSS theme, and X-Frame-Options data made of an
 * on/off switch, an XFrameOption choice and a URL. It can be filled field by field through setters
 * or all at once through the ten-argument constructor. Because the switches are Boolean wrappers,
 * each can hold null as well as true or false.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class VisualModeSettings implements Validatable {
	/**
	 * Leaves every field null, to be filled later through the setters.
	 */
	public VisualModeSettings() {
	}

	/**
	 * Parameter order differs from field order: chatEnabled comes second and callbackEnabled
	 * third, and sentimentFeedbackEnabledEnabled fills sentimentFeedbackEnabled. Callers passing
	 * arguments by position must follow the parameter list, not the field list.
	 */
	public VisualModeSettings(Boolean visualModeEnabled,Boolean chatEnabled, Boolean callbackEnabled, Boolean videoEnabled,
			Boolean sentimentFeedbackEnabledEnabled,Boolean emailEnabled, CSSTheme cssTheme, Boolean xFrameOptionsEnabled,
			XFrameOption xFrameOption, String xFrameOptionUrl) {
		super();
		this.visualModeEnabled = visualModeEnabled;
		this.callbackEnabled = callbackEnabled;
		this.chatEnabled = chatEnabled;
		this.videoEnabled = videoEnabled;
		this.sentimentFeedbackEnabled = sentimentFeedbackEnabledEnabled;
		this.emailEnabled = emailEnabled;
		this.cssTheme = cssTheme;
		this.xFrameOptionsEnabled = xFrameOptionsEnabled;
		this.xFrameOption = xFrameOption;
		this.xFrameOptionUrl = xFrameOptionUrl;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {

	}

	public Boolean getVisualModeEnabled() {
		return visualModeEnabled;
	}

	public void setVisualModeEnabled(Boolean visualModeEnabled) {
		this.visualModeEnabled = visualModeEnabled;
	}

	public Boolean getCallbackEnabled() {
		return callbackEnabled;
	}

	public void setCallbackEnabled(Boolean callbackEnabled) {
		this.callbackEnabled = callbackEnabled;
	}

	public Boolean getChatEnabled() {
		return chatEnabled;
	}

	public void setChatEnabled(Boolean chatEnabled) {
		this.chatEnabled = chatEnabled;
	}

	public Boolean getVideoEnabled() {
		return videoEnabled;
	}

	public void setVideoEnabled(Boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	public Boolean getSentimentFeedbackEnabled() {
		return sentimentFeedbackEnabled;
	}

	public void setSentimentFeedbackEnabled(Boolean sentimentFeedbackEnabled) {
		this.sentimentFeedbackEnabled = sentimentFeedbackEnabled;
	}

	public Boolean getEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(Boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public CSSTheme getCssTheme() {
		return cssTheme;
	}

	public void setCssTheme(CSSTheme cssTheme) {
		this.cssTheme = cssTheme;
	}

	public Boolean getxFrameOptionsEnabled() {
		return xFrameOptionsEnabled;
	}

	public void setxFrameOptionsEnabled(Boolean xFrameOptionsEnabled) {
		this.xFrameOptionsEnabled = xFrameOptionsEnabled;
	}

	public XFrameOption getxFrameOption() {
		return xFrameOption;
	}

	public void setxFrameOption(XFrameOption xFrameOption) {
		this.xFrameOption = xFrameOption;
	}

	public String getxFrameOptionUrl() {
		return xFrameOptionUrl;
	}

	public void setxFrameOptionUrl(String xFrameOptionUrl) {
		this.xFrameOptionUrl = xFrameOptionUrl;
	}

	private Boolean visualModeEnabled;
	private Boolean callbackEnabled;
	private Boolean chatEnabled;
	private Boolean videoEnabled;
	private Boolean sentimentFeedbackEnabled;
	private Boolean emailEnabled;
	
	private CSSTheme cssTheme;
	
	private Boolean xFrameOptionsEnabled;
	private XFrameOption xFrameOption;
	/**
	 * Kept as a plain string; nothing in this class checks it against xFrameOption or
	 * xFrameOptionsEnabled.
	 */
	private String xFrameOptionUrl;

}
