/*
 * Turns an error reason into a pretty-printed JSON object holding that reason and an error flag
 * that is always true; only fields marked with @Expose are written.
 */
package com.syratec.ws.ivr.debug.error;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class ErrorAnswer
{
    private static final Gson gson;


    static
    {
        GsonBuilder gb = new GsonBuilder();
        gson = gb.excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();

    }


    @Expose
    private String reason;

    @Expose
    private final boolean error = true;


    private ErrorAnswer( String reason )
    {
        this.reason = reason;
    }


    public static String getJson( String reason )
    {
        return gson.toJson( new ErrorAnswer( reason ) );
    }


}
