package com.syratec.cc.ui.ivr.modules.query;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Paints the highlights of the query dialog, so that they can be told from (and removed apart
 * from) the highlights of the text selection.
 */
public class Painter extends DefaultHighlighter.DefaultHighlightPainter {

    public Painter(Color color) {
        super(color);
    }

    /**
     * Removes the highlights painted by a Painter.
     */
    public static void removeHightlits(Highlighter highlighter) {
        // The loop walks the array returned before any removal, so removing highlights inside it
        // does not disturb it.
        for (Highlighter.Highlight highlight : highlighter.getHighlights()) {
            // Subclasses of Painter match too; the selection's painter never does.
            if (highlight.getPainter() instanceof Painter) {
                highlighter.removeHighlight(highlight);
            }
        }
    }
}
