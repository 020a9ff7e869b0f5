/*
 * Fault for a failed text-to-speech generation of a prompt; the readable text of the reason enum
 * fills the message, and the prompt name goes to BasePromptException.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "TtsGenerationFailed")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class TtsGenerationFailedException
    extends BasePromptException
{

    public TtsGenerationFailedException( TtsGenerationFailureReason reason, String name )
    {
        super( CommonUtils.formatString( "Prompt \"%s\" TTS generation failed for reason: %s ", name, reason ), name );
    }

    /**
     * Each constant carries a readable label, and toString returns that label, so the message
     * shows text such as Invalid text format rather than the constant's identifier.
     */
    public enum TtsGenerationFailureReason
    {
        GenerationFailedOnServer("Internal server error while TTS generation"),
        FailedToGetGeneratedSpeech("Failed to get generated speech"),
        InvalidTextFormat("Invalid text format");

        private final String name;

        TtsGenerationFailureReason( String name )
        {
            this.name = name;
        }

        /**
         * Only toString is overridden; name() still returns the identifier, such as
         * InvalidTextFormat, which is what valueOf expects.
         */
        @Override
        public String toString()
        {
            return name;
        }
    }
}
