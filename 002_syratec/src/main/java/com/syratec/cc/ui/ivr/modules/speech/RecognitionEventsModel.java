/*
 * Declares the event-list operations the table controllers call, including a factory for compound
 * prompts, replacement by index and removal of several events by value in one call.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.mvc.Model;

import java.util.List;

public interface RecognitionEventsModel extends Model {
    public IVRScriptModel getScriptModel();

    /**
     * The tab controller passes RecordingData.CompondPromptType.REC_EVENT as the type.
     */
    public CompoundPrompt createRecognitionCompoundEvent(Object promptType);

    public List<RecognitionEvent> getRecognitionEvents();

    public void addRecognitionEvent(RecognitionEvent value);

    public void updateRecognitionEvent(int index, RecognitionEvent newValue);

    public void removeRecognitionEvent(RecognitionEvent... value);
    
    public RecognitionEvent.EventType[] getAvailableEventTypes(); 
}
