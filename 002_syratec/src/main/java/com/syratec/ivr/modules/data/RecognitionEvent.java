/*
 * Describes how a recognition dialog reacts to one kind of event (no match, no input or help):
 * which prompt to play, a count, and whether to reprompt, continue or exit. JAXB binds it field by
 * field as an XML root element. Recording and confirm dialogs hold lists of these and copy them
 * through the copy constructor, which duplicates the prompt so that edits to a copy leave the
 * source untouched.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.media.CompoundPrompt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RecognitionEvent {

    public static enum EventType {
        NO_MATCH, NO_INPUT, HELP
    }

    public static enum EventActionType {
        REPROMPT, CONTINUE, EXIT
    }

    private EventType event;

    private int count;

    private CompoundPrompt compoundPrompt;

    private EventActionType action;

    /**
     * Defaults to a no-input event with count 1 that continues, with an empty prompt; a
     * no-argument constructor is also what JAXB needs to create instances.
     */
    public RecognitionEvent() {
        this(new CompoundPrompt(), 1, EventType.NO_INPUT, EventActionType.CONTINUE);
    }

    public RecognitionEvent(CompoundPrompt compoundPrompt) {
        this(compoundPrompt, 1, EventType.NO_INPUT, EventActionType.CONTINUE);
    }

    public RecognitionEvent(CompoundPrompt compoundPrompt, int count, EventType eventType, EventActionType actionType) {
        this.event = eventType;
        this.count = count;
        this.compoundPrompt = compoundPrompt;
        this.action = actionType;
    }

    /**
     * The source must have a non-null prompt, since its getDeepCopy is called; the enum values and
     * count are copied directly.
     */
    public RecognitionEvent(RecognitionEvent recognitionEvent) {
        this.event = recognitionEvent.getEvent();
        this.count = recognitionEvent.getCount();
        this.compoundPrompt = recognitionEvent.getCompoundPrompt().getDeepCopy();
        this.action = recognitionEvent.getAction();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("event=").append(event);
        sb.append(", count=").append(count);
        sb.append(", action=").append(action);
        // Calls toString on the prompt directly, so a null prompt makes this throw rather than
        // print null.
        sb.append(", compoundPrompt=").append(compoundPrompt.toString());
        sb.append('}');
        return sb.toString();
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CompoundPrompt getCompoundPrompt() {
        return this.compoundPrompt;
    }

    public void setCompoundPrompt(CompoundPrompt compoundPrompt) {
        this.compoundPrompt = compoundPrompt;
    }

    public EventType getEvent() {
        return this.event;
    }

    public void setEvent(EventType eventType) {
        this.event = eventType;
    }

    public EventActionType getAction() {
        return this.action;
    }

    public void setAction(EventActionType actionType) {
        this.action = actionType;
    }
}
