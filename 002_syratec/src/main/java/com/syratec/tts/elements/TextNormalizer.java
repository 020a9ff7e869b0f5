/*
 * Contract for mapping a target string to its normalized form.
 */
package com.syratec.tts.elements;

public interface TextNormalizer
{
    public String normalize(String target);
}
