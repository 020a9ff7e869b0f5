/*
 * Single-method callback interface; handle() takes no arguments and returns nothing.
 */
package com.syratec.cc.ui.admin.campaigns;

public interface InvalidPromptForAnswMachineHandler {
    void handle();
}
