package com.syratec.cc.ui;

/**
 * Hears when a client application has loaded its data after a login.
 */
public interface UserApplicationListener {

    /** The application's data is loaded and its user interface may show it. */
    void onApplicationReady();
}
