package com.syratec.cc.ui.admin.node.connector;

import com.syratec.ui.UIUtils;

import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

/**
 *  Captures changes of caret in {@link JTextComponent} and synopsis them to represent to user in {@link JLabel}.
 *
 */
public class InfoDisplayingCaretListener implements CaretListener {

    /**
     * {@link MessageFormat} string with two parameters.
     * First - caret line position
     * Second - caret column position
     */
    public static final String CURSOR_POSITION_MASK = "{0} : {1}";

    /**
     * Component, which caret we tracking.
     */
    public final JTextComponent trackedComponent;

    /**
     * Label to set caret address to.
     */
    public final JLabel infoLabel;

    /**
     * Instantiates a new offset caret listener with text component to track and label to display info in.
     *
     * @param trackedComponent the tracked component
     * @param infoLabel the info label
     */
    public InfoDisplayingCaretListener(JTextComponent trackedComponent, JLabel infoLabel) {
        this.trackedComponent = trackedComponent;
        this.infoLabel = infoLabel;
    }

    /**
     * Gets the caret line position (base 1).
     *
     * @param offset the offset
     * @return the caret line position
     */
    private int getCaretLinePosition(int offset) {
        // Row counting starts at 1 for offset 0. Otherwise each loop step jumps to the end of the
        // row above and adds one, so an offset on the third row returns 3.
        int row = offset == 0 ? 1 : 0;
        try {
            while (offset > 0) {
                // Moving one character before the row start puts the next lookup on the row above.
                // Any lookup failure gives -1.
                offset = Utilities.getRowStart(trackedComponent, offset) - 1;
                row++;
            }
            return row;
        } catch (BadLocationException e) {
            return -1;
        }
    }

    /**
     * Gets the caret column position (base 1).
     *
     * @param offset the offset
     * @return the caret column position
     */
    private int getCaretColumnPosition(int offset) {
        try {
            int rowStart = Utilities.getRowStart(trackedComponent, offset);
            // The column is 1-based; for example, a caret 4 characters after its row start reports
            // column 5.
            return (rowStart == -1) ? 1 : (offset - rowStart) + 1;
        } catch (BadLocationException e) {
            return -1;
        }
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        // The position is read later on the Swing thread, so the label shows the caret where it
        // ends up after the change.
        UIUtils.swingInvokeLater(new Runnable() {
            public void run() {
                int offset = trackedComponent.getCaretPosition();
                infoLabel.setText(MessageFormat.format(CURSOR_POSITION_MASK, getCaretLinePosition(offset),
                        getCaretColumnPosition(offset)));
            }
        });
    }
}
