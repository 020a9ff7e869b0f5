/*
 * Holds the settings of a conference step in an IVR script: the keypad digits for adding a
 * participant, returning with one, rejecting one and leaving, a participant cap, an attempt count,
 * a recording flag, four spoken prompts and a list of recognition events. The no-argument
 * constructor sets the digit and count defaults and leaves the prompts empty; initDefaultPrompts
 * then fills them with fixed TTS text and adds a NO_MATCH and a NO_INPUT reprompt event taken from
 * the supplied default prompts. validate checks prompt variables, the events and the digit rules,
 * in that order. getPromptsUsedInModule gathers every prompt, including event prompts, and
 * getVariablesInUse merges their variable names.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.PredefinedMLDefaultPromptsInfo;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.modules.RecognitionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ConferenceModuleData extends ModuleData {

	/**
	 * Adding and returning both default to '*', and rejecting and leaving both default to '#'.
	 * validate only compares add with leave and reject with return, so the defaults pass: '*'
	 * differs from '#' in both pairs.
	 */
	public static final char DEFAULT_ADD_NEW_PARTICIPANT_DIGIT = '*';
	public static final char DEFAULT_RETURN_WITH_NEW_PARTICIPANT_DIGIT = '*';
	public static final char DEFAULT_REJECT_NEW_PARTICIPANT_DIGIT = '#';
	public static final char DEFAULT_LEAVE_CONFERENCE_DIGIT = '#';
	public static final int DEFAULT_MAX_NUMBER_OF_PARTICIPANTS = 3;
	public static final int MAX_NUMBER_OF_PARTICIPANTS = 64;
	public static final int DEFAULT_MAX_NUMBER_OF_ATTEMPTS = 3;
	public static final int MAX_NUMBER_OF_REPROMPTS = 3;
	public static final int NO_INPUT_TIMEOUT = 10;
	public static final String DEFAULT_ADD_NEW_PARTICIPANT_PROMPT_FIRST = "Please enter a phone number.";
	public static final String DEFAULT_ADD_NEW_PARTICIPANT_PROMPT_SECOND = "When connected, press \"star\" to add the conference participant or press \"pound\" any time to return to the conference without adding a new participant.";
	public static final String DEFAULT_CONF_START_PROMPT_FIRST = "You can add up to 3 participants.";
	public static final String DEFAULT_CONF_START_PROMPT_SECOND = "Press star at any time to interrupt the conference for adding a new participant, and then follow the instructions.";
	public static final String DEFAULT_CONF_START_PROMPT_THIRD = "Press \"pound\" to leave the conference.";
	public static final String DEFAULT_CONF_START_PROMPT_FOURTH = "Press \"star\" now to add the first participant.";
	public static final String DEFAULT_NO_CONF_PROMPT = "There are no participants in the conference at the moment. Press \"star\" to add a participant. Press \"pound\" to leave the conference.";
	public static final String DEFAULT_MAX_PARTISIPANTS_PROMPT = "The allowed number of participants is exceeded.";
	public static final String DEFAULT_NO_MATCH_PROMPT = "Incorrect input.";
	public static final String DEFAULT_NO_INPUT_PROMPT = "I cannot hear you.";

	public char addNewParticipantDigit;
	public char leaveConferenceDigit;
	public char returnWithNewParticipantDigit;
	public char rejectNewParticipantDigit;
	public int maxNumberOfParticipants;
	public boolean isRecordingEnabled;
	public int maxNumberOfAttempts;

	public List<RecognitionEvent> recognitionEvents;
	public CompoundPrompt enterNewParticipantPhoneNumberPrompt;
	public CompoundPrompt conferenceEnteringPrompt;
	public CompoundPrompt noParticipantsPrompt;
	public CompoundPrompt maxNumberOfParticipantsExceededPrompt;

	public ConferenceModuleData() {
		// A new module starts with a disposition whose id is 0 and whose name is "No Disposition".
		dispo = new ExternalObject(0L, "No Disposition");
		addNewParticipantDigit = DEFAULT_ADD_NEW_PARTICIPANT_DIGIT;
		leaveConferenceDigit = DEFAULT_LEAVE_CONFERENCE_DIGIT;
		returnWithNewParticipantDigit = DEFAULT_RETURN_WITH_NEW_PARTICIPANT_DIGIT;
		rejectNewParticipantDigit = DEFAULT_REJECT_NEW_PARTICIPANT_DIGIT;
		maxNumberOfParticipants = DEFAULT_MAX_NUMBER_OF_PARTICIPANTS;
		isRecordingEnabled = false;
		maxNumberOfAttempts = DEFAULT_MAX_NUMBER_OF_ATTEMPTS;

		recognitionEvents = new ArrayList<RecognitionEvent>();
		enterNewParticipantPhoneNumberPrompt = new CompoundPrompt();
		conferenceEnteringPrompt = new CompoundPrompt();
		noParticipantsPrompt = new CompoundPrompt();
		// Built with the two-boolean constructor, both false, while the other three prompts use
		// the no-argument constructor.
		maxNumberOfParticipantsExceededPrompt = new CompoundPrompt(false, false);
	}

	/**
	 * Copies every field declared here; super(orig) handles the inherited state. Each prompt is
	 * replaced by its getDeepCopy result, a null prompt stays null, and each event is rebuilt
	 * through the RecognitionEvent copy constructor, so the new list shares no event objects with
	 * orig.
	 */
	public ConferenceModuleData(ConferenceModuleData orig) {
		super(orig);
		this.addNewParticipantDigit = orig.addNewParticipantDigit;
		this.leaveConferenceDigit = orig.leaveConferenceDigit;
		this.returnWithNewParticipantDigit = orig.returnWithNewParticipantDigit;
		this.rejectNewParticipantDigit = orig.rejectNewParticipantDigit;
		this.maxNumberOfParticipants = orig.maxNumberOfParticipants;
		this.isRecordingEnabled = orig.isRecordingEnabled;
		this.maxNumberOfAttempts = orig.maxNumberOfAttempts;

		this.enterNewParticipantPhoneNumberPrompt = orig.enterNewParticipantPhoneNumberPrompt == null ? null
				: orig.enterNewParticipantPhoneNumberPrompt.getDeepCopy();
		this.conferenceEnteringPrompt = orig.conferenceEnteringPrompt == null ? null : orig.conferenceEnteringPrompt
				.getDeepCopy();
		this.noParticipantsPrompt = orig.noParticipantsPrompt == null ? null : orig.noParticipantsPrompt.getDeepCopy();
		this.maxNumberOfParticipantsExceededPrompt = orig.maxNumberOfParticipantsExceededPrompt == null ? null
				: orig.maxNumberOfParticipantsExceededPrompt.getDeepCopy();
		this.recognitionEvents = new ArrayList<RecognitionEvent>();
		// orig.recognitionEvents must not be null, or this loop throws NullPointerException.
		for (RecognitionEvent event : orig.recognitionEvents) {
			recognitionEvents.add(new RecognitionEvent(event));
		}
	}

	/**
	 * Init default prompts
	 * 
	 * @param defaultPrompts
	 *            - default prompt list
	 * @param isSpeechRecognitionEnabled
	 *            - whether speech recognition is enabled
	 * @throws PredefinedMandatoryPromptNotFoundException
	 *             - if one of predefined mandatory prompts is no found
	 */
	public void initDefaultPrompts(Collection<MultiLanguagesPrompt> defaultPrompts, boolean isSpeechRecognitionEnabled)
			throws PredefinedMandatoryPromptNotFoundException {
		// Clearing first means a second call replaces the two default events instead of adding two
		// more.
		recognitionEvents.clear();

		CompoundPrompt npep = new CompoundPrompt();
		// Both events take their audio from the caller's default prompt collection, looked up by
		// name, and not from the TTS constants below.
		npep.addItem(PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "NoMatchPrompt"));
		recognitionEvents.add(new RecognitionEvent(npep, 1, RecognitionEvent.EventType.NO_MATCH,
				RecognitionEvent.EventActionType.REPROMPT));

		npep = new CompoundPrompt();
		npep.addItem(PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "NoInputPrompt"));
		recognitionEvents.add(new RecognitionEvent(npep, 1, RecognitionEvent.EventType.NO_INPUT,
				RecognitionEvent.EventActionType.REPROMPT));

		// Each prompt is cleared before it is refilled, so repeated calls rebuild it rather than
		// append to it.
		enterNewParticipantPhoneNumberPrompt.clear();
		enterNewParticipantPhoneNumberPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_ADD_NEW_PARTICIPANT_PROMPT_FIRST));
		enterNewParticipantPhoneNumberPrompt.addItem(TTSPrompt
				.buildTtsPrompt(DEFAULT_ADD_NEW_PARTICIPANT_PROMPT_SECOND));

		conferenceEnteringPrompt.clear();
		conferenceEnteringPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_CONF_START_PROMPT_FIRST));
		conferenceEnteringPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_CONF_START_PROMPT_SECOND));
		conferenceEnteringPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_CONF_START_PROMPT_THIRD));
		// A PausePrompt of 2000 separates the leave instruction from the invitation to add the
		// first participant.
		conferenceEnteringPrompt.addItem(new PausePrompt(2000));
		conferenceEnteringPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_CONF_START_PROMPT_FOURTH));

		noParticipantsPrompt.clear();
		noParticipantsPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_NO_CONF_PROMPT));

		maxNumberOfParticipantsExceededPrompt.clear();
		maxNumberOfParticipantsExceededPrompt.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_MAX_PARTISIPANTS_PROMPT));
	}

	@Override
	public String toString() {
		// Lists only the fields declared in this class, in declaration order.
		final StringBuilder sb = new StringBuilder();
		sb.append('{');
		sb.append("addNewParticipantDigit=").append(addNewParticipantDigit);
		sb.append(", leaveConferenceDigit=").append(leaveConferenceDigit);
		sb.append(", returnWithNewParticipantDigit=").append(returnWithNewParticipantDigit);
		sb.append(", rejectNewParticipantDigit=").append(rejectNewParticipantDigit);
		sb.append(", maxNumberOfParticipants=").append(maxNumberOfParticipants);
		sb.append(", isRecordingEnabled=").append(isRecordingEnabled);
		sb.append(", maxNumberOfAttempts=").append(maxNumberOfAttempts);
		sb.append(", recognitionEvents=").append(recognitionEvents);
		sb.append(", enterNewParticipantPhoneNumberPrompt=").append(enterNewParticipantPhoneNumberPrompt);
		sb.append(", confernceEnteringPrompt=").append(conferenceEnteringPrompt);
		sb.append(", noParticipantsPrompt=").append(noParticipantsPrompt);
		sb.append(", maxNumberOfParticipantsExceededPrompt=").append(maxNumberOfParticipantsExceededPrompt);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Builds a new array on each call, so a caller that edits the result does not change what
	 * validate accepts. The reject digit may only be '*' or '#'.
	 */
	public static char[] getAllowedRejectNewParticipantDigits() {
		return new char[] { DEFAULT_ADD_NEW_PARTICIPANT_DIGIT, DEFAULT_REJECT_NEW_PARTICIPANT_DIGIT };
	}

	/**
	 * Checks run in order and the first failure throws, so later checks are skipped. Examples: add
	 * '*' and leave '*' throws TheSameLeaveCharactersAreNotAllowedException; reject '#' and return
	 * '#' throws TheSameReturnCharactersAreNotAllowedException; reject '5' with return '*' passes
	 * the pair checks but throws RejectNewParticipantCharacterIsNotAllowedException because '5' is
	 * not in the allowed set.
	 */
	@Override
	public void validate(IVRScript script) throws ModuleDataException {
		// 1. check prompts
		checkPromptVariables(script, enterNewParticipantPhoneNumberPrompt);
		// Each prompt is checked against the script's variables through the inherited
		// checkPromptVariables.
		checkPromptVariables(script, conferenceEnteringPrompt);
		checkPromptVariables(script, noParticipantsPrompt);
		checkPromptVariables(script, maxNumberOfParticipantsExceededPrompt);
		// 2. events
		RecognitionUtils.validateEvents(recognitionEvents, script);
		// 3. check entity characters
		if (addNewParticipantDigit == leaveConferenceDigit) {
			throw new TheSameLeaveCharactersAreNotAllowedException();
		}
		if (rejectNewParticipantDigit == returnWithNewParticipantDigit) {
			throw new TheSameReturnCharactersAreNotAllowedException();
		}
		// Linear scan over the two allowed digits; the flag stays false only when no allowed digit
		// matches.
		boolean isDigitAllowed = false;
		for (char aDigit : getAllowedRejectNewParticipantDigits()) {
			if (aDigit == rejectNewParticipantDigit) {
				isDigitAllowed = true;
				break;
			}
		}
		if (!isDigitAllowed) {
			throw new RejectNewParticipantCharacterIsNotAllowedException();
		}
	}

	/**
	 * Returns the four fixed prompts first, then one prompt per recognition event in list order.
	 * Being a list, it keeps duplicates and does not skip empty prompts.
	 */
	@Override
	public Collection<CompoundPrompt> getPromptsUsedInModule() {
		Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
		result.add(enterNewParticipantPhoneNumberPrompt);
		result.add(conferenceEnteringPrompt);
		result.add(noParticipantsPrompt);
		result.add(maxNumberOfParticipantsExceededPrompt);
		for (RecognitionEvent re : recognitionEvents) {
			result.add(re.getCompoundPrompt());
		}
		return result;
	}

	@Override
	public Collection<String> getVariablesInUse() {
		// A HashSet, so a variable used in several prompts is reported once, and the order of the
		// result is not fixed.
		Set<String> result = new HashSet<String>();
		for (CompoundPrompt cp : getPromptsUsedInModule()) {
			result.addAll(cp.getVariablesInUse());
		}
		return result;
	}

	/**
	 * Thrown by validate when the add digit equals the leave digit.
	 */
	public static class TheSameLeaveCharactersAreNotAllowedException extends ModuleDataException {
	}

	/**
	 * Thrown by validate when the reject digit equals the return digit.
	 */
	public static class TheSameReturnCharactersAreNotAllowedException extends ModuleDataException {
	}

	/**
	 * Thrown by validate when the reject digit is neither '*' nor '#'.
	 */
	public static class RejectNewParticipantCharacterIsNotAllowedException extends ModuleDataException {
	}
}
