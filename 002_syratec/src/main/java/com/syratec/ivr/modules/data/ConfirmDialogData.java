/*
 * Holds the settings of a confirmation step: whether to confirm never, always or only below a
 * confidence score, that score, an attempt limit, a prompt, recognition events, and recognizer
 * timing values. An EnumSet marks which recognizer values are active. As a
 * RecognizeParametersHolder it exposes those values through getters, setters and
 * isParameterActive, and validate hands itself to RecognizeParameters.validate. validate returns
 * at once when confirmation is not required; otherwise it checks the confidence, the prompt and
 * its variables first. The prompt-gathering methods differ in filtering: getPrompts skips null and
 * empty prompts, while getCompoundPrompts and getExternalPrompts do not.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Data holder for ConfirmDialog module.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ConfirmDialogData implements RecognizeParametersHolder {

	public enum ConfirmRequired {

		/** Confirmation is not required */
		NOT_REQUIRED,
		/** Confirmation is always required */
		REQUIRED,
		/** Confirmation is required only if confidence is less than the required confidence */
		IF_CONFIDENCE_LESS_THAN
	}
	/**
	 * Starting value for two separate fields, requiredConfidence and confidenceTreshold; changing
	 * one later does not change the other.
	 */
	public static final int DEFAULT_CONFIRMATION_CONFIDENCE_THRESHOLD = 75;

	public static class ConfidenceThresholdIsInvalid extends ModuleDataException {
	}

	/**
	 * Thrown by validate when confirmation is needed but the prompt is null or has no items.
	 */
	public static class NoPromptSelected extends ModuleDataException {
	}

	/**
	 * Thrown by validate when confirmRequired is IF_CONFIDENCE_LESS_THAN and requiredConfidence is
	 * 0.
	 */
	public static class ConfidenceNotSpecifiedException extends ModuleDataException {
	}

	/**
	 * Msg2 and Msg3 start with a period, so each reads as the end of a sentence that Msg1 begins;
	 * Msg2 offers a spoken or keyed yes/no, Msg3 a keyed one only.
	 */
	public static final String DEF_confirmationMsg1 = "You entered: ";
	public static final String DEF_confirmationMsg2 = //
	". Say \"Yes\" or press \"1\" if this is correct. Otherwise say \"No\" or press \"2\"";
	public static final String DEF_confirmationMsg3 = //
	". Press \"1\" if this is correct. Otherwise press \"2\"";
	public static final int DEF_NO_INPUT_TIMEOUT = 3;

	public ConfirmRequired confirmRequired = ConfirmRequired.NOT_REQUIRED;

	/**
	 * Confidence score used when confirmation depends on confidence.
	 */
	public int requiredConfidence = DEFAULT_CONFIRMATION_CONFIDENCE_THRESHOLD;

	/**
	 * Specifies max number of attempts to confirm.
	 */
	public int maxAttemptsToConfirm = 3;

	/**
	 * Recognizer values read through the holder interface. Fields without an initializer start at
	 * 0, and only three parameters are marked active by default.
	 */
	private int noInputTimeout = DEF_NO_INPUT_TIMEOUT;
	private int maxTimeToEnter = 3;
	private int completeTimeout;
	private int confidenceTreshold = DEFAULT_CONFIRMATION_CONFIDENCE_THRESHOLD;
	private int sensitivity;
	private int incompleteTimeout;
	private int swirecNbestListLength;

	/**
	 * The noneOf set is only the initial value; every constructor shown replaces it before
	 * returning.
	 */
	@XmlElementWrapper(name = "recognizeConfigParameters")
	@XmlElement(name = "recognizeConfigParameter")
	private Set<RecognizeParameters.RecognizeParameter> recognizeConfigParameters = EnumSet
			.noneOf(RecognizeParameters.RecognizeParameter.class);

	/** Prompt wording displayed when confirmation is requested */
	public CompoundPrompt prompt = new CompoundPrompt(true, true);

	public List<RecognitionEvent> recoEvents = new ArrayList<RecognitionEvent>();

	/**
	 * Field initializers run before this body, so the three parameters set here replace the empty
	 * set created at the declaration.
	 */
	public ConfirmDialogData() {

		// Enable these recognize params by default so they can be configured right from Confirm Dialog
		recognizeConfigParameters = EnumSet.of(	RecognizeParameters.RecognizeParameter.MAX_TIME_TO_ENTER,
												RecognizeParameters.RecognizeParameter.NO_INPUT_TIMEOUT,
												RecognizeParameters.RecognizeParameter.CONFIDENCE_TRESHOLD);
	}

	/**
	 * Runs the no-argument constructor first, so the default active parameters are also set here.
	 */
	public ConfirmDialogData(boolean isTtsEnumed) {
		this();
		prompt.setTtsEnumed(isTtsEnumed);
	}

	/**
	 * Does not call this(), so the field initializers supply an empty recoEvents list, which the
	 * loop fills with copies. orig's parameter set is copied with EnumSet.copyOf, which throws
	 * IllegalArgumentException if that set was replaced through the setter with an empty
	 * collection that is not an EnumSet. A null prompt stays null.
	 */
	@SuppressWarnings("CopyConstructorMissesField")
	public ConfirmDialogData(ConfirmDialogData orig) {
		this.confirmRequired = orig.confirmRequired;
		this.requiredConfidence = orig.requiredConfidence;
		this.maxAttemptsToConfirm = orig.maxAttemptsToConfirm;
		this.noInputTimeout = orig.noInputTimeout;
		this.maxTimeToEnter = orig.maxTimeToEnter;
		this.completeTimeout = orig.completeTimeout;
		this.confidenceTreshold = orig.confidenceTreshold;
		this.sensitivity = orig.sensitivity;
		this.incompleteTimeout = orig.incompleteTimeout;
		this.swirecNbestListLength = orig.swirecNbestListLength;
		this.prompt = orig.prompt == null ? null : orig.prompt.getDeepCopy();
		this.recognizeConfigParameters = EnumSet.copyOf(orig.recognizeConfigParameters);

		for (RecognitionEvent evLista : orig.recoEvents) {
			this.recoEvents.add(new RecognitionEvent(evLista));
		}
	}

	/**
	 * Replaces the whole prompt content with the single item given; prompt must not be null.
	 */
	public void setDefaultPrompt(PromptItem item) {
		setPrompt(item);
	}

	private void setPrompt(PromptItem item) {
		prompt.clear();
		prompt.addItem(item);
	}

	/**
	 * Shows only the confirmation settings, noInputTimeout, the events and the prompt; the other
	 * recognizer values and the active set are left out.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append('{');
		sb.append("confirmRequired=").append(confirmRequired);
		sb.append(", requiredConfidence=").append(requiredConfidence);
		sb.append(", maxAttemptsToConfirm=").append(maxAttemptsToConfirm);
		sb.append(", noInputTimeout=").append(noInputTimeout);
		sb.append(", recoEvents=").append(recoEvents);
		sb.append(", prompt=").append(prompt);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Changes the live set, so isParameterActive reports the parameter at once; adding one already
	 * present has no effect.
	 */
	public void enableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
		recognizeConfigParameters.add(param);
	}

	public void disableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
		recognizeConfigParameters.remove(param);
	}

	@Override
	public boolean isParameterActive(RecognizeParameters.RecognizeParameter parameter) {
		return recognizeConfigParameters.contains(parameter);
	}

	/**
	 * Example: IF_CONFIDENCE_LESS_THAN with requiredConfidence 0 throws
	 * ConfidenceNotSpecifiedException before the prompt is looked at, while REQUIRED with 0 passes
	 * that check. When the prompt is missing or empty, NoPromptSelected is thrown before variables
	 * or recognizer values are checked.
	 */
	public void validate(IVRScript script) throws ModuleDataException {
		if (confirmRequired == ConfirmRequired.NOT_REQUIRED) {
			return;
		}
		if (confirmRequired == ConfirmRequired.IF_CONFIDENCE_LESS_THAN && requiredConfidence == 0) {
			throw new ConfidenceNotSpecifiedException();
		}
		if (prompt == null || prompt.getPromptSize() == 0) {
			throw new NoPromptSelected();
		}
		ModuleData.checkPromptVariables(script, prompt);

		RecognizeParameters.validate(this);
	}

	/**
	 * Adds the main prompt first and then event prompts in list order, leaving out any that are
	 * null or have no items.
	 */
	public List<CompoundPrompt> getPrompts() {
		List<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
		if (prompt != null && prompt.getPromptSize() > 0) result.add(prompt);
		for (RecognitionEvent re : recoEvents) {
			CompoundPrompt cp = re.getCompoundPrompt();
			if (cp != null && cp.getPromptSize() > 0) result.add(cp);
		}
		return result;
	}

	public Collection<String> getVariablesInUse() {
		
		// A HashSet, so a variable that appears in several prompts is listed once.
		Set<String> result = new HashSet<String>();
		for (CompoundPrompt cp : getPrompts()) {
			result.addAll(cp.getVariablesInUse());
		}
		return result;
	}
	
	/**
	 * Unlike getPrompts, nothing is filtered: prompt and every event's prompt must be non-null, or
	 * a NullPointerException is thrown. Duplicates are kept.
	 */
	public Collection<ExternalObject> getExternalPrompts() {
		
		Collection<ExternalObject> result = new ArrayList<ExternalObject>();
		result.addAll(prompt.getExternalPrompts());
		for (RecognitionEvent re : recoEvents) {
			result.addAll(re.getCompoundPrompt().getExternalPrompts());
		}
		return result;
	}
	
	/**
	 * Keeps empty prompts and nulls, unlike getPrompts, so the result may be longer than what
	 * getPrompts returns.
	 */
	public Collection<CompoundPrompt> getCompoundPrompts() {
		
		Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
		result.add(prompt);
		for (RecognitionEvent re : recoEvents) {
			result.add(re.getCompoundPrompt());
		}
		return result;
	}

	// Generated stuff
	
	public ConfirmRequired getConfirmRequired() {
		return confirmRequired;
	}

	public int getRequiredConfidence() {
		return requiredConfidence;
	}

	public int getMaxAttemptsToConfirm() {
		return maxAttemptsToConfirm;
	}

	@Override
	public int getNoInputTimeout() {
		return noInputTimeout;
	}

	@Override
	public int getMaxTimeToEnter() {
		return maxTimeToEnter;
	}

	@Override
	public int getCompleteTimeout() {
		return completeTimeout;
	}

	@Override
	public int getConfidenceTreshold() {
		return confidenceTreshold;
	}

	@Override
	public int getSensitivity() {
		return sensitivity;
	}

	@Override
	public int getIncompleteTimeout() {
		return incompleteTimeout;
	}

	@Override
	public int getSwirecNbestListLength() {
		return swirecNbestListLength;
	}

	/**
	 * Returns the stored set itself, so changes made by the caller change which parameters are
	 * active.
	 */
	public Set<RecognizeParameters.RecognizeParameter> getRecognizeConfigParameters() {
		return recognizeConfigParameters;
	}

	public CompoundPrompt getPrompt() {
		return prompt;
	}

	public List<RecognitionEvent> getRecoEvents() {
		return recoEvents;
	}
	
	public void setConfirmRequired(ConfirmRequired confirmRequired) {
		this.confirmRequired = confirmRequired;
	}

	public void setRequiredConfidence(int requiredConfidence) {
		this.requiredConfidence = requiredConfidence;
	}

	public void setMaxAttemptsToConfirm(int maxAttemptsToConfirm) {
		this.maxAttemptsToConfirm = maxAttemptsToConfirm;
	}

	@Override
	public void setNoInputTimeout(int noInputTimeout) {
		this.noInputTimeout = noInputTimeout;
	}

	@Override
	public void setMaxTimeToEnter(int maxTimeToEnter) {
		this.maxTimeToEnter = maxTimeToEnter;
	}

	@Override
	public void setCompleteTimeout(int completeTimeout) {
		this.completeTimeout = completeTimeout;
	}

	@Override
	public void setConfidenceTreshold(int confidenceTreshold) {
		this.confidenceTreshold = confidenceTreshold;
	}

	@Override
	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	@Override
	public void setIncompleteTimeout(int incompleteTimeout) {
		this.incompleteTimeout = incompleteTimeout;
	}

	@Override
	public void setSwirecNbestListLength(int swirecNbestListLength) {
		this.swirecNbestListLength = swirecNbestListLength;
	}

	/**
	 * Stores the given set as it is; isParameterActive and the enable and disable methods then
	 * work on that object.
	 */
	public void setRecognizeConfigParameters(Set<RecognizeParameters.RecognizeParameter> recognizeConfigParameters) {
		this.recognizeConfigParameters = recognizeConfigParameters;
	}

	/**
	 * Stores the caller's list itself, so later changes to it are seen here.
	 */
	public void setRecoEvents(List<RecognitionEvent> recoEvents) {
		this.recoEvents = recoEvents;
	}
	
	
}
