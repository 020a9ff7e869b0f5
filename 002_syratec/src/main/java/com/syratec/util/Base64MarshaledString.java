/*
 * Wraps a string so JAXB marshals it as a base64 element. getBase64 turns the string into UTF-8
 * bytes and passes them to Compression.compressBase64, and setBase64 reverses this on unmarshal.
 * With XmlAccessType.NONE only the annotated base64 property is bound.
 */
package com.syratec.util;

import java.nio.charset.Charset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * This wrapper class supports marshaling of arbitrary strings as base64-encoded UTF-8
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Base64MarshaledString {

    @SuppressWarnings("unused")
    private static final String RCSID = "$Id$";

    private String string;

    /**
     * JAXB needs this no-argument constructor to create an instance before calling setBase64.
     */
    @SuppressWarnings("unused")
    private Base64MarshaledString() {}

    public Base64MarshaledString(String wrappedString) {
        string = wrappedString;
    }

    public String getWrappedString() {
        return string;
    }

    @XmlElement
    void setBase64(String base64String) {
        try {
            string = new String(Compression.decompressBase64(base64String), Charset.forName("UTF-8"));
        } catch (CompressionException e) {
            // Decompression failures surface as unchecked exceptions that carry the input and the
            // original cause.
            throw new IllegalArgumentException("Cannot decompress base64 string: " + base64String, e);
        }
    }

    @SuppressWarnings("unused")    
    String getBase64() {
        // A null wrapped string throws NullPointerException here.
        return Compression.compressBase64(string.getBytes(Charset.forName("UTF-8")));
    }
}
