/*
 * Fault for a rejected WAV upload to a prompt; the reason's readable label and the prompt name go
 * into the message, and the name alone is passed to BasePromptException.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "WavFileUploadFailedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class WavFileUploadFailedException
    extends BasePromptException
{

    public WavFileUploadFailedException( WavFileUploadFailedReason reason, String name )
    {
        super( CommonUtils.formatString( "Wav file upload for prompt \"%s\" failed for reason: %s ", name, reason ),
               name );
    }

    /**
     * WrongFormat is the only constant; its toString returns the label Incompatible format, which
     * is what the message shows.
     */
    public enum WavFileUploadFailedReason
    {
        WrongFormat("Incompatible format");

        private final String name;

        WavFileUploadFailedReason( String name )
        {
            this.name = name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

}
