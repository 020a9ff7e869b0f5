package com.syratec.ui;

import com.syratec.util.Executable;
import com.syratec.util.Getter;

import java.awt.Component;
import java.util.Collection;

/**
 * Runs an operation on each of several items after asking about each one. The user may answer
 * Yes to All to skip the remaining questions, or Cancel to stop.
 */
public class BulkOperation<T> {

    private final Executable<?, T, ? extends RuntimeException> operation;
    private final Getter<T, ?> question;
    private final String nothingSelectedMessage;
    private final Component parent;

    /**
     * @param question the question asked about an item
     * @param nothingSelectedMessage the warning shown when there are no items
     */
    public BulkOperation(Executable<?, T, ? extends RuntimeException> operation, Getter<T, ?> question,
            String nothingSelectedMessage, Component parent) {
        this.operation = operation;
        this.question = question;
        this.nothingSelectedMessage = nothingSelectedMessage;
        this.parent = parent;
    }

    /**
     * Asks and operates item by item; returns how many items the operation ran on.
     */
    public int execute(Collection<? extends T> items) {
        // A null or empty collection warns and runs nothing.
        if (items == null || items.isEmpty()) {
            Five9OptionPane.showWarningDialog(parent, nothingSelectedMessage, true);
            return 0;
        }
        // With one item, Yes to All and Cancel would add nothing, so only Yes and No are offered.
        Five9OptionPane.Button[] buttons = items.size() == 1 ? Five9OptionPane.YES_NO
                : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
        boolean yesToAll = false;
        int done = 0;
        for (T item : items) {
            Five9OptionPane.Button answer = yesToAll ? Five9OptionPane.Button.YES
                    : Five9OptionPane.showConfirmDialog(parent, question.get(item), Five9OptionPane.Button.NO, buttons);
            switch (answer) {
                case YES_TO_ALL:
                    // The item answered Yes to All runs too, and the rest run without asking.
                    yesToAll = true;
                    operation.execute(item);
                    done++;
                    break;
                case YES:
                    operation.execute(item);
                    done++;
                    break;
                case CANCEL:
                    // Cancel stops at once; items already run stay done and are counted.
                    return done;
                // No, and any other answer, skips only this item.
                default:
                    break;
            }
        }
        return done;
    }
}
