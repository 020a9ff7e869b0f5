/*
 * Stand-in for RichFaces 3's JSON classes, which no registry serves: only what com.syratec.sat uses.
 */
package org.richfaces.json;

/** A value that cannot be put into or read from JSON. */
public class JSONException extends Exception {

    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }
}
