/*
 * Gathers what describes one kind of IVR module: its module and dialog classes, texts, an image
 * path per ImageSize, a drag cursor, and a factory that creates a module instance.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;

import java.awt.Cursor;

public interface IVRModuleMeta {
    enum ImageSize {
        SMALL, MEDIUM, LARGE
    }

    Class<? extends Module> getModuleClass();

    Class<? extends ModuleDialog> getModuleDialogClass();

    String getModuleDescription();

    String getModuleLongDescription();

    String getModuleImagePath(ImageSize size);

    Cursor getDragCursor();

    boolean appliedForHangupBranch();

    Module createModule();
}
