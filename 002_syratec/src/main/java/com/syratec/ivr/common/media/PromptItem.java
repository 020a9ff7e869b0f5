package com.syratec.ivr.common.media;

import java.util.Collection;

/**
 * Base class for all complex prompts.
 * Has methods for cloning, collecting used variables and visitor pattern
 */
public abstract class PromptItem implements Cloneable{

    public abstract Object clone();

    public abstract void accept(PromptItemVisitor visitor);
    
    public abstract Collection<String> getVariablesUsedInPrompt();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }    
}
