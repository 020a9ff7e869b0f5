package com.syratec.ui.mvc;

/**
 * Model of a dialog, saved when the user confirms it.
 */
public abstract class AbstractDialogModel extends AbstractModel implements DialogModel {

    /**
     * Redeclared abstract, so every concrete dialog model has to say how it stores its data.
     */
    @Override
    public abstract void save() throws ModelException;
}
