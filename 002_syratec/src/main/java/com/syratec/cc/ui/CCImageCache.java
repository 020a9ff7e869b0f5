package com.syratec.cc.ui;

import java.awt.Image;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

/**
 * Shared cache of the client's icons, loaded from the class path by resource path
 * (for example "resources/images/add.png") and kept for the rest of the run.
 */
public final class CCImageCache {

    /** Icon sizes that node icons come in. */
    public enum Size {
        SMALL, BIG
    }

    /** Icon variants: plain, locked by another user, or with a warning mark. */
    public enum Type {
        GENERAL, LOCK, EXCLAIM
    }

    /**
     * Paths that loadAdministratorIcons reads ahead; each one goes through getIcon and is cached
     * like any other.
     */
    private static final String[] ADMINISTRATOR_ICONS = {
            "resources/images/domainAdmin.png",
            "resources/images/administratorsplash.png",
            "resources/images/folder.png",
            "resources/images/folder-open.png",
    };

    private static final CCImageCache SINGLETON = new CCImageCache();

    /**
     * One shared blank 16x16 transparent icon, returned for every null or unresolved path.
     */
    private static final ImageIcon MISSING = new ImageIcon(new java.awt.image.BufferedImage(16, 16,
            java.awt.image.BufferedImage.TYPE_INT_ARGB));

    private final Map<String, ImageIcon> icons = new ConcurrentHashMap<String, ImageIcon>();

    private CCImageCache() {
    }

    public static CCImageCache getSingleton() {
        return SINGLETON;
    }

    /**
     * Returns the icon at the given resource path; a path that does not resolve gives a blank
     * 16x16 icon, so that a missing file never breaks a menu or tree.
     */
    public ImageIcon getIcon(String path) {
        // A null path is not cached, since ConcurrentHashMap rejects null keys.
        if (path == null) {
            return MISSING;
        }
        ImageIcon icon = icons.get(path);
        // Two threads can both miss and load the same path; the last put wins, so the only cost is
        // a duplicate load.
        if (icon == null) {
            URL url = findResource(path);
            icon = url == null ? MISSING : new ImageIcon(url);
            // A miss is cached as MISSING too, so a resource added later in the run is not seen
            // for that path.
            icons.put(path, icon);
        }
        return icon;
    }

    public Image getImage(String path) {
        return getIcon(path).getImage();
    }

    /** Loads ahead the icons that the administrator's main window shows first. */
    public void loadAdministratorIcons() {
        for (String path : ADMINISTRATOR_ICONS) {
            getIcon(path);
        }
    }

    private static URL findResource(String path) {
        // ClassLoader.getResource takes names without a leading slash, so "/resources/x.png" and
        // "resources/x.png" both resolve.
        String name = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The thread's context loader is tried first; if it is absent or finds nothing, this
        // class's own loader is used.
        URL url = loader == null ? null : loader.getResource(name);
        return url != null ? url : CCImageCache.class.getClassLoader().getResource(name);
    }
}
