/*
 * Restores a window's stored bounds and item state as soon as it is built, and stores them again
 * once per close through a window listener. Every public constructor goes through the private one,
 * which picks the preferences node, applies the minimum size, loads, and only then attaches the
 * listener. The saved flag is the only state the listener events share: opening clears it and the
 * first of windowClosing or windowClosed sets it and saves.
 */
package com.syratec.cc.ui;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Keeps a window's position and size, and the state of the given items, in the user's
 * preferences: restores them when created and stores them when the window closes. The
 * preferences node is named after the window's class (or the given class), plus an optional
 * name for windows of one class that show different objects.
 */
public class WindowPersistence<T extends Window> {

    /**
     * The window class's package path is appended below this node.
     */
    private static final String ROOT_NODE = "/com/syratec/cc/ui/windows";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    private final T window;
    private final Preferences prefs;
    private final PersistentItemBase<T> items;
    /**
     * Keeps a close from saving twice: a close from the title bar can fire windowClosing and then,
     * on dispose, windowClosed.
     */
    private boolean saved;

    public WindowPersistence(T window) {
        this(window, window.getClass(), null, null, new IPersistentItem[0]);
    }

    public WindowPersistence(T window, IPersistentItem<?>... items) {
        this(window, window.getClass(), null, null, items);
    }

    public WindowPersistence(T window, Class<?> windowClass) {
        this(window, windowClass, null, null, new IPersistentItem[0]);
    }

    public WindowPersistence(T window, Class<?> windowClass, IPersistentItem<?>... items) {
        this(window, windowClass, null, null, items);
    }

    public WindowPersistence(T window, Class<?> windowClass, String name, IPersistentItem<?>... items) {
        this(window, windowClass, name, null, items);
    }

    public WindowPersistence(T window, Class<?> windowClass, String name, Dimension minimumSize) {
        this(window, windowClass, name, minimumSize, new IPersistentItem[0]);
    }

    public WindowPersistence(T window, String name, IPersistentItem<?>... items) {
        this(window, window.getClass(), name, null, items);
    }

    public WindowPersistence(T window, String name, Dimension minimumSize, IPersistentItem<?>... items) {
        this(window, window.getClass(), name, minimumSize, items);
    }

    private WindowPersistence(T window, Class<?> windowClass, String name, Dimension minimumSize,
            IPersistentItem<?>[] persistentItems) {
        this.window = window;
        this.prefs = nodeFor(windowClass, name);
        this.items = new PersistentItemBase<T>(window);
        this.items.add(persistentItems);
        // The minimum is set before load so that a restored size too small for it is raised to it.
        if (minimumSize != null) {
            window.setMinimumSize(minimumSize);
        }
        load();
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // Reopening the window clears the flag, so each open and close cycle stores its
                // state once.
                saved = false;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                saveOnce();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // A plain dispose() fires only windowClosed, so saving here covers windows closed
                // without a close request.
                saveOnce();
            }
        });
    }

    public T getWindow() {
        return window;
    }

    /** Adds items and restores their stored state at once. */
    public void addPersistentItems(IPersistentItem<?>... newItems) {
        items.add(newItems);
        // Only the new items are loaded, from the same node; null entries are skipped.
        for (IPersistentItem<?> item : newItems) {
            if (item != null) {
                item.load(prefs);
            }
        }
    }

    /** Restores the window's bounds and the items' state. */
    public void load() {
        // -1 marks a size never stored; only positive pairs are applied, each raised to the
        // minimum, so stored 300x200 with minimum 400x150 gives 400x200.
        int width = prefs.getInt(KEY_WIDTH, -1);
        int height = prefs.getInt(KEY_HEIGHT, -1);
        if (width > 0 && height > 0) {
            Dimension min = window.getMinimumSize();
            window.setSize(Math.max(width, min == null ? 0 : min.width), Math.max(height, min == null ? 0 : min.height));
        }
        // Integer.MIN_VALUE marks a coordinate never stored; the location is set only when both
        // exist and lie on screen, otherwise the window keeps its current place.
        int x = prefs.getInt(KEY_X, Integer.MIN_VALUE);
        int y = prefs.getInt(KEY_Y, Integer.MIN_VALUE);
        if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE && isOnScreen(x, y)) {
            window.setLocation(x, y);
        }
        // Items load after the bounds, from the same node.
        items.load(prefs);
    }

    /** Stores the window's bounds and the items' state. */
    public void save() {
        // Bounds are stored as they are at close, including any size the user dragged.
        Rectangle bounds = window.getBounds();
        prefs.putInt(KEY_X, bounds.x);
        prefs.putInt(KEY_Y, bounds.y);
        prefs.putInt(KEY_WIDTH, bounds.width);
        prefs.putInt(KEY_HEIGHT, bounds.height);
        items.save(prefs);
        try {
            prefs.flush();
        } catch (BackingStoreException e) {
            // the state is kept in memory for this run
        }
    }

    private void saveOnce() {
        if (!saved) {
            saved = true;
            save();
        }
    }

    private static Preferences nodeFor(Class<?> windowClass, String name) {
        // Dots and '$' both become '/', so a nested class Outer$Inner gets its own node below
        // Outer's.
        Preferences node = Preferences.userRoot().node(ROOT_NODE + "/" + windowClass.getName().replace('.', '/').replace('$', '/'));
        if (name == null || name.isEmpty()) {
            return node;
        }
        // A '/' in the name would open deeper nodes, so it becomes '_'; names over
        // Preferences.MAX_NAME_LENGTH (80) are cut, since longer node names are rejected.
        String child = name.replace('/', '_');
        return node.node(child.length() > Preferences.MAX_NAME_LENGTH ? child.substring(0, Preferences.MAX_NAME_LENGTH) : child);
    }

    private static boolean isOnScreen(int x, int y) {
        // With no display there is nothing to check, so any stored location is accepted.
        if (GraphicsEnvironment.isHeadless()) {
            return true;
        }
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Tests a point 10 pixels inside the top-left corner: x = -20, y = 0 tests (-10, 10),
        // which lies outside bounds starting at 0, so that location is rejected.
        return screen.contains(x + 10, y + 10);
    }
}
