/*
 * A name and value string pair, set only by the constructor and exposed to Gson serialization.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

public class Attribute {

    @Expose
    private String name;

    @Expose
    private String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
}
