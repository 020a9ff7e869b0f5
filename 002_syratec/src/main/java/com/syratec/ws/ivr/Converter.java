package com.syratec.ws.ivr;

import com.syratec.ws.ivr.resources.data.IVRSession;

/**
 * Turns an IVR session into the JSON text sent to clients.
 */
public interface Converter
{
   /**
    * Converts given object to it's JSON representation
    *
    * @param session object to be converted
    * @return json representation
    */
   String sessionToJson(IVRSession session);
}
