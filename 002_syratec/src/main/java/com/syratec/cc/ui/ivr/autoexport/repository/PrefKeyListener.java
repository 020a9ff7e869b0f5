/*
 * Callback that receives the name of each preference key a cleaner removes.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

public interface PrefKeyListener {
    void removed(String key);

}
