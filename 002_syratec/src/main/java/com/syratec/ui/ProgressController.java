/*
 * Shows a small non-modal progress window for work running on any thread. Every setter, and show
 * and close, post their changes to the Swing event thread through UIUtils.swingInvokeLater. show
 * normally starts a one-shot Timer and opens the window only after SHOW_DELAY_MILLIS. close sets
 * the volatile closed flag at once, stops the timer and disposes the window, and because open
 * checks closed, work that ends within the delay never shows a window. Cancelling only calls the
 * listener, which decides whether to close.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A small progress window with a message, a bar and, when there is a listener, a Cancel button.
 * It may be driven from any thread; the window is updated on the event thread.
 */
public class ProgressController {

    /**
     * Told when the user cancels.
     */
    public interface Listener {

        /**
         * Called on the event thread, both by the Cancel button and by closing the window.
         */
        void cancelled(ProgressController controller);
    }

    private static final int SHOW_DELAY_MILLIS = 500;

    private final Component parent;
    private final Listener listener;
    /**
     * A space gives the label a line's height before the first message.
     */
    private final JLabel messageLabel = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);
    private JDialog dialog;
    private Timer showTimer;
    /**
     * Volatile because close and isClosed may run on worker threads while open reads the flag on
     * the event thread.
     */
    private volatile boolean closed;

    public ProgressController(Component parent) {
        this(parent, null);
    }

    public ProgressController(Component parent, Listener listener) {
        this.parent = parent;
        this.listener = listener;
        // Turns off HTML rendering, so a message starting with <html> is shown as plain text.
        messageLabel.putClientProperty("html.disable", Boolean.TRUE);
    }

    public void setProgressMessage(final String message) {
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                messageLabel.setText(message);
                if (dialog != null) {
                    // The window is re-packed because a longer message changes its preferred size.
                    dialog.pack();
                }
            }
        });
    }

    public void setProgressMessage(String format, Object... args) {
        // For example, format "File {0} of {1}" with 3 and 10 yields "File 3 of 10".
        setProgressMessage(MessageFormat.format(format, args));
    }

    public void setIndeterminate(final boolean indeterminate) {
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                bar.setIndeterminate(indeterminate);
            }
        });
    }

    public void setMaximum(final int maximum) {
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                bar.setMaximum(maximum);
            }
        });
    }

    public void setValue(final int value) {
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                bar.setValue(value);
            }
        });
    }

    /**
     * Shows the window after a short delay, so quick work shows none.
     */
    public void show() {
        show(false);
    }

    /**
     * @param immediately shows the window now instead of after the delay
     */
    public void show(final boolean immediately) {
        // Reset here on the calling thread, so the controller can be shown again after close.
        closed = false;
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                if (immediately) {
                    open();
                } else {
                    showTimer = new Timer(SHOW_DELAY_MILLIS, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            open();
                        }
                    });
                    // One shot: the timer fires open once, and close stops it if the work ends
                    // first.
                    showTimer.setRepeats(false);
                    showTimer.start();
                }
            }
        });
    }

    public void close() {
        closed = true;
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                if (showTimer != null) {
                    showTimer.stop();
                    showTimer = null;
                }
                if (dialog != null) {
                    dialog.dispose();
                    dialog = null;
                }
            }
        });
    }

    public boolean isClosed() {
        return closed;
    }

    private void open() {
        // Skips when close came before the delay ran out, and when a window is already open, so
        // repeated show calls make only one window.
        if (closed || dialog != null) {
            return;
        }
        Window owner = UIUtils.getWindowForComponent(parent);
        dialog = new JDialog(owner, UIManager.getString("ProgressMonitor.progressText"));
        // Without a listener the window's close box does nothing; with one, closing only notifies
        // it.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(messageLabel, BorderLayout.NORTH);
        // Fixes the bar's width at 300 pixels while keeping its look-and-feel height.
        bar.setPreferredSize(new Dimension(300, bar.getPreferredSize().height));
        content.add(bar, BorderLayout.CENTER);
        if (listener != null) {
            JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
            cancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    listener.cancelled(ProgressController.this);
                }
            });
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
            buttons.add(cancel);
            content.add(buttons, BorderLayout.SOUTH);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    listener.cancelled(ProgressController.this);
                }
            });
        }
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
