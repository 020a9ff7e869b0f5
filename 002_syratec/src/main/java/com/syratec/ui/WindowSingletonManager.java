package com.syratec.ui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one window per key: showing a key whose window is open brings that window to
 * the front instead of creating another.
 */
public final class WindowSingletonManager {

    private static final WindowSingletonManager INSTANCE = new WindowSingletonManager();

    private final Map<Object, Window> windows = new HashMap<Object, Window>();

    private WindowSingletonManager() {
    }

    public static WindowSingletonManager getInstance() {
        return INSTANCE;
    }

    /**
     * The open window of the key, or null.
     */
    public synchronized Window getWindow(Object key) {
        Window window = windows.get(key);
        // A disposed window is no longer displayable, so its entry is dropped here and the key
        // counts as free, letting show create a new window.
        if (window != null && !window.isDisplayable()) {
            windows.remove(key);
            return null;
        }
        return window;
    }

    /**
     * Brings the key's window to the front, or creates and shows it when there is none; returns
     * the window, or null when the handler made none.
     */
    public Window show(final Object key, AbstractWindowHandler handler) {
        Window window = getWindow(key);
        if (window != null) {
            // Only the ICONIFIED bit is cleared, so a frame that was maximized before it was
            // minimized comes back maximized; setVisible and toFront alone leave it minimized.
            if (window instanceof Frame && (((Frame) window).getExtendedState() & Frame.ICONIFIED) != 0) {
                ((Frame) window).setExtendedState(((Frame) window).getExtendedState() & ~Frame.ICONIFIED);
            }
            window.setVisible(true);
            window.toFront();
            return window;
        }
        window = handler.create();
        if (window == null) {
            return null;
        }
        final Window created = window;
        synchronized (this) {
            windows.put(key, created);
        }
        created.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                synchronized (WindowSingletonManager.this) {
                    // The entry is removed only while it still maps to this window, so a later
                    // window stored under the same key is never dropped by this one closing.
                    if (windows.get(key) == created) {
                        windows.remove(key);
                    }
                }
            }
        });
        // The close listener is registered before the handler shows the window.
        handler.show(created);
        return created;
    }
}
