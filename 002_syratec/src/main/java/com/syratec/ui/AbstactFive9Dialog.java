/*
 * Puts an already-built component inside the superclass's OK/Cancel dialog. Each constructor
 * stores the component before calling init, so createContentsComponent can hand it back, and then
 * centres the dialog on its owner. saveDialog forwards to doSave, which subclasses override to
 * decide whether OK may close the dialog; by default it always may.
 */
package com.syratec.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;

/**
 * OK/Cancel dialog around a ready-made component; OK closes it when doSave agrees.
 */
public class AbstactFive9Dialog extends Five9Dialog2 {

    private static final long serialVersionUID = 1L;

    private final JComponent contents;

    public AbstactFive9Dialog(Dialog owner, String title, JComponent contents) {
        super(owner, title);
        this.contents = contents;
        // contents is assigned before init() so the field is already set if init asks for
        // createContentsComponent.
        init();
        setLocationRelativeTo(owner);
    }

    public AbstactFive9Dialog(Frame owner, String title, JComponent contents) {
        super(owner, title);
        this.contents = contents;
        init();
        setLocationRelativeTo(owner);
    }

    public AbstactFive9Dialog(Window owner, String title, JComponent contents) {
        super(owner, title);
        this.contents = contents;
        init();
        setLocationRelativeTo(owner);
    }

    @Override
    protected Component createContentsComponent() {
        return contents;
    }

    @Override
    protected boolean saveDialog() {
        return doSave();
    }

    /**
     * Override this and return false to keep the dialog open, for example after invalid input.
     */
    protected boolean doSave() {
        return true;
    }
}
