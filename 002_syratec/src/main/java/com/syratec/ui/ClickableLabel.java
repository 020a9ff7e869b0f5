/*
 * Shows its text as underlined HTML with a hand cursor. A mouse click while the label is enabled
 * becomes one ActionEvent, and that event is passed to each listener registered through
 * addActionListener. The listeners are kept in an EventListenerList.
 */
package com.syratec.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

/**
 * Label that looks and acts like a link: underlined, with a hand cursor, firing action events
 * when clicked.
 */
public class ClickableLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final EventListenerList actionListeners = new EventListenerList();

    public ClickableLabel(String text) {
        // The text has &, < and > escaped before it is wrapped in HTML, so "A<B" shows literally
        // as A<B. A null text becomes an empty label.
        super("<html><u>" + escape(text) + "</u></html>");
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isEnabled()) {
                    // The action command is getText(), which is the wrapped HTML string: for
                    // "Help" it is "<html><u>Help</u></html>", not the plain text.
                    ActionEvent event = new ActionEvent(ClickableLabel.this, ActionEvent.ACTION_PERFORMED, getText());
                    // getListeners returns a fresh array, so adding or removing a listener during
                    // delivery does not change who gets this click.
                    for (ActionListener listener : actionListeners.getListeners(ActionListener.class)) {
                        listener.actionPerformed(event);
                    }
                }
            }
        });
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(ActionListener.class, listener);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
