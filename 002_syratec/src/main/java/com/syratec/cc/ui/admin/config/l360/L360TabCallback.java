/*
 * Supplies stored L360 settings to the tab model and receives the settings it saves.
 */
package com.syratec.cc.ui.admin.config.l360;

import com.syratec.cc.interfaces.L360Settings;

public interface L360TabCallback {

    L360Settings getSettings();

    void saveSettings(L360Settings settings);
}
