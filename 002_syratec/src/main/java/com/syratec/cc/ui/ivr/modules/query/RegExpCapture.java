/*
 * Holds one regular-expression capture: its group index, start and end positions and captured
 * text, all fixed at construction. toString delegates to FieldAppender. Nothing here checks that
 * the positions agree with the text.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.util.FieldAppender;

public final class RegExpCapture {
    private final int index;
    private final int startPos;
    private final int endPos;
    private final String capture;

    public RegExpCapture(final int index,
            final int startPos,
            final int endPos,
            final String capture) {
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        this.capture = capture;
    }

    public int getIndex() {
        return index;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getCapture() {
        return capture;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
