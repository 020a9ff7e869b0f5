package com.syratec.cc.interfaces;

import com.syratec.cc.ui.admin.node.AdminTreeNode;

/**
 * Reported by the server: object already locked.
 */
public class ObjectAlreadyLockedException extends Exception {

    private static final long serialVersionUID = 1L;

    private AdminTreeNode lockOwner;

    public ObjectAlreadyLockedException() {
    }

    public ObjectAlreadyLockedException(String message) {
        super(message);
    }

    public ObjectAlreadyLockedException(String message, AdminTreeNode lockOwner) {
        super(message);
        this.lockOwner = lockOwner;
    }

    public AdminTreeNode getLockOwner() {
        return lockOwner;
    }
}
