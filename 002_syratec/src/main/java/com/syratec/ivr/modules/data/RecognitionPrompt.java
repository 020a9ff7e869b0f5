/*
 * Pairs a compound prompt with a count for a recognition dialog's prompt list, bound to XML field
 * by field through JAXB. The copy constructor duplicates the prompt via getDeepCopy, so a copied
 * list can be edited without changing the original.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.media.CompoundPrompt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RecognitionPrompt {

    private CompoundPrompt prompt;

    private int count;

    /**
     * An empty prompt with count 1, the same count the single-prompt constructor sets.
     */
    public RecognitionPrompt() {
        this(new CompoundPrompt());
    }

    /**
     * Reads the source's private fields directly; its prompt must not be null.
     */
    public RecognitionPrompt(RecognitionPrompt recognitionPrompt) {
        this.prompt = recognitionPrompt.prompt.getDeepCopy();
        this.count = recognitionPrompt.count;
    }

    public RecognitionPrompt(CompoundPrompt compoundPrompt) {
        this.prompt = compoundPrompt;
        this.count = 1;
    }

    public RecognitionPrompt(CompoundPrompt compoundPrompt, int count) {
        this.prompt = compoundPrompt;
        this.count = count;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("count=").append(count);
        // Appending the object itself lets a null prompt print as null instead of throwing.
        sb.append(", prompt=").append(prompt);
        sb.append('}');
        return sb.toString(); 
    }

    
    // ------------------- getters / setters -------------------

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CompoundPrompt getCompoundPrompt() {
        return this.prompt;
    }

    public void setCompoundPrompt(CompoundPrompt compoundPrompt) {
        this.prompt = compoundPrompt;
    }

}
