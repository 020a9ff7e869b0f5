/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.InputEventsHandler;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The Swing component that shows a browser. As no page is rendered, it shows the address of the
 * loaded document; key events go first to the key events handler, which may consume them.
 */
public class BrowserView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final transient Browser browser;
    private final JLabel address = new JLabel("", SwingConstants.CENTER);
    private transient volatile InputEventsHandler<KeyEvent> keyEventsHandler;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(800, 600));
        setFocusable(true);
        address.setForeground(Color.GRAY);
        address.setText(browser.getURL());
        add(address, BorderLayout.CENTER);
        browser.addTitleListener(new TitleListener() {
            @Override
            public void onTitleChange(TitleEvent event) {
                final String url = event.getBrowser().getURL();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        address.setText(url);
                    }
                });
            }
        });
    }

    public Browser getBrowser() {
        return browser;
    }

    public InputEventsHandler<KeyEvent> getKeyEventsHandler() {
        return keyEventsHandler;
    }

    public void setKeyEventsHandler(InputEventsHandler<KeyEvent> handler) {
        this.keyEventsHandler = handler;
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        InputEventsHandler<KeyEvent> handler = keyEventsHandler;
        if (handler != null && handler.handle(e)) {
            e.consume();
            return;
        }
        super.processKeyEvent(e);
    }
}
