/*
 * Callback with two argument-free events, one for extents flags and one for virtual extents flags,
 * broadcast through Notificator.
 */
package com.syratec.cc.ui.admin.notificator;

public interface ExtentsFlagsListener {

    void onExtentsFlagsChanged();

    void onVirtualExtentsFlagsChanged();
}
