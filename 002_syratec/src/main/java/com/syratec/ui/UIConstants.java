package com.syratec.ui;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Layout constants shared by the client's panels. The Insets are shared instances: callers that
 * change them must clone them first.
 */
public interface UIConstants {

    /** Between neighbouring components. */
    Insets INSETS = new Insets(5, 5, 5, 5);
    /** Between the rows of a dense form. */
    Insets SMALL_INSETS = new Insets(2, 5, 2, 5);
    /** First row of a form: extra space above. */
    Insets FIRST_INSETS = new Insets(10, 5, 2, 5);
    /** Last row of a form: extra space below. */
    Insets LAST_INSETS = new Insets(2, 5, 10, 5);

    /**
     * In pixels; the indented insets below add it to the left side only.
     */
    int INDENT = 20;
    /**
     * The indented variants change only the left side: 5 + 20 = 25 pixels. Like the other Insets
     * here, they are shared instances that must be cloned before being changed.
     */
    Insets INDENTED_INSETS = new Insets(5, 5 + INDENT, 5, 5);
    Insets INDENTED_SMALL_INSETS = new Insets(2, 5 + INDENT, 2, 5);
    Insets INDENTED_FIRST_INSETS = new Insets(10, 5 + INDENT, 2, 5);
    Insets INDENTED_LAST_INSETS = new Insets(2, 5 + INDENT, 10, 5);

    /** First row of a titled block. */
    Insets BLOCK_BEGIN_INSETS = new Insets(8, 10, 2, 10);
    /** Inner rows of a titled block. */
    Insets BLOCK_MEMBER_INSETS = new Insets(2, 10, 2, 10);
    /** Last row of a titled block. */
    Insets BLOCK_END_INSETS = new Insets(2, 10, 8, 10);
    /** A block of a single row. */
    Insets BLOCK_SINGLE_INSETS = new Insets(8, 10, 8, 10);

    /** Preferred size of a form's label column. */
    Dimension LABEL_DIMENSION = new Dimension(150, 20);
}
