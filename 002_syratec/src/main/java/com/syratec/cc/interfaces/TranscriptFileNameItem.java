/*
 * Immutable, serializable part of a transcript export path, built only through the constant, var
 * and dir factories because the constructor is private. A constant repeats its text as value,
 * display and sample, and a delimiter uses "/" for all three. Equality looks only at type and
 * value, and toString gives display.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * One part of the file path under which transcripts are exported: a constant text, a variable
 * (value is its key, display its name) or a directory delimiter. sample shows what it gives.
 */
public final class TranscriptFileNameItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        Constant("Constant"),
        Variable("Variable"),
        DirectoryDelimiter("Directory delimiter");

        /**
         * A label for people, e.g. DirectoryDelimiter shows as "Directory delimiter", apart from
         * the constant's own name().
         */
        private final String name;

        Type(String name) {
            this.name = name;
        }

        /** The name shown for the kind of part. */
        public String getName() {
            return name;
        }
    }

    private static final String DELIMITER = "/";

    private final Type type;
    private final String value;
    private final String display;
    private final String sample;

    private TranscriptFileNameItem(Type type, String value, String display, String sample) {
        this.type = type;
        this.value = value;
        this.display = display;
        this.sample = sample;
    }

    public static TranscriptFileNameItem constant(String value) {
        return new TranscriptFileNameItem(Type.Constant, value, value, value);
    }

    /**
     * Only a variable keeps three texts apart, with value as key, display as label and sample as
     * example output; none is checked for null.
     */
    public static TranscriptFileNameItem var(String value, String display, String sample) {
        return new TranscriptFileNameItem(Type.Variable, value, display, sample);
    }

    public static TranscriptFileNameItem dir() {
        return new TranscriptFileNameItem(Type.DirectoryDelimiter, DELIMITER, DELIMITER, DELIMITER);
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    public String getSample() {
        return sample;
    }

    @Override
    public boolean equals(Object o) {
        // Leaves out display and sample, so var("id", "Id", "42") equals var("id", "Call id",
        // "7"), while constant("/") never equals dir() because the types differ.
        return o instanceof TranscriptFileNameItem && type == ((TranscriptFileNameItem) o).type
                && Objects.equals(value, ((TranscriptFileNameItem) o).value);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike.
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return display;
    }
}
