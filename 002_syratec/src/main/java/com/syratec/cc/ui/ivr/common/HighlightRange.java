/*
 * Immutable value for a highlighted text span, equal by position and length.
 */
package com.syratec.cc.ui.ivr.common;

/**
 * A part of a text to highlight: its start position and length.
 */
public class HighlightRange {

    private final int position;
    private final int length;

    public HighlightRange(int position, int length) {
        this.position = position;
        this.length = length;
    }

    public int getPosition() {
        return position;
    }

    public int getLength() {
        return length;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HighlightRange)) {
            return false;
        }
        HighlightRange other = (HighlightRange) o;
        return position == other.position && length == other.length;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares the same two fields.
        return position * 31 + length;
    }

    @Override
    public String toString() {
        // Printed as a half-open span: position 3 and length 4 give "[3, 7)".
        return "[" + position + ", " + (position + length) + ")";
    }
}
