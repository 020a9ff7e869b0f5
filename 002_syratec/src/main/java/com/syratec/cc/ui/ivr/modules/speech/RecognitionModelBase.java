/*
 * Keeps the editable recognition settings of a speech module: its prompts, recognition events,
 * attempt limit, confidence threshold and confirm-dialog values. Each public constructor takes
 * these pieces from one module data type and hands them to the protected constructor. The lists
 * and the confirm data are stored by reference, so every edit made here changes the module data
 * directly. After each change the setters call notifyListeners, which subclasses implement, and
 * listener registration goes to the Listenable passed in. The static check methods validate prompt
 * and event lists and throw exceptions tied to the matching editor tab.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.modules.input.RecognizerParameterValue;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Listenable;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class RecognitionModelBase implements RecognitionModel {
	private static final Logger LOG = new Logger(RecognitionModelBase.class);

	private final Listenable<ModelListener> model;
	private final IVRScriptModel scriptModel;
	private final ModuleData moduleData;
	private final List<RecognitionPrompt> prompts;
	private final List<RecognitionEvent> recoEvents;
	private final ConfirmDialogData confirmData;

	private int maxAttempts;
	private int confidenceTreshold;
	private boolean ttsEnumSupported = false;
	private boolean useAdvancedSpeechServerConfigParams;
	
	private List<RecognizerParameterValue> confirmationParameters = new ArrayList<RecognizerParameterValue>();

	/**
	 * Rejects an empty list, and any two events that have both the same type and the same count.
	 * The same count on different types passes: two events of one type with count 2 throw, but
	 * count 2 on two different types is accepted.
	 */
	public static void checkRecognitionEvents(List<RecognitionEvent> recoEvents)
			throws EventTabException {
		if (recoEvents.isEmpty()) {
			throw new EventTabException(Messages.ERR_IM_EVENTS_IS_EMPTY);
		}


		// Collects the counts seen for each event type; a false return from set.add marks the
		// first duplicate, and that event is named in the message.
		Map<RecognitionEvent.EventType, Set<Integer>> map = new HashMap<RecognitionEvent.EventType, Set<Integer>>();
		for (RecognitionEvent event : recoEvents) {
			Set<Integer> set = map.get(event.getEvent());
			if (set == null) {
				set = new TreeSet<Integer>();
				map.put(event.getEvent(), set);
			}
			if (!set.add(event.getCount())) {
				throw new EventTabException(MessageFormat.format(
						Messages.ERR_IM_RECOGNITION_EVENTS_WITH_SAME_COUNT,
						IVRTranslator.translate(event.getEvent()),
						event.getCount()));
			}
		}
	}

	/**
	 * A valid prompt list is non-empty, has unique counts, has no count above maxAttempts, and
	 * includes count 1. Gaps are allowed. With maxAttempts 3, counts 1,2,4 fail on 4, counts 2,3
	 * fail because count 1 is missing, and counts 1,3 pass.
	 */
	public static void checkRecognitionPrompts(List<RecognitionPrompt> prompts,
			int maxAttempts) throws PromptTabException {
		LOG.entering("checkRecognitionPrompts");
		if (prompts.isEmpty()) {
			throw new PromptTabException(Messages.ERR_IM_PROMPT_IS_EMPTY);
		}

		Set<Integer> set = new TreeSet<Integer>();
		for (RecognitionPrompt prompt : prompts) {
			
			if (prompt.getCount() > maxAttempts) {
				throw new PromptTabException(
						MessageFormat.format(
								Messages.ERR_IM_PROMPTS_WITH_COUNT_EXCEED_MAX_ATTEMPTS,
								prompt.getCount(), maxAttempts));
			}
			if (!set.add(prompt.getCount())) {
				throw new PromptTabException(MessageFormat.format(
						Messages.ERR_IM_RECOGNITION_PROMPTS_WITH_SAME_COUNT,
						prompt.getCount()));
			}
		}

		// This check runs only after the loop, so a count above the limit or a duplicate count is
		// reported before a missing count 1.
		if (!set.contains(new Integer(1))) {
			throw new PromptTabException(
					Messages.ERR_IM_NO_PROMPT_WITH_COUNT_ONE);
		}
	}

	
	public RecognitionModelBase(
			IVRScriptModel scriptModel,
			InputModuleData data,
			Listenable<ModelListener> model) {
		this(
				model, 
				scriptModel,
				data,
				data.prompts,
				data.recoEvents,
				data.confirmData,
				data.maxAttempts,
				data.confidenceTreshold);
	}

	
	public RecognitionModelBase(
			IVRScriptModel scriptModel,
			MenuModuleData data,
			Listenable<ModelListener> model) {
		this(
				model, 
				scriptModel,
				data,
				data.prompts,
				data.recoEvents,
				data.confirmData,
				data.maxAttempts,
				data.confidenceTreshold);
		
		// Only the MenuModuleData constructor sets this flag; every other constructor leaves TTS
		// enum support false.
		ttsEnumSupported = true;
	}
	
	

	public RecognitionModelBase(
			IVRScriptModel scriptModel,
			RecordingData data,
			Listenable<ModelListener> model) {
		// Recording data passes 0 as the confidence threshold instead of reading one from the
		// data.
		this(
				model,
				scriptModel,
				data,
				data.prompts,
				data.recoEvents,
				data.confirmData,
				data.maxAttempts,
				0);
	}

	
	public RecognitionModelBase(
			IVRScriptModel scriptModel,
			LanguageModuleData data,
			Listenable<ModelListener> model) {
		// Language data supplies its events list and no confirm data, so no confirmation
		// parameters are loaded; the confirm accessors below need a model built from one of the
		// other data types.
		this(
				model, 
				scriptModel,
				data,
				data.prompts,
				data.events,
				null,
				data.maxAttempts,
				0);
	}

	
	protected RecognitionModelBase(
			Listenable<ModelListener> model, 
			IVRScriptModel scriptModel, 
			ModuleData moduleData,
			List<RecognitionPrompt> prompts, 
			List<RecognitionEvent> recoEvents,
			ConfirmDialogData confirmData, 
			int maxAttempts, 
			int confidenceTreshold) {
		this.model = model;
		this.scriptModel = scriptModel;
		this.moduleData = moduleData;
		this.prompts = prompts;
		this.recoEvents = recoEvents;
		this.confirmData = confirmData;
		this.maxAttempts = maxAttempts;
		this.confidenceTreshold = confidenceTreshold;
		// The confirmation parameter list is filled once, when the model is built, with one entry
		// for each RecognizeParameter constant.
		if(confirmData!=null)
			loadConfirmationParameters(confirmationParameters, confirmData);
	}

	private static void loadConfirmationParameters(List<RecognizerParameterValue> confirmationParameters,ConfirmDialogData data) {
		for(RecognizeParameters.RecognizeParameter param : RecognizeParameters.RecognizeParameter.values()) {
			confirmationParameters.add(new RecognizerParameterValue(param, data));
		}	
	}
	/**
	 * Called by every mutator in this class after the change has been applied, so listeners always
	 * see the new state.
	 */
	protected abstract void notifyListeners();

	public void addListener(ModelListener listener) {
		model.addListener(listener);
	}

	public void removeListener(ModelListener listener) {
		model.removeListener(listener);
	}

	public IVRScriptModel getScriptModel() {
		return scriptModel;
	}

	protected ModuleData getModuleData() {
		return moduleData;
	}
	
	public CompoundPrompt createConfirmCompoundPrompt(Object type) {
		return moduleData.createPrompt(type);
	}

	public CompoundPrompt createRecognitionCompoundPrompt(Object type) {
		return moduleData.createPrompt(type);
	}

	public CompoundPrompt createRecognitionCompoundEvent(Object type) {
		return moduleData.createPrompt(type);
	}

	/**
	 * Sets the highest count offered in the prompt editor, ten above the attempt limit; for
	 * example, maxAttempts 3 gives 13.
	 */
	public int getMaxCount() {
		return getMaxAttempts() + 10;
	}

	public int getMaxAttempts() {
		return maxAttempts;
	}

	public void setMaxAttempts(int value) {
		LOG.entering("setMaxAttempts", value);

		// Setting the current value again returns early and does not notify listeners; the other
		// scalar setters follow the same rule.
		if (maxAttempts == value) {
			return;
		}
		maxAttempts = value;
		notifyListeners();
	}

	public int getConfidenceTreshold() {
		return confidenceTreshold;
	}

	public void setConfidenceTreshold(int value) {
		LOG.entering("setConfidenceTreshold", value);

		if (confidenceTreshold == value) {
			return;
		}
		confidenceTreshold = value;
		notifyListeners();
	}

	/**
	 * Always reports that a confidence threshold applies, whatever the module type.
	 */
	public boolean isConfidenceTreshold() {
		return true;
	}
	public boolean isTTSEnumSupported() {
		return ttsEnumSupported;
	}

	/**
	 * Returns a read-only view; changes go through updateConfirmEvent, which also notifies
	 * listeners.
	 */
	public List<RecognitionEvent> getConfirmEvents() {
		return Collections.unmodifiableList(confirmData.recoEvents);
	}

	public void updateConfirmEvent(int index, RecognitionEvent event) {
		LOG.entering("updateConfirmEvent", index, event);

		// Replaces the event by removing it and inserting the new one at the same index, which
		// keeps the order. The index must already exist in the list.
		confirmData.recoEvents.remove(index);
		confirmData.recoEvents.add(index, event);
		notifyListeners();
	}

	public int getMaxAttemptsToConfirm() {
		return confirmData.maxAttemptsToConfirm;
	}

	public void setMaxAttemptsToConfirm(int value) {
		LOG.entering("setMaxAttemptsToConfirm", value);

		if (confirmData.maxAttemptsToConfirm != value) {
			confirmData.maxAttemptsToConfirm = value;
			notifyListeners();
		}
	}

	public int getNoInputTimeout() {
		return confirmData.getNoInputTimeout();
	}

	public void setNoInputTimeout(int value) {
		LOG.entering("setNoInputTimeout", value);

		if (confirmData.getNoInputTimeout() != value) {
			confirmData.setNoInputTimeout(value);
			notifyListeners();
		}
	}

	/**
	 * Replaces the held parameters and then writes each one into the confirm data: applicable
	 * parameters are enabled and their values copied, the rest are disabled. Listeners are not
	 * notified here.
	 */
	public void setConfirmationParameters(List<RecognizerParameterValue> params) {
		confirmationParameters.clear();
		confirmationParameters.addAll(params);
		
		for(RecognizerParameterValue param : confirmationParameters) {
			if(param.isApplicable()){
				confirmData.enableRecognizeParam(param.getType());
				param.setValueToHolder(confirmData);
			} else {
				confirmData.disableRecognizeParam(param.getType());
			}
		}
				
	}
	
	/**
	 * Returns the live list itself, not a read-only view, unlike the other list getters.
	 */
	public List<RecognizerParameterValue> getConfirmationParameters() {
		return confirmationParameters;
	}

	public int getRequiredConfidence() {
		return confirmData.requiredConfidence;
	}

	public void setRequiredConfidence(int value) {
		LOG.entering("setRequiredConfidence", value);

		if (confirmData.requiredConfidence != value) {
			confirmData.requiredConfidence = value;
			notifyListeners();
		}
	}

	public ConfirmDialogData.ConfirmRequired getConfirmRequired() {
		return confirmData.confirmRequired;
	}

	public void setConfirmRequired(ConfirmDialogData.ConfirmRequired value) {
		LOG.entering("setConfirmRequired", value);

		if (confirmData.confirmRequired != value) {
			confirmData.confirmRequired = value;
			notifyListeners();
		}
	}

	public CompoundPrompt getConfirmCompoundPrompt() {
		return confirmData.prompt;
	}

	/**
	 * Notifies listeners on every call, even when the same prompt is set again.
	 */
	public void setConfirmCompoundPrompt(CompoundPrompt prompt) {
		LOG.entering("setConfirmCompoundPrompt", prompt);

		confirmData.prompt = prompt;
		notifyListeners();
	}

	public List<RecognitionEvent> getRecognitionEvents() {
		return Collections.unmodifiableList(recoEvents);
	}

	public void addRecognitionEvent(RecognitionEvent event) {
		LOG.entering("addRecognitionEvent", event);

		recoEvents.add(event);
		notifyListeners();
	}

	public void updateRecognitionEvent(int index, RecognitionEvent event) {
		LOG.entering("updateRecognitionEvent", index, event);

		recoEvents.remove(index);
		recoEvents.add(index, event);
		notifyListeners();
	}

	/**
	 * Removes each event by equality, ignores events that are not in the list, and notifies
	 * listeners once at the end.
	 */
	public void removeRecognitionEvent(RecognitionEvent... events) {
		LOG.entering("removeRecognitionEvent", Arrays.asList(events));

		for (RecognitionEvent event : events) {
			recoEvents.remove(event);
		}
		notifyListeners();
	}

	public RecognitionEvent.EventType[] getAvailableEventTypes() {
		return RecognitionEvent.EventType.values();
	}

	public List<RecognitionPrompt> getRecognitionPrompts() {
		return Collections.unmodifiableList(prompts);
	}

	public void addRecognitionPrompt(RecognitionPrompt prompt) {
		LOG.entering("addRecognitionPrompt", prompt);

		prompts.add(prompt);
		notifyListeners();
	}

	public void updateRecognitionPrompt(int index, RecognitionPrompt prompt) {
		LOG.entering("updateRecognitionPrompt", index, prompt);

		prompts.remove(index);
		prompts.add(index, prompt);
		notifyListeners();
	}

	public void removeRecognitionPrompt(RecognitionPrompt... prompts) {
		LOG.entering("removeRecognitionPrompt", Arrays.asList(prompts));

		for (RecognitionPrompt prompt : prompts) {
			this.prompts.remove(prompt);
		}
		notifyListeners();
	}

	/**
	 * Swaps the prompt with the one after it and exchanges their counts, so counts keep following
	 * list position. [A(1), B(2)] becomes [B(1), A(2)]. A prompt that is not in the list is
	 * ignored. The prompt must not be the last one, because it needs a successor.
	 */
	public void moveDown(RecognitionPrompt prompt) {
		LOG.entering("moveDown", prompt);

		int index = prompts.indexOf(prompt);
		if (index == -1) {
			return;
		}


		int count = prompt.getCount();
		prompts.remove(index);

		// After the removal, index points to the element that used to follow the prompt.
		RecognitionPrompt nextPrompt = prompts.get(index);
		prompt.setCount(nextPrompt.getCount());
		nextPrompt.setCount(count);

		// Inserting at index + 1 puts the prompt right after its former successor.
		prompts.add(++index, prompt);
		notifyListeners();
	}

	/**
	 * Mirrors moveDown: swaps with the previous prompt and exchanges their counts. The prompt must
	 * not be the first one in the list.
	 */
	public void moveUp(RecognitionPrompt prompt) {
		LOG.entering("moveUp", prompt);

		int index = prompts.indexOf(prompt);
		if (index == -1) {
			return;
		}

		int count = prompt.getCount();
		prompts.remove(index);

		// Decrementing index first reaches the previous element, and inserting at that same index
		// then places the prompt before it.
		RecognitionPrompt nextPrompt = prompts.get(--index);
		prompt.setCount(nextPrompt.getCount());
		nextPrompt.setCount(count);

		prompts.add(index, prompt);
		notifyListeners();

	}

	@Override
	public boolean isAdvancedSpeechServerConfigParamsUsed() {
		return useAdvancedSpeechServerConfigParams;
	}

	/**
	 * Only stores the flag; unlike the other setters it does not call notifyListeners.
	 */
	public void setUseAdvancedSpeechServerConfigParams(boolean useAdvancedSpeechConfigParams) {
		this.useAdvancedSpeechServerConfigParams = useAdvancedSpeechConfigParams;
	}
	@Override
	public boolean isEnabled() {
		return true;
	}
}
