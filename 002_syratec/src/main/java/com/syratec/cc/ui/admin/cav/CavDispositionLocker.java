package com.syratec.cc.ui.admin.cav;

/**
 * Keeps the links between call variables and dispositions from being edited from both sides at
 * once: the call variable dialog and the disposition dialog each take the lock before they
 * change links, and only one of them can hold it.
 */
public final class CavDispositionLocker {

    /** The side that edits the links. */
    public enum Locker {
        CAV, DISP
    }

    /**
     * One lock is shared by both dialogs. Every method is synchronized on it.
     */
    private static final CavDispositionLocker INSTANCE = new CavDispositionLocker();

    private Locker owner;
    private int holds;

    private CavDispositionLocker() {
    }

    public static CavDispositionLocker getInstance() {
        return INSTANCE;
    }

    /** Takes the lock for the given side; false when the other side holds it. */
    public synchronized boolean lock(Locker locker) {
        // The holding side may lock again. Each successful call adds a hold, so each lock() needs
        // its own unlock().
        if (owner != null && owner != locker) {
            return false;
        }
        owner = locker;
        holds++;
        return true;
    }

    /** Releases one hold of the given side; the lock is free once every hold is released. */
    public synchronized void unlock(Locker locker) {
        // An unlock from the side that does not hold the lock is ignored. Resetting holds to 0
        // keeps the count from going negative.
        if (owner == locker && --holds <= 0) {
            owner = null;
            holds = 0;
        }
    }

    public synchronized boolean isLocked() {
        return owner != null;
    }
}
